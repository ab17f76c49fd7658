package com.dranoto.xyol.core.beans;

/** A role of the role selection page. */
public class Xy_Role_Info extends SuperBean {

	/** Above 0 when the role exists. */
	public int id;
	public int src_id;
	public int roletype;
	public int head;
	public String name;
	/** Level as text. */
	public String lvl;
	/** 5 = not selectable. */
	public int state;
	public String sitename;

	public Xy_Role_Info() {
	}

	@Override
	public void init() {
		id = 0;
		src_id = 0;
		roletype = 0;
		head = 0;
		name = null;
		lvl = null;
		state = 0;
		sitename = null;
	}
}
