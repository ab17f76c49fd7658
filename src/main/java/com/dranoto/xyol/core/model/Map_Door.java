package com.dranoto.xyol.core.model;

/**
 * A door of the current map.
 */
public class Map_Door {
	/** The map the door leads to. */
	public int exitID;
	public boolean notChangeMap;
	public String doorName;
	public int state;
	/** Shown when the level is below minimumLevelLimit. */
	public String prompted;
	public int mapDoorX;
	public int mapDoorY;
	public int mapDoorID;
	public int minimumLevelLimit;
	/** Frame counter of the door preview; 0 when the player is out of range. */
	public int showTime;
}
