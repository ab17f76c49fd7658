package com.dranoto.xyol.core.model;

/**
 * A map animation: its frames.
 */
public class Animation {
	public int frameCount;
	public Frame[] frame;
}
