package com.dranoto.xyol.core.cGame;
import com.dranoto.xyol.android.R;
import com.dranoto.xyol.core.beans.SendData;
import com.dranoto.xyol.core.beans.page_item_Point;
import com.dranoto.xyol.core.model.Rect;

public class xiyou_map_ui extends SuperMethod {
	/* 页面各控件的触点 */
	private static page_item_Point[] xy_page_points = page_item_Point.createBeanArray(128);
	private static final int[] offy = { 40, 77, 95, 150, 188, 200, 250, 270, 273, 300, 330, 350 };
	private static int xy_sel_index2;
	private static int xy_ui_info_h;

	// 绘制装备设置页面，选中项说明过长时滚动显示
	protected static final void xy_Paint_State_ARMINGSET() {
		if (xy_page_arming_set == null) {
			return;
		}
		// Wraps the frame counter so it stays bounded.
		xiyou_timer++;
		if (xiyou_timer > 50000) {
			xiyou_timer = 0;
		}

		// The whole page is drawn once when it has scanned to 90, and only changed parts after
		// that.
		if (!xy_ui_draw_ok && xy_page_arming_set.xy_page_scan_y >= 90) {// 绘制ui
			paint_PageArmingSet_flush();
			xy_ui_draw_ok = true;
			if (xy_page_arming_set.xy_page_arming_sel_state == 1) {
				paint_ArmingSet_Arm_List_All();
			}
			// Restarts the description scroll from its pause position.
			xyQmenu.x = -20;
		} else {
			String tmpS = null;
			if (xy_page_arming_set.xy_page_arming_sel_state == 1) {
				paint_ArmingSet_Arm_List();
				if (xy_page_arming_set.xy_page_arming_sel > 0) {
					if (xy_page_arming_set.arming_type_index1 != null) {
						// The selection is 1-based, and 0 means nothing is selected.
						if (xy_page_arming_set.arming_type_index1[xy_page_arming_set.xy_page_arming_sel - 1].id > 0) {
							if (xy_page_arming_set.arming_type_index1[xy_page_arming_set.xy_page_arming_sel - 1].kx != null) {
								tmpS = xy_page_arming_set.arming_type_index1[xy_page_arming_set.xy_page_arming_sel - 1].kx;
							}
						}
					}
				}

			} else {
				paint_PageArmingSet();
				if (xy_page_arming_set.xy_page_potsel_w == SCREEN_WIDTH) {
					if (xy_page_arming_set.xy_page_scan_y >= 90) {
						// profile_id is 1-based, and 0 marks an empty slot.
						if (xy_page_arming_set.profile_id[xy_sel_index] > 0) {
							if (xy_page_arming_set.arming_infos[xy_page_arming_set.profile_id[xy_sel_index] - 1].kx != null) {
								tmpS = xy_page_arming_set.arming_infos[xy_page_arming_set.profile_id[xy_sel_index] - 1].kx;
							}
						}
					}
				}
			}
			if (tmpS != null) {
				int zi_wei = getTextWidth(tmpS);
				// Text scrolls only when it is wider than the 120 px box.
				if (zi_wei > 120) {
					Rect rect = rectTemp;
					int d_x = 0;
					// The scroll offset stays 0 while xyQmenu.x is negative, so long text holds
					// still for 20 frames after each reset. It then slides left one pixel per
					// frame until only the last 50 px remain. For a 200 px text, the offset runs
					// from 0 to -150 and then restarts.
					if (xyQmenu.x < 0) {
						d_x = 0;
					} else {
						d_x = -xyQmenu.x;
					}
					xyQmenu.x++;
					if (xyQmenu.x > zi_wei - 50) {
						xyQmenu.x = -20;
					}
					xy_drawRect(50, screen_offy_2 + 232, 120, 13, 2637888);
					SET_RECT(rect, 50, screen_offy_2 + 218, 120, 70);
					xy_drawTextLeftRect(tmpS, d_x + 50, screen_offy_2 + 233, rect, 16777215);
				}
			}
		}
	}

