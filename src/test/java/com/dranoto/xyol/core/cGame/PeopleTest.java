package com.dranoto.xyol.core.cGame;

import static android.view.KeyEvent.KEYCODE_1;
import static android.view.KeyEvent.KEYCODE_3;
import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static org.junit.Assert.assertEquals;

import com.dranoto.xyol.android.Phone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The role's own info and the people around, through the client and the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PeopleTest {

	private Phone phone;

	@After
	public void stop() {
		phone.stop();
	}

	private void info() throws InterruptedException {
		Moves.until(phone, () -> SuperMethod.gameMap_Sub_State == 2 && SuperMethod.xy_ui_draw_ok, "the info");
	}

	@Test
	public void theInfoFillsItsRowsPerPageAndARowOpensThePage() throws Exception {
		phone = Phone.start();
		Moves.enterMap(phone, "people_info");
		phone.key(KEYCODE_1);
		info();
		// the notice's row (the message of tit_msg, 1023), then the role's rows with its numbers:
		// level, hp, mp, exp, gold, silver, and a row that sends
		assertEquals(8, SuperMethod.xy_user_info_item_count);
		assertEquals(1023, SuperMethod.xy_user_info_item[0].sendData.actID);
		assertEquals("等级：1", SuperMethod.xy_user_info_item[1].txt);
		assertEquals("金元：100", SuperMethod.xy_user_info_item[5].txt);
		// the first pet's page takes the pet rows with the pet's numbers
		phone.key(KEYCODE_DPAD_RIGHT);
		info();
		assertEquals(3, SuperMethod.xy_user_info_item_count);
		assertEquals("等级：5", SuperMethod.xy_user_info_item[0].txt);
		phone.key(KEYCODE_DPAD_LEFT);
		info();
		for (int i = 0; i < 7; i++)
			phone.key(KEYCODE_DPAD_DOWN);
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.until(phone, () -> xiyou_game.getGameState() == 14 && !SuperMethod.xiyou_net_wait
				&& SuperMethod.xy_page_playerinfo.xy_page_potsel_w >= 112, "the role's page");
		assertEquals(SuperMethod.PC.mapUserInfo.name, SuperMethod.xy_page_playerinfo.name);
		phone.key(KEYCODE_BACK);
		Moves.onMap(phone);
	}

	private void list(int type) throws InterruptedException {
		Moves.until(phone, () -> SuperMethod.gameMap_Sub_State == 3 && SuperMethod.mapUserList.type == type
				&& SuperMethod.xy_ui_draw_ok && !SuperMethod.xiyou_net_wait, "player list " + type);
	}

	@Test
	public void theListShowsWhoIsAroundAndAnNpcChosenIsWalkedToAndTalked() throws Exception {
		phone = Phone.start();
		// the role has 行者's figure (slot 0): the end of his walk is not the end of the role's
		Moves.enterMap(phone, "people_list", 0);
		phone.key(KEYCODE_3);
		list(0);
		assertEquals("本地共有3人", SuperMethod.mapUserList.info);
		// the info line sends 717: who is here
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.box(phone, 1);
		assertEquals("东胜神洲：" + SuperMethod.PC.mapUserInfo.name + "、行者、八戒", SuperMethod.msgBox.text);
		// closing the box closes the list too
		phone.key(KEYCODE_DPAD_CENTER);
		phone.key(KEYCODE_3);
		list(0);
		// NPCs: the first is the earth god; 231 routes there and the walk ends talking to him
		phone.key(KEYCODE_3);
		list(1);
		phone.key(KEYCODE_DPAD_CENTER);
		// a walk's frames come slower on a loaded machine
		phone.waitFor(() -> SuperMethod.gameMap_Sub_State == 4 && "土地公".equals(SuperMethod.npcDialog.npc_name),
				30000, "the talk at the end of the way");
		assertEquals(132 / 24 + 1, SuperMethod.PC.mapUserInfo.map_y / 24);
	}
}
