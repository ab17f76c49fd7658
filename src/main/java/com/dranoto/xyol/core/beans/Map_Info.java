package com.dranoto.xyol.core.beans;

import com.dranoto.xyol.core.model.Map_Door;

/** The current map as sent by the server. */
public class Map_Info extends SuperBean {

	public int ID;
	public boolean isHasArenaBg;
	public int startTileX;
	public int startTileY;
	public int endTileX;
	public int endTileY;
	public String name;
	public int entryMode;
	public int map_x;
	public int map_y;
	public int mapDoorCount;
	/** True when both end tiles are non-zero. */
	public boolean isMultiMap;
	/** mapDoorCount doors, allocated by the unpack handler. */
	public Map_Door[] mapDoor;
	public int beginTimeRecord;

	public Map_Info() {
	}

	@Override
	public void init() {
		ID = 0;
		isHasArenaBg = false;
		startTileX = 0;
		startTileY = 0;
		endTileX = 0;
		endTileY = 0;
		name = null;
		entryMode = 0;
		map_x = 0;
		map_y = 0;
		mapDoorCount = 0;
		isMultiMap = false;
		mapDoor = null;
		beginTimeRecord = 0;
	}
}
