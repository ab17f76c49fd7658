/*
 * Drives the GLN pages through a Phone: each test opens a page from a map's menu, from the chat
 * input or, in one case, by handing a built answer straight to the parser. It then steers with
 * keys, taps or a drag and checks the page's selection, scroll and content. page waits until a
 * given page is drawn with no send pending, row reads the current tab's content, and tap scales
 * the game's coordinates to the canvas.
 */
package com.dranoto.xyol.core.cGame;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static org.junit.Assert.assertEquals;

import com.dranoto.xyol.android.Game_Canvas;
import com.dranoto.xyol.android.Phone;
import com.dranoto.xyol.stubs.Answer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The GLN pages (state 15) the stand-in fills: goods, a search field, the chat's attachment. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlnTest {

	/**
	 * Each test sets this with Phone.start before anything else, so stop can call it.
	 */
	private Phone phone;

	@After
	public void stop() {
		phone.stop();
	}

	/**
	 * Also waiting on xiyou_net_wait keeps the asserts from reading a page whose answer is still
	 * due.
	 */
	private void page(int id) throws InterruptedException {
		Moves.until(phone, () -> xiyou_game.getGameState() == 15 && SuperMethod.gln_page.ID == id && SuperMethod.xy_ui_draw_ok
				&& !SuperMethod.xiyou_net_wait, "the GLN page " + id);
	}

	/** The content of a row's second item on the current tab. */
	private static String row(int r) {
		// Goes by gln_tab, so the row is read on whichever tab is selected.
		return SuperMethod.gln_page.subTabs[xiyou_GLN.gln_tab].rowDatas[r].itemDatas[1].content;
	}

	@Test
	public void theGoodsListUsesAGoodsByItsOptionAndItsLinkTabOpensArming() throws Exception {
		phone = Phone.start();
		Moves.enterMap(phone, "gln_goods");
		Moves.menu(phone, RolePagesTest.GOODS);
		page(740);
		assertEquals(5, SuperMethod.gln_page.subTabs[0].type);
		assertEquals("数量 3", row(5));
		// Five downs take the selection from row 0 to row 5; the first centre opens its options
		// with option 0 chosen, the second uses it.
		for (int i = 0; i < 5; i++)
			phone.key(KEYCODE_DPAD_DOWN);
		phone.key(KEYCODE_DPAD_CENTER);
		assertEquals(0, xiyou_GLN.gln_option);
		phone.key(KEYCODE_DPAD_CENTER);
		// The null check keeps row from throwing while the page has no tabs set.
		Moves.until(phone, () -> SuperMethod.gln_page.subTabs != null && "数量 2".equals(row(5)), "one used");
		page(740);
		assertEquals(5, xiyou_GLN.gln_sel);
		phone.key(KEYCODE_DPAD_RIGHT);
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.until(phone, () -> xiyou_game.getGameState() == 13, "the arming page");
	}

	@Test
	public void theSearchFieldSendsTheTypedNameAndItsCloseButtonReturnsToTheMap() throws Exception {
		phone = Phone.start();
		Moves.enterMap(phone, "gln_search");
		String name = SuperMethod.PC.mapUserInfo.name;
		Moves.menu(phone, RolePagesTest.SEARCH);
		page(760);
		// the input field is the first item that can be chosen
		assertEquals(1, xiyou_GLN.gln_sel);
		phone.key(KEYCODE_DPAD_CENTER);
		phone.text(name);
		// The result page's title ends with the typed name; page 750 is then waited for.
		Moves.until(phone, () -> SuperMethod.gln_page.title != null && SuperMethod.gln_page.title.endsWith(name), "the result");
		page(750);
		assertEquals(name, SuperMethod.gln_page.subTabs[0].rowDatas[0].itemDatas[0].content);
		// back from a page that a page answered goes where the first one came from
		phone.key(KEYCODE_BACK);
		Moves.onMap(phone);

		Moves.menu(phone, RolePagesTest.SEARCH);
		page(760);
		// From the input field, one down reaches the close button.
		phone.key(KEYCODE_DPAD_DOWN);
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.onMap(phone);
	}

	@Test
	public void aListLongerThanThePageScrollsWithTheSelectionAndADragMovesIt() throws Exception {
		phone = Phone.start();
		Moves.until(phone, () -> xiyou_game.getGameState() == 0 && SuperMethod.xy_ui_draw_ok, "the title");
		// One tab of 30 rows, which is more than one page holds, handed to the parser on the title
		// screen; page(1) then waits for that page's ID.
		Answer a = new Answer().begin(47).h(1).s8("list").b(0).b(0).sd(0).b(1).b(1).b(2).s8("tab").b(0).h(30);
		for (int r = 0; r < 30; r++)
			a.b(1).b(0).b(0).s16("row " + r).b(0);
		GameParser.setReadData(a.bytes(), 0);
		page(1);
		// The selection starts at 0, so after as many downs as the page's rows it sits on the
		// first hidden row and the top scrolls to 1; with 10 rows per page, sel is 10 and top 1.
		int rows = xiyou_GLN.gln_pageRows(SuperMethod.gln_page.subTabs[0]);
		for (int i = 0; i < rows; i++)
			phone.key(KEYCODE_DPAD_DOWN);
		assertEquals(rows, xiyou_GLN.gln_sel);
		assertEquals(1, xiyou_GLN.gln_top);
		// a drag up of four 20 px steps moves four rows down, and its end is no tap
		int scale = Game_Canvas.width / SuperMethod.SCREEN_WIDTH;
		phone.drag(100 * scale, 200 * scale, 100 * scale, 100 * scale);
		assertEquals(rows + 4, xiyou_GLN.gln_sel);
		assertEquals(5, xiyou_GLN.gln_top);
		assertEquals(-1, xiyou_GLN.gln_option);
	}

	/** Taps the point of the game's own screen. */
	private void tap(int x, int y) throws InterruptedException {
		// Integer ratio of canvas width to game width: at 2, the game point (10, 20) is tapped at
		// (20, 40).
		int scale = Game_Canvas.width / SuperMethod.SCREEN_WIDTH;
		phone.tap(x * scale, y * scale);
	}

	@Test
	public void theChatAttachmentIsChosenOnTheGoodsPage() throws Exception {
		phone = Phone.start();
		Moves.enterMap(phone, "gln_chat");
		// the area channel's tab, then its input
		tap(SuperMethod.SCREEN_WIDTH - 110, SuperMethod.chatRoom.AREA_Y + 10);
		tap(SuperMethod.SCREEN_WIDTH - 10, SuperMethod.SCREEN_HEIGHT - 20);
		Moves.until(phone, () -> xiyou_game.getGameState() == 21 && SuperMethod.xy_ui_draw_ok, "the chat input");
		// Three downs reach the attachment item, whose centre opens the goods page; two more
		// centres there choose the goods and bring its name back into the input.
		for (int i = 0; i < 3; i++)
			phone.key(KEYCODE_DPAD_DOWN);
		phone.key(KEYCODE_DPAD_CENTER);
		page(740);
		phone.key(KEYCODE_DPAD_CENTER);
		phone.key(KEYCODE_DPAD_CENTER);
		Moves.until(phone, () -> xiyou_game.getGameState() == 21 && !SuperMethod.xiyou_net_wait, "the chat input");
		assertEquals(1, SuperMethod.npcDialog.npc_head);
		assertEquals("青铜剑", SuperMethod.xy_edit_2);
	}
}
