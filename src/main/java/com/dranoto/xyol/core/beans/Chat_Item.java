package com.dranoto.xyol.core.beans;

/** One chat line. */
public class Chat_Item extends SuperBean {

	public int type;
	/** At most 0: the line is skipped. */
	public int sendID;
	public String time;
	public String name;
	public String content;
	/** With part_id above 0 the line carries an item link. */
	public int part_type;
	public int part_id;
	public String part_desc;

	public Chat_Item() {
	}

	@Override
	public void init() {
		type = 0;
		sendID = 0;
		time = null;
		name = null;
		content = null;
		part_type = 0;
		part_id = 0;
		part_desc = null;
	}
}
