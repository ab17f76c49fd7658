/*
 * Runs the client's screen flow as a numbered state machine on static fields. change_GameState
 * records the previous state, initialises the new one, frees the pages the old one held, then
 * sweeps other idle pages through checkXiyouFree. Each frame, paintXiyouGame draws the current
 * state, or a popup menu in its place, and then draws any message box on top.
 * xiyouGameWinKeyHandler sends input in a fixed order: text-edit results first, then an open
 * message box, then an open popup, and otherwise the current state's handler. is_print and
 * need_check_free push page freeing back to the end of the frame so nothing a painter is using
 * gets freed.
 */
package com.dranoto.xyol.core.cGame;

import com.dranoto.xyol.android.XYOL_Activity;
import com.dranoto.xyol.core.beans.MsgBox;

public class xiyou_game extends SuperMethod {

	/**
	 * Current state number, read by the paint and key switches. change_GameState sets it, as do
	 * the two changTo methods. Cases 12, 13 and 14 of change_GameState set it back when their page
	 * does not exist.
	 */
	private static int gameState;

	/**
	 * State that was current before the latest change_GameState call. The end-of-change frees and
	 * cases 7, 12, 13, 14 and 20 use it to decide what to release or resize.
	 */
	private static int oldGameState;

	/**
	 * Holds whichever of states 7 or 10 was most recently left. changToOldGameState_MainPage
	 * returns to it.
	 */
	private static int oldGameState2;

	/**
	 * 类加载时记录的运行时间 (mrc_getUptime)
	 */
	protected static int classLoadUptime = mrc_getUptime();

	/**
	 * 是否正在绘制
	 */
	private static boolean is_print;

	/**
	 * 是否需要释放 新创建对象
	 */
	private static boolean need_check_free;
	
	/**
	 * Set by a type 2 event and cleared by the next type 3. A type 3 with no type 2 before it is
	 * dropped, but only on the path that reaches the state handlers.
	 */
	private static boolean mouse_has_down;

	/**
	 * 按钮点击事件
	 * 
	 * @param is_ok
	 */
	private static void sendMSG_BOX_act(boolean is_ok) {
		// Sends msgBox.act when is_ok is true and msgBox.act_cancel otherwise. Both are filled
		// when the box is set up.
		sendXiyouSendData(is_ok ? msgBox.act : msgBox.act_cancel, true);
	}

	// -----------------------释放-------------------------------
	/**
	 * 释放等级框内存框
	 */
	protected final static void free_levelup_box() {
		// The null check lets show_MSG_Box and close_MSG_Box call this whether or not a level-up
		// box exists.
		if (xy_levelup_box != null) {
			memset(xy_levelup_box);
			xy_levelup_box = null;
		}
	}

	/**
	 * 释放欲创建角色内存
	 */
	protected final static void free_page_create_role() {
		// Gives up the LStack sources and the bitmaps freed at priority 23, the same priority
		// every page free in this class releases.
		destroyLStackSrc();
		rm_resFreeBmpsByPrio(23);
	}

	/**
	 * 释放已有角色内存
	 */
	protected final static void free_page_sel_role() {
		destroyLStackSrc();
		rm_resFreeBmpsByPrio(23);
	}

	/**
	 * 释放选区页面内存
	 */
	protected final static void free_page_sel_area() {
		// Tolerates a page that was never built, which matters because checkXiyouFree calls this
		// in every state except 2.
		if (xy_page_sel_area != null) {
			memset(xy_page_sel_area);
			xy_page_sel_area = null;
		}

		rm_resFreeBmpsByPrio(23);
	}

	/**
	 * 释放主页面资源
	 */
	protected final static void free_page_main() {
		rm_resFreeBmpsByPrio(23);
	}

	/**
	 * 释放装备攻防内存
	 */
	protected final static void free_page_arming_set() {
		// Clears the page and drops its reference, then frees the shared priority-23 bitmaps.
		memset(xy_page_arming_set);
		xy_page_arming_set = null;
		rm_resFreeBmpsByPrio(23);
	}

	/**
	 * 释放主角信息内存
	 */
	protected final static void free_page_player_info() {
		// Deletes the scroll source only when scr_id is positive. It then clears the string
		// references in each line and button before dropping the arrays. Both loops run up to
		// line_count and but_count, so those counts must not go past the array lengths.
		if (xy_page_playerinfo != null) {
			if (xy_page_playerinfo.scr_id > 0) {
				deleteLStackSrc(xy_page_playerinfo.scr_id);
			}

			int i;
			for (i = 0; i < xy_page_playerinfo.line_count; i++) {
				xy_page_playerinfo.line_nrs[i].nr = null;
				xy_page_playerinfo.line_nrs[i].act_nr = null;
			}
			memset(xy_page_playerinfo.line_nrs);
			xy_page_playerinfo.line_nrs = null;

			for (i = 0; i < xy_page_playerinfo.but_count; i++) {
				xy_page_playerinfo.buts[i].name = null;
				xy_page_playerinfo.buts[i].sendData = null;
			}
			xy_page_playerinfo.buts = null;
			memset(xy_page_playerinfo);
			xy_page_playerinfo = null;
		}
		rm_resFreeBmpsByPrio(23);
	}

