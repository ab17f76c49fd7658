package com.dranoto.xyol.core.cGame;

import com.dranoto.xyol.core.beans.User_Info;

/**
 * Path finding on the map's tiles. Only its member stands here so far.
 */
public class xiyou_autoPath extends SuperMethod {

	protected static void autoPathfinding(User_Info player) {
		player.autoPathFindingStep = -1;
	}
}
