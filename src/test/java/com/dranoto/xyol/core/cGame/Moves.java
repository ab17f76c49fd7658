package com.dranoto.xyol.core.cGame;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static android.view.KeyEvent.KEYCODE_MENU;
import static android.view.KeyEvent.KEYCODE_SOFT_LEFT;

import com.dranoto.xyol.android.Phone;
import com.dranoto.xyol.core.beans.Xy_Menu;

import java.util.function.BooleanSupplier;

/**
 * A player's common ways through the screens, for the tests: each step waits until the screen
 * takes input (drawn, opened, not waiting on the network) before it gives the next.
 */
class Moves {

	/**
	 * Taps the screen where the map point (x, y) is drawn: map_paint keeps the view on the player
	 * (24 px above its feet, held inside the map) at scale 1 on the test screen.
	 */
	static void tapMap(Phone phone, int x, int y) throws InterruptedException {
		int w = xiyou_map.mapWin_temp.w, h = xiyou_map.mapWin_temp.h;
		int viewX = Math.max(0, Math.min(SuperMethod.PC.mapUserInfo.map_x - w / 2, SuperMethod.map_tile_x_count * 24 - w));
		int viewY = Math.max(0, Math.min(SuperMethod.PC.mapUserInfo.map_y - h / 2 - 24, SuperMethod.map_tile_y_count * 24 - h));
		phone.tap(x - viewX + xiyou_map.mapPaintWin_temp.x, y - viewY + xiyou_map.mapPaintWin_temp.y);
	}

	static void until(Phone phone, BooleanSupplier ready, String what) throws InterruptedException {
		phone.waitFor(ready, 10000, what);
	}

	/** From the start to the login (31) or register (30) screen through the menu's account box. */
	static void toAccountScreen(Phone phone, final int state) throws InterruptedException {
		until(phone, () -> xiyou_game.getGameState() == 0 && SuperMethod.xy_ui_draw_ok, "the title");
		phone.tap(160, 200);
		accountScreenFromMenu(phone, state);
	}

	static void accountScreenFromMenu(Phone phone, final int state) throws InterruptedException {
		until(phone, () -> xiyou_game.getGameState() == 1 && SuperMethod.xy_sel_step >= 5, "the menu");
		phone.key(KEYCODE_DPAD_CENTER);
		until(phone, () -> SuperMethod.msgBox.type == 100 && SuperMethod.msgBox.h >= SuperMethod.msgBox.size,
				"the account box");
		phone.key(state == 30 ? KEYCODE_DPAD_RIGHT : KEYCODE_DPAD_LEFT);
		phone.key(KEYCODE_DPAD_CENTER);
		until(phone, () -> xiyou_game.getGameState() == state && SuperMethod.xiyou_reFresh != 0, "the account screen");
	}

	/** Types into the focused field, then into the field that many steps down. */
	static void fill(Phone phone, String account, int steps, String password) throws InterruptedException {
		phone.key(KEYCODE_DPAD_CENTER);
		phone.text(account);
		for (int i = 0; i < steps; i++)
			phone.key(KEYCODE_DPAD_DOWN);
		phone.key(KEYCODE_DPAD_CENTER);
		phone.text(password);
	}

	/** Registers from the start and waits for the area list. */
	static void register(Phone phone, String account, String password) throws InterruptedException {
		toAccountScreen(phone, 30);
		fill(phone, account, 1, password);
		phone.key(KEYCODE_SOFT_LEFT);
		areaList(phone);
	}

	static void areaList(Phone phone) throws InterruptedException {
		until(phone, () -> xiyou_game.getGameState() == 2 && SuperMethod.xy_ui_draw_ok && !SuperMethod.xiyou_net_wait,
				"the area list");
	}

	static void createScreen(Phone phone) throws InterruptedException {
		until(phone, () -> xiyou_game.getGameState() == 3 && SuperMethod.xy_ui_draw_ok && SuperMethod.npcDialog.h > 15
				&& !SuperMethod.xiyou_net_wait, "the create screen");
	}

