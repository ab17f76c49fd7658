package com.dranoto.xyol.core.beans;

/** Hit rectangle of a chat list entry; x1 and x2 both 0 mark an empty slot. */
public class page_item_Point extends SuperBean {

	/** Chat item index, plus 100 for an item link. */
	public int index;
	public int x1;
	public int y1;
	public int x2;
	public int y2;

	public page_item_Point() {
	}

	@Override
	public void init() {
		index = 0;
		x1 = 0;
		y1 = 0;
		x2 = 0;
		y2 = 0;
	}

	/** Returns n beans, every element already constructed; n may be 0. */
	public static page_item_Point[] createBeanArray(int n) {
		page_item_Point[] beans = new page_item_Point[n];
		for (int i = 0; i < n; i++) {
			beans[i] = new page_item_Point();
		}
		return beans;
	}
}
