package com.dranoto.xyol.core.beans;

/** One page of an NPC dialog. */
public class Npc_Dialog_Item extends SuperBean {

	public int type;
	public String dialog;

	public Npc_Dialog_Item() {
	}

	@Override
	public void init() {
		type = 0;
		dialog = null;
	}
}
