package com.dranoto.xyol.core.beans;

/** A row of the player info or GLN info list; txt null marks an empty row. */
public class Xy_INFO_Item extends SuperBean {

	public int style;
	public String txt;
	public SendData sendData;
	/** 999 = notification row. */
	public int id;
	public int type;
	/** Non-zero for a player row, 0 for an assistant row. */
	public int isplayer;

	public Xy_INFO_Item() {
		sendData = new SendData();
	}

	@Override
	public void init() {
		style = 0;
		txt = null;
		sendData.init();
		id = 0;
		type = 0;
		isplayer = 0;
	}

	/** Returns n beans, every element already constructed; n may be 0. */
	public static Xy_INFO_Item[] createBeanArray(int n) {
		Xy_INFO_Item[] beans = new Xy_INFO_Item[n];
		for (int i = 0; i < n; i++) {
			beans[i] = new Xy_INFO_Item();
		}
		return beans;
	}
}
