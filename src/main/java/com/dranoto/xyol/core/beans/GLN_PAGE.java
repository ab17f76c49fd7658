package com.dranoto.xyol.core.beans;

import com.dranoto.xyol.core.model.TAB;

/** A GLN page from the server, shown by xiyou_GLN. */
public class GLN_PAGE extends SuperBean {

	/** Game state to return to. */
	public int whereFrom;
	public int isNeedSendData;
	/** 1 returns to the map. */
	public int isReturnToMap;
	public int ID;
	public String title;
	public int defActionType;
	public int defTabID;
	public SendData glnSendData;
	public int pageSum;
	/** pageSum tabs, allocated by the unpack handler. */
	public TAB[] subTabs;

	public GLN_PAGE() {
		glnSendData = new SendData();
	}

	@Override
	public void init() {
		whereFrom = 0;
		isNeedSendData = 0;
		isReturnToMap = 0;
		ID = 0;
		title = null;
		defActionType = 0;
		defTabID = 0;
		glnSendData.init();
		pageSum = 0;
		subTabs = null;
	}
}
