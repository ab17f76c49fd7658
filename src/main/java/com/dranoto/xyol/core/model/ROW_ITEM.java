package com.dranoto.xyol.core.model;

/**
 * An item of a GLN page row.
 */
public class ROW_ITEM {
	public int type;
	public int is_newLine;
	public String content;
}
