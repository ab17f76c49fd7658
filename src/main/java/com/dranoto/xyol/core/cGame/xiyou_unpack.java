/*
 * Decodes server command payloads into the game's shared static state. Each unpack_ method reads
 * fields in a fixed order from the single static Unpack cursor and writes them into page, map,
 * fight, chat or player objects inherited from SuperMethod. Many finish by switching the game
 * state or map sub-state so the new data is shown. The caller must place the cursor at the payload
 * start before calling; no method here reads the byte array argument, and cmdLen serves only as
 * the end bound compared against the cursor position in list loops. List loops stop at the first
 * of payload end, declared count or fixed array capacity.
 */
package com.dranoto.xyol.core.cGame;

import com.dranoto.xyol.android.Game_Canvas;
import com.dranoto.xyol.android.R;
import com.dranoto.xyol.core.beans.Drug;
import com.dranoto.xyol.core.beans.Fighter;
import com.dranoto.xyol.core.beans.Map_User_Info;
import com.dranoto.xyol.core.beans.SendData;
import com.dranoto.xyol.core.beans.User_Info;
import com.dranoto.xyol.core.beans.Xy_Levelup_Box;
import com.dranoto.xyol.core.beans.Xy_Menu;
import com.dranoto.xyol.core.beans.Xy_PAGE_ARMING_SET;
import com.dranoto.xyol.core.beans.Xy_PAGE_ATTPOT_INFO;
import com.dranoto.xyol.core.beans.Xy_PAGE_PLAYERINFO;
import com.dranoto.xyol.core.beans.Xy_PAGE_SelArea;
import com.dranoto.xyol.core.beans.Xy_PAGE_SelRole;
import com.dranoto.xyol.core.beans.Xy_PAGE_WorldMap;
import com.dranoto.xyol.core.beans.Xy_PLAYERINFO_BUT;
import com.dranoto.xyol.core.beans.Xy_PLAYERINFO_LINE_NR;
import com.dranoto.xyol.core.model.FlyingRole;
import com.dranoto.xyol.core.model.GLN_ITEM;
import com.dranoto.xyol.core.model.MapFileInfo;
import com.dranoto.xyol.core.model.Map_Door;
import com.dranoto.xyol.core.model.ROW_DATA;
import com.dranoto.xyol.core.model.ROW_ITEM;
import com.dranoto.xyol.core.model.TAB;
import com.dranoto.xyol.core.model.Unpack;

/**
 * All members are static and share one read cursor, so every method depends on the server writing
 * fields in exactly the order read here: moving, adding or dropping a single read shifts every
 * later field in that payload.
 */
public class xiyou_unpack extends SuperMethod {
    /**
     * Scratch slot for the last one-byte string length prefix (GET_B before GET_P). It is shared
     * by all methods and overwritten by the next read, so it only means something right after it
     * is set; unpack_MORE_GAME reads textLengthA again after parsing its second string.
     */
    private static int textLengthA = 0;
    private static int textLengthB = 0;
    private static int textLengthC = 0;
    /**
     * Scratch slot for the two-byte length prefix (GET_H before GET_P), used for strings that can
     * be long, such as message box text, NPC dialogue, door prompts, GLN item contents and
     * equipment descriptions.
     */
    private static int wideTextLength = 0;
    /**
     * The single cursor that every unpack_ method advances. A call leaves it just past the last
     * field it read, so two decodes must never interleave on it.
     */
    protected static Unpack unpack = new Unpack();

    /**
     * Rebuilds the area selection page from the area list reply and resets map, player and
     * auto-routing state first, so area selection always starts with no map loaded. Reads the user
     * ID and a show-list flag, then area entries until the payload ends or arealist is full.
     */
    protected static final void unpack_AreaList(byte[] D, int cmdLen) {
        int i = 0;
        map_destroy();
        memset(PC);
        taskAutoRouting_init();
        memset(xy_page_sel_area);
        xy_page_sel_area = null;
        xy_page_sel_area = new Xy_PAGE_SelArea();
        int user_id = unpack.unpack_get_i();
        // The numeric user ID is handed to the network layer as decimal text through string
        // concatenation.
        xiyou_Manager.getAbility_Netable().setUserID(user_id + "");
        // Kept in a shared field and read again at the end of this method to choose between
        // changing state and setting a server destination.
        showAreaList = unpack.unpack_GET_B();
        // No count is sent for areas; entries are read until the cursor reaches cmdLen, and any
        // bytes past the arealist capacity are left unread.
        while (cmdLen - unpack.getPos() > 0 && i < xy_page_sel_area.arealist.length) {
            xy_page_sel_area.arealist[i].id = unpack
                    .unpack_GET_B();
            textLengthA = unpack.unpack_GET_B();
            xy_page_sel_area.arealist[i].name = unpack
                    .unpack_GET_P(textLengthA);
            xy_page_sel_area.arealist[i].style = unpack
                    .unpack_GET_B();         
            xy_page_sel_area.arealist[i].state = unpack
                    .unpack_GET_B();
                        
            textLengthB = unpack.unpack_GET_B();
            xy_page_sel_area.arealist[i].smod_id = unpack
                    .unpack_GET_P(textLengthB);     
            // The three color components sit between smod_id and descr in the stream, so they are
            // read here and only combined into color after descr has been consumed.
            int r1 = unpack.unpack_GET_B();
            int g1 = unpack.unpack_GET_B();
            int b1 = unpack.unpack_GET_B();
            
            textLengthC = unpack.unpack_GET_B();
            xy_page_sel_area.arealist[i].descr = unpack
                    .unpack_GET_P(textLengthC);
            
            xy_page_sel_area.arealist[i].color =
                getColorValue2(r1,g1,b1);
            i += 1;
        }
        // count is the number of entries actually parsed, which can be smaller than what the
        // server sent when the array capacity was reached.
        xy_page_sel_area.count = i;
        xy_sel_index = 0;
        xy_page_sel_area.cloud_x = 70;
        // A zero flag switches to game state 2. Any other value keeps the page and points network
        // traffic at the first area's smod_id, which is read from entry 0 whether or not any entry
        // was parsed.
        if (showAreaList == 0) {          
            change_GameState(2);
        } else {
            net_SMOD_dst_ID = null;
            net_SMOD_dst_ID = xy_page_sel_area.arealist[0].smod_id;    
            xiyou_Manager.getAbility_Netable().set_net_SMOD_dst_ID(net_SMOD_dst_ID);
        }
    }

    /**
     * Handles the login reply: stores the session ID, then fills at most three role slots on a
     * fresh role selection page and switches state depending on whether any role was read.
     */
    protected static final void unpack_Login(byte[] D, int cmdLen) {
        int i = 0;
        memset(xy_page_sel_role);
        xy_page_sel_role = null;
        xy_page_sel_role = new Xy_PAGE_SelRole();
        // The session ID uses the wide (GET_H) length prefix, unlike the role fields that follow.
        wideTextLength = unpack.unpack_GET_H();
        String xy_sid = unpack.unpack_GET_P(wideTextLength);
        int loginRoleCount = unpack.unpack_GET_B();
        // One string follows the role count but is not kept; it still has to be read so the cursor
        // lands on the first role record.
        textLengthA = unpack.unpack_GET_B();
        unpack.unpack_GET_P(textLengthA);

        xiyou_Manager.getAbility_Netable().setSID(xy_sid);
        // The loop stops at the first of payload end, declared role count or three roles, so a
        // count above 3 leaves the extra roles unread.
        while (cmdLen - unpack.getPos() > 0 && unpack.getPos() > 0 && i < loginRoleCount
                && i < 3) {
            xy_page_sel_role.roles[i].id = unpack.unpack_get_i();
            textLengthA = unpack.unpack_GET_B();
            xy_page_sel_role.roles[i].name = unpack.unpack_GET_P(textLengthA);
            xy_page_sel_role.roles[i].roletype = unpack.unpack_GET_H();
            textLengthB = unpack.unpack_GET_B();
            xy_page_sel_role.roles[i].lvl = unpack.unpack_GET_P(textLengthB);
            xy_page_sel_role.roles[i].head = unpack.unpack_get_i();
            xy_page_sel_role.roles[i].src_id = unpack.unpack_get_i();
            xy_page_sel_role.roles[i].state = unpack.unpack_GET_B();
            textLengthC = unpack.unpack_GET_B();
            xy_page_sel_role.roles[i].sitename = unpack.unpack_GET_P(textLengthC);
            i += 1;
        }

        // Zeroing the player level matters for unpack_MY_INFO_UPDATE, which only raises the
        // level-up hint when the previous level was above zero, so the first info update after
        // login cannot show a level-up.
        xy_user_info_page_idx = 0;
        PC.mapUserInfo.level = 0;
        notify_type = 0;

        // State 4 when at least one role was parsed, state 3 when the list is empty.
        if (i > 0) {
            change_GameState(4);
        } else {
            change_GameState(3);
        }
    }

    /**
     * Saves a newly registered account and password under the ACCOUNT and PASSWORD keys, then
     * keeps a three-slot recent-login list in ACCOUNT_0..2 and PASSWORD_0..2, newest first.
     */
    protected static final void unpack_register_ok(byte[] D, int cmdLen) {

        textLengthA = unpack.unpack_GET_B();

        String account = unpack.unpack_GET_P(textLengthA);
        textLengthB = unpack.unpack_GET_B();

        String password = unpack.unpack_GET_P(textLengthB);
        printLog("ACCOUNT = " + account);
        xiyou_Manager.getAbility_IOable().setDataKV("ACCOUNT", account);
        xiyou_Manager.getAbility_IOable().setDataKV("PASSWORD", password);
        int i = 0;
        String[] acc = new String[3];
        String[] pass = new String[3];
        // All three old slots are loaded before anything is written, because the shift below
        // overwrites slots whose old values it still needs.
        for (i = 0; i < 3; i++) {
            acc[i] = xiyou_Manager.getAbility_IOable().getDataByKey("ACCOUNT_" + i);
            pass[i] = xiyou_Manager.getAbility_IOable().getDataByKey("PASSWORD_" + i);
        }
        // Only an exact match of both account and password in slot 0 skips the update. The same
        // account with a new password falls through: the shift loop stops at once because acc[0]
        // matches, and only slot 0 is rewritten with the new password.
        if (account.equals(acc[0]) && password.equals(pass[0])) {
            return;
        }

        // shift the saved logins down one slot, up to this account's own old slot, and store the
        // newest first
        for (i = 1; i < 3 && !account.equals(acc[i - 1]); i++) {
            xiyou_Manager.getAbility_IOable().setDataKV("ACCOUNT_" + i, acc[i - 1]);
            xiyou_Manager.getAbility_IOable().setDataKV("PASSWORD_" + i, pass[i - 1]);
        }
        // Worked example: slots [A, B, C] and account B: slot 1 becomes A, the loop stops at i=2
        // because acc[1] is B, and slot 0 becomes B, giving [B, A, C]. With a new account D: slot
        // 1 becomes A, slot 2 becomes B, C is dropped, giving [D, A, B].
        xiyou_Manager.getAbility_IOable().setDataKV("ACCOUNT_0", account);
        xiyou_Manager.getAbility_IOable().setDataKV("PASSWORD_0", password);
    }

    /**
     * Stores a notification type and the sender's user ID in shared fields; nothing is shown from
     * here.
     */
    protected static final void unpack_tit_msg(byte[] D, int cmdLen) {
        notify_type = unpack.unpack_GET_B();
        notify_fuserid = unpack.unpack_get_i();
    }

    /**
     * Only logs an error; none of the payload is read, so the cursor stays at the payload start.
     */
    protected static final void unpack_Change_State(byte[] D, int cmdLen) {
        printLog("ERROR unpack_Change_State !");
    }

