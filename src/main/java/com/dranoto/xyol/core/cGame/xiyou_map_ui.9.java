package com.dranoto.xyol.core.cGame;

import com.dranoto.xyol.android.R;
import com.dranoto.xyol.core.model.Rect;
import com.dranoto.xyol.core.model.mr_colourSt;

/*
 * Drawing routines for the role selection, world map, attribute point and player info screens,
 * plus a line-clipping helper.
 */
public class xiyou_map_ui extends SuperMethod {

	/**
	 * The first pass draws the static background once and sets xy_ui_draw_ok. Later passes only
	 * redraw the info panel, the loading icon and the selected role.
	 */
	protected static final void xy_Paint_State_SelRole() {

		// Wrapping at 50000 keeps the blink and scroll values derived from the timer small.
		xiyou_timer++;
		if (xiyou_timer > 50000) {
			xiyou_timer = 0;
		}

		// Centres the three role stands above the lower half. For example, SCREEN_CENTRE_Y = 160
		// gives (165 - 52) / 2 = 56. The middle stand sits 16 px lower.
		int offy = (SCREEN_CENTRE_Y + 5 - 26 - 26) / 2;
		int[] x = new int[3];
		x[0] = SCREEN_CENTRE_X - 84;
		x[1] = SCREEN_CENTRE_X;
		x[2] = SCREEN_CENTRE_X + 84;
		int[] y = new int[3];
		y[0] = offy;
		y[1] = offy + 16;
		y[2] = offy;

		// Centres the 205 px wide info panel. A 240 px wide screen gives x = 17.
		int rect_x = (SCREEN_WIDTH - 205) / 2;
		int rect_y = SCREEN_HEIGHT * 3 / 4 - 42;

		if (!xy_ui_draw_ok) {
			xy_drawRect(0, 0, SCREEN_WIDTH, SCREEN_CENTRE_Y, 0x000000);
			paintCLOUD_LINE(0, 0, 512);
			paintChatB_Line(0, 0, 3);
			paintTIT_2(-12, SCREEN_WIDTH - 20, 0);
			paintTITLE_NAME(XIYOU_LOADSTR(R.string.STR_XY_JSXZ), 0);

			xy_drawRect(0, SCREEN_CENTRE_Y + 5, SCREEN_WIDTH, SCREEN_CENTRE_Y - 5, 0x212B30);
			paintChatB(SCREEN_CENTRE_Y + 5);

			paintCREATEROLE_BG(x[0] - 42, y[0]);
			paintCREATEROLE_BG(x[1] - 42, y[1]);
			paintCREATEROLE_BG(x[2] - 42, y[2]);

			for (int i = 0; i < 3; i++) {
				if (xy_page_sel_role.roles[i].id > 0 && xy_page_sel_role.roles[i].src_id > 0) {
					paintAction(xy_page_sel_role.roles[i].src_id, 0, 0, 0, x[i], y[i] + 32, true);
				}
			}

			if (npcDialog.h > 8 && SCREEN_CENTRE_Y >= 160) {
				// The scrolling strip grows 2 px for each step of npcDialog.h past 8 and is capped
				// at its 26 px image height. It reaches full height at h = 21.
				int c_h = (npcDialog.h - 8) * 2;
				if (c_h > 26)
					c_h = 26;
				xy_draw_img_roll(5, 0, SCREEN_CENTRE_Y + 5 - c_h, SCREEN_WIDTH, c_h, 86, 26,
						xiyou_timer * 2, 0);
			}
			xy_ui_draw_ok = true;
		} else {

			// npcDialog.h counts frames up to 200. At 195, while waiting on the network, the panel
			// is greyed out, and show_sel_h = 90 makes the next frame redraw it.
			if (npcDialog.h < 200) {
				npcDialog.h++;
			}
			if (npcDialog.h == 195 && xiyou_net_wait) {
				xy_drawRect(rect_x, rect_y, 205, 92, 0xC8C8C8);
				npcDialog.show_sel_h = 90;
			} else {
				// Setting show_sel_h to 92 makes the panel draw only once until something lowers
				// it again.
				if (npcDialog.show_sel_h < 92) {
					npcDialog.show_sel_h = 92;
					int color = 0x777777;
					if (xy_page_sel_role.roles[xy_sel_index].id > 0) {
						// Only the last digit of roletype picks the panel colour and the class
						// name.
						switch (xy_page_sel_role.roles[xy_sel_index].roletype % 10) {
						case 1:
							color = 0x988300;
							break;
						case 2:
							color = 0x74006C;
							break;
						default:
							color = 0x212090;
							break;
						}
					}

					draw_rect_color_V(rect_x, rect_y, 205, npcDialog.show_sel_h, color, 0);
					drawRectangle(rect_x - 1, rect_y - 1, 207, npcDialog.show_sel_h + 2,
							RGB2PIXEL565(150, 150, 150));
					if (npcDialog.show_sel_h == 92 && xy_sel_index >= 0) {
						if (xy_page_sel_role.roles[xy_sel_index].id > 0) {
							int[] roleNameStr = new int[4];
							roleNameStr[0] = R.string.STR_XY_RT_JG;
							roleNameStr[1] = R.string.STR_XY_RT_JG;
							roleNameStr[2] = R.string.STR_XY_RT_SX;
							roleNameStr[3] = R.string.STR_XY_RT_YM;

							int index = xy_page_sel_role.roles[xy_sel_index].roletype % 10;
							bitmapShowDAC_GIF_ID(xy_page_sel_role.roles[xy_sel_index].head, rect_x + 13, rect_y + 10);
							xy_drawTextLeftB(XIYOU_LOADSTR(R.string.STR_XY_NAME_B), rect_x + 75, rect_y + 11,
									0xffff00);
							xy_drawTextLeftB(xy_page_sel_role.roles[xy_sel_index].name, rect_x + 110, rect_y + 11,
									0xffff00);

							String tmpS = uni_sprintf(XIYOU_LOADSTR(R.string.STR_XY_ID),
									xy_page_sel_role.roles[xy_sel_index].id);

							xy_drawTextLeft(tmpS, rect_x + 75, rect_y + 28, 0xD2D2D2);
							xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_DJ), rect_x + 75, rect_y + 45, 0xffffff);
							xy_drawTextLeft(xy_page_sel_role.roles[xy_sel_index].lvl, rect_x + 110, rect_y + 45,
									0xffffff);
							xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_ZY), rect_x + 75, rect_y + 62, 0xffffff);
							// Keeps roletype % 10 inside the four-entry roleNameStr array. Entries
							// 0 and 1 both use the same string.
							if (index < 4) {
								xy_drawTextLeft(XIYOU_LOADSTR(roleNameStr[index]), rect_x + 110, rect_y + 62,
										0xffffff);
								paintRoleTypeIcon(xy_page_sel_role.roles[xy_sel_index].roletype, rect_x + 148,
										rect_y + 52);
							}
							if (xy_page_sel_role.roles[xy_sel_index].state == 5) {
								xy_drawTextLeftB(XIYOU_LOADSTR(R.string.STR_XY_JDL), rect_x + 23, rect_y + 67,
										0xff0000);
								drawRectangle(35, screen_offy + 264, 46, 18, RGB2PIXEL565(255, 0, 0));
							} else {
								drawTextCenterB(xy_page_sel_role.roles[xy_sel_index].sitename, rect_x + 38,
										rect_y + 67, 0xffa000);
							}
						} else {
							drawTextCenterB(XIYOU_LOADSTR(R.string.STR_XY_XJJS), SCREEN_CENTRE_X, rect_y + 40,
									0xffffff);
						}
						// The arrows appear only when another slot exists on that side. Slots run
						// from 0 to 2, matching the x and y arrays.
						if (xy_sel_index > 0) {
							img_DrawTransMap(32, rect_x - 6, rect_y + 30, 32, 10, 1792, 0, 10);
						}
						if (xy_sel_index < 2) {
							img_DrawTransMap(32, rect_x + 202, rect_y + 30, 32, 10, 768, 0, 10);
						}
					}
				}
			}

			if (npcDialog.h > 8 && SCREEN_CENTRE_Y >= 160) {
				int c_h = (npcDialog.h - 8) * 2;
				if (c_h > 26)
					c_h = 26;
				xy_draw_img_roll(5, 0, SCREEN_CENTRE_Y + 5 - c_h, SCREEN_WIDTH, c_h, 86, 26,
						xiyou_timer * 2, 0);
			}
			if (xiyou_net_wait && npcDialog.h > 199) {
				xy_drawRect(SCREEN_CENTRE_X - 20, rect_y + 95, 40, 30, 0x212B30);
				paintAction(9900011, 0, xiyou_update, 0, SCREEN_CENTRE_X, SCREEN_CENTRE_Y - 10, true);
			}
			if (xy_page_sel_role.roles[xy_sel_index].id > 0) {
				if (xy_page_sel_role.roles[xy_sel_index].src_id > 0) {
					xy_drawRect(x[xy_sel_index] - 42, y[xy_sel_index] - 24, 84, 24, 0);
					paintCREATEROLE_BG(x[xy_sel_index] - 42, y[xy_sel_index]);
					paintAction(9900002, 0, xiyou_update, 0, x[xy_sel_index], y[xy_sel_index] + 32, true);
					paintAction(xy_page_sel_role.roles[xy_sel_index].src_id, 0, xiyou_update, 0, x[xy_sel_index],
							y[xy_sel_index] + 32, true);
				}
			} else {
				paintAction(9900002, 0, xiyou_update, 0, x[xy_sel_index], y[xy_sel_index] + 32, true);
			}

		}

		// cr_timer blinks the creation text each frame and switches state on the frame it drops to
		// 1. A start value of 1 blinks once and changes nothing.
		if (xy_page_sel_role.cr_timer > 0) {
			xy_page_sel_role.cr_timer--;
			drawTextCenterB(XIYOU_LOADSTR(R.string.STR_XY_XJJS), SCREEN_CENTRE_X, rect_y + 40,
					(xiyou_update / 2 % 2) != 0 ? 0xffffff : 0x777777);

			if (xy_page_sel_role.cr_timer == 1) {
				change_GameState(3);
			}
		}
	}

	// Draws the line with its end points clamped to rect; skipped when it lies wholly outside.
	private static void drawLine_By_Rect(int x1, int y1, int x2, int y2, int color, Rect rect) {

		int t_x1 = x1, t_y1 = y1;
		int t_x2 = x2, t_y2 = y2;

		if (((x1 >= rect.x) || (x2 >= rect.x)) && ((x1 <= rect.x + rect.w) || (x2 <= rect.x + rect.w))
				&& ((y1 >= rect.y) || (y2 >= rect.y)) && ((y1 <= rect.y + rect.h) || (y2 <= rect.y + rect.h))) {
			if (t_x1 < rect.x)
				t_x1 = rect.x;
			if (t_x2 < rect.x)
				t_x2 = rect.x;

			if (t_x1 > rect.x + rect.w)
				t_x1 = rect.x + rect.w;
			if (t_x2 > rect.x + rect.w)
				t_x2 = rect.x + rect.w;

			if (t_y1 < rect.y)
				t_y1 = rect.y;
			if (t_y2 < rect.y)
				t_y2 = rect.y;

			if (t_y1 > rect.y + rect.h)
				t_y1 = rect.y + rect.h;
			if (t_y2 > rect.y + rect.h)
				t_y2 = rect.y + rect.h;

			xy_drawLine(t_x1, t_y1, t_x2, t_y2, color);
		}
	}

	/**
	 * Shows the world map in four phases: the backdrop grows open, then routes, sites, clouds and
	 * the selected site are drawn, and the view scrolls toward its target.
	 */
	protected static final void xy_Paint_State_WorldMap() {

		Rect rect2 = rectTemp;
		mr_colourSt color = colorStTemp;
		SET_COLOR(color, 255, 255, 250);
		SET_RECT(rect2, 0, 32, SCREEN_WIDTH, SCREEN_HEIGHT - 32);
		// Eases the backdrop height toward 238 in steps of (240 - h) / 3 + 5. From 0 it runs 85,
		// 141, 179, 204, 221, 232, then clamps at 238, so the map content starts on the seventh
		// frame.
		if (xy_page_worldmap.xy_page_bg_h < 238) {
			xy_page_worldmap.xy_page_bg_h += (240 - xy_page_worldmap.xy_page_bg_h) / 3 + 5;
			if (xy_page_worldmap.xy_page_bg_h > 238) {
				xy_page_worldmap.xy_page_bg_h = 238;
			}
		}

		xiyou_timer++;
		if (xiyou_timer > 50000) {
			xiyou_timer = 0;
		}

		if (xy_page_worldmap.scr_id == 0) {
			xy_drawRect(0, 32, SCREEN_WIDTH, xy_page_worldmap.xy_page_bg_h, 0x4460);
		}

		if (xy_page_worldmap.xy_page_bg_h == 238) {

			int bg_x = xy_page_worldmap.map_x;
			int bg_y = xy_page_worldmap.map_y;
			// Clouds move 3/2 as fast as the map, giving a parallax layer.
			int cloud_x = xy_page_worldmap.map_x * 3 / 2;
			int cloud_y = xy_page_worldmap.map_y * 3 / 2;

			if (xy_page_worldmap.scr_id > 0) {
				map_setMapWinFocus(bg_x + 120, bg_y + 144, 0);
				map_paintMapOnly();
			}
			for (int i = 0; i < xy_page_worldmap.map_line_count; i++) {

				int color1 = 0x00;
				int x1 = xy_page_worldmap.map_line[i].x1 - xy_page_worldmap.map_x;
				int y1 = xy_page_worldmap.map_line[i].y1 - xy_page_worldmap.map_y + 32;
				int x2 = xy_page_worldmap.map_line[i].x2 - xy_page_worldmap.map_x;
				int y2 = xy_page_worldmap.map_line[i].y2 - xy_page_worldmap.map_y + 32;

				switch (xy_page_worldmap.map_line[i].type) {
				case 1:
					color1 = 0x0000f0;
					break;
				case 2:
					color1 = 0xff0000;
					break;
				default:
					break;
				}

				// Four copies offset by one pixel in the route colour, then white on top, give a
				// white line with a coloured outline.
				drawLine_By_Rect(x1, y1 - 1, x2, y2 - 1, color1, rect2);
				drawLine_By_Rect(x1, y1 + 1, x2, y2 + 1, color1, rect2);
				drawLine_By_Rect(x1 - 1, y1, x2 - 1, y2, color1, rect2);
				drawLine_By_Rect(x1 + 1, y1, x2 + 1, y2, color1, rect2);
				drawLine_By_Rect(x1, y1, x2, y2, 0xffffff, rect2);

			}

			for (int i = 0; i < xy_page_worldmap.map_site_count; i++) {
				if ((xy_page_worldmap.map_site[i].x - 9) >= 0 && (xy_page_worldmap.map_site[i].y - 9) >= 0) {
					int color1;
					// Sites with dtype 0 are grey, and the selected site is white. Other sites
					// take the colour of the page type.
					if (xy_page_worldmap.map_site[i].dtype == 0) {
						color1 = 0x464646;
					} else {
						if (xy_page_worldmap.sel_index == i) {
							color1 = 0xffffff;
						} else {
							switch (xy_page_worldmap.type) {
							case 1:
								color1 = 0x3232fa;
								break;
							case 2:
								color1 = 0xff0000;
								break;
							default:
								color1 = 0xfa8400;
								break;
							}
						}
					}
					int x = xy_page_worldmap.map_site[i].x - 9 - xy_page_worldmap.map_x;
					int y = xy_page_worldmap.map_site[i].y - 8 + 32 - xy_page_worldmap.map_y;

					if (isInRectangle(mapPaintWin, x, y)) {
						xy_drawRect(x + 5, y + 4, 8, 8, color1);
					}
				}
			}

			// dtype 1-9 drifts right and 10-19 drifts left, both by dtype % 10 px per frame. Any
			// other value is neither moved nor drawn. Clouds wrap inside a band from -80 to 280 px
			// of the cloud offset. The cloud array must hold at least 10 entries.
			for (int i = 0; i < 10; i++) {
				if (xy_page_worldmap.cloud[i].dtype > 0) {
					if (xy_page_worldmap.cloud[i].dtype < 10) {
						xy_page_worldmap.cloud[i].x += xy_page_worldmap.cloud[i].dtype % 10;

						if ((xy_page_worldmap.cloud[i].x - cloud_x) > (280)) {
							xy_page_worldmap.cloud[i].x = cloud_x - 80;
						}
						if (((xy_page_worldmap.cloud[i].y - cloud_y + 32) > 32)
								&& (xy_page_worldmap.cloud[i].y - cloud_y + 32 < (SCREEN_HEIGHT - 50 - 23))) {
							bitmapShowDACTrans(xy_page_worldmap.cloud_img_date, xy_page_worldmap.cloud[i].x - cloud_x,
									xy_page_worldmap.cloud[i].y - cloud_y + 32, 84, 84, 23, 0x100, 0, 0, 0xF81F);
						}
					} else {
						if (xy_page_worldmap.cloud[i].dtype < 20) {
							xy_page_worldmap.cloud[i].x -= xy_page_worldmap.cloud[i].dtype % 10;

							if ((xy_page_worldmap.cloud[i].x - cloud_x) < (-80)) {
								xy_page_worldmap.cloud[i].x = cloud_x + 280;
							}
							if (((xy_page_worldmap.cloud[i].y - cloud_y + 32) > 32)
									&& (xy_page_worldmap.cloud[i].y - cloud_y + 32 < (SCREEN_HEIGHT - 50 - 23))) {
								bitmapShowDACTrans(xy_page_worldmap.cloud_img_date,
										xy_page_worldmap.cloud[i].x - cloud_x,
										xy_page_worldmap.cloud[i].y - cloud_y + 32, 84, 84, 23, 0x000, 0, 0, 0xF81F);
							}
						}
					}
				}
			}

			if (xy_page_worldmap.map_site[xy_page_worldmap.sel_index].site_id > 0) {
				int s_x = xy_page_worldmap.map_site[xy_page_worldmap.sel_index].x - xy_page_worldmap.map_x;
				int s_y = xy_page_worldmap.map_site[xy_page_worldmap.sel_index].y - xy_page_worldmap.map_y;

				if ((s_x - 9) >= 0 && (s_y - 9) >= 0) {
					xy_drawRect(s_x - 9, s_y - 9 + 32, 18, 18, 0xffff00);
					// The selected site's marker alternates between red and white every 5 frames.
					if (xiyou_timer / 5 % 2 != 0) {
						xy_drawRect(s_x - 6, s_y - 6 + 32, 12, 12, 0xff0000);
					} else {
						xy_drawRect(s_x - 6, s_y - 6 + 32, 12, 12, 0xffffff);
					}
					// The name and the description appear only once the scroll has reached its
					// target.
					if (xy_page_worldmap.map_site[xy_page_worldmap.sel_index].name != null
							&& xy_page_worldmap.map_x == xy_page_worldmap.map_t_x
							&& xy_page_worldmap.map_y == xy_page_worldmap.map_t_y) {
						drawTextCenter9Rect(xy_page_worldmap.map_site[xy_page_worldmap.sel_index].name, s_x, s_y + 22,
								rect2, 0xffffff, 0x00);
					}
				}
			}

			xy_drawRect(0, screen_offy + 270, SCREEN_WIDTH,
					SCREEN_HEIGHT - 270 - screen_offy, 0x000000);
			paintChatB_Line(0, screen_offy + 271, 2);
			paint_double_line(0, screen_offy + 270, SCREEN_WIDTH, screen_offy + 270, 3, 0x404040,
					0x404040);

			if ((xy_page_worldmap.map_x == xy_page_worldmap.map_t_x)
					&& (xy_page_worldmap.map_y == xy_page_worldmap.map_t_y)
					&& xy_page_worldmap.map_site[xy_page_worldmap.sel_index].descr != null) {

				// rect is the same shared rectTemp object as rect2, so rect2 no longer holds the
				// map area after this SET_RECT.
				Rect rect = rectTemp;

				SET_RECT(rect, 10, SCREEN_HEIGHT - 50 - screen_offy, 220, 50);
				drawTextLeft(xy_page_worldmap.map_site[xy_page_worldmap.sel_index].descr, 10,
						SCREEN_HEIGHT - 42 - screen_offy, rect, 0xe0e0e0, 2, 0);
			}

			// Each frame moves a fifth of the remaining distance plus 3 px, then clamps. A
			// distance of 100 takes 23 px, and the +3 still finishes gaps under 5 px.
			if (xy_page_worldmap.map_x != xy_page_worldmap.map_t_x) {
				if (xy_page_worldmap.map_x < xy_page_worldmap.map_t_x) {
					xy_page_worldmap.map_x += ((xy_page_worldmap.map_t_x - xy_page_worldmap.map_x) / 5 + 3);
					if (xy_page_worldmap.map_x > xy_page_worldmap.map_t_x) {
						xy_page_worldmap.map_x = xy_page_worldmap.map_t_x;
					}
				} else {
					xy_page_worldmap.map_x -= ((xy_page_worldmap.map_x - xy_page_worldmap.map_t_x) / 5 + 3);
					if (xy_page_worldmap.map_x < xy_page_worldmap.map_t_x) {
						xy_page_worldmap.map_x = xy_page_worldmap.map_t_x;
					}
				}
			}
			if (xy_page_worldmap.map_y != xy_page_worldmap.map_t_y) {
				if (xy_page_worldmap.map_y < xy_page_worldmap.map_t_y) {
					xy_page_worldmap.map_y += ((xy_page_worldmap.map_t_y - xy_page_worldmap.map_y) / 5 + 3);
					if (xy_page_worldmap.map_y > xy_page_worldmap.map_t_y) {
						xy_page_worldmap.map_y = xy_page_worldmap.map_t_y;
					}
				} else {
					xy_page_worldmap.map_y -= ((xy_page_worldmap.map_y - xy_page_worldmap.map_t_y) / 5 + 3);
					if (xy_page_worldmap.map_y < xy_page_worldmap.map_t_y) {
						xy_page_worldmap.map_y = xy_page_worldmap.map_t_y;
					}
				}
			}

			drawTextCenter(XIYOU_LOADSTR(R.string.STR_XY_BACK), SCREEN_WIDTH - 32, SCREEN_HEIGHT - 20,
					0xC8C8C8);
			if (xy_page_worldmap.title != null) {
				paintAction(9900003, 0, 6, 0, SCREEN_CENTRE_X, 26 + 32, true);
				drawTextCenter(xy_page_worldmap.title, SCREEN_CENTRE_X, 21 + 32, 0x000000);
			}

			if (xiyou_net_wait) {
				paintAction(9900011, 0, xiyou_update, 0, SCREEN_CENTRE_X, 250, true);
			}

			xy_ui_draw_ok = true;
		}
	}

	protected static final void xy_Paint_State_ATTPOT() {

		if (xy_page_attpot_info != null) {
			xiyou_timer++;
			if (xiyou_timer > 50000) {
				xiyou_timer = 0;
			}

			// The full page is drawn once when the panel width reaches 119. Every other frame
			// draws it step by step.
			if (!xy_ui_draw_ok && xy_page_attpot_info.xy_page_potsel_w >= 119) {
				paint_PagePot_flush();
				xy_ui_draw_ok = true;
			} else {
				paint_PagePot();
			}
		}
	}

	protected static final void xy_Paint_State_PLAYER_INFO() {

		if (xy_page_playerinfo != null) {
			xiyou_timer++;
			if (xiyou_timer > 50000) {
				xiyou_timer = 0;
			}

			// The same pattern as the attribute page, with the full draw triggered at width 112.
			if (!xy_ui_draw_ok && xy_page_playerinfo.xy_page_potsel_w >= 112) {
				paint_Page_PLAERINFO_flush();
				xy_ui_draw_ok = true;
			} else {
				paint_Page_PLAERINFO();
			}
		}
	}

}