	protected final static void paint_MapUI() {
		xiyou_timer++;
		if (xiyou_timer > 50000) {
			xiyou_timer = 0;
		}
		switch (gameMap_Sub_State) {
		case 1:
			// The menu width grows to 82 px per column, and the full draw happens once that width
			// is reached.
			if (!xy_ui_draw_ok && ui_menu.w == ui_menu.lay * 82) {
				paintMapUi_menu_All();
				xy_ui_draw_ok = true;
			} else {
				paintMapUi_menu();
			}
			break;
		case 2:
			if (!xy_ui_draw_ok && xy_ui_info_h == 208) {
				paintMapUi_Userinfo_All();
				xy_ui_draw_ok = true;
			} else {
				paintMapUi_Userinfo();
			}
			break;
		case 3:
			paintMapUi_playlist();
			break;
		case 4:
			print_npc_dialog();
			break;
		case 5:
			xy_print_Game_State_Chat_List();
			break;
		default:
			break;
		}
	}

	protected final static void paint_MapUI_Nothing() {
		if (chatRoom.reFresh) {
			paintMapUi_topArea();
			map_paintMiniMap();
		}
		// The system message is painted on two of every three update ticks.
		if (xiyou_update % 3 >= 1) {
			map_paintSYS_MSG();
		}
		paintMapUi_chatArea(true);
	}

	/* 菜单选择确认 */
	protected static final void xy_MENU_SEL() {

		// The main menu uses xy_sel_index and a submenu uses xy_sel_index2. Type 99 items are
		// never sent.
		if (ui_menu.p == 0) // 主菜单
		{
			if (ui_menu.menus[xy_sel_index].sendData.actID > 0) {
				if (ui_menu.menus[xy_sel_index].type != 99) {
					sendXiyouSendData(ui_menu.menus[xy_sel_index].sendData, true);
				}
			} else {
				// An entry without a request opens its submenu as the second column.
				ui_menu.lay = 2;
				ui_menu.p = ui_menu.menus[xy_sel_index].ID;
				xy_set_menu_count_and_index();
				xy_sel_index2 = ui_menu.lay_first_index;
				xy_ui_draw_ok = false;
			}
		} else {
			if (ui_menu.menus[xy_sel_index2].sendData.actID > 0) {
				if (ui_menu.menus[xy_sel_index2].type != 99) {
					sendXiyouSendData(ui_menu.menus[xy_sel_index2].sendData, true);
				}
			}
		}
	}

	/** npc对话选择项确认 */
	private static void xy_NPC_Dialog_Sel_SEL() {
		// An option without its own request sends the default 205 request. The option's mission id
		// overrides the dialog's when it is above 0.
		if (npcDialog.sel_item[npcDialog.sel_index].sendData.actID == 0) {// 如果是空数据，默认的操作
			int mission_id = npcDialog.mission_id;
			if (npcDialog.sel_item[npcDialog.sel_index].mission_id > 0) {
				mission_id = npcDialog.sel_item[npcDialog.sel_index].mission_id;
			}

			sendXiyouIntData(205, npcDialog.npc_id, npcDialog.sel_item[npcDialog.sel_index].id, mission_id, 0, 0, true);
		} else {// 如果有指定数据
			sendXiyouSendData(npcDialog.sel_item[npcDialog.sel_index].sendData, true);
		}
	}

	/*** npc对话框翻页，最后一页时按类型处理 */
	private static void xy_NPC_Dialog_Sel() {
		if (npcDialog.index < npcDialog.count - 1) {
			npcDialog.cont_dis = 5;
			npcDialog.index++;
			npcDialog.cont_draw_OK = 0;
		} else {
			// On the last page, type 0 closes the dialog, type 1 sends request 205 with option 0,
			// and type 2 shows the options.
			if (npcDialog.type == 0) {
				change_MapSubState(0);
			}
			if (npcDialog.type == 1) {
				sendXiyouIntData(205, npcDialog.npc_id, 0, npcDialog.mission_id, 0, 0, true);
			} else if (npcDialog.type == 2) {
				npcDialog.show_sel = 1;
				npcDialog.cont_draw_OK = 0;
			}
		}
	}

