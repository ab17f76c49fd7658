package com.dranoto.xyol.core.cGame;
import com.dranoto.xyol.android.R;
import com.dranoto.xyol.core.beans.page_item_Point;
import com.dranoto.xyol.core.model.Rect;

/**
 * Input handlers and setup routines for the map screen's overlays. All state is static, and
 * gameMap_Sub_State chooses the overlay: 1 is the menu, 2 the user info pages, 3 the player list,
 * 4 the NPC dialog and 5 the chat room.
 */
public class xiyou_map_ui extends SuperMethod {
	private static int xy_sel_index2 = 0;
    private static int xy_ui_info_cloud_h =0;
    private static int xy_ui_info_h = 0;
    /**
     * Hit areas for the laid-out chat messages, 128 slots. An entry with x1 and x2 both 0 ends the
     * list.
     */
    private static page_item_Point[] xy_page_points = page_item_Point.createBeanArray(128);
    
    /**
     * Forces the chat area to redraw, and restores the help text only when no overlay is open.
     */
    protected static final void xy_QMENU_close(){
        xyQmenu.isShow = false;
        chatRoom.reFresh = true;
        if(gameMap_Sub_State == 0){
        	map_updateHelpTxt();
        }
    }
    protected static final void xy_KeyHandler_QMENU(int data, int key_state, int keyCode, int keyType){
    	if(!xiyou_net_wait){
	    	// While draw_OK is 0 the last change has not been drawn yet, so keys are dropped until
	    	// the redraw. This allows at most one move per frame.
	    	if(xyQmenu.draw_OK == 0){
	    		return;
	    	}
	    	if(key_state == 1){
	    		switch(keyCode){
	            case 1:
	            case 2:
	            case 3:
	            case 4:
	            case 5:
	            case 6:
	            case 7:
	            case 8:
	            case 9:
	            	xy_map_Qkey(keyCode);
	            break;
	    		case 12:
	    			// Moves one row up in the 3x3 grid of slots 0 to 8. The move is undone if it
	    			// leaves the grid or lands on an empty slot (actID 0). The || stops the array
	    			// from being read at a negative index.
	    			xyQmenu.sel -= 3;
	    			if(xyQmenu.sel<0 || xyQmenu.menus[xyQmenu.sel].sendData.actID == 0){
	    				xyQmenu.sel += 3;
	    			}
	    			xyQmenu.draw_OK = 0;
	    		break;
	            case 13:
	    			xyQmenu.sel += 3;
	    			if(xyQmenu.sel>=9 || xyQmenu.menus[xyQmenu.sel].sendData.actID == 0){
	    				xyQmenu.sel -= 3;
	    			}
	    			xyQmenu.draw_OK = 0;
	    		break;
	            case 14:
	    			// Only the range 0 to 8 is checked, so Left from a row's first column lands on
	    			// the previous row's last slot.
	    			xyQmenu.sel--;
	    			if(xyQmenu.sel<0 || xyQmenu.menus[xyQmenu.sel].sendData.actID == 0){
	    				xyQmenu.sel++;
	    			}
	    			xyQmenu.draw_OK = 0;
	    		break;
	            case 15:
	    			xyQmenu.sel++;
	    			if(xyQmenu.sel>=9 || xyQmenu.menus[xyQmenu.sel].sendData.actID == 0){
	    				xyQmenu.sel--;
	    			}
	    			xyQmenu.draw_OK = 0;
	    		break;
	            case 17:
	            case 20:
	                if(xyQmenu.menus[xyQmenu.sel].sendData.actID>0){
	                    sendXiyouSendData(xyQmenu.menus[xyQmenu.sel].sendData,true);
	                }
	            break;
	            case 18:
	            case 31:
	            	xy_QMENU_close();
	            break;
	    		}
	    	}
	    	else if(key_state == 3){
	    		// 3x3 quick menu grid
	    		int box_y = MAP_WIN_H/2 + 32 - 95;
	    		// The grid is 228x144, so each cell is 76x48. For example, a tap 100 px right and
	    		// 60 px down from the corner gives column 1 and row 1, which is sel 4.
	    		Rect qmenuRect = getRectTemp(screen_offx + 12, box_y + 28, 228, 144);
	    		if(isInRectangle(qmenuRect, keyCode, keyType)){
	    			int item_w = qmenuRect.w / 3;
	    			int item_h = qmenuRect.h / 3;
	    			int selse_x = (keyCode - qmenuRect.x) / item_w;
	    			int selse_y = (keyType - qmenuRect.y) / item_h;
	    			xyQmenu.sel = selse_y * 3 + selse_x;
	    			// Tapping an empty slot still moves the selection, but nothing is sent and no
	    			// redraw is requested.
	    			if(xyQmenu.menus[xyQmenu.sel].sendData.actID>0){
	    				xyQmenu.draw_OK = 0;
	    				sendXiyouSendData(xyQmenu.menus[xyQmenu.sel].sendData,true);
	    			}
	    		}
	    		else{
	    			xy_QMENU_close();
	    		}
	    	}
    	}
    }
    /**
     * key_state 1 handles keys for the open overlay. States 2, 12 and 3 handle pointer down, drag
     * and release. Everything is ignored while a network reply is pending.
     */
    protected static final void xy_KeyHandler_MapUI(int data, int key_state, int keyCode, int keyType){
        if(xiyou_net_wait){
            return;
        }
        if(key_state == 1){
            if(gameMap_Sub_State == 1 && xy_ui_draw_ok){
            	switch(keyCode){
                case 12:
                    // The top level (p 0) tracks its selection in xy_sel_index and a submenu in
                    // xy_sel_index2. Both wrap around inside the current layer.
                    if(ui_menu.p == 0){
                        xy_sel_index--;
                        if(xy_sel_index<ui_menu.lay_first_index){
                            xy_sel_index = ui_menu.lay_first_index+ui_menu.count_lay-1;
                        }
                    }
                    else{
                        xy_sel_index2--;
                        if(xy_sel_index2<ui_menu.lay_first_index){
                            xy_sel_index2 = ui_menu.lay_first_index+ui_menu.count_lay-1;
                        }
                    }
                    xy_ui_draw_ok = false;
                break;
                case 13:
                    if(ui_menu.p == 0){
                        xy_sel_index++;
                        if(xy_sel_index>=ui_menu.lay_first_index+ui_menu.count_lay){
                            xy_sel_index = ui_menu.lay_first_index;
                        }
                    }
                    else{
                        xy_sel_index2++;
                        if(xy_sel_index2>=ui_menu.lay_first_index+ui_menu.count_lay){
                            xy_sel_index2 = ui_menu.lay_first_index;
                        }
                    }
                    xy_ui_draw_ok = false;
                break;
                case 14:
                    if(ui_menu.p>0){
                        ui_menu.p = 0;
                        ui_menu.lay = 1;
                        xy_set_menu_count_and_index();
                        ui_menu.prt_map = 1;
                        xy_ui_draw_ok = false;
                    }
                break;
                case 15:
                    // Right opens a submenu only when the selected top entry has no action of its
                    // own (actID 0).
                    if(ui_menu.p == 0){
                        if(ui_menu.menus[xy_sel_index].sendData.actID == 0){
                            xy_MENU_SEL();
                        }
                    }
                break;
                case 17:
                case 18:
                case 31:
                    // Back first leaves a submenu. Only at the top level does it close the
                    // overlay.
                    if(ui_menu.p>0){
                        ui_menu.p = 0;
                        ui_menu.lay = 1;
                        xy_set_menu_count_and_index();
                        ui_menu.prt_map = 1;
                        xy_ui_draw_ok = false;
                        return;
                    }
                    change_MapSubState(0);
                break;
                case 20:
                	xy_MENU_SEL();
                	break;
            	}
            }
            else if(gameMap_Sub_State == 2 && xy_ui_draw_ok){
            	switch(keyCode){
                case 14:
                    // Page 0 is the player and page n is assistant n-1, so the valid pages run
                    // from 0 to myAssistant_count. The sign of xy_user_info_page_x follows the
                    // direction of the page turn.
                    if(xy_user_info_page>0){
                    	xy_user_info_page--;
                    	xy_reset_info();
                        xy_ui_draw_ok = false;
                        xy_user_info_page_x = -25;
                    }
                break;
                case 15:
                    if(xy_user_info_page<myAssistant_count && myAssistant_count>0){
                        xy_user_info_page++;
                        xy_reset_info();
                        xy_ui_draw_ok = false;
                        xy_user_info_page_x = 25;
                    }
                break;
                case 12:
                    if(xy_sel_index>0){
                        xy_sel_index--;
                        if(xy_sel_index<xy_user_info_page_idx){
                            xy_user_info_page_idx = xy_sel_index;
                        }
                        xy_ui_draw_ok = false;
                    }
                break;
                case 13:
                    if(xy_sel_index<xy_user_info_item_count-1){
                        xy_sel_index++;
                        // Keeps the selection inside a six-row window. For example, moving to row
                        // 6 while the window starts at 0 shifts the window start to 1.
                        if(xy_sel_index>xy_user_info_page_idx+6-1){
                            xy_user_info_page_idx = xy_sel_index - (6-1);
                        }
                        xy_ui_draw_ok = false;
                    }
                break;
                case 17:
                case 20:
                    if(xy_user_info_item[xy_sel_index].sendData.actID>0){
                        sendXiyouSendData(xy_user_info_item[xy_sel_index].sendData,true);
                        // Id 999 is the notification row built by xy_reset_info. Clearing
                        // notify_type keeps it from being rebuilt on the next reset.
                        if(xy_user_info_item[xy_sel_index].id == 999){
                        	notify_type = 0;
                        }
                    }
                break;
                case 1:
                case 18:
                case 31:
                	change_MapSubState(0);
                break;
            	}
            }
            else if(gameMap_Sub_State == 3 && xy_ui_draw_ok){
            	switch(keyCode){
                case 12:
                	playerListKeyUp();
                break;
                case 13:
                	playerListKeyDown();
                break;
                case 18:
                case 31:
                	change_MapSubState(0);
                break;
                case 3:
                	changePlayerListType();
                break;
                case 17:
                case 20:
                	playerListKeyOk();
                break;
            	}
            }
            else if(gameMap_Sub_State == 4 && npcDialog.cont_draw_OK != 0 && npcDialog.npc_net_wait == 0){
            	switch(keyCode){
                case 12:{
                    npcDialog.sel_index--;
                    // The selection is clamped to the valid range, and a redraw is requested only
                    // when it actually moved.
                    if(npcDialog.sel_index<0){
                        npcDialog.sel_index = 0;
                    }
                    else{
                        npcDialog.cont_draw_OK = 0;
                    }
                }
                break;
                case 13:{
                    npcDialog.sel_index++;
                    if(npcDialog.sel_index>npcDialog.sel_count-1){
                        npcDialog.sel_index = npcDialog.sel_count-1;
                    }
                    else{
                        npcDialog.cont_draw_OK = 0;
                    }
                }
                break;
                case 20:{
                    if(npcDialog.show_sel == 0){
                    	xy_NPC_Dialog_Sel();
                    }
                    else{
                    	xy_NPC_Dialog_Sel_SEL();
                    }
                }
                break;
                case 18:
                case 31:{
                	closeNpcDialog();
                }
                break;
            	}
            }
            else if(gameMap_Sub_State == 5 && xy_ui_draw_ok){
            	switch(keyCode){
                case 0:
                case 15:
                    switch(chatRoom.type){
                    case 0:
                        chatRoom.type = 1;
                    break;
                    case 1:
                        chatRoom.type = 4;
                    break;
                    case 4:
                        chatRoom.type = 5;
                    break;
                    case 5:
                        chatRoom.type = 0;
                    break;
                    }
                    // Switching the chat type clears the message selection to -1.
                    xy_sel_index2 = -1;
                    chatRoom.reFresh = true;
                break;
                case 14:
                    switch(chatRoom.type){
                    case 0:
                        chatRoom.type = 5;
                    break;
                    case 1:
                        chatRoom.type = 0;
                    break;
                    case 4:
                        chatRoom.type = 1;
                    break;
                    case 5:
                        chatRoom.type = 4;
                    break;
                    }
                    xy_sel_index2 = -1;
                    chatRoom.reFresh = true;
                break;
                case 12:
                    if(xy_sel_index2>0){
                        xy_sel_index2--;
                        xy_ui_draw_ok = false;
                    }
                break;
                case 13:{
                    xy_sel_index2++;
                    // A page point whose x1 and x2 are both zero marks the end of the laid-out
                    // messages, so Down stops on the last real one.
                    if(xy_page_points[xy_sel_index2].x1 == 0 && xy_page_points[xy_sel_index2].x2 == 0){
                        xy_sel_index2 -= 1;
                    }
                    else{
                        xy_ui_draw_ok = false;
                    }
                }
                break;
                case 10:
                case 18:
                case 31:
                    change_MapSubState(0);
                break;
                case 17:
                    if(chatRoom.type != 0){
                        xy_init_ChatInput();
                        change_GameState(21);
                    }
                break;
                case 20:
            		// An index of -1 means no message is selected, and Enter then asks for a list
            		// refresh instead.
            		if(xy_sel_index2>=0){ //点击消息
                    	xy_sel_index = xy_page_points[xy_sel_index2].index;
	                    // Indices of 100 and up point at chatRoom.item[index-100] and send request
	                    // 6600. Lower indices send request 780, and values from 40 to 99 fall back
	                    // to item 0.
	                    if(xy_sel_index >= 100){
	                        sendXiyouIntData(6600,chatRoom.item[xy_sel_index-100].part_type,chatRoom.item[xy_sel_index-100].part_id,0,0,0,true);
	                    }
	                    else{
	                        if(xy_sel_index>=40){
	                            xy_sel_index = 0;
	                        }
	                        sendXiyouIntData(780, chatRoom.item[xy_sel_index].sendID, 0,0,0,0, true);
	                    }
                	}else{//消息刷新
	                   	sendXiyouNullData(66,false);
	                    chatRoom.list_loading = 1;
                	}
                break;
            	}
            }
        }
        else if(key_state == 12){
        	if(gameMap_Sub_State == 1){
        		xy_MENU_MouseUP(keyCode, keyType, false);
        	}
        	else if(gameMap_Sub_State == 5){//横向滑动切换聊天类型
        		// A horizontal drag of more than 32 px switches the chat type in the order 1, 4,
        		// 5, 0, the same cycle the Left and Right keys use. For example, type 5 is index
        		// 2, so a right swipe gives index 3, which is type 0.
        		if(Math.abs(keyCode - mouse_down_x) > 32){
            		//改变聊天室类型
                	int[] chatType = new int[] //聊天类型 
                			{
                			1,
                			4,
                			5,
                			0,
                			};
                	// A type not in the table is treated as index 0, which is type 1.
                	int currIndex = 0;
                	for(int i = 0; i < chatType.length; i++){
                		if(chatRoom.type == chatType[i]){
                			currIndex = i;
                			break;
                		}
                	}
                	if(keyCode - mouse_down_x > 32){
                		currIndex++;
                		currIndex %= chatType.length;
                	}else if(keyCode - mouse_down_x < -32){
                		currIndex--;
                		if(currIndex < 0){
                			currIndex = chatType.length - 1;
                		}
                	}
                	changChatArea(chatType[currIndex]);
                	// The anchor moves to the current point, so a continued drag needs another 32
                	// px before it switches again.
                	mouse_down_x = keyCode;
                }
        	}
        }else if(key_state == 2){
            // Remembers the press point that later drag and release events are measured against.
            mouse_down_x = keyCode;
            mouse_down_y = keyType;
        }
        else if(key_state == 3){
        	int x = keyCode;
        	int y = keyType;
            if(gameMap_Sub_State == 1){
            	xy_MENU_MouseUP(x, y, true);
            }
            else if(gameMap_Sub_State == 2){
            	xy_sub_state_MouseUP(x, y);
            }
            else if(gameMap_Sub_State == 3){
            	xy_PLAYERLIST_MouseUP(x,y);
            }
            else if(gameMap_Sub_State == 4){
            	xy_NPC_Dialog_MouseUP(x,y);
            }
            else if(gameMap_Sub_State == 5){// 聊天
        		// Dragging down more than 32 px requests a refresh and closes the chat.
        		if(keyType - mouse_down_y > 32){
        			sendXiyouNullData(66,false);
        			change_MapSubState(0);
        			return ;
        		}else{
        			//判断在不在一定范围
        			if(Math.abs(keyCode - mouse_down_x) < 16){
            			if(Math.abs(keyType - mouse_down_y) < 16){
        		            xy_Chat_List_MouseUP(x, y);
            			}
        			}
        		}
            }
        }
    }

