package com.dranoto.xyol.core.cGame;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_MENU;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dranoto.xyol.android.Phone;
import com.dranoto.xyol.core.beans.GIF;
import com.dranoto.xyol.core.model.Rect;
import com.dranoto.xyol.stubs.StandIns;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The map jobs, through the client and the game server stand-in over HTTP. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapTest {

	private Phone phone;

	@After
	public void stop() {
		StandIns.gameServer.failNext(0, false);
		phone.stop();
	}

	private void enterMap(String account) throws Exception {
		phone = Phone.start();
		Moves.enterMap(phone, account);
	}

	/**
	 * Waits until the walk has ended on the tile. A walk moves a few pixels a frame, and frames
	 * come slower on a loaded machine, so a walk of many tiles is given longer than a screen.
	 */
	private void walkTo(int tileX, int tileY) throws InterruptedException {
		phone.waitFor(() -> SuperMethod.PC.autoPathFindingStep == -1
				&& SuperMethod.PC.mapUserInfo.map_x / 24 == tileX
				&& SuperMethod.PC.mapUserInfo.map_y / 24 == tileY, 30000, "tile " + tileX + "," + tileY);
	}

	@Test
	public void tapsWalkAroundThePondAndABlockedTileIsRefused() throws Exception {
		enterMap("map_walk");
		assertEquals(1000011, SuperMethod.mapInfo.ID);
		assertEquals("土地公", SuperMethod.mapNpcList_npcList[0].name);
		assertEquals(228 / 24, SuperMethod.PC.mapUserInfo.map_x / 24);

		// the pond (tiles 10-14 across) lies between the player and tile 15 of the same row
		Moves.tapMap(phone, 12 * 24 + 12, 15 * 24 + 12);
		phone.pump(200);
		GIF mark = SuperMethod.gif_getInArray(9900004);
		assertNotNull(mark);
		assertEquals(1, mark.actionID);

		Moves.tapMap(phone, 15 * 24 + 12, 15 * 24 + 12);
		int[] path = SuperMethod.PC.autoPath.clone();
		walkTo(15, 15);
		// the path went round: more steps than the straight six, none on the pond
		int steps = 0;
		int x = 9, y = 15;
		for (; path[steps] >= 1 && path[steps] <= 4; steps++) {
			x += new int[] { 0, 0, 0, -1, 1 }[path[steps]];
			y += new int[] { 0, -1, 1, 0, 0 }[path[steps]];
			assertTrue(xiyou_map.isCanMove(y, x));
		}
		assertTrue(steps > 6);

		// the white dragon's focus button, drawn until the walk left it, is gone: a tap where it
		// was walks there
		Field f = xiyou_map.class.getDeclaredField("rectNpcFocus");
		f.setAccessible(true);
		Rect focus = (Rect) f.get(null);
		Moves.until(phone, () -> SuperMethod.gif_getInArray(9900002) == null, "the focus gone");
		float scale = xiyou_map.MAP_SCALE_TMP / SuperMethod.MAP_SCALE_MAX;
		phone.tap((int) (focus.x * scale) + 23, (int) (focus.y * scale) + 19 + 32 - SuperMethod.mapPaintWin.y);
		Moves.until(phone, () -> SuperMethod.PC.mapUserInfo.map_destination_x / 24 < 15, "a walk to the tapped spot");
	}

	@Test
	public void arrowKeysWalkAndTheDoorLeadsToTheOtherMap() throws Exception {
		enterMap("map_door");
		int x = SuperMethod.PC.mapUserInfo.map_x;
		phone.key(KEYCODE_DPAD_RIGHT);
		phone.pump(300);
		assertTrue(SuperMethod.PC.mapUserInfo.map_x > x);

		// to the door at tiles (25, 25), by stops that each stand inside the view
		for (int[] stop : new int[][] { { 9, 19 }, { 15, 21 }, { 21, 24 }, { 25, 25 } }) {
			Moves.tapMap(phone, stop[0] * 24 + 12, stop[1] * 24 + 12);
			if (stop[0] != 25)
				walkTo(stop[0], stop[1]);
		}
		Moves.until(phone, () -> xiyou_game.getGameState() == 7 && SuperMethod.mapInfo.ID == 1000012, "map B");
		Moves.onMap(phone);
		assertEquals(156 / 24, SuperMethod.PC.mapUserInfo.map_x / 24);
	}

	private void openWorldMap() throws InterruptedException {
		phone.key(KEYCODE_MENU);
		phone.pump(500);
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.until(phone, () -> xiyou_game.getGameState() == 20 && SuperMethod.xy_ui_draw_ok
				&& SuperMethod.xy_page_worldmap.xy_page_bg_h == 238, "the world map");
	}

	/** Moves the world map's selection down its sites to the one with this id. */
	private void select(int site) throws InterruptedException {
		for (int i = 0; i < 3 && SuperMethod.xy_page_worldmap.map_site[SuperMethod.xy_page_worldmap.sel_index].site_id != site; i++)
			phone.key(KEYCODE_DPAD_DOWN);
		assertEquals(site, SuperMethod.xy_page_worldmap.map_site[SuperMethod.xy_page_worldmap.sel_index].site_id);
	}

	@Test
	public void theWorldMapTravelsToASiteAndLeavesBackToTheMap() throws Exception {
		enterMap("map_world");
		openWorldMap();
		assertEquals(4, SuperMethod.xy_page_worldmap.map_site_count);
		// leaving comes back to where the role stood; a lost answer is sent again (act 100)
		StandIns.gameServer.failNext(100, false);
		SuperMethod.SEND_TIMEOUT = 1500;
		phone.key(KEYCODE_BACK);
		Moves.until(phone, () -> SuperMethod.msgBox.type != 0 && SuperMethod.msgBox.h >= SuperMethod.msgBox.size,
				"the retry box");
		assertEquals(101, SuperMethod.msgBox.identifying);
		StandIns.gameServer.failNext(0, false);
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.onMap(phone);
		assertEquals(1000011, SuperMethod.mapInfo.ID);

		openWorldMap();
		select(12);
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.until(phone, () -> xiyou_game.getGameState() == 7 && SuperMethod.mapInfo.ID != 1000011, "another site");
		assertEquals(1000012, SuperMethod.mapInfo.ID);
	}

	@Test
	public void aMapThatCannotBeDownloadedFallsBackToTheFirstMap() throws Exception {
		enterMap("map_fall");
		openWorldMap();
		// the third site's map is not among the client's files and the download server lacks it
		select(13);
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.until(phone, () -> SuperMethod.msgBox.type != 0 && SuperMethod.msgBox.identifying == 880
				&& SuperMethod.msgBox.h >= SuperMethod.msgBox.size, "the download failed box");
		phone.key(KEYCODE_DPAD_RIGHT);
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.until(phone, () -> xiyou_game.getGameState() == 5, "the way to the fall-back map");
		Moves.onMap(phone);
		assertEquals(1000011, SuperMethod.mapInfo.ID);
	}
}
