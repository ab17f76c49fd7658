package com.dranoto.xyol.core.cGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.dranoto.xyol.android.Phone;
import com.dranoto.xyol.android.XYOL_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStartTest {

	private Phone phone;

	/** From the start: the title, then a tap to the menu. */
	@Before
	public void start() throws Exception {
		phone = Phone.start();
		Moves.until(phone, () -> xiyou_game.getGameState() == 0 && SuperMethod.xy_ui_draw_ok, "the title");
		Moves.until(phone, () -> XYOL_Activity.isUpdated, "the version check");
		phone.tap(160, 200);
		Moves.until(phone, () -> xiyou_game.getGameState() == 1 && SuperMethod.xy_sel_step >= 5, "the menu");
	}

	@After
	public void stop() {
		phone.stop();
	}

	/** A first tap selects a menu item, a second runs it; the box it opens is waited for. */
	private void chooseMenuItem(int item) throws InterruptedException {
		int x = SuperMethod.xy_sel_main_x + SuperMethod.xy_sel_main_offx[item] + 10;
		int y = SuperMethod.xy_sel_main_y + SuperMethod.xy_sel_main_offy[item] + 10;
		phone.tap(x, y);
		phone.tap(x, y);
		Moves.until(phone, () -> SuperMethod.msgBox.type == 100 && SuperMethod.msgBox.h >= SuperMethod.msgBox.size,
				"a box");
	}

	@Test
	public void theMenuHasFourItemsAndExitEndsTheGame() throws Exception {
		// the menu cycles through its four items
		phone.key(KeyEvent.KEYCODE_DPAD_UP);
		phone.key(KeyEvent.KEYCODE_DPAD_UP);
		phone.key(KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(3, SuperMethod.xy_sel_index);
		phone.key(KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(0, SuperMethod.xy_sel_index);

		chooseMenuItem(3);
		assertEquals(944, SuperMethod.msgBox.identifying);
		phone.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		phone.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(phone.canvas.gameout);
		assertTrue(phone.controller.get().isFinishing());
	}

	@Test
	public void loginItemOpensTheAccountBox() throws Exception {
		chooseMenuItem(1);
		assertEquals(900, SuperMethod.msgBox.identifying);
		// the box's second button registers, the first logs in
		phone.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		phone.key(KeyEvent.KEYCODE_DPAD_CENTER);
		phone.waitForState(30, 2000);
	}
}
