package com.dranoto.xyol.core.beans;

/** An equipment item. */
public class Xy_Arming_info extends SuperBean {

	public String name;
	public int lvl;
	public int fz;
	public String kx;
	public String descr;
	public int stone;
	public int pic_id;
	/** Above 0 for a real item. */
	public int id;
	/** Equipment slot 0-5. */
	public int type;

	public Xy_Arming_info() {
	}

	@Override
	public void init() {
		name = null;
		lvl = 0;
		fz = 0;
		kx = null;
		descr = null;
		stone = 0;
		pic_id = 0;
		id = 0;
		type = 0;
	}
}
