/*
 * Holds the progress of a running download as public fields. init() returns each one to zero,
 * false or null, so one instance can be reused for the next download.
 */
package com.dranoto.xyol.core.beans;

/** Progress of a running download. */
public class DownloadPercent extends SuperBean {

	public int linkCounter;
	public int fileIndex;
	public int fileSum;
	public String[] fileNameArray;
	public boolean isFinish;
	public int currLoadingPercent;
	public boolean isAllFinish;
	public String currFileName;
	public boolean isNeedUtoC;
	public int percentFileCount;

	public DownloadPercent() {
	}

	@Override
	public void init() {
		linkCounter = 0;
		fileIndex = 0;
		fileSum = 0;
		fileNameArray = null;
		isFinish = false;
		currLoadingPercent = 0;
		isAllFinish = false;
		currFileName = null;
		isNeedUtoC = false;
		percentFileCount = 0;
	}
}
