package com.dranoto.xyol.core.cGame;

import com.dranoto.xyol.core.model.GLN_ITEM;

/**
 * The GLN page screen, game state 15. Only its members stand here so far; the page itself has an
 * issue of its own.
 */
public class xiyou_GLN extends SuperMethod {

	protected static void gln_init() {
	}

	protected static void gln_paint() {
	}

	protected static void gln_WinKeyHandler(int code, int type, int x, int y) {
	}

	protected static void gln_destroy() {
	}

	protected static void paintGLNItemButton(GLN_ITEM gln_item, int x, int y) {
	}

	protected static void gln_getInputData(String pText) {
	}
}
