package com.dranoto.xyol.core.cGame;

import com.dranoto.xyol.android.Game_Canvas;
import com.dranoto.xyol.android.R;

public class xiyou_map_ui extends SuperMethod {

    /**
     * Paired by index, entry i is the point (offx[i], offy[i]), so both arrays must keep the same
     * length.
     */
    private static final int[] offx = new int[] {190, 9, 55, -20, 174, 124, 190, 9, 55, -20, 174, 124};
    private static final int[] offy = new int[] {40, 77, 95, 150, 188, 200, 250, 270, 273, 300, 330, 350};

    /**
     * Moves points between the free pool att_p and the four stat additions. Every step takes one
     * from one side and gives one to the other, so hp+ap+mp+sp+att_p never changes and no value
     * drops below zero. Type 1 is a key press and type 3 is a touch.
     */
    protected static final void xy_KeyHandler_ATTPOT(int data, int type, int kcode, int keycode) {
        if (xiyou_net_wait)
            return;
        // Input is ignored until xy_page_potsel_w has reached 119.
        if (xy_page_attpot_info.xy_page_potsel_w < 119)
            return;
        if (type == 1) {
            switch (kcode) {
                case 12:
                    if (xy_sel_index > 0) {
                        xy_sel_index--;
                        xy_ui_draw_ok = false;
                    }
                    break;
                case 13:
                    if (xy_sel_index < 3) {
                        xy_sel_index++;
                        xy_ui_draw_ok = false;
                    }
                    break;
                case 14:
                    switch (xy_sel_index) {
                        case 0:
                            if (xy_page_attpot_info.xy_page_pot_hp_p_add > 0) {
                                xy_page_attpot_info.xy_page_pot_hp_p_add--;
                                xy_page_attpot_info.xy_page_pot_att_p++;
                                paint_PagePot_update();
                            }
                            break;
                        case 1:
                            if (xy_page_attpot_info.xy_page_pot_ap_p_add > 0) {
                                xy_page_attpot_info.xy_page_pot_ap_p_add--;
                                xy_page_attpot_info.xy_page_pot_att_p++;
                                paint_PagePot_update();
                            }
                            break;
                        case 2:
                            if (xy_page_attpot_info.xy_page_pot_mp_p_add > 0) {
                                xy_page_attpot_info.xy_page_pot_mp_p_add--;
                                xy_page_attpot_info.xy_page_pot_att_p++;
                                paint_PagePot_update();
                            }
                            break;
                        case 3:
                            if (xy_page_attpot_info.xy_page_pot_sp_p_add > 0) {
                                xy_page_attpot_info.xy_page_pot_sp_p_add--;
                                xy_page_attpot_info.xy_page_pot_att_p++;
                                paint_PagePot_update();
                            }
                            break;
                    }
                    break;
                case 15:
                    switch (xy_sel_index) {
                        case 0:
                            if (xy_page_attpot_info.xy_page_pot_att_p > 0) {
                                xy_page_attpot_info.xy_page_pot_hp_p_add++;
                                xy_page_attpot_info.xy_page_pot_att_p--;
                                paint_PagePot_update();
                            }
                            break;
                        case 1:
                            if (xy_page_attpot_info.xy_page_pot_att_p > 0) {
                                xy_page_attpot_info.xy_page_pot_ap_p_add++;
                                xy_page_attpot_info.xy_page_pot_att_p--;
                                paint_PagePot_update();
                            }
                            break;
                        case 2:
                            if (xy_page_attpot_info.xy_page_pot_att_p > 0) {
                                xy_page_attpot_info.xy_page_pot_mp_p_add++;
                                xy_page_attpot_info.xy_page_pot_att_p--;
                                paint_PagePot_update();
                            }
                            break;
                        case 3:
                            if (xy_page_attpot_info.xy_page_pot_att_p > 0) {
                                xy_page_attpot_info.xy_page_pot_sp_p_add++;
                                xy_page_attpot_info.xy_page_pot_att_p--;
                                paint_PagePot_update();
                            }
                            break;
                    }
                    break;
                case 17:
                case 20:
                    // Confirm sends the four stat additions with box id 721 and fj_id.
                    show_MSG_SEL_Box(XIYOU_LOADSTR(R.string.STR_XY_FPSXD_QR),
                            XIYOU_LOADSTR(R.string.STR_XY_QD), 721, xy_page_attpot_info.fj_id,
                            xy_page_attpot_info.xy_page_pot_hp_p_add, xy_page_attpot_info.xy_page_pot_ap_p_add,
                            xy_page_attpot_info.xy_page_pot_mp_p_add, xy_page_attpot_info.xy_page_pot_sp_p_add);
                    break;
                case 18:
                case 31:
                    xy_PAGE_DO_BACK(xy_page_attpot_info.sendData);
                    break;
            }
        } else if (type == 3) {

            // The stat grid is hit-tested in coordinates relative to screen_offx and
            // screen_offy_2. The two corner buttons below use raw screen coordinates.
            int x = kcode - screen_offx;
            int y = keycode - screen_offy_2;
            if (kcode >= 0 && keycode >= SCREEN_HEIGHT - 32 && kcode <= 68 && keycode <= SCREEN_HEIGHT) {
                show_MSG_SEL_Box(XIYOU_LOADSTR(R.string.STR_XY_FPSXD_QR),
                        XIYOU_LOADSTR(R.string.STR_XY_QD), 721, xy_page_attpot_info.fj_id,
                        xy_page_attpot_info.xy_page_pot_hp_p_add, xy_page_attpot_info.xy_page_pot_ap_p_add,
                        xy_page_attpot_info.xy_page_pot_mp_p_add, xy_page_attpot_info.xy_page_pot_sp_p_add);
            } else if (kcode >= SCREEN_WIDTH - 68 && keycode >= SCREEN_HEIGHT - 32 && kcode <= SCREEN_WIDTH && keycode <= SCREEN_HEIGHT) {
                xy_PAGE_DO_BACK(xy_page_attpot_info.sendData);
            } else if (x >= 25 && x <= 60) {
                if (y >= 52 && y <= 73) {
                    xy_sel_index = 0;
                    xy_ui_draw_ok = false;
                    if (xy_page_attpot_info.xy_page_pot_hp_p_add > 0) {
                        xy_page_attpot_info.xy_page_pot_hp_p_add--;
                        xy_page_attpot_info.xy_page_pot_att_p++;
                        paint_PagePot_update();
                    }
                }
                else if (y >= 75 && y <= 97) {
                    xy_sel_index = 1;
                    xy_ui_draw_ok = false;
                    if (xy_page_attpot_info.xy_page_pot_ap_p_add > 0) {
                        xy_page_attpot_info.xy_page_pot_ap_p_add--;
                        xy_page_attpot_info.xy_page_pot_att_p++;
                        paint_PagePot_update();
                    }
                }
                else if (y >= 98 && y <= 120) {
                    xy_sel_index = 2;
                    xy_ui_draw_ok = false;
                    if (xy_page_attpot_info.xy_page_pot_mp_p_add > 0) {
                        xy_page_attpot_info.xy_page_pot_mp_p_add--;
                        xy_page_attpot_info.xy_page_pot_att_p++;
                        paint_PagePot_update();
                    }
                }
                else if (y >= 121 && y <= 145) {
                    xy_sel_index = 3;
                    xy_ui_draw_ok = false;
                    if (xy_page_attpot_info.xy_page_pot_sp_p_add > 0) {
                        xy_page_attpot_info.xy_page_pot_sp_p_add--;
                        xy_page_attpot_info.xy_page_pot_att_p++;
                        paint_PagePot_update();
                    }
                }
            } else if (x >= 85 && x <= 120) {
                if (y >= 52 && y <= 73) {
                    xy_sel_index = 0;
                    xy_ui_draw_ok = false;
                    if (xy_page_attpot_info.xy_page_pot_att_p > 0) {
                        xy_page_attpot_info.xy_page_pot_hp_p_add++;
                        xy_page_attpot_info.xy_page_pot_att_p--;
                        paint_PagePot_update();
                    }
                }
                else if (y >= 75 && y <= 97) {
                    xy_sel_index = 1;
                    xy_ui_draw_ok = false;
                    if (xy_page_attpot_info.xy_page_pot_att_p > 0) {
                        xy_page_attpot_info.xy_page_pot_ap_p_add++;
                        xy_page_attpot_info.xy_page_pot_att_p--;
                        paint_PagePot_update();
                    }
                }
                else if (y >= 98 && y <= 120) {
                    xy_sel_index = 2;
                    xy_ui_draw_ok = false;
                    if (xy_page_attpot_info.xy_page_pot_att_p > 0) {
                        xy_page_attpot_info.xy_page_pot_mp_p_add++;
                        xy_page_attpot_info.xy_page_pot_att_p--;
                        paint_PagePot_update();
                    }
                }
                else if (y >= 121 && y <= 145) {
                    xy_sel_index = 3;
                    xy_ui_draw_ok = false;
                    if (xy_page_attpot_info.xy_page_pot_att_p > 0) {
                        xy_page_attpot_info.xy_page_pot_sp_p_add++;
                        xy_page_attpot_info.xy_page_pot_att_p--;
                        paint_PagePot_update();
                    }
                }
            }
        }

    }

