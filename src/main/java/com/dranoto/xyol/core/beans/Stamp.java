/*
 * Holds the state of the map file list screen; init() zeroes every counter and selection index and
 * sets mapInfoArray and both info strings to null.
 */
package com.dranoto.xyol.core.beans;

import com.dranoto.xyol.core.model.MapFileInfo;

/** The map file list screen. */
public class Stamp extends SuperBean {

	public int select;
	public int mapInfoSum;
	public int mapInfoIndex;
	/** mapInfoSum entries, allocated by the unpack handler. */
	public MapFileInfo[] mapInfoArray;
	public int finishSum;
	public int finishPercent;
	public int selectSub;
	public int selectKey;
	public int update;
	public String info_main;
	public String info_minor;

	public Stamp() {
	}

	@Override
	public void init() {
		select = 0;
		mapInfoSum = 0;
		mapInfoIndex = 0;
		// Unlike the fixed arrays of other beans, this array is released, so nothing may index it
		// after a reset until the unpack handler allocates it again.
		mapInfoArray = null;
		finishSum = 0;
		finishPercent = 0;
		selectSub = 0;
		selectKey = 0;
		update = 0;
		info_main = null;
		info_minor = null;
	}
}
