package com.dranoto.xyol.core.model;

/**
 * A loaded image with its size. pData holds the decoded image (a Bitmap on Android).
 */
public class BmpInfo {
	public String name;
	public int width;
	public int height;
	public Object pData;
}
