package com.dranoto.xyol.core.cGame;
import com.dranoto.xyol.android.R;
import com.dranoto.xyol.core.beans.page_item_Point;
import com.dranoto.xyol.core.model.Rect;
import com.dranoto.xyol.core.model.mr_colourSt;

public class xiyou_map_ui extends SuperMethod {
    private static int xy_sel_index2;
    /**
     * These are link hit rects filled by print_Chat_List_all. A slot with x1 == 0 is unused.
     */
    private static page_item_Point[] xy_page_points = page_item_Point.createBeanArray(128);

    protected final static void paintMapUi_playlist()//右角玩家列表NPC列表及NPC功能列表
    {
        int y = chatRoom.AREA_Y - 195;
        if (ui_menu.w == 81 && xy_ui_draw_ok) {
            // The highlight bar needs something to select. Type 0 checks the info text and other
            // types check currCounts. Rows are 20 px apart, starting 52 px below the panel top.
            if ((0 == mapUserList.type && mrc_wstrlen(mapUserList.info) > 0) || (0 != mapUserList.type && mapUserList.currCounts > 0))
                draw_rect_color_roll(SCREEN_WIDTH - 81 + 2, y + 52 + mapUserList.seleIndex * 20, 77, 16, 0xffff00);
            doPlayerList(1);
        } else if (ui_menu.w < 81 || !xy_ui_draw_ok) {
            // Eases the panel open: each frame adds a third of the remaining width plus 3, so from
            // 0 the widths run 30, 50, 63, 72, 78, then 82, which is clamped to 81. The +3 keeps
            // it moving once the third rounds down to 0.
            ui_menu.w += (81 - ui_menu.w) / 3 + 3;
            if (ui_menu.w > 81) ui_menu.w = 81;
            paintMapUi_menu_window(SCREEN_WIDTH - ui_menu.w, y, 81, 195, 1, 81);
            doPlayerList(0);
            paint_double_line(SCREEN_WIDTH + 2 - ui_menu.w, y + 32, SCREEN_WIDTH + 77 - ui_menu.w, y + 32, 1,
                    0x515151, 0);
            paint_double_line(SCREEN_WIDTH + 2 - ui_menu.w, y + 50, SCREEN_WIDTH + 77 - ui_menu.w, y + 50, -1,
                    0x808282, 0);
            paint_double_line(SCREEN_WIDTH + 2 - ui_menu.w, y + 169, SCREEN_WIDTH + 77 - ui_menu.w, y + 169, 1,
                    0x515151, 0);
            paint_double_line(SCREEN_WIDTH + 2 - ui_menu.w, y + 187, SCREEN_WIDTH + 77 - ui_menu.w, y + 187, -1,
                    0x808282, 0);
            paint_INFO_JT(SCREEN_WIDTH + 26 - ui_menu.w, y + 38, y + 175);
            // Marking the panel drawn moves later frames to the first branch, which repaints only
            // the highlight bar and the list.
            if (ui_menu.w == 81 && !xy_ui_draw_ok)
                xy_ui_draw_ok = true;
        }
    }

    protected static void paintTIT_2_FLIP_HORI(int cent_x1, int cent_x2, int y) {
        img_DrawTrans(9, cent_x1, y, 0, 0, 0);
        img_DrawTrans(9, cent_x2, y, 256, 0, 0);
    }

    private static void print_npc_dialog_bg(int h) {
        int pos = (MAP_WIN_H - h) / 2 + 32;
        paintDialogBg(pos, h);
        xy_drawLine(0, pos + h + 2, SCREEN_WIDTH, pos + h + 2, 0);
        paintTIT_2_FLIP_HORI(-13, SCREEN_WIDTH - 20, pos);
    }

    private static void print_npc_dialog_sel_item(int i, int x, int y, Rect rect, int color) {
        // Text is indented 35 px when the item has a state and 25 px otherwise.
        xy_drawTextLeftRect(npcDialog.sel_item[i].content, x + (npcDialog.sel_item[i].state != 0 ? 35 : 25), y + 5,
                rect, color);
        // States 1 to 4 pick a 13 px icon row from image 51; for example, state 3 reads from
        // source y 26.
        if (npcDialog.sel_item[i].state >= 1 && npcDialog.sel_item[i].state <= 4)
            img_DrawTransMap(51, x + 15, y + 3, 13, 13, 0, (npcDialog.sel_item[i].state - 1) * 13, 0);
    }