    protected static final void xy_map_Qkey(int keyno)
    {
        // keyno 1..9 maps to menus[0..8]. The range test comes first so the array is never indexed
        // out of bounds, and a slot with actID 0 does nothing.
        if(keyno-1 >=0 && keyno-1<9 && xyQmenu.menus[keyno-1].sendData.actID > 0)
        {
            xyQmenu.sel = keyno-1;
            xyQmenu.draw_OK = 0;
            sendXiyouSendData(xyQmenu.menus[xyQmenu.sel].sendData,true);
        }
    }


    /**
     * Both changeRole helpers force a redraw and reset show_sel_h to 0.
     */
    protected static final void xy_SELROLE_changeRole() {
        xy_ui_draw_ok=false;
        npcDialog.show_sel_h=0;
    }

    /**
     * A slot with id <= 0 sets cr_timer to 10, which blocks role-select input until it runs out. A
     * role in state 5 is not sent.
     */
    private static void xy_SelROLE_sel() {
        if (xy_page_sel_role.roles[xy_sel_index].id > 0) {
            if (xy_page_sel_role.roles[xy_sel_index].state != 5) {
                // The map position is saved before memset(PC) and written back after it, so the
                // reset keeps where the player stands.
                int map_x = PC.mapUserInfo.map_x;
                int map_y = PC.mapUserInfo.map_y;
                memset(PC);
                PC.mapUserInfo.map_x = map_x;
                PC.mapUserInfo.map_y = map_y;
                sendXiyouIntData(5, xy_page_sel_role.roles[xy_sel_index].id, 0, 0, 0, XY_CLN_VER,true);
                npcDialog.h=193;
            }
        } else {
            xy_page_sel_role.cr_timer = 10;
        }
    }

