package com.dranoto.xyol.core.adapter;

/**
 * Shared constants of the game modules.
 */
public interface ENUM {

	/**
	 * ACT file ids whose bitmap is loaded from a separate pic/<id>.xyp file instead of the image
	 * embedded in <id>.xya. None at present.
	 */
	int[] ACT_SCALE_IMG = {};
}
