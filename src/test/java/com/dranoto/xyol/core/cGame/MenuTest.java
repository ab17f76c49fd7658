package com.dranoto.xyol.core.cGame;

import static android.view.KeyEvent.KEYCODE_4;
import static android.view.KeyEvent.KEYCODE_6;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_MENU;
import static org.junit.Assert.assertEquals;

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
		phone.tap(SuperMethod.SCREEN_CENTRE_X + MsgBox.offx[box.bnt_sum - 1][i],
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
		assertEquals(3, SuperMethod.msgBox.bnt_sum);
		// a first tap selects a button, a second sends it; the popup's answer closes the box
		tapButton(1);
		tapButton(1);
		Moves.until(phone, () -> SuperMethod.msgBox.type == 0 && SuperMethod.xyPopup.state == 2
				&& !SuperMethod.xiyou_net_wait, "the popup");
		assertEquals(4, SuperMethod.xyPopup.count);
		phone.key(KEYCODE_DPAD_DOWN);
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.box(phone, 3);
		assertEquals("飞行", SuperMethod.msgBox.but_cancel_name);
		assertEquals(0, SuperMethod.xyPopup.state);

	}
}
