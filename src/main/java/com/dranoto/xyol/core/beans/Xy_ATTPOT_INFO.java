package com.dranoto.xyol.core.beans;

/** Bar widths and reveal offset of the attribute diamond. */
public class Xy_ATTPOT_INFO extends SuperBean {

	/** Reveal animation 0-42. */
	public int potinfo_x;
	public int hp_w;
	public int sp_w;
	public int mp_w;
	public int ap_w;

	public Xy_ATTPOT_INFO() {
	}

	@Override
	public void init() {
		potinfo_x = 0;
		hp_w = 0;
		sp_w = 0;
		mp_w = 0;
		ap_w = 0;
	}
}