    private static void print_npc_dialog_selected(int dx, int y, int color) {
        // Callers pass py - 40, so rows start at py + 160, the same top print_npc_dialog uses for
        // the list.
        int x, by = y + 200;
        x = (SCREEN_WIDTH - npcDialog.sel_w) / 2;
        Rect rect = rectTemp;
        SET_RECT(rect,
                x + 5, by,
                npcDialog.sel_w - 10, npcDialog.show_sel_h);
        int i;
        // Only the selected row is repainted. Other rows keep their pixels from the full draw.
        for (i = 0; i < 8 && i < npcDialog.sel_count; i++) {
            if (npcDialog.sel_index == i) {
                draw_rect_color_roll(x + 3, by + 1, npcDialog.sel_w - 6, 18, 240);
                paint_double_line(x + 3, by, npcDialog.sel_w + x - 6, by, 20, 0, 0);
                print_npc_dialog_sel_item(i, x, by, rect, color);
                img_DrawTrans(24, x + dx, by + 6, 0, 0, 0);
            }
            by += 20;
        }
    }

    private static void print_npc_dialog_select_bg(int x, int y) {
        xy_drawRect(x, y - 10,
                npcDialog.sel_w, npcDialog.show_sel_h, 0x0f191e);
        drawRectangle(x, y - 10,
                npcDialog.sel_w, npcDialog.show_sel_h, RGB2PIXEL565(175, 175, 189));
        drawRectangle(x + 2, y - 8,
                npcDialog.sel_w - 4, npcDialog.show_sel_h - 4, RGB2PIXEL565(95, 95, 99));
    }

