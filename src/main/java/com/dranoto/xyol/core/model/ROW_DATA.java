package com.dranoto.xyol.core.model;

import com.dranoto.xyol.core.beans.Xy_Menu;

/**
 * A row of a GLN page tab of type 2 or 5. srcID, icon, name, descr and color are sent only for
 * type 5.
 */
public class ROW_DATA {
	public int itemSum;
	public ROW_ITEM[] itemDatas;
	public int optionSum;
	public Xy_Menu[] optionDatas;
	public int srcID;
	public int icon;
	public String name;
	public String descr;
	public int color;
}