	// -----------------------提示信息框-------------------------------
	/**
	 * 显示双选提示框，按按钮发第一个行为
	 * 
	 * @param text
	 * @param butName
	 * @param actID
	 */
	protected static void show_MSG_SEL_Box(String text, String butName,
			int actID, int p1, int p2, int p3, int p4, int p5) {
		// memset runs before any field is filled, so nothing from the previous box (its buttons,
		// identifying, time) carries into this type 2 two-button box. The act is built from actID
		// and p1 to p5.
		memset(msgBox);
		msgBox.text = text;
		msgBox.but_name = butName;
		setSendData(msgBox.act, actID, p1, p2, p3, p4, p5);
		msgBox.sel_index = -1;
		msgBox.type = 2;
		// The height is the wrapped row count at width 170 times the text height plus 2, plus 70.
		// For example, 3 rows with text height 16 give 3*18+70 = 124. The box only accepts input
		// once msgBox.h reaches this value.
		msgBox.size = unicodeTextRow(text, 0, 170)
				* (getTextHeight() + 2) + 70;
		msgBox.draw_OK = 0;
		msgBox.h = 0;
		msgBox.net_cls = 0;
		msgBox.imgid = 0;
	}

	/**
	 * 显示单选提示框
	 * 
	 * @param text
	 */
	protected final static void show_MSG_Box(String text) {
		// Type 1 box with a single button. Unlike show_MSG_SEL_Box it does not reset msgBox, so
		// act and identifying keep their earlier values. It records the uptime that paintXiyouGame
		// uses to auto-close the box.
		free_levelup_box();
		msgBox.text = text;
		msgBox.type = 1;
		msgBox.sel_index = -1;
		msgBox.size = unicodeTextRow(text, 0, 170)
				* (getTextHeight() + 2) + 70;
		msgBox.draw_OK = 0;
		msgBox.h = 0;
		msgBox.net_cls = 0;
		msgBox.time = mrc_getUptime();
		msgBox.imgid = 0;
	}

	/**
	 * 关闭提示框 Cls Msg Box
	 */
	protected final static void close_MSG_Box() {
		// Type 0 makes paintXiyouGame draw the game state again. xy_ui_flush marks every UI part
		// to be redrawn and, in state 7, goes back to map sub-state 0.
		msgBox.h = 0;
		msgBox.type = 0;
		msgBox.text = "";
		xy_ui_flush();

		msgBox.imgid = 0;
		npcDialog.npc_net_wait = 0;

		// A popup that was open under the box gets state 1, so it draws again as a popup that is
		// not taking input.
		if (xyPopup.state != 0)
			xyPopup.state = 1;

		if (gameState == 10)
			arena_close_MSG_Box();

		// 如果是弹出消息为VIP标识时
		if (msgBox.identifying == 101) {
			// 重发特定
			boolean isReSend = false;
			// Either way the pending send is removed. Only when it is a VIP action is it sent
			// again with reSendXiyouData.
			int currSendActId = xiyou_Manager.getAbility_Netable()
					.getCurrSendActId();
			if (is_VIP_ACT_ID(currSendActId)) {
				isReSend = true;
				xiyou_Manager.getAbility_Netable().removeSend();
				reSendXiyouData();
			}
			if (!isReSend)
				xiyou_Manager.getAbility_Netable().removeSend();
		} else if (msgBox.identifying == 99) {
			// 返回主页面
			change_GameState(0);
		}


		// In state 4 this puts back a show_sel_h of 90 after xy_ui_flush has set it to 0.
		if (gameState == 4)
			npcDialog.show_sel_h = 90;
		free_levelup_box();

		// Replaces the 200 that xy_ui_flush set, so paint handlers that test for 200 skip their
		// full redraw on the next frame.
		xiyou_reFresh = 100;
	}

	protected final static void close_POPUP_Menu() {
		xyPopup.state = 0;
		xyPopup.h = 0;
		// A zero value stays zero. Only a nonzero value is raised to 200 so the screen under the
		// popup is fully redrawn.
		if (xiyou_reFresh != 0)
			xiyou_reFresh = 200;
	}

	/**
	 * Switches the map screen (state 7) between its sub-screens. Step 0 is the plain map; steps 1
	 * to 5 are the quick menu, player info, online-user list, NPC dialog and chat. Any other step
	 * is stored without setup.
	 */
	protected final static void change_MapSubState(int step) {
		int old_sub_state = gameMap_Sub_State;
		gameMap_Sub_State = step;
		// 初始化
		xiyou_timer = 0;

		// Runs whenever the previous sub-state was 0, even when step is also 0. p4 goes back to 0
		// straight after the send so later requests do not carry 10000.
		if (old_sub_state == 0) {
			sendData.p4 = 10000;
			sendXiyou(208);
			sendData.p4 = 0;
		}

		switch (step) {
		case 0:
			xyQmenu.isShow = false;
			chatRoom.reFresh = true;
			map_updateHelpTxt();
			map_close_MSG_Box();
			break;

		case 1:
			xy_init_menu();
			gameMap_Sub_State = 1;// 设置快捷菜单
			xy_ui_draw_ok = false;
			break;

		case 2:
			xy_init_UI_UserInfo();
			gameMap_Sub_State = 2;// 设置主角信息
			xy_ui_draw_ok = false;
			break;

		case 3:
			mapUserList.type = 0;
			xy_init_playerlist();
			gameMap_Sub_State = 3;// 设置地图在线用户列表
			break;

		case 4:
			npcDialog.h = 0;
			npcDialog.cont_draw_OK = 0; // 设置对话表格
			gameMap_Sub_State = 4;
			break;

		case 5:
			gameMap_Sub_State = 5;// 设置地图聊天界面
			xy_init_chatlist();
			break;
		}

		// Dialog data is kept while the dialog stays open and is freed only when leaving sub-state
		// 4 for another sub-state.
		if (old_sub_state == 4 && gameMap_Sub_State != 4) {
			free_dialog_data();
			rm_resFreeBmpsByPrio(23);
		}

		if (old_sub_state == 2)
			free_player_info_data();
	}