    protected static final void xy_CREATEROLE_changeRole() {
        xy_ui_draw_ok=false;
        npcDialog.show_sel_h=0;
    }

    private static void xy_CREATEROLE_sel() {
        // The 18 create slots form three groups of six. The group becomes the role type, with
        // types 2 and 3 swapped before sending, and the position in the group becomes the subtype.
        // For example, index 8 gives group 8/6+1 = 2, sent as type 3, and subtype 8%6+1 = 3.
        int roletype = (xy_sel_index / 6) + 1;
        int rtypeid = (xy_sel_index % 6) + 1;
        if (roletype == 3) {
            roletype = 2;
        } else if (roletype == 2) {
            roletype = 3;
        }
        // showAreaList picks between message 390 and 392.
        if (showAreaList == 0)
            sendXiyouIntData(390, roletype, rtypeid, 0, 0, XY_CLN_VER,true);
        else
            sendXiyouIntData(392, roletype, rtypeid, 0, 0, XY_CLN_VER,true);
        npcDialog.h = 193;
    }

    protected static final void xy_KeyHandler_MAIN(int data, int type, int kcode, int keycode)
    {
        if (xiyou_net_wait)
            return;

        // Nothing happens until the page has finished drawing.
        if (xy_ui_draw_ok) {
            if (type == 1) {
                change_GameState(1);
            } else if (type == 3) {
                // Only a tap in the bottom-left 30px corner toggles the version detail. Every
                // other key or tap leaves for state 1.
                if (kcode > 0 && kcode < 30 && keycode > SCREEN_HEIGHT - 30 && keycode < SCREEN_HEIGHT) {
                    xy_ui_draw_VER_Detailed_Info = !xy_ui_draw_VER_Detailed_Info;
                } else {
                    change_GameState(1);
                }
            }
        }
    }

