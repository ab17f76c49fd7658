package com.dranoto.xyol.core.cGame;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dranoto.xyol.android.Phone;
import com.dranoto.xyol.android.R;
import com.dranoto.xyol.stubs.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The platform services (payment, more games, update, account manager, reset, exit), through the
 * client, the game server stand-in's menu and the billing stand-in over HTTP.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlatformTest {

	/** The stand-in's map menu items. */
	private static final String RESET = "返回首页", ORDER = "充值10元", MORE_GAMES = "更多游戏",
			UPDATE_BOX = "客户端更新", UPDATE_ITEM = "版本更新", ACCOUNT = "账号管理";

	private Phone phone;

	@After
	public void stop() {
		// The flag outlives the test, so it is cleared here; left set, the next test's order would
		// come back paid.
		StandIns.billing.setPaid(false);
		phone.stop();
	}

	/** A new role on its map picks the menu's item. */
	private void pick(String account, String item) throws Exception {
		phone = Phone.start();
		Moves.enterMap(phone, account);
		Moves.menu(phone, item);
	}

	private void box(int identifying) throws InterruptedException {
		// Matches on identifying rather than on a box type. Waiting for h to reach size means the
		// box has fully opened before any key is sent to it.
		Moves.until(phone, () -> SuperMethod.msgBox.type != 0 && SuperMethod.msgBox.identifying == identifying
				&& SuperMethod.msgBox.h >= SuperMethod.msgBox.size, "box " + identifying);
	}

	/** Presses the box's right button. */
	private void confirm() throws InterruptedException {
		// Right moves the selection to the second button, and center presses it.
		phone.key(KEYCODE_DPAD_RIGHT);
		phone.key(KEYCODE_DPAD_CENTER);
	}

	/** Waits for the address the game opens with an ACTION_VIEW intent. */
	private String viewed() throws InterruptedException {
		// The wait only peeks, so it takes nothing off the shadow's queue. The get below then
		// removes that intent, so a later call waits for the next one started.
		Moves.until(phone, () -> shadowOf(phone.controller.get()).peekNextStartedActivity() != null, "an intent");
		Intent intent = shadowOf(phone.controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	private boolean logged(String message) {
		// The billing outcome is seen only in this tag's log. Messages are compared whole, so the
		// failed line never counts as the succeeded one.
		return ShadowLog.getLogsForTag("con.hytc.xyol.android").stream().anyMatch(l -> l.msg.equals(message));
	}

	@Test
	public void anOrderStaysUnpaid() throws Exception {
		pick("pay_unpaid", ORDER);
		Moves.until(phone, () -> logged("egameFee Failed"), "the billing answer");
		assertFalse(logged("egameFee Succeed"));
		// An unpaid order opens no box, so the box type stays 0.
		assertEquals(0, SuperMethod.msgBox.type);
	}

	@Test
	public void aPaidOrderShowsTheOrderSucceededBox() throws Exception {
		StandIns.billing.setPaid(true);
		pick("pay_paid", ORDER);
		box(911);
		assertEquals(SuperMethod.XIYOU_LOADSTR(R.string.STR_XY_ORDERSUCCEED), SuperMethod.msgBox.text);
		// its one button closes it (the next test's game starts without a box)
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.until(phone, () -> SuperMethod.msgBox.type == 0, "the box closed");
	}

	@Test
	public void moreGamesOpensItsAddress() throws Exception {
		pick("more_games", MORE_GAMES);
		box(945);
		confirm();
		assertTrue(viewed().endsWith("/more_games"));
		assertFalse(phone.canvas.gameout);
	}

	@Test
	public void theUpdateBoxOpensTheUpdateAddressAndEndsTheGame() throws Exception {
		pick("update_box", UPDATE_BOX);
		box(943);
		confirm();
		// Both the box and the item open the address held in this system property.
		assertEquals(System.getProperty("xyol.update"), viewed());
		assertTrue(phone.canvas.gameout);
		assertTrue(phone.controller.get().isFinishing());
	}

	@Test
	public void theUpdateItemOpensTheUpdateService() throws Exception {
		pick("update_item", UPDATE_ITEM);
		assertEquals(System.getProperty("xyol.update"), viewed());
		assertFalse(phone.canvas.gameout);
	}

	@Test
	public void theAccountManagerOpensTheAccountBox() throws Exception {
		pick("account_manager", ACCOUNT);
		box(900);
		confirm();
		Moves.until(phone, () -> xiyou_game.getGameState() == 30, "the register screen");
	}

	@Test
	public void resetReturnsToTheTitle() throws Exception {
		pick("reset", RESET);
		Moves.until(phone, () -> xiyou_game.getGameState() == 1 && SuperMethod.xy_sel_step >= 5, "the menu");
	}

	@Test
	public void exitConfirmsAndEndsTheGame() throws Exception {
		phone = Phone.start();
		Moves.until(phone, () -> xiyou_game.getGameState() == 0 && SuperMethod.xy_ui_draw_ok, "the title");
		phone.tap(160, 200);
		Moves.until(phone, () -> xiyou_game.getGameState() == 1 && SuperMethod.xy_sel_step >= 5, "the menu");
		// the key down steps back from the first item to the last, exit
		phone.key(KEYCODE_DPAD_DOWN);
		// From the first item, index 0, the key down wraps to index 3, the exit item.
		assertEquals(3, SuperMethod.xy_sel_index);
		phone.key(KEYCODE_DPAD_CENTER);
		box(944);
		confirm();
		Moves.until(phone, () -> phone.canvas.gameout, "the end of the game");
		assertTrue(phone.controller.get().isFinishing());
	}
}
