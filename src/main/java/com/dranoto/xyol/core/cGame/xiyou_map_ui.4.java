package com.dranoto.xyol.core.cGame;
import com.dranoto.xyol.android.R;

/*
 * Drawing routines for the arming set page, the level-up box and the popup menu.
 */
public class xiyou_map_ui extends SuperMethod {
	private static final int[] offx = {190, 9, 55, -20, 174, 124, 190, 9, 55, -20, 174, 124};
	
	protected static final void paint_ArmingSet_Arm_List() {
		int k;
		int offy = screen_offy_4;
		// The list body is drawn only once the menu is fully 82 wide. While it is narrower, it
		// grows one step and the full-list painter runs instead. If it is wider, nothing is drawn.
		if (ui_menu.w == 82) {
			k = 0;
			// Shows a window of five indices from the page start. Row 0 is a fixed entry, and
			// index i >= 1 maps to arming_type_index1[i - 1]. k is the visual row, so entries with
			// id <= 0 take no row and leave no gap.
			for (int i = xy_page_arming_set.xy_page_arming_type_sel_page_index; i < xy_page_arming_set.xy_page_arming_type_count && i < xy_page_arming_set.xy_page_arming_type_sel_page_index + 5; i++) {
				if (i == 0) {
					if (xy_page_arming_set.xy_page_arming_sel == 0) {
						int offx = SCREEN_WIDTH + 16 - ui_menu.w;
						String temp = XIYOU_LOADSTR(R.string.STR_XY_ARxX);
						draw_rect_color_roll(SCREEN_WIDTH - ui_menu.w + 2, offy + 78 + (k * 20), 77, 16, 0xff0000);
						paint_double_line(SCREEN_WIDTH - ui_menu.w + 2, offy + 77 + (k * 20), SCREEN_WIDTH - ui_menu.w + 78, offy + 77 + (k * 20), 18, 0xfac800, 0xfac800);
						// With a count of 1 only the fixed row exists, so it gets a different
						// label and sits 20 px further right.
						if (xy_page_arming_set.xy_page_arming_type_count == 1) {
							temp = XIYOU_LOADSTR(R.string.STR_XY_WU);
							offx = SCREEN_WIDTH + 16 - ui_menu.w + 20; 
						}
						// While xiyou_net_wait is set, the text turns grey on odd xiyou_timer
						// ticks to show a pending request.
						xy_drawTextLeft(temp, offx, k * 20 + (offy + 81), xiyou_net_wait == true && xiyou_timer % 2 != 0 ? 0x646464 : 0xffffff);
					}
					k++;
				} else if (xy_page_arming_set.arming_type_index1[i - 1].id > 0) {
					if (xy_page_arming_set.xy_page_arming_sel == i) {
						draw_rect_color_roll(SCREEN_WIDTH - ui_menu.w + 2, offy + 78 + (k * 20), 77, 16, 0xff0000);
						paint_double_line(SCREEN_WIDTH - ui_menu.w + 2, offy + 77 + (k * 20), SCREEN_WIDTH - ui_menu.w + 78, offy + 77 + (k * 20), 18, 0xfac800, 0xfac800);
						xy_drawTextLeft(xy_page_arming_set.arming_type_index1[i - 1].name, SCREEN_WIDTH + 10 - ui_menu.w, k * 20 + (offy + 81), xiyou_net_wait == true && xiyou_timer % 2 != 0 ? 0x646464 : 0xffffff);
					}
					k++;
				}
			}
		} else if (ui_menu.w < 82) {
			// The +3 guarantees progress when the gap is small. From 0 the width runs 30, 50, 63,
			// 72, 78, 82, and the clamp below stops any overshoot.
			ui_menu.w += ((82 - ui_menu.w) / 3) + 3;
			if (ui_menu.w > 82) {
				ui_menu.w = 82;
			}
			paint_ArmingSet_Arm_List_All();
		}
	}
	
