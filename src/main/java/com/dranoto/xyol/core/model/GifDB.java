package com.dranoto.xyol.core.model;

/**
 * A slot of the .xyp image cache. ID 0 marks a free slot; time counts the hits.
 */
public class GifDB {
	public int ID;
	public int time;
	public Object pData;
}
