package com.dranoto.xyol.core.beans;

import com.dranoto.xyol.core.model.FlyingRole;

/** The flight between two maps: the player and up to eight other fliers. */
public class MapChangeFlying extends SuperBean {

	public int mapID;
	public String mapName;
	public int aircraftID;
	public int map_destination_x;
	public int map_destination_y;
	public int flyPlayersSUM;
	/** flyPlayersSUM fliers, allocated by the unpack handler. */
	public FlyingRole[] player;
	/** The player's flier; pre-built and kept, init() clears its fields. */
	public FlyingRole PC;
	/** Index of the flier on screen, below 8. */
	public int playersIndex;

	public MapChangeFlying() {
		PC = new FlyingRole();
	}

	@Override
	public void init() {
		mapID = 0;
		mapName = null;
		aircraftID = 0;
		map_destination_x = 0;
		map_destination_y = 0;
		flyPlayersSUM = 0;
		player = null;
		playersIndex = 0;
		PC.name = null;
		PC.ID = 0;
		PC.level = 0;
		PC.sex = 0;
		PC.roleType = 0;
		PC.clothesID = 0;
		PC.weaponID = 0;
		PC.aircraftID = 0;
		PC.origin_x = 0;
		PC.origin_y = 0;
		PC.destination_x = 0;
		PC.destination_y = 0;
		PC.speed = 0;
	}
}