    /**
     * Fills the shared message box from the payload. The button layout depends on the type byte,
     * and the box height is derived from how many rows the text wraps into.
     */
    protected static final void unpack_MSGBOX(byte[] D, int cmdLen) {
        // Clearing the refresh flag and freeing the level-up box first lets this message box take
        // its place, since unpack_LEVELUP_BOX also drives msgBox.
        xiyou_reFresh = 0;
        free_levelup_box();
        // Reset before parsing; the real image ID trails the button data and is read near the end.
        msgBox.imgid = 0;
        msgBox.identifying = unpack.unpack_GET_H();
        msgBox.type = unpack.unpack_GET_B();
        wideTextLength = unpack.unpack_GET_H();
        msgBox.text = unpack.unpack_GET_P(wideTextLength);
        // Types 20 through 99 carry a variable button list: a button count, then for each button a
        // name and a SendData action with five integer parameters. Every other type carries
        // exactly two buttons, a confirm and a cancel, each with its own action.
        if(msgBox.type>=20 && msgBox.type<=99)
        {
            msgBox.but_sum = unpack.unpack_GET_H();
            for(int i=0;i<msgBox.but_sum;i++)
            {
                textLengthA = unpack.unpack_GET_B();
                msgBox.but_names[i]= unpack
                .unpack_GET_P(textLengthA);
                // Each listed button gets a new SendData object, while the two-button layout
                // writes into the existing act and act_cancel objects.
                msgBox.but_acts[i] = new SendData();
                msgBox.but_acts[i].actID = unpack.unpack_GET_H();
                msgBox.but_acts[i].p1 = unpack.unpack_get_i();
                msgBox.but_acts[i].p2 = unpack.unpack_get_i();
                msgBox.but_acts[i].p3 = unpack.unpack_get_i();
                msgBox.but_acts[i].p4 = unpack.unpack_get_i();
                msgBox.but_acts[i].p5 = unpack.unpack_get_i();
            }
        }
        else
        {
            textLengthA = unpack.unpack_GET_B();
            msgBox.but_name = unpack
                    .unpack_GET_P(textLengthA);

            msgBox.act.actID = unpack.unpack_GET_H();
            msgBox.act.p1 = unpack.unpack_get_i();
            msgBox.act.p2 = unpack.unpack_get_i();
            msgBox.act.p3 = unpack.unpack_get_i();
            msgBox.act.p4 = unpack.unpack_get_i();
            msgBox.act.p5 = unpack.unpack_get_i();

            textLengthB = unpack.unpack_GET_B();
            msgBox.but_cancel_name = unpack
                    .unpack_GET_P(textLengthB);

            msgBox.act_cancel.actID = unpack.unpack_GET_H();
            msgBox.act_cancel.p1 = unpack.unpack_get_i();
            msgBox.act_cancel.p2 = unpack.unpack_get_i();
            msgBox.act_cancel.p3 = unpack.unpack_get_i();
            msgBox.act_cancel.p4 = unpack.unpack_get_i();
            msgBox.act_cancel.p5 = unpack.unpack_get_i();
        }
        // The image ID follows either button layout, so it has to be read after whichever branch
        // ran.
        msgBox.imgid = unpack.unpack_get_i();
        // Height is wrapped text rows (width 170) times line height plus one, plus 57. Example: 3
        // rows with a text height of 16 gives 3 * 17 + 57 = 108, and an image adds 60 below,
        // giving 168.
        msgBox.size = unicodeTextRow(msgBox.text, 0, 170) * (getTextHeight() + 1);
        msgBox.size += 57;
        msgBox.draw_OK = 0;
        msgBox.h = 0;
        msgBox.net_cls = 0;
        // -1 means no button is selected yet; the uptime stamp marks when the box was opened.
        msgBox.sel_index = -1;
        msgBox.time = mrc_getUptime();
        if (msgBox.imgid > 0) {
            msgBox.size += 60;
        }

    }

    /**
     * Builds the popup menu from an anchor position and a list of named actions, then opens it.
     * Entries are read up to the declared count, payload end or 20, whichever comes first.
     */
    protected static final void unpack_Popup_Menu(byte[] D, int cmdLen) {
        int i = 0;
        xiyou_reFresh = 0;
        xyPopup.menus = null;
        xyPopup.x = unpack.unpack_GET_H();
        xyPopup.y = unpack.unpack_GET_H();
        xyPopup.count = unpack.unpack_GET_B();
        // The menu array is sized from the declared count, so the loop's bound of 20 only matters
        // if createBeanArray makes more than 20 entries.
        xyPopup.menus = Xy_Menu.createBeanArray(xyPopup.count);
        while (cmdLen - unpack.getPos() > 0 && i < xyPopup.count
                && i < 20) {
            textLengthA = unpack.unpack_GET_B();
            xyPopup.menus[i].name = unpack
                    .unpack_GET_P(textLengthA);
            xyPopup.menus[i].sendData.actID = unpack.unpack_GET_H();
            xyPopup.menus[i].sendData.p1 = unpack.unpack_get_i();
            xyPopup.menus[i].sendData.p2 = unpack.unpack_get_i();
            xyPopup.menus[i].sendData.p3 = unpack.unpack_get_i();
            xyPopup.menus[i].sendData.p4 = unpack.unpack_get_i();
            xyPopup.menus[i].sendData.p5 = unpack.unpack_get_i();
            i += 1;
        }
        if (xyPopup.count < i) {
            xyPopup.count = i;
        }
        // Setting state 1 makes the popup active with its first entry selected and its height
        // reset for drawing.
        xyPopup.state = 1;
        // A (0,0) anchor means no position was given; the popup is placed 35 pixels left of and 50
        // pixels above the screen centre.
        if (xyPopup.x == 0 && xyPopup.y == 0) {
            xyPopup.x = SCREEN_CENTRE_X - 35;
            xyPopup.y = SCREEN_CENTRE_Y - 50;

        }
        xyPopup.selected = 0;
        xyPopup.h = 0;
    }

    /**
     * Replaces any level-up box with a new one holding the old and new level plus stat values and
     * a text, and loads its button name and action ID into the shared msgBox.
     */
    protected static final void unpack_LEVELUP_BOX(byte[] D, int cmdLen) {

        xiyou_reFresh = 0;
        free_levelup_box();
        xy_levelup_box = new Xy_Levelup_Box();
        xy_levelup_box.lvl_1 = unpack.unpack_GET_B();
        xy_levelup_box.lvl_2 = unpack.unpack_GET_B();
        xy_levelup_box.hp_1 = unpack.unpack_GET_H();
        xy_levelup_box.mp_1 = unpack.unpack_GET_H();
        xy_levelup_box.ap_1 = unpack.unpack_GET_H();
        xy_levelup_box.df_1 = unpack.unpack_GET_H();
        xy_levelup_box.sp_1 = unpack.unpack_GET_H();
        xy_levelup_box.we_1 = unpack.unpack_GET_H();
        textLengthA = unpack.unpack_GET_B();
        xy_levelup_box.text = unpack.unpack_GET_P(textLengthA);
        textLengthB = unpack.unpack_GET_B();
        // The button goes into msgBox rather than the level-up box. Only actID is read for its
        // action; msgBox.act.p1 to p5 keep whatever the previous message box left there.
        msgBox.but_name = unpack.unpack_GET_P(textLengthB);
        msgBox.act.actID = unpack.unpack_GET_H();
        // Outside game state 7 the shared box is armed as type 17 with a fixed height of 140; in
        // state 7 msgBox type, size and timing are left unchanged.
        if (getGameState() != 7) {
            msgBox.size = 140;
            msgBox.draw_OK = 0;
            msgBox.h = 0;
            msgBox.net_cls = 0;
            msgBox.time = mrc_getUptime();
            msgBox.type = 17;
        }
        // Map sub-state 2 needs its info view rebuilt after the level change.
        if (gameMap_Sub_State == 2) {
            xy_reset_info();
        }
    }

    /**
     * Reads two flags for the GLN page; a return flag of 1 switches to game state 7.
     */
    protected static final void unpack_C_Q_Rtn_Site(byte[] D, int cmdLen) {
        gln_page.isNeedSendData = 0;
        gln_page.isReturnToMap = 0;
        gln_page.isNeedSendData = unpack.unpack_GET_B();
        gln_page.isReturnToMap = unpack.unpack_GET_B();
        if (gln_page.isReturnToMap == 1)
            change_GameState(7);
    }

    /**
     * Reads nothing; the payload, if any, is left at the cursor.
     */
    protected static final void unpack_NET_OK(byte[] D, int cmdLen) {

    }

    /**
     * Replaces the chat list with the received items, reading until the payload ends or the item
     * array is full. Each item carries a type, sender ID, name, time, content and an attached part
     * (type, ID and description).
     */
    protected static final void unpack_CHAT_CHANNEL(byte[] D, int cmdLen) {
        // Size is reset before freeing so the loop below refills from index 0.
        chatRoom.size = 0;
        free_chat_data();
        chatRoom.new_flag = unpack.unpack_GET_B();
        // channel byte, not used
        unpack.unpack_GET_B();
        while (cmdLen - unpack.getPos() > 0 && unpack.getPos() > 0
                && chatRoom.size < chatRoom.item.length) {
            chatRoom.item[chatRoom.size].type = unpack.unpack_GET_H();      
            chatRoom.item[chatRoom.size].sendID = unpack.unpack_get_i();
            textLengthA = unpack.unpack_GET_B();
            chatRoom.item[chatRoom.size].name = unpack
                    .unpack_GET_P(textLengthA);

            textLengthB = unpack.unpack_GET_B();
            chatRoom.item[chatRoom.size].time = unpack
                    .unpack_GET_P(textLengthB);
            textLengthC = unpack.unpack_GET_B();
            chatRoom.item[chatRoom.size].content = unpack
                    .unpack_GET_P(textLengthC);

            chatRoom.item[chatRoom.size].part_type = unpack.unpack_GET_B();
            chatRoom.item[chatRoom.size].part_id = unpack.unpack_get_i();
            // textLengthC is reused for the part description after it was used for content; each
            // prefix is consumed immediately, so reuse does not mix values.
            textLengthC = unpack.unpack_GET_B();
            chatRoom.item[chatRoom.size].part_desc = unpack
                    .unpack_GET_P(textLengthC);

            chatRoom.size += 1;

        }

        // The refresh flag makes the chat view redraw, and any pending list-loading mark is
        // cleared because the list has arrived.
        chatRoom.reFresh = true;

        if (chatRoom.list_loading != 0)
            chatRoom.list_loading = 0;
    }

    /**
     * Two flags for the player: whether VIP is active and the VIP level.
     */
    protected static final void unpack_RPS_VIP_INFO(byte[] D, int cmdLen) {
        PC.is_vip = unpack.unpack_GET_B();
        PC.vip_level = unpack.unpack_GET_B();
    }

    /**
     * The parameter is read before the order ID string because that is their order in the stream;
     * both are handed straight to the pay page.
     */
    protected static final void unpack_OrderID(byte[] D, int cmdLen) {
        int par = unpack.unpack_GET_H();
        textLengthA = unpack.unpack_GET_B();
        String orderid = unpack.unpack_GET_P(textLengthA);
        Game_Canvas.goPayPage(orderid, par);
    }

    /**
     * Reads an order's fields only to log them. The unnamed GET_H value between order ID and
     * amount is read and dropped to keep the cursor aligned; nothing else acts on this payload
     * here.
     */
    protected static final void unpack_ZFB_PAY(byte[] D, int cmdLen) {
        textLengthA = unpack.unpack_GET_B();
        String orderid = unpack.unpack_GET_P(textLengthA);
        unpack.unpack_GET_H();
        textLengthA = unpack.unpack_GET_B();
        String money = unpack.unpack_GET_P(textLengthA);
        textLengthA = unpack.unpack_GET_B();
        String puductname = unpack
                .unpack_GET_P(textLengthA);
        textLengthA = unpack.unpack_GET_B();
        String callbackurl = unpack
                .unpack_GET_P(textLengthA);
        textLengthA = unpack.unpack_GET_B();
        String seller = unpack.unpack_GET_P(textLengthA);
        textLengthA = unpack.unpack_GET_B();
        String partner = unpack.unpack_GET_P(textLengthA);
        printLog("orderid=" + orderid);
        printLog("partner=" + partner);
        printLog("money=" + money);
        printLog("puductname=" + puductname);
        printLog("callbackurl=" + callbackurl);
        printLog("seller=" + seller);
    }

    /**
     * Replaces the main menu with up to 50 entries, each with an ID, name, parent ID, type and
     * action, then updates menu counts and index. No count is sent, so entries run to the payload
     * end.
     */
    protected static final void unpack_Menu(byte[] D, int cmdLen) {
        int i = 0;
        memset(ui_menu.menus);
        while (cmdLen - unpack.getPos() > 0 && i < 50) {
            ui_menu.menus[i].ID = unpack.unpack_GET_H();

            textLengthA = unpack.unpack_GET_B();
            ui_menu.menus[i].name = unpack
                    .unpack_GET_P(textLengthA);

            // Here the parent ID is a GET_H value and a type byte follows; unpack_QMenu reads its
            // parent ID with GET_B and has no type, so the two formats cannot share a parser.
            ui_menu.menus[i].p_id = unpack.unpack_GET_H();
            ui_menu.menus[i].type = unpack.unpack_GET_B();
            ui_menu.menus[i].sendData.actID = unpack.unpack_GET_H();
            ui_menu.menus[i].sendData.p1 = unpack.unpack_get_i();
            ui_menu.menus[i].sendData.p2 = unpack.unpack_get_i();
            ui_menu.menus[i].sendData.p3 = unpack.unpack_get_i();
            ui_menu.menus[i].sendData.p4 = unpack.unpack_get_i();
            ui_menu.menus[i].sendData.p5 = unpack.unpack_get_i();
            i += 1;
        }
        // The count and reset cursor must be set before xy_set_menu_count_and_index, which works
        // from them.
        ui_menu.count = i;
        ui_menu.p = 0;
        ui_menu.lay_first_index = 1;
        xy_set_menu_count_and_index();
    }

