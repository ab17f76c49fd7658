package com.dranoto.xyol.core.model;

/**
 * A module placed in an ACT frame. x and y are signed offsets; mtrans shifted left by 8 gives the
 * transform of the module.
 */
public class ACTSprite {
	public int moduleID;
	public int x;
	public int y;
	public int mtrans;

	public ACTSprite(int moduleID, int x, int y, int mtrans) {
		this.moduleID = moduleID;
		this.x = x;
		this.y = y;
		this.mtrans = mtrans;
	}
}
