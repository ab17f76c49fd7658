package com.dranoto.xyol.core.cGame;
import com.dranoto.xyol.android.R;
import com.dranoto.xyol.core.beans.Xy_INFO_Item;
import com.dranoto.xyol.core.model.Rect;
import com.dranoto.xyol.core.model.mr_colourSt;

public class xiyou_map_ui extends SuperMethod {
	
	// 窗口键处理
	protected static final void chatArea_WinKeyHandler(int data, int type, int p1,
			int p2) {
		if(type == 0) {
			switch(p1) {
				case 0:
					// 改变聊天区域
					switch(chatRoom.type){
						case 0: chatRoom.type = 1; break;
						case 1: chatRoom.type = 4; break;
						case 4: chatRoom.type = 5; break;
						case 5: chatRoom.type = 0; break;
					}
					chatRoom.reFresh = true;
					break;
				case 10:
					change_MapSubState(5);
					break;
				case 18:
					if(chatRoom.type != 0){
						xy_init_ChatInput();
						change_GameState(21);
					}
					break;
				default:
					break;
			}
		}else if(type == 2){
			if(isInRectangle(getRectTemp(0, chatRoom.AREA_Y, SCREEN_WIDTH, SCREEN_HEIGHT - chatRoom.AREA_Y),p1,p2)){
				mouse_down_x = p1;
			}
		}else if(type == 12){
			if(isInRectangle(getRectTemp(0, chatRoom.AREA_Y, SCREEN_WIDTH, SCREEN_HEIGHT - chatRoom.AREA_Y),p1,p2) &&  Math.abs(p1 - mouse_down_x) > 32){
				
				// Swipe order of the chat channels. If the current type is not in this list, the
				// index stays 0, so a swipe starts from channel 1.
				int [] chat_types = {1,4,5,0};
				int type_index = 0;
				for(int i=0; i<chat_types.length; i++) {
					if(chatRoom.type == chat_types[i]) {
						type_index = i;
						break;
					}
				}
				
				if(p1 - mouse_down_x > 32){
					type_index++;
					type_index %= chat_types.length;
				}else if(p1 - mouse_down_x < -32){
					type_index--;
					if(type_index < 0) {
						type_index = chat_types.length-1;
					}
				}
				
				changChatArea(chat_types[type_index]);
				// Resetting the anchor lets one long drag step through several channels, one for
				// every 32 px moved.
				mouse_down_x = p1;
			}
		}else if(type == 3){
			if(isInRectangle(getRectTemp(SCREEN_WIDTH-126, chatRoom.AREA_Y, 126, 22),p1,p2)){
				// The tab strip is four 28 px tabs laid from the right edge, inside a 14 px
				// margin. Above SCREEN_WIDTH-42 is 0, above -70 is 5, above -98 is 4, and the rest
				// of the 126 px strip is 1.
				if(p1 > SCREEN_WIDTH-14 - 28){
					changChatArea(0);
				}else if(p1 > SCREEN_WIDTH-14 - 28 * 2){
					changChatArea(5);
				}else if(p1 > SCREEN_WIDTH-14 - 28 * 3){
					changChatArea(4);
				}else {
					changChatArea(1);
				}
			}else if(Math.abs(p1 - mouse_down_x)<16){
				if(p2 > SCREEN_HEIGHT - 55 && p1 > 210 && chatRoom.type!=0){
					xy_init_ChatInput();
					change_GameState(21);
				}else if(p2 > chatRoom.AREA_Y + 22){
					change_MapSubState(5);
				}
			}
			
		}
	}
	