	private static void paint_PageArmingSet_info_bg() {
		xy_drawRect(0, 28, SCREEN_WIDTH, screen_offy_4 + 167, 0x212b30);
		img_Draw(30, screen_offx_2 + SCREEN_WIDTH + 35 - xy_page_arming_set.xy_page_potsel_w, screen_offy_4 + 53, 256, 0, 0);
		img_Draw(30, screen_offx_2 + SCREEN_WIDTH + 64 - xy_page_arming_set.xy_page_potsel_w, screen_offy_4 + 53, 0, 0, 0);
		xy_drawRect(-screen_offx + xy_page_arming_set.xy_page_potsel_w - 103, screen_offy_4 + 32, 100, 155, 0x501000);
		xy_drawRect(-screen_offx + xy_page_arming_set.xy_page_potsel_w - 98, screen_offy_4 + 34, 90, 151, 0x601400);
		xy_drawRect(-screen_offx + xy_page_arming_set.xy_page_potsel_w - 94, screen_offy_4 + 35, 82, 149, 0x801900);
		
		drawRectangle(-screen_offx + xy_page_arming_set.xy_page_potsel_w - 104, screen_offy_4 + 31, 102, 157, RGB2PIXEL565(48, 64, 64));
		drawRectangle(-screen_offx + xy_page_arming_set.xy_page_potsel_w - 105, screen_offy_4 + 30, 104, 159, RGB2PIXEL565(112, 68, 60));
		drawRectangle(-screen_offx + xy_page_arming_set.xy_page_potsel_w - 106, screen_offy_4 + 29, 106, 161, RGB2PIXEL565(208, 168, 160));
		
		img_DrawTransMap(29, -screen_offx + xy_page_arming_set.xy_page_potsel_w - 106, screen_offy_4 + 29, 20, 17, 0, 0, 0);
		img_DrawTransMap(29, -screen_offx + xy_page_arming_set.xy_page_potsel_w - 106, screen_offy_4 + 173, 22, 17, 512, 0, 0);
		img_DrawTransMap(29, -screen_offx + xy_page_arming_set.xy_page_potsel_w - 20, screen_offy_4 + 29, 20, 17, 0, 52, 0);
		img_DrawTransMap(29, -screen_offx + xy_page_arming_set.xy_page_potsel_w - 20, screen_offy_4 + 173, 20, 17, 512, 52, 0);
	}
	
