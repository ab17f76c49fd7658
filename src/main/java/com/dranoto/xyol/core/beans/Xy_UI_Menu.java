package com.dranoto.xyol.core.beans;

/** The main menu (up to 50 entries in two levels). w is also used by other slide-in panels. */
public class Xy_UI_Menu extends SuperBean {

	public Xy_Menu[] menus;
	/** 1 top level, 2 sub menu. */
	public int lay;
	/** Non-zero: repaint the map under the menu. */
	public int prt_map;
	public int lay2_y;
	public int count_lay;
	public int count;
	public int lay_first_index;
	/** ID of the selected parent entry. */
	public int p;
	public int w;

	public Xy_UI_Menu() {
		menus = Xy_Menu.createBeanArray(50);
	}

	@Override
	public void init() {
		for (int i = 0; i < menus.length; i++) {
			menus[i].init();
		}
		lay = 0;
		prt_map = 0;
		lay2_y = 0;
		count_lay = 0;
		count = 0;
		lay_first_index = 0;
		p = 0;
		w = 0;
	}
}
