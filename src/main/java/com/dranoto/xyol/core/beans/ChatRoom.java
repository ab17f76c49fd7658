package com.dranoto.xyol.core.beans;

/** Chat lines of the current channel and the state of the chat area. */
public class ChatRoom extends SuperBean {

	/** Redraw request. */
	public boolean reFresh;
	/** Channel 0, 1, 4 or 5. */
	public int type;
	public int AREA_Y;
	/**
	 * 40 pre-built lines. Name links in the chat list use the index (below 40), item links the index
	 * plus 100.
	 */
	public Chat_Item[] item;
	/** Non-zero while a channel is loading. */
	public int list_loading;
	/** New-message bits: channel 1 bit 0, 4 bit 1, 5 bit 2, 0 bit 3. */
	public int new_flag;
	/** Number of valid lines in item. */
	public int size;
	public int list_h;

	public ChatRoom() {
		item = new Chat_Item[40];
		for (int i = 0; i < item.length; i++) {
			item[i] = new Chat_Item();
		}
	}

	@Override
	public void init() {
		reFresh = false;
		type = 0;
		AREA_Y = 0;
		for (int i = 0; i < item.length; i++) {
			item[i].init();
		}
		list_loading = 0;
		new_flag = 0;
		size = 0;
		list_h = 0;
	}
}
