package com.dranoto.xyol.core.cGame;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dranoto.xyol.android.Phone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Areas and roles, through the client and the game server stand-in over HTTP. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoleTest {

	private Phone phone;

	@After
	public void stop() {
		phone.stop();
	}

	@Test
	public void areaThenCreateRolesThenChooseOne() throws Exception {
		phone = Phone.start();
		Moves.register(phone, "role_a", "pw");

		// the first area, at the stand-in's address on this machine; no role yet
		assertTrue(SuperMethod.xy_page_sel_area.arealist[0].smod_id.startsWith("http://127.0.0.1:"));
		// the seven areas fill the one page of this screen: neither the key nor the page arrow pages on past them
		phone.key(KEYCODE_DPAD_RIGHT);
		assertEquals(0, SuperMethod.xy_page_sel_area.page_top_index);
		phone.tap(SuperMethod.SCREEN_CENTRE_X + 80, SuperMethod.SCREEN_HEIGHT - 64);
		assertEquals(0, SuperMethod.xy_page_sel_area.page_top_index);
		assertEquals(0, SuperMethod.xy_sel_index);
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.createScreen(phone);
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.roleList(phone);
		assertTrue(SuperMethod.xy_page_sel_role.roles[0].id > 0);
		assertEquals(0, SuperMethod.xy_page_sel_role.roles[1].id);

		// a free slot leads to the create screen; the new role joins the list
		phone.key(KEYCODE_DPAD_RIGHT);
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.createScreen(phone);
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.roleList(phone);
		assertTrue(SuperMethod.xy_page_sel_role.roles[1].id > SuperMethod.xy_page_sel_role.roles[0].id);

		// choosing a role enters its map
		int chosen = SuperMethod.xy_page_sel_role.roles[SuperMethod.xy_sel_index].id;
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.onMap(phone);
		assertEquals(1000011, SuperMethod.mapInfo.ID);
		assertEquals(chosen, SuperMethod.PC.mapUserInfo.ID);
	}
}