    private static void print_npc_dialog() {
        Rect rect = rectTemp;
        mr_colourSt color = colorStTemp;
        int py, px, pos;
        // This must match the formula in print_npc_dialog_bg so that the text and portraits line
        // up with the background.
        pos = (MAP_WIN_H - npcDialog.h) / 2 + 32;
        py = pos - 61;
        px = screen_offx;
        // On the first frame the map, top bar, minimap and chat area are painted once beneath the
        // dialog, which is then drawn over them.
        if (npcDialog.h == 0) {
            map_paint();
            paintMapUi_topArea();
            map_paintMiniMap();
            paintMapUi_chatArea(false);
        }
        if (npcDialog.h < 150) {
            if (npcDialog.h < 150) {
                // Grows the dialog toward 150 with a 20 px overshoot so it always lands. From 0
                // the heights run 56, 94, 119, 136, 147, then 154, which is clamped to 150.
                npcDialog.h += (150 - npcDialog.h + 20) / 3;
            }
            if (npcDialog.h > 150) npcDialog.h = 150;
            print_npc_dialog_bg(npcDialog.h);
        } else if (npcDialog.h == 150) {
            if (npcDialog.cont_draw_OK == 0) {
                if (npcDialog.show_sel == 0) {
                    // Portraits and the divider are painted only at step 5. Later fade steps
                    // repaint just the text box.
                    if (npcDialog.cont_dis == 5) {
                        print_npc_dialog_bg(npcDialog.h);

                        paint_double_line(0, py + 123, SCREEN_WIDTH, py + 123, -1, 0x555c5e, 0);

                        // Heads from 1 to 879999 are shown as gifs beside the player portrait.
                        // Heads of 880000 and above are loaded with getDataFormGifDB. Zero,
                        // negative or an unloadable head falls back to image 63.
                        if (npcDialog.npc_head > 0 && npcDialog.npc_head < 880000)
                        {
                            bitmapShowDAC_GIF_ID(npcDialog.npc_head, px + 25, py + 70);
                            bitmapShowDAC_GIF_ID(PC.mapUserInfo.portraitID, px + 170, py + 70);
                            drawTextCenter9(npcDialog.npc_name, px + 82, py + 108, 0xfdc000, 0);
                            drawTextCenter9(PC.mapUserInfo.name, px + 164, py + 108, 0xfdc000, 0);
                        } else if (npcDialog.npc_head >= 880000)
                        {
                            Object photo;
                            photo = getDataFormGifDB(npcDialog.npc_head, 100, 50);
                            if (photo != null)
                                bitmapShowDAC(photo, px + 70, py + 68, 100, 100, 50, 0, 0, 0);
                            else img_Draw(63, px + 61, py + 80, 0, 0, 0);
                        } else img_Draw(63, px + 61, py + 80, 0, 0, 0);
                    }
                    SET_RECT(rect,
                            px + 15, py + 127,
                            219, 75);

                    // Text brightens as cont_dis counts down. Grey goes from 50 at step 5 to 250
                    // at step 0. Type 2 is red, (50,0,0) rising to (250,50,50). Type 3 is bluish,
                    // (50,50,200) rising to (250,250,250). A cont_dis above 5 gives negative
                    // channels.
                    if (npcDialog.dialog[npcDialog.index].type == 2)
                        SET_COLOR(color,
                                250 - npcDialog.cont_dis * 40, 50 - npcDialog.cont_dis * 10, 50 - npcDialog.cont_dis * 10);
                    else if (npcDialog.dialog[npcDialog.index].type == 3)
                        SET_COLOR(color,
                                250 - npcDialog.cont_dis * 40, 250 - npcDialog.cont_dis * 40, 250 - npcDialog.cont_dis * 10);
                    else
                        SET_COLOR(color,
                                250 - npcDialog.cont_dis * 40, 250 - npcDialog.cont_dis * 40, 250 - npcDialog.cont_dis * 40);
                    xy_drawRect(rect.x, rect.y, rect.w, rect.h, 0x212b30);
                    // The text also slides up 1 px per step.
                    drawTextLeft(npcDialog.dialog[npcDialog.index].dialog, rect.x, 132 - npcDialog.cont_dis + py, rect,
                            getColorValue(color), 2, 0);
                    // When the fade ends the dialog is done, except type 3, which switches to the
                    // choice list and keeps cont_draw_OK at 0 so the choice branch runs next
                    // frame.
                    if (npcDialog.cont_dis == 0) {
                        npcDialog.cont_draw_OK = 1;
                        if (npcDialog.type == 3) {
                            npcDialog.show_sel = 1;
                            npcDialog.cont_draw_OK = 0;
                        }
                    } else {
                        if (npcDialog.cont_dis > 0)
                            --npcDialog.cont_dis;
                    }
                } else {
                    int x, y, by;
                    y = by = py + 160;
                    x = (SCREEN_WIDTH - npcDialog.sel_w) / 2;
                    {
                        // The choice box grows toward show_sel_h_t, adding a third of the gap plus
                        // 3 and clamping.
                        if (npcDialog.show_sel_h != npcDialog.show_sel_h_t) {
                            xy_drawRect(px + 211, py + 190,
                                    16, 13, 0x212b30);
                            if (npcDialog.show_sel_h < npcDialog.show_sel_h_t) {
                                npcDialog.show_sel_h += (npcDialog.show_sel_h_t - npcDialog.show_sel_h) / 3 + 3;
                                if (npcDialog.show_sel_h > npcDialog.show_sel_h_t)
                                    npcDialog.show_sel_h = npcDialog.show_sel_h_t;
                            }
                            print_npc_dialog_select_bg(x, y);
                        }
                        // Items are drawn only once the box has its full height. Setting
                        // cont_draw_OK then leaves later frames to the idle branch, which redraws
                        // only the cursor or the spinner.
                        if (npcDialog.show_sel_h == npcDialog.show_sel_h_t) {
                            print_npc_dialog_select_bg(x, y);
                            SET_RECT(rect,
                                    x + 5, by,
                                    npcDialog.sel_w - 10, npcDialog.show_sel_h);
                            int i;
                            // At most 8 choices are drawn, 20 px per row.
                            for (i = 0; i < 8 && i < npcDialog.sel_count; i++) {
                                print_npc_dialog_sel_item(i, x, by, rect, 0xFFFFFF);
                                by += 20;
                            }
                            npcDialog.cont_draw_OK = 1;
                        }
                    }
                }
            } else {
                // While a reply is pending, plain text shows a spinner and a choice list blinks
                // the chosen row on alternate ticks.
                if (xiyou_net_wait || npcDialog.npc_net_wait != 0) {
                    if (npcDialog.show_sel == 0) {
                        xy_drawRect(px + 200, py + 176,
                                25, 25, 0x212b30);
                        paintAction(9900011, 0, xiyou_update, 0, px + 212, py + 186, true);
                    } else {
                        int color_sel;
                        if ((xiyou_timer % 2) != 0)
                            color_sel = 0xFFFF00;
                        else
                            color_sel = 0x323232;
                        print_npc_dialog_selected(10, py - 40, color_sel);
                    }
                } else {
                    if (npcDialog.show_sel == 0) {
                        xy_drawRect(px + 211, py + 190,
                                16, 13, 0x212b30);
                        // The continue arrow switches frames every 3 ticks.
                        if (((xiyou_timer / 3) % 2) != 0)
                            img_DrawTransMap(16, px + 212, py + 190, 13, 11, 0, 0, 0);
                        else
                            img_DrawTransMap(16, px + 211, py + 191, 15, 11, 0, 13, 0);
                    } else {
                        print_npc_dialog_selected(8, py - 40, 0xFFFF00);
                    }
                }
            }
        }
    }

