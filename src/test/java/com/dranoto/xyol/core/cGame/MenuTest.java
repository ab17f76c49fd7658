package com.dranoto.xyol.core.cGame;

import static android.view.KeyEvent.KEYCODE_2;
import static android.view.KeyEvent.KEYCODE_4;
import static android.view.KeyEvent.KEYCODE_6;
import static android.view.KeyEvent.KEYCODE_8;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static android.view.KeyEvent.KEYCODE_MENU;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dranoto.xyol.android.Phone;
import com.dranoto.xyol.core.beans.MsgBox;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The server's menus, boxes and popups, through the client and the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {

	private Phone phone;

	@After
	public void stop() {
		phone.stop();
	}

	/** Taps button i of the open box, where xy_MsgBox_UP looks for it. */
	private void tapButton(int i) throws InterruptedException {
		MsgBox box = SuperMethod.msgBox;
		phone.tap(SuperMethod.SCREEN_CENTRE_X + MsgBox.offx[box.but_sum - 1][i],
				SuperMethod.MAP_WIN_H / 2 + 32 - box.h / 2 + box.size - 35 + 13);
	}

	@Test
	public void menuItemsAndButtonsOpenTheBoxesAndPopupTheyName() throws Exception {
		phone = Phone.start();
		Moves.enterMap(phone, "menu_tree");
		// the quick menu: key 4 sends its fourth slot, a box of three buttons
		phone.key(KEYCODE_6);
		Moves.until(phone, () -> SuperMethod.xyQmenu.isShow && SuperMethod.xyQmenu.draw_OK != 0, "the quick menu");
		phone.key(KEYCODE_4);
		Moves.box(phone, 4);
		phone.key(KEYCODE_DPAD_RIGHT);
		phone.key(KEYCODE_DPAD_CENTER);
		// its first button: a box of one button, which leads to the world map
		Moves.box(phone, 5);
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.until(phone, () -> xiyou_game.getGameState() == 20 && SuperMethod.msgBox.type == 0
				&& SuperMethod.xy_page_worldmap.xy_page_bg_h == 238
				&& !SuperMethod.xiyou_net_wait, "the world map");
		phone.key(KEYCODE_BACK);
		Moves.onMap(phone);

		// the map menu: the third item has no act of its own and opens its sub-items
		phone.key(KEYCODE_MENU);
		Moves.until(phone, () -> SuperMethod.gameMap_Sub_State == 1 && SuperMethod.xy_ui_draw_ok, "the menu");
		phone.key(KEYCODE_DPAD_DOWN);
		phone.key(KEYCODE_DPAD_DOWN);
		phone.key(KEYCODE_DPAD_RIGHT);
		Moves.until(phone, () -> SuperMethod.ui_menu.p == 3 && SuperMethod.xy_ui_draw_ok, "the sub-items");
		assertEquals(5, SuperMethod.ui_menu.count_lay);
		for (int i = 0; i < 3; i++)
			phone.key(KEYCODE_DPAD_DOWN);
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.box(phone, 20);
		assertEquals(3, SuperMethod.msgBox.but_sum);
		// a first tap selects a button, a second sends it; the popup's answer closes the box
		tapButton(1);
		tapButton(1);
		Moves.until(phone, () -> SuperMethod.msgBox.type == 0 && SuperMethod.xyPopup.state == 2
				&& !SuperMethod.xiyou_net_wait, "the popup");
		assertEquals(4, SuperMethod.xyPopup.count);
		for (int i = 0; i < 3; i++)
			phone.key(KEYCODE_DPAD_DOWN);
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.until(phone, () -> SuperMethod.xyPopup.state == 0, "the popup closed");
		Moves.box(phone, 20);
		// a button without an act closes its box
		tapButton(2);
		tapButton(2);
		Moves.until(phone, () -> SuperMethod.msgBox.type == 0, "the box closed");
	}

	/** Gives the key, waits for the box it brings and closes it. */
	private String boxOf(int key) throws InterruptedException {
		phone.key(key);
		Moves.box(phone, 1);
		String text = SuperMethod.msgBox.text;
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.until(phone, () -> SuperMethod.msgBox.type == 0, "the box closed");
		return text;
	}

	@Test
	public void noticesLeadOneToTheNextAndTheTopBarKeysAndMenuAnswer() throws Exception {
		phone = Phone.start();
		Moves.enterMap(phone, "menu_notice");
		assertEquals(1, SuperMethod.notify_type);
		assertEquals(2, SuperMethod.PC.vip_level);
		// key 2 opens the notice by its type: a message (1023), a team (91), a mail (1171)
		assertEquals("行者：谁和我一起去打小妖？", boxOf(KEYCODE_2));
		assertEquals(5, SuperMethod.notify_type);
		assertEquals("八戒邀请你加入队伍。", boxOf(KEYCODE_2));
		assertEquals(3, SuperMethod.notify_type);
		assertEquals("系统邮件：欢迎来到西游世界，送你金元 100。", boxOf(KEYCODE_2));
		assertEquals(0, SuperMethod.notify_type);
		assertEquals("你是二级VIP，每天可领取双倍经验。", boxOf(KEYCODE_8));
		assertEquals("东胜神洲（9，15）", boxOf(KEYCODE_4));

		// the travel menu's last item: RESET_MYPOS puts the role on another free tile of the view
		int x = SuperMethod.PC.mapUserInfo.map_x, y = SuperMethod.PC.mapUserInfo.map_y;
		phone.key(KEYCODE_MENU);
		Moves.until(phone, () -> SuperMethod.gameMap_Sub_State == 1 && SuperMethod.xy_ui_draw_ok, "the menu");
		for (int key : new int[] { KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT })
			phone.key(key);
		Moves.until(phone, () -> SuperMethod.ui_menu.p == 4 && SuperMethod.xy_ui_draw_ok, "the travel items");
		phone.key(KEYCODE_DPAD_UP);
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.until(phone, () -> SuperMethod.gameMap_Sub_State == 0 && (SuperMethod.PC.mapUserInfo.map_x != x
				|| SuperMethod.PC.mapUserInfo.map_y != y), "the new place");
		assertTrue(xiyou_map.isCanMove(SuperMethod.PC.mapUserInfo.map_y / 24, SuperMethod.PC.mapUserInfo.map_x / 24));
	}
}