	/**
	 * 一般在npc对话结束后，关闭对话框
	 * 
	 * **/
	private static void closeNpcDialog() {
		// Below level 10, tapping outside never closes the dialog.
		if (PC.mapUserInfo.level >= 10) {
			change_MapSubState(0);
		}
	}

	private static void xy_NPC_Dialog_MouseUP(int x, int y) {
		// Taps are ignored while a network reply is pending.
		if (npcDialog.npc_net_wait != 0) {
			return;
		}

		int NPC_Dialog_h = npcDialog.h;
		// The dialog is centred in the map window and pushed 32 px down. For MAP_WIN_H 300 and h
		// 200, offy is 82.
		int offy = (MAP_WIN_H - NPC_Dialog_h) / 2;
		offy += 32;
		if (npcDialog.show_sel == 0) {
			if (y >= offy && y <= offy + NPC_Dialog_h) {
				/** 点击后显示下一页对话内容 */
				xy_NPC_Dialog_Sel();
			} else {
				closeNpcDialog();
			}
		} else {

			// Options begin 99 px below offy, in 20 px rows, with at most 8 options. The first tap
			// on a row selects it and a second tap on the same row confirms it.
			int sel_y = offy - 61 + 140; // 选择项的开始区域绘制
			sel_y += 20;
			int sel_x = (SCREEN_WIDTH - npcDialog.sel_w) / 2;
			if (x >= sel_x && x <= sel_x + npcDialog.sel_w && y >= offy) {
				for (int i = 0; i < 8 && i < npcDialog.sel_count; i++) {
					if (y > sel_y && y < sel_y + 20) {
						if (npcDialog.sel_index != i) {
							npcDialog.sel_index = i;
							npcDialog.cont_draw_OK = 0;
						} else {
							xy_NPC_Dialog_Sel_SEL();
						}
						return;
					}
					sel_y += 20;
				}
			} else {
				if (y >= chatRoom.AREA_Y && PC.mapUserInfo.level > 9) {
					change_MapSubState(0);
				}
			}
		}
	}

	private static void playerListKeyOk() {
		xy_ui_draw_ok = false;
		doPlayerList(2);
	}

	private static void playerListKeyUp() {

		xy_ui_draw_ok = false;
		if (mapUserList.seleIndex > 0) {
			mapUserList.seleIndex--;
		} else {
			if (mapUserList.startIndex > 0) {
				mapUserList.startIndex--;
				if (mapUserList.type == 0) {
					if (mapPcList[mapUserList.startIndex].mapUserInfo.ID > 0) {
						mapUserList.currIndex--;
					} else {
						playerListKeyUp();
					}
				} else if (mapUserList.type == 1) {
					// Only entries that pass the current type's test are counted in currIndex,
					// while startIndex is the raw array index. Non-matching entries are skipped by
					// recursing, which ends at index 0.
					if (mapNpcList_npcList[mapUserList.startIndex].ID > 0 && mapNpcList_npcList[mapUserList.startIndex].roleType == 2) {
						mapUserList.currIndex--;
					} else {
						playerListKeyUp();
					}
				} else if (mapUserList.type == 2) {
					if (mapNpcList_npcList[mapUserList.startIndex].ID > 0 && mapNpcList_npcList[mapUserList.startIndex].roleType == 1) {
						mapUserList.currIndex--;
					} else {
						playerListKeyUp();
					}
				}
			}
		}
	}

