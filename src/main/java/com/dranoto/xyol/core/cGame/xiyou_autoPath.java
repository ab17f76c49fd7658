package com.dranoto.xyol.core.cGame;

import com.dranoto.xyol.core.beans.Map_User_Info;
import com.dranoto.xyol.core.beans.User_Info;

/**
 * Path finding on the map's 24 px tiles: a breadth-first search over the walkable tiles
 * (xiyou_map.isCanMove), at most once per tile of the map, so the result is a shortest path.
 */
public class xiyou_autoPath extends SuperMethod {

	/** 方向码 1上 2下 3左 4右 的图块偏移, 与npcAutoMove的dx/dy一致 */
	private static final int[] dir_x = { 0, 0, 0, -1, 1 };
	private static final int[] dir_y = { 0, -1, 1, 0, 0 };
	/** 起点标记 */
	private static final byte FROM_START = 5;

	/**
	 * Fills player.autoPath with direction codes from the tile of map_x/map_y to the tile of
	 * map_destination_x/y, ended by 0, and sets autoPathFindingStep 0; -1 when there is no path.
	 * The start tile itself may be blocked (setRolePos lets a role walk off it). When the
	 * destination tile is blocked or cannot be reached, the path goes to the reachable tile nearest
	 * to it; if that is the start tile there is no path. Standing on the destination tile gives an
	 * empty path, which the walker ends on its next step.
	 */
	protected static void autoPathfinding(User_Info player) {
		Map_User_Info role = player.mapUserInfo;
		player.autoPathFindingStep = -1;
		player.roleMoveTime = 0;

		int w = map_tile_x_count;
		int h = map_tile_y_count;
		if (w <= 0 || h <= 0 || role.map_x < 0 || role.map_y < 0) {
			return;
		}
		int start_x = role.map_x / 24;
		int start_y = role.map_y / 24;
		if (start_x >= w || start_y >= h) {
			return;
		}
		int end_x = role.map_destination_x / 24;
		int end_y = role.map_destination_y / 24;

		// 每个图块进入时的方向码, 0未访问
		byte[] from = new byte[w * h];
		int[] queue = new int[w * h];
		int start = start_y * w + start_x;
		from[start] = FROM_START;
		queue[0] = start;
		int head = 0;
		int tail = 1;
		int best = start;
		int bestDistance = getDistance(start_x, start_y, end_x, end_y);

		while (head < tail && bestDistance > 0) {
			int cur = queue[head++];
			int cur_x = cur % w;
			int cur_y = cur / w;
			for (int d = 1; d <= 4; d++) {
				int x = cur_x + dir_x[d];
				int y = cur_y + dir_y[d];
				if (x < 0 || x >= w || y < 0 || y >= h) {
					continue;
				}
				int next = y * w + x;
				if (from[next] != 0 || !xiyou_map.isCanMove(y, x)) {
					continue;
				}
				from[next] = (byte) d;
				queue[tail++] = next;
				// 记录离目标最近的点
				int distance = getDistance(x, y, end_x, end_y);
				if (distance < bestDistance) {
					best = next;
					bestDistance = distance;
					if (distance == 0) {
						break;
					}
				}
			}
		}

		if (best == start && bestDistance > 0) {
			// 无法靠近目标
			return;
		}
		// 路径长度
		int length = 0;
		for (int n = best; n != start; length++) {
			int d = from[n];
			n -= dir_x[d] + dir_y[d] * w;
		}
		if (player.autoPath == null || player.autoPath.length < length + 1) {
			player.autoPath = new int[length + 1];
		}
		// 从终点倒推
		player.autoPath[length] = 0;
		int i = length;
		for (int n = best; n != start;) {
			int d = from[n];
			player.autoPath[--i] = d;
			n -= dir_x[d] + dir_y[d] * w;
		}
		player.autoPathFindingStep = 0;
	}

	/** 图块距离的平方 */
	private static int getDistance(int x1, int y1, int x2, int y2) {
		return (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
	}
}
