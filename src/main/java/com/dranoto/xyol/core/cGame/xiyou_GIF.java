package com.dranoto.xyol.core.cGame;

import com.dranoto.xyol.core.beans.Fighter;
import com.dranoto.xyol.core.beans.GIF;
import com.dranoto.xyol.core.beans.Map_User_Info;

/**
 * The animations drawn over the scene. Only its members stand here so far.
 */
public class xiyou_GIF extends SuperMethod {

	protected static void gif_initArray() {
	}

	protected static void gif_delInArray(int showID) {
	}

	protected static GIF gif_creat(int showID, int actID, int actionID, int face_to,
			int screen_x, int screen_y) {
		return new GIF();
	}

	protected static void gif_setVariablePos(GIF gif, Map_User_Info actGamePlayer, Fighter fighter, int posType) {
	}

	protected static void gif_addInArray(GIF showAct, int loop, boolean isAutoDel) {
	}

	protected static GIF gif_getInArray(int showID) {
		return null;
	}

	protected static boolean gif_isFinished(int showID) {
		return true;
	}

	protected static boolean gif_isLastFrame(int showID) {
		return true;
	}

	protected static void gif_setMaxFrame(GIF gif, int maxFrame) {
	}

	protected static void gif_paintArray(int layer) {
	}
}