    private static void print_Chat_List() {
        xy_drawLine(0, 32, SCREEN_WIDTH, 32, 0);
        // Shrinks the chat panel by a quarter plus 3 each frame. From 200 it runs 147, 108, 78,
        // 56, 39, then 27, which is clamped to 32.
        if (chatRoom.list_h > 32) {
            if (chatRoom.list_h > 32)
                chatRoom.list_h -= (chatRoom.list_h / 4 + 3);
            if (chatRoom.list_h < 32) chatRoom.list_h = 32;
            paintChatB(chatRoom.list_h);
            // Clears the strip left below the shrinking panel.
            xy_drawRect(0, chatRoom.list_h + 35, SCREEN_WIDTH, SCREEN_HEIGHT - (chatRoom.list_h + 35), 0x212b30);
        } else {
            if (chatRoom.list_loading != 0) {
                mr_colourSt color = colorStTemp;
                SET_COLOR(color,
                        xiyou_timer % 10 * 20 + 50,
                        xiyou_timer % 10 * 20 + 50,
                        100);
                switch (chatRoom.type) {
                    case 0:
                        drawTextCenter(XIYOU_LOADSTR(R.string.STR_SG_CHAT_T4),
                                SCREEN_WIDTH - 28, 37,
                                getColorValue(color));
                        break;
                    case 1:
                        drawTextCenter(XIYOU_LOADSTR(R.string.STR_SG_CHAT_T1),
                                SCREEN_WIDTH - 112, 37,
                                getColorValue(color));
                        break;
                    case 4:
                        drawTextCenter(XIYOU_LOADSTR(R.string.STR_SG_CHAT_T2),
                                SCREEN_WIDTH - 84, 37,
                                getColorValue(color));
                        break;
                    case 5:
                        drawTextCenter(XIYOU_LOADSTR(R.string.STR_SG_CHAT_T3),
                                SCREEN_WIDTH - 56, 37,
                                getColorValue(color));
                        break;
                }
            }
            if (xy_ui_draw_ok && xiyou_net_wait && xy_sel_index >= 0) {
                int k;
                // Searches the first 20 hit rects for the selected link and stops at the first
                // empty slot (x1 == 0). If nothing matches, k is where it stopped.
                for (k = 0; k < 20 && xy_page_points[k].x1 != 0 && xy_page_points[k].index != xy_sel_index; k++) ;
                // Values below 40 are name links holding the item index. Values of 100 and above
                // are part links holding the item index plus 100, set when the rects are recorded.
                if (xy_sel_index < 40)
                    xy_drawTextLeft(chatRoom.item[xy_sel_index].name,
                            47, xy_page_points[k].y1,
                            (xiyou_timer / 2 % 2) != 0 ? 0xFF0000 : 0x777777);//超链敌手信息
                else if (xy_sel_index >= 100 && chatRoom.item[xy_sel_index - 100].part_desc != null)
                    xy_drawTextLeft(chatRoom.item[xy_sel_index - 100].part_desc, 38, xy_page_points[k].y1, (xiyou_timer / 2 % 2) != 0 ? 0xFF0000 : 0xC8C8C8);//超链信息
            } else if (xy_ui_draw_ok && xy_sel_index2 >= 0 && xy_page_points[xy_sel_index2].x1 > 0 && xy_page_points[xy_sel_index2].x2 > 0)//滚动盘框选中项画框
                drawRectangle(xy_page_points[xy_sel_index2].x1, xy_page_points[xy_sel_index2].y1 - 1,
                        xy_page_points[xy_sel_index2].x2 - xy_page_points[xy_sel_index2].x1, xy_page_points[xy_sel_index2].y2 - xy_page_points[xy_sel_index2].y1 - 1,
                        RGB2PIXEL565(250, 250, 000));
        }
    }