	static void roleList(Phone phone) throws InterruptedException {
		until(phone, () -> xiyou_game.getGameState() == 4 && SuperMethod.xy_ui_draw_ok && SuperMethod.npcDialog.h > 15
				&& SuperMethod.xy_page_sel_role.cr_timer <= 0 && !SuperMethod.xiyou_net_wait, "the role list");
	}

	/**
	 * Opens the map menu and chooses its item of that name: a top item, or a sub-item through its
	 * top item (key right), stepping down past the items before it under the same top item.
	 */
	static void menu(Phone phone, String item) throws InterruptedException {
		phone.key(KEYCODE_MENU);
		until(phone, () -> SuperMethod.gameMap_Sub_State == 1 && SuperMethod.xy_ui_draw_ok, "the menu");
		Xy_Menu[] menus = SuperMethod.ui_menu.menus;
		int k = 0;
		while (k < SuperMethod.ui_menu.count && !item.equals(menus[k].name))
			k++;
		final int parent = menus[k].p_id;
		if (parent != 0) {
			int top = 0;
			while (menus[top].ID != parent)
				top++;
			stepDown(phone, top);
			phone.key(KEYCODE_DPAD_RIGHT);
			until(phone, () -> SuperMethod.ui_menu.p == parent && SuperMethod.xy_ui_draw_ok, "the items of " + parent);
		}
		stepDown(phone, k);
		phone.key(KEYCODE_DPAD_CENTER);
	}

	/** Steps down past the items before item k that stand under the same top item. */
	private static void stepDown(Phone phone, int k) throws InterruptedException {
		Xy_Menu[] menus = SuperMethod.ui_menu.menus;
		for (int i = 0; i < k; i++) {
			if (menus[i].p_id == menus[k].p_id)
				phone.key(KEYCODE_DPAD_DOWN);
		}
	}

	/** The map shown, loaded and taking input. */
	static void onMap(Phone phone) throws InterruptedException {
		until(phone, () -> xiyou_game.getGameState() == 7 && xiyou_map.map_getMapId() == SuperMethod.mapInfo.ID
				&& SuperMethod.mapChange_type == 0 && !SuperMethod.xiyou_net_wait, "the map");
	}

	/** A new account's first role, standing on its first map. */
	static void enterMap(Phone phone, String account) throws InterruptedException {
		enterMap(phone, account, -1);
	}

	/** The same, with the role made in that slot of the create screen, -1 for the one it picks. */
	static void enterMap(Phone phone, String account, int slot) throws InterruptedException {
		register(phone, account, "pw");
		phone.key(KEYCODE_DPAD_CENTER);
		createScreen(phone);
		while (slot >= 0 && SuperMethod.xy_sel_index != slot)
			phone.key(SuperMethod.xy_sel_index > slot ? KEYCODE_DPAD_UP : KEYCODE_DPAD_DOWN);
		phone.key(KEYCODE_DPAD_CENTER);
		roleList(phone);
		phone.key(KEYCODE_DPAD_CENTER);
		onMap(phone);
		phone.pump(1000);
	}

	/** The NPC dialog drawn and taking keys. */
	static void dialog(Phone phone) throws InterruptedException {
		until(phone, () -> SuperMethod.gameMap_Sub_State == 4 && SuperMethod.npcDialog.cont_draw_OK != 0
				&& SuperMethod.npcDialog.npc_net_wait == 0 && !SuperMethod.xiyou_net_wait, "the dialog");
	}

	/** A box opened to its full height, taking input. */
	static void box(Phone phone, int type) throws InterruptedException {
		until(phone, () -> SuperMethod.msgBox.type == type && SuperMethod.msgBox.h >= SuperMethod.msgBox.size
				&& SuperMethod.msgBox.draw_OK != 0 && !SuperMethod.xiyou_net_wait, "box type " + type);
	}
}