    /**
     * Counts the entries whose p_id equals the current parent p. Navigation wraps within
     * [lay_first_index, lay_first_index+count_lay), so each layer's entries must sit next to each
     * other. At top level lay_first_index stays 0, so top-level entries must start at index 0.
     */
    protected static final void xy_set_menu_count_and_index(){
        ui_menu.lay_first_index = 0;
        ui_menu.count_lay = 0;
        for(int i=0; i<ui_menu.count; i++){
            if(ui_menu.menus[i].p_id == ui_menu.p){
                if(ui_menu.lay_first_index == 0 && ui_menu.p>0){
                    ui_menu.lay_first_index = i;
                }
                ui_menu.count_lay++;
            }
        }
        if(ui_menu.lay>1){
        	int c = 0;
        	for(int j = 0; j < ui_menu.count; j ++){
        		if(ui_menu.menus[j].p_id == 0){
        			c ++;
        		}
        	}
            // c counts the top-level entries, which have p_id 0. For example, with AREA_Y 400, c 5
            // and xy_sel_index 2, the result is 400-105-25+42-10 = 302.
            ui_menu.lay2_y = (chatRoom.AREA_Y-c*21 - 25) + xy_sel_index*21 - 10;// 二级菜单，根据选择元素Y位置定在chatRoom.AREA_Y上面
            // Continuing the example, four submenu rows give 302+84+25 = 411, which is past 400,
            // so the menu is pinned at 400-25-84 = 291.
            if(ui_menu.lay2_y+ui_menu.count_lay*21+25 > chatRoom.AREA_Y){//如果 菜单Y加二级菜单个数和上面的25超过了chatRoom.AREA_Y， 固定二级菜单Y在chatRoom.AREA_Y上面
            	ui_menu.lay2_y = chatRoom.AREA_Y-25-ui_menu.count_lay*21;
            }
        }
    }
    /**
     * Resets the menu to its first layer and first entry before counting the entries on that
     * layer.
     */
    protected static final void xy_init_menu(){
        ui_menu.w = 0;
        ui_menu.lay = 1;
        ui_menu.p = 0;
        ui_menu.count_lay = 0;
        xy_sel_index = 0;
        xy_sel_index2=0;
        xy_set_menu_count_and_index();
    }
  