    private static void print_Chat_List_all() {
        int i, pot_i;
        int y, top;
        top = 60;
        pot_i = 0;
        Rect rect_z = rectTemp;
        SET_RECT(rect_z,
                6, 0,
                SCREEN_WIDTH - 10, SCREEN_HEIGHT);
        // Hit rects are cleared on every full redraw, so the x1 == 0 search stop marks the end of
        // this frame's entries.
        memset(xy_page_points);
        paintMapUi_chatArea_BG(chatRoom.list_h);
        y = 0;
        // Stops 40 px above the bottom to keep the button row at SCREEN_HEIGHT - 29 clear.
        for (i = 0; i < chatRoom.size && top + y < SCREEN_HEIGHT - 40; i++) {
            // Only messages of the current channel with a positive sender are listed.
            if (chatRoom.item[i].type != chatRoom.type || chatRoom.item[i].sendID <= 0) continue;
            xy_drawTextLeft(chatRoom.item[i].time, 6, top + y, 0xffffff);
            xy_drawTextLeft(chatRoom.item[i].name, 47, top + y, (0xffff00));
            int tmp_w = getTextWidth(chatRoom.item[i].name);
            getTextHeight();
            // Names wider than 14 px get a link rect from x 45 to width + 50, 14 px high.
            if (tmp_w > 14) {
                xy_page_points[pot_i].index = i;
                xy_page_points[pot_i].x1 = 45;
                xy_page_points[pot_i].y1 = top + y;
                xy_page_points[pot_i].x2 = tmp_w + 50;
                xy_page_points[pot_i].y2 = top + y + 14;
                pot_i++;
            }
            // Returns the height used by the wrapped content, so y follows multi-line messages.
            y += drawTextLeft_with_BQ(chatRoom.item[i].content, tmp_w + 47, top + y, rect_z, 0xFFFFFF, false);
            if (chatRoom.item[i].part_type > 0 && chatRoom.item[i].part_id > 0) {
                int part_t = chatRoom.item[i].part_type;
                // Type 5 uses the type 3 icon. The icon row is 390 + (type - 1) * 13; for example,
                // type 2 reads from 403.
                if (part_t == 5)
                    part_t = 3;
                img_DrawTransMap(70, 20,
                        top + y, 13, 13,
                        0, 390 + (part_t - 1) * 13, 0);

                if (chatRoom.item[i].part_desc != null) {
                    tmp_w = getTextWidth(chatRoom.item[i].part_desc);
                    getTextHeight();
                    // The +100 marks this rect as a part link rather than a name link.
                    xy_page_points[pot_i].index = i + 100;
                    xy_page_points[pot_i].x1 = 19;
                    xy_page_points[pot_i].y1 = top + y;
                    xy_page_points[pot_i].x2 = tmp_w + 40;
                    xy_page_points[pot_i].y2 = top + y + 14;
                    pot_i++;
                    xy_drawTextLeftRect(chatRoom.item[i].part_desc, 38, top + y, rect_z, 0xFFFFFF);
                }
                // The part line always takes one extra 14 px row.
                y += 14;
            }
        }
        if (chatRoom.type != 0)
            draw_PIC_But(XIYOU_LOADSTR(R.string.STR_XY_FY),
                    8, SCREEN_HEIGHT - 29, 0, 0xFFFFFF, 0x032441);
        // The middle button label depends on whether a link row is selected.
        if (xy_sel_index2 >= 0)
            draw_PIC_But(XIYOU_LOADSTR(R.string.STR_XY_QD),
                    SCREEN_CENTRE_X - 33, SCREEN_HEIGHT - 29, 0, 0xFFFFFF, 0x032441);
        else
            draw_PIC_But(XIYOU_LOADSTR(R.string.STR_XY_SX),
                    SCREEN_CENTRE_X - 33, SCREEN_HEIGHT - 29, 0, 0xFFFFFF, 0x032441);
        draw_PIC_But(XIYOU_LOADSTR(R.string.STR_XY_BACK),
                SCREEN_WIDTH - 71, SCREEN_HEIGHT - 29, 0, 0xFFFFFF, 0x032441);
    }

    private static void xy_print_Game_State_Chat_List() {
        // A refresh request forces a full list repaint.
        if (chatRoom.reFresh)
            xy_ui_draw_ok = false;
        if (xiyou_update % 2 == 0)
            map_paintSYS_MSG();
        // The full repaint waits until the collapse animation has reached 32.
        if (!xy_ui_draw_ok && chatRoom.list_h == 32) {
            print_Chat_List_all();
            chatRoom.reFresh = false;
            xy_ui_draw_ok = true;
        } else
            print_Chat_List();
    }

    /**
     * Starts the panel at AREA_Y - 5 so print_Chat_List animates it down to 32. A value of -1
     * means no row is selected.
     */
    protected final static void xy_init_chatlist() {
        xy_sel_index2 = -1;
        chatRoom.list_h = chatRoom.AREA_Y - 5;
        xy_ui_draw_ok = false;
        chatRoom.reFresh = true;
    }