	/**
	 * Frees every page that does not belong to the current state. While a frame is painting it
	 * only sets need_check_free, and paintXiyouGame runs it once painting ends. Example: moving
	 * from state 14 to state 13 frees the player-info page and keeps the arming page.
	 */
	protected final static void checkXiyouFree() {
		if (is_print) {
			need_check_free = true;
			return;
		}

		if (gameState != 14 && !is_print
				&& xy_page_playerinfo != null)
			free_page_player_info();
		if (gameState != 12 && !is_print) {
			memset(xy_page_attpot_info);
			xy_page_attpot_info = null;
		}
		if (gameState != 13 && !is_print
				&& xy_page_arming_set != null) {
			free_page_arming_set();
		}
		if (gameState != 4 && !is_print) {
			memset(xy_page_sel_role);
			xy_page_sel_role = null;
		}
		if (gameState != 2 && !is_print)
			free_page_sel_area();
		if (gameState != 7 && !is_print)
			free_player_info_data();

		need_check_free = false;
	}

	/**
	 * Releases the player-info, arming and area-select pages and clears the taskbar help text.
	 */
	protected final static void freeForReset() {
		free_page_player_info();
		free_page_arming_set();
		free_page_sel_area();

		// Set to an empty string rather than null, so code that reads the help text still gets a
		// String.
		taskbar_xy_help_text = "";
	}

	// ****************************************************************
	// CHANGE STATE
	// ****************************************************************

	public final static int getGameState() {
		return gameState;
	}

	protected final static int getOldGameState() {
		return oldGameState;
	}

	protected final static int getOldGameState_MainPage() {
		return oldGameState2;
	}

	/**
	 * Sets the state directly: no init, no frees, and oldGameState is not updated.
	 */
	protected final static void changToOldGameState() {
		gameState = oldGameState;
	}

	protected final static void changToOldGameState_MainPage() {
		gameState = oldGameState2;
	}

	/**
	 * Example: while isUpdated is true, change_GameState(0) calls change_GameState(1) from inside.
	 * The inner call sets oldGameState to 0, so when the outer call carries on, it sees old state
	 * 0 and new state 1. Neither call then frees the main page, and checkXiyouFree runs twice.
	 */
	public final static void change_GameState(int _gameState) {
		int oldState = getGameState();
		oldGameState = oldState;
		gameState = _gameState;

		// Only states 7 and 10 count as a main page to go back to.
		if (oldState == 7 || oldState == 10)
			oldGameState2 = oldState;

		switch (gameState) {
		case -1: {
			xy_ui_draw_ok = false;
			setDelayFrame(50);
			break;
		}

		case 0: {
			xiyou_update = 0;
			if (XYOL_Activity.isUpdated)
				change_GameState(1);
			break;
		}

		case 1: {
			xiyou_Manager.getAbility_Netable().initNetable();
			net_SMOD_dst_ID = null;
			xiyou_Manager.getAbility_Netable().set_net_SMOD_dst_ID(
					net_SMOD_dst_ID);

			xy_ui_draw_ok = false;
			xy_sel_index = 0;
			xy_sel_step = 0;
			xy_sel_down_index = -1;
			xyPopup.y = -80;
			xyPopup.h = 0;
			break;
		}

		case 3:
			xy_init_CreateRole();
			break;

		case 4:
			xy_init_SelRole();
			break;

		case 5:
			// mapChange_type picks which enter-map request is sent. A type of 0 passes the target
			// from sendData.p1.
			if (mapChange_type == 0)
				sendXiyouIntData(201, sendData.p1, 0, 0, 0, 0,
						true); // 进入地图
			else if (mapChange_type == 129)
				sendXiyouIntData(1437, 30, 0, 0, 0, 0, true);
			else
				sendXiyou(100);

			break;

		case 6:
			map_setToMapFly();
			break;

		case 7:
			// Entering the map releases what the previous screen held: the world map from state
			// 20, or the LStack sources from role creation (3) or role selection (4).
			if (oldGameState == 20)
				free_world_map();
			else if (oldGameState == 3)
				destroyLStackSrc();
			else if (oldGameState == 4)
				destroyLStackSrc();

			chatRoom.reFresh = true;
			xyQmenu.isShow = false;

			map_init();
			change_MapSubState(0);
			break;

		case 8:
			xiyou_reFresh = 200;
			break;

		case 10:
			arena_init();
			break;

		case 12: {
			// States 12, 13 and 14 need their page built before the switch. Without it, the state
			// goes back and the method returns before any freeing, but oldGameState already holds
			// the state that was current.
			if (xy_page_attpot_info == null) {
				gameState = oldGameState;
				return;
			}

			// Re-entering state 12 from itself resets the layout sizes. Coming from 15 or 14 uses
			// a narrower background width of 110.
			if (oldGameState == 12) {
				xy_page_attpot_info.xy_page_bg_w = 120;
				xy_page_attpot_info.xy_page_tit_h = 26;
			} else if (oldGameState == 15
					|| oldGameState == 14) {
				xy_page_attpot_info.xy_page_bg_w = 110;
			}
			xy_init_AttPot_Page();
			break;
		}

		case 13: {
			if (xy_page_arming_set == null) {
				gameState = oldGameState;
				return;
			}

			if (oldGameState == 13) {
				xy_page_arming_set.xy_page_bg_w = 120;
				xy_page_arming_set.xy_page_tit_h = 25;
				xy_page_arming_set.xy_page_potsel_w = 200;
				xy_page_arming_set.xy_page_scan_y = 80;
			} else if (oldGameState == 15
					|| oldGameState == 14) {
				xy_page_arming_set.xy_page_bg_w = 110;
			}
			break;
		}

		case 14: {
			if (xy_page_playerinfo == null) {
				gameState = oldGameState;
				return;
			}

			if (oldGameState == 14) {
				// Re-entering state 14 resets its layout. Coming from 15 shrinks the background by
				// 10 pixels.
				xy_page_playerinfo.xy_page_bg_w = SCREEN_CENTRE_X;
				xy_page_playerinfo.xy_page_tit_h = 25;
				xy_page_playerinfo.xy_page_potsel_w = 112;
			} else if (oldGameState == 15) {
				xy_page_playerinfo.xy_page_bg_w = SCREEN_CENTRE_X - 10;
			}
			break;
		}

		case 15:
			gln_init();
			break;

		case 16:
			stamp_init();
			break;

		case 17:
			downloadFile_init();
			break;

		case 18:
			setDelayFrame(2);
			break;

		case 20:
			// Going to the world map from the map screen destroys the map first.
			if (oldGameState == 7) {
				map_destroyMapInfo();
				map_destroy();
			}

			xy_init_WorldMap();
			break;

		case 30:
			UserMod.init(30);
			break;

		case 31:
			UserMod.init(31);
			break;
		}

		// 旧状态处理
		if (oldGameState == 3) {
			free_page_create_role();
		} else if (oldGameState == 4) {
			free_page_sel_role();
		} else if (oldGameState == 2) {
			xy_ui_draw_ok = false;
			free_page_sel_area();
		} else if ((oldGameState == 0 || oldGameState == 1)
				&& (gameState != 0 && gameState != 1)) {
			free_page_main();
		}

		// Called from a painter, for example when case -1 moves to state 0, this only sets
		// need_check_free, because is_print is still true.
		checkXiyouFree();

		xy_ui_draw_ok = false;
		GC();
	}

