package com.dranoto.xyol.core.beans;

/** Replay state of a recorded fight and the layout of its control bar. */
public class FightRecord extends SuperBean {

	/** Non-zero while a replay is running. */
	public int state;
	public int id;
	public int round_curr;
	public int play_state;
	public int UI_y_0;
	public int UI_y_1;
	public int round_sum;
	/** 1 on screens at most 320 px high, else 0. */
	public int UI_type;
	public int UI_len;
	public int UI_ox;
	public int UI_x;
	public int UI_xoff;
	public int UI_y_2;

	public FightRecord() {
	}

	@Override
	public void init() {
		state = 0;
		id = 0;
		round_curr = 0;
		play_state = 0;
		UI_y_0 = 0;
		UI_y_1 = 0;
		round_sum = 0;
		UI_type = 0;
		UI_len = 0;
		UI_ox = 0;
		UI_x = 0;
		UI_xoff = 0;
		UI_y_2 = 0;
	}
}
