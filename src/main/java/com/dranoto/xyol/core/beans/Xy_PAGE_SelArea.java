package com.dranoto.xyol.core.beans;

/** The area selection page. */
public class Xy_PAGE_SelArea extends SuperBean {

	public int page_top_index;
	/** Number of filled entries in arealist. */
	public int count;
	/** Pre-built; the unpack handler stops at the array length. */
	public Xy_Area_Info[] arealist;
	public int cloud_x;

	public Xy_PAGE_SelArea() {
		arealist = new Xy_Area_Info[50];
		for (int i = 0; i < arealist.length; i++) {
			arealist[i] = new Xy_Area_Info();
		}
	}

	@Override
	public void init() {
		page_top_index = 0;
		count = 0;
		for (int i = 0; i < arealist.length; i++) {
			arealist[i].init();
		}
		cloud_x = 0;
	}
}
