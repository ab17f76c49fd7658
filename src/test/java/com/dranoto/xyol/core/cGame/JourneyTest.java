package com.dranoto.xyol.core.cGame;

import static android.view.KeyEvent.KEYCODE_2;
import static android.view.KeyEvent.KEYCODE_3;
import static android.view.KeyEvent.KEYCODE_6;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dranoto.xyol.android.Phone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Journeys the server orders, through the client and the game server stand-in over HTTP. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h533dp-port-hdpi")
public class JourneyTest {

	private Phone phone;

	@After
	public void stop() {
		phone.stop();
	}

	private void quickMenu(int key) throws InterruptedException {
		phone.key(KEYCODE_6);
		Moves.until(phone, () -> SuperMethod.xyQmenu.isShow && SuperMethod.xyQmenu.draw_OK != 0, "the quick menu");
		phone.key(key);
	}

	@Test
	public void theFlightAndTheFadeEndOnTheOtherMapAndTheZoomButtonZooms() throws Exception {
		phone = Phone.start();
		Moves.enterMap(phone, "journey");
		// the flight: the flying scene with the site's walkers, then the other site
		quickMenu(KEYCODE_2);
		phone.waitForState(6, 10000);
		assertEquals(2, SuperMethod.mapChangeFlying.flyPlayersSUM);
		assertEquals("行者", SuperMethod.mapChangeFlying.player[0].name);
		Moves.until(phone, () -> SuperMethod.mapInfo.ID == 1000012, "the other site");
		Moves.onMap(phone);
		Moves.until(phone, () -> SuperMethod.PC.mapUserInfo.aircraftID == 0 && SuperMethod.PC.mapUserInfo.hauntType == 0,
				"the landing");

		// the zoom button (on this screen of scale 2) takes the map from the largest scale down
		int state = SuperMethod.MAP_SCALE_STATE;
		float scale = SuperMethod.MAP_SCALE;
		phone.tap(2 * (SuperMethod.SCREEN_WIDTH - 17), 2 * (32 + SuperMethod.MAP_WIN_H - 18));
		Moves.until(phone, () -> SuperMethod.MAP_SCALE_STATE != state && SuperMethod.MAP_SCALE_STATE != 321,
				"the zoom");
		assertTrue(SuperMethod.MAP_SCALE < scale);

		// MAP_CHANGE with the fade, from the quick menu that it closes: back to the first site
		quickMenu(KEYCODE_3);
		Moves.until(phone, () -> SuperMethod.mapInfo.ID == 1000011, "the first site");
		Moves.onMap(phone);
		assertEquals(228 / 24, SuperMethod.PC.mapUserInfo.map_x / 24);
	}
}
