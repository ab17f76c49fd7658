package com.dranoto.xyol.core.beans;

/** Files the server asks the client to download. */
public class DownloadFile extends SuperBean {

	/** fileSum names; null when nothing is queued. */
	public String[] mapNameArray;
	/** Game state to return to. */
	public int backState;
	public String mapName;
	public String info;
	public int fileSum;
	public int iconID;

	public DownloadFile() {
	}

	@Override
	public void init() {
		mapNameArray = null;
		backState = 0;
		mapName = null;
		info = null;
		fileSum = 0;
		iconID = 0;
	}
}
