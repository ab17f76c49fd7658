package com.dranoto.xyol.core.beans;

/** A short animation drawn over the scene, kept by xiyou_GIF. */
public class GIF extends SuperBean {

	public int actionID;
	/** Paint layer 0, 1 or 2. */
	public int layer;
	public int frameIndex;
	/** Frame count (name as used by the callers). */
	public int max_frmae;
	/** 0 screen coordinates, 1 map coordinates. */
	public int posType;
	public int screen_x;
	public int screen_y;
	/** -1 endless, else the plays left. */
	public int loop;
	public boolean isAutoDel;

	public GIF() {
	}

	@Override
	public void init() {
		actionID = 0;
		layer = 0;
		frameIndex = 0;
		max_frmae = 0;
		posType = 0;
		screen_x = 0;
		screen_y = 0;
		loop = 0;
		isAutoDel = false;
	}
}
