package com.dranoto.xyol.core.cGame;

import com.dranoto.xyol.android.R;
import com.dranoto.xyol.core.beans.SendData;
import com.dranoto.xyol.core.model.GLN_ITEM;
import com.dranoto.xyol.core.model.ROW_DATA;
import com.dranoto.xyol.core.model.TAB;

/**
 * The GLN page screen, game state 15: the tabs of gln_page in a strip under the title, the
 * current tab's content below them and the confirm and back buttons at the bottom.
 * <p>
 * Tab types: 1 lays out its items in lines (is_newLine starts a new one); types 10..20 and 80 are
 * text, type 2 an input field whose typed text goes out with its SendData as ps1, any other a
 * button that sends its SendData. Types 2 and 5 list rows, each opening the list of its options
 * (type 5 adds a colour mark and shows the selected row's name and descr). Any other type is a
 * link whose SendData goes out on confirm. Back sends the page's SendData if it has one, otherwise
 * it returns to whereFrom, as a C_Q_Rtn_Site with isNeedSendData 1 does.
 */
public class xiyou_GLN extends SuperMethod {

	private static final int TAB_Y = 30, TAB_H = 20, TOP = 54, ROW_H = 20;

	/** The current tab, the selected row or item, the first row shown, the selected option. */
	protected static int gln_tab, gln_sel, gln_top, gln_option = -1;
	/** whereFrom of the first page: a page that answers a page comes from state 15. */
	private static int gln_from, gln_lastID;
	private static int gln_down_y;
	private static boolean gln_dragged;

	protected static void gln_init() {
		// The same page answered on itself keeps its tab and selection.
		int tab = gln_tab, sel = gln_sel, top = gln_top;
		boolean same = gln_page.whereFrom == 15 && gln_page.ID == gln_lastID && tab < gln_page.pageSum;
		gln_lastID = gln_page.ID;
		if (gln_page.whereFrom != 15)
			gln_from = gln_page.whereFrom;
		gln_page.whereFrom = gln_from;
		gln_tab = 0;
		for (int i = 0; i < gln_page.pageSum && gln_page.subTabs != null; i++) {
			if (gln_page.subTabs[i] != null && gln_page.subTabs[i].ID == gln_page.defTabID)
				gln_tab = i;
		}
		gln_selectTab(same ? tab : gln_tab);
		if (same && gln_curTab() != null && sel < gln_count(gln_curTab())) {
			gln_sel = sel;
			gln_top = top;
		}
	}

	private static void gln_selectTab(int tab) {
		gln_tab = tab;
		gln_top = 0;
		gln_option = -1;
		gln_sel = gln_curTab() != null && gln_curTab().type == 1 ? gln_nextItem(-1, 1) : 0;
		xy_ui_draw_ok = false;
	}

	private static TAB gln_curTab() {
		if (gln_page.subTabs == null || gln_tab >= gln_page.subTabs.length)
			return null;
		return gln_page.subTabs[gln_tab];
	}

	/** The rows of a tab of type 2 or 5, the items of one of type 1, 0 for other types. */
	private static int gln_count(TAB t) {
		if (t.type == 1)
			return t.itemDatas == null ? 0 : t.itemDatas.length;
		if (t.type == 2 || t.type == 5)
			return t.rowDatas == null ? 0 : t.rowDatas.length;
		return 0;
	}

	private static boolean gln_isText(GLN_ITEM item) {
		return item.type == 80 || (item.type >= 10 && item.type <= 20);
	}

	/** The next item from i in direction d that can be selected, or i when there is none. */
	private static int gln_nextItem(int i, int d) {
		TAB t = gln_curTab();
		for (int j = i + d; j >= 0 && j < gln_count(t); j += d) {
			if (t.itemDatas[j] != null && !gln_isText(t.itemDatas[j]))
				return j;
		}
		return i;
	}

	/** Rows that fit between the tabs and the bottom bar (less the info line of type 5). */
	protected static int gln_pageRows(TAB t) {
		return (SCREEN_HEIGHT - 26 - TOP - (t.type == 5 ? ROW_H : 0)) / ROW_H;
	}

