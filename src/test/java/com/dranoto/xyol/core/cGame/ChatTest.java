package com.dranoto.xyol.core.cGame;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_SOFT_LEFT;
import static android.view.KeyEvent.KEYCODE_STAR;
import static org.junit.Assert.assertEquals;

import com.dranoto.xyol.android.Phone;
import com.dranoto.xyol.core.beans.Chat_Item;
import com.dranoto.xyol.stubs.StandIns;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Chat, through the client and the game server stand-in over HTTP. The server's lines outlive a
 * test, and the first test counts them, so the tests run in the order of their names.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChatTest {

	private Phone phone;

	@After
	public void stop() {
		StandIns.gameServer.failNext(0, false);
		phone.stop();
	}

	private void chatList() throws InterruptedException {
		Moves.until(phone, () -> xiyou_game.getGameState() == 7 && SuperMethod.gameMap_Sub_State == 5
				&& SuperMethod.xy_ui_draw_ok && !SuperMethod.xiyou_net_wait, "the chat list");
	}

	private void chatInput() throws InterruptedException {
		phone.key(KEYCODE_SOFT_LEFT);
		Moves.until(phone, () -> xiyou_game.getGameState() == 21 && SuperMethod.xy_ui_draw_ok, "the chat input");
	}

	@Test
	public void aTypedLineComesBackInTheListWithItsSenderAndOpensItsInfo() throws Exception {
		phone = Phone.start();
		Moves.enterMap(phone, "chat_line");
		phone.key(KEYCODE_STAR);
		chatList();
		// the world's lines: the area channel's one carries an attachment
		Chat_Item seen = SuperMethod.chatRoom.item[1];
		assertEquals(1, seen.type);
		assertEquals("行者", seen.name);
		assertEquals("谁和我一起去打小妖？", seen.content);
		assertEquals("[金箍棒]", seen.part_desc);
		phone.key(KEYCODE_DPAD_RIGHT);
		assertEquals(4, SuperMethod.chatRoom.type);

		// an empty line gets the game's own box and is not sent
		chatInput();
		phone.key(KEYCODE_SOFT_LEFT);
		Moves.box(phone, 1);
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.until(phone, () -> SuperMethod.msgBox.type == 0, "the box closed");

		phone.key(KEYCODE_STAR);
		chatList();
		chatInput();
		phone.key(KEYCODE_DPAD_CENTER);
		phone.text("你好");
		phone.key(KEYCODE_DPAD_DOWN);
		phone.key(KEYCODE_DPAD_CENTER);
		phone.key(KEYCODE_SOFT_LEFT);
		Moves.until(phone, () -> SuperMethod.chatRoom.size == 3, "the line back in the list");
		Chat_Item line = SuperMethod.chatRoom.item[2];
		assertEquals(4, line.type);
		assertEquals(SuperMethod.PC.mapUserInfo.name, line.name);
		assertEquals(SuperMethod.PC.mapUserInfo.ID, line.sendID);
		assertEquals("你好" + SuperMethod.XIYOU_LOADSTR(2131231429), line.content);

		// the sender's name opens its info
		phone.key(KEYCODE_STAR);
		chatList();
		phone.key(KEYCODE_DPAD_DOWN);
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.until(phone, () -> xiyou_game.getGameState() == 14 && !SuperMethod.xiyou_net_wait, "the sender's info");
		assertEquals(line.name, SuperMethod.xy_page_playerinfo.name);
	}

	@Test
	public void theSecondOfTwoLinesGoesOutWhenTheServerFailedTheFirst() throws Exception {
		phone = Phone.start();
		Moves.enterMap(phone, "chat_fail");
		phone.key(KEYCODE_STAR);
		chatList();
		phone.key(KEYCODE_DPAD_RIGHT);
		Moves.until(phone, () -> xiyou_Manager.getAbility_Netable().getCurrSendActId() == 0, "nothing left to send");
		// both lines are queued before the server, down for one request, answers the first
		StandIns.gameServer.failNext(1, false);
		synchronized (StandIns.gameServer) {
			synchronized (phone.canvas.getHolder()) {
				xiyou_game.send_Chat_Pub("一");
				xiyou_game.send_Chat_Pub("二");
			}
		}
		Moves.until(phone, () -> SuperMethod.chatRoom.size > 0
				&& "二".equals(SuperMethod.chatRoom.item[SuperMethod.chatRoom.size - 1].content), "the second line");
	}
}
