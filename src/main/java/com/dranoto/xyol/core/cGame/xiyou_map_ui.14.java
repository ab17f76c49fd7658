package com.dranoto.xyol.core.cGame;

import com.dranoto.xyol.android.R;
import com.dranoto.xyol.core.beans.Xy_Arming_info;
import com.dranoto.xyol.core.model.Rect;

/*
 * Game screens: world map setup, role and attribute page initialisation, and the chat input
 * screen with its key and touch handling.
 */
public class xiyou_map_ui extends SuperMethod {

	private static int xy_sel_index2;

	/**
	 * These three tables are read in parallel by index 0 to 11, one entry per cloud, so they must
	 * stay the same length. The last six offx and dtype entries repeat the first six.
	 */
	private static final int[] offx = { 190, 9, 55, -20, 174, 124, 190, 9, 55, -20, 174, 124 };
	private static final int[] offy = { 40, 77, 95, 150, 188, 200, 250, 270, 273, 300, 330, 350 };
	private static final int[] dtype= { 11, 1, 2, 1, 11, 12, 11, 1, 2, 1, 11, 12 };
	private static final int[] bg_color;
	private static final int[] bg_color_line;

	private static void setWorldMapCloud(int index, int x, int y, int dtype) {
		xy_page_worldmap.cloud[index].x = x;
		xy_page_worldmap.cloud[index].y = y;
		xy_page_worldmap.cloud[index].dtype = dtype;
	}


	protected static final void xy_init_WorldMap() {
		// A map id above 0 must pass the file check or setup stops before any window is set. A
		// failed load only clears scr_id and setup carries on.
		if (xy_page_worldmap.scr_id > 0) {
			if (!map_checkMapFile(xy_page_worldmap.scr_id, 20))
				return;
			boolean has_map = map_loadMap(xy_page_worldmap.scr_id);

			if (has_map == false)
				xy_page_worldmap.scr_id = 0;
		}

		map_setMapWinRect(SCREEN_WIDTH, SCREEN_HEIGHT - 82 - screen_offy);
		map_setMapPaintWin(0, 32, SCREEN_WIDTH, SCREEN_HEIGHT - 50);

		xy_page_worldmap.cloud_img_date = getDataFormGifDB(519005, 84, 23);

		// Clouds are placed only for types 0 and 1, each shifted 250 below its table y value.
		if (xy_page_worldmap.type == 0 || xy_page_worldmap.type == 1) {
			int y_t = 250;
			for (int i = 0; i < 12; i++)
				setWorldMapCloud(i, offx[i], offy[i] + y_t, dtype[i]);
		}

		// If no site matches sel_site_id, sel_index keeps whatever value it had before.
		for (int i = 0; i < xy_page_worldmap.map_site_count; i++) {
			if (xy_page_worldmap.map_site[i].site_id == xy_page_worldmap.sel_site_id) {
				xy_page_worldmap.sel_index = i;
				break;
			}
		}

		// The view target is the selected site moved 120 left and 130 up.
		xy_page_worldmap.map_t_x = xy_page_worldmap.map_site[xy_page_worldmap.sel_index].x - 120;
		xy_page_worldmap.map_t_y = xy_page_worldmap.map_site[xy_page_worldmap.sel_index].y - 130;
		map_setMapWinFocus(0, 0, 0);

		xy_ui_draw_ok = false;
	}

	private static final int rand_sel_index() {
		int index[] = { 3, 4, 5, 9, 10, 11, 15, 16, 17 };
		// Draws of 18 and above fold onto the nine index entries, so those nine come up more often
		// than the others. A draw of 20 gives index[2], which is 5; draws below 18 are returned as
		// they are.
		int rand = random(27);
		if (rand >= 18)
			rand = index[((rand - 18) % index.length)];
		return rand;
	}

	// 创建角色
	protected static final void xy_init_CreateRole() {
		npcDialog.h = 0;
		xy_ui_draw_ok = false;
		npcDialog.show_sel_h = 0;
		xy_sel_index = rand_sel_index();
		npcDialog.sel_w = 20;
		destroyLStackSrc();
	}

