/*
 * Holds the quick menu's visibility, position and selection over nine entries built once with
 * Xy_Menu.createBeanArray; init() resets each entry in place.
 */
package com.dranoto.xyol.core.beans;

/** The 3 x 3 quick menu. */
public class Xy_Qmenu extends SuperBean {

	public boolean isShow;
	public int draw_OK;
	public int bg_y;
	public int x;
	public Xy_Menu[] menus;
	/** 0-8, below 0 none. */
	public int sel;

	public Xy_Qmenu() {
		menus = Xy_Menu.createBeanArray(9);
	}

	@Override
	public void init() {
		isShow = false;
		draw_OK = 0;
		bg_y = 0;
		x = 0;
		for (int i = 0; i < menus.length; i++) {
			menus[i].init();
		}
		sel = 0;
	}
}
