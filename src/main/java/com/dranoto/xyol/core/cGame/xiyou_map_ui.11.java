package com.dranoto.xyol.core.cGame;

public class xiyou_map_ui extends SuperMethod {

	protected static final void xy_KeyHandler_PLAYERINFO(int data, int type, int p1, int p2) {
		// Rows of 16 px left below the 176 px the page reserves; a 320 px high screen gives 9
		// rows.
		int sc_line_count = (SCREEN_HEIGHT - 176) / 16;
		// Input is ignored while a network reply is pending and until xy_page_potsel_w reaches
		// 112.
		if (xiyou_net_wait || xy_page_playerinfo.xy_page_potsel_w < 112) {
			return;
		}
		if (type == 1) {
			switch (p1) {
				case 12:
					xy_PLAYERINFO_up();
					break;
				case 13:
					xy_PLAYERINFO_down();
					break;
				case 7:
					xy_page_playerinfo.sel_line = -9;
					xy_ui_draw_ok = false;
					break;
				case 15:
					if (xy_page_playerinfo.sel_line == -1
							&& xy_page_playerinfo.sel_but < xy_page_playerinfo.but_count - 1) {
						xy_page_playerinfo.sel_but++;
						xy_ui_draw_ok = false;
					}
					break;
				case 14:
					if (xy_page_playerinfo.sel_line == -1 && xy_page_playerinfo.sel_but > 0) {
						xy_page_playerinfo.sel_but--;
						xy_ui_draw_ok = false;
					}
					break;
			case 18:
			case 31:
				xy_PLAYERINFO_rtn();
				break;
			case 17:
			case 20:
			case 30:
				xy_PLAYERINFO_sel();
				break;
			default:
				break;
			}
		} else if (type == 2) {
			mouse_down_y = p2;
		} else if (type == 12) {
			// A drag of more than 16 px scrolls one step. Dragging down calls down, and a smaller
			// drag does nothing.
			if (p2 - mouse_down_y > 16) {
				xy_PLAYERINFO_down();
			} else if (p2 - mouse_down_y < -16) {
				xy_PLAYERINFO_up();
			}
			xy_ui_draw_ok = false;
		} else if (type == 3) {
			// A release more than 16 px from the press was a drag, already handled by type 12, so
			// it is not a tap.
			if (Math.abs(p2 - mouse_down_y) > 16) {
				return;
			}
			int x = p1 - screen_offx;
			int y = p2;
			// The bottom 30 px strip: the left 68 px selects, the right 68 px returns, and the
			// left and right halves between them page up and down.
			if (p2 >= SCREEN_HEIGHT - 30) {
				if (p1 < 68) {
					xy_PLAYERINFO_sel();
				} else if (p1 > SCREEN_WIDTH - 68) {
					xy_PLAYERINFO_rtn();
				} else if (p1 < SCREEN_CENTRE_X) {
					xy_PLAYERINFO_Page_Up();
				} else if (p1 >= SCREEN_CENTRE_X) {
					xy_PLAYERINFO_Page_Down();
				}
			} else if (y > 145 && x < 228) {
				// Button rows, at 4 buttons per row rounded up; 9 buttons give 3 rows.
				int but_l = xy_page_playerinfo.but_count / 4 + ((xy_page_playerinfo.but_count % 4) == 0 ? 0 : 1);
				// Button rows still on screen after scrolling by top_line. This is zero or less
				// once they have scrolled away.
				int page_but_l = but_l - xy_page_playerinfo.top_line;
				int lineNo = (y - 145) / 16;
				if (lineNo < page_but_l) {// 按钮
					int b_l = (xy_page_playerinfo.top_line + lineNo) * 4;
					// Columns are 57 px wide, and the index is clamped to the last of 4 columns.
					int b_sel = x / 57;
					if (b_sel >= 4) {
						b_sel = 3;
					}
					b_sel += b_l;
					xy_page_playerinfo.sel_line = -1;
					if (b_sel < xy_page_playerinfo.but_count) {
						// Only buttons with a positive actID react to a tap.
						if (xy_page_playerinfo.buts[b_sel].sendData.actID > 0) {
							xy_page_playerinfo.sel_but = b_sel;
							xy_PLAYERINFO_sel();
							xy_ui_draw_ok = false;
						}
					}
				} else if (xy_page_playerinfo.top_line + lineNo - but_l < xy_page_playerinfo.line_count) {
					// The first tap on a line selects it, and a second tap on the same line
					// activates it.
					if (xy_page_playerinfo.sel_line != xy_page_playerinfo.top_line + lineNo - but_l) {
						xy_page_playerinfo.sel_line = xy_page_playerinfo.top_line + lineNo - but_l;
						xy_page_playerinfo.xy_page_sel_but_x = 80;
					} else {
						xy_PLAYERINFO_sel();
					}
					xy_ui_draw_ok = false;
				}
			} else if (y > 145 && x > 228) {
				int but_l = xy_page_playerinfo.but_count / 4 + ((xy_page_playerinfo.but_count % 4) == 0 ? 0 : 1);
				// A scroll bar exists only when the lines exceed the rows left after the button
				// rows.
				if (xy_page_playerinfo.line_count > sc_line_count - but_l) {// 有滚动条
					// The thumb sits on a 117 px track starting at y 160. With top_line 10 and
					// line_count 30, r_y = 199 and r_h = 936/30 = 31.
					int r_y = xy_page_playerinfo.top_line * 117 / xy_page_playerinfo.line_count + 160;
					int r_h = 936 / xy_page_playerinfo.line_count;
					if (y > r_y + r_h) {
						xy_PLAYERINFO_Page_Down();
					} else if (y < r_y) {
						xy_PLAYERINFO_Page_Up();
					}
				}
			}
		}
	}

