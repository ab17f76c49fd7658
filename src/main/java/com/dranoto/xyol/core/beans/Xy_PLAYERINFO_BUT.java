package com.dranoto.xyol.core.beans;

/** A button of the player info page. */
public class Xy_PLAYERINFO_BUT extends SuperBean {

	public String name;
	/** Pre-built; free_page_player_info may set it to null. */
	public SendData sendData;

	public Xy_PLAYERINFO_BUT() {
		sendData = new SendData();
	}

	@Override
	public void init() {
		name = null;
		if (sendData != null) {
			sendData.init();
		}
	}
}
