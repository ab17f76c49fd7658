package com.dranoto.xyol.core.beans;

/** A text line of the player info page. */
public class Xy_PLAYERINFO_LINE_NR extends SuperBean {

	public String nr;
	public String act_nr;
	public int style;
	public SendData sendData;

	public Xy_PLAYERINFO_LINE_NR() {
		sendData = new SendData();
	}

	@Override
	public void init() {
		nr = null;
		act_nr = null;
		style = 0;
		sendData.init();
	}

	/** Returns n beans, every element already constructed; n may be 0. */
	public static Xy_PLAYERINFO_LINE_NR[] createBeanArray(int n) {
		Xy_PLAYERINFO_LINE_NR[] beans = new Xy_PLAYERINFO_LINE_NR[n];
		for (int i = 0; i < n; i++) {
			beans[i] = new Xy_PLAYERINFO_LINE_NR();
		}
		return beans;
	}
}
