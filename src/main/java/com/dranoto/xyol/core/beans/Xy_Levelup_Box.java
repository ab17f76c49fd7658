/*
 * Holds the values shown by the level-up box; init() zeroes every number and sets text to null,
 * and the constructor allocates nothing.
 */
package com.dranoto.xyol.core.beans;

/** Level-up box. */
public class Xy_Levelup_Box extends SuperBean {

	public int lvl_1;
	public int lvl_2;
	public int hp_1;
	public int mp_1;
	public int ap_1;
	public int df_1;
	public int sp_1;
	public int we_1;
	public String text;

	public Xy_Levelup_Box() {
	}

	@Override
	public void init() {
		lvl_1 = 0;
		lvl_2 = 0;
		hp_1 = 0;
		mp_1 = 0;
		ap_1 = 0;
		df_1 = 0;
		sp_1 = 0;
		we_1 = 0;
		text = null;
	}
}
