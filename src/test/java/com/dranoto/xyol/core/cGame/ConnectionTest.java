package com.dranoto.xyol.core.cGame;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_SOFT_LEFT;
import static org.junit.Assert.assertEquals;

import com.dranoto.xyol.android.Phone;
import com.dranoto.xyol.android.XYOL_Activity;
import com.dranoto.xyol.stubs.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A server that does not answer, or a gateway's error page instead of an answer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConnectionTest {

	private Phone phone;

	/** Opens the register screen with both fields filled. */
	@Before
	public void registerScreen() throws Exception {
		phone = Phone.start();
		SuperMethod.SEND_TIMEOUT = 1500;
		// the title passes on to the menu by itself once the version check is done
		Moves.until(phone, () -> XYOL_Activity.isUpdated, "the version check");
		Moves.toAccountScreen(phone, 30);
		Moves.fill(phone, "net_" + System.nanoTime() % 100000, 1, "pw");
	}

	@After
	public void stop() {
		StandIns.gameServer.failNext(0, false);
		phone.stop();
	}

	/** Submits and waits out the send timeout; the box comes up. */
	private void submitUnanswered(int box) throws Exception {
		phone.key(KEYCODE_SOFT_LEFT);
		Moves.until(phone, () -> SuperMethod.msgBox.type != 0 && SuperMethod.msgBox.h >= SuperMethod.msgBox.size,
				"a box");
		assertEquals(box, SuperMethod.msgBox.identifying);
	}

	@Test
	public void threeTimeoutsOfferRetryTheFourthGoesBackToTheTitle() throws Exception {
		StandIns.gameServer.failNext(100, false);
		for (int i = 0; i < 3; i++) {
			submitUnanswered(101);
			// closing the retry box drops a send that is not resent
			phone.key(KEYCODE_DPAD_CENTER);
			assertEquals(0, SuperMethod.msgBox.type);
			assertEquals(30, xiyou_game.getGameState());
		}
		submitUnanswered(99);
		phone.key(KEYCODE_DPAD_CENTER);
		// back to the title, which passes on to the menu as the version check is done
		phone.waitForState(1, 3000);
		// the network thread outlives the dropped send: the next submit is answered
		StandIns.gameServer.failNext(0, false);
		Moves.accountScreenFromMenu(phone, 30);
		Moves.fill(phone, "net_again", 1, "pw");
		phone.key(KEYCODE_SOFT_LEFT);
		Moves.areaList(phone);
	}

	@Test
	public void aGatewayErrorPageIsNotAnAnswerTheSendGoesAgain() throws Exception {
		StandIns.gameServer.failNext(1, true);
		phone.key(KEYCODE_SOFT_LEFT);
		Moves.areaList(phone);
		assertEquals(0, SuperMethod.msgBox.type);
	}
}
