package com.dranoto.xyol.core.cGame;

import static android.view.KeyEvent.KEYCODE_1;
import static android.view.KeyEvent.KEYCODE_3;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dranoto.xyol.android.Phone;
import com.dranoto.xyol.core.beans.Fighter;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The fight jobs, through the client and the game server stand-in over HTTP. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArenaTest {

	/** xiyou_arena's states: the intro, choosing from the menu, the fight over. */
	private static final int WAIT_START = 0, MENU = 3, OVER = 10;

	private Phone phone;

	@After
	public void stop() {
		phone.stop();
	}

	/** A private field of the arena's state machine. */
	private static Field field(String name) throws ReflectiveOperationException {
		Field f = xiyou_arena.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	private static int arena(String name) {
		try {
			return field(name).getInt(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Lets the 45 s choice timer run out now. */
	private void timeOut() throws Exception {
		field("seleTime").setInt(null, -2000);
		Moves.until(phone, () -> !arenaIs(MENU), "the choices sent");
		menu(phone);
	}

	private static boolean arenaIs(int state) {
		return arena("state") == state;
	}

	private static Fighter slot(int index) {
		return SuperMethod.arenaData.fighterDatas[index];
	}

	/** A new role walks round the pond to the monster of its first map and touches it. */
	private void enterFight(String account) throws Exception {
		phone = Phone.start();
		Moves.enterMap(phone, account);
		// the monster wanders: it may be met on the way, or is gone to where it stands
		for (int[] stop : new int[][] { { 9, 11 }, { 9, 7 }, { 13, 7 }, { 17, 7 }, { 21, 6 }, { 24, 5 } }) {
			if (xiyou_game.getGameState() == 10)
				break;
			Moves.tapMap(phone, stop[0] * 24 + 12, stop[1] * 24 + 12);
			Moves.until(phone, () -> xiyou_game.getGameState() == 10 || SuperMethod.PC.autoPathFindingStep == -1
					&& SuperMethod.PC.mapUserInfo.map_x / 24 == stop[0]
					&& SuperMethod.PC.mapUserInfo.map_y / 24 == stop[1], "tile " + stop[0] + "," + stop[1]);
		}
		touchMonster(phone);
		opened(phone);
	}

	/** Taps the map's second NPC, the monster, until the role has walked into it. */
	static void touchMonster(Phone phone) throws InterruptedException {
		for (int i = 0; i < 5 && xiyou_game.getGameState() != 10; i++) {
			Moves.tapMap(phone, SuperMethod.mapNpcList_npcList[1].map_x, SuperMethod.mapNpcList_npcList[1].map_y);
			phone.waitFor(() -> xiyou_game.getGameState() == 10 || SuperMethod.PC.autoPathFindingStep == -1, 10000,
					"the monster");
		}
	}

	/**
	 * The new fight's intro, then its menu. The arena's state stays from the game before until
	 * arena_init has run, a little after the game state is 10.
	 */
	static void opened(Phone phone) throws InterruptedException {
		Moves.until(phone, () -> arenaIs(WAIT_START), "the fight's intro");
		menu(phone);
	}

	/** The arena waits for a choice from its menu. */
	private static void menu(Phone phone) throws InterruptedException {
		phone.waitFor(() -> arenaIs(MENU) && !SuperMethod.xiyou_net_wait, 30000, "the fight's menu");
	}

	private static boolean boxOpen() {
		return SuperMethod.msgBox.type != 0 && SuperMethod.msgBox.h >= SuperMethod.msgBox.size;
	}

	private void keys(int... codes) throws InterruptedException {
		for (int code : codes)
			phone.key(code);
	}

	/** The menu item that many steps down, confirmed; an answer (700, 705) is awaited. */
	private void choose(int steps) throws InterruptedException {
		for (int i = 0; i < steps; i++)
			phone.key(KEYCODE_DPAD_DOWN);
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.until(phone, () -> !SuperMethod.xiyou_net_wait, "the list");
	}

	@Test
	public void walkingIntoTheMonsterOpensTheFight() throws Exception {
		enterFight("arena_open");
		assertEquals(10, xiyou_game.getGameState());
		assertEquals(3, SuperMethod.arenaData.fighterSum);
		assertEquals("小妖", slot(0).name);
		assertEquals("小妖", slot(1).name);
		assertEquals(100, slot(4).hp);
		assertEquals(SuperMethod.PC.mapUserInfo.clothesID, slot(4).clothesID);
		// two monsters stand: the role may do all but capture
		assertEquals(0x7f & ~(1 << 2), slot(4).selectState);
	}

	@Test
	public void eachChoicePlaysBackItsRound() throws Exception {
		enterFight("arena_choose");
		// attack the first monster; the logs go by speed: the role, then the monsters on it
		keys(KEYCODE_DPAD_CENTER, KEYCODE_DPAD_CENTER);
		menu(phone);
		assertEquals(3, SuperMethod.fightRound.fightSum);
		assertEquals(4, SuperMethod.fightRound.fightDatas[0].index1);
		assertEquals(0, SuperMethod.fightRound.fightDatas[1].index1);
		assertEquals(35, slot(0).hp);
		assertEquals(76, slot(4).hp);

		// the first skill (雷霆万钧) on the same monster fells it and costs mana
		choose(1);
		keys(KEYCODE_DPAD_CENTER, KEYCODE_DPAD_CENTER);
		menu(phone);
		assertEquals("雷霆万钧", SuperMethod.fightRound.fightDatas[0].name);
		assertEquals(0, slot(0).hp);
		assertEquals(40, slot(4).mp);
		assertEquals(64, slot(4).hp);
		// one monster left: now the role may capture
		assertEquals(0x7f, slot(4).selectState);

		// a drug from the list (700) on the role itself
		choose(3);
		assertEquals(2, SuperMethod.drugDataSize);
		keys(KEYCODE_DPAD_CENTER, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_CENTER);
		menu(phone);
		assertEquals(3, SuperMethod.fightRound.fightDatas[0].attackType);
		assertEquals(88, slot(4).hp);

		// defending halves the hit
		keys(KEYCODE_DPAD_UP, KEYCODE_DPAD_CENTER);
		menu(phone);
		assertEquals(82, slot(4).hp);

		// a pet from the list (705) comes to slot 5
		choose(4);
		assertEquals("小白龙", SuperMethod.assistantDatas[0].name);
		keys(KEYCODE_DPAD_CENTER, KEYCODE_DPAD_CENTER);
		menu(phone);
		assertEquals("小白龙", slot(5).name);

		// the role defends; the pet transforms into the other pet of the list
		keys(KEYCODE_DPAD_UP, KEYCODE_DPAD_CENTER);
		keys(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
		keys(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
		menu(phone);
		assertEquals(8, SuperMethod.fightRound.fightDatas[0].attackType);
		assertEquals("小蛙", slot(5).name);

		// the role captures with its silver calabash; then the pet chooses, without capture or
		// escape (and 小蛙 knows no skill), and defends: the fight is won
		keys(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
		assertEquals(5, arena("currFighter"));
		assertEquals(0x5b & ~(1 << 1), slot(5).selectState);
		keys(KEYCODE_DPAD_UP, KEYCODE_DPAD_CENTER);
		phone.waitFor(() -> SuperMethod.fightRound.isFightOver, 30000, "the result");
		assertEquals(0, SuperMethod.fightOver.result);
	}

	@Test
	public void autoFightsToTheEndAndTheResultLeadsBackToTheMap() throws Exception {
		enterFight("arena_auto");
		phone.key(KEYCODE_1);
		phone.waitFor(() -> arenaIs(OVER) && boxOpen(), 90000, "the result boxes");
		assertEquals(0, SuperMethod.fightOver.result);
		assertEquals("+60", SuperMethod.fightOver.fightEXPDatas_info[0]);
		assertEquals(2, SuperMethod.fightOver.msgSum);
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.until(phone, () -> SuperMethod.fightOver.currMSGindex == 1 && boxOpen(), "the second box");
		phone.key(KEYCODE_DPAD_CENTER);
		// 60 experience raise level 1 to 2: the level-up box on the way back
		Moves.until(phone, () -> SuperMethod.msgBox.type == 17 && boxOpen(), "the level-up box");
		assertEquals(2, SuperMethod.xy_levelup_box.lvl_2);
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.until(phone, () -> SuperMethod.msgBox.type == 0 && arenaIs(12),
				"the way back");
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.onMap(phone);
		assertEquals(228, SuperMethod.PC.mapUserInfo.map_x);
	}

	@Test
	public void theTimerSendsTheDefaultAttackToAStandingMonsterAndEscapeEndsTheFight() throws Exception {
		enterFight("arena_timer");
		// the default is an attack on slot 0
		timeOut();
		assertEquals(35, slot(0).hp);
		choose(1);
		keys(KEYCODE_DPAD_CENTER, KEYCODE_DPAD_CENTER);
		menu(phone);
		assertEquals(0, slot(0).hp);
		// slot 0 has fallen: the attack goes to the monster still standing
		timeOut();
		assertEquals(0, slot(0).hp);
		assertEquals(35, slot(1).hp);
		// escape, the sixth item: the role is faster than the monsters, so none hits it
		int hp = slot(4).hp;
		choose(5);
		phone.waitFor(() -> SuperMethod.fightRound.isFightOver, 30000, "the result");
		assertEquals(1, SuperMethod.fightRound.fightSum);
		assertEquals(3, SuperMethod.fightOver.result);
		assertEquals("你逃离了战斗。", SuperMethod.fightOver.msgDatas[0]);
		assertEquals(hp, slot(4).hp);
	}

	@Test
	public void theLastFightIsReplayedFromTheMenuRoundByRound() throws Exception {
		enterFight("arena_replay");
		// escape, the item above the last
		keys(KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_DPAD_CENTER);
		phone.waitFor(() -> arenaIs(OVER) && boxOpen(), 30000, "the result box");
		phone.key(KEYCODE_DPAD_CENTER);
		phone.waitFor(() -> arenaIs(12), 20000, "the way back");
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.onMap(phone);

		// the menu's third item replays the escape: one round, then back to the map
		Moves.menu(phone, "战斗回放");
		Moves.until(phone, () -> SuperMethod.fightRecord.state == 1 && SuperMethod.fightRecord.round_curr == 1,
				"the replay's first round");
		assertEquals(1, SuperMethod.fightRecord.round_sum);
		assertEquals(0, SuperMethod.arenaData.ID);
		phone.waitFor(() -> SuperMethod.fightRound.isFightOver && boxOpen(), 30000, "the replayed result");
		assertEquals(3, SuperMethod.fightOver.result);
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.onMap(phone);
		assertEquals(0, SuperMethod.fightRecord.state);
	}

	@Test
	public void aDuelsTurnWaitsForTheOtherPlayerByHeartbeats() throws Exception {
		phone = Phone.start();
		Moves.enterMap(phone, "arena_duel");
		// the player list's first role, 行者: its page's button challenges it
		phone.key(KEYCODE_3);
		Moves.until(phone, () -> SuperMethod.gameMap_Sub_State == 3 && SuperMethod.xy_ui_draw_ok
				&& !SuperMethod.xiyou_net_wait, "the player list");
		keys(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
		Moves.until(phone, () -> xiyou_game.getGameState() == 14 && SuperMethod.xy_page_playerinfo.xy_page_potsel_w >= 112
				&& !SuperMethod.xiyou_net_wait, "行者's page");
		assertEquals("切磋", SuperMethod.xy_page_playerinfo.buts[0].name);
		phone.key(KEYCODE_DPAD_CENTER);
		opened(phone);
		assertEquals(2, SuperMethod.arenaData.type);
		assertEquals(0, SuperMethod.arenaData.ID);
		assertEquals("行者", SuperMethod.arenaData.otherName);
		// one player against one: no capture in a duel
		assertEquals(0x7f & ~(1 << 2), slot(4).selectState);

		// the attack waits for the other's choice: a heartbeat (505) for each WAIT_FIGHT 2
		keys(KEYCODE_DPAD_CENTER, KEYCODE_DPAD_CENTER);
		Moves.until(phone, () -> SuperMethod.arenaData.waitType == 2, "the wait for the other");
		Moves.until(phone, () -> SuperMethod.arenaData.waitType == 0, "the heartbeat");
		menu(phone);
		assertEquals(75, slot(0).hp);
		assertEquals(80, slot(4).hp);
	}
}
