/*
 * Robolectric tests that drive a started Phone with key presses through the role's pages. Each
 * test enters the map under its own account name, opens a page through Moves.menu and waits with
 * Moves.until for the game state and page fields to settle. It then asserts on the static page
 * objects held by SuperMethod. The phone field is set by each test and stopped after it.
 */
package com.dranoto.xyol.core.cGame;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_SOFT_LEFT;
import static org.junit.Assert.assertEquals;

import com.dranoto.xyol.android.Phone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The role's pages opened from the map menu: attribute points, arming and player info. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RolePagesTest {

	/** The stand-in's menu: world map, home, then the role's pages. */
	static final String INFO = "我的信息", ATTPOT = "属性点", ARMING = "装备", GOODS = "物品", RANK = "排行", SEARCH = "搜索";

	private Phone phone;

	@After
	public void stop() {
		phone.stop();
	}

	/**
	 * Waits for state 12, with xy_page_potsel_w reached 119 and no network wait, so the assertions
	 * read a finished page.
	 */
	private void attpot() throws InterruptedException {
		Moves.until(phone, () -> xiyou_game.getGameState() == 12 && SuperMethod.xy_page_attpot_info.xy_page_potsel_w >= 119
				&& !SuperMethod.xiyou_net_wait, "the attribute points");
	}

	private void arming() throws InterruptedException {
		// The null check comes first because the arming page object may not exist yet while the
		// page opens.
		Moves.until(phone, () -> xiyou_game.getGameState() == 13 && SuperMethod.xy_page_arming_set != null
				&& SuperMethod.xy_page_arming_set.xy_page_scan_y >= 90 && !SuperMethod.xiyou_net_wait, "the arming page");
	}

	@Test
	public void pointsGivenOnTheAttributePageShowOnItsNextAnswerAndNoMoreThanTheFreeOnes() throws Exception {
		phone = Phone.start();
		Moves.enterMap(phone, "role_pot");
		Moves.menu(phone, ATTPOT);
		attpot();
		// Before any change there are five free points and hp reads 100.
		assertEquals(5, SuperMethod.xy_page_attpot_info.xy_page_pot_att_p);
		assertEquals(100, SuperMethod.xy_page_attpot_info.xy_page_pot_info_hp);
		// seven steps onto hp, of which only the five free points are taken
		for (int i = 0; i < 7; i++)
			phone.key(KEYCODE_DPAD_RIGHT);
		// Five presses move the five free points onto hp, and the last two have nothing left to
		// give.
		assertEquals(5, SuperMethod.xy_page_attpot_info.xy_page_pot_hp_p_add);
		assertEquals(0, SuperMethod.xy_page_attpot_info.xy_page_pot_att_p);
		phone.key(KEYCODE_DPAD_CENTER);
		// Waits for a type 2 box whose height h has reached its size before pressing its soft key.
		Moves.until(phone, () -> SuperMethod.msgBox.type == 2 && SuperMethod.msgBox.h >= SuperMethod.msgBox.size, "the box");
		phone.key(KEYCODE_SOFT_LEFT);
		// The hp points reading 5 shows that the answer to the request has been applied.
		Moves.until(phone, () -> SuperMethod.xy_page_attpot_info.xy_page_pot_hp_p == 5, "the new points");
		attpot();
		assertEquals(0, SuperMethod.xy_page_attpot_info.xy_page_pot_att_p);
		// Five points raise hp from 100 to 150, which is 10 hp per point.
		assertEquals(150, SuperMethod.xy_page_attpot_info.xy_page_pot_info_hp);
		phone.key(KEYCODE_BACK);
		Moves.onMap(phone);
	}

	@Test
	public void anArmPutOnAndTakenOffShowsInItsSlot() throws Exception {
		phone = Phone.start();
		Moves.enterMap(phone, "role_arm");
		Moves.menu(phone, ARMING);
		arming();
		// slot 2 holds the coat (4) worn; its list: take off, the coat, the leather armour (5)
		phone.key(KEYCODE_DPAD_DOWN);
		phone.key(KEYCODE_DPAD_DOWN);
		// Opens the list of slot 2, which holds three entries.
		phone.key(KEYCODE_DPAD_CENTER);
		assertEquals(3, SuperMethod.xy_page_arming_set.xy_page_arming_type_count);
		phone.key(KEYCODE_DPAD_DOWN);
		phone.key(KEYCODE_DPAD_DOWN);
		// Two more steps down reach the leather armour, the third entry, and select it.
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.until(phone, () -> SuperMethod.xy_page_arming_set != null && SuperMethod.xy_page_arming_set.xy_page_pot_info_df == 20,
				"the armour on");
		arming();
		int[] profile = SuperMethod.xy_page_arming_set.profile_id;
		// profile_id holds ids counting from 1, so the minus one indexes arming_infos, and id 5 is
		// the armour.
		assertEquals(5, SuperMethod.xy_page_arming_set.arming_infos[profile[2] - 1].id);

		phone.key(KEYCODE_DPAD_DOWN);
		phone.key(KEYCODE_DPAD_DOWN);
		phone.key(KEYCODE_DPAD_CENTER);
		// The second press picks the list's first entry, which takes the arm off.
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.until(phone, () -> SuperMethod.xy_page_arming_set != null && SuperMethod.xy_page_arming_set.xy_page_pot_info_df == 10,
				"the armour off");
		// Zero marks the slot as empty.
		assertEquals(0, SuperMethod.xy_page_arming_set.profile_id[2]);
	}

	@Test
	public void thePlayerInfoOfTheRoleOpensItsOtherPagesAndGoesBack() throws Exception {
		phone = Phone.start();
		Moves.enterMap(phone, "role_info");
		Moves.menu(phone, INFO);
		Moves.until(phone, () -> xiyou_game.getGameState() == 14 && SuperMethod.xy_page_playerinfo.xy_page_potsel_w >= 112
				&& !SuperMethod.xiyou_net_wait, "the player info");
		// The page shows the player's own role.
		assertEquals(SuperMethod.PC.mapUserInfo.ID, SuperMethod.xy_page_playerinfo.id);
		assertEquals("装备", SuperMethod.xy_page_playerinfo.buts[1].name);
		// Moving right selects the second button, the one with the arming label, which opens the
		// arming page.
		phone.key(KEYCODE_DPAD_RIGHT);
		phone.key(KEYCODE_DPAD_CENTER);
		arming();
		phone.key(KEYCODE_BACK);
		Moves.onMap(phone);
	}
}
