package com.dranoto.xyol.core.beans;

/** A short animation drawn over the scene, kept by xiyou_GIF. */
public class GIF extends SuperBean {

	/** Key in the pool of xiyou_GIF. */
	public int showID;
	/** ACT played. */
	public int actID;
	public int actionID;
	public int face_to;
	/** Paint layer 0, 1 or 2. */
	public int layer;
	public int frameIndex;
	/** Frame count. */
	public int max_frame;
	/** max_frame was set by gif_setMaxFrame, not taken from the ACT. */
	public boolean isFixedMaxFrame;
	/**
	 * 0 screen coordinates, 1 map coordinates, 2 follows role (map coordinates), 3 follows fighter
	 * (screen coordinates).
	 */
	public int posType;
	/** Followed with posType 2. */
	public Map_User_Info role;
	/** Followed with posType 3. */
	public Fighter fighter;
	public int screen_x;
	public int screen_y;
	/** -1 endless, else the plays left. */
	public int loop;
	public boolean isAutoDel;

	public GIF() {
	}

	@Override
	public void init() {
		showID = 0;
		actID = 0;
		actionID = 0;
		face_to = 0;
		layer = 0;
		frameIndex = 0;
		max_frame = 0;
		isFixedMaxFrame = false;
		posType = 0;
		role = null;
		fighter = null;
		screen_x = 0;
		screen_y = 0;
		loop = 0;
		isAutoDel = false;
	}
}
