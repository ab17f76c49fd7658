package com.dranoto.xyol.core.beans;

/** A menu entry; name null marks an unused entry. */
public class Xy_Menu extends SuperBean {

	public SendData sendData;
	public String name;
	public int type;
	/** Parent entry ID, 0 at the top level. */
	public int p_id;
	public int ID;

	public Xy_Menu() {
		sendData = new SendData();
	}

	@Override
	public void init() {
		sendData.init();
		name = null;
		type = 0;
		p_id = 0;
		ID = 0;
	}

	/** Returns n beans, every element already constructed; n may be 0. */
	public static Xy_Menu[] createBeanArray(int n) {
		Xy_Menu[] beans = new Xy_Menu[n];
		for (int i = 0; i < n; i++) {
			beans[i] = new Xy_Menu();
		}
		return beans;
	}
}