	// 选择角色
	protected static final void xy_init_SelRole() {
		npcDialog.h = 0;
		xy_ui_draw_ok = false;
		npcDialog.show_sel_h = 0;
		xy_sel_index = 0;
		xy_page_sel_role.cr_timer = 0;
		destroyLStackSrc();
	}

	protected static final void xy_init_AttPot_IMG_pos() {
		// Clamping to 1 avoids a division by zero at level 0. The integer steps run left to right
		// and truncate at each one. Level 10 with 15 points: 15*36=540, /30=18, *60=1080, /150=7.
		// At level 0 the width is points*36*50/150, which is points*12.
		int full_p = xy_page_attpot_info.lvl * 3;
		if (full_p == 0)
			full_p = 1;
		int lvl_l = (xy_page_attpot_info.lvl + 50);
		xy_page_attpot_info.attpot_info.hp_w = (xy_page_attpot_info.xy_page_pot_hp_p + xy_page_attpot_info.xy_page_pot_hp_p_add)
				* 36 / full_p * lvl_l / 150;

		xy_page_attpot_info.attpot_info.ap_w = (xy_page_attpot_info.xy_page_pot_ap_p + xy_page_attpot_info.xy_page_pot_ap_p_add)
				* 36 / full_p * lvl_l / 150;

		xy_page_attpot_info.attpot_info.mp_w = (xy_page_attpot_info.xy_page_pot_mp_p + xy_page_attpot_info.xy_page_pot_mp_p_add)
				* 36 / full_p * lvl_l / 150;

		xy_page_attpot_info.attpot_info.sp_w = (xy_page_attpot_info.xy_page_pot_sp_p + xy_page_attpot_info.xy_page_pot_sp_p_add)
				* 36 / full_p * lvl_l / 150;
	}


	protected static final void xy_init_AttPot_Page() {
		xy_page_attpot_info.xy_page_potsel_w = 0;
		xy_page_attpot_info.attpot_info.potinfo_x = 0;
		xy_page_attpot_info.xy_page_titinfo_y = 0;
		xy_sel_index = 0;
		xy_init_AttPot_IMG_pos();
	}

	private static void xy_init_Arming_Set_type_list() {
		xy_page_arming_set.arming_type_index1 = null;
		xy_page_arming_set.arming_type_index1 = new Xy_Arming_info[xy_page_arming_set.arming_infos.length];
		int c = 0;
		for (int i = 0; i < 50; i++) {
			if (xy_page_arming_set.arming_infos[i].id > 0 && xy_page_arming_set.arming_infos[i].type == xy_sel_index) {
				xy_page_arming_set.arming_type_index1[c] = xy_page_arming_set.arming_infos[i];
				c++;
			}
		}
		xy_page_arming_set.xy_page_arming_type_sel_page_index = 0;
		xy_page_arming_set.xy_page_arming_type_count = c + 1;

		ui_menu.w = 0;
		xy_page_arming_set.xy_page_arming_sel = 0;
	}

	// 装备设置
	protected static final void xy_init_Arming_Set() {
		xy_page_arming_set.xy_page_potsel_w = 0;
		xy_page_arming_set.xy_page_titinfo_y = 0;
		xy_sel_index = 0;
		xy_ui_draw_ok = false;

		ui_menu.w = 0;
	}

	protected static final void xy_init_PLAYERINFO_IMG_pos() {
		int full_p = xy_page_playerinfo.lvl * 3;
		if (full_p == 0)
			full_p = 1;
		int lvl_l = (xy_page_playerinfo.lvl + 50);

		xy_page_playerinfo.attpot_info.hp_w = xy_page_playerinfo.xy_page_pot_hp * 36 / full_p * lvl_l / 150;

		xy_page_playerinfo.attpot_info.ap_w = xy_page_playerinfo.xy_page_pot_ap * 36 / full_p * lvl_l / 150;

		xy_page_playerinfo.attpot_info.mp_w = xy_page_playerinfo.xy_page_pot_mp * 36 / full_p * lvl_l / 150;

		xy_page_playerinfo.attpot_info.sp_w = xy_page_playerinfo.xy_page_pot_sp * 36 / full_p * lvl_l / 150;
	}

