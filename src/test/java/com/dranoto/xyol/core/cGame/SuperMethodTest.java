/*
 * Checks the layout values that setPlatformData derives for two screen sizes, with the second call
 * overwriting the static values set by the first.
 */
package com.dranoto.xyol.core.cGame;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SuperMethodTest {

	@Test
	public void screenHeightPicksTheMapWindowAndChatArea() {
		xiyou_Manager.setPlatformData(240, 400, 210, 2f);
		assertEquals(240, SuperMethod.MAP_WIN_H);
		assertEquals(272, SuperMethod.CHAT_AREA_Y);
		assertEquals(0, SuperMethod.screen_offx);
		assertEquals(40, SuperMethod.screen_offy);
		assertEquals(3, SuperMethod.MAP_SCALE_STATE);

		xiyou_Manager.setPlatformData(320, 480, 210, 1f);
		assertEquals(288, SuperMethod.MAP_WIN_H);
		assertEquals(0, SuperMethod.MAP_SCALE_STATE);
	}
}
