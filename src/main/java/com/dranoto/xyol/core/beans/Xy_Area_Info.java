package com.dranoto.xyol.core.beans;

/** A server area of the area list. */
public class Xy_Area_Info extends SuperBean {

	public String name;
	public int color;
	/** Route id of the area's server. */
	public String smod_id;
	public int id;
	public int style;
	public int state;
	public String descr;

	public Xy_Area_Info() {
	}

	@Override
	public void init() {
		name = null;
		color = 0;
		smod_id = null;
		id = 0;
		style = 0;
		state = 0;
		descr = null;
	}
}