    protected static final void xy_init_UI_UserInfo(){
        xy_ui_info_h =0;
        xy_ui_info_cloud_h =0;
        xy_sel_index = 0;
        xyQmenu.x = -50;
        xy_user_info_page_idx = 0;
        xy_reset_info();
    }
    /**
     * Rebuilds the rows for the current page from the xy_GLN_info_item template and resets the
     * selection and scroll to the top. Page 0 takes the player rows (isplayer != 0), with a
     * notification row first when notify_type is between 1 and 5. Other pages take the assistant
     * rows.
     */
    protected static final void xy_reset_info(){
        int j=0;
        int i=0;
        xy_user_info_item_count = 0;
        xy_sel_index = 0;
        xy_user_info_page_idx = 0;
        free_player_info_data();
        if(xy_user_info_page==0){
            npcDialog.npc_name = uni_sprintf(XIYOU_LOADSTR(R.string.STR_XY_ID),PC.mapUserInfo.ID);
        	if(notify_type>=1&&notify_type<=5){
	            xy_user_info_item[j].id=999;
	            xy_user_info_item[j].type=0;
	            xy_user_info_item[j].isplayer=1;
	            xy_user_info_item[j].style=5;
	            // The actID is zeroed first, so a notify_type with no case below gives a row that
	            // Enter ignores.
	            setSendData(xy_user_info_item[j].sendData,0,0,0,0,0,0);
	            xy_user_info_item[j].txt="";
	            switch(notify_type){
	            case 1:{
	                xy_user_info_item[j].sendData.actID=1023;
	                xy_user_info_item[j].txt=XIYOU_LOADSTR(R.string.STR_XY_UI_INFO_MSG_1);
	                xy_user_info_item[j].sendData.p1=notify_fuserid;
	            }
	            break;
	            case 2:{
	                xy_user_info_item[j].sendData.actID=1023;
	                xy_user_info_item[j].txt=XIYOU_LOADSTR(R.string.STR_XY_UI_INFO_MSG_1);
	                xy_user_info_item[j].sendData.p1=notify_fuserid;
	            }
	            break;
	            case 3:{
	                xy_user_info_item[j].sendData.actID=1171;
	                xy_user_info_item[j].txt=XIYOU_LOADSTR(R.string.STR_XY_UI_INFO_MSG_1);
	            }
	            break;
	            case 5:{
	                xy_user_info_item[j].sendData.actID=91;
	                xy_user_info_item[j].txt=XIYOU_LOADSTR(R.string.STR_XY_UI_INFO_MSG_1);
	                xy_user_info_item[j].sendData.p1=notify_fuserid;
	            }
	            break;
	            }
	            xy_user_info_item_count++;
	            j++;
	        }
            for(i=0; i<xy_GLN_info_item_count; i++){
                if(xy_GLN_info_item[i].isplayer != 0 && xy_GLN_info_item[i].id>0){
                    xy_user_info_item[j].id=xy_GLN_info_item[i].id;
                    xy_user_info_item[j].type=xy_GLN_info_item[i].type;
                    xy_user_info_item[j].isplayer=xy_GLN_info_item[i].isplayer;
                    xy_user_info_item[j].style=xy_GLN_info_item[i].style;

                    setSendData(xy_user_info_item[j].sendData,xy_GLN_info_item[i].sendData.actID,xy_GLN_info_item[i].sendData.p1,xy_GLN_info_item[i].sendData.p2,xy_GLN_info_item[i].sendData.p3,xy_GLN_info_item[i].sendData.p4,xy_GLN_info_item[i].sendData.p5);
                    xy_user_info_item[j].txt="";
                    // Type 0 copies the template text unchanged. Types 1 to 6 format a value into
                    // the template text.
                    switch(xy_user_info_item[j].type){
                    case 0:{
                        xy_user_info_item[j].txt=xy_GLN_info_item[i].txt;
                    }
                    break;
                    case 1:{//金元
                        xy_user_info_item[j].txt=uni_sprintf(xy_GLN_info_item[i].txt,PC.gold);
                    }
                    break;
                    case 2:{//银
                        xy_user_info_item[j].txt=uni_sprintf(xy_GLN_info_item[i].txt,PC.silver);
                    }
                    break;
                    case 3:{
                        xy_user_info_item[j].txt=uni_sprintf(xy_GLN_info_item[i].txt,PC.mapUserInfo.level);
                    }
                    break;
                    case 4:{
                        xy_user_info_item[j].txt=uni_sprintf(xy_GLN_info_item[i].txt,PC.exp);
                    }
                    break;
                    case 5:{
                        xy_user_info_item[j].txt=uni_sprintf(xy_GLN_info_item[i].txt,PC.hp);
                    }
                    break;
                    case 6:{
                        xy_user_info_item[j].txt=uni_sprintf(xy_GLN_info_item[i].txt,PC.mp);
                    }
                    break;
                    }
                    xy_user_info_item_count++;
                    j++;
                }
            }
        }
        else{
            npcDialog.npc_name = uni_sprintf(XIYOU_LOADSTR(R.string.STR_XY_ID),myAssistant_assistant[xy_user_info_page-1].mapUserInfo.ID);
            for(i=0; i<xy_GLN_info_item_count; i++){
                if(xy_GLN_info_item[i].isplayer == 0 && xy_GLN_info_item[i].id>0){
                    xy_user_info_item[j].id=xy_GLN_info_item[i].id;
                    xy_user_info_item[j].type=xy_GLN_info_item[i].type;
                    xy_user_info_item[j].isplayer=xy_GLN_info_item[i].isplayer;
                    xy_user_info_item[j].style=xy_GLN_info_item[i].style;

                    setSendData(xy_user_info_item[j].sendData,xy_GLN_info_item[i].sendData.actID,xy_GLN_info_item[i].sendData.p1,xy_GLN_info_item[i].sendData.p2,xy_GLN_info_item[i].sendData.p3,xy_GLN_info_item[i].sendData.p4,xy_GLN_info_item[i].sendData.p5);
                    xy_user_info_item[j].txt="";
                    switch(xy_user_info_item[j].type){
                    case 0:{
                        xy_user_info_item[j].txt=xy_GLN_info_item[i].txt;
                    }
                    break;
                    case 1:{
                        xy_user_info_item[j].txt=uni_sprintf(xy_GLN_info_item[i].txt,myAssistant_assistant[xy_user_info_page-1].gold);
                    }
                    break;
                    case 2:{
                        xy_user_info_item[j].txt=uni_sprintf(xy_GLN_info_item[i].txt,myAssistant_assistant[xy_user_info_page-1].gold);
                    }
                    break;
                    case 3:{
                        xy_user_info_item[j].txt=uni_sprintf(xy_GLN_info_item[i].txt,myAssistant_assistant[xy_user_info_page-1].mapUserInfo.level);
                    }
                    break;
                    case 4:{
                        xy_user_info_item[j].txt=uni_sprintf(xy_GLN_info_item[i].txt,myAssistant_assistant[xy_user_info_page-1].exp);
                    }
                    break;
                    case 5:{
                        xy_user_info_item[j].txt=uni_sprintf(xy_GLN_info_item[i].txt,myAssistant_assistant[xy_user_info_page-1].hp);
                    }
                    break;
                    case 6:{
                        xy_user_info_item[j].txt=uni_sprintf(xy_GLN_info_item[i].txt,myAssistant_assistant[xy_user_info_page-1].mp);
                    }
                    break;
                    }
                    xy_user_info_item_count++;
                    j++;
                }
            }
        }
    }