    /**
     * Fills the quick menu the same way as unpack_Menu, but bounded by the menus array length,
     * with a one-byte parent ID and no type. No count is stored, so entries past the last one read
     * keep whatever memset left.
     */
    protected static final void unpack_QMenu(byte[] D, int cmdLen) {
        int i = 0;
        memset(xyQmenu.menus);
        while (cmdLen - unpack.getPos() > 0 && i < xyQmenu.menus.length) {
            xyQmenu.menus[i].ID = unpack.unpack_GET_H();
            textLengthA = unpack.unpack_GET_B();
            xyQmenu.menus[i].name = unpack.unpack_GET_P(textLengthA);
            xyQmenu.menus[i].p_id = unpack.unpack_GET_B();

            xyQmenu.menus[i].sendData.actID = unpack.unpack_GET_H();
            xyQmenu.menus[i].sendData.p1 = unpack.unpack_get_i();
            xyQmenu.menus[i].sendData.p2 = unpack.unpack_get_i();
            xyQmenu.menus[i].sendData.p3 = unpack.unpack_get_i();
            xyQmenu.menus[i].sendData.p4 = unpack.unpack_get_i();
            xyQmenu.menus[i].sendData.p5 = unpack.unpack_get_i();
            i += 1;
        }
    }

    /**
     * Reads whether the game should exit and open a URL, a message and the URL, then shows a
     * client message box with cancel and confirm labels, tagged 943. The URL is stored in
     * more_game_URL, the same field unpack_MORE_GAME writes.
     */
    protected static final void unpack_UPDATA_CLIENT(byte[] D, int cmdLen) {

        isExitGame_GoToURL = unpack
                .unpack_GET_Boolean();
        textLengthA = unpack.unpack_GET_B();
        String info = unpack.unpack_GET_P(textLengthA);

        textLengthB = unpack.unpack_GET_B();
        more_game_URL = unpack.unpack_GET_P(textLengthB);
        printLog("info=" + info);
        printLog("more_game_URL=" + more_game_URL);
        showClientMsgBox(info, XIYOU_LOADSTR(R.string.STR_XY_CANCEL), 
                         XIYOU_LOADSTR(R.string.STR_XY_QD),
                         943);
    }

    /**
     * Reads nothing; the payload is left at the cursor.
     */
    protected static final void unpack_UPDATA_RES(byte[] D, int cmdLen) {
    }

    protected static final void unpack_SET_CLIENT_VALUE(byte[] D, int cmdLen) {

    }

    protected static final void unpack_GET_CLIENT_VALUE(byte[] D, int cmdLen) {

    }

    /**
     * Stores the single text describing the players on the map.
     */
    protected static final void unpack_MAP_ALL_PC_LIST(byte[] D, int cmdLen) {

        textLengthA = unpack.unpack_GET_B();
        mapUserList.info = unpack.unpack_GET_P(textLengthA);
    }

    /**
     * Stores a map change request (type, target map, position). Only in game state 7 is it applied
     * at once through map_change and map sub-state 0; in other states it stays in the mapChange_
     * fields.
     */
    protected static final void unpack_MAP_CHANGE(byte[] D, int cmdLen) {
        mapChange_init();

        mapChange_type = unpack.unpack_GET_B();
        mapChange_mapID = unpack.unpack_get_i();
        mapChange_map_x = unpack.unpack_GET_H();
        mapChange_map_y = unpack.unpack_GET_H();
        if (getGameState() == 7) {
            map_change(false);
            change_MapSubState(0);
        }
    }

    /**
     * Loads the description of the current map: its ID, tile bounds, name, entry mode, position
     * and doors. The previous map is torn down first depending on the state, and the method ends
     * by entering the map or flagging that it may be entered.
     */
    protected static final void unpack_SITEINFO(byte[] D, int cmdLen) {
        int i = 0;
        // In state 5 only the map data is dropped when the change keeps the same map, otherwise
        // the whole map; state 6 always drops the whole map; other states drop nothing here.
        if (getGameState() == 5) {
            if (mapChange_notChangeMap)
                map_destroyData();
            else
                map_destroy();
        } else if (getGameState() == 6) {
            map_destroy();
        }
        memset(mapInfo);
        mapInfo.ID = unpack.unpack_get_i();
        mapInfo.isHasArenaBg = unpack
                .unpack_GET_Boolean();
        mapInfo.startTileX = unpack.unpack_GET_B();
        mapInfo.startTileY = unpack.unpack_GET_B();
        mapInfo.endTileX = unpack.unpack_GET_B();
        mapInfo.endTileY = unpack.unpack_GET_B();
        textLengthA = unpack.unpack_GET_B();
        mapInfo.name = unpack.unpack_GET_P(textLengthA);

        mapInfo.entryMode = unpack.unpack_GET_B();
        mapInfo.map_x = unpack.unpack_GET_H();
        mapInfo.map_y = unpack.unpack_GET_H();

        mapInfo.mapDoorCount = unpack.unpack_GET_B();
        // A single map ID arriving with start tile X 28 has its start tile forced to 26; no other
        // map is touched.
        if (mapInfo.ID == 1000030 && mapInfo.startTileX == 28) {
            mapInfo.startTileX = 26;
        }
        // The map counts as multi-part only when both end tile coordinates are non-zero.
        if (mapInfo.endTileX != 0 && mapInfo.endTileY != 0) {
            mapInfo.isMultiMap = true;
        }
        // The door array takes the declared size, but the loop fills at most 8, so with a larger
        // count the slots from 8 up stay null.
        mapInfo.mapDoor = new Map_Door[mapInfo.mapDoorCount];


        while (cmdLen - unpack.getPos() > 0 && unpack.getPos() > 0 && i < mapInfo.mapDoorCount
                && i < 8) {
            mapInfo.mapDoor[i] = new Map_Door();
            mapInfo.mapDoor[i].exitID = unpack.unpack_GET_H();
            mapInfo.mapDoor[i].notChangeMap = unpack
                    .unpack_GET_Boolean();
            textLengthA = unpack.unpack_GET_B();
            mapInfo.mapDoor[i].doorName = unpack.unpack_GET_P(textLengthA);

            mapInfo.mapDoor[i].state = unpack.unpack_GET_B();
            wideTextLength = unpack.unpack_GET_H();
            mapInfo.mapDoor[i].prompted = unpack.unpack_GET_P(wideTextLength);

            mapInfo.mapDoor[i].mapDoorX = unpack.unpack_GET_H();
            mapInfo.mapDoor[i].mapDoorY = unpack.unpack_GET_H();
            mapInfo.mapDoor[i].mapDoorID = unpack.unpack_get_i();
            mapInfo.mapDoor[i].minimumLevelLimit = unpack.unpack_GET_H();

            // snap door position to the 24px tile grid
            mapInfo.mapDoor[i].mapDoorX =
                    mapInfo.mapDoor[i].mapDoorX
                            / 24 * 24;
            // Example of the snap: a door X of 53 becomes 53 / 24 * 24 = 48, the left edge of its
            // tile.
            mapInfo.mapDoor[i].mapDoorY =
                    mapInfo.mapDoor[i].mapDoorY
                            / 24 * 24;
            i++;

        }
        // The player's position is set only after all doors are known.
        map_setMyPos();
        // States 5, 6 and 10 only set IsCanGoMap, leaving the state switch to whoever owns those
        // states; any other state enters state 7 at once.
        if (getGameState() != 5
                && getGameState() != 6
                && getGameState() != 10) {
            change_GameState(7);

        } else {
            IsCanGoMap = true;
        }
    }

    /**
     * Puts a newly seen player into the first free slot of the 24-slot list (ID 0 marks free) and
     * marks it as entering. The object itself is stored, not a copy. When all 24 slots are taken
     * the player is left out without notice.
     */
    private static final void inputMapPcList(User_Info o_pc) {
        for (int i = 0; i < 24; i++) {
            if (mapPcList[i].mapUserInfo.ID == 0) {
                mapPcList[i] = o_pc;
                mapPcList[i].mapUserInfo.hauntType = xiyou_map.HAUNT_TYPE_ENTER_UP;
                break;
            }
        }
    }

    /**
     * Linear search over all 24 slots by ID; returns null when no slot matches.
     */
    private static final User_Info getPcByIDFromMapPcList(int ID) {
        for (int i = 0; i < 24; i++) {
            if (mapPcList[i].mapUserInfo.ID == ID) {
                return mapPcList[i];
            }
        }
        return null;
    }

    /**
     * Merges a batch of up to 8 nearby players into the 24-slot on-screen list. Known players get
     * a new walking destination, new ones are inserted, and the rest keep the default haunt type
     * so map_updateOtherPC can treat them as not present in this update.
     */
    protected static final void unpack_MAP_ALL_PC_INFO(byte[] D, int cmdLen) {
        User_Info[] pcList = User_Info.createBeanArray(8);
        int pcListSize = unpack.unpack_GET_B();

        int i = 0;
        while (cmdLen - unpack.getPos() > 0 && unpack.getPos() > 0 && i < pcListSize
                && i < 8) {
            pcList[i].mapUserInfo.type = 2;
            // Each player's animation starts at a frame offset equal to its list index, so players
            // do not animate in step.
            pcList[i].mapUserInfo.actOffFrame = i;

            pcList[i].mapUserInfo.ID = unpack.unpack_get_i();
            textLengthA = unpack.unpack_GET_B();
            pcList[i].mapUserInfo.name = unpack
                    .unpack_GET_P(textLengthA);
            pcList[i].mapUserInfo.style = unpack.unpack_GET_B();
            pcList[i].mapUserInfo.level = unpack.unpack_GET_B();
            pcList[i].mapUserInfo.sex = unpack.unpack_GET_B();
            pcList[i].mapUserInfo.roleType = unpack.unpack_GET_H();
            pcList[i].mapUserInfo.clothesID = unpack.unpack_get_i();
            pcList[i].mapUserInfo.weaponID = unpack.unpack_get_i();
            pcList[i].mapUserInfo.mountID = unpack.unpack_get_i();
            pcList[i].mapUserInfo.hint = unpack.unpack_get_i();

            pcList[i].mapUserInfo.map_x = unpack.unpack_GET_H();
            pcList[i].mapUserInfo.map_y = unpack.unpack_GET_H();
            pcList[i].mapUserInfo.SPEED = 6;
            // Positions are moved to the centre of their 24-pixel tile. Example: 50 / 24 * 24 + 12
            // = 60.
            pcList[i].mapUserInfo.map_x =
                    pcList[i].mapUserInfo.map_x / 24
                            * 24 + 12;
            pcList[i].mapUserInfo.map_y =
                    pcList[i].mapUserInfo.map_y / 24
                            * 24 + 12;


            i++;

        }
        // All slots are reset first; only slots matched or inserted below get another haunt type.
        for (i = 0; i < 24; i++) {
            mapPcList[i].mapUserInfo.hauntType = xiyou_map.HAUNT_TYPE_DEF;
        }

        // Bounded by the declared size, so the break on ID 0 also catches entries that the read
        // loop never filled when the payload ran short, as long as their ID is still 0.
        for (i = 0; i < pcListSize && i < 8; i++) {
            if (pcList[i].mapUserInfo.ID == 0) {
                break;
            }

            User_Info knownPc = getPcByIDFromMapPcList(pcList[i].mapUserInfo.ID);
            if (knownPc != null) {
                // Known players are not moved at once; their received position becomes a
                // destination and haunt type 2 is set for them.
                knownPc.mapUserInfo.hauntType = 2;
                knownPc.mapUserInfo.map_destination_x = pcList[i].mapUserInfo.map_x;
                knownPc.mapUserInfo.map_destination_y = pcList[i].mapUserInfo.map_y;
            } else {
                inputMapPcList(pcList[i]);
            }
        }

        map_updateOtherPC();
    }