	/**
	 * Clears every draw-done flag so the next frame repaints all UI parts.
	 */
	protected final static void xy_ui_flush() {
		xyQmenu.draw_OK = 0;
		xy_ui_draw_ok = false;
		xy_ui_draw_ok_2 = 0;
		chatRoom.reFresh = true;
		npcDialog.cont_draw_OK = 0;
		npcDialog.show_sel = 0;
		npcDialog.show_sel_h = 0;
		xiyou_reFresh = 200;

		if (getGameState() == 7)
			change_MapSubState(0);
	}

	private static void paintGameState() {
		switch (gameState) {
		// Shows the logo until the 50-frame delay set on entry runs out, then moves to state 0.
		case -1:// logo draw
			xiyou_map_ui.xy_Paint_State_LOGO();
			if (isDelayTimeOut())
				change_GameState(0);
			break;

		case 0:
			xy_Paint_State_MAIN();
			if (xy_ui_draw_VER_Detailed_Info)
				xiyou_Manager.getAbility_Basicable()
						.drawVersionDetailedInfo();
			break;

		case 1:// 游戏主页面及菜单系统
			xy_Paint_State_MENU();
			break;

		case 2:
			xy_Paint_State_SelArea();
			break;

		case 3:
			xy_Paint_State_CreateRole();
			break;

		case 4:
			xy_Paint_State_SelRole();
			break;

		case 5:
			map_to_map_paint();
			paintMapUi_chatArea(false);// 游戏界面的在线人数 喇叭数等
			break;

		case 6:
			// A value of 200 asks for a one-off full redraw of the map frame. Setting it to 100
			// means later frames redraw only the chat area under the animation.
			if (xiyou_reFresh == 200) {
				paintMapUi_topArea();
				map_paintMiniMap();
				map_paintSYS_MSG();
				paintMapUi_chatArea(false);
				xiyou_reFresh = 100;
			} else
				paintMapUi_chatArea(false);

			map_to_map_fly_paint();// 飞向地图界面动画
			break;

		// ...................................................................
		// 游戏主界面
		// ...................................................................
		case 7:
			if (gameMap_Sub_State == 0) {
				if (xyQmenu.isShow)
					paintMapUi_Qmenu();
				else {
					map_paint(); // 地图
					paint_MapUI_Nothing();
				}
			} else {
				// In a map sub-screen, a pending full refresh goes back to the plain map
				// (sub-state 0) instead of painting the sub-screen on that frame.
				if (xiyou_reFresh == 200) {
					change_MapSubState(0);
					xiyou_reFresh = 100;
				} else
					paint_MapUI(); // 地图子界面
			}

			break;

		case 8:// 地图第一显示
			if (xiyou_reFresh == 200) {
				xy_drawRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0);
				paintMapUi_topArea();
				map_paintMiniMap();
				map_paintSYS_MSG();
				paintMapUi_chatArea(false);
				xiyou_reFresh = 100;
			} else
				paintMapUi_chatArea(false);

			map_paintInitMap();
			break;

		case 10:
			arena_paint();
			break;

		case 11:
			arena_paintWaitActID();
			break;

		case 12:
			xy_Paint_State_ATTPOT();
			// The painter may leave state 12. The page is freed here because checkXiyouFree only
			// defers while is_print is set.
			if (gameState != 12) {
				memset(xy_page_attpot_info);
				xy_page_attpot_info = null;
			}
			break;

		case 13: // 装备设置
			xy_Paint_State_ARMINGSET();
			if (gameState != 13
					&& xy_page_arming_set != null)
				free_page_arming_set();
			break;

		case 14: // 角色信息
			xy_Paint_State_PLAYER_INFO();
			if (gameState != 14
					&& xy_page_playerinfo != null)
				free_page_player_info();
			break;

		case 15: // 履历
			gln_paint();
			break;

		case 16:
			paintMapUi_topArea();
			stamp_paint();
			break;

		case 17:
			if (xiyou_reFresh == 200) {
				xy_drawRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0);
				paintMapUi_topArea();
				map_paintMiniMap();
				map_paintSYS_MSG();
				paintMapUi_chatArea(false);
				xiyou_reFresh = 100;
			} else
				paintMapUi_chatArea(false);
			downloadFile_paint();
			break;

