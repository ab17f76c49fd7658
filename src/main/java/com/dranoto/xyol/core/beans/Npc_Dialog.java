package com.dranoto.xyol.core.beans;

/**
 * NPC dialog. Some fields are shared with other screens (h, show_sel_h, sel_w by the role screens,
 * count and npc_head by the chat input).
 */
public class Npc_Dialog extends SuperBean {

	public int npc_net_wait;
	public int show_sel_h;
	public int h;
	public int cont_draw_OK;
	public int show_sel;
	/** Portrait id. */
	public int npc_head;
	public Npc_Dialog_Item[] dialog;
	public Npc_Sel_Item[] sel_item;
	public int sel_count;
	/** 9 closes the dialog. */
	public int type;
	public int npc_id;
	public String npc_name;
	public int sel_w;
	public int sel_index;
	public int cont_dis;
	public int index;
	public int show_sel_h_t;
	public int mission_id;
	public int count;

	public Npc_Dialog() {
		dialog = new Npc_Dialog_Item[10];
		for (int i = 0; i < dialog.length; i++) {
			dialog[i] = new Npc_Dialog_Item();
		}
		sel_item = new Npc_Sel_Item[8];
		for (int i = 0; i < sel_item.length; i++) {
			sel_item[i] = new Npc_Sel_Item();
		}
	}

	@Override
	public void init() {
		npc_net_wait = 0;
		show_sel_h = 0;
		h = 0;
		cont_draw_OK = 0;
		show_sel = 0;
		npc_head = 0;
		for (int i = 0; i < dialog.length; i++) {
			dialog[i].init();
		}
		for (int i = 0; i < sel_item.length; i++) {
			sel_item[i].init();
		}
		sel_count = 0;
		type = 0;
		npc_id = 0;
		npc_name = null;
		sel_w = 0;
		sel_index = 0;
		cont_dis = 0;
		index = 0;
		show_sel_h_t = 0;
		mission_id = 0;
		count = 0;
	}
}