	private static void paint_PageArmingSet_player_info() {
		int[] strIndex = {
			R.string.STR_XY_HP, R.string.STR_XY_MP, R.string.STR_XY_AP, R.string.STR_XY_SP, R.string.STR_XY_DF, R.string.STR_XY_FZ 
		};
		xy_drawTextLeft(xy_page_arming_set.name, screen_offx + 162, screen_offy_4 + 36, 0xffff00);
		paintRoleTypeIcon(xy_page_arming_set.roletype, screen_offx + 80, screen_offy_4 + 32);
		String dj_str = uni_sprintf(XIYOU_LOADSTR(R.string.STR_XY_RT_J), xy_page_arming_set.lvl);
		xy_drawTextLeft(dj_str, screen_offx + 175, screen_offy_4 + 53, 0xffff00);
		for (int i = 0; i < 6; i++) {
			xy_drawTextLeft(XIYOU_LOADSTR(strIndex[i]), screen_offx + 148, screen_offy_4 + 72 + (i * 18), 0xffffff);
		}
		
		xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_BSK), screen_offx + 144, screen_offy_2 + 205, 0x969696);
		img_DrawTransMap(31, screen_offx + 184, screen_offy_2 + 205, 13, 13, 0, 0, 0);
		img_DrawTransMap(31, screen_offx + 200, screen_offy_2 + 205, 13, 13, 0, 0, 0);
		img_DrawTransMap(31, screen_offx + 216, screen_offy_2 + 205, 13, 13, 0, 0, 0);
		if (xy_sel_index >= 0 && xy_sel_index <= 5) {
			// one string resource per equipment slot, consecutive ids
			xy_drawTextLeft(XIYOU_LOADSTR(2131231283 + xy_sel_index), 18, screen_offy_2 + 205, 0x969696);
		}
		
		xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_DJ), 18, screen_offy_2 + 219, 0xffffff);
		xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_FZ), 108, screen_offy_2 + 219, 0xffffff);
		xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_XG), 18, screen_offy_2 + 233, 0xffffff);
		xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_JS), 18, screen_offy_2 + 247, 0xffffff);
	}
	
	private static void paint_PageArmingSet_code_3() {
		paintTITLE_NAME(XIYOU_LOADSTR(R.string.STR_XY_WDZB), xy_page_arming_set.xy_page_titinfo_y - 22);
	}
	
	/**
	 * Draws the finished page in one pass from the current animation fields, without advancing any
	 * of them.
	 */
	private static void paint_PageArmingSet_flush() {
		xy_drawRect(SCREEN_CENTRE_X - xy_page_arming_set.xy_page_bg_w, 0, xy_page_arming_set.xy_page_bg_w * 2, SCREEN_HEIGHT, 0x212b30);
		paint_HVGA_vignette(false);
		paint_Page_p1(0xffffff, 0, xy_page_arming_set.xy_page_tit_h, XIYOU_LOADSTR(R.string.STR_XY_ZB), XIYOU_LOADSTR(R.string.STR_XY_BACK));    //绘制标题
		paint_PageArmingSet_info_bg();	// 绘制人物信息栏背景
		
		// The bottom bar grows upward from a fixed bottom edge at screen_offy_2 + 293, and its
		// height is capped at 91. For example, potsel_w 200 gives a height of 51.
		int tmp_h = xy_page_arming_set.xy_page_potsel_w - 149;
		if (tmp_h >= 91) {
			tmp_h = 91;
		}
		paint_arror_rect(0, screen_offy_2 + 287 - tmp_h, SCREEN_WIDTH, tmp_h + 6, 0x284142);
		
		paint_PageArmingSet_player_info();	// 绘制人物信息
		paint_PageArmingSet_code_3();	// 绘制标题信息区
		
		for (int i = 0; i < 6; i++) {	// 绘制装备格
			paint_PageArmingSet_box(armingSetPosX[i], armingSetPosY[i]);	// 绘制装备格
			paint_PageArmingSet_name(armingSetPosX[i], armingSetPosY[i], i);	// 绘制装备格名称
		}
		
		// State 0 shows the item fitted in the selected slot, and the stat numbers appear only
		// here. xy_sel_index must be a valid profile_id index. A profile_id of 0 means an empty
		// slot; otherwise it is a 1-based index into arming_infos.
		if (xy_page_arming_set.xy_page_arming_sel_state == 0) {
			if (xy_page_arming_set.profile_id[xy_sel_index] == 0) {
				paint_PageArming_Arming_info(null);	// 绘制装备属性
			} else {
				paint_PageArming_Arming_info(xy_page_arming_set.arming_infos[xy_page_arming_set.profile_id[xy_sel_index] - 1]);	// 绘制装备属性
			}
			drawNumberLeft(xy_page_arming_set.xy_page_pot_info_hp, screen_offx + 183, screen_offy_4 + 72, 0xffffff);
			drawNumberLeft(xy_page_arming_set.xy_page_pot_info_mp, screen_offx + 183, screen_offy_4 + 90, 0xffffff);
			drawNumberLeft(xy_page_arming_set.xy_page_pot_info_ap, screen_offx + 183, screen_offy_4 + 108, 0xffffff);
			drawNumberLeft(xy_page_arming_set.xy_page_pot_info_sp, screen_offx + 183, screen_offy_4 + 126, 0xffffff);
			drawNumberLeft(xy_page_arming_set.xy_page_pot_info_df, screen_offx + 183, screen_offy_4 + 144, 0xffffff);
			drawNumberLeft(xy_page_arming_set.xy_page_pot_info_fz, screen_offx + 183, screen_offy_4 + 162, 0xffffff);
		} else {
			// List row 0 carries no item, so it shows empty info.
			if (xy_page_arming_set.xy_page_arming_sel == 0 || xy_page_arming_set.arming_type_index1 == null) {
				paint_PageArming_Arming_info(null);	// 绘制装备属性
			} else {
				paint_PageArming_Arming_info(xy_page_arming_set.arming_type_index1[xy_page_arming_set.xy_page_arming_sel - 1]);	// 绘制装备属性
			}
		}
	}
	
	/**
	 * Staged intro, one step per call. The background widens 20 px per frame from the centre, then
	 * the title drops to 26 high. The info panel starts sliding once the title passes 20, and
	 * after that the title info and slot boxes appear. Finished stages are not redrawn here.
	 */
	private static void paint_PageArmingSet() {
		if (xy_page_arming_set.xy_page_bg_w < SCREEN_CENTRE_X) {	// 绘制背景
			xy_page_arming_set.xy_page_bg_w += 20;
			if (xy_page_arming_set.xy_page_bg_w > SCREEN_CENTRE_X) {
				xy_page_arming_set.xy_page_bg_w = SCREEN_CENTRE_X;
			}
			xy_drawRect(SCREEN_CENTRE_X - xy_page_arming_set.xy_page_bg_w, 0, xy_page_arming_set.xy_page_bg_w * 2, SCREEN_HEIGHT, 0x212b30);
		} else {	// 绘制标题
			if (xy_page_arming_set.xy_page_tit_h < 26) {
				// The +2 keeps it moving near the end: 0, 7, 12, 16, 20, 23, 25, then clamped to
				// 26.
				xy_page_arming_set.xy_page_tit_h += ((26 - xy_page_arming_set.xy_page_tit_h) / 5) + 2;
				if (xy_page_arming_set.xy_page_tit_h > 26) {
					xy_page_arming_set.xy_page_tit_h = 26;
				}
				paint_Page_p1(0xffffff, 0, xy_page_arming_set.xy_page_tit_h, XIYOU_LOADSTR(R.string.STR_XY_ZB), XIYOU_LOADSTR(R.string.STR_XY_BACK));    //绘制标题
			}
		}
		if (xy_page_arming_set.xy_page_potsel_w < SCREEN_WIDTH && xy_page_arming_set.xy_page_tit_h > 20) {	// 人物信息
			xy_page_arming_set.xy_page_potsel_w += ((SCREEN_WIDTH - xy_page_arming_set.xy_page_potsel_w) / 4) + 5;
			if (xy_page_arming_set.xy_page_potsel_w > SCREEN_WIDTH) {
				xy_page_arming_set.xy_page_potsel_w = SCREEN_WIDTH;
			}
			paint_PageArmingSet_info_bg();	// 绘制人物信息栏背景
			if (xy_page_arming_set.xy_page_potsel_w > 149) {
				int tmp_h = xy_page_arming_set.xy_page_potsel_w - 149;
				if (tmp_h >= 91) {
					tmp_h = 91;
				}
				paint_arror_rect(0, screen_offy_2 + 287 - tmp_h, SCREEN_WIDTH, tmp_h + 6, 0x284142);
			}
			// Player text appears only once the panel has fully slid in.
			if (xy_page_arming_set.xy_page_potsel_w == SCREEN_WIDTH) {
				paint_PageArmingSet_player_info();	// 绘制人物信息
			}
		} else {
			if (xy_page_arming_set.xy_page_potsel_w == SCREEN_WIDTH) {
				if (xy_page_arming_set.xy_page_titinfo_y < 22) {	// 标题
					xy_page_arming_set.xy_page_titinfo_y += (22 - xy_page_arming_set.xy_page_titinfo_y) / 6 + 1;
					if (xy_page_arming_set.xy_page_titinfo_y > 22) {
						xy_page_arming_set.xy_page_titinfo_y = 22;
					}
					paint_PageArmingSet_code_3();	// 绘制标题信息区
				}
				if (xy_page_arming_set.xy_page_scan_y < 90) {	// 飞入方块
					// The step of 6 stays below the 10 px bucket, so every slot index 0 to 5 is
					// hit at least once. Index 6, reached at 90, is skipped by the check below.
					xy_page_arming_set.xy_page_scan_y += 6;
					if (xy_page_arming_set.xy_page_scan_y >= 30) {
						int index = (xy_page_arming_set.xy_page_scan_y - 30) / 10;
						if (index < 6) {
							paint_PageArmingSet_box(armingSetPosX[index], armingSetPosY[index]);	// 绘制装备格
						}
					}
				} else {
					if (xy_sel_index >= 0 && xy_sel_index <= 5) {
						draw_rect_color_roll(armingSetPosX[xy_sel_index], armingSetPosY[xy_sel_index] + 1, 61, 14, 0xff0000);
						drawRectXY(armingSetPosX[xy_sel_index] + 1, armingSetPosY[xy_sel_index] + 1, 59, 15, 0xfac800);
						paint_PageArmingSet_name(armingSetPosX[xy_sel_index], armingSetPosY[xy_sel_index], xy_sel_index);	// 绘制装备格名称
					}
				}
			}
		}
	}
	
	/**
	 * Drawn only while the popup has items and no message box is open.
	 */
	protected static final void xy_print_POPUP_MENU() {
		if (xiyou_map_ui.xyPopup.count > 0 && msgBox.type == 0) {
			if (xiyou_map_ui.xyPopup.state == 1) {
				if (xiyou_map_ui.xyPopup.h < xiyou_map_ui.xyPopup.count * 28 + 5) {
					// Easing aims 10 px past the final height so the last steps stay large, and
					// the clamp cuts it back. With 2 items: 26, 44, 56, then clamped to 61.
					xiyou_map_ui.xyPopup.h += ((xiyou_map_ui.xyPopup.count * 28 + 15 - xiyou_map_ui.xyPopup.h) / 3) + 3;
					if (xiyou_map_ui.xyPopup.h > xiyou_map_ui.xyPopup.count * 28 + 5) {
						xiyou_map_ui.xyPopup.h = xiyou_map_ui.xyPopup.count * 28 + 5;
					}
				}
				xy_drawRect(xiyou_map_ui.xyPopup.x, xiyou_map_ui.xyPopup.y, 80, xiyou_map_ui.xyPopup.h, 0x233e41);
				drawRectangle(xiyou_map_ui.xyPopup.x + 2, xiyou_map_ui.xyPopup.y + 2, 76, xiyou_map_ui.xyPopup.h - 3, RGB2PIXEL565(117, 140, 141));
				// Items are drawn once, on the frame the height settles. The state then becomes 2,
				// and because the next check is not an else, the highlight is drawn in the same
				// frame.
				if (xiyou_map_ui.xyPopup.h == xiyou_map_ui.xyPopup.count * 28 + 5) {
					for (int i = 0; i < xiyou_map_ui.xyPopup.count; i++) {
						int y = xiyou_map_ui.xyPopup.y + 3 + (i * 28);
						xy_drawLine(xiyou_map_ui.xyPopup.x + 2, y, xiyou_map_ui.xyPopup.x + 80 - 3, y, 0x758c8d);
						if (xiyou_map_ui.xyPopup.menus[i].name != null) {
							drawTextCenter(xiyou_map_ui.xyPopup.menus[i].name, xiyou_map_ui.xyPopup.x + 40, y + 4 + 5, 0xffffff);
						}
					}
					xiyou_map_ui.xyPopup.state = 2;
				}
			}
			if (xiyou_map_ui.xyPopup.state == 2) {
				int y = xiyou_map_ui.xyPopup.y + 3 + (xiyou_map_ui.xyPopup.selected * 28);
				// An out-of-range selection closes the popup by zeroing count.
				if (xiyou_map_ui.xyPopup.selected < 0 || xiyou_map_ui.xyPopup.selected >= xiyou_map_ui.xyPopup.count) {
					xiyou_map_ui.xyPopup.count = 0;
					return;
				}
				draw_rect_color_roll(xiyou_map_ui.xyPopup.x + 2, xiyou_map_ui.xyPopup.y + 4 + (xiyou_map_ui.xyPopup.selected * 28), 75, 26, 0xffff00);
				drawTextCenter(xiyou_map_ui.xyPopup.menus[xiyou_map_ui.xyPopup.selected].name, xiyou_map_ui.xyPopup.x + 40, y + 4 + 5, xiyou_net_wait == true && xiyou_update % 2 != 0 ? 0x777777 : 0xffffff);
			}
		}
	}

	private static void xy_print_Levelup_Box_Item(int x, int y, String tit, int v1) {
		xy_drawTextLeft(tit, x, y, 0xc8c8c8);
		img_DrawTransMap(7, x + 35, y, 9, 15, 0, 0, 0);
		drawNumberLeft(v1, x + 55, y, xiyou_update % 2 != 0 ? 0xf07800 : 0xffff00);
	}
	
	/**
	 * Two columns of three values, 110 px apart, with rows 15 px apart starting 40 below the box
	 * top.
	 */
	private static void xy_print_levelupBoxItemArray(int box_y) {
		xy_print_Levelup_Box_Item(SCREEN_CENTRE_X - 105, box_y + 40, XIYOU_LOADSTR(R.string.STR_XY_HP), xy_levelup_box.hp_1);
		xy_print_Levelup_Box_Item(SCREEN_CENTRE_X - 105, box_y + 55, XIYOU_LOADSTR(R.string.STR_XY_AP), xy_levelup_box.ap_1);
		xy_print_Levelup_Box_Item(SCREEN_CENTRE_X - 105, box_y + 70, XIYOU_LOADSTR(R.string.STR_XY_SP), xy_levelup_box.sp_1);
		xy_print_Levelup_Box_Item(SCREEN_CENTRE_X + 5, box_y + 40, XIYOU_LOADSTR(R.string.STR_XY_MP), xy_levelup_box.mp_1);
		xy_print_Levelup_Box_Item(SCREEN_CENTRE_X + 5, box_y + 55, XIYOU_LOADSTR(R.string.STR_XY_DF), xy_levelup_box.df_1);
		xy_print_Levelup_Box_Item(SCREEN_CENTRE_X + 5, box_y + 70, XIYOU_LOADSTR(R.string.STR_XY_FZ), xy_levelup_box.we_1);
	}
}
