package com.dranoto.xyol.core.beans;

/** Result of a fight. */
public class FightOver extends SuperBean {

	public int result;
	public int expSum;
	/** Slot of each experience line; parallel to fightEXPDatas_info. */
	public int[] fightEXPDatas_indexID;
	public String[] fightEXPDatas_info;
	public int msgSum;
	/** msgSum messages, allocated by the unpack handler. */
	public String[] msgDatas;
	/** Index of the message shown from msgDatas. */
	public int currMSGindex;
	/** Non-zero: an action to send after the result. */
	public int actId;

	public FightOver() {
		fightEXPDatas_indexID = new int[8];
		fightEXPDatas_info = new String[8];
	}

	@Override
	public void init() {
		result = 0;
		expSum = 0;
		for (int i = 0; i < fightEXPDatas_indexID.length; i++) {
			fightEXPDatas_indexID[i] = 0;
		}
		for (int i = 0; i < fightEXPDatas_info.length; i++) {
			fightEXPDatas_info[i] = null;
		}
		msgSum = 0;
		msgDatas = null;
		currMSGindex = 0;
		actId = 0;
	}
}
