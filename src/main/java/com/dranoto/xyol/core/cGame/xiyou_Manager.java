package com.dranoto.xyol.core.cGame;

import com.dranoto.xyol.core.ability.Basicable;
import com.dranoto.xyol.core.ability.Drawable;
import com.dranoto.xyol.core.ability.IOable;
import com.dranoto.xyol.core.ability.Netable;

/**
 * The door between the host and the game modules. The host registers its abilities here and
 * calls in for init, paint, input and downloads. It does not extend SuperMethod, whose
 * setPlatformData and mrc_editGetText are protected static final.
 */
public class xiyou_Manager {

	private static Basicable basicable = null;
	private static Drawable drawable = null;
	private static IOable ioable = null;
	private static Netable netable = null;

	/** Text of the last confirmed input dialog, read back through mrc_editGetText. */
	private static String editText = null;
	/**
	 * Input dialog result waiting for the render thread: -1 none, 0 confirmed, 1 cancelled. The
	 * dialog answers on the UI thread, so the event is handed on at the next paint.
	 */
	private static int inputResult = -1;

	public static void registerAbility_Basicable(Basicable _basicable) {
		basicable = _basicable;
	}

	public static void registerAbility_Drawable(Drawable _drawable) {
		drawable = _drawable;
	}

	public static void registerAbility_IOable(IOable _ioable) {
		ioable = _ioable;
	}

	public static void registerAbility_Netable(Netable _netable) {
		netable = _netable;
	}

	public static Basicable getAbility_Basicable() {
		return basicable;
	}

	public static Drawable getAbility_Drawable() {
		return drawable;
	}

	public static IOable getAbility_IOable() {
		return ioable;
	}

	public static Netable getAbility_Netable() {
		return netable;
	}

	public static void setPlatformData(int screenWidth, int screenHeight, int cln_ver, float scale) {
		SuperMethod.setPlatformData(screenWidth, screenHeight, cln_ver, scale);
	}

	public static void xiyouGameInit() {
		xiyou_game.xiyouGameInit();
	}

	public static void paintXiyouGame() {
		if (inputResult >= 0) {
			int result = inputResult;
			inputResult = -1;
			xiyou_game.xiyouGameWinKeyHandler(0, 6, result, 0);
		}
		xiyou_game.paintXiyouGame();
	}

	public static void xiyouGameWinKeyHandler(int data, int type, int p1, int p2) {
		xiyou_game.xiyouGameWinKeyHandler(data, type, p1, p2);
	}

	public static void xy_ui_flush() {
		xiyou_game.xy_ui_flush();
	}

	/** The input dialog was confirmed with text. */
	public static void getInputable(String text) {
		editText = text;
		inputResult = 0;
	}

	/** The input dialog was cancelled. */
	public static void inputableCancel() {
		inputResult = 1;
	}

	public static String mrc_editGetText(int handle) {
		return editText;
	}

	public static void downloadFileOk(String fileName, int state) {
		xiyou_file.downloadFileOk(fileName, state);
	}
}
