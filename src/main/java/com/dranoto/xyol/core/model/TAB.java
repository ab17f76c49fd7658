package com.dranoto.xyol.core.model;

import com.dranoto.xyol.core.beans.SendData;

/**
 * A tab of a GLN page. Type 1 uses itemDatas, types 2 and 5 use rowDatas, any other type a
 * single sendData action.
 */
public class TAB {
	public int ID;
	public int type;
	public String title;
	public int bg_color;
	public int itemSum;
	public GLN_ITEM[] itemDatas;
	public ROW_DATA[] rowDatas;
	/** Allocated here: the parser writes into it right after new TAB(). */
	public SendData sendData = new SendData();
}
