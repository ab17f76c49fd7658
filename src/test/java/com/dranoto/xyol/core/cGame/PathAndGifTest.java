package com.dranoto.xyol.core.cGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dranoto.xyol.android.XYOL_Activity;
import com.dranoto.xyol.core.beans.GIF;
import com.dranoto.xyol.core.beans.User_Info;
import com.dranoto.xyol.stubs.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The path finder's rules on the first map, and the stepping of the scene's animations. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PathAndGifTest {

	@Before
	public void start() throws Exception {
		StandIns.start(0);
		Robolectric.buildActivity(XYOL_Activity.class).create();
		assertTrue(xiyou_map.map_loadMap(1000011));
	}

	/** A role on tile (x, y) that wants to go to tile (toX, toY); returns the tile it ends on. */
	private static int[] walk(User_Info role, int x, int y, int toX, int toY) {
		role.mapUserInfo.map_x = x * 24 + 12;
		role.mapUserInfo.map_y = y * 24 + 12;
		role.mapUserInfo.map_destination_x = toX * 24 + 12;
		role.mapUserInfo.map_destination_y = toY * 24 + 12;
		xiyou_autoPath.autoPathfinding(role);
		for (int i = 0; role.autoPathFindingStep >= 0 && role.autoPath[i] >= 1 && role.autoPath[i] <= 4; i++) {
			x += new int[] { 0, 0, 0, -1, 1 }[role.autoPath[i]];
			y += new int[] { 0, -1, 1, 0, 0 }[role.autoPath[i]];
			assertTrue("walkable " + x + "," + y, xiyou_map.isCanMove(y, x));
		}
		return new int[] { x, y };
	}

	@Test
	public void pathsKeepToWalkableTiles() {
		User_Info role = new User_Info();
		// across the pond (tiles 10-14): round it, on walkable tiles only
		int[] end = walk(role, 9, 15, 15, 15);
		assertEquals(0, role.autoPathFindingStep);
		assertEquals(15, end[0]);
		assertEquals(15, end[1]);

		// into the pond: as near as it can get
		end = walk(role, 9, 15, 12, 15);
		assertEquals(9, end[0]);
		assertEquals(15, end[1]);
		assertEquals(-1, role.autoPathFindingStep);

		// into the map's wall beside the role: no nearer tile, no path
		walk(role, 1, 15, 0, 15);
		assertEquals(-1, role.autoPathFindingStep);
	}

	@Test
	public void animationsStepTheirFramesAndEndAsAsked() {
		xiyou_GIF.gif_initArray();
		int frames = SuperMethod.getActFrameLength(9900005, 0);
		GIF once = xiyou_GIF.gif_creat(1, 9900005, 0, 0, 50, 50);
		xiyou_GIF.gif_addInArray(once, 1, true);
		GIF kept = xiyou_GIF.gif_creat(2, 9900005, 0, 0, 80, 50);
		xiyou_GIF.gif_addInArray(kept, 2, false);
		GIF endless = xiyou_GIF.gif_creat(3, 9900004, 0, 0, 80, 80);
		endless.layer = 1;
		xiyou_GIF.gif_addInArray(endless, -1, false);

		for (int i = 1; i < frames; i++) {
			xiyou_GIF.gif_paintArray(0);
			assertEquals(i, once.frameIndex);
		}
		xiyou_GIF.gif_paintArray(0);
		// played once and deleted itself; the other starts its second play
		assertNull(xiyou_GIF.gif_getInArray(1));
		assertEquals(0, kept.frameIndex);
		assertFalse(xiyou_GIF.gif_isFinished(2));
		for (int i = 0; i < frames; i++)
			xiyou_GIF.gif_paintArray(0);
		// finished but kept, so a caller can see it ended
		assertTrue(xiyou_GIF.gif_isFinished(2));
		assertEquals(kept, xiyou_GIF.gif_getInArray(2));
		// the other layer did not move
		assertEquals(0, endless.frameIndex);
		assertFalse(xiyou_GIF.gif_isFinished(3));
	}
}