    /**
     * Replaces the NPC list with the received NPCs. Positions are snapped to tile centres, some
     * NPCs get a movement AI derived from their index, and the map view is updated.
     */
    protected static final void unpack_MAP_NPC_UPDATE(byte[] D, int cmdLen) {
        mapNpcList_npcListSize = unpack.unpack_GET_B();
        mapNpcList_npcList = Map_User_Info.createBeanArray(mapNpcList_npcListSize);
        int i = 0;
        while (cmdLen - unpack.getPos() > 0 && unpack.getPos() > 0 && i < mapNpcList_npcListSize) {
            mapNpcList_npcList[i].weaponID = 0;
            mapNpcList_npcList[i].type = 1;
            mapNpcList_npcList[i].actOffFrame = i;

            mapNpcList_npcList[i].ID = unpack.unpack_get_i();
            textLengthA = unpack.unpack_GET_B();
            mapNpcList_npcList[i].name = unpack
                    .unpack_GET_P(textLengthA);
            mapNpcList_npcList[i].roleType = unpack.unpack_GET_H();
            mapNpcList_npcList[i].hint = unpack.unpack_get_i();
            mapNpcList_npcList[i].map_x = unpack.unpack_GET_H();
            mapNpcList_npcList[i].map_y = unpack.unpack_GET_H();
            mapNpcList_npcList[i].clothesID = unpack.unpack_get_i();
            mapNpcList_npcList[i].mountID = unpack.unpack_get_i();
            mapNpcList_npcList[i].actionID = unpack.unpack_GET_B();

            mapNpcList_npcList[i].portraitID = unpack.unpack_get_i();
            wideTextLength = unpack.unpack_GET_H();
            mapNpcList_npcList[i].dialogue = unpack.unpack_GET_P(wideTextLength);
            mapNpcList_npcList[i].AI = unpack
                    .unpack_GET_B();
            mapNpcList_npcList[i].face_to = unpack
                    .unpack_GET_B();
            mapNpcList_npcList[i].hauntType = unpack.unpack_GET_B();
            mapNpcList_npcList[i].SPEED = 6;

            // Centred on their 24-pixel tile like other players, e.g. x 100 becomes 100 / 24 * 24
            // + 12 = 108.
            mapNpcList_npcList[i].map_x =
                    mapNpcList_npcList[i].map_x / 24
                            * 24 + 12;
            mapNpcList_npcList[i].map_y =
                    mapNpcList_npcList[i].map_y / 24
                            * 24 + 12;

            // For roleType 1, or any non-zero AI from the server, the AI is replaced by index % 4
            // + 1, a value from 1 to 4; e.g. the NPC at index 6 gets 3. Only a zero AI on a
            // roleType other than 1 stays zero.
            if (mapNpcList_npcList[i].roleType == 1
                    || mapNpcList_npcList[i].AI != 0) {
                mapNpcList_npcList[i].AI = i % 4 + 1;
            }

            i++;

        }
        // The size is cut to the entries actually read, so map_updateNPC never sees unfilled
        // entries when the payload ends early.
        mapNpcList_npcListSize = i;
        map_updateNPC();
    }

    /**
     * Resets the task bar, then stores the help text type, the related NPC ID and the text itself,
     * and refreshes the map's help display.
     */
    protected static final void unpack_HELPER_TXT(byte[] D, int cmdLen) {

        taskbar_init();
        taskbar_xy_help_txt_type = unpack.unpack_GET_B();
        taskbar_npcId = unpack.unpack_get_i();
        textLengthA = unpack.unpack_GET_B();
        taskbar_xy_help_text = unpack
                .unpack_GET_P(textLengthA);
        // Help counts as present only above one character, so a text of length 0 or 1 clears the
        // flag.
        if (mrc_wstrlen(taskbar_xy_help_text) > 1)
            taskbar_xy_has_help_txt = true;
        else
            taskbar_xy_has_help_txt = false;
        map_updateHelpTxt();
    }

    /**
     * Sets a destination, aircraft ID and ignore-NPC flag for automatic walking and turns
     * auto-routing on. Whether routing starts now or waits depends on the game state.
     */
    protected static final void unpack_MAP_AUTO_ROUTING(byte[] D, int cmdLen) {
        PC.mapUserInfo.map_destination_x = unpack.unpack_GET_H();
        PC.mapUserInfo.map_destination_y = unpack.unpack_GET_H();
        PC.mapUserInfo.aircraftID = unpack.unpack_get_i();
        taskAutoRouting_isIgnoreNPC = unpack.unpack_GET_Boolean();

        printLog("...auto routing x = " + PC.mapUserInfo.map_destination_x);
        printLog("...auto routing y = " + PC.mapUserInfo.map_destination_y);

        taskAutoRouting_isAutoRouting = true;
        taskAutoRouting_isDoTask = false;
        // In state 7 routing starts at once. In state 15 the GLN page is destroyed and the game
        // returns to state 7 with routing marked delayed. Any other state only marks routing as
        // delayed.
        if (getGameState() == 7) {
            map_auto_routing();
            change_MapSubState(0);
        } else if (getGameState() == 15) {
            taskAutoRouting_isNeedDelayRouting = true;
            gln_destroy();
            change_GameState(7);
        } else {
            taskAutoRouting_isNeedDelayRouting = true;
        }
    }

    /**
     * Sets the help arrow position and on/off state, moving the position to the centre of its
     * 24-pixel tile, e.g. x 30 becomes 36.
     */
    protected static final void unpack_MAP_HELP_ARROWS(byte[] D, int cmdLen) {
        helpArrows_init();
        helpArrows_x = unpack.unpack_GET_H();
        helpArrows_y = unpack.unpack_GET_H();
        helpArrows_state = unpack
                .unpack_GET_Boolean();

        helpArrows_x =
                helpArrows_x / 24 * 24
                        + 12;
        helpArrows_y =
                helpArrows_y / 24 * 24
                        + 12;
    }

    /**
     * Updates the player's identity and look: ID, name, role type, element value, portrait,
     * clothes, weapon and mount. Walking speed is 8 when mounted and 6 otherwise.
     */
    protected static final void unpack_MY_BASIC_INFO(byte[] D, int cmdLen) {
        // The previous clothes ID is kept so a change can be detected after the new value is read.
        int clothesID = PC.mapUserInfo.clothesID;
        PC.mapUserInfo.ID = unpack.unpack_get_i();
        textLengthA = unpack.unpack_GET_B();
        PC.mapUserInfo.name = unpack.unpack_GET_P(textLengthA);
        PC.mapUserInfo.roleType = unpack.unpack_GET_H();
        PC.wx = unpack.unpack_GET_B();
        PC.mapUserInfo.portraitID = unpack.unpack_get_i();
        PC.mapUserInfo.clothesID = unpack.unpack_get_i();
        PC.mapUserInfo.weaponID = unpack.unpack_get_i();
        PC.mapUserInfo.mountID = unpack.unpack_get_i();
        PC.mapUserInfo.SPEED = 6;
        if (PC.mapUserInfo.mountID > 0) {
            PC.mapUserInfo.SPEED = 8;
        }
        PC.mapUserInfo.type = 2;
        chatRoom.reFresh = true;
        // Only a clothes change while in state 7 regenerates the player's own sprite at the
        // current position.
        if (getGameState() == 7 && clothesID != PC.mapUserInfo.clothesID) {
            setAlterSelfGif(PC.mapUserInfo.ID, PC.mapUserInfo.map_x, PC.mapUserInfo.map_y);
        }
    }

    /**
     * Sets the player's map position directly from the stream, without the tile snapping used for
     * other players and NPCs, and refreshes map sub-state 0 when in state 7.
     */
    protected static final void unpack_MY_POS_INFO(byte[] D, int cmdLen) {

        PC.mapUserInfo.map_x = unpack.unpack_GET_H();
        PC.mapUserInfo.map_y = unpack.unpack_GET_H();
        if (getGameState() == 7) {
            change_MapSubState(0);
        }

    }

    /**
     * Updates the player's HP, MP, their maximums, experience, level, gold, silver, exp_w and
     * style, and triggers the level-up hint when the level rose.
     */
    protected static final void unpack_MY_INFO_UPDATE(byte[] D, int cmdLen) {
        int lvl = PC.mapUserInfo.level;

        PC.hp = unpack.unpack_get_i();
        PC.mp = unpack.unpack_get_i();
        PC.hp_max = unpack.unpack_get_i();
        PC.mp_max = unpack.unpack_get_i();
        PC.exp = unpack.unpack_get_i();
        PC.mapUserInfo.level = unpack
                .unpack_GET_H();
        PC.gold = unpack.unpack_get_i();
        PC.silver = unpack.unpack_get_i();
        PC.exp_w = unpack.unpack_GET_H();
        PC.mapUserInfo.style = unpack.unpack_GET_B();
        
        // The hint needs a known max HP, a non-zero previous level and a higher new level.
        // Example: 0 to 10 right after login shows nothing, 10 to 11 sets hint 5 and a timer of
        // 60.
        if (PC.hp_max > 0 && lvl > 0 && PC.mapUserInfo.level > lvl) {
            PC.mapUserInfo.hint = 5;
            xiyou_levelup_timer = 60;
        }

        chatRoom.reFresh = true;
    }

    /**
     * Refills up to three assistant slots with name, level, element value, HP/MP, experience and
     * portrait. The loop does not use the received count; it reads until three slots are filled or
     * the payload ends.
     */
    protected static final void unpack_MY_ASSISTANT_INFO(byte[] D, int cmdLen) {
        int i = 0;
        myAssistant_init();
        myAssistant_count = unpack.unpack_GET_B();
        while (cmdLen - unpack.getPos() > 0 && unpack.getPos() > 0 && i < 3) {
            myAssistant_assistant[i].mapUserInfo.ID = unpack
                    .unpack_get_i();
            textLengthA = unpack.unpack_GET_B();
            myAssistant_assistant[i].mapUserInfo.name = unpack
                    .unpack_GET_P(textLengthA);
            myAssistant_assistant[i].mapUserInfo.level = unpack.unpack_GET_H();
            myAssistant_assistant[i].mapUserInfo.sex = unpack.unpack_GET_B();
            myAssistant_assistant[i].wx = unpack.unpack_GET_B();
            myAssistant_assistant[i].mapUserInfo.roleType = unpack.unpack_GET_H();
            myAssistant_assistant[i].hp = unpack.unpack_get_i();
            myAssistant_assistant[i].mp = unpack.unpack_get_i();
            myAssistant_assistant[i].hp_max = unpack.unpack_get_i();
            myAssistant_assistant[i].mp_max = unpack.unpack_get_i();
            myAssistant_assistant[i].exp = unpack.unpack_get_i();
            myAssistant_assistant[i].mapUserInfo.portraitID = unpack.unpack_get_i();
            myAssistant_assistant[i].mapUserInfo.clothesID = unpack.unpack_get_i();
            i++;

        }
    }

    /**
     * Replaces the GLN info items, bounded by the received count and the array length, and records
     * how many were actually read.
     */
    protected static final void unpack_MY_INFO_Content(byte[] D, int cmdLen) {
        int i = 0;
        free_GLN_info_data();
        int count = unpack.unpack_GET_B();
        while (cmdLen - unpack.getPos() > 0 && unpack.getPos() > 0 && i < count
                && i < xy_GLN_info_item.length) {
            xy_GLN_info_item[i].id = unpack.unpack_GET_H();
            xy_GLN_info_item[i].isplayer = unpack.unpack_GET_B();
            textLengthA = unpack.unpack_GET_B();
            xy_GLN_info_item[i].txt = unpack
                    .unpack_GET_P(textLengthA);
            xy_GLN_info_item[i].type = unpack.unpack_GET_B();
            xy_GLN_info_item[i].style = unpack.unpack_GET_B();
            xy_GLN_info_item[i].sendData.actID = unpack.unpack_GET_H();
            xy_GLN_info_item[i].sendData.p1 = unpack.unpack_get_i();
            xy_GLN_info_item[i].sendData.p2 = unpack.unpack_get_i();
            xy_GLN_info_item[i].sendData.p3 = unpack.unpack_get_i();
            xy_GLN_info_item[i].sendData.p4 = unpack.unpack_get_i();
            xy_GLN_info_item[i].sendData.p5 = unpack.unpack_get_i();
            i++;
        }
        xy_GLN_info_item_count = i;
    }

