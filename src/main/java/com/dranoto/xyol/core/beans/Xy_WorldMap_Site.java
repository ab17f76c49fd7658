package com.dranoto.xyol.core.beans;

/** A site of the world map. */
public class Xy_WorldMap_Site extends SuperBean {

	public int x;
	public int y;
	public int dtype;
	/** Above 0 for a real site. */
	public int site_id;
	public String name;
	public String descr;

	public Xy_WorldMap_Site() {
	}

	@Override
	public void init() {
		x = 0;
		y = 0;
		dtype = 0;
		site_id = 0;
		name = null;
		descr = null;
	}
}
