package com.dranoto.xyol.core.model;

/**
 * A frame of a map animation: the modules drawn together.
 */
public class Frame {
	public int moduleAppCount;
	public ModuleApp[] moduleApp;
}
