package com.dranoto.xyol.core.cGame;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_SOFT_LEFT;
import static android.view.KeyEvent.KEYCODE_SOFT_RIGHT;
import static org.junit.Assert.assertEquals;

import com.dranoto.xyol.android.Phone;
import com.dranoto.xyol.android.RmsDb;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The account jobs, through the client and the game server stand-in over HTTP. A test starts the
 * app again only from a screen with no box open or send waiting, as the game keeps its state in
 * statics that a new process would have fresh.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {

	private Phone phone;

	@After
	public void stop() {
		phone.stop();
	}

	private void start() throws Exception {
		if (phone != null)
			phone.stop();
		phone = Phone.start();
	}

	private void register(String account, String password) throws Exception {
		start();
		Moves.register(phone, account, password);
	}

	private void boxOpen() throws InterruptedException {
		Moves.until(phone, () -> SuperMethod.msgBox.type != 0 && SuperMethod.msgBox.h >= SuperMethod.msgBox.size
				&& !SuperMethod.xiyou_net_wait, "a box");
	}

	@Test
	public void registeredAccountsAreSavedAndOfferedForLogin() throws Exception {
		register("reg_a", "pa");
		assertEquals("reg_a", RmsDb.getDataByKey("ACCOUNT"));
		assertEquals(7, SuperMethod.xy_page_sel_area.count);
		register("reg_b", "pb");
		register("reg_c", "pc");
		assertEquals("reg_a", RmsDb.getDataByKey("ACCOUNT_2"));

		// the "more" list offers the last three accounts; the oldest logs in
		start();
		Moves.toAccountScreen(phone, 31);
		phone.key(KEYCODE_DPAD_DOWN);
		phone.key(KEYCODE_DPAD_CENTER);
		phone.key(KEYCODE_DPAD_DOWN);
		phone.key(KEYCODE_DPAD_DOWN);
		phone.key(KEYCODE_DPAD_CENTER);
		phone.key(KEYCODE_SOFT_LEFT);
		Moves.areaList(phone);
		assertEquals("reg_a", RmsDb.getDataByKey("ACCOUNT"));
	}

	@Test
	public void loginRefusals() throws Exception {
		// nothing stored on the device and nothing typed: the game's own box
		start();
		Moves.toAccountScreen(phone, 31);
		phone.key(KEYCODE_SOFT_LEFT);
		boxOpen();
		assertEquals(911, SuperMethod.msgBox.identifying);
		phone.key(KEYCODE_DPAD_CENTER);

		register("ref_a", "right");
		start();
		Moves.toAccountScreen(phone, 31);
		phone.key(KEYCODE_DPAD_DOWN);
		phone.key(KEYCODE_DPAD_DOWN);
		phone.key(KEYCODE_DPAD_CENTER);
		phone.text("wrong");
		phone.key(KEYCODE_SOFT_LEFT);
		boxOpen();
		assertEquals("账号或密码错误，请重新输入。", SuperMethod.msgBox.text);
		assertEquals(31, xiyou_game.getGameState());
		phone.key(KEYCODE_DPAD_CENTER);
		assertEquals(0, SuperMethod.msgBox.type);
	}

	@Test
	public void changePassword() throws Exception {
		register("chg_a", "old");
		start();
		Moves.toAccountScreen(phone, 31);
		// account and password come from the device; the fourth item modifies the password
		phone.key(KEYCODE_DPAD_DOWN);
		phone.key(KEYCODE_DPAD_DOWN);
		phone.key(KEYCODE_DPAD_DOWN);
		phone.key(KEYCODE_DPAD_CENTER);
		phone.key(KEYCODE_DPAD_CENTER);
		phone.text("new");
		phone.key(KEYCODE_SOFT_LEFT);
		boxOpen();
		assertEquals("密码已修改。", SuperMethod.msgBox.text);
		assertEquals("new", RmsDb.getDataByKey("PASSWORD"));

		phone.key(KEYCODE_DPAD_CENTER);
		phone.key(KEYCODE_SOFT_RIGHT);
		phone.key(KEYCODE_SOFT_LEFT);
		Moves.areaList(phone);
	}
}
