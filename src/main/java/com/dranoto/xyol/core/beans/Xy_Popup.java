package com.dranoto.xyol.core.beans;

/** The popup menu. */
public class Xy_Popup extends SuperBean {

	/** 0 none, 1 shown, 2 drawn. */
	public int state;
	public int h;
	public int y;
	public int x;
	public int count;
	public int selected;
	/** count entries, allocated by the unpack handler. */
	public Xy_Menu[] menus;
	public int net_cls;

	public Xy_Popup() {
	}

	@Override
	public void init() {
		state = 0;
		h = 0;
		y = 0;
		x = 0;
		count = 0;
		selected = 0;
		menus = null;
		net_cls = 0;
	}
}