	// 人物状态
	protected static final void xy_init_PLAYERINFO_PAGE() {
		xy_page_playerinfo.xy_page_potsel_w = 0;
		xy_page_playerinfo.xy_page_titinfo_y = 0;
		xy_page_playerinfo.attpot_info.potinfo_x = 0;
		xy_page_playerinfo.top_line = 0;
		xy_sel_index = 0;
		xy_ui_draw_ok = false;
		xy_ui_draw_ok_2 = 0;

		ui_menu.w = 0;
		// With buttons present the selected line starts at -1 rather than 0.
		if (xy_page_playerinfo.but_count > 0)
			xy_page_playerinfo.sel_line = -1;
		else
			xy_page_playerinfo.sel_line = 0;

		if (xy_page_playerinfo.page_style <= 8) {
			xy_page_playerinfo.bg_color = bg_color[xy_page_playerinfo.page_style];
			xy_page_playerinfo.bg_color_line = bg_color_line[xy_page_playerinfo.page_style];
		}
	}

	protected static final void show_NPC_DIALOG_For_Wait(int npcid) {
		free_dialog_date();
		npcDialog.show_sel = 0;
		npcDialog.index = 0;
		npcDialog.show_sel_h = 0;
		npcDialog.sel_index = 0;
		npcDialog.cont_dis = 5;
		npcDialog.npc_id = npcid;
		npcDialog.npc_name = "";
		npcDialog.npc_head = 0;
		for (int j = 0; j < mapNpcList_npcListSize; j++) {

			if (mapNpcList_npcList[j].ID == npcDialog.npc_id) {
				npcDialog.npc_head = mapNpcList_npcList[j].portraitID;
				break;
			}
		}
		change_MapSubState(4);
		npcDialog.npc_net_wait = 1;
	}


	protected static final void xy_init_ChatInput() {
		xy_sel_index = 0;
		xy_sel_index2 = 0;
		npcDialog.count = 0;
		npcDialog.npc_head = 0;
		xy_edit_2 = null;
	}

	protected static final void xy_Chat_update_input(String text) {
		xy_edit_1 = text;
		xy_ui_draw_ok = false;
	}


	protected static final void xy_Chat_unload() {
		xy_edit_1 = null;
		xy_edit_2 = null;
	}


	protected static final void xy_Send_Chat() {
		// Empty or missing text shows a message box and nothing is sent.
		if (xy_edit_1 == null || mrc_wstrlen(xy_edit_1) == 0) {
			show_MSG_Box(XIYOU_LOADSTR(R.string.STR_XY_FSXX_K));
			return;
		}

		// The third argument is 0 only when the map sub state is 5. A null attachment text is sent
		// as an empty string.
		sendXiyouData(260, chatRoom.type,
				(gameMap_Sub_State == 5) ? 0 : 1,//
				0, npcDialog.count, npcDialog.npc_head, xy_edit_1,
				xy_edit_2 == null ? "" : xy_edit_2, "", false);
	}

	protected static final void xy_Paint_State_ChatInput() {
		Rect rect2 = rectTemp;
		// While the flag is false the whole screen is repainted and the flag is then set.
		// Otherwise only the animated cursor and button parts are redrawn over the last frame.
		if (xy_ui_draw_ok == false) {
			int titidx = R.string.STR_XY_QPFY;
			paintMapUi_topArea();
			map_paintMiniMap();
			xy_drawRect(0, 32, SCREEN_WIDTH, SCREEN_HEIGHT - 32, 0x212B30);

			img_DrawTransMap(67, screen_offx + 150, screen_offy + 32, 72, 17, 512,
					0,//
					17);//

			switch (chatRoom.type) {
				case 1:
					titidx = R.string.STR_XY_QPFY;
					break;
				case 4:
					titidx = R.string.STR_XY_PPFY;
					break;
				case 5:
					titidx = R.string.STR_XY_SPFY;
					break;
			}
			xy_drawTextLeft(XIYOU_LOADSTR(titidx),//
					screen_offx + 163,//
					screen_offy + 33,//
					0xB4F000);//

			if (xy_sel_index == 0) {
				draw_rect_color_V(0, screen_offy + 53, SCREEN_WIDTH, 72, 0xfafa, 0x000000);
				draw_rect_color_V(0, screen_offy + 125, SCREEN_WIDTH, 15, 0x000000, 0xfafa);
				paint_double_line(0, screen_offy + 52, SCREEN_WIDTH, screen_offy + 52, 88, 0x878787, 0x878787);
			}
			xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_NR),//
					screen_offx + 27, //
					screen_offy + 56,//
					xy_sel_index == 0 ? 0xffffff : 0xc8c8c8);//