	private static void playerListKeyDown() {
		xy_ui_draw_ok = false;
		if (mapUserList.seleIndex < mapUserList.currPageMax - 1) {
			mapUserList.seleIndex++;
		} else {
			if (mapUserList.currIndex < mapUserList.currCounts - mapUserList.currPageMax) {
				mapUserList.startIndex++;
				if (mapUserList.type == 0) {
					// Non-matching entries are skipped by recursing with the same test as the up
					// key, so currIndex keeps counting only matching entries.
					if (mapPcList[mapUserList.startIndex].mapUserInfo.ID > 0) {
						mapUserList.currIndex++;
					} else {
						playerListKeyDown();
					}
				} else if (mapUserList.type == 1) {
					if (mapNpcList_npcList[mapUserList.startIndex].ID > 0 && mapNpcList_npcList[mapUserList.startIndex].roleType == 2) {
						mapUserList.currIndex++;
					} else {
						playerListKeyDown();
					}
				} else if (mapUserList.type == 2) {

					if (mapNpcList_npcList[mapUserList.startIndex].ID > 0 && mapNpcList_npcList[mapUserList.startIndex].roleType == 1) {
						mapUserList.currIndex++;
					} else {
						playerListKeyDown();
					}
				}
			}
		}
	}

	private static void changePlayerListType() {
		// The list type cycles 0, 1, 2, and stepping past 2 closes the list.
		mapUserList.type++;
		if (mapUserList.type > 2) {
			change_MapSubState(0);
		} else {
			xy_init_playerlist();
			xy_ui_draw_ok = false;
		}
	}

	private static void xy_PLAYERLIST_MouseUP(int x, int y) {
		int pos_x = SCREEN_WIDTH - ui_menu.w;
		int pos_y = chatRoom.AREA_Y - 195;
		// The list area has an up band at 30 to 50, six 20 px rows at 50 to 170, and a down band
		// at 170 to 190. For example, y at pos_y+95 selects row 2.
		if (y < 32 && x > 180) {
			changePlayerListType();
		} else if (x >= pos_x && y > pos_y + 30 && y < pos_y + 50) {
			playerListKeyUp();
		} else if (x >= pos_x && y > pos_y + 170 && y < pos_y + 190) {
			playerListKeyDown();
		} else if (x >= pos_x && y >= pos_y + 50 && y <= pos_y + 170) {
			int sel = (y - pos_y - 50) / 20;
			if (sel >= 0 && sel < mapUserList.currPageMax) {
				mapUserList.seleIndex = sel;
				playerListKeyOk();
			}
		} else {
			change_MapSubState(0);
		}
	}

	private static void xy_MENU_MouseUP(int x, int y, boolean isDoAction) {
		// Taps right of the open 82 px columns close the menu, and so do main-menu taps below the
		// chat area.
		if ((ui_menu.p == 0 && y > chatRoom.AREA_Y) || x > ui_menu.lay * 82) {
			change_MapSubState(0);
		} else {
			int t_x = (ui_menu.lay - 1) * 82;
			int p1_count = 0;
			for (int i = 0; i < ui_menu.count; i++) {
				if (ui_menu.menus[i].p_id == 0) {
					p1_count++;
				}
			}
			// The main menu column is anchored above the chat area, with 21 px per top-level item
			// (p_id 0). For 4 items and AREA_Y 400, t_y1 is 284 and the rows span y 309 to 393.
			int t_y1 = chatRoom.AREA_Y - 25 - 7 - p1_count * 21;
			if (ui_menu.p > 0) {
				if (x > t_x && x < t_x + 82 && y > ui_menu.lay2_y + 25 && y < ui_menu.lay2_y + 25 + ui_menu.count_lay * 21) {
					int sel = (y - ui_menu.lay2_y - 25) / 21;
					if (sel < ui_menu.count_lay) {
						xy_sel_index2 = ui_menu.lay_first_index + sel;
						if (isDoAction) {
							xy_MENU_SEL();
						}
						xy_ui_draw_ok = false;
					}
				} else {
					// A tap outside the submenu column returns to the main menu.
					ui_menu.p = 0;
					ui_menu.lay = 1;
					xy_set_menu_count_and_index();
					ui_menu.prt_map = 1;
					xy_ui_draw_ok = false;
				}
			} else {
				if (x < 82 && y > t_y1 + 25 && y < t_y1 + 25 + p1_count * 21) {
					int sel = (y - t_y1 - 25) / 21;
					if (sel < p1_count) {
						xy_sel_index = sel;
						if (isDoAction) {
							xy_MENU_SEL();
						}
						xy_ui_draw_ok = false;
					}
				}
			}
		}
	}

