package com.dranoto.xyol.core.model;

import com.dranoto.xyol.core.beans.SendData;

/**
 * An item of a GLN page tab of type 1.
 */
public class GLN_ITEM {
	public int type;
	public int is_newLine;
	public String content;
	/** Allocated here: the parser writes into it right after new GLN_ITEM(). */
	public SendData subSendData = new SendData();
}