    /**
     * Draws corners (7x5), vertical end pieces (2x14) and horizontal end pieces (22x2). The
     * middles are filled only when h > 28 or w > 58 leaves a gap.
     */
    private static void paint_CreateRole_RBOX(int x, int y, int w, int h) {
        //////////////////////绘制窗口标示////////////////////////////////////
        drawRectangle(x - 1, y - 1, w + 2, h + 2, RGB2PIXEL565(28, 36, 40));//暗边框
        img_DrawTransMap(3, x, y,  //角1
                7, 5, 0, 1, (16 * 0) + 6);
        img_DrawTransMap(3, x + w - 7, y,//角2
                7, 5, 256, 1, (16 * 0) + 6);
        img_DrawTransMap(3,
                x, y + h - 5,  //角3
                7, 5, 0, 1, (16 * 2) + 9);
        img_DrawTransMap(3,
                x + w - 7, y + h - 5,//角4
                7, 5, 256, 1, (16 * 2) + 9);
        img_DrawTransMap(3, x, y, 2, 14, 0, 1, (16 * 0) + 11);
        img_DrawTransMap(3, x, y + h - 14, 2, 14, 512, 1, (16 * 0) + 11);
        img_DrawTransMap(3, x + w - 2, y, 2, 14, 0, 1, (16 * 0) + 11);
        img_DrawTransMap(3, x + w - 2, y + h - 14, 2, 14, 512, 1, (16 * 0) + 11);

        if (h - 28 > 0) {
            xy_drawRect(x, y + 14, 2, h - 28, 0xabb8af);
            xy_drawRect(x + w - 2, y + 14, 2, h - 28, 0xabb8af);
        }
        //绘制横边
        img_DrawTransMap(3, x + 7, y, //横1
                22, 2, 0, 8, (16 * 0) + 6);
        img_DrawTransMap(3,
                x + w - 29, y,
                22, 2, 256, 8, (16 * 0) + 6);
        img_DrawTransMap(3,
                x + 7, y + h - 2, //横2
                22, 2, 0, 8, (16 * 0) + 6);
        img_DrawTransMap(3,
                x + w - 29, y + h - 2,
                22, 2, 256, 8, (16 * 0) + 6);
        if (w - 58 > 0) {
            xy_drawRect(x + 29, y, w - 58, 2, 0xabb8af);
            xy_drawRect(x + 29, y + h - 2, w - 58, 2, 0xabb8af);
        }
    }

    private static final void xy_Paint_MAIN_BG_down() {
        // The lower strips at y 320 and 400 are drawn only on screens tall enough to show them.
        if (SCREEN_HEIGHT > 320)
            img_Draw(58, SCREEN_CENTRE_X - 160, 320, 0, 0, 0);
        if (SCREEN_HEIGHT > 400)
            img_Draw(59, SCREEN_CENTRE_X - 160, 400, 0, 0, 0);
    }

    protected final static void xy_Paint_MAIN_BG() {
        img_Draw(56, SCREEN_CENTRE_X - 120, 0, 0, 0, 0);
        img_Draw(57, SCREEN_CENTRE_X, 0, 0, 0, 0);
        // The side pieces are drawn only when the screen is wider than 240.
        if (SCREEN_WIDTH > 240) {
            img_Draw(60, SCREEN_CENTRE_X - 160, 0, 0, 0, 0);
            img_Draw(61, SCREEN_CENTRE_X + 120, 0, 0, 0, 0);
        }
        xy_Paint_MAIN_BG_down();
    }

    protected final static void xy_Paint_State_MAIN() {
        // The background is painted once per reset of xy_ui_draw_ok. The status text and version
        // info repaint every frame.
        if (!xy_ui_draw_ok)
            xy_Paint_MAIN_BG();
        drawTextCenter9("版本检查中...", SCREEN_CENTRE_X, SCREEN_CENTRE_Y + 60, 0xffffff, 0);
        xiyou_Manager.getAbility_Basicable().drawVersionInfo();
        xy_ui_draw_ok = true;
    }

    protected final static void xy_Paint_State_LOGO() {
        // The logo is painted once until xy_ui_draw_ok is cleared.
        if (!xy_ui_draw_ok) {
            xy_drawRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0x00E6E7E7);
            img_Draw(62, SCREEN_CENTRE_X - 160, 0, 0, 0, 0);
            xy_ui_draw_ok = true;
        }
    }
}