	private static void xy_sub_state_MouseUP(int x, int y) {
		if (y > 200) {
			change_MapSubState(0);
		} else {
			if (y > 82 && y < 135 && x > SCREEN_CENTRE_X && x < SCREEN_CENTRE_X + 38) {
				if (xy_user_info_page > 0) {
					xy_user_info_page--;
					xy_reset_info();
					xy_ui_draw_ok = false;
					xy_user_info_page_x = -25;
				}
			} else if (y > 82 && y < 135 && x > SCREEN_CENTRE_X + 100) {
				// Pages run from 0 to myAssistant_count.
				if (xy_user_info_page < myAssistant_count && myAssistant_count > 0) {
					xy_user_info_page++;
					xy_reset_info();
					xy_ui_draw_ok = false;
					xy_user_info_page_x = 25;
				}
			} else if (y > 13 && y < 33 && x > 9 && x < 95) {
				if (xy_sel_index > 0) {
					xy_sel_index--;
					if (xy_sel_index < xy_user_info_page_idx) {
						xy_user_info_page_idx = xy_sel_index;
					}
					xy_ui_draw_ok = false;
				}
			} else if (y > 160 && y < 182 && x > 50 && x < 138) {
				if (xy_sel_index < xy_user_info_item_count - 1) {
					xy_sel_index++;
					// Six rows are visible, and the window moves so the selection stays in view.
					if (xy_sel_index > xy_user_info_page_idx + 6 - 1) {
						xy_user_info_page_idx = xy_sel_index - 5;
					}
					xy_ui_draw_ok = false;
				}
			}

			else if (y > 36 && y < 158 && x < SCREEN_CENTRE_X) {
				int j = 0;
				int t_y;
				for (int i = xy_user_info_page_idx; i < xy_user_info_item_count && i < xy_user_info_page_idx + 6; i++) {
					// Rows are 20 px apart from y 40, shifted by how far the panel height differs
					// from its open height of 208. Only items with text take a row, so j lags i
					// when an item's text is null.
					t_y = j * 20 + 40 + (xy_ui_info_h - 208);
					if (xy_user_info_item[i].txt != null) {
						if (y > t_y && y < t_y + 19) {
							if (xy_sel_index != i) {
								xy_sel_index = i;
								xy_ui_draw_ok = false;
							} else {
								if (xy_user_info_item[xy_sel_index].sendData.actID > 0) {
									sendXiyouSendData(xy_user_info_item[xy_sel_index].sendData, true);
									// Id 999 also clears notify_type.
									if (xy_user_info_item[xy_sel_index].id == 999) {
										notify_type = 0;
									}
								}
							}
						}
						j++;
					}
				}

			}

		}

	}

