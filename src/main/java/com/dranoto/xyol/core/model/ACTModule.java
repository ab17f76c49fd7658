package com.dranoto.xyol.core.model;

/**
 * A module of an ACT: the source rectangle (x, y, w, h) inside the ACT bitmap.
 */
public class ACTModule {
	public int x;
	public int y;
	public int w;
	public int h;

	public ACTModule(int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}
}
