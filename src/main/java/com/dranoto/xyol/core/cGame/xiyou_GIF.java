package com.dranoto.xyol.core.cGame;

import com.dranoto.xyol.core.beans.Fighter;
import com.dranoto.xyol.core.beans.GIF;
import com.dranoto.xyol.core.beans.Map_User_Info;

/**
 * The animations drawn over the scene, kept in a fixed pool keyed by showID. Each paint of its
 * layer draws the current frame and then steps frameIndex. After the last frame of a play, loop
 * counts down; at 0 the gif is finished, keeps frameIndex on its last frame and is no longer
 * drawn. A finished auto-delete gif leaves the pool at once, any other stays until replaced, so
 * gif_isFinished can see it.
 */
public class xiyou_GIF extends SuperMethod {

	/** 动画池大小 */
	private static final int GIF_MAX = 32;
	private static final GIF[] gifArray = new GIF[GIF_MAX];

	/** posType: 屏幕坐标 */
	private static final int POS_SCREEN = 0;
	/** posType: 地图坐标 */
	private static final int POS_MAP = 1;
	/** posType: 跟随地图人物(地图坐标) */
	private static final int POS_ROLE = 2;
	/** posType: 跟随战斗人物(屏幕坐标) */
	private static final int POS_FIGHTER = 3;

	protected static void gif_initArray() {
		for (int i = 0; i < GIF_MAX; i++) {
			gifArray[i] = null;
		}
	}

	protected static void gif_delInArray(int showID) {
		for (int i = 0; i < GIF_MAX; i++) {
			GIF g = gifArray[i];
			if (g != null && g.showID == showID) {
				gifArray[i] = null;
			}
		}
	}

	/**
	 * Layer 0 and posType 0 (screen coordinates); callers change them afterwards. Not in the pool
	 * until gif_addInArray.
	 */
	protected static GIF gif_creat(int showID, int actID, int actionID, int face_to,
			int screen_x, int screen_y) {
		GIF g = new GIF();
		g.showID = showID;
		g.actID = actID;
		g.actionID = actionID;
		g.face_to = face_to;
		g.screen_x = screen_x;
		g.screen_y = screen_y;
		g.layer = 0;
		g.posType = POS_SCREEN;
		g.frameIndex = 0;
		g.max_frame = getActFrameLength(actID, actionID);
		g.loop = 1;
		return g;
	}

	/**
	 * posType 2 follows actGamePlayer by its map position, posType 3 follows fighter by its screen
	 * position. The one not used is null.
	 */
	protected static void gif_setVariablePos(GIF gif, Map_User_Info actGamePlayer, Fighter fighter, int posType) {
		if (gif != null) {
			gif.posType = posType;
			gif.role = actGamePlayer;
			gif.fighter = fighter;
		}
	}

	/**
	 * loop is the number of plays, -1 forever. A gif with the same showID is replaced in its slot.
	 * With the pool full the gif is dropped.
	 */
	protected static void gif_addInArray(GIF showAct, int loop, boolean isAutoDel) {
		if (showAct == null) {
			return;
		}
		showAct.loop = loop;
		showAct.isAutoDel = isAutoDel;
		int free = -1;
		for (int i = 0; i < GIF_MAX; i++) {
			GIF g = gifArray[i];
			if (g == null) {
				if (free < 0) {
					free = i;
				}
			} else if (g.showID == showAct.showID) {
				// 同ID替换
				gifArray[i] = showAct;
				return;
			}
		}
		if (free >= 0) {
			gifArray[free] = showAct;
		} else {
			printLog("gif array is full, drop " + showAct.showID);
		}
	}

	protected static GIF gif_getInArray(int showID) {
		for (int i = 0; i < GIF_MAX; i++) {
			GIF g = gifArray[i];
			if (g != null && g.showID == showID) {
				return g;
			}
		}
		return null;
	}

	/** True when its plays are done, or when it is not in the pool (nothing to wait for). */
	protected static boolean gif_isFinished(int showID) {
		GIF g = gif_getInArray(showID);
		return g == null || g.loop == 0;
	}

	/** True on the last frame of a play, or when it is not in the pool. */
	protected static boolean gif_isLastFrame(int showID) {
		GIF g = gif_getInArray(showID);
		return g == null || g.frameIndex >= g.max_frame - 1;
	}

	/** Fixes the frames of one play; the ACT's own length is no longer used. */
	protected static void gif_setMaxFrame(GIF gif, int maxFrame) {
		if (gif != null) {
			gif.max_frame = maxFrame;
			gif.isFixedMaxFrame = true;
		}
	}

	/**
	 * Layers 0 and 1 are drawn in the map window, layer 2 (top UI) on the whole screen.
	 */
	protected static void gif_paintArray(int layer) {
		for (int i = 0; i < GIF_MAX; i++) {
			GIF g = gifArray[i];
			if (g == null || g.layer != layer) {
				continue;
			}
			if (g.loop == 0) {
				// 已播完
				if (g.isAutoDel) {
					gifArray[i] = null;
				}
				continue;
			}
			// 帧数, ACT未载入时按1帧算
			if (!g.isFixedMaxFrame) {
				g.max_frame = getActFrameLength(g.actID, g.actionID);
			}
			if (g.max_frame <= 0) {
				g.max_frame = 1;
			}
			if (g.frameIndex >= g.max_frame) {
				g.frameIndex = g.max_frame - 1;
			}
			// 跟随目标
			if (g.posType == POS_ROLE && g.role != null) {
				g.screen_x = g.role.map_x;
				g.screen_y = g.role.map_y;
			} else if (g.posType == POS_FIGHTER && g.fighter != null) {
				g.screen_x = g.fighter.screen_x;
				g.screen_y = g.fighter.screen_y;
			}
			int x = g.screen_x;
			int y = g.screen_y;
			if (g.posType == POS_MAP || g.posType == POS_ROLE) {
				x = getScreenXByMapPosX(x);
				y = getScreenYByMapPosY(y);
			}
			paintAction(g.actID, g.actionID, g.frameIndex, g.face_to, x, y, layer == 2);
			// 下一帧
			if (g.frameIndex < g.max_frame - 1) {
				g.frameIndex++;
			} else {
				if (g.loop > 0) {
					g.loop--;
				}
				if (g.loop != 0) {
					g.frameIndex = 0;
				} else if (g.isAutoDel) {
					// 播完自动删除
					gifArray[i] = null;
				}
			}
		}
	}
}
