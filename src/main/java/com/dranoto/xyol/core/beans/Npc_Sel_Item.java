package com.dranoto.xyol.core.beans;

/** One option of an NPC dialog. */
public class Npc_Sel_Item extends SuperBean {

	/** Icon 1-4, 0 none. */
	public int state;
	public int mission_id;
	public int id;
	public String content;
	/** actID 0 selects the default action. */
	public SendData sendData;

	public Npc_Sel_Item() {
		sendData = new SendData();
	}

	@Override
	public void init() {
		state = 0;
		mission_id = 0;
		id = 0;
		content = null;
		sendData.init();
	}
}