	private static int gln_itemW(GLN_ITEM item) {
		return gln_isText(item) ? getStringWidth(item.content) + 4 : Math.max(getStringWidth(item.content) + 16, 60);
	}

	/** Lays out the items of a type 1 tab: x and line of each, in pos[i][0..1]. */
	private static int[][] gln_layout(TAB t) {
		int[][] pos = new int[gln_count(t)][2];
		int x = 4, line = 0;
		for (int i = 0; i < pos.length; i++) {
			int w = t.itemDatas[i] == null ? 0 : gln_itemW(t.itemDatas[i]);
			if (x > 4 && (t.itemDatas[i] == null || t.itemDatas[i].is_newLine == 1 || x + w > SCREEN_WIDTH - 4)) {
				x = 4;
				line++;
			}
			pos[i][0] = x;
			pos[i][1] = line;
			x += w + 4;
		}
		return pos;
	}

	/** The row (or, for type 1, the line) of the selection. */
	private static int gln_selLine(TAB t) {
		return t.type == 1 && gln_sel < gln_count(t) ? gln_layout(t)[gln_sel][1] : gln_sel;
	}

	private static void gln_move(int d) {
		TAB t = gln_curTab();
		if (t == null)
			return;
		if (gln_option >= 0) {
			ROW_DATA row = t.rowDatas[gln_sel];
			if (gln_option + d >= 0 && gln_option + d < row.optionDatas.length)
				gln_option += d;
		} else if (t.type == 1) {
			gln_sel = gln_nextItem(gln_sel, d);
		} else if (gln_sel + d >= 0 && gln_sel + d < gln_count(t)) {
			gln_sel += d;
		}
		int line = gln_selLine(t);
		if (line < gln_top)
			gln_top = line;
		else if (line >= gln_top + gln_pageRows(t))
			gln_top = line - gln_pageRows(t) + 1;
		xy_ui_draw_ok = false;
	}

	/** Confirm: an option's, an item's or the tab's SendData, an option list or the input dialog. */
	private static void gln_confirm() {
		TAB t = gln_curTab();
		if (t == null)
			return;
		if (t.type == 1) {
			if (gln_sel >= gln_count(t) || t.itemDatas[gln_sel] == null || gln_isText(t.itemDatas[gln_sel]))
				return;
			if (t.itemDatas[gln_sel].type == 2)
				xiyou_showLocalInput(t.title, t.itemDatas[gln_sel].content, 0, 20);
			else if (t.itemDatas[gln_sel].subSendData.actID > 0)
				sendXiyouSendData(t.itemDatas[gln_sel].subSendData, true);
		} else if (t.type == 2 || t.type == 5) {
			if (gln_sel >= gln_count(t) || t.rowDatas[gln_sel] == null || t.rowDatas[gln_sel].optionSum <= 0)
				return;
			if (gln_option < 0) {
				gln_option = 0;
				xy_ui_draw_ok = false;
			} else if (t.rowDatas[gln_sel].optionDatas[gln_option].sendData.actID > 0) {
				sendXiyouSendData(t.rowDatas[gln_sel].optionDatas[gln_option].sendData, true);
			}
		} else if (t.sendData.actID > 0) {
			sendXiyouSendData(t.sendData, true);
		}
	}

	/** Back: closes the option list, or sends the page's SendData, or returns to whereFrom. */
	private static void gln_back() {
		if (gln_option >= 0) {
			gln_option = -1;
			xy_ui_draw_ok = false;
		} else if (gln_page.glnSendData.actID > 0) {
			sendXiyouSendData(gln_page.glnSendData, true);
		} else {
			gln_return();
		}
	}

	/** To whereFrom; a page state whose page has gone stays refused, so then to the map. */
	private static void gln_return() {
		if (gln_page.whereFrom == 7)
			change_MapSubState(0);
		change_GameState(gln_page.whereFrom);
		if (getGameState() == 15) {
			change_MapSubState(0);
			change_GameState(7);
		}
	}