    /**
     * Stores a flight to another map with its destination and up to 8 flying players. In state 7
     * the flight is also pushed into the mapChange_ fields with type 128 and the map change runs
     * at once.
     */
    protected static final void unpack_MAP_CHANGE_FLYING(byte[] D, int cmdLen) {
        int i = 0;
        memset(mapChangeFlying);
        mapChangeFlying.mapID = unpack.unpack_get_i();
        textLengthA = unpack.unpack_GET_B();
        mapChangeFlying.mapName = unpack
                .unpack_GET_P(textLengthA);
        mapChangeFlying.aircraftID = unpack.unpack_get_i();
        mapChangeFlying.map_destination_x = unpack.unpack_GET_H();
        mapChangeFlying.map_destination_y = unpack.unpack_GET_H();
        mapChangeFlying.flyPlayersSUM = unpack.unpack_GET_B();

        // Sized from the declared count but filled only up to 8, so with a larger count the later
        // slots stay null.
        mapChangeFlying.player = new FlyingRole[mapChangeFlying.flyPlayersSUM];
        while (cmdLen - unpack.getPos() > 0 && unpack.getPos() > 0 && i <
                mapChangeFlying.flyPlayersSUM && i < 8) {
            mapChangeFlying.player[i] = new FlyingRole();
            mapChangeFlying.player[i].ID = unpack.unpack_get_i();
            textLengthA = unpack.unpack_GET_B();
            mapChangeFlying.player[i].name = unpack
                    .unpack_GET_P(textLengthA);

            mapChangeFlying.player[i].level = unpack
                    .unpack_GET_B();
            mapChangeFlying.player[i].sex = unpack.unpack_GET_B();
            mapChangeFlying.player[i].roleType = unpack.unpack_GET_H();
            mapChangeFlying.player[i].clothesID = unpack.unpack_get_i();
            mapChangeFlying.player[i].weaponID = unpack.unpack_get_i();
            mapChangeFlying.player[i].aircraftID = unpack.unpack_get_i();

            i++;

        }

        if (getGameState() == 7) {
            mapChange_type = 128;
            mapChange_mapID = mapChangeFlying.mapID;
            mapChange_map_x = mapChangeFlying.map_destination_x;
            mapChange_map_y = mapChangeFlying.map_destination_y;
            map_change(false);
            change_MapSubState(0);
        }
    }

    /**
     * Builds an NPC dialog from the NPC's ID, portrait, name, type, mission and up to 10 lines,
     * then reads selectable options and opens or redraws the dialog in map sub-state 4.
     */
    protected static final void unpack_NPC_DIALOG(byte[] D, int cmdLen) {
        int i = 0;
        free_dialog_data();
        npcDialog.npc_id = unpack.unpack_GET_H();
        npcDialog.npc_head = unpack.unpack_get_i();
        textLengthA = unpack.unpack_GET_B();
        npcDialog.npc_name = unpack.unpack_GET_P(textLengthA);
        npcDialog.type = unpack.unpack_GET_B();
        npcDialog.mission_id = unpack.unpack_GET_H();
        npcDialog.count = unpack.unpack_GET_B();
        // Lines are bounded by the count and 10. Options that follow have no count: they are read
        // until the payload ends or 8 are filled.
        while (cmdLen - unpack.getPos() > 0 && i < 10 && i < npcDialog.count) {
            npcDialog.dialog[i].type = unpack.unpack_GET_B();
            wideTextLength = unpack.unpack_GET_H();
            npcDialog.dialog[i].dialog = unpack.unpack_GET_P(wideTextLength);
            i++;
        }

        i = 0;

        while (cmdLen - unpack.getPos() > 0 && i < 8)
        {

            npcDialog.sel_item[i].sendData.actID = unpack.unpack_GET_H();
            npcDialog.sel_item[i].sendData.p1 = unpack.unpack_get_i();
            npcDialog.sel_item[i].sendData.p2 = unpack.unpack_get_i();
            npcDialog.sel_item[i].sendData.p3 = unpack.unpack_get_i();
            npcDialog.sel_item[i].sendData.p4 = unpack.unpack_get_i();
            npcDialog.sel_item[i].sendData.p5 = unpack.unpack_get_i();

            npcDialog.sel_item[i].mission_id = unpack.unpack_GET_H();
            npcDialog.sel_item[i].id = unpack.unpack_GET_B();
            textLengthA = unpack.unpack_GET_B();
            npcDialog.sel_item[i].content = unpack
                    .unpack_GET_P(textLengthA);
            npcDialog.sel_item[i].state = unpack.unpack_GET_B();
            i++;
        }
        npcDialog.sel_count = i;
        npcDialog.show_sel = 0;
        npcDialog.index = 0;
        npcDialog.show_sel_h = 0;
        npcDialog.sel_index = 0;
        npcDialog.cont_dis = 5;



        // The option panel is as wide as the widest option text plus 50 pixels.
        int max_w = 0;
        for (i = 0; i < npcDialog.sel_count; ++i) {
            int w = getTextWidth(npcDialog.sel_item[i].content);
            if (w > max_w)
                max_w = w;
        }
        npcDialog.sel_w = max_w + 50;
        // Only types 2 and 3 with options get a panel height of 20 per option plus 20; e.g. 3
        // options gives 80.
        if ((npcDialog.type == 2 || npcDialog.type == 3)
                && npcDialog.sel_count > 0) {
            npcDialog.show_sel_h_t = npcDialog.sel_count * 20 + 20;
        }
        npcDialog.npc_net_wait = 0;
        // Type 9 closes the dialog by returning to sub-state 0. Otherwise a dialog already open is
        // repainted in place and its draw flag reset, so the new content shows without re-entering
        // sub-state 4.
        if (npcDialog.type == 9)
        {
            change_MapSubState(0);
        } else {
            if (gameMap_Sub_State != 4) {
                change_MapSubState(4);
            } else {
                chatRoom.reFresh = true;
                map_paint();
                paint_MapUI_Nothing();
                npcDialog.cont_draw_OK = 0;
            }
        }
    }

    /**
     * Starts a fight: clears arena, replacement-fighter and round data, reads arena bounds and
     * side names, then fighter records placed by the position index each record carries, and
     * switches to state 10.
     */
    protected static final void unpack_INIT_FIGHT(byte[] D, int cmdLen) {
        int i = 0;
        memset(arenaData);
        memset(arenaDataNew);
        memset(fightRound);
        arenaData.type = unpack.unpack_GET_B();
        arenaData.ID = unpack.unpack_GET_B();

        arenaData.startTileX = unpack.unpack_GET_B();
        arenaData.startTileY = unpack.unpack_GET_B();
        arenaData.endTileX = unpack.unpack_GET_B();
        arenaData.endTileY = unpack.unpack_GET_B();

        textLengthA = unpack.unpack_GET_B();
        arenaData.myName = unpack.unpack_GET_P(textLengthA);

        textLengthB = unpack.unpack_GET_B();
        arenaData.otherName = unpack.unpack_GET_P(textLengthB);

        arenaData.fighterSum = unpack.unpack_GET_B();
        int posIndex;
        while (cmdLen - unpack.getPos() > 0 && unpack.getPos() > 0
                && i < arenaData.fighterSum) {
            // Each fighter names its own slot. An index outside fighterDatas ends parsing, and
            // that record and all after it are left unread.
            posIndex = unpack.unpack_GET_B();
            if (posIndex < 0 || posIndex >= arenaData.fighterDatas.length) {
                break;
            }
            arenaData.fighterDatas[posIndex].indexID = posIndex;
            arenaData.fighterDatas[posIndex].roletype = unpack.unpack_GET_H();
            arenaData.fighterDatas[posIndex].sex = unpack.unpack_GET_B();
            arenaData.fighterDatas[posIndex].attrib = unpack.unpack_GET_B();
            arenaData.fighterDatas[posIndex].state = unpack.unpack_GET_H();

            textLengthA = unpack.unpack_GET_B();
            arenaData.fighterDatas[posIndex].name = unpack.unpack_GET_P(textLengthA);

            arenaData.fighterDatas[posIndex].level = unpack.unpack_GET_H();
            arenaData.fighterDatas[posIndex].maxHp = unpack.unpack_get_i();
            arenaData.fighterDatas[posIndex].maxMp = unpack.unpack_get_i();
            arenaData.fighterDatas[posIndex].hp = unpack.unpack_get_i();
            arenaData.fighterDatas[posIndex].mp = unpack.unpack_get_i();
            arenaData.fighterDatas[posIndex].speed = unpack.unpack_GET_B();

            arenaData.fighterDatas[posIndex].clothesID = unpack.unpack_get_i();
            arenaData.fighterDatas[posIndex].weaponID = unpack.unpack_get_i();
            arenaData.fighterDatas[posIndex].portraitID = unpack.unpack_get_i();

            arenaData.fighterDatas[posIndex].skill_1 = unpack.unpack_GET_B();
            arenaData.fighterDatas[posIndex].skill_2 = unpack.unpack_GET_B();
            arenaData.fighterDatas[posIndex].skill_3 = unpack.unpack_GET_B();
            arenaData.fighterDatas[posIndex].skill_4 = unpack.unpack_GET_B();
            arenaData.fighterDatas[posIndex].objtype = unpack.unpack_GET_B();
            arenaData.fighterDatas[posIndex].objectid = unpack.unpack_get_i();
            i++;
        }

        arenaData.isCanToFighting = true;

        // whereFrom is fixed to 7 here rather than taken from the current state as unpack_GEL_PAGE
        // does.
        gln_page.whereFrom = 7;
        change_GameState(10);
    }

    /**
     * Only menu mask slots 4 through 7 are written; slots 0 to 3 keep their values.
     */
    protected static final void unpack_FIGHT_OPERATE(byte[] D, int cmdLen) {
        for (int i = 4; cmdLen - unpack.getPos() > 0 && i < 8; i++) {
            arenaData.menuMask[i] = unpack.unpack_GET_H();
        }
    }

    /**
     * Stores the auto-fight setting as sent.
     */
    protected static final void unpack_FIGHT_AUTO(byte[] D, int cmdLen) {
        arenaData.autoFight = unpack.unpack_GET_H();
    }

    /**
     * Stores the wait type and time and then starts waiting through arena_waitFight, which sees
     * the values just read.
     */
    protected static final void unpack_WAIT_FIGHT(byte[] D, int cmdLen) {
        arenaData.waitType = unpack.unpack_GET_B();
        arenaData.waitTime = unpack.unpack_GET_H();
        arena_waitFight();
    }

    /**
     * Parses one fight round: a list of actions, each with its targets and their state, HP and MP
     * changes, then up to 8 fighter updates. isCanFighting is set last, so the round is flagged
     * playable only after all of it was read.
     */
    protected static final void unpack_FIGHT_LOGS(byte[] D, int cmdLen) {
        int i = 0;
        memset(fightRound);
        fightRound.fightSum = unpack.unpack_GET_B(); // 当前回合操作次数
        while (cmdLen - unpack.getPos() > 0 && unpack.getPos() > 0
                && i < fightRound.fightSum
                && i < fightRound.fightDatas.length) {
            fightRound.fightDatas[i].index1 = unpack.unpack_GET_B();
            fightRound.fightDatas[i].index2 = unpack.unpack_GET_B();
            fightRound.fightDatas[i].attackType = unpack.unpack_GET_B();
            fightRound.fightDatas[i].ability = unpack.unpack_GET_H();
            textLengthA = unpack.unpack_GET_B();
            fightRound.fightDatas[i].name = unpack.unpack_GET_P(textLengthA);
            fightRound.fightDatas[i].wxState = unpack.unpack_GET_B();
            fightRound.fightDatas[i].geniusState = unpack.unpack_GET_B();

            textLengthB = unpack.unpack_GET_B();
            fightRound.fightDatas[i].geniusName = unpack
                    .unpack_GET_P(textLengthB);
            // The target count comes from the stream; the inner loop stops at that count or at
            // payload end.
            fightRound.fightDatas[i].aimSum = unpack.unpack_GET_B();
            int j = 0;

            while (cmdLen - unpack.getPos() > 0 && unpack.getPos() > 0 && j <
                    fightRound.fightDatas[i].aimSum) {
                fightRound.fightDatas[i].aim_index[j] = unpack.unpack_GET_B();

                fightRound.fightDatas[i].aim_state[j] = unpack.unpack_get_i();
                fightRound.fightDatas[i].aim_c_hp[j] = unpack.unpack_get_i();
                fightRound.fightDatas[i].aim_c_mp[j] = unpack.unpack_get_i();
                j++;
            }
            i++;
        }

        i = 0;
        // The update count is read after all actions, so an action list cut short by the array
        // length leaves this read on the wrong bytes.
        fightRound.fighterUpdateSum = unpack.unpack_GET_B();
        while (cmdLen - unpack.getPos() > 0 && unpack.getPos() > 0 && i < fightRound.fighterUpdateSum && i < 8) {
            fightRound.fighterUpdateDatas_index[i] = unpack.unpack_GET_B();
            fightRound.fighterUpdateDatas_state[i] = unpack.unpack_get_i();
            fightRound.fighterUpdateDatas_hp[i] = unpack.unpack_get_i();
            fightRound.fighterUpdateDatas_mp[i] = unpack.unpack_get_i();
            i++;
        }
        fightRound.isCanFighting = true;
    }

