package com.dranoto.xyol.core.beans;

/** The player info page. */
public class Xy_PAGE_PLAYERINFO extends SuperBean {

	/** Above 0: an act is shown instead of the attribute diamond. */
	public int scr_id;
	public int line_count;
	/** line_count lines, allocated by the unpack handler. */
	public Xy_PLAYERINFO_LINE_NR[] line_nrs;
	public int but_count;
	/** but_count buttons, allocated by the unpack handler. */
	public Xy_PLAYERINFO_BUT[] buts;
	public int xy_page_bg_w;
	public int xy_page_tit_h;
	public int xy_page_potsel_w;
	public int bg_color_line;
	public int bg_color;
	public int img_id;
	public String name;
	public int roletype;
	public int wx;
	public int id;
	public int lvl;
	/** 0-3. */
	public int online;
	public String title;
	public int top_line;
	/** -1 button row, -9 nothing, from 0 a line. */
	public int sel_line;
	public int bg_color_src;
	public Xy_ATTPOT_INFO attpot_info;
	public int xy_page_titinfo_y;
	public String page_title;
	public int sel_but;
	public int xy_page_sel_but_x;
	/** The back action. */
	public SendData sendData;
	public int xy_page_pot_hp;
	public int xy_page_pot_ap;
	public int xy_page_pot_mp;
	public int xy_page_pot_sp;
	public int page_style;

	public Xy_PAGE_PLAYERINFO() {
		attpot_info = new Xy_ATTPOT_INFO();
		sendData = new SendData();
	}

	@Override
	public void init() {
		scr_id = 0;
		line_count = 0;
		line_nrs = null;
		but_count = 0;
		buts = null;
		xy_page_bg_w = 0;
		xy_page_tit_h = 0;
		xy_page_potsel_w = 0;
		bg_color_line = 0;
		bg_color = 0;
		img_id = 0;
		name = null;
		roletype = 0;
		wx = 0;
		id = 0;
		lvl = 0;
		online = 0;
		title = null;
		top_line = 0;
		sel_line = 0;
		bg_color_src = 0;
		attpot_info.init();
		xy_page_titinfo_y = 0;
		page_title = null;
		sel_but = 0;
		xy_page_sel_but_x = 0;
		sendData.init();
		xy_page_pot_hp = 0;
		xy_page_pot_ap = 0;
		xy_page_pot_mp = 0;
		xy_page_pot_sp = 0;
		page_style = 0;
	}
}