			xy_drawRect(screen_offx + 20, screen_offy + 71, 200, 63, 0xfae6b4);
			drawRectangle(screen_offx + 19, screen_offy + 70, 202, 65, 0);
			SET_RECT(rect2, screen_offx + 22, screen_offy + 73, 195, 59);
			drawTextLeft_with_BQ(xy_edit_1,//
					rect2.x, rect2.y, rect2, 0x000000, true);//

			if (xy_sel_index == 1) {
				draw_rect_color_V(0, screen_offy + 140, SCREEN_WIDTH, 67, 0xfafa, 0x000000);
				draw_rect_color_V(0, screen_offy + 207, SCREEN_WIDTH, 15, 0x000000, 0xfafa);
				paint_double_line(0, screen_offy + 139, SCREEN_WIDTH, screen_offy + 139, 83, 0x878787, 0x878787);
			}
			drawButton3D(screen_offx + 19, screen_offy + 144, 203, 74, 0x37494f, false);
			xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_SYBQ),//
					screen_offx + 27, //
					screen_offy + 150,//
					(xy_sel_index == 1) ? 0xffffff : 0xc8c8c8);//

			img_DrawTransMap(70, screen_offx + 25, screen_offy + 167, 195, 13, 0,
					0, 0);//
			img_DrawTransMap(70, screen_offx + 25, screen_offy + 191, 195, 13, 0,
					195, 0);//

			if (xy_sel_index == 2) {
				draw_rect_color_V(0, screen_offy + 223, SCREEN_WIDTH, 43, 0xfafa, 0x000000);
				draw_rect_color_V(0, screen_offy + 265, SCREEN_WIDTH, 10, 0x000000, 0xfafa);
				paint_double_line(0, screen_offy + 222, SCREEN_WIDTH, screen_offy + 222, 53, 0x878787, 0x878787);
			}
			drawButton3D(screen_offx + 19, screen_offy + 231, 203, 36, 0x37494f, false);
			xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_FJXX),//
					screen_offx + 27, //
					screen_offy + 242,//
					(xy_sel_index == 2) ? 0xffffff : 0xc8c8c8);//
			drawButton3D(screen_offx + 157, screen_offy + 239, 56, 20, 0x202c30, false);

			if (npcDialog.count > 0 && npcDialog.npc_head > 0) {
				int part_t = npcDialog.count;
				// A count of 5 uses the same icon as 3. Icons are 13 px apart, starting at x 390
				// in the strip.
				if (part_t == 5)
					part_t = 3;

				img_DrawTransMap(70, screen_offx + 60, screen_offy + 243, 13, 13,
						0, (part_t - 1) * 13 + 390,//
						0);//
				if (xy_edit_2 != null) {
					xy_drawTextLeft(xy_edit_2,//
							screen_offx + 75, //
							screen_offy + 242,//
							0XFFFFFF);//
				}
				xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_SC),//
						screen_offx + 173, screen_offy + 244,//
						0XFFFFFF);//

			} else {
				xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_WU),//
						screen_offx + 65, screen_offy + 244,//
						0XFFFFFF);//
				xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_TJ),//
						screen_offx + 173, screen_offy + 244,//
						0XFFFFFF);//
			}

			draw_PIC_But(XIYOU_LOADSTR(R.string.STR_XY_FY), 22, SCREEN_HEIGHT - 29, 0, 0xffffff, 0x032441);
			draw_PIC_But(XIYOU_LOADSTR(R.string.STR_XY_BACK), SCREEN_WIDTH - 88, SCREEN_HEIGHT - 29, 0, 0xffffff,
					0x032441);
			xy_ui_draw_ok = true;
		} else {
			if (xy_sel_index == 1) {
				// The emote grid has 15 cells per row, 13 px apart, and the second row sits 25 px
				// lower. The cursor bobs 1 px every two updates. Index 17 gives x=25+2*13+2=53 on
				// the second row.
				int x = 25 + (xy_sel_index2 % 15) * 13 + 2;
				int y = 180 + ((xy_sel_index2 > 14) ? 25 : 0) + ((xiyou_update / 2) % 2 != 0 ? 1 : 0);

				// Both row strips are cleared first because this path does not repaint the screen.
				xy_drawRect(screen_offx + 26, 180 + screen_offy, 192, 10, 0x37494f);
				xy_drawRect(screen_offx + 26, 205 + screen_offy, 192, 10, 0x37494f);

				x += screen_offx;
				y += screen_offy;
				img_DrawTransMap(7, x, y, 9, 9, 0, 0, 0);
				xy_drawLine(x + 3, y + 8, x + 5, y + 8, 0x000000);
			}

			if (xy_sel_index == 2) {
				// This is a triangle wave 0..10..0 scaled to 0..200. Green therefore pulses
				// between 55 and 255 and blue between 0 and 90.
				int tmp_c = xiyou_update % 20;
				if (tmp_c > 10)
					tmp_c = 20 - tmp_c;
				tmp_c *= 20;
				drawRectangle(screen_offx + 156, screen_offy + 238, 58, 22, RGB2PIXEL565(0xff,//
						tmp_c + 55,//
						tmp_c / 20 * 9));//
				if (xiyou_net_wait) {
					drawButton3D(screen_offx + 157, screen_offy + 239, 56, 20, 0x202c30, true);
					if (npcDialog.count > 0 && npcDialog.npc_head > 0)
						xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_SC), screen_offx + 172, screen_offy
								+ 243,//
								xiyou_update % 2 == 0 ? 0XFFFFFF : 0X777777);//
					else
						xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_TJ),//
								screen_offx + 172, screen_offy + 243,//
								xiyou_update % 2 == 0 ? 0XFFFFFF : 0X777777);//
				}
			}
		}

	}


	protected static final void xy_Chat_edit_add_BQ(int idx) {
		// Only indices 0 to 29 are accepted, one for each grid cell.
		if (idx < 30) {
			String newstr;
			if (xy_edit_1 == null) {
				newstr = XIYOU_LOADSTR(2131231429 + idx);
			} else {
				// Appending stops once the current length plus 6 reaches 102.
				if (mrc_wstrlen(xy_edit_1) + 6 >= 102)
					return;
				newstr = xy_edit_1;
				newstr += XIYOU_LOADSTR(2131231429 + idx);
				xy_edit_1 = null;
			}
			xy_edit_1 = newstr;
		}
	}


	private static final void chatInput_GoBack() {
		changToOldGameState_MainPage();
		chatRoom.reFresh = true;
		xy_Chat_unload();
	}


	protected static final void xy_KeyHandler_ChatInput(int data, int type, int p1, int p2) {
		// Input is ignored while a network reply is pending and until the first full paint has
		// finished.
		if (xiyou_net_wait == true)
			return;
		if (xy_ui_draw_ok == false)
			return;

		if (type == 0) {
			switch (p1) {
				case 12:
					// Up inside the grid moves to the first row. From the first row it leaves the
					// grid for the text field.
					if (xy_sel_index == 1) {
						if (xy_sel_index2 > 14) {
							xy_sel_index2 -= 15;
						} else {
							xy_sel_index = 0;
							xy_ui_draw_ok = false;
						}
					} else {
						xy_sel_index--;
						if (xy_sel_index < 0)
							xy_sel_index = 0;
						xy_ui_draw_ok = false;
					}
					break;

				case 13:
					// Down inside the grid moves to the second row. From the second row it leaves
					// the grid for the attachment button.
					if (xy_sel_index == 1) {
						if (xy_sel_index2 < 15) {
							xy_sel_index2 += 15;
						} else {
							xy_sel_index = 2;
							xy_ui_draw_ok = false;
						}
					} else {
						xy_sel_index++;
						if (xy_sel_index > 2)
							xy_sel_index = 2;
						xy_ui_draw_ok = false;
					}
					break;

				case 14:
					// Left and right walk the flat index from 0 to 29, so the cursor wraps between
					// rows at 14 and 15.
					if (xy_sel_index == 1 && xy_sel_index2 > 0)
						xy_sel_index2--;
					break;

				case 15:
					if (xy_sel_index == 1 && xy_sel_index2 < 29)
						xy_sel_index2++;
					break;

				case 17:
					xy_Send_Chat();
					chatInput_GoBack();
					break;

				case 18:
				case 31:
					chatInput_GoBack();
					break;

				case 20:
					if (xy_sel_index == 0) {
						xiyou_showLocalInput(//
								XIYOU_LOADSTR(R.string.STR_XY_FY),//
								xy_edit_1 == null ? "" : xy_edit_1,//
								0, 50);//
					} else if (xy_sel_index == 1) {
						xy_Chat_edit_add_BQ(xy_sel_index2);
						xy_ui_draw_ok = false;
					} else if (xy_sel_index == 2) {
						// With no attachment this sends a request for one. Otherwise it clears the
						// current attachment.
						if (npcDialog.count == 0 || npcDialog.npc_head == 0)
							sendXiyouNullData(67, true);
						else {
							npcDialog.count = 0;
							npcDialog.npc_head = 0;
							xy_edit_2 = null;
							xy_ui_draw_ok = false;
						}
					}
					break;
			}
		} else if (type == 3) {
			// Section hit tests use offset-relative coordinates. The bottom bar tests use the raw
			// touch point.
			int x = p1 - screen_offx;
			int y = p2 - screen_offy;
			if (p2 > SCREEN_HEIGHT - 32 && p1 > SCREEN_WIDTH - 90) {
				chatInput_GoBack();
			} else if (p2 > SCREEN_HEIGHT - 32 && p1 < 90) {
				xy_Send_Chat();
				chatInput_GoBack();
			} else if (x > 18 && x < 220 && y > 75 && y < 133) {
				xy_sel_index = 0;
				xiyou_showLocalInput(//
						XIYOU_LOADSTR(R.string.STR_XY_FY),//
						xy_edit_1 == null ? "" : xy_edit_1, 0, 50);
				xy_ui_draw_ok = false;
			} else if (y > 140 && y < 220) {
				boolean f = false;
				if (x > 25 && x < 220) {
					if (y > 162 && y < 186) {
						// The column is (x-25)/13, so x=219 gives 14, the last cell of a row. A
						// touch at exactly y 186 matches neither row.
						xy_sel_index2 = (x - 25) / 13;
						f = true;
					} else if (y > 186 && y < 212) {
						xy_sel_index2 = (x - 25) / 13 + 15;
						f = true;
					}
				}
				if (f) {
					xy_Chat_edit_add_BQ(xy_sel_index2);
					xy_ui_draw_ok = false;
				}
				// A tap anywhere in this band selects the emote section, even when it misses a
				// cell.
				if (xy_sel_index != 1) {
					xy_sel_index = 1;
					xy_ui_draw_ok = false;
				}
			} else if (y > 225 && y < 270) {
				if (x > 157 && x < 213 && y > 239 && y < 259) {
					if (npcDialog.count == 0 || npcDialog.npc_head == 0) {
						sendXiyouNullData(67, true);
						xy_sel_index = 2;
						xy_ui_draw_ok = false;
					} else {
						npcDialog.count = 0;
						npcDialog.npc_head = 0;
						xy_edit_2 = null;
						xy_ui_draw_ok = false;
					}
				} else {
					if (xy_sel_index != 2) {
						xy_sel_index = 2;
						xy_ui_draw_ok = false;
					}
				}
			}
		}
	}


}
