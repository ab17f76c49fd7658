package com.dranoto.xyol.core.model;

/**
 * A map animation placed on the map; x and y are tile positions in the whole map.
 */
public class AnimationApp {
	public int animationID;
	public int x;
	public int y;
}