	protected static void gln_paint() {
		if (gln_page.isNeedSendData == 1) {
			gln_page.isNeedSendData = 0;
			gln_return();
			return;
		}
		TAB t = gln_curTab();
		if (xy_ui_draw_ok || t == null)
			return;
		xy_drawRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0x212B30);
		paintChatB_Line(0, 0, 26);
		paintTITLE_NAME(gln_page.title, 0);
		int w = Math.min(80, SCREEN_WIDTH / gln_page.subTabs.length);
		for (int i = 0; i < gln_page.subTabs.length; i++) {
			if (gln_page.subTabs[i] != null)
				draw_GLN_But_size(gln_page.subTabs[i].title, i * w + 2, TAB_Y, w - 4, i == gln_tab, 0xffffff, 0);
		}
		int rows = gln_pageRows(t);
		if (t.type == 1) {
			int[][] pos = gln_layout(t);
			for (int i = 0; i < pos.length; i++) {
				int y = TOP + (pos[i][1] - gln_top) * ROW_H;
				if (t.itemDatas[i] == null || pos[i][1] < gln_top || pos[i][1] >= gln_top + rows)
					continue;
				if (gln_isText(t.itemDatas[i])) {
					paintColorText(t.itemDatas[i].content, t.itemDatas[i].type <= 19 ? t.itemDatas[i].type : 0, pos[i][0], y + 2, screenRect);
				} else if (t.itemDatas[i].type == 2) {
					xy_drawRect(pos[i][0], y, gln_itemW(t.itemDatas[i]), 18, i == gln_sel ? 0xFAC000 : 0xffffff);
					xy_drawRect(pos[i][0] + 1, y + 1, gln_itemW(t.itemDatas[i]) - 2, 16, 0);
					xy_drawTextLeft(t.itemDatas[i].content, pos[i][0] + 4, y + 2, 0xffffff);
				} else {
					paintGLNItemButton(t.itemDatas[i], pos[i][0], y);
				}
			}
		} else if (t.type == 2 || t.type == 5) {
			for (int r = gln_top; r < gln_count(t) && r < gln_top + rows; r++) {
				ROW_DATA row = t.rowDatas[r];
				int y = TOP + (r - gln_top) * ROW_H;
				xy_drawRect(0, y, SCREEN_WIDTH, ROW_H, r == gln_sel ? 0x7B2C2C : r % 2 == 0 ? 0x2E3C42 : 0x212B30);
				if (row == null)
					continue;
				int x = 4;
				if (t.type == 5) {
					xy_drawRect(x, y + 4, 12, 12, row.color);
					x += 16;
				}
				for (int k = 0; row.itemDatas != null && k < row.itemDatas.length; k++) {
					if (row.itemDatas[k] != null) {
						paintColorText(row.itemDatas[k].content, row.itemDatas[k].type, x, y + 2, screenRect);
						x += getStringWidth(row.itemDatas[k].content) + 12;
					}
				}
			}
			if (t.type == 5 && gln_sel < gln_count(t) && t.rowDatas[gln_sel] != null) {
				ROW_DATA row = t.rowDatas[gln_sel];
				xy_drawTextLeft(row.name + " " + row.descr, 4, TOP + rows * ROW_H + 2, 0xFAC000);
			}
			if (gln_option >= 0) {
				ROW_DATA row = t.rowDatas[gln_sel];
				int y = TOP + (gln_sel - gln_top + 1) * ROW_H;
				for (int k = 0; k < row.optionDatas.length; k++)
					draw_GLN_But_size(row.optionDatas[k].name, SCREEN_WIDTH - 84, y + k * ROW_H, 80, k == gln_option, 0xffffff, 0);
			}
		}
		paintChatB_bottom(SCREEN_HEIGHT - 22);
		drawTextCenter9(XIYOU_LOADSTR(R.string.STR_XY_QD), 32, SCREEN_HEIGHT - 20, 0xffffff, 0);
		drawTextCenter9(XIYOU_LOADSTR(R.string.STR_XY_BACK), SCREEN_WIDTH - 32, SCREEN_HEIGHT - 20, 0xffffff, 0);
		xy_ui_draw_ok = true;
	}

	protected static void gln_WinKeyHandler(int code, int type, int x, int y) {
		TAB t = gln_curTab();
		if (xiyou_net_wait || t == null)
			return;
		if (type == 1) {
			switch (x) {
			case 12:
				gln_move(-1);
				break;
			case 13:
				gln_move(1);
				break;
			case 14:
				if (gln_option < 0 && gln_tab > 0)
					gln_selectTab(gln_tab - 1);
				break;
			case 15:
				if (gln_option < 0 && gln_tab < gln_page.subTabs.length - 1)
					gln_selectTab(gln_tab + 1);
				break;
			case 17:
			case 20:
			case 30:
				gln_confirm();
				break;
			case 18:
			case 31:
				gln_back();
				break;
			default:
				break;
			}
		} else if (type == 2) {
			gln_down_y = y;
			gln_dragged = false;
		} else if (type == 12) {
			// Every 16 px dragged moves one step, down the list for a drag up. A drag is no tap.
			if (y - gln_down_y > 16 || y - gln_down_y < -16) {
				gln_move(y < gln_down_y ? 1 : -1);
				gln_down_y = y;
				gln_dragged = true;
			}
		} else if (type == 3 && !gln_dragged) {
			gln_tap(t, x, y);
		}
	}

	private static void gln_tap(TAB t, int x, int y) {
		int w = Math.min(80, SCREEN_WIDTH / gln_page.subTabs.length);
		if (y >= SCREEN_HEIGHT - 30) {
			if (x < 68)
				gln_confirm();
			else if (x > SCREEN_WIDTH - 68)
				gln_back();
		} else if (y >= TAB_Y && y < TAB_Y + TAB_H && x / w < gln_page.subTabs.length) {
			if (x / w == gln_tab)
				gln_confirm();
			else
				gln_selectTab(x / w);
		} else if (gln_option >= 0) {
			int k = (y - TOP) / ROW_H - (gln_sel - gln_top + 1);
			gln_option = -1;
			xy_ui_draw_ok = false;
			if (y >= TOP && x > SCREEN_WIDTH - 84 && k >= 0 && k < t.rowDatas[gln_sel].optionDatas.length) {
				gln_option = k;
				gln_confirm();
			}
		} else if (y >= TOP && y < TOP + gln_pageRows(t) * ROW_H) {
			int line = gln_top + (y - TOP) / ROW_H, hit = -1;
			if (t.type == 1) {
				int[][] pos = gln_layout(t);
				for (int i = 0; i < pos.length; i++) {
					if (pos[i][1] == line && x >= pos[i][0] && t.itemDatas[i] != null
							&& x < pos[i][0] + gln_itemW(t.itemDatas[i]) && !gln_isText(t.itemDatas[i]))
						hit = i;
				}
			} else if (line < gln_count(t)) {
				hit = line;
			}
			// The first tap selects, a second tap on the selection confirms it.
			if (hit >= 0 && hit == gln_sel) {
				gln_confirm();
			} else if (hit >= 0) {
				gln_sel = hit;
				xy_ui_draw_ok = false;
			}
		}
	}

	protected static void gln_destroy() {
		gln_page.subTabs = null;
		gln_option = -1;
	}

	protected static void paintGLNItemButton(GLN_ITEM gln_item, int x, int y) {
		TAB t = gln_curTab();
		boolean sel = t != null && t.itemDatas != null && gln_sel < t.itemDatas.length && t.itemDatas[gln_sel] == gln_item;
		draw_GLN_But_size(gln_item.content, x, y, gln_itemW(gln_item), sel, 0xffffff, 0);
	}

	/** The text typed for the selected input field: kept there and sent with its SendData. */
	protected static void gln_getInputData(String pText) {
		TAB t = gln_curTab();
		if (t == null || t.type != 1 || gln_sel >= gln_count(t) || t.itemDatas[gln_sel].type != 2)
			return;
		t.itemDatas[gln_sel].content = pText;
		xy_ui_draw_ok = false;
		SendData sd = t.itemDatas[gln_sel].subSendData;
		sendXiyouData(sd.actID, sd.p1, sd.p2, sd.p3, sd.p4, sd.p5, pText, "", "", true);
	}
}
