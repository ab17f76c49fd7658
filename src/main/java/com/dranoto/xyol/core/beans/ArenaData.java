package com.dranoto.xyol.core.beans;

/**
 * One fight: the eight fighter slots (0-3 opponents, 4-7 own side, 4 = the player) and the fight
 * set-up sent by the server.
 */
public class ArenaData extends SuperBean {

	/** Eight pre-built slots; a slot with clothesID 0 is empty. */
	public Fighter[] fighterDatas;
	/** 0 none, 1 enter the fight, 2 heartbeat. */
	public int waitType;
	/** Fight menu mask per slot; the server fills 4-7, 0 means the full menu. */
	public int[] menuMask;
	/** 2 = a fight that needs heartbeats. */
	public int type;
	/** When both end tiles are non-zero the arena is a sub-rectangle of the map. */
	public int endTileX;
	public int endTileY;
	public int startTileX;
	public int startTileY;
	/** 1 = auto fight on. */
	public int autoFight;
	/** Zero or non-zero selects the arena background path. */
	public int ID;
	public String myName;
	public String otherName;
	/** Slide-in x of the auto fight sign. */
	public int autoFightOffx;
	public boolean isCanToFighting;
	public int fighterSum;
	public int waitTime;

	public ArenaData() {
		fighterDatas = Fighter.createBeanArray(8);
		menuMask = new int[8];
	}

	@Override
	public void init() {
		for (int i = 0; i < fighterDatas.length; i++) {
			fighterDatas[i].init();
		}
		waitType = 0;
		for (int i = 0; i < menuMask.length; i++) {
			menuMask[i] = 0;
		}
		type = 0;
		endTileX = 0;
		endTileY = 0;
		startTileX = 0;
		startTileY = 0;
		autoFight = 0;
		ID = 0;
		myName = null;
		otherName = null;
		autoFightOffx = 0;
		isCanToFighting = false;
		fighterSum = 0;
		waitTime = 0;
	}
}