	/* 聊天列表触屏处理 */
	private static void xy_Chat_List_MouseUP(int x, int y) {
		// Taps are ignored until the list has been fully drawn.
		if (xy_ui_draw_ok) {
			if (y < 20) {
				change_MapSubState(0);
			} else if (y >= SCREEN_HEIGHT - 29 && y <= SCREEN_HEIGHT - 5) {
				if (x >= 8 && x <= 75 && chatRoom.type != 0) {
					xy_init_ChatInput();
					change_GameState(21);
					xiyou_showLocalInput(XIYOU_LOADSTR(R.string.STR_XY_FY), "", 0, 100);
				} else if (x >= SCREEN_CENTRE_X - 33 && x <= SCREEN_CENTRE_X + 33) {
					sendXiyouNullData(66, false);
					chatRoom.list_loading = 1;
				} else if (x >= SCREEN_WIDTH - 71 && x <= SCREEN_WIDTH) {
					sendXiyouNullData(66, false);
					change_MapSubState(0);
				}
			} else if (y < 30 || y > 54 || x < SCREEN_WIDTH - 126) {
				for (int i = 0; i < 20; i++) {
					// An x1 of 0 ends the hit list, and at most 20 entries are checked.
					if (xy_page_points[i].x1 == 0) {
						break;
					}
					if (x >= xy_page_points[i].x1 && x <= xy_page_points[i].x2 && y >= xy_page_points[i].y1 && y <= xy_page_points[i].y2) {
						xy_sel_index = xy_page_points[i].index;
						// An index of 100 or more marks an item link on chat item index-100. A
						// lower index names a message sender, and 40 or more falls back to item 0.
						if (xy_sel_index >= 100) {
							sendXiyouIntData(6600, chatRoom.item[xy_sel_index - 100].part_type, chatRoom.item[xy_sel_index - 100].part_id, 0, 0, 0, true);
						} else {
							if (xy_sel_index >= 40) {
								xy_sel_index = 0;
							}
							sendXiyouIntData(780, chatRoom.item[xy_sel_index].sendID, 0, 0, 0, 0, true);
						}
						break;
					}
				}
			} else {
				if (x > SCREEN_WIDTH - 14 - 28) {
					changChatArea(0);
				} else if (x > SCREEN_WIDTH - 14 - 56) {
					changChatArea(5);
				} else if (x > SCREEN_WIDTH - 14 - 84) {
					changChatArea(4);
				} else {
					changChatArea(1);
				}

			}
		}
	}

	/* 从玩家信息页面返回： 有返回数据时发送该数据，没有则关闭信息页 */
	protected static final void xy_PAGE_DO_BACK(final SendData sendData) {
		// Sends the return request if there is one, otherwise closes the page and goes back to
		// game state 7.
		if (sendData.actID > 0) {
			sendXiyouSendData(sendData, true);
		} else {
			change_MapSubState(0);
			change_GameState(7);
		}
	}

	/* 玩家信息选项的选择确认 */
	protected static final void xy_PLAYERINFO_sel() {
		// A sel_line of -1 means the button rows have focus, and 0 or more means a text line has
		// focus.
		if (xy_page_playerinfo.sel_line == -1) {
			if (xy_page_playerinfo.buts[xy_page_playerinfo.sel_but].sendData.actID > 0) {
				sendXiyouSendData(xy_page_playerinfo.buts[xy_page_playerinfo.sel_but].sendData, true);
			}
		} else if (xy_page_playerinfo.sel_line >= 0) {
			if (xy_page_playerinfo.line_nrs[xy_page_playerinfo.sel_line].sendData.actID > 0) {
				sendXiyouSendData(xy_page_playerinfo.line_nrs[xy_page_playerinfo.sel_line].sendData, true);
			}
		}
	}

	/**
	 * 玩家信息返回
	 */
	protected static final void xy_PLAYERINFO_rtn() {
		// -9 leaves neither a button nor a line selected.
		xy_page_playerinfo.sel_line = -9;
		xy_ui_draw_ok = false;
		xy_PAGE_DO_BACK(xy_page_playerinfo.sendData);
	}

