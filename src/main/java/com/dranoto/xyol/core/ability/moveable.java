package com.dranoto.xyol.core.ability;

/**
 * Something that SuperMethod.autoMove walks toward a destination.
 */
public interface moveable {
	public int getPosx();

	public int getPosy();

	public void setPosx(int posx);

	public void setPosy(int posy);
}
