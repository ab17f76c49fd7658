package com.dranoto.xyol.core.beans;

/** A drifting cloud of the world map. */
public class Xy_WorldMap_Cloud extends SuperBean {

	/** 1-9 drift right, 10-19 drift left, 0 none. */
	public int dtype;
	public int x;
	public int y;

	public Xy_WorldMap_Cloud() {
	}

	@Override
	public void init() {
		dtype = 0;
		x = 0;
		y = 0;
	}
}