    /**
     * Counts the rows for the current list type and limits a page to 6 rows. For example, 9
     * entries give currPageMax 6 and 4 entries give 4.
     */
    protected static final void xy_init_playerlist(){
        ui_menu.w = 0;
        xy_ui_draw_ok = false;
        mapUserList.seleIndex = 0;
        mapUserList.startIndex = 0;

        mapUserList.currCounts = 0;
        mapUserList.currIndex = 0;
        if(mapUserList.type == 0){
            // Counts the occupied slots among the 24 player slots.
            for(int i=0; i<24; i++){
                if(mapPcList[i].mapUserInfo.ID != 0){
                    mapUserList.currCounts++;
                }
            }            
            // The player list always has one extra row beyond the occupied slots.
            mapUserList.currCounts++;
        }
        else if(mapUserList.type == 1){
            for(int i=0; i<mapNpcList_npcListSize; i++){
                // List type 1 counts NPCs with roleType 2, and list type 2 counts those with
                // roleType 1.
                if(mapNpcList_npcList[i].ID>0 && mapNpcList_npcList[i].roleType==2){
                    mapUserList.currCounts++;
                }
            }   
        }
        else if(mapUserList.type == 2){
            for(int i=0; i<mapNpcList_npcListSize; i++){
                if(mapNpcList_npcList[i].ID>0 && mapNpcList_npcList[i].roleType==1){
                    mapUserList.currCounts++;
                }
            }   
        }
        mapUserList.currPageMax = mapUserList.currCounts<6 ? mapUserList.currCounts : 6;
    }
}