	protected static final void xy_KeyHandler_ARMINGSET(int data, int type, int p1, int p2) {
		// Input is ignored while a network reply is pending and until xy_page_scan_y reaches 90.
		if (xiyou_net_wait || xy_page_arming_set.xy_page_scan_y < 90) {
			return;
		}
		if (type == 1) {
			// State 0 picks one of six slots (xy_sel_index 0..5), and state 1 picks an entry from
			// the type list.
			if (xy_page_arming_set.xy_page_arming_sel_state == 0) {
				switch (p1) {
					case 18:
					case 31:
						xy_PAGE_DO_BACK(xy_page_arming_set.sendData);
						break;
					case 12:
						if (xy_sel_index > 0) {
							xy_sel_index--;
							xy_ui_draw_ok = false;
						}
						break;
					case 13:
						if (xy_sel_index < 5) {
							xy_sel_index++;
							xy_ui_draw_ok = false;
						}
						break;
					case 17:
					case 20:
						xy_page_arming_set.xy_page_arming_sel_state = 1;
						xy_init_Arming_Set_type_list();
						xy_ui_draw_ok = false;
						break;
					default:
						break;
				}
			} else {
				switch (p1) {
					case 18:
					case 31:
						xy_page_arming_set.xy_page_arming_sel_state = 0;
						xy_ui_draw_ok = false;
						break;
					case 12:
						if (xy_page_arming_set.xy_page_arming_sel > 0) {
							xy_page_arming_set.xy_page_arming_sel--;
							// The list shows 5 rows, from type_sel_page_index to index+4. The
							// window follows the selection when it leaves them.
							if (xy_page_arming_set.xy_page_arming_sel < xy_page_arming_set.xy_page_arming_type_sel_page_index) {
								xy_page_arming_set.xy_page_arming_type_sel_page_index = xy_page_arming_set.xy_page_arming_sel;
							}
							xy_ui_draw_ok = false;
						}
						break;
					case 13:
						if (xy_page_arming_set.xy_page_arming_sel < xy_page_arming_set.xy_page_arming_type_count - 1) {
							xy_page_arming_set.xy_page_arming_sel++;
							if (xy_page_arming_set.xy_page_arming_sel > xy_page_arming_set.xy_page_arming_type_sel_page_index + 4) {
								xy_page_arming_set.xy_page_arming_type_sel_page_index++;
							}
							xy_ui_draw_ok = false;
						}
						break;
					case 17:
					case 20:
						// Entry 0 sends id 0, only if the slot has a nonzero profile_id. Entry n
						// sends arming_type_index1[n-1], because the list is offset by one.
						if (xy_page_arming_set.xy_page_arming_sel == 0) {
							if (xy_page_arming_set.profile_id[xy_sel_index] != 0) {
								sendXiyouIntData(732, 0, xy_sel_index, 0, 0, 0, true);
							}
						} else {
							if (xy_page_arming_set.arming_type_index1 != null) {
								sendXiyouIntData(732, xy_page_arming_set.arming_type_index1[xy_page_arming_set.xy_page_arming_sel - 1].id, xy_sel_index, 0, 0, 0, true);
							}
						}
						break;
					default:
						break;
				}
			}
		} else if (type == 3) {
			int x = p1;
			int y = p2;
			if (xy_page_arming_set.xy_page_arming_sel_state == 0) {
				// Slot hit boxes use offset coordinates, while the soft-key checks use raw p1/p2.
				x -= screen_offx_2;
				y -= screen_offy_4;
				if (p1 >= 0 && p2 >= SCREEN_HEIGHT - 32 && p1 <= 68 && p2 <= SCREEN_HEIGHT) {
					xy_page_arming_set.xy_page_arming_sel_state = 1;
					xy_init_Arming_Set_type_list();
					xy_ui_draw_ok = false;
				} else if (p1 >= SCREEN_WIDTH - 68 && p2 >= SCREEN_HEIGHT - 32 && p1 <= SCREEN_WIDTH && p2 <= SCREEN_HEIGHT) {
					xy_PAGE_DO_BACK(xy_page_arming_set.sendData);
				} else if (x >= 2 && y >= 35 && x <= 70 && y <= 60) {
					if (xy_sel_index == 0) {
						xy_page_arming_set.xy_page_arming_sel_state = 1;
						xy_init_Arming_Set_type_list();
					}
					xy_sel_index = 0;
					xy_ui_draw_ok = false;
				} else if (x >= 63 && y >= 63 && x <= 133 && y <= 86) {
					if (xy_sel_index == 1) {
						xy_page_arming_set.xy_page_arming_sel_state = 1;
						xy_init_Arming_Set_type_list();
					}
					xy_sel_index = 1;
					xy_ui_draw_ok = false;
				} else if (x >= 0 && y >= 75 && x <= 65 && y <= 95) {
					if (xy_sel_index == 2) {
						xy_page_arming_set.xy_page_arming_sel_state = 1;
						xy_init_Arming_Set_type_list();
					}
					xy_sel_index = 2;
					xy_ui_draw_ok = false;
				} else if (x >= 28 && y >= 98 && x <= 103 && y <= 115) {
					if (xy_sel_index == 3) {
						xy_page_arming_set.xy_page_arming_sel_state = 1;
						xy_init_Arming_Set_type_list();
					}
					xy_sel_index = 3;
					xy_ui_draw_ok = false;
				} else if (x >= 62 && y >= 119 && x <= 134 && y <= 137) {
					if (xy_sel_index == 4) {
						xy_page_arming_set.xy_page_arming_sel_state = 1;
						xy_init_Arming_Set_type_list();
					}
					xy_sel_index = 4;
					xy_ui_draw_ok = false;
				} else if (x >= 30 && y >= 165 && x <= 100 && y <= 190) {
					if (xy_sel_index == 5) {
						xy_page_arming_set.xy_page_arming_sel_state = 1;
						xy_init_Arming_Set_type_list();
					}
					xy_sel_index = 5;
					xy_ui_draw_ok = false;
				}
			} else {
				y -= screen_offy_4;
				if (p1 >= 0 && p2 >= SCREEN_HEIGHT - 32 && p1 <= 68 && p2 <= SCREEN_HEIGHT) {
					if (xy_page_arming_set.xy_page_arming_sel == 0) {
						if (xy_page_arming_set.profile_id[xy_sel_index] != 0) {
							sendXiyouIntData(732, 0, xy_sel_index, 0, 0, 0, true);
						}
					} else {
						if (xy_page_arming_set.arming_type_index1 != null) {
							sendXiyouIntData(732, xy_page_arming_set.arming_type_index1[xy_page_arming_set.xy_page_arming_sel - 1].id, xy_sel_index, 0, 0, 0, true);
						}
					}
				} else if (p1 >= SCREEN_WIDTH - 68 && p2 >= SCREEN_HEIGHT - 32 && p1 <= SCREEN_WIDTH && p2 <= SCREEN_HEIGHT || x < SCREEN_CENTRE_X + 20) {
					xy_page_arming_set.xy_page_arming_sel_state = 0;
					xy_ui_draw_ok = false;
				} else if (x >= SCREEN_WIDTH - 82 && y >= 58 && x <= SCREEN_WIDTH && y <= 75) {
					if (xy_page_arming_set.xy_page_arming_sel > 0) {
						// Page up moves by 5, stops at 0, and puts the selection at the top of the
						// window.
						xy_page_arming_set.xy_page_arming_sel -= 5;
						if (xy_page_arming_set.xy_page_arming_sel < 0) {
							xy_page_arming_set.xy_page_arming_sel = 0;
						}
						xy_page_arming_set.xy_page_arming_type_sel_page_index = xy_page_arming_set.xy_page_arming_sel;
						xy_ui_draw_ok = false;
					}
				} else if (x >= SCREEN_WIDTH - 82 && y >= 181 && x <= SCREEN_WIDTH && y <= 197) {
					// Page down takes single steps so the window scrolls by the same rule as the
					// down key.
					for (int i = 0; i < 5; i++) {
						if (xy_page_arming_set.xy_page_arming_sel < xy_page_arming_set.xy_page_arming_type_count - 1) {
							xy_page_arming_set.xy_page_arming_sel++;
							if (xy_page_arming_set.xy_page_arming_sel > xy_page_arming_set.xy_page_arming_type_sel_page_index + 4) {
								xy_page_arming_set.xy_page_arming_type_sel_page_index++;
							}
							xy_ui_draw_ok = false;
						}
					}
				} else if (x >= SCREEN_WIDTH - 82 && y >= 76 && y < 178) {
					int k = 0;
					int i = xy_page_arming_set.xy_page_arming_type_sel_page_index;
					while (i < xy_page_arming_set.xy_page_arming_type_count && i < xy_page_arming_set.xy_page_arming_type_sel_page_index + 5) {
						// Visible rows are 20 px tall from y 75. k is the row on screen and i the
						// list index.
						if (y >= k * 20 + 75 && y < k * 20 + 95) {
							if (xy_page_arming_set.xy_page_arming_sel != i) {
								xy_page_arming_set.xy_page_arming_sel = i;
								xy_ui_draw_ok = false;
							} else {
								if (xy_page_arming_set.xy_page_arming_sel == 0) {
									if (xy_page_arming_set.profile_id[xy_sel_index] != 0) {
										sendXiyouIntData(732, 0, xy_sel_index, 0, 0, 0, true);
									}
								} else {
									if (xy_page_arming_set.arming_type_index1 != null) {
										sendXiyouIntData(732, xy_page_arming_set.arming_type_index1[xy_page_arming_set.xy_page_arming_sel - 1].id, xy_sel_index, 0, 0, 0, true);
									}
								}
							}
						}
						k++;
						i++;
					}
				}
			}
		}
	}

