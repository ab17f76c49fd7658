package com.dranoto.xyol.core.model;

/**
 * A module of a map: a source rectangle (x, y, w, h) in one map image. The low 4 bits of imgID
 * pick the image, the high 4 bits the transform.
 */
public class Module {
	public byte imgID;
	public int x;
	public int y;
	public int w;
	public int h;

	public Module(byte imgID, int x, int y, int w, int h) {
		this.imgID = imgID;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}
}
