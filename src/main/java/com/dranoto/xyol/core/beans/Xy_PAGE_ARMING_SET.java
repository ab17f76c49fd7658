/*
 * Holds the equipment page: a fixed pool of 50 items, a six-slot table of 1-based indices into
 * that pool, and the list of items of the selected slot type. The constructor builds the pool
 * items, the slot table and sendData once; init() resets them in place, so the items stay
 * allocated across resets.
 */
package com.dranoto.xyol.core.beans;

/** The equipment page. */
public class Xy_PAGE_ARMING_SET extends SuperBean {

	public int xy_page_bg_w;
	public int xy_page_tit_h;
	public int xy_page_potsel_w;
	public int xy_page_scan_y;
	/** Item per equipment slot: 1-based index into arming_infos, 0 empty. */
	public int[] profile_id;
	public Xy_Arming_info[] arming_infos;
	public int xy_page_arming_type_sel_page_index;
	public int xy_page_arming_type_count;
	/** The items of the selected slot type (aliases into arming_infos); null until built. */
	public Xy_Arming_info[] arming_type_index1;
	public int xy_page_arming_sel;
	public String name;
	public int roletype;
	public int lvl;
	public int xy_page_titinfo_y;
	/** 0 slot view, 1 list view. */
	public int xy_page_arming_sel_state;
	public int xy_page_pot_info_hp;
	public int xy_page_pot_info_mp;
	public int xy_page_pot_info_ap;
	public int xy_page_pot_info_sp;
	public int xy_page_pot_info_df;
	public int xy_page_pot_info_fz;
	public SendData sendData;

	public Xy_PAGE_ARMING_SET() {
		// One entry per equipment slot 0-5; for example profile_id[2] = 4 means slot 2 holds
		// arming_infos[3], and 0 leaves the slot empty.
		profile_id = new int[6];
		arming_infos = new Xy_Arming_info[50];
		for (int i = 0; i < arming_infos.length; i++) {
			arming_infos[i] = new Xy_Arming_info();
		}
		sendData = new SendData();
	}

	@Override
	public void init() {
		xy_page_bg_w = 0;
		xy_page_tit_h = 0;
		xy_page_potsel_w = 0;
		xy_page_scan_y = 0;
		for (int i = 0; i < profile_id.length; i++) {
			profile_id[i] = 0;
		}
		for (int i = 0; i < arming_infos.length; i++) {
			arming_infos[i].init();
		}
		xy_page_arming_type_sel_page_index = 0;
		xy_page_arming_type_count = 0;
		// Only this list is released; its elements are pool items, which the loop above has
		// already reset in place.
		arming_type_index1 = null;
		xy_page_arming_sel = 0;
		name = null;
		roletype = 0;
		lvl = 0;
		xy_page_titinfo_y = 0;
		xy_page_arming_sel_state = 0;
		xy_page_pot_info_hp = 0;
		xy_page_pot_info_mp = 0;
		xy_page_pot_info_ap = 0;
		xy_page_pot_info_sp = 0;
		xy_page_pot_info_df = 0;
		xy_page_pot_info_fz = 0;
		sendData.init();
	}
}
