package com.dranoto.xyol.core.beans;

/** The message box and its buttons. */
public class MsgBox extends SuperBean {

	/** Action of the OK button. */
	public SendData act;
	public SendData act_cancel;
	public String text;
	public String but_name;
	public int sel_index;
	/** 0 no box; 20-99 has but_sum buttons from but_names/but_acts. */
	public int type;
	/** Target height; h grows to it. */
	public int size;
	public int draw_OK;
	public int h;
	public int net_cls;
	public int imgid;
	public int time;
	/** Box id chosen by the server or the client. */
	public int identifying;
	/** Buttons of a multi-button box, 1 to the rows of offx. */
	public int but_sum;
	/** x offset of each button centre from the screen centre; row but_sum - 1 holds but_sum buttons. */
	public static final int[][] offx = { { 0 }, { -47, 49 }, { -77, 0, 77 } };
	/** Actions of a multi-button box; the unpack handler creates each element. */
	public SendData[] but_acts;
	public String but_cancel_name;
	public String[] but_names;

	public MsgBox() {
		act = new SendData();
		act_cancel = new SendData();
		but_acts = new SendData[3];
		but_names = new String[3];
	}

	@Override
	public void init() {
		act.init();
		act_cancel.init();
		text = null;
		but_name = null;
		sel_index = 0;
		type = 0;
		size = 0;
		draw_OK = 0;
		h = 0;
		net_cls = 0;
		imgid = 0;
		time = 0;
		identifying = 0;
		but_sum = 0;
		for (int i = 0; i < but_acts.length; i++) {
			but_acts[i] = null;
		}
		but_cancel_name = null;
		for (int i = 0; i < but_names.length; i++) {
			but_names[i] = null;
		}
	}
}
