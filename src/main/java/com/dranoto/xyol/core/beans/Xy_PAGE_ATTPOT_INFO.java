/*
 * Holds the attribute points page: free points, the points and pending additions of each
 * attribute, the derived stats, and the bar widths kept in attpot_info. The constructor allocates
 * attpot_info and sendData once; init() resets both in place, zeroes every number and sets the
 * strings to null.
 */
package com.dranoto.xyol.core.beans;

/** The attribute points page. */
public class Xy_PAGE_ATTPOT_INFO extends SuperBean {

	public int xy_page_bg_w;
	public int xy_page_tit_h;
	/** Free points. */
	public int xy_page_pot_att_p;
	public Xy_ATTPOT_INFO attpot_info;
	/** 0 = own character. */
	public int fj_id;
	public int head_id;
	public String name;
	public int roletype;
	public int xy_page_potsel_w;
	public int xy_page_pot_hp_p_add;
	public int xy_page_pot_ap_p_add;
	public int xy_page_pot_mp_p_add;
	public int xy_page_pot_sp_p_add;
	public int xy_page_pot_hp_p;
	public int xy_page_pot_ap_p;
	public int xy_page_pot_mp_p;
	public int xy_page_pot_sp_p;
	public int xy_page_pot_info_hp;
	public int xy_page_pot_info_ap;
	public int xy_page_pot_info_sp;
	public int xy_page_pot_info_mp;
	public int xy_page_pot_info_df;
	public int xy_page_pot_info_fz;
	public String pot_type;
	public int xy_page_titinfo_y;
	public SendData sendData;
	public int lvl;
	public int wx;

	public Xy_PAGE_ATTPOT_INFO() {
		// Built only here and never replaced by init(), so attpot_info is never null after
		// construction.
		attpot_info = new Xy_ATTPOT_INFO();
		sendData = new SendData();
	}

	@Override
	public void init() {
		xy_page_bg_w = 0;
		xy_page_tit_h = 0;
		xy_page_pot_att_p = 0;
		// Resets the reveal offset and the four bar widths inside the nested bean instead of
		// allocating a new one, so references to it stay valid.
		attpot_info.init();
		fj_id = 0;
		head_id = 0;
		name = null;
		roletype = 0;
		xy_page_potsel_w = 0;
		xy_page_pot_hp_p_add = 0;
		xy_page_pot_ap_p_add = 0;
		xy_page_pot_mp_p_add = 0;
		xy_page_pot_sp_p_add = 0;
		xy_page_pot_hp_p = 0;
		xy_page_pot_ap_p = 0;
		xy_page_pot_mp_p = 0;
		xy_page_pot_sp_p = 0;
		xy_page_pot_info_hp = 0;
		xy_page_pot_info_ap = 0;
		xy_page_pot_info_sp = 0;
		xy_page_pot_info_mp = 0;
		xy_page_pot_info_df = 0;
		xy_page_pot_info_fz = 0;
		pot_type = null;
		xy_page_titinfo_y = 0;
		sendData.init();
		lvl = 0;
		wx = 0;
	}
}
