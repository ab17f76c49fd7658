package com.dranoto.xyol.core.cGame;

import static android.view.KeyEvent.KEYCODE_1;
import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dranoto.xyol.android.Phone;
import com.dranoto.xyol.android.RmsDb;
import com.dranoto.xyol.android.XYOL_Activity;
import com.dranoto.xyol.stubs.Answer;
import com.dranoto.xyol.stubs.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.stream.IntStream;

/**
 * The download jobs, through the client, the game server and the download server stand-ins over
 * HTTP: site 14's map, tiles and NPC figure are only on the download server; site 13's map is on
 * neither.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadTest {

	private Phone phone;

	@After
	public void stop() {
		StandIns.downloadService.withhold();
		if (phone != null)
			phone.stop();
	}

	/** Travels by the world map, whose sites are 11 to 14 in order. */
	private void travelTo(int site) throws InterruptedException {
		Moves.menu(phone, "世界地图");
		Moves.until(phone, () -> xiyou_game.getGameState() == 20 && SuperMethod.xy_ui_draw_ok
				&& SuperMethod.xy_page_worldmap.xy_page_bg_h == 238, "the world map");
		int from = SuperMethod.xy_page_worldmap.map_site[SuperMethod.xy_page_worldmap.sel_index].site_id;
		for (int i = 0; i < Math.abs(site - from); i++)
			phone.key(site > from ? KEYCODE_DPAD_DOWN : KEYCODE_DPAD_UP);
		phone.key(KEYCODE_DPAD_CENTER);
	}

	/** The map shown and taking input; a download of a few files takes some seconds. */
	private void onMap(int mapId) throws InterruptedException {
		phone.waitFor(() -> xiyou_game.getGameState() == 7 && SuperMethod.mapInfo.ID == mapId
				&& xiyou_map.map_getMapId() == mapId && SuperMethod.mapChange_type == 0 && !SuperMethod.xiyou_net_wait,
				40000, "map " + mapId);
	}

	private void box(int identifying) throws InterruptedException {
		Moves.until(phone, () -> SuperMethod.msgBox.type != 0 && SuperMethod.msgBox.identifying == identifying
				&& SuperMethod.msgBox.h >= SuperMethod.msgBox.size, "box " + identifying);
	}

	private void enterMap(String account) throws Exception {
		phone = Phone.start();
		Moves.enterMap(phone, account);
	}

	@Test
	public void theMissingMapIsDownloadedThenShownAndTheNextVisitReadsItFromTheStore() throws Exception {
		enterMap("dl_visit");
		travelTo(14);
		// the progress screen: the map, its two tile images, the NPC's figure and the pack's icon
		Moves.until(phone, () -> xiyou_game.getGameState() == 17 && SuperMethod.downloadFile.fileSum == 5, "the download");
		onMap(1000014);
		assertTrue(RmsDb.fileState("1000014.xym") && RmsDb.fileState("tiledb.xyp") && RmsDb.fileState("1100014.xya"));
		// the downloaded map's tiles: a blocked border round walkable ground
		assertFalse(xiyou_map.isCanMove(0, 0));
		assertTrue(xiyou_map.isCanMove(10, 3));

		travelTo(11);
		onMap(1000011);
		boolean[] downloaded = { false };
		travelTo(14);
		phone.waitFor(() -> {
			downloaded[0] |= xiyou_game.getGameState() == 17;
			return xiyou_game.getGameState() == 7 && xiyou_map.map_getMapId() == 1000014;
		}, 20000, "map 14 from the store");
		assertFalse(downloaded[0]);
	}

	@Test
	public void theStampPageInstallsAPackMarksItAndLeavingSends792() throws Exception {
		enterMap("dl_stamp");
		Moves.menu(phone, "地图包");
		Moves.until(phone, () -> xiyou_game.getGameState() == 16 && SuperMethod.stamp.mapInfoSum > 0
				&& SuperMethod.stamp.mapInfoIndex == SuperMethod.stamp.mapInfoSum, "the map-pack page");
		assertEquals(4, SuperMethod.stamp.mapInfoSum);
		// the maps of sites 11 and 12 are among the assets
		assertEquals(2, SuperMethod.stamp.finishSum);
		for (int i = 0; i < 3; i++)
			phone.key(KEYCODE_DPAD_RIGHT);
		// the pack is chosen, and the game server holds its answer (702) until the page has asked
		// for a shown pack's icon: the install starts while that icon is still to come
		synchronized (StandIns.gameServer) {
			phone.key(KEYCODE_DPAD_CENTER);
			phone.waitFor(() -> IntStream.rangeClosed(1, 3).anyMatch(j -> SuperMethod.stamp.mapInfoArray[j].isShowIcon
					&& !RmsDb.fileState(SuperMethod.stamp.mapInfoArray[j].mapID + 1160000 + ".xyp")), 20000, "an icon asked for");
		}
		phone.waitFor(() -> xiyou_game.getGameState() == 16 && SuperMethod.stamp.mapInfoArray[3].isFinish
				&& SuperMethod.stamp.mapInfoIndex == SuperMethod.stamp.mapInfoSum, 40000, "site 14's pack installed");
		assertEquals(3, SuperMethod.stamp.finishSum);
		assertTrue(RmsDb.fileState("1000014.xym"));
		// the shown packs' icons come from the download server one by one
		phone.waitFor(() -> RmsDb.fileState("1160012.xyp") && RmsDb.fileState("1160013.xyp")
				&& RmsDb.fileState("1160014.xyp"), 20000, "the icons");

		phone.key(KEYCODE_BACK);
		// the game server answers 792 with the count it was sent
		Moves.until(phone, () -> xiyou_game.getGameState() == 7 && SuperMethod.msgBox.type == 1
				&& SuperMethod.msgBox.text.contains("3"), "the answer to 792");
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.until(phone, () -> SuperMethod.msgBox.type == 0, "the box closed");
	}

	@Test
	public void aFileOfThePackThatTimesOutIsTriedAgainAsItsOwnFirstAttempt() throws Exception {
		enterMap("dl_busy");
		// the pack's fourth file is refused once: its attempt times out (60 s) as the first of that
		// file's four, and it goes again with no box
		StandIns.downloadService.refuseOnce("1100014.xya");
		travelTo(14);
		phone.waitFor(() -> xiyou_game.getGameState() == 7 && xiyou_map.map_getMapId() == 1000014
				&& SuperMethod.mapChange_type == 0, 90000, "map 1000014 after its figure's second attempt");
		assertTrue(RmsDb.fileState("1100014.xya"));
	}

	@Test
	public void aFailedDownloadShowsTheRetryBoxAndRetryingWorksOnceTheFileIsThere() throws Exception {
		enterMap("dl_retry");
		StandIns.downloadService.withhold("1000014.xym");
		travelTo(14);
		box(880);
		StandIns.downloadService.withhold();
		phone.key(KEYCODE_DPAD_LEFT);
		phone.key(KEYCODE_DPAD_CENTER);
		onMap(1000014);
	}

	@Test
	public void clearingTheStoredFilesMakesTheNextVisitDownloadAgain() throws Exception {
		enterMap("dl_clear");
		travelTo(14);
		onMap(1000014);
		travelTo(11);
		onMap(1000011);
		Moves.menu(phone, "清除资源");
		box(920);
		phone.key(KEYCODE_DPAD_LEFT);
		phone.key(KEYCODE_DPAD_CENTER);
		box(911);
		assertFalse(RmsDb.fileState("1000014.xym"));
		phone.key(KEYCODE_DPAD_CENTER);

		travelTo(14);
		Moves.until(phone, () -> xiyou_game.getGameState() == 17, "the download");
		onMap(1000014);
	}

	@Test
	public void aFightWhoseBackgroundMapIsGoneFetchesItAndGoesOn() throws Exception {
		enterMap("dl_wave");
		travelTo(14);
		onMap(1000014);
		// once the map's info (207) has named the NPC's figure (CHECK_RES_FILE), which is there,
		// the map stays shown while its file leaves the store
		Moves.until(phone, () -> SuperMethod.sendData.actID == 702, "the map's info");
		Moves.menu(phone, "清除资源");
		box(920);
		phone.key(KEYCODE_DPAD_LEFT);
		phone.key(KEYCODE_DPAD_CENTER);
		box(911);
		phone.key(KEYCODE_DPAD_CENTER);
		assertFalse(RmsDb.fileState("1000014.xym"));
		// the monster's first wave, in auto mode; its end leaves the map behind
		ArenaTest.touchMonster(phone);
		ArenaTest.opened(phone);
		phone.key(KEYCODE_1);
		for (int k = 0; k < 3; k++) {
			int shown = k;
			phone.waitFor(() -> SuperMethod.fightRound.isFightOver && SuperMethod.fightOver.currMSGindex == shown
					&& SuperMethod.msgBox.type != 0 && SuperMethod.msgBox.h >= SuperMethod.msgBox.size, 90000, "box " + k);
			phone.key(KEYCODE_DPAD_CENTER);
		}
		// the next wave opens with no map: the arena asks for it (702), and goes on once it is there
		Moves.until(phone, () -> xiyou_game.getGameState() == 17, "the map asked for in the fight");
		assertEquals(10, SuperMethod.downloadFile.backState);
		// the map loaded again, and the fight's rounds
		phone.waitFor(() -> xiyou_game.getGameState() == 10 && SuperMethod.map_tile_x_count == 14
				&& SuperMethod.fightRound.fightSum > 0, 40000, "the next wave fought on its map");
		assertTrue(RmsDb.fileState("1000014.xym"));
	}

	@Test
	public void aFileThatCheckResFileNamesAndTheClientLacksSendsItsSendData() throws Exception {
		enterMap("dl_check");
		// the pack comes without the NPC's figure
		StandIns.downloadService.withhold("1100014.xya");
		travelTo(14);
		onMap(1000014);
		assertFalse(RmsDb.fileState("1100014.xya"));
		// the map info (207) names the figure; the client lacks it and sends 702 for the pack again
		Moves.until(phone, () -> xiyou_game.getGameState() == 17 && SuperMethod.downloadFile.backState == 7,
				"the pack asked for from the map");
		StandIns.downloadService.withhold();
		phone.waitFor(() -> xiyou_game.getGameState() == 7 && RmsDb.fileState("1100014.xya"), 40000, "the figure");
	}

	@Test
	public void theStoreFindsFilesByNameOrNumberAndTheDownloadKeepsTheScreenToGoBackTo() throws Exception {
		StandIns.start(0);
		Robolectric.buildActivity(XYOL_Activity.class).create();
		byte[] data = { 1, 2, 3 };
		assertNull(RmsDb.readFile("1000014.xym"));
		assertEquals(0, RmsDb.saveFile("1000014.xym", data));
		assertArrayEquals(data, RmsDb.readFile("1000014.xym"));
		// <id><type> or <name><type>, among the assets first and then in the store
		assertTrue(xiyou_file.file_checkFile(null, 1000014, ".xym"));
		assertTrue(xiyou_file.file_checkFile("1000014", 0, ".xym"));
		assertTrue(xiyou_file.file_checkFile(null, 1000011, ".xym"));
		// the map-pack page's ids leave out the 1000000
		assertFalse(xiyou_file.file_checkFile(null, 14, ".xym"));
		assertTrue(RmsDb.removeFiles() > 0);
		assertFalse(xiyou_file.file_checkFile(null, 1000014, ".xym"));

		// a missing map waits for its files in state 17 to go back to the state it was loaded in
		xiyou_game.change_GameState(8);
		assertFalse(xiyou_map.map_checkMapFile(1000014, 8));
		assertEquals(17, xiyou_game.getGameState());
		// the files' list keeps that; coming to another screen, the list goes back to that one
		byte[] list = new Answer().begin(48).s8("m").s8("").i(0).h(1).s8("1000011.xym").bytes();
		GameParser.setReadData(list, 702);
		assertEquals(8, SuperMethod.downloadFile.backState);
		xiyou_game.change_GameState(16);
		GameParser.setReadData(list, 702);
		assertEquals(17, xiyou_game.getGameState());
		assertEquals(16, SuperMethod.downloadFile.backState);
	}
}