    public static final void xy_MAIN_MENU_sel() {
        // Indexes 0-2 all log out and log in again. Index 3 asks to confirm exit with box id 944.
        switch (xy_sel_index) {
            case 0:
                Game_Canvas.accountLogout();
                Game_Canvas.accountLogin();
                break;
            case 1:
                Game_Canvas.accountLogout();
                Game_Canvas.accountLogin();
                break;
            case 2:
                Game_Canvas.accountLogout();
                Game_Canvas.accountLogin();
                break;
            case 3:
                showClientMsgBox(XIYOU_LOADSTR(R.string.STR_BT_EXIT),
                        XIYOU_LOADSTR(R.string.STR_XY_CANCEL),
                        XIYOU_LOADSTR(R.string.STR_XY_QD),
                        944);
                break;
        }
    }

    protected static final void xy_KeyHandler_MAIN_MENU(int data, int type, int kcode, int keycode) {
        if (xiyou_net_wait)
            return;
        // Input is ignored until xy_sel_step reaches 5.
        if (xy_sel_step < 5) {
            return;
        }
        if (type == 0) {
            switch (kcode) {
                // Key 12 steps forward and key 13 steps back, both wrapping within 0..3.
                case 12:
                    xy_sel_index++;
                    xy_sel_index %= 4;
                    break;
                case 13:
                    xy_sel_index--;
                    if (xy_sel_index < 0) {
                        xy_sel_index = 3;
                    }
                    break;
                case 17:
                case 20:
                    xy_MAIN_MENU_sel();
                    break;
            }
        } else if (type == 2) {
            int x = xy_sel_main_x;
            int y = xy_sel_main_y;
            // These locals shadow the class-level offx/offy and read the main-menu positions.
            int[] offx = xy_sel_main_offx;
            int[] offy = xy_sel_main_offy;
            // A first tap on a button selects it and a second tap runs it. A tap outside buttons
            // 1-4 acts on item 0 in the same way.
            if (isInRectangle(getRectTemp(offx[1] + x, offy[1] + y, 45, 20), kcode, keycode)) {
                if (xy_sel_index != 1) {
                    xy_ui_draw_ok = false;
                    xy_sel_index = 1;
                } else xy_MAIN_MENU_sel();
            } else {
                if (isInRectangle(getRectTemp(offx[2] + x, offy[2] + y, 45, 20), kcode, keycode)) {
                    if (xy_sel_index != 2) {
                        xy_ui_draw_ok = false;
                        xy_sel_index = 2;
                    } else xy_MAIN_MENU_sel();
                } else {
                    if (isInRectangle(getRectTemp(offx[3] + x, offy[3] + y, 45, 20), kcode, keycode)) {
                        if (xy_sel_index != 3) {
                            xy_ui_draw_ok = false;
                            xy_sel_index = 3;
                        } else xy_MAIN_MENU_sel();
                    } else {
                        if (isInRectangle(getRectTemp(offx[4] + x, offy[4] + y, 110, 30), kcode, keycode)) {
                            xy_sel_index = 4;
                            xy_MAIN_MENU_sel();
                        } else {
                            if (xy_sel_index != 0) {
                                xy_ui_draw_ok = false;
                                xy_sel_index = 0;
                            } else xy_MAIN_MENU_sel();
                        }
                    }
                }
            }
        }
    }


