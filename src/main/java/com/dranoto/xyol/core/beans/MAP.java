/*
 * Holds one loaded map: tile counts and pixel size, the raw tile bytes, and the bitmaps,
 * animations, modules and animation instances the map uses. Each array has a count field beside
 * it. init() drops every array to null and every number to zero, which is the no-map state.
 */
package com.dranoto.xyol.core.beans;

import com.dranoto.xyol.core.model.Animation;
import com.dranoto.xyol.core.model.AnimationApp;
import com.dranoto.xyol.core.model.BmpInfo;

/**
 * A loaded map file. The arrays are allocated by map_loadMap; mapData null and zero tile counts
 * mean no map.
 */
public class MAP extends SuperBean {

	public int tile_x_count;
	public int tile_y_count;
	public int map_px_height;
	public int map_px_width;
	public byte[] mapData;
	public int startTileY;
	public int startTileX;
	public BmpInfo[] bmpInfo;
	public Animation[] animation;
	/**
	 * The full name keeps this type apart from java.lang.Module, which every Java file imports
	 * implicitly.
	 */
	public com.dranoto.xyol.core.model.Module[] mapModule;
	public int endTileX;
	public int endTileY;
	public int currTileXcount;
	public int currTileYcount;
	public int moduleCount;
	/**
	 * OBJ and NPC animation instances are kept in two separate arrays, each with its own count.
	 */
	public AnimationApp[] animationAppOBJ;
	public int animationAppOBJCount;
	public AnimationApp[] animationAppNPC;
	public int animationAppNPCCount;
	public int mapID;
	public int imgNameCount;
	public int animationCount;

	public MAP() {
	}

	@Override
	public void init() {
		tile_x_count = 0;
		tile_y_count = 0;
		map_px_height = 0;
		map_px_width = 0;
		mapData = null;
		startTileY = 0;
		startTileX = 0;
		bmpInfo = null;
		animation = null;
		mapModule = null;
		endTileX = 0;
		endTileY = 0;
		currTileXcount = 0;
		currTileYcount = 0;
		moduleCount = 0;
		animationAppOBJ = null;
		animationAppOBJCount = 0;
		animationAppNPC = null;
		animationAppNPCCount = 0;
		mapID = 0;
		imgNameCount = 0;
		animationCount = 0;
	}
}
