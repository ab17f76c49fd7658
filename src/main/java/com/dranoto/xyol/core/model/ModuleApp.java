package com.dranoto.xyol.core.model;

/**
 * A map module placed in an animation frame, at a pixel offset.
 */
public class ModuleApp {
	public int moduleID;
	public int x;
	public int y;
}