		case 18:
			// Waits out the 2-frame delay set on entry, then returns to the state the download
			// recorded in backState.
			if (isDelayTimeOut())
				change_GameState(downloadFile.backState);
			break;

		case 20:
			if (xiyou_reFresh == 200) {
				paint_MapUI_Nothing();
				xiyou_reFresh = 100;
			}
			xy_Paint_State_WorldMap();
			break;

		case 21:
			xy_Paint_State_ChatInput();
			break;

		case 30:
			UserMod.paint();
			break;

		case 31:
			UserMod.paint();
			break;
		}
	}

	/**
	 * Runs once per frame. It checks for a send timeout, paints with is_print set, then carries
	 * out any free that was put off.
	 */
	protected final static void paintXiyouGame() {
		if (isSendTimeout()) {
			sendTimeoutCB();
		}

		xiyou_update++;

		// is_print stays true while the frame paints, so a free requested during painting is
		// deferred to the sweep at the frame's end instead of pulling a page out from under the
		// painter.
		is_print = true;
		// The popup and the game state are painted only while no message box is open. An open
		// popup takes the place of the state painter.
		if (msgBox.type == 0) {
			if (xyPopup.state == 0)
				paintGameState();
			else if (xyPopup.state != 0) {
				if (xiyou_reFresh == 200)
					close_POPUP_Menu();
				xy_print_POPUP_MENU(); // 弹出菜单
			}
		}

		if (msgBox.type != 0) {
			xiyou_timer++;
			// Frame counter used while a box is open. It goes back to 0 after 50000.
			if (xiyou_timer > 50000)
				xiyou_timer = 0;

			if (msgBox.type == 17) {
				xy_print_Levelup_Box();
			} else {
				xy_print_Msg_Box();
			}

			// 单选提示框 10 秒后自动关闭
			if (msgBox.type == 1
					&& mrc_getUptime() - msgBox.time > 10000)
				close_MSG_Box();
		}

		is_print = false;
		if (need_check_free)
			checkXiyouFree();
	}

	/**
	 * 发送公共聊天消息 Sen Chat To Map
	 * 
	 * @param textA
	 */
	protected final static void send_Chat_Pub(String textA) {
		short actID = 1;
		chatRoom.reFresh = true;

		// 在聊天界面时
		if (gameMap_Sub_State == 5)
			actID = 0;

		sendXiyouData(260, chatRoom.type, actID, 0, 0, 0, textA,
				"", "", false);
	}

	/**
	 * The popup is 80 pixels wide and h tall. Rows are 28 pixels high starting 3 below its top.
	 * Example: with y=100, a release at 140 is in row 1 (131 < 140 < 159), and a release exactly
	 * on 131 hits no row. The first tap on a row selects it; a second tap sends its action if its
	 * actID is positive.
	 */
	private static void xy_PopupMenu_UP(int x, int y) {

		if (y >= xiyou_game.xyPopup.y && x >= xiyou_game.xyPopup.x
				&& x <= xiyou_game.xyPopup.x + 80
				&& y <= xiyou_game.xyPopup.y + xiyou_game.xyPopup.h) {

			for (short i = 0; i < xiyou_game.xyPopup.count; i++) {
				if (xiyou_game.xyPopup.y + 3 + i * 28 < y
						&& xiyou_game.xyPopup.y + 3 + (i + 1) * 28 > y) {
					if (xiyou_game.xyPopup.selected != i) {
						xiyou_game.xyPopup.selected = i;
						xiyou_game.xyPopup.state = 1;
					} else {
						// sel
						if (xiyou_game.xyPopup.menus[xiyou_game.xyPopup.selected].sendData.actID > 0) {
							sendXiyouSendData(
									xiyou_game.xyPopup.menus[xiyou_game.xyPopup.selected].sendData,
									true);
							xiyou_game.xyPopup.net_cls = 1;
						}
					}
					return;
				}
			}
		} else
			close_POPUP_Menu();
	}

	/**
	 * Only releases inside the 26-pixel button band count. The band starts at MAP_WIN_H/2 + 32 -
	 * h/2 + size - 35. Buttons are 66 wide: one button spans centre ±33, and a pair starts at
	 * centre -80 and centre +16.
	 */
	private static void xy_MsgBox_UP(int x, int y) {
		if (y >= (MAP_WIN_H / 2 + 32 - msgBox.h / 2 + msgBox.size - 35)
				&& y < (MAP_WIN_H / 2 + 32 - msgBox.h / 2 + msgBox.size - 35 + 26)) {
			msgBox.draw_OK = 0;
			if (msgBox.type == 1
					|| msgBox.type == 9) {
				if (x >= SCREEN_CENTRE_X - 33 && x <= SCREEN_CENTRE_X + 33) {
					close_MSG_Box();
				}
			} else if (msgBox.type == 5
					|| (msgBox.type == 17 && msgBox.act.actID == 0)) {
				if (x >= SCREEN_CENTRE_X - 33 && x <= SCREEN_CENTRE_X + 33) {
					if (msgBox.act.actID > 0) {
						sendMSG_BOX_act(true);
						msgBox.net_cls = 1;
						msgBox.sel_index = 1;
					} else
						close_MSG_Box();
				}
			} else if (msgBox.type == 2
					|| ((msgBox.type == 17) && msgBox.act.actID > 0)) {
				// OK CANCEL
				if (x >= SCREEN_CENTRE_X - 80
						&& x <= SCREEN_CENTRE_X - 80 + 66) {
					sendMSG_BOX_act(true);
					msgBox.net_cls = 1;
					msgBox.sel_index = 0;
				} else if (x >= SCREEN_CENTRE_X + 16
						&& x <= SCREEN_CENTRE_X + 16 + 66) {
					close_MSG_Box();
					msgBox.sel_index = 1;
				}
			} else if (msgBox.type == 3) {
				// OK CANCEL
				if (x >= SCREEN_CENTRE_X - 80
						&& x <= SCREEN_CENTRE_X - 80 + 66) {
					sendMSG_BOX_act(true);
					msgBox.net_cls = 1;
					msgBox.sel_index = 0;
				} else if (x >= SCREEN_CENTRE_X + 16
						&& x <= SCREEN_CENTRE_X + 16 + 66) {
					sendMSG_BOX_act(false);
					msgBox.net_cls = 1;
					msgBox.sel_index = 1;
				}
			} else if (msgBox.type == 4) {
				// Next Cancel
				if (x >= SCREEN_CENTRE_X - 110
						&& x <= SCREEN_CENTRE_X - 110 + 66) {
					sendMSG_BOX_act(true);
					msgBox.net_cls = 1;
					msgBox.sel_index = 0;
				} else if (x >= SCREEN_CENTRE_X - 33
						&& x <= SCREEN_CENTRE_X - 33 + 66) {
					sendMSG_BOX_act(false);
					msgBox.net_cls = 1;
					msgBox.sel_index = 1;
				} else
					close_MSG_Box();
			} else if (msgBox.type >= 20 && msgBox.type <= 99) {
				// 多按钮
				for (int i = 0; i < msgBox.but_sum; i++) {
					// The offset row is picked by but_sum - 1, so but_sum must be at least 1 and
					// within MsgBox.offx. A first release selects; a second activates or closes.
					if (x >= SCREEN_CENTRE_X - 33
							+ MsgBox.offx[msgBox.but_sum - 1][i]
							&& x <= SCREEN_CENTRE_X - 33
									+ MsgBox.offx[msgBox.but_sum - 1][i]
									+ 66) {
						// The first release on a button selects it. A second release sends its
						// action, or closes the box when actID is not positive.
						if (msgBox.sel_index != i)
							msgBox.sel_index = i;
						else {
							// sel
							if (msgBox.but_acts[i].actID > 0) {
								sendXiyouSendData(msgBox.but_acts[i], true);
								msgBox.net_cls = 1;
							} else
								close_MSG_Box();
						}
					}
				}
			} else if (msgBox.type == 100) {

				// Client-side boxes pass the button index (0 left, 1 right) to closeClientMsgBox
				// and send no action of their own.
				if (x >= SCREEN_CENTRE_X - 80
						&& x <= SCREEN_CENTRE_X - 80 + 66) {
					closeClientMsgBox(0);
				} else if (x >= SCREEN_CENTRE_X + 16
						&& x <= SCREEN_CENTRE_X + 16 + 66) {
					closeClientMsgBox(1);
				}
			} else if (msgBox.type == 101) {
				if (x >= SCREEN_CENTRE_X - 33 && x <= SCREEN_CENTRE_X + 33) {
					closeClientMsgBox(0);
				}
			}
		} else if (msgBox.type < 3) {
			// 关闭
			close_MSG_Box();
		}
	}

	/**
	 * Sends input to the handler for the current state. States 5, 6, 8 and 17 share the chat-area
	 * handler. States -1, 11 and 18 fall to default and ignore input.
	 */
	private static void xiyouGameState_WinKeyHandler(int eventId, int p0,
			int p1, int p2) {
		switch (gameState) {
		case 0:
			xy_KeyHandler_MAIN(eventId, p0, p1, p2);
			break;

		case 1:
			xy_KeyHandler_MAIN_MENU(eventId, p0, p1, p2);
			break;

		case 2:
			xy_KeyHandler_SelArea(eventId, p0, p1, p2);
			break;

		case 3:
			xy_KeyHandler_CREATEROLE(eventId, p0, p1, p2);
			break;

		case 4:
			xy_KeyHandler_SelROLE(eventId, p0, p1, p2);
			break;

		case 7: {
			if (gameMap_Sub_State == 0) {
				if (xyQmenu.isShow)
					xy_KeyHandler_QMENU(eventId, p0, p1, p2);
				else {
					// 地图
					map_WinKeyHandler(eventId, p0, p1, p2);
				}
			} else
				xy_KeyHandler_MapUI(eventId, p0, p1, p2);
			break;
		}

		case 5:
		case 6:
		case 8:
			chatArea_WinKeyHandler(eventId, p0, p1, p2);
			break;

		case 10:// 对打
			arena_winKeyHandler(eventId, p0, p1, p2);
			break;

		case 12: {
			xy_KeyHandler_ATTPOT(eventId, p0, p1, p2);
			break;
		}

		case 13: {
			xy_KeyHandler_ARMINGSET(eventId, p0, p1, p2);
			break;
		}
		case 14: {
			xy_KeyHandler_PLAYERINFO(eventId, p0, p1, p2);
			break;
		}

		case 15: {
			gln_WinKeyHandler(eventId, p0, p1, p2);
			break;
		}

		case 16:
			stamp_WinKeyHandler(eventId, p0, p1, p2);
			break;

		case 17:
			chatArea_WinKeyHandler(eventId, p0, p1, p2);
			break;

		case 20:
			xy_KeyHandler_WorldMap(eventId, p0, p1, p2);
			break;

		case 21:
			xy_KeyHandler_ChatInput(eventId, p0, p1, p2);
			break;

		case 30:
			UserMod.winKeyHandler(eventId, p0, p1, p2);
			break;

		case 31:
			UserMod.winKeyHandler(eventId, p0, p1, p2);
			break;
		default:
			break;
		}
	}

	/**
	 * 事件消息处理
	 * 
	 * @param data
	 * @param type
	 * @param p1
	 * @param p2
	 */
	protected final static void xiyouGameWinKeyHandler(int data, int type,
			int p1, int p2) {
		// Routes each event in priority order. Type 6 delivers a text-edit result. Otherwise an
		// open message box takes all input, then a popup in state 2, and anything left goes to the
		// current state.
		setRandomValue();

		// 文本输入
		if (type == 6) {
			if (!xiyou_isRun)
				xiyou_isRun = true;

			// p1 0 means the edit was confirmed, so its text goes to whichever state opened the
			// editor. p1 1 means it was cancelled, and the screen is only redrawn.
			if (p1 == 0) {
				String text = mrc_editGetText(xy_localEditHandle);

				if (text != null) {
					printLog(" pText=" + text);
					if (gameState == 15)
						gln_getInputData(text);
					else if (gameState == 7)
						send_Chat_Pub(text);
					else if (gameState == 21)
						xy_Chat_update_input(text);
					else if (gameState == 30)
						UserMod.inputString(text);
					else if (gameState == 31)
						UserMod.inputString(text);
				}
				chatRoom.reFresh = true;
				xy_ui_draw_ok = false;
			} else if (1 == p1) {// 取消编辑
				chatRoom.reFresh = true;
				xy_ui_draw_ok = false;
				xiyou_reFresh = 200;
			}
			// Cleared for both confirm and cancel, so a new edit can start.
			xiyou_isInputing = false;
		} else {
			// While a box is open, input is dropped during a network wait and until the box has
			// fully opened (h reaches size).
			if (msgBox.type != 0) {
				if (!xiyou_net_wait) {
					if (msgBox.h >= msgBox.size) {
						if (type == 1) {
							// Types 1 and 9 have one button, so any type 1 event closes them.
							if (msgBox.type == 1
									|| msgBox.type == 9) {
								close_MSG_Box();
							} else {
								switch (p1) {
								case 17:
									msgBox.draw_OK = 0;
									if (msgBox.type == 5
											|| (msgBox.type == 17 && msgBox.act.actID == 0)) {
										msgBox.sel_index = 1;
										if (msgBox.act.actID > 0) {
											sendMSG_BOX_act(true);
											msgBox.net_cls = 1;
										} else
											close_MSG_Box();
									} else if ((msgBox.type == 2)
											|| ((msgBox.type == 17) && msgBox.act.actID > 0)) {
										msgBox.sel_index = 1;
										msgBox.sel_index = 0;
										sendMSG_BOX_act(true);
										msgBox.net_cls = 1;
									} else if (msgBox.type == 100
											|| msgBox.type == 101) {
										closeClientMsgBox(0);
									} else if (msgBox.type == 3) {
										msgBox.sel_index = 1;
										msgBox.sel_index = 0;
										sendMSG_BOX_act(true);
										msgBox.net_cls = 1;
									} else if (msgBox.type == 4) {
										// Type 4 keeps three choices: index 0 sends the act, 1
										// sends act_cancel, 2 closes without sending.
										if (msgBox.sel_index == 0) {
											sendMSG_BOX_act(true);
											msgBox.net_cls = 1;
										} else if (msgBox.sel_index == 1) {
											sendMSG_BOX_act(false);
											msgBox.net_cls = 1;
										} else if (msgBox.sel_index == 2) {
											close_MSG_Box();
										}
									}
									break;

								case 18:
								case 31:
									msgBox.sel_index = 0;
									msgBox.draw_OK = 0;
									if (msgBox.type == 5) {
										if (msgBox.act.actID > 0) {
											sendMSG_BOX_act(true);
											msgBox.net_cls = 1;
										} else
											close_MSG_Box();
									} else if ((msgBox.type == 2)
											|| (msgBox.type == 17)) {
										msgBox.sel_index = 1;
										close_MSG_Box();
									} else if (msgBox.type == 100
											|| msgBox.type == 101) {
										closeClientMsgBox(1);
									} else if (msgBox.type == 3) {
										msgBox.sel_index = 1;
										sendMSG_BOX_act(false);
										msgBox.net_cls = 1;
									} else if (msgBox.type == 4) {
										close_MSG_Box();
									} else {
										// Any other type sends its act when one is set and closes
										// otherwise.
										if (msgBox.act.actID > 0) {
											sendMSG_BOX_act(true);
											msgBox.net_cls = 1;
										} else
											close_MSG_Box();
									}

									break;

								case 20:
									if (msgBox.type == 5
											|| (msgBox.type == 17 && msgBox.act.actID == 0)) {
										if (msgBox.act.actID > 0) {
											sendMSG_BOX_act(true);
											msgBox.net_cls = 1;
										} else
											close_MSG_Box();
									} else if ((msgBox.type == 2)
											|| ((msgBox.type == 17) && msgBox.act.actID > 0)) {
										if (msgBox.sel_index == 1) {
											close_MSG_Box();
										} else if (msgBox.sel_index == 0) {
											sendMSG_BOX_act(true);
											msgBox.net_cls = 1;
										}
									} else if (msgBox.type == 100
											|| msgBox.type == 101) {
										// Client-side boxes receive the highlighted index as the
										// button chosen.
										closeClientMsgBox(msgBox.sel_index);
									} else if (msgBox.type == 3) {
										if (msgBox.sel_index == 1) {
											sendMSG_BOX_act(false);
											msgBox.net_cls = 1;
										} else if (msgBox.sel_index == 0) {
											sendMSG_BOX_act(true);
											msgBox.net_cls = 1;
										}
									} else if (msgBox.type == 4) {
										if (msgBox.sel_index == 1) {
											sendMSG_BOX_act(false);
											msgBox.net_cls = 1;
										} else if (msgBox.sel_index == 0) {
											sendMSG_BOX_act(true);
											msgBox.net_cls = 1;
										} else if (msgBox.sel_index == 2) {
											close_MSG_Box();
										}
									}
									break;

								case 14:
									if (msgBox.type == 4) {
										// Type 4 moves the highlight one step down, stopping at 0;
										// code 15 moves it up, stopping at 2. Other boxes jump
										// straight to index 0 or 1.
										msgBox.sel_index--;
										if (msgBox.sel_index < 0)
											msgBox.sel_index = 0;
										msgBox.draw_OK = 0;
									} else if (msgBox.type == 101) {
										msgBox.sel_index = 0;
										msgBox.draw_OK = 0;
									} else {
										msgBox.sel_index = 0;
										msgBox.draw_OK = 0;
									}
									break;

								case 15:
									if (msgBox.type == 4) {
										msgBox.sel_index++;
										if (msgBox.sel_index > 2)
											msgBox.sel_index = 2;
										msgBox.draw_OK = 0;
									} else if (msgBox.type == 101) {
										msgBox.sel_index = 0;
										msgBox.draw_OK = 0;
									} else {
										msgBox.sel_index = 1;
										msgBox.draw_OK = 0;
									}
									break;
								}
							}
						} else if (type == 3)
							xy_MsgBox_UP(p1, p2);
					}
				}
			} else if (xyPopup.state == 2) {
				if (!xiyou_net_wait) {
					if (type == 0) {
						switch (p1) {
						case 17:
						case 20:
							if (xyPopup.menus[xyPopup.selected].sendData.actID > 0) {
								sendXiyouSendData(
										xyPopup.menus[xyPopup.selected].sendData,
										true);
								xyPopup.net_cls = 1;
							}
							break;

						// Selection wraps around. Example: with count 4, moving down from 0
						// selects 3, and moving up from 3 selects 0. State 1 makes the menu
						// redraw.
						case 12:
							xyPopup.selected--;
							if (xyPopup.selected < 0)
								xyPopup.selected = xyPopup.count - 1;
							xyPopup.state = 1;
							break;

						case 13:
							xyPopup.selected++;
							if (xyPopup.selected > xyPopup.count - 1)
								xyPopup.selected = 0;
							xyPopup.state = 1;
							break;

						case 18:
						case 31:
							close_POPUP_Menu();
							break;
						}
					} else if (type == 3) {
						xy_PopupMenu_UP(p1, p2);
					}
				}
			} else {
				// 只处理先按下后抬起的点击
				if (type == 2) {
					// Only a press followed by a release reaches the state handlers. A stray
					// release, such as one left over after a box closes, is ignored.
					mouse_has_down = true;
				} else if (type == 3) {
					if (!mouse_has_down) {
						return;
					}
					mouse_has_down = false;
				}
				xiyouGameState_WinKeyHandler(data, type, p1, p2);
			}
		}
	}

	/**
	 * Init Xiyou
	 */
	protected final static void xiyouGameInit() {
		// Sets gameState to -1 before change_GameState(-1), so oldGameState also starts at -1 and
		// no old-state free runs.
		chatRoom.AREA_Y = CHAT_AREA_Y;
		gameState = -1;

		chatRoom.type = 1;

		// The task action ID depends on whether the device reports touch input.
		if (xiyou_Manager.getAbility_Basicable().isTouch())
			xiyou_taskActID = 9900012; // 触屏
		else
			xiyou_taskActID = 9900013; // 非触屏

		SET_RECT(screenRect, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
		SET_RECT(screenRect2, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

		tool_init();
		// Starts the logo state with its 50-frame delay. Sub-state 0 is set afterwards, so the
		// first map entry starts from the plain map.
		change_GameState(-1);
		gameMap_Sub_State = 0;
	}

	protected static final void free_GLN_info_data() {// 履历
		memset(xy_GLN_info_item);
	}

	protected static final void free_player_info_data() {// 角色信息
		memset(xy_user_info_item);
	}

	/**
	 * map_destroyMap runs only when a world-map page exists, and the page reference is dropped
	 * afterwards.
	 */
	protected static final void free_world_map() {// 世界地图
		if (xy_page_worldmap != null) {
			map_destroyMap();
			memset(xy_page_worldmap);
			xy_page_worldmap = null;
		}
	}
	/**
	 * 清空聊天人数链表
	 */
	protected static final void free_chat_data() {
		memset(chatRoom.item);
	}
	/**
	 * 清空NPC聊天动态链表
	 */
	protected static final void free_dialog_data() {
		// Clears exactly 10 dialog entries and 8 menu items, so those arrays must hold at least
		// that many. Strings are set to "" rather than null, so later drawing still gets a String.
		deleteGifDB(npcDialog.npc_head);
		
		int i;
		// dialog
		for (i = 0; i < 10; i++) {
			npcDialog.dialog[i].type = 0;
			npcDialog.dialog[i].dialog = ""; // free dialog str
		}

		// sub_menu
		for (i = 0; i < 8; i++) {
			npcDialog.sel_item[i].state = 0;
			npcDialog.sel_item[i].mission_id = 0;
			npcDialog.sel_item[i].id = 0;
			npcDialog.sel_item[i].content = "";
		}
		npcDialog.sel_count = 0;

		npcDialog.type = 0;
		npcDialog.npc_id = 0;
	}
}
