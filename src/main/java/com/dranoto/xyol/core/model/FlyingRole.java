package com.dranoto.xyol.core.model;

import com.dranoto.xyol.core.ability.moveable;

/**
 * A role flying across the screen during a map change. origin_x/origin_y hold the current
 * position, which autoMove advances toward destination_x/destination_y.
 */
public class FlyingRole implements moveable {
	public int ID;
	public String name;
	public int level;
	public int sex;
	public int roleType;
	public int clothesID;
	public int weaponID;
	public int aircraftID;
	public int origin_x;
	public int origin_y;
	public int destination_x;
	public int destination_y;
	public int speed;

	public int getPosx() {
		return origin_x;
	}

	public int getPosy() {
		return origin_y;
	}

	public void setPosx(int posx) {
		origin_x = posx;
	}

	public void setPosy(int posy) {
		origin_y = posy;
	}
}
