package com.dranoto.xyol.core.beans;

/** An item that can be used in a fight. */
public class Drug extends SuperBean {

	public int type;
	public int id;
	public String name;
	public int sum;
	public int icon_id;
	public String describe;

	public Drug() {
	}

	@Override
	public void init() {
		type = 0;
		id = 0;
		name = null;
		sum = 0;
		icon_id = 0;
		describe = null;
	}

	/** Returns n beans, every element already constructed; n may be 0. */
	public static Drug[] createBeanArray(int n) {
		Drug[] beans = new Drug[n];
		for (int i = 0; i < n; i++) {
			beans[i] = new Drug();
		}
		return beans;
	}
}
