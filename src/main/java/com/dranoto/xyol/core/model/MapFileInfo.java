package com.dranoto.xyol.core.model;

/**
 * A map entry of the stamp page.
 */
public class MapFileInfo {
	public int mapID;
	public String mapName;
	public boolean isFinish;
	public boolean isShowIcon;
}
