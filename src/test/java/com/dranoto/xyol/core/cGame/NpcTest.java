package com.dranoto.xyol.core.cGame;

import static android.view.KeyEvent.KEYCODE_5;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static android.view.KeyEvent.KEYCODE_SOFT_LEFT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dranoto.xyol.android.Phone;
import com.dranoto.xyol.core.beans.Npc_Dialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Talking to NPCs, through the client and the game server stand-in over HTTP. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NpcTest {

	private Phone phone;

	@After
	public void stop() {
		phone.stop();
	}

	@Test
	public void theDialogTurnsItsPagesAndAnOptionLeadsToTheTaskPage() throws Exception {
		phone = Phone.start();
		Moves.enterMap(phone, "npc_talk");
		// the focus key talks to the nearest NPC, the white dragon two tiles away
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.dialog(phone);
		Npc_Dialog d = SuperMethod.npcDialog;
		assertEquals("白龙", d.npc_name);
		assertEquals(2, d.count);
		assertEquals("我是西海白龙，在此等候取经人。", d.dialog[0].dialog);
		assertEquals(0, d.show_sel);
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.dialog(phone);
		assertEquals(1, d.index);
		// type 2: the last page shows the options, in the order sent
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.dialog(phone);
		assertEquals(1, d.show_sel);
		assertEquals(3, d.sel_count);
		assertEquals("领取任务", d.sel_item[1].content);
		phone.key(KEYCODE_DPAD_DOWN);
		Moves.dialog(phone);
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.until(phone, () -> d.mission_id == 7, "the task page");
		Moves.dialog(phone);
		assertEquals(1, d.type);
		// type 1: the last page sends 205 with the mission; the answer closes the dialog
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.until(phone, () -> SuperMethod.gameMap_Sub_State == 0 && SuperMethod.taskbar_xy_has_help_txt,
				"the task on the help line");
		assertEquals("任务：去见土地公", SuperMethod.taskbar_xy_help_text);
	}

	@Test
	public void theTaskLineRoutesToTheEarthGodAStopAsksFirstAndTheEndLevelsUp() throws Exception {
		phone = Phone.start();
		Moves.enterMap(phone, "npc_task");
		for (int key : new int[] { KEYCODE_DPAD_CENTER, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_DOWN }) {
			phone.key(key);
			Moves.dialog(phone);
		}
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.until(phone, () -> SuperMethod.npcDialog.mission_id == 7, "the task page");
		Moves.dialog(phone);
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.until(phone, () -> SuperMethod.taskbar_xy_has_help_txt && SuperMethod.helpArrows_state, "the task");

		// key 5 follows the help line (231); at level 1 an arrow key asks before it stops (box 800)
		phone.key(KEYCODE_5);
		Moves.until(phone, () -> SuperMethod.taskAutoRouting_isAutoRouting && SuperMethod.PC.autoPathFindingStep >= 0,
				"the task route");
		phone.key(KEYCODE_DPAD_UP);
		Moves.box(phone, 100);
		assertEquals(800, SuperMethod.msgBox.identifying);
		phone.key(KEYCODE_SOFT_LEFT);
		Moves.until(phone, () -> !SuperMethod.taskAutoRouting_isAutoRouting, "the route stopped");

		// followed again, the route ends talking to the earth god: type 3 shows its options at once
		phone.key(KEYCODE_5);
		// a walk's frames come slower on a loaded machine
		phone.waitFor(() -> "土地公".equals(SuperMethod.npcDialog.npc_name) && SuperMethod.npcDialog.show_sel == 1,
				30000, "the earth god's options");
		Moves.dialog(phone);
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.box(phone, 17);
		assertFalse(SuperMethod.taskbar_xy_has_help_txt);
		assertFalse(SuperMethod.helpArrows_state);
		assertEquals(2, SuperMethod.PC.mapUserInfo.level);
		assertTrue(SuperMethod.xy_levelup_box.text.startsWith("任务完成"));
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.until(phone, () -> SuperMethod.msgBox.type == 0, "the box closed");
	}
}