	/* 玩家信息上键 */
	protected static final void xy_PLAYERINFO_up() {
		// Buttons are laid out 4 per row, rounded up, so 6 buttons take 2 rows. These rows share
		// the 8-row scroll window with the text lines.
		int but_l = (xy_page_playerinfo.but_count / 4);
		if (xy_page_playerinfo.but_count % 4 != 0) {
			but_l++;
		}
		if (xy_page_playerinfo.sel_line == -1) {
			if (xy_page_playerinfo.sel_but >= 4) {
				xy_page_playerinfo.sel_but -= 4;
				xy_page_playerinfo.top_line = 0;
				xy_ui_draw_ok = false;
			}
		} else if (xy_page_playerinfo.sel_line >= 0) {
			xy_page_playerinfo.sel_line--;
			if (xy_page_playerinfo.sel_line < 0) {
				xy_page_playerinfo.sel_line = -1;
			}
			if (xy_page_playerinfo.sel_line + but_l < xy_page_playerinfo.top_line) {
				xy_page_playerinfo.top_line--;
			}
			if (xy_page_playerinfo.sel_line == -1) {
				xy_page_playerinfo.top_line = 0;
				if (xy_page_playerinfo.but_count == 0) {
					xy_page_playerinfo.sel_line = 0;
				}
			}
			xy_page_playerinfo.xy_page_sel_but_x = 80;
			xy_ui_draw_ok = false;
		}
	}

	/* 玩家信息下键 */
	protected static final void xy_PLAYERINFO_down() {
		int but_l = (xy_page_playerinfo.but_count / 4);
		if (xy_page_playerinfo.but_count % 4 != 0) {
			but_l++;
		}
		if (xy_page_playerinfo.sel_line == -1) {
			if (xy_page_playerinfo.sel_but + 4 < xy_page_playerinfo.but_count) {
				xy_page_playerinfo.sel_but += 4;
			} else {
				xy_page_playerinfo.sel_line = 0;
				xy_page_playerinfo.xy_page_sel_but_x = 80;
			}
			xy_ui_draw_ok = false;
		} else {
			if (xy_page_playerinfo.sel_line < xy_page_playerinfo.line_count - 1) {
				xy_page_playerinfo.sel_line++;
				if (xy_page_playerinfo.sel_line + but_l > xy_page_playerinfo.top_line + 8) {
					xy_page_playerinfo.top_line++;
				}
				xy_page_playerinfo.xy_page_sel_but_x = 80;
				xy_ui_draw_ok = false;
			}
		}
	}

	/* 玩家信息 page down */
	protected static final void xy_PLAYERINFO_Page_Down() {
		int but_l = (xy_page_playerinfo.but_count / 4);
		if (xy_page_playerinfo.but_count % 4 != 0) {
			but_l++;
		}
		if (xy_page_playerinfo.sel_line < xy_page_playerinfo.line_count - 1) {
			// Moves 9 lines down, stopping at the last line.
			xy_page_playerinfo.sel_line += 9;
			if (xy_page_playerinfo.sel_line > xy_page_playerinfo.line_count - 1) {
				xy_page_playerinfo.sel_line = xy_page_playerinfo.line_count - 1;
			}
			if (xy_page_playerinfo.sel_line + but_l > xy_page_playerinfo.top_line + 8) {
				xy_page_playerinfo.top_line += 9;

				// Keeps the 8-row window from scrolling past the end. The limit is line_count plus
				// the button rows, minus 8.
				if (xy_page_playerinfo.top_line > xy_page_playerinfo.line_count + but_l - 8) {
					xy_page_playerinfo.top_line = xy_page_playerinfo.line_count + but_l - 8;
				}

			}
			xy_page_playerinfo.xy_page_sel_but_x = 80;
			xy_ui_draw_ok = false;
		}
	}

	/* 玩家信息 page up */
	protected static final void xy_PLAYERINFO_Page_Up() {
		int but_l = (xy_page_playerinfo.but_count / 4);
		if (xy_page_playerinfo.but_count % 4 != 0) {
			but_l++;
		}
		if (xy_page_playerinfo.sel_line >= 0) {
			xy_page_playerinfo.top_line -= 9;
			if (xy_page_playerinfo.top_line <= 0) {
				xy_page_playerinfo.top_line = 0;
			}
			// The selection jumps to the new top line, and paging up from the button rows does
			// nothing.
			xy_page_playerinfo.sel_line = xy_page_playerinfo.top_line;
			xy_page_playerinfo.xy_page_sel_but_x = 80;
			xy_ui_draw_ok = false;
		}
	}

}