    /**
     * Every selection change puts cloud_x back to 70 and forces a redraw.
     */
    private static void set_xy_sel_index(int _xy_sel_index) {
        xy_sel_index=_xy_sel_index;
        xy_page_sel_area.cloud_x = 70;
        xy_ui_draw_ok=false;
    }
    protected static final void xy_KeyHandler_SelArea(int data, int type, int kcode, int keycode)
    {
        if(xiyou_net_wait) return;

        if(xy_ui_draw_ok == false) return;

        int item_h = 40;
        final int offy = 50;
        // This is the number of 40px rows that fit in the screen height minus 160. For example, a
        // height of 480 gives 320/40 = 8 rows per page.
        int list_size = (SCREEN_HEIGHT - 160) / item_h;

        if(type == 0)
        {
            switch (kcode)
            {
                case 12:
                    // Inside a page only the selection moves. At the top row the page also scrolls
                    // back by list_size so the new index stays visible.
                    if(xy_sel_index-xy_page_sel_area.page_top_index>0)
                        set_xy_sel_index(xy_sel_index-1);
                    else if(xy_sel_index > 0)
                    {
                        xy_page_sel_area.page_top_index -= list_size;
                        set_xy_sel_index(xy_sel_index-1);
                    }
                    break;
                case 13:
                    // The bottom row of a page scrolls forward one page before stepping, and the
                    // last area stops the move.
                    if(xy_sel_index<xy_page_sel_area.count-1
                            &&xy_sel_index-xy_page_sel_area.page_top_index<list_size-1)
                        set_xy_sel_index(xy_sel_index+1);
                    else if(xy_sel_index<xy_page_sel_area.count-1)
                    {
                        xy_page_sel_area.page_top_index += list_size;
                        set_xy_sel_index(xy_sel_index+1);
                    }
                    break;
                case 14:
                    // Paging back is only allowed when a full page lies before, and the selection
                    // jumps to the first row of the new page.
                    if(xy_page_sel_area.page_top_index >= list_size)
                    {
                        xy_page_sel_area.page_top_index -= list_size;
                        set_xy_sel_index(xy_page_sel_area.page_top_index);
                    }
                    break;
                case 15:
                    if(xy_page_sel_area.page_top_index+list_size-1<xy_page_sel_area.count)
                    {
                        xy_page_sel_area.page_top_index += list_size;
                        set_xy_sel_index(xy_page_sel_area.page_top_index);
                    }
                    break;
                case 17: case 20:
                    // Guards the arealist index. The chosen area's smod_id becomes the destination
                    // before sendXiyou(3).
                    if(xy_sel_index >= 0){
                        net_SMOD_dst_ID = xy_page_sel_area.arealist[xy_sel_index].smod_id;
                        sendXiyou(3);
                    }
                    break;

            }
        }
        else if(type == 2)
        {
            // A press only records its start point. Type 12 move events compare against it.
            mouse_down_x = kcode;
            mouse_down_y = keycode;
        }
        else if(type == 12)
        {
            // a drag over the list turns into page/line key presses
            if(isInRectangle(getRectTemp(0,offy,SCREEN_WIDTH,SCREEN_HEIGHT-offy-80),kcode,keycode))
            {
                // A horizontal move over 32px pages the list and a vertical one steps a row. Both
                // can fire on the same event.
                if(kcode-mouse_down_x > 32)
                    xy_KeyHandler_SelArea(0, 0, 15, 0);
                else if(kcode-mouse_down_x < -32)
                    xy_KeyHandler_SelArea(0, 0, 14, 0);

                if(keycode-mouse_down_y > 32)
                    xy_KeyHandler_SelArea(0, 0, 13, 0);
                else if(keycode-mouse_down_y < -32)
                    xy_KeyHandler_SelArea(0, 0, 12, 0);
            }
        }
        else if(type == 3)
        {
            // The confirm button is 84px wide around the screen centre, between SCREEN_HEIGHT-44
            // and SCREEN_HEIGHT-26.
            if(kcode > SCREEN_CENTRE_X - 42 && kcode < SCREEN_CENTRE_X + 42 && keycode > SCREEN_HEIGHT-44 && keycode < SCREEN_HEIGHT-26)
            {
                if(xy_sel_index >= 0){
                    net_SMOD_dst_ID = xy_page_sel_area.arealist[xy_sel_index].smod_id;
                    sendXiyou(3);
                }
            }
            else if(keycode > SCREEN_HEIGHT - 80 && keycode < SCREEN_HEIGHT - 48)
            {
                if(kcode < SCREEN_CENTRE_X - 60)
                {
                    if(xy_page_sel_area.page_top_index >= list_size)
                    {
                        xy_page_sel_area.page_top_index -= list_size;
                        set_xy_sel_index(xy_page_sel_area.page_top_index);
                    }
                }
                else if(kcode > SCREEN_CENTRE_X + 60 )
                {
                    if(xy_page_sel_area.page_top_index+list_size-1 < xy_page_sel_area.count)
                    {
                        xy_page_sel_area.page_top_index += list_size;
                        set_xy_sel_index(xy_page_sel_area.page_top_index);
                    }
                }
            }
            else
            {
                // Rows start at offy and are item_h tall, with exclusive bounds. A tap on the
                // selected row confirms it and a tap on any other row selects it.
                for(int i=xy_page_sel_area.page_top_index;i<xy_page_sel_area.count && i < xy_page_sel_area.page_top_index+list_size; i++)
                {
                    int i_y = offy + (i-xy_page_sel_area.page_top_index)*item_h;
                    if(keycode > i_y && keycode < i_y + item_h)
                    {
                        if(xy_sel_index != i){
                            set_xy_sel_index(i);
                            break;
                        }
                        else {
                            net_SMOD_dst_ID = xy_page_sel_area.arealist[xy_sel_index].smod_id;
                            sendXiyou(3);

                            break;
                        }
                    }
                }
            }
        }

    }