	/**
	 * fx 1..4 means up, down, left, right. Only sites strictly that way count, and the nearest by
	 * main-axis distance plus half the cross-axis distance wins; moving up with dy 40 and dx 10
	 * scores 45. Any other fx considers every site.
	 */
	protected static final void xy_WorldMap_move(int fx) {
		int min_v = 9999;
		int min_idx = -1;
		for (int i = 0; i < xy_page_worldmap.map_site_count; i++) {
			if (i == xy_page_worldmap.sel_index) {
				continue;
			}
			switch (fx) {
				case 1:
					if (xy_page_worldmap.map_site[i].y >= xy_page_worldmap.map_site[xy_page_worldmap.sel_index].y) {
						continue;
					}
					break;
				case 2:
					if (xy_page_worldmap.map_site[i].y <= xy_page_worldmap.map_site[xy_page_worldmap.sel_index].y) {
						continue;
					}
					break;
				case 3:
					if (xy_page_worldmap.map_site[i].x >= xy_page_worldmap.map_site[xy_page_worldmap.sel_index].x) {
						continue;
					}
					break;
				case 4:
					if (xy_page_worldmap.map_site[i].x <= xy_page_worldmap.map_site[xy_page_worldmap.sel_index].x) {
						continue;
					}
					break;
			}
			int tmp_v;
			if (fx == 1 || fx == 2) {
				tmp_v = abs(xy_page_worldmap.map_site[i].y - xy_page_worldmap.map_site[xy_page_worldmap.sel_index].y)
						+ abs(xy_page_worldmap.map_site[i].x - xy_page_worldmap.map_site[xy_page_worldmap.sel_index].x) / 2;
			} else {
				tmp_v = abs(xy_page_worldmap.map_site[i].x - xy_page_worldmap.map_site[xy_page_worldmap.sel_index].x)
						+ abs(xy_page_worldmap.map_site[i].y - xy_page_worldmap.map_site[xy_page_worldmap.sel_index].y) / 2;
			}
			if (tmp_v < min_v) {
				min_v = tmp_v;
				min_idx = i;
			}
		}

		// If no site lies in that direction, the selection stays put.
		if (min_idx >= 0) {
			xy_page_worldmap.sel_index = min_idx;
			// The view is offset so the chosen site sits 120, 130 px from its corner.
			xy_page_worldmap.map_t_x = xy_page_worldmap.map_site[xy_page_worldmap.sel_index].x - 120;
			xy_page_worldmap.map_t_y = xy_page_worldmap.map_site[xy_page_worldmap.sel_index].y - 130;
		}
	}

	protected static final void xy_KeyHandler_WorldMap(int data, int type, int p1, int p2) {

		// Input also waits for the last frame to be drawn.
		if (xy_page_worldmap == null || xiyou_net_wait || !xy_ui_draw_ok) {
			return;
		}

		if (type == 1) {
			switch (p1) {
				case 18:
				case 31:
					sendXiyou(100);
					break;
				case 12:
					xy_WorldMap_move(1);
					break;
				case 13:
					xy_WorldMap_move(2);
					break;
				case 14:
					xy_WorldMap_move(3);
					break;
				case 15:
					xy_WorldMap_move(4);
					break;
				case 20:
					sendXiyouIntData(232, xy_page_worldmap.map_site[xy_page_worldmap.sel_index].site_id, 0, 0, 0, 0, true);
					break;
			}
		} else if (type == 3) {
			int x = p1;
			int y = p2;
			if (y > SCREEN_HEIGHT - 20 && x > SCREEN_WIDTH - 60) {
				sendXiyou(100);
			} else {
				int fx = getDirection(mapPaintWin, x, y);
				xy_WorldMap_move(fx);
			}
		}
	}
}
