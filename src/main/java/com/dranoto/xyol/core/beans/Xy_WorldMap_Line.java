package com.dranoto.xyol.core.beans;

/** A road of the world map. */
public class Xy_WorldMap_Line extends SuperBean {

	public int x1;
	public int y1;
	public int x2;
	public int y2;
	/** Line colour; not sent by the server, so always 0. */
	public int type;

	public Xy_WorldMap_Line() {
	}

	@Override
	public void init() {
		x1 = 0;
		y1 = 0;
		x2 = 0;
		y2 = 0;
		type = 0;
	}
}
