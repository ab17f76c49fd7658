package com.dranoto.xyol.core.beans;

import com.dranoto.xyol.core.ability.moveable;

/** A player or NPC on the map; ID 0 marks a free slot. Moves by map_x/map_y. */
public class Map_User_Info extends SuperBean implements moveable {

	public int clothesID;
	public int weaponID;
	public int level;
	/** 5 = level-up hint; above 5000000 an act id to paint. */
	public int hint;
	public String name;
	public int portraitID;
	public int roleType;
	public int ID;
	public int map_x;
	public int map_y;
	/** 0 default, 255 hidden; 1 new, 2 known. */
	public int hauntType;
	/** 1 NPC, 2 player. */
	public int type;
	public int actOffFrame;
	public int style;
	public int sex;
	public int mountID;
	public int SPEED;
	public int map_destination_x;
	public int map_destination_y;
	public int actionID;
	public String dialogue;
	/** 0 static, else 1-4. */
	public int AI;
	public int face_to;
	/** 0 = not flying. */
	public int aircraftID;
	public int flyFrame;
	public boolean isShowName;

	public Map_User_Info() {
	}

	@Override
	public void init() {
		clothesID = 0;
		weaponID = 0;
		level = 0;
		hint = 0;
		name = null;
		portraitID = 0;
		roleType = 0;
		ID = 0;
		map_x = 0;
		map_y = 0;
		hauntType = 0;
		type = 0;
		actOffFrame = 0;
		style = 0;
		sex = 0;
		mountID = 0;
		SPEED = 0;
		map_destination_x = 0;
		map_destination_y = 0;
		actionID = 0;
		dialogue = null;
		AI = 0;
		face_to = 0;
		aircraftID = 0;
		flyFrame = 0;
		isShowName = false;
	}

	/** Returns n beans, every element already constructed; n may be 0. */
	public static Map_User_Info[] createBeanArray(int n) {
		Map_User_Info[] beans = new Map_User_Info[n];
		for (int i = 0; i < n; i++) {
			beans[i] = new Map_User_Info();
		}
		return beans;
	}

	@Override
	public int getPosx() {
		return map_x;
	}

	@Override
	public int getPosy() {
		return map_y;
	}

	@Override
	public void setPosx(int posx) {
		map_x = posx;
	}

	@Override
	public void setPosy(int posy) {
		map_y = posy;
	}
}