    /**
     * Only slots 1 and 2 of the goods array are filled; slot 0 keeps what memset left.
     */
    protected static final void unpack_GOODS_INFO(byte[] D, int cmdLen) {
        memset(myGoods_calabash);
        myGoods_id = 0;
        myGoods_calabash[1] = unpack.unpack_GET_B();
        myGoods_calabash[2] = unpack.unpack_GET_B();
    }

    /**
     * Replaces the drug list. A new array is made only when the size is above zero, so a size of 0
     * leaves drugDatas as memset left it.
     */
    protected static final void unpack_DRUG_INFO(byte[] D, int cmdLen) {
        memset(drugDatas);
        drugDataSize = unpack.unpack_GET_H();
        if (drugDataSize > 0) {
            drugDatas = Drug.createBeanArray(drugDataSize);
            int i = 0;
            while (cmdLen - unpack.getPos() > 0 && unpack.getPos() > 0
                    && i < drugDataSize) {
                drugDatas[i].type = unpack.unpack_GET_B();
                drugDatas[i].id = unpack.unpack_get_i();
                textLengthA = unpack.unpack_GET_B();
                drugDatas[i].name = unpack
                        .unpack_GET_P(textLengthA);
                drugDatas[i].sum = unpack.unpack_GET_H();
                drugDatas[i].icon_id = unpack.unpack_get_i();
                textLengthB = unpack.unpack_GET_B();
                drugDatas[i].describe = unpack
                        .unpack_GET_P(textLengthB);
                i++;
            }
        }
    }

    /**
     * Replaces the assistant fighter list the same way as the drug list: a new array only for a
     * size above zero, filled until the count or payload end.
     */
    protected static final void unpack_ASSISTANT_INFO(byte[] D, int cmdLen) {
        memset(assistantDatas);
        assistantDataSize = unpack.unpack_GET_B();
        if (assistantDataSize > 0) {
            assistantDatas = Fighter.createBeanArray(assistantDataSize);
            int i = 0;
            while (cmdLen - unpack.getPos() > 0 && unpack.getPos() > 0
                    && i < assistantDataSize) {
                assistantDatas[i].objectid = unpack.unpack_get_i();
                assistantDatas[i].roletype = unpack.unpack_GET_H();
                assistantDatas[i].attrib = unpack.unpack_GET_B();
                assistantDatas[i].sex = unpack.unpack_GET_B();

                textLengthA = unpack.unpack_GET_B();
                assistantDatas[i].name = unpack.unpack_GET_P(textLengthA);

                assistantDatas[i].level = unpack.unpack_GET_H();
                assistantDatas[i].maxHp = unpack.unpack_get_i();
                assistantDatas[i].maxMp = unpack.unpack_get_i();
                assistantDatas[i].hp = unpack.unpack_get_i();
                assistantDatas[i].mp = unpack.unpack_get_i();
                assistantDatas[i].speedValue = unpack.unpack_GET_H();

                assistantDatas[i].portraitID = unpack.unpack_get_i();
                assistantDatas[i].skill_1 = unpack.unpack_GET_B();
                assistantDatas[i].skill_2 = unpack.unpack_GET_B();
                assistantDatas[i].skill_3 = unpack.unpack_GET_B();
                assistantDatas[i].skill_4 = unpack.unpack_GET_B();

                i++;

            }
        }

    }

    /**
     * Reads replacement fighters into arenaDataNew with the same per-fighter layout as
     * unpack_INIT_FIGHT, so a field change in one must be mirrored in the other.
     */
    protected static final void unpack_FIGHT_change_role(byte[] D, int cmdLen) {
        int i = 0;
        memset(arenaDataNew);
        int posIndex;

        arenaDataNew.fighterSum = unpack.unpack_GET_B();
        while (cmdLen - unpack.getPos() > 0 && unpack.getPos() > 0
                && i < arenaDataNew.fighterSum) {
            // As in unpack_INIT_FIGHT, an out-of-range slot index ends parsing with the rest
            // unread.
            posIndex = unpack.unpack_GET_B();
            if (posIndex < 0 || posIndex >= arenaDataNew.fighterDatas.length) {
                break;
            }
            arenaDataNew.fighterDatas[posIndex].indexID = posIndex;
            arenaDataNew.fighterDatas[posIndex].roletype = unpack.unpack_GET_H();
            arenaDataNew.fighterDatas[posIndex].sex = unpack.unpack_GET_B();
            arenaDataNew.fighterDatas[posIndex].attrib = unpack.unpack_GET_B();
            arenaDataNew.fighterDatas[posIndex].state = unpack.unpack_GET_H();

            textLengthA = unpack.unpack_GET_B();
            arenaDataNew.fighterDatas[posIndex].name = unpack.unpack_GET_P(textLengthA);

            arenaDataNew.fighterDatas[posIndex].level = unpack.unpack_GET_H();
            arenaDataNew.fighterDatas[posIndex].maxHp = unpack.unpack_get_i();
            arenaDataNew.fighterDatas[posIndex].maxMp = unpack.unpack_get_i();
            arenaDataNew.fighterDatas[posIndex].hp = unpack.unpack_get_i();
            arenaDataNew.fighterDatas[posIndex].mp = unpack.unpack_get_i();
            arenaDataNew.fighterDatas[posIndex].speed = unpack.unpack_GET_B();

            arenaDataNew.fighterDatas[posIndex].clothesID = unpack.unpack_get_i();
            arenaDataNew.fighterDatas[posIndex].weaponID = unpack.unpack_get_i();
            arenaDataNew.fighterDatas[posIndex].portraitID = unpack.unpack_get_i();
            arenaDataNew.fighterDatas[posIndex].skill_1 = unpack.unpack_GET_B();
            arenaDataNew.fighterDatas[posIndex].skill_2 = unpack.unpack_GET_B();
            arenaDataNew.fighterDatas[posIndex].skill_3 = unpack.unpack_GET_B();
            arenaDataNew.fighterDatas[posIndex].skill_4 = unpack.unpack_GET_B();

            arenaDataNew.fighterDatas[posIndex].objtype = unpack.unpack_GET_B();
            arenaDataNew.fighterDatas[posIndex].objectid = unpack.unpack_get_i();
            i++;
        }

    }

    /**
     * Stores replay state, current and total rounds and the record ID, then speed values for up to
     * 8 fighters, each addressed by its slot index.
     */
    protected static final void unpack_FIGHT_IS_REPLAY(byte[] D, int cmdLen) {
        int i = 0;
        fightRecord.state = unpack.unpack_GET_B();         
        fightRecord.round_curr = unpack.unpack_GET_B();
        fightRecord.round_sum = unpack.unpack_GET_B();
        fightRecord.id = unpack.unpack_get_i();

        while (cmdLen - unpack.getPos() > 0 && unpack.getPos() > 0 && i < 8) {
            int index = unpack.unpack_GET_B();
            if (index >= arenaData.fighterDatas.length) {
                break;
            }
            arenaData.fighterDatas[index].speedValue = unpack.unpack_get_i();            
            i += 1;
        }
    }

    /**
     * Stores the fight result, its follow-up action and per-fighter experience texts and closing
     * messages, then marks the round as over.
     */
    protected static final void unpack_FIGHT_RESULT(byte[] D, int cmdLen) {
        int i = 0;
        memset(fightOver);
        fightOver.result = unpack.unpack_GET_B();
        fightOver.actId = unpack.unpack_GET_H();
        fightOver.expSum = unpack.unpack_GET_B();
        while (cmdLen - unpack.getPos() > 0 && i < fightOver.expSum
                && i < fightOver.fightEXPDatas_indexID.length) {
            fightOver.fightEXPDatas_indexID[i] = unpack.unpack_GET_B();
            textLengthA = unpack.unpack_GET_B();
            fightOver.fightEXPDatas_info[i] = unpack.unpack_GET_P(textLengthA);
            i++;
        }

        i = 0;

        fightOver.msgSum = unpack.unpack_GET_B();
        // The message array is sized from the count, and a short payload leaves later messages
        // null.
        fightOver.msgDatas = new String[fightOver.msgSum];
        while (cmdLen - unpack.getPos() > 0 && i < fightOver.msgSum) {
            wideTextLength = unpack.unpack_GET_H();
            fightOver.msgDatas[i] = unpack.unpack_GET_P(wideTextLength);
            i++;
        }

        fightRound.isFightOver = true;
    }

