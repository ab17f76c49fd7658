package com.dranoto.xyol.core.beans;

import com.dranoto.xyol.core.ability.moveable;

/** A cloud of the map-to-map flight scene. Moves by map_x/map_y. */
public class Clouds extends SuperBean implements moveable {

	public int map_x;
	public int map_y;
	public int map_destination_x;
	public int map_destination_y;

	public Clouds() {
	}

	@Override
	public void init() {
		map_x = 0;
		map_y = 0;
		map_destination_x = 0;
		map_destination_y = 0;
	}

	/** Returns n beans, every element already constructed; n may be 0. */
	public static Clouds[] createBeanArray(int n) {
		Clouds[] beans = new Clouds[n];
		for (int i = 0; i < n; i++) {
			beans[i] = new Clouds();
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
