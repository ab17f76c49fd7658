package com.dranoto.xyol.core.model;

/**
 * An RGB colour split into channels of 0..255. The channels are not masked.
 */
public class mr_colourSt {
	/**
	 * Shared scratch values. getColorSt, getColorAddColor and getColorPercent overwrite them on
	 * every call.
	 */
	public static final mr_colourSt colorStTemp = new mr_colourSt();
	public static final mr_colourSt colorStTemp2 = new mr_colourSt();

	public int r;
	public int g;
	public int b;
}