    /**
     * Builds a GLN page: title, default action and tab, then one or more tabs of three kinds. Type
     * 1 is a list of items, types 2 and 5 are rows of items with options, and any other type
     * carries a single tab action. Ends by recording where the page was opened from and switching
     * to state 15.
     */
    protected static final void unpack_GEL_PAGE(byte[] D, int cmdLen) {
        int i = 0, j = 0, k = 0, type = 0;
        memset(gln_page);
        gln_page.ID = unpack.unpack_GET_H();

        textLengthA = unpack.unpack_GET_B();
        gln_page.title = unpack.unpack_GET_P(textLengthA);

        gln_page.defActionType = unpack.unpack_GET_B();
        gln_page.defTabID = unpack.unpack_GET_B();
        gln_page.glnSendData.actID = unpack.unpack_GET_H();
        gln_page.glnSendData.p1 = unpack.unpack_get_i();
        gln_page.glnSendData.p2 = unpack.unpack_get_i();
        gln_page.glnSendData.p3 = unpack.unpack_get_i();
        gln_page.glnSendData.p4 = unpack.unpack_get_i();
        gln_page.glnSendData.p5 = unpack.unpack_get_i();

        gln_page.pageSum = unpack.unpack_GET_B();
        // A page count of 0 is treated as 1, so one tab is still read and the array is never
        // empty.
        if (gln_page.pageSum <= 1) {
            gln_page.pageSum = 1;
        }
        gln_page.subTabs = new TAB[gln_page.pageSum];
        while (cmdLen - unpack.getPos() > 0 && unpack.getPos() > 0
                && i < gln_page.pageSum) {
            gln_page.subTabs[i] = new TAB();
            gln_page.subTabs[i].ID = unpack.unpack_GET_B();
            gln_page.subTabs[i].type = unpack.unpack_GET_B();
            textLengthA = unpack.unpack_GET_B();
            gln_page.subTabs[i].title = unpack
                    .unpack_GET_P(textLengthA);
            gln_page.subTabs[i].bg_color = unpack.unpack_GET_B();
            if (gln_page.subTabs[i].type == 1) {
                gln_page.subTabs[i].itemSum = unpack.unpack_GET_H();
                gln_page.subTabs[i].itemDatas = new GLN_ITEM[gln_page.subTabs[i].itemSum];
                j = 0;
                while (cmdLen - unpack.getPos() > 0
                        && unpack.getPos() > 0
                        && j < gln_page.subTabs[i].itemSum) {
                    gln_page.subTabs[i].itemDatas[j] = new GLN_ITEM();
                    gln_page.subTabs[i].itemDatas[j].type = unpack.unpack_GET_B();
                    gln_page.subTabs[i].itemDatas[j].is_newLine = unpack.unpack_GET_B();
                    wideTextLength = unpack.unpack_GET_H();
                    gln_page.subTabs[i].itemDatas[j].content = unpack
                            .unpack_GET_P(wideTextLength);

                    // these item types carry no action data
                    type = gln_page.subTabs[i].itemDatas[j].type;
                    // Type 80 and types 10 to 20 carry no action data in the stream, so their
                    // action ID is set to 0 and no action fields are read for them.
                    if (type == 80 || (type >= 10 && type <= 20)) {
                        gln_page.subTabs[i].itemDatas[j].subSendData.actID = 0;
                    } else {
                        gln_page.subTabs[i].itemDatas[j].subSendData.actID = unpack
                                .unpack_GET_H();
                        gln_page.subTabs[i].itemDatas[j].subSendData.p1 = unpack
                                .unpack_get_i();
                        gln_page.subTabs[i].itemDatas[j].subSendData.p2 = unpack
                                .unpack_get_i();
                        gln_page.subTabs[i].itemDatas[j].subSendData.p3 = unpack
                                .unpack_get_i();
                        gln_page.subTabs[i].itemDatas[j].subSendData.p4 = unpack
                                .unpack_get_i();
                       gln_page.subTabs[i].itemDatas[j].subSendData.p5 = unpack
                               .unpack_get_i();
                    }
                    j++;
                }
            } else if (gln_page.subTabs[i].type == 2 || gln_page.subTabs[i].type == 5) {
                gln_page.subTabs[i].itemSum = unpack.unpack_GET_H();
                // A row count of 0 is raised to 1, so one row is still read from the stream even
                // if the server sent none.
                if (gln_page.subTabs[i].itemSum <= 0) {
                    gln_page.subTabs[i].itemSum = 1;
                }
                gln_page.subTabs[i].rowDatas = new ROW_DATA[gln_page.subTabs[i].itemSum];
                j = 0;
                while (cmdLen - unpack.getPos() > 0
                        && unpack.getPos() > 0
                        && j < gln_page.subTabs[i].itemSum) {
                    int itemSum2 = 1;
                    int optionSum2 = 0, l = 0;
                    int r1 = 0, g1 = 0, b1 = 0;
                            
                    gln_page.subTabs[i].rowDatas[j] = new ROW_DATA();
                    
                    gln_page.subTabs[i].rowDatas[j].itemSum =
                        unpack.unpack_GET_B();
                    itemSum2 = gln_page.subTabs[i].rowDatas[j].itemSum;
                    // The row keeps the raw count, but the array and the loop use at least 1, so a
                    // count of 0 still consumes one item from the stream.
                    if(itemSum2 <= 1) {
                        itemSum2 = 1;
                    }
                    gln_page.subTabs[i].rowDatas[j].itemDatas = 
                    new ROW_ITEM[itemSum2];

                    k = 0;
                    while (cmdLen - unpack.getPos() > 0
                            && unpack.getPos() > 0
                            && k < itemSum2) {
                        gln_page.subTabs[i].rowDatas[j].itemDatas[k] =
                                new ROW_ITEM();
                        gln_page.subTabs[i].rowDatas[j].itemDatas[k].type =
                                unpack.unpack_GET_B();
                        gln_page.subTabs[i].rowDatas[j].itemDatas[k].is_newLine =
                                unpack.unpack_GET_B();
                        wideTextLength = unpack.unpack_GET_H();
                        gln_page.subTabs[i].rowDatas[j].itemDatas[k].content =
                                unpack.unpack_GET_P(wideTextLength);
                        k += 1;
                    }
                    
                    gln_page.subTabs[i].rowDatas[j].optionSum =
                            unpack.unpack_GET_B();
                    optionSum2 = gln_page.subTabs[i].rowDatas[j].optionSum;
                    gln_page.subTabs[i].rowDatas[j].optionDatas = new Xy_Menu[optionSum2];

                    l = 0;
                    while (cmdLen - unpack.getPos() > 0
                            && unpack.getPos() > 0
                            && l < optionSum2) {
                        gln_page.subTabs[i].rowDatas[j].optionDatas[l] = new Xy_Menu();
                        
                        textLengthA = unpack.unpack_GET_B();
                        gln_page.subTabs[i].rowDatas[j].optionDatas[l].name = 
                                unpack.unpack_GET_P(textLengthA);
                        
                        gln_page.subTabs[i].rowDatas[j].optionDatas[l].sendData.actID
                                = unpack.unpack_GET_H();
                        gln_page.subTabs[i].rowDatas[j].optionDatas[l].sendData.p1 = unpack
                                .unpack_get_i();
                        gln_page.subTabs[i].rowDatas[j].optionDatas[l].sendData.p2 = unpack
                                .unpack_get_i();
                        gln_page.subTabs[i].rowDatas[j].optionDatas[l].sendData.p3 = unpack
                                .unpack_get_i();
                        gln_page.subTabs[i].rowDatas[j].optionDatas[l].sendData.p4 = unpack
                                .unpack_get_i();
                        gln_page.subTabs[i].rowDatas[j].optionDatas[l].sendData.p5 = unpack.unpack_get_i();
                        l += 1;
                    }
                    
                    // Only type 5 rows carry the extra source ID, icon, name, description and
                    // color after their options.
                    if(gln_page.subTabs[i].type == 5) {
                        gln_page.subTabs[i].rowDatas[j].srcID = unpack.unpack_get_i();    
                        gln_page.subTabs[i].rowDatas[j].icon = unpack.unpack_get_i();
                        textLengthA = unpack.unpack_GET_B();
                        gln_page.subTabs[i].rowDatas[j].name = unpack.unpack_GET_P(textLengthA);  

                        textLengthB = unpack.unpack_GET_B();
                        gln_page.subTabs[i].rowDatas[j].descr = unpack.unpack_GET_P(textLengthB);    

                        r1 = unpack.unpack_GET_B();
                        g1 = unpack.unpack_GET_B();
                        b1 = unpack.unpack_GET_B();
                        gln_page.subTabs[i].rowDatas[j].color = getColorValue2(r1,g1,b1);
                    }
                    j += 1;
                }
            } else {
                gln_page.subTabs[i].sendData.actID = unpack.unpack_GET_H();
                gln_page.subTabs[i].sendData.p1 = unpack.unpack_get_i();
                gln_page.subTabs[i].sendData.p2 = unpack.unpack_get_i();
                gln_page.subTabs[i].sendData.p3 = unpack.unpack_get_i();
                gln_page.subTabs[i].sendData.p4 = unpack.unpack_get_i();
                gln_page.subTabs[i].sendData.p5 = unpack.unpack_get_i();
            }
            i += 1;
        }
        // The current state is recorded before switching so the page can return to where it was
        // opened.
        gln_page.whereFrom = getGameState();

        change_GameState(15);
    }

    /**
     * Stores a download request: a name, info text, icon and a list of file names. In state 17 the
     * downloader is re-initialised in place; otherwise the current state is saved as backState and
     * state 17 is entered.
     */
    protected static final void unpack_DOWNLOAD_FILE(byte[] D, int cmdLen) {
        int i = 0;
        textLengthA = unpack.unpack_GET_B();
        downloadFile.mapName = unpack
                .unpack_GET_P(textLengthA);

        textLengthB = unpack.unpack_GET_B();
        downloadFile.info = unpack.unpack_GET_P(textLengthB);

        downloadFile.iconID = unpack.unpack_get_i();
        downloadFile.fileSum = unpack.unpack_GET_H();
        downloadFile.mapNameArray = new String[downloadFile.fileSum];
        while (cmdLen - unpack.getPos() > 0 && i < downloadFile.fileSum) {
            textLengthC = unpack.unpack_GET_B();
            downloadFile.mapNameArray[i] = unpack
                    .unpack_GET_P(textLengthC);
            i++;
        }
        if (getGameState() == 17) {
            downloadFile_init();
        } else {
            downloadFile.backState = getGameState();
            change_GameState(17);
        }
    }

    /**
     * Reads a file name and an action into the shared sendData and sends the action only when
     * file_checkFile returns false for that file.
     */
    protected static final void unpack_CHECK_RES_FILE(byte[] D, int cmdLen) {
        textLengthA = unpack.unpack_GET_B();
        String fileName = unpack.unpack_GET_P(textLengthA);
        sendData.actID = unpack.unpack_GET_H();
        sendData.p1 = unpack.unpack_get_i();
        sendData.p2 = unpack.unpack_get_i();
        sendData.p3 = unpack.unpack_get_i();
        sendData.p4 = unpack.unpack_get_i();
        sendData.p5 = unpack.unpack_get_i();
        if (!file_checkFile(fileName, 0, "")) {
            sendXiyouSendData(sendData, false);
        }
    }

    /**
     * Rebuilds the stamp page with two info texts and a list of map IDs and names, then enters
     * state 16.
     */
    protected static final void unpack_STAMP_PAGE(byte[] D, int cmdLen) {
        int i = 0;
        stamp_destroy();
        textLengthA = unpack.unpack_GET_B();
        stamp.info_main = unpack.unpack_GET_P(textLengthA);

        textLengthB = unpack.unpack_GET_B();
        stamp.info_minor = unpack.unpack_GET_P(textLengthB);

        stamp.mapInfoSum = unpack.unpack_GET_B();
        stamp.mapInfoArray = new MapFileInfo[stamp.mapInfoSum];
        while (cmdLen - unpack.getPos() > 0 && unpack.getPos() > 0 && i < stamp.mapInfoSum) {
            stamp.mapInfoArray[i] = new MapFileInfo();
            stamp.mapInfoArray[i].mapID = unpack.unpack_GET_H();
            textLengthA = unpack.unpack_GET_B();
            stamp.mapInfoArray[i].mapName = unpack
                    .unpack_GET_P(textLengthA);
            i++;
        }

        change_GameState(16);
    }

    /**
     * Replaces the attribute and potential page with the fighter's identity, potential values,
     * info stats and an action, initialises it and enters state 12.
     */
    protected static final void unpack_ATTPOT_PAGE(byte[] D, int cmdLen) {
        memset(xy_page_attpot_info);
        xy_page_attpot_info = null;
        xy_page_attpot_info = new Xy_PAGE_ATTPOT_INFO();
        if (xy_page_attpot_info != null) {
            xy_page_attpot_info.fj_id = unpack.unpack_get_i();
            textLengthA = unpack.unpack_GET_B();
            xy_page_attpot_info.name = unpack
                    .unpack_GET_P(textLengthA);

            xy_page_attpot_info.roletype = unpack.unpack_GET_H();
            xy_page_attpot_info.wx = unpack.unpack_GET_B();
            xy_page_attpot_info.lvl = unpack.unpack_GET_B();
            xy_page_attpot_info.head_id = unpack.unpack_get_i();

            xy_page_attpot_info.xy_page_pot_att_p = unpack.unpack_GET_H();
            xy_page_attpot_info.xy_page_pot_hp_p = unpack.unpack_GET_H();
            xy_page_attpot_info.xy_page_pot_ap_p = unpack.unpack_GET_H();
            xy_page_attpot_info.xy_page_pot_mp_p = unpack.unpack_GET_H();
            xy_page_attpot_info.xy_page_pot_sp_p = unpack.unpack_GET_H();

            textLengthB = unpack.unpack_GET_B();
            xy_page_attpot_info.pot_type = unpack
                    .unpack_GET_P(textLengthB);

            xy_page_attpot_info.xy_page_pot_info_hp = unpack.unpack_get_i();
            xy_page_attpot_info.xy_page_pot_info_mp = unpack.unpack_get_i();
            xy_page_attpot_info.xy_page_pot_info_ap = unpack.unpack_get_i();

            xy_page_attpot_info.xy_page_pot_info_df = unpack.unpack_GET_H();
            xy_page_attpot_info.xy_page_pot_info_sp = unpack.unpack_GET_H();
            xy_page_attpot_info.xy_page_pot_info_fz = unpack.unpack_GET_H();

            xy_page_attpot_info.sendData.actID = unpack.unpack_GET_H();
            xy_page_attpot_info.sendData.p1 = unpack.unpack_get_i();
            xy_page_attpot_info.sendData.p2 = unpack.unpack_get_i();
            xy_page_attpot_info.sendData.p3 = unpack.unpack_get_i();
            xy_page_attpot_info.sendData.p4 = unpack.unpack_get_i();
            xy_page_attpot_info.sendData.p5 = unpack.unpack_get_i();

            xy_init_AttPot_Page();

            change_GameState(12);
        }
    }