	protected static final void paintMapUi_Qmenu() {
		
		int x1;
		int y1;
		
		int box_y;
		
		// 95 is half of the full 190 height, so the selected-item branch lines up with the
		// finished box.
		box_y = (MAP_WIN_H / 2 + 32) - 95;
		
		if (xyQmenu.draw_OK == 0) {
			if (xyQmenu.bg_y < 190) {
				// Eases toward 190. The +20 keeps each step from reaching 0 through integer
				// division, so the height always arrives. From 0 it goes 70, 116, 147, 168, 182,
				// 191, and the 191 is clamped to 190.
				xyQmenu.bg_y += (190 - xyQmenu.bg_y + 20) / 3;
			}
			if (xyQmenu.bg_y > 190) {
				xyQmenu.bg_y = 190;
			}

			box_y = (MAP_WIN_H / 2 + 32) - xyQmenu.bg_y / 2;
			
			paintDialogBg(box_y, xyQmenu.bg_y);

			if (xyQmenu.bg_y == 190) {
				if (xyQmenu.x > 0) {
					// Adding 12 makes each step at least 3 px, so x reaches 0 instead of stalling
					// at 1 or 2. The slide ends by overshooting and being clamped.
					xyQmenu.x -= (xyQmenu.x + 12) / 4;
				}
				if (xyQmenu.x < 0) {
					xyQmenu.x = 0;
				}
				for (int i = 0; i < 9; i++) {
					if (xyQmenu.menus[i].sendData.actID > 0) {
						// Items sit in a 3x3 grid, 76 px between columns and 48 px between rows.
						// The term x*(col-1) pushes the outer columns and rows away from the
						// centre, so icons close in as x falls to 0.
						x1 = screen_offx + 12
								+ (i % 3) * 76
								+ xyQmenu.x * ((i % 3) - 1);
						y1 = (box_y + 32) + (i / 3) * 48
								+ xyQmenu.x * ((i / 3) - 1);
						
						int img_pid = 39;
						// p_id 1..8 maps to icons 39..46, and 9 or more shares 47. p_id of 0 or
						// below keeps 39.
						if(xyQmenu.menus[i].p_id>=1&&xyQmenu.menus[i].p_id<=8){
							img_pid = 39+(xyQmenu.menus[i].p_id-1);
						}else if(xyQmenu.menus[i].p_id>=9){
							img_pid = 39+8;
						}
						img_DrawTrans(img_pid, x1, y1, 0, 0, 0);
						
						xy_drawTextLeft(xyQmenu.menus[i].name,
								x1 + 38, y1 + 14, 0xffffff);
					}
				}

				if (xyQmenu.x == 0) {
					// After the slide-in, only the selected item is repainted, by the else branch.
					xyQmenu.draw_OK = 1;
				}
				xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_BACK), SCREEN_WIDTH - 32, box_y
						+ 174, 0xa7a7a7);
				drawTextCenterB(XIYOU_LOADSTR(R.string.STR_XY_KJXD),
						SCREEN_CENTRE_X, box_y + 8, 0xffffff);
			}
		} else {
			if (xyQmenu.sel<9 && xyQmenu.menus[xyQmenu.sel].sendData.actID > 0) {
				x1 = screen_offx + 12
						+ (xyQmenu.sel % 3) * 76;
				y1 = box_y + 32
						+ (xyQmenu.sel / 3) * 48;
				
				int img_pid = 39;
				if(xyQmenu.menus[xyQmenu.sel].p_id>=1&&xyQmenu.menus[xyQmenu.sel].p_id<=8){
					img_pid = 39+(xyQmenu.menus[xyQmenu.sel].p_id-1);
				}else if(xyQmenu.menus[xyQmenu.sel].p_id>=9){
					img_pid = 39+8;
				}			
				draw_rect_color_roll_ALL(x1 - 3, y1 - 4, 74, 40, 0xff, xiyou_update, 500, false);
				drawRectXY(x1 - 4, y1 - 5, 76, 42, 0x777777);
				img_DrawTrans(img_pid, x1, y1, 0, 0, 0);
				int color = 0xffffff;
				// While a network reply is pending, the selected name blinks grey on odd ticks.
				if( xiyou_net_wait && xiyou_timer % 2 == 1 ){
					color = 0x777777;
				}
				drawTextCenter9(xyQmenu.menus[ xyQmenu.sel].name, x1 + 50, y1 + 14,color,0xff4000);
			}
		}
		xiyou_timer++;
	}

	protected static final void paintMapUi_Userinfo_selItem(
			Xy_INFO_Item sel_item, int paint_x, int paint_y, int c) {
		// w is a triangle wave 0..10..0 over 20 ticks, used to pulse the selection marks.
		int w = xiyou_timer % 20;
		int type = sel_item.style;
		Rect rect = rectTemp;
		SET_RECT(rect, 15, 40, 135, 130);
		if (w > 10) {
			w = 20 - w;
		}
		int x = paint_x;
		int y = paint_y;
		paint_info_line(x - 5, y + 16, 100, 2);
		
		if (c > 0) {
			img_DrawTransMap(22, paint_x - 20 + w, y, 68 - w, 14, 0,0,0);
			img_DrawTransMap(22, paint_x + 38, y, 68 - w, 14, 0x100,0,0);

		}
		if (c > 0) {
			// While waiting on the network, style 2 and the other styles swap on even ticks, so
			// the selected text flashes.
			if ( xiyou_net_wait && xiyou_timer % 2 == 0 ) {
				if(sel_item.style == 2){
					type = 0;
				}else{
					type = 2;
				}
			}
		}
		
		paintColorText(sel_item.txt, type, paint_x, y + 3, rect);			
		if (c > 0) {
			if((sel_item.sendData.actID > 0)){
				img_DrawTrans(24, getTextWidth(sel_item.txt)+paint_x+6, y+5, 0, 0, 0);
			} 
			
		}
	}
	
	protected static final void paintMapUi_Userinfo_helptxt(){
		// Help text shows only once the cloud band is fully open at 26.
		if (xy_ui_info_cloud_h == 26) {
			if (taskbar_xy_has_help_txt ) {
				int w = getTextWidth(taskbar_xy_help_text);
				// tmp_c runs 0..240 and back every 24 ticks, pulsing the text between red and
				// near-white.
				int tmp_c = abs(xiyou_timer % 24 - 12) * 20;
				mr_colourSt color = colorStTemp;
				SET_COLOR(color, 255, tmp_c, tmp_c);
				int d_x = 0;
				// 文字过长时滚动显示
				if(w>230){
					// xyQmenu.x is used here as the scroll offset. Counting up from -50 holds the
					// text at x=10 for 50 frames, then it scrolls left until x passes w-150 and
					// starts over.
					if(xyQmenu.x<0){
						d_x = 10;
					}else{
						d_x = -xyQmenu.x + 10;
					}
					xyQmenu.x++;
					if(xyQmenu.x > w-150){
						xyQmenu.x = -50;
					}
				}else{
					d_x = SCREEN_CENTRE_X-w/2;
				}
				xy_drawTextLeft(taskbar_xy_help_text,d_x, 190,getColorValue(color));
			}
		}
	}
	
	protected static final void paintMapUi_Userinfo() {
		int rowIdx = 0;
		int x = 0, y = 0;
		Rect rect = rectTemp;
		if (xy_ui_info_h != 208) {
			if (xy_ui_info_h < 208) {
				// The +3 keeps the growth from stalling as the gap shrinks. The (h-208) offset
				// below slides the rows down with the panel.
				xy_ui_info_h += (208 - xy_ui_info_h) / 3 + 3;
				if (xy_ui_info_h > 208) {
					xy_ui_info_h = 208;
				}
			}
			xy_drawRect(0, 0, SCREEN_WIDTH, xy_ui_info_h, 0x000000);
			paintChatB_Line(0, xy_ui_info_h + 1, 2);
			paint_double_line(0, xy_ui_info_h, SCREEN_WIDTH, xy_ui_info_h,
					3, 0x404040, 0x404040);
			img_Draw_POT_BG(SCREEN_CENTRE_X + 17, xy_ui_info_h - 151);
			for (int i = xy_user_info_page_idx; i < 30
					&& i < xy_user_info_page_idx + 6; i++) {
				y = i * 20 + 40 + (xy_ui_info_h - 208);
				x = i * 5 + 15 + (SCREEN_CENTRE_X - 120) / 2;
				paint_info_line(x, y + 16, 100, 0);
			} // end for
		} else {
			if (xy_ui_info_cloud_h != 26) {
				if (xy_ui_info_cloud_h < 26) {
					xy_ui_info_cloud_h += 3;
				}
				if (xy_ui_info_cloud_h > 26) {
					xy_ui_info_cloud_h = 26;
				}
			}
			xy_draw_img_roll(5, 0, xy_ui_info_h
					- xy_ui_info_cloud_h, SCREEN_WIDTH, xy_ui_info_cloud_h, 86, 26,
					xiyou_timer * 2, 0);
			xy_draw_img_roll(5, 0, 0, SCREEN_WIDTH,
					xy_ui_info_cloud_h - 3 < 0 ? 0 : xy_ui_info_cloud_h - 2,
					86, 26, xiyou_timer, 0x200);

			paintMapUi_Userinfo_helptxt();
			
			// During a page slide only the name band moves. Rows are painted again only after
			// page_x settles at 0.
			if (xy_user_info_page_x != 0) {
				if (xy_user_info_page_x < 0) {
					xy_user_info_page_x += (0 - xy_user_info_page_x) / 3 + 3;
					if (xy_user_info_page_x > 0) {
						xy_user_info_page_x = 0;
					}
				} else if (xy_user_info_page_x > 0) {
					xy_user_info_page_x -= xy_user_info_page_x / 3 + 3;
					if (xy_user_info_page_x < 0) {
						xy_user_info_page_x = 0;
					}
				}

				SET_RECT(rect, SCREEN_CENTRE_X + 30, 25,
						SCREEN_CENTRE_X - 30, 20);
				xy_drawRect(rect.x, rect.y, rect.w, 15, 0x000000);

				if (xy_user_info_page == 0) {
					draw_FX_Text(PC.mapUserInfo.name, rect.x + 8
							+ xy_user_info_page_x, 27, rect, 0xffffff,
							240);
				} else {
					draw_FX_Text(myAssistant_assistant[xy_user_info_page - 1].mapUserInfo.name,
							rect.x + 8 + xy_user_info_page_x, 27, rect,
							0xffffff, 0xff0000);
				}

			} else {
				for (int i = xy_user_info_page_idx; i < xy_user_info_item_count
						&& i < xy_user_info_page_idx + 6; i++) {
					// rowIdx counts only entries with text, so null entries leave no gap on
					// screen.
					y = rowIdx * 20 + 40 + (xy_ui_info_h - 208);
					x = rowIdx * 5 + 15 + (SCREEN_CENTRE_X - 120) / 2;
					if (xy_user_info_item[i].txt != null) {
						if (xy_sel_index == i) {
							paintMapUi_Userinfo_selItem(xy_user_info_item[i],
									x, y, 1);
						}
						rowIdx++;
					}
				}
			}

		}
	}
	
	protected static final void paintMapUi_Userinfo_All() {
		int rowIdx = 0;
		int x = 0, y = 0;
		Rect rect = rectTemp;

		SET_RECT(rect, 15, 40, 135, 130);

		xy_drawRect(0, 0, SCREEN_WIDTH, xy_ui_info_h, 0x000000);

		xy_draw_img_roll(5, 0, xy_ui_info_h - xy_ui_info_cloud_h,
				SCREEN_WIDTH, xy_ui_info_cloud_h, 86, 26, xiyou_timer * 2, 0);
		xy_draw_img_roll(5, 0, 0, SCREEN_WIDTH,
				xy_ui_info_cloud_h - 3 < 0 ? 0 : xy_ui_info_cloud_h - 2, 86,
				26, xiyou_timer, 0x200);
		
		paintMapUi_Userinfo_helptxt();
		
		/** 绘制外框 */

		paintChatB_Line(0, xy_ui_info_h + 1, 2);
		paint_double_line(0, xy_ui_info_h, SCREEN_WIDTH, xy_ui_info_h,
				3, 0x404040, 0x404040);
		for (int i = xy_user_info_page_idx; i < xy_user_info_item_count
				&& i < xy_user_info_page_idx + 6; ++i) {
			y = rowIdx * 20 + 40 + (xy_ui_info_h - 208);
			x = rowIdx * 5 + 15 + (SCREEN_CENTRE_X - 120) / 2;
			if (xy_user_info_item[i].txt != null) {
				if (xy_sel_index == i) {
					paintMapUi_Userinfo_selItem(xy_user_info_item[i], x, y, 1);
				} else {
					paintMapUi_Userinfo_selItem(xy_user_info_item[i], x, y, 0);
				}
				rowIdx++;
			}
		} // end for

		/** END 绘制外框 */
		img_Draw_POT_BG(SCREEN_CENTRE_X + 17, xy_ui_info_h - 151);
		if (xy_sel_index > 0) {
			img_Draw(23,
					SCREEN_CENTRE_X / 3 + 5, 28, 0, 0,
					0);
		}
		if (xy_sel_index < xy_user_info_item_count - 1) {
			img_Draw(23, SCREEN_CENTRE_X / 2 + 15,
					165, 0x200, 0, 0);
		}
		if (myAssistant_count > 0) {
			if (xy_user_info_page > 0) {
				img_DrawTransMap(32, SCREEN_CENTRE_X + 26, 94,
						32, 10, 0x700, 0, 10);
			}
			// The right arrow shows while an assistant page remains after this one.
			if (xy_user_info_page < myAssistant_count ) {
				img_DrawTransMap(32, SCREEN_CENTRE_X + 106, 94,
						32, 10, 0x300, 0, 10);
			}
		}
		for (int i = 0; i < myAssistant_count; i++) {
			if (i == xy_user_info_page - 1) {
				img_DrawTrans(24,
						SCREEN_CENTRE_X + 50 + (i * 20) - 9, 164, 0, 0,
						0);
			}
			img_DrawTransMap(31, SCREEN_CENTRE_X + 50 + (i * 20),
					165, 6, 6, 0, 14, 0);
		}

		SET_RECT(rect, SCREEN_CENTRE_X + 30, 25, SCREEN_CENTRE_X - 30, 35);
		if (xy_user_info_page == 0) {
			bitmapShowDAC_GIF_ID(PC.mapUserInfo.portraitID,
					rect.x + 14, 75);
			draw_FX_Text(PC.mapUserInfo.name, rect.x + 8
					+ xy_user_info_page_x, 27, rect, 0xffffff,
					240);
			xy_drawTextLeftRect(npcDialog.npc_name, rect.x + 8, 40,
					rect, 0xff0000);
			paintRoleTypeIcon(PC.mapUserInfo.roleType,rect.x+20, 130);
			paintWUXING(PC.wx, rect.x+62, 58);
		} else {
			// Page 0 is the player, and page k is assistant k-1. The page is clamped before
			// indexing so the array is not read past myAssistant_count.
			if(myAssistant_count<xy_user_info_page)xy_user_info_page = myAssistant_count;
			bitmapShowDAC_GIF_ID(myAssistant_assistant[xy_user_info_page-1].mapUserInfo.portraitID,
					rect.x + 14, 75);
			deleteGifDB(myAssistant_assistant[xy_user_info_page-1].mapUserInfo.portraitID);
			draw_FX_Text(myAssistant_assistant[xy_user_info_page-1].mapUserInfo.name, rect.x + 8
					+ xy_user_info_page_x, 27, rect, 0xffffff,
					0xff0000);
			xy_drawTextLeftRect(npcDialog.npc_name,
					(rect.x + 8),40, rect, 0xff0000);
			paintRoleTypeIcon(myAssistant_assistant[xy_user_info_page-1].mapUserInfo.roleType,rect.x+20, 130);
			paintWUXING(myAssistant_assistant[xy_user_info_page-1].wx, rect.x+62, 58);
		}
	}
	
	private static int getNameColorByNpcType(int NpcType){
		int color = 0xffffff;
		switch(NpcType){
		case 1:color = 0xfa9696;break;
		case 2:color = 0x9696fa;break;
		case 3:color = 0xfafa96;break;
		// Types 3 and 4 share a colour. Any other type is white.
		case 4:color = 0xfafa96;break;
		}
		return color;
	}
	
	private static void paintPlayerListItem0(int level,String name,int y,int color){
		drawNumberImg(level,SCREEN_WIDTH - ui_menu.w + 20, y + 3, 13, 2);
		xy_drawTextLeft(name,SCREEN_WIDTH - ui_menu.w + 22, y, color);
	}
	
	private static void paintPlayerListItem1(int hint,String name,int y,int color){
		// A marker icon is drawn only when hint is above 5000000.
		if(hint > 5000000){
			img_DrawTransMap(51,SCREEN_WIDTH - ui_menu.w + 3, y, 13, 13, 0, 26, 0);
		}
		xy_drawTextLeft(name,SCREEN_WIDTH - ui_menu.w + 17, y, color);
	}
	
	/**
	 * n selects the mode. 0 paints the page with its heading. 1 repaints only the selected row,
	 * blinking while waiting, then returns. 2 sends the request for the selected row and returns.
	 */
	private static void doPlayerList(int n){
		int grey = 0x777777;
		int yellow = 0xffff00;
		int white = 0xffffff;
		int npcColor = 0;
		int y = chatRoom.AREA_Y - 195;
		
		int index = 0;
		if(mapUserList.type == 0){
			// 当地玩家
			if(n == 0)xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_CDWJ),SCREEN_WIDTH + 18 - ui_menu.w, y+13,0xffffff);
			// Slot 0 is the info line, and slots 1..23 map to mapPcList[i-1]. seleIndex is matched
			// against the on-page row index, not against i.
			for(int i = mapUserList.startIndex;i < 24 ;i++){
				if(index >= mapUserList.currPageMax){
					break;
				}
				if( i == 0){
					if(n==2){
						
						if(mapUserList.seleIndex == 0){
							// The request is sent only when the info text is not empty.
							if(mrc_wstrlen(mapUserList.info)>0){
								sendXiyouNullData(717, true);
								return;
							}
						}
					}else if(n==1){
						
						if(mapUserList.seleIndex == 0){
							xy_drawTextLeft(mapUserList.info,SCREEN_WIDTH - ui_menu.w + 10,y+55+index*20, xiyou_net_wait && xiyou_timer % 2 == 0?grey:yellow);
							return;
						}
						
					}else{
						
						xy_drawTextLeft(mapUserList.info,SCREEN_WIDTH - ui_menu.w + 10,y+55+index*20,yellow);
					}
					index++;
					continue;
				}
				// Empty player slots are skipped without taking a row, so rows stay packed.
				if(mapPcList[i-1].mapUserInfo.ID == 0) continue;
				if(n==2){
							
					if(mapUserList.seleIndex == index){
						sendXiyouIntData(780, mapPcList[i-1].mapUserInfo.ID, 0, 0, 0, 0, true);
						return;
					}
				}else if(n==1){
						
					if(mapUserList.seleIndex == index){
						paintPlayerListItem0(mapPcList[i-1].mapUserInfo.level,mapPcList[i-1].mapUserInfo.name,y+55+index*20, xiyou_net_wait && xiyou_timer % 2 == 0?grey:white);
						return;
					}
					
				}else{
					
					paintPlayerListItem0(mapPcList[i-1].mapUserInfo.level,mapPcList[i-1].mapUserInfo.name,y+55+index*20,white);
				}
				index++;
			}
		}else if(mapUserList.type == 1){
			if(n == 0)xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_CDNPC),SCREEN_WIDTH + 18 - ui_menu.w, y+13,0xfafa64);
			for(int i = mapUserList.startIndex;i < mapNpcList_npcListSize;i++){
				if(index >= mapUserList.currPageMax){
					break;
				}
				// This list shows only roleType 2, so the name colour is always 0x9696fa.
				if(mapNpcList_npcList[i].ID <= 0 || mapNpcList_npcList[i].roleType != 2)continue;
				
				if(n==2){
					
					if(mapUserList.seleIndex == index){
						sendXiyouIntData(231, mapNpcList_npcList[i].ID, 0, 0, 0, 0, true);
						return;
					}
				}else if(n==1){
						
					if(mapUserList.seleIndex == index){
						npcColor = getNameColorByNpcType(mapNpcList_npcList[i].roleType);
						
						paintPlayerListItem1(mapNpcList_npcList[i].hint,mapNpcList_npcList[i].name,y+55+index*20,xiyou_net_wait && xiyou_timer % 2 == 0?white:npcColor);
						return;
					}
					
				}else{
					
					npcColor = getNameColorByNpcType(mapNpcList_npcList[i].roleType);
					paintPlayerListItem1(mapNpcList_npcList[i].hint,mapNpcList_npcList[i].name,y+55+index*20,npcColor);
				}
				index++;
			}
		}else if(mapUserList.type == 2){
			// 妖怪
			if(n == 0)xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_CDYG),SCREEN_WIDTH + 18 - ui_menu.w, y+13,0xff0000);
			for(int i = mapUserList.startIndex;i < mapNpcList_npcListSize;i++){
				if(index >= mapUserList.currPageMax){
					break;
				}
				// This list shows only roleType 1.
				if(mapNpcList_npcList[i].ID <= 0 || mapNpcList_npcList[i].roleType != 1)continue;
				
				if(n==2){
					
					if(mapUserList.seleIndex == index){
						sendXiyouIntData(715, mapNpcList_npcList[i].ID, 0, 0, 0, 0, true);
						return;
					}
				}else if(n==1){
						
					if(mapUserList.seleIndex == index){
						npcColor = getNameColorByNpcType(mapNpcList_npcList[i].roleType);
						xy_drawTextLeft(mapNpcList_npcList[i].name, SCREEN_WIDTH - ui_menu.w + 17,y+55+index*20,xiyou_net_wait && xiyou_timer % 2 == 0?white:npcColor);
						return;
					}
					
				}else{
					xy_drawTextLeft(mapNpcList_npcList[i].name, SCREEN_WIDTH - ui_menu.w + 17,y+55+index*20,0xfac8c8);
				}
				index++;
			}
		}
	}

	
	/**
	 * Both heights start at 0, so the info panel and the cloud band animate open on first paint.
	 */
	private static int xy_ui_info_h = 0;
	private static int xy_ui_info_cloud_h = 0;

}
