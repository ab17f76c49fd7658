package com.dranoto.xyol.core.beans;

/** An action id and its five parameters, as sent to the server. */
public class SendData extends SuperBean {

	/** 0 or less: no action. */
	public int actID;
	public int p1;
	public int p2;
	public int p3;
	public int p4;
	public int p5;

	public SendData() {
	}

	@Override
	public void init() {
		actID = 0;
		p1 = 0;
		p2 = 0;
		p3 = 0;
		p4 = 0;
		p5 = 0;
	}

	/** Returns n beans, every element already constructed; n may be 0. */
	public static SendData[] createBeanArray(int n) {
		SendData[] beans = new SendData[n];
		for (int i = 0; i < n; i++) {
			beans[i] = new SendData();
		}
		return beans;
	}
}