    protected static final void xy_KeyHandler_SelROLE(int data, int type, int kcode, int keycode) {
        if (xiyou_net_wait)
            return;
        // Input waits out cr_timer and requires npcDialog.h above 15 and a finished draw.
        if (xy_page_sel_role.cr_timer > 0)
            return;
        if (npcDialog.h <= 15)
            return;
        if (!xy_ui_draw_ok)
            return;
        if (type == 1) {
            switch (kcode) {
                case 14:
                    if (xy_sel_index > 0) {
                        xy_sel_index--;
                        xy_SELROLE_changeRole();
                    }
                    break;
                case 15:
                    if (xy_sel_index < 2) {
                        xy_sel_index++;
                        xy_SELROLE_changeRole();
                    }
                    break;
                case 17:
                case 20:
                    xy_SelROLE_sel();
                    break;
            }
        } else if (type == 3) {
            int x = kcode - screen_offx;
            // In the lower band the edges step between the three slots and the middle confirms. In
            // the upper band the columns split at x 80 and 164, and a tap on the current slot
            // confirms it.
            if (keycode > SCREEN_CENTRE_Y + 20 && keycode < SCREEN_HEIGHT - 30) {
                if (x < 35) {
                    if (xy_sel_index > 0) {
                        xy_sel_index--;
                        xy_SELROLE_changeRole();
                    }
                } else if (x > 210) {
                    if (xy_sel_index < 2) {
                        xy_sel_index++;
                        xy_SELROLE_changeRole();
                    }
                } else {
                    xy_SelROLE_sel();
                }
            } else if (keycode > 30 && keycode < SCREEN_CENTRE_Y) {
                int s_i;
                if (x < 80)
                    s_i = 0;
                else if (x < 164)
                    s_i = 1;
                else
                    s_i = 2;
                if (s_i != xy_sel_index) {
                    xy_sel_index = s_i;
                    xy_SELROLE_changeRole();
                } else {
                    xy_SelROLE_sel();
                }
            }
        }
    }