    /**
     * Replaces the equipment page with the role's stats and action, then reads up to 50 equipment
     * entries until the payload ends. Items marked as equipped are recorded per slot type, then
     * the page is initialised and state 13 entered.
     */
    protected static final void unpack_ARMING_SET_PAGE(byte[] D, int cmdLen) {
        boolean is_zb = false;
        int i = 0;
        
        if (xy_page_arming_set != null) {
            free_page_arming_set();
        }
            
        xy_page_arming_set = new Xy_PAGE_ARMING_SET();
        if (xy_page_arming_set != null) {             
            textLengthA = unpack.unpack_GET_B();
            xy_page_arming_set.name = unpack
                    .unpack_GET_P(textLengthA);

            xy_page_arming_set.roletype = unpack.unpack_GET_H();
            xy_page_arming_set.lvl = unpack.unpack_GET_B();
            xy_page_arming_set.xy_page_pot_info_hp = unpack.unpack_GET_H();
            xy_page_arming_set.xy_page_pot_info_mp = unpack.unpack_GET_H();
            xy_page_arming_set.xy_page_pot_info_ap = unpack.unpack_GET_H();
            xy_page_arming_set.xy_page_pot_info_df = unpack.unpack_GET_H();
            xy_page_arming_set.xy_page_pot_info_sp = unpack.unpack_GET_H();
            xy_page_arming_set.xy_page_pot_info_fz = unpack.unpack_GET_H();

            xy_page_arming_set.sendData.actID = unpack.unpack_GET_H();
            xy_page_arming_set.sendData.p1 = unpack.unpack_get_i();
            xy_page_arming_set.sendData.p2 = unpack.unpack_get_i();
            xy_page_arming_set.sendData.p3 = unpack.unpack_get_i();
            xy_page_arming_set.sendData.p4 = unpack.unpack_get_i();
            xy_page_arming_set.sendData.p5 = unpack.unpack_get_i();
            
            while (cmdLen - unpack.getPos() > 0 && i < 50) {

                // The equipped flag comes before each item's fields and is only used once the type
                // has been read.
                is_zb = unpack.unpack_GET_Boolean();
                xy_page_arming_set.arming_infos[i].id = unpack.unpack_get_i();

                textLengthA = unpack.unpack_GET_B();
                xy_page_arming_set.arming_infos[i].name = unpack
                        .unpack_GET_P(textLengthA);

                xy_page_arming_set.arming_infos[i].type = unpack
                        .unpack_GET_B();
                xy_page_arming_set.arming_infos[i].pic_id = unpack
                        .unpack_get_i();
                xy_page_arming_set.arming_infos[i].lvl = unpack
                        .unpack_GET_B();
                xy_page_arming_set.arming_infos[i].fz = unpack
                        .unpack_GET_B();

                textLengthB = unpack.unpack_GET_B();
                xy_page_arming_set.arming_infos[i].kx = unpack
                        .unpack_GET_P(textLengthB);

                wideTextLength = unpack.unpack_GET_H();
                xy_page_arming_set.arming_infos[i].descr = unpack
                        .unpack_GET_P(wideTextLength);

                xy_page_arming_set.arming_infos[i].stone = unpack.unpack_GET_B();
                // equipped items are remembered per slot type (1-based index)
                if (is_zb && xy_page_arming_set.arming_infos[i].type >= 0
                        && xy_page_arming_set.arming_infos[i].type < xy_page_arming_set.profile_id.length) {
                    // Example: the item at index 3, equipped with type 2, stores 4 in
                    // profile_id[2], so 0 can stand for an empty slot.
                    xy_page_arming_set.profile_id[xy_page_arming_set.arming_infos[i].type] = i + 1;
                }
                i += 1;

                printLog(" unpack_ARMING_SET_PAGE.i=" + i);
            }
            xy_init_Arming_Set();
            change_GameState(13);
            // Cleared after the state change so the new page is drawn completely.
            xy_ui_draw_ok = false;
        }
    }

    /**
     * Replaces the player info page: title, identity, level, online flag, stats, style and
     * background color, a page action, then buttons and text lines with their own actions. Ends
     * with layout setup and state 14.
     */
    protected static final void unpack_PLAYERINFO_PAGE(byte[] D, int cmdLen) {
        int i = 0, r1, g1, b1;
        if (xy_page_playerinfo != null) {
            free_page_player_info();
        }
        
        xy_page_playerinfo = new Xy_PAGE_PLAYERINFO();
        if (xy_page_playerinfo != null) {
            textLengthA = unpack.unpack_GET_B();
            xy_page_playerinfo.page_title = unpack
                    .unpack_GET_P(textLengthA);
            
            xy_page_playerinfo.id = unpack.unpack_get_i();
            xy_page_playerinfo.img_id = unpack.unpack_get_i();
            xy_page_playerinfo.scr_id = unpack.unpack_get_i();
            textLengthB = unpack.unpack_GET_B();
            xy_page_playerinfo.name = unpack
                    .unpack_GET_P(textLengthB);            
            
            xy_page_playerinfo.lvl = unpack.unpack_GET_B();
            xy_page_playerinfo.roletype = unpack.unpack_GET_H();
            xy_page_playerinfo.wx = unpack.unpack_GET_B();

            textLengthC = unpack.unpack_GET_B();
            xy_page_playerinfo.title = unpack
                    .unpack_GET_P(textLengthC);
            
            xy_page_playerinfo.online = unpack.unpack_GET_B();
            xy_page_playerinfo.xy_page_pot_hp = unpack.unpack_GET_H();
            xy_page_playerinfo.xy_page_pot_mp = unpack.unpack_GET_H();
            xy_page_playerinfo.xy_page_pot_ap = unpack.unpack_GET_H();
            xy_page_playerinfo.xy_page_pot_sp = unpack.unpack_GET_H();
            
            xy_page_playerinfo.page_style = unpack.unpack_GET_B();
            // The color components come before the page action, but are combined into bg_color_src
            // only after the button count has been read.
            r1 = unpack.unpack_GET_B();
            g1 = unpack.unpack_GET_B();
            b1 = unpack.unpack_GET_B();            
            
            xy_page_playerinfo.sendData.actID = unpack.unpack_GET_H();
            xy_page_playerinfo.sendData.p1 = unpack.unpack_get_i();
            xy_page_playerinfo.sendData.p2 = unpack.unpack_get_i();
            xy_page_playerinfo.sendData.p3 = unpack.unpack_get_i();
            xy_page_playerinfo.sendData.p4 = unpack.unpack_get_i();
            xy_page_playerinfo.sendData.p5 = unpack.unpack_get_i();
            xy_page_playerinfo.but_count = unpack.unpack_GET_B();
            xy_page_playerinfo.bg_color_src = getColorValue2(r1,g1,b1);

            // Sized from the button count; a short payload leaves the remaining buttons null.
            xy_page_playerinfo.buts = new Xy_PLAYERINFO_BUT[xy_page_playerinfo.but_count];

            while (cmdLen - unpack.getPos() > 0 && i < xy_page_playerinfo.but_count) {
                xy_page_playerinfo.buts[i] = new Xy_PLAYERINFO_BUT();
                textLengthA = unpack.unpack_GET_B();
                xy_page_playerinfo.buts[i].name = unpack
                        .unpack_GET_P(textLengthA);

                xy_page_playerinfo.buts[i].sendData.actID = unpack.unpack_GET_H();
                xy_page_playerinfo.buts[i].sendData.p1 = unpack.unpack_get_i();
                xy_page_playerinfo.buts[i].sendData.p2 = unpack.unpack_get_i();
                xy_page_playerinfo.buts[i].sendData.p3 = unpack.unpack_get_i();
                xy_page_playerinfo.buts[i].sendData.p4 = unpack.unpack_get_i();
                xy_page_playerinfo.buts[i].sendData.p5 = unpack.unpack_get_i();
                i += 1;
            }
            xy_page_playerinfo.line_count = unpack.unpack_GET_B();
            xy_page_playerinfo.line_nrs = Xy_PLAYERINFO_LINE_NR.createBeanArray(xy_page_playerinfo.line_count);

            i = 0;
            while (cmdLen - unpack.getPos() > 0 && i < xy_page_playerinfo.line_count) {
                textLengthA = unpack.unpack_GET_B();
                xy_page_playerinfo.line_nrs[i].nr = unpack
                        .unpack_GET_P(textLengthA);

                xy_page_playerinfo.line_nrs[i].style = unpack.unpack_GET_B();
                textLengthB = unpack.unpack_GET_B();
                xy_page_playerinfo.line_nrs[i].act_nr = unpack
                        .unpack_GET_P(textLengthB);

                xy_page_playerinfo.line_nrs[i].sendData.actID = unpack.unpack_GET_H();
                xy_page_playerinfo.line_nrs[i].sendData.p1 = unpack.unpack_get_i();
                xy_page_playerinfo.line_nrs[i].sendData.p2 = unpack.unpack_get_i();
                xy_page_playerinfo.line_nrs[i].sendData.p3 = unpack.unpack_get_i();
                xy_page_playerinfo.line_nrs[i].sendData.p4 = unpack.unpack_get_i();
                xy_page_playerinfo.line_nrs[i].sendData.p5 = unpack.unpack_get_i();
                i += 1;
            }
            xy_init_PLAYERINFO_PAGE();
            xy_init_PLAYERINFO_IMG_pos();

            change_GameState(14);
            xy_ui_draw_ok = false;
        }
    }

    /**
     * Builds the world map page: a title, selected site, up to 50 connecting lines and up to 50
     * sites. Every coordinate is shifted by 120 pixels (480 / 4) on both axes, then state 20 is
     * entered.
     */
    protected static final void unpack_WorldMap(byte[] D, int cmdLen) {

        xy_page_worldmap = new Xy_PAGE_WorldMap();
        if (xy_page_worldmap != null) {
            xy_page_worldmap.type = unpack.unpack_GET_B();
            xy_page_worldmap.scr_id = unpack.unpack_get_i();
            textLengthA = unpack.unpack_GET_B();
            xy_page_worldmap.title = unpack
                    .unpack_GET_P(textLengthA);

            xy_page_worldmap.sel_site_id = unpack.unpack_GET_H();
            xy_page_worldmap.map_line_count = unpack.unpack_GET_H();
            xy_page_worldmap.map_site_count = unpack.unpack_GET_H();
        }

        int i = 0;

        while (cmdLen - unpack.getPos() > 0 && i < 50 && i < xy_page_worldmap.map_line_count) {
            xy_page_worldmap.map_line[i].x1 = unpack.unpack_GET_H();
            xy_page_worldmap.map_line[i].y1 = unpack.unpack_GET_H();
            xy_page_worldmap.map_line[i].x2 = unpack.unpack_GET_H();
            xy_page_worldmap.map_line[i].y2 = unpack.unpack_GET_H();
            // Example: a line end at (30, 40) is stored as (150, 160).
            xy_page_worldmap.map_line[i].x1 += 480 / 4;
            xy_page_worldmap.map_line[i].y1 += 480 / 4;
            xy_page_worldmap.map_line[i].x2 += 480 / 4;
            xy_page_worldmap.map_line[i].y2 += 480 / 4;
            i += 1;
        }

        i = 0;
        while (cmdLen - unpack.getPos() > 0 && i < 50 && i < xy_page_worldmap.map_site_count) {
            xy_page_worldmap.map_site[i].site_id = unpack.unpack_GET_H();
            xy_page_worldmap.map_site[i].x = unpack.unpack_GET_H();
            xy_page_worldmap.map_site[i].y = unpack.unpack_GET_H();
            xy_page_worldmap.map_site[i].dtype = unpack.unpack_GET_B();

            textLengthA = unpack.unpack_GET_B();
            xy_page_worldmap.map_site[i].name = unpack
                    .unpack_GET_P(textLengthA);

            textLengthB = unpack.unpack_GET_B();
            xy_page_worldmap.map_site[i].descr = unpack
                    .unpack_GET_P(textLengthB);

            xy_page_worldmap.map_site[i].x += 480 / 4;
            xy_page_worldmap.map_site[i].y += 480 / 4;

            i += 1;
        }

        change_GameState(20);

        xy_ui_draw_ok = false;

    }

    /**
     * Auto-routing is stopped before the position is reset, so no route continues from the old
     * position; state 7 also refreshes map sub-state 0.
     */
    protected static final void unpack_RESET_MYPOS(byte[] D, int cmdLen) {
        closeAutoRouting();
        map_resetMyPos();
        if (getGameState() == 7) {
            change_MapSubState(0);
        }
    }

    /**
     * Accepted only in states 21 or 15; otherwise nothing is read. Loads a count and portrait into
     * the NPC dialog fields and a text into xy_edit_2, then enters state 21.
     */
    protected static final void unpack_Chat_Edit(byte[] D, int cmdLen) {

        if (getGameState() == 21 || getGameState() == 15) {

            xy_edit_2 = null;
            npcDialog.count = unpack.unpack_GET_B();
            npcDialog.npc_head = unpack.unpack_get_i();

            textLengthA = unpack.unpack_GET_B();
            xy_edit_2 = unpack
                    .unpack_GET_P(textLengthA);

            xy_ui_draw_ok = false;

            change_GameState(21);

        }

    }

    /**
     * Reads an info text and a URL. With a non-empty info text a confirm box tagged 945 is shown;
     * otherwise the URL opens at once.
     */
    protected static final void unpack_MORE_GAME(byte[] D, int cmdLen) {
        textLengthA = unpack.unpack_GET_B();
        String info = unpack.unpack_GET_P(textLengthA);
        textLengthB = unpack.unpack_GET_B();
        more_game_URL = unpack
                .unpack_GET_P(textLengthB);

        printLog("info="+info);
        printLog("more_game_URL="+more_game_URL);
        // textLengthA still holds the info string's length here, because only textLengthB was
        // written since.
        if(textLengthA != 0 && info.length()>0) {
                    showClientMsgBox(info, XIYOU_LOADSTR(R.string.STR_XY_CANCEL), XIYOU_LOADSTR(R.string.STR_XY_QD), 945);
        } else {
            gotoURL(more_game_URL, false);
        }

    }

    /**
     * Reads nothing; the payload, if any, is left at the cursor.
     */
    protected static final void unpack_SMS_RECHARGE(byte[] D, int cmdLen) {

    }

    protected static final void unpack_CardPay(byte[] D, int cmdLen) {

    }

    protected static final void unpack_Set_Tmp_discode(byte[] D, int cmdLen) {

    }
}