    protected static final void xy_KeyHandler_CREATEROLE(int data, int type, int kcode, int keycode) {
        if (xiyou_net_wait)
            return;
        if (npcDialog.h <= 15)
            return;
        if (!xy_ui_draw_ok)
            return;
        if (type == 1) {
            switch (kcode) {
                case 12:
                    if (xy_sel_index > 0) {
                        xy_sel_index--;
                        xy_CREATEROLE_changeRole();
                    }
                    break;
                case 13:
                    if (xy_sel_index < 17) {
                        xy_sel_index++;
                        xy_CREATEROLE_changeRole();
                    }
                    break;
                case 14:
                    // Keys 14 and 15 move three slots at a time. The bounds keep the index within
                    // 0..17.
                    if (xy_sel_index > 2) {
                        xy_sel_index -= 3;
                        xy_CREATEROLE_changeRole();
                    }
                    break;
                case 15:
                    if (xy_sel_index < 15) {
                        xy_sel_index += 3;
                        xy_CREATEROLE_changeRole();
                    }
                    break;
                case 17:
                case 20:
                    xy_CREATEROLE_sel();
                    break;
                case 18:
                case 31:
                    // Keys 18 and 31 pick a random slot, the same as the bottom-right tap.
                    xy_sel_index = rand_sel_index();
                    xy_CREATEROLE_changeRole();
                    break;
            }
        } else if (type == 3) {
            if (kcode > SCREEN_WIDTH - 60 && keycode > SCREEN_HEIGHT - 30) {
                xy_sel_index = rand_sel_index();
                xy_CREATEROLE_changeRole();
            } else {
                // A tap in the upper area or the bottom-left corner creates the current slot,
                // whatever is highlighted.
                if ((keycode > 40 && keycode < SCREEN_CENTRE_Y) || (kcode < 60 && keycode > SCREEN_HEIGHT - 30)) {
                    xy_CREATEROLE_sel();
                } else {
                    // createRole_xy_y is the horizontal step between groups. Within a group, rows
                    // are 26px apart and the second column is 33px further right. For example,
                    // with width 480 the base is 67 and the step is 137, so slot 7 has ox =
                    // 67+18+137-12 = 210 and oy = rect_y+34.
                    int rect_y = SCREEN_HEIGHT * 3 / 4 - 42;
                    final int createRole_xy_x = (SCREEN_WIDTH - 210) / 4;
                    final int createRole_xy_y = (SCREEN_WIDTH - 210) / 4 + 70;
                    int ox, oy;
                    for (int i = 0; i < 18; i++) {
                        ox = createRole_xy_x + 18 + (i / 6) * createRole_xy_y + ((i / 3) % 2) * 33 - 12;
                        oy = rect_y + 20 + (i % 3) * 26 - 12;
                        // Each hit box is 24x24 with exclusive edges. The first match ends the
                        // handler.
                        if (kcode > ox && kcode < ox + 24 && keycode > oy && keycode < oy + 24) {
                            if (i == xy_sel_index) {
                                xy_CREATEROLE_sel();
                            } else {
                                xy_sel_index = i;
                                xy_CREATEROLE_changeRole();
                            }
                            return;
                        }
                    }
                }

            }
        }

    }

}
