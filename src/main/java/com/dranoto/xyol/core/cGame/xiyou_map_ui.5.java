package com.dranoto.xyol.core.cGame;

import com.dranoto.xyol.android.R;
import com.dranoto.xyol.core.beans.MsgBox;
import com.dranoto.xyol.core.model.Rect;

// Map screen overlays: the level-up box, the message box, the top status area, the experience
// line and the chat area.
 @SuppressWarnings("static-access")
public class xiyou_map_ui extends SuperMethod {

	private static final int[] offy = new int[]{
		80/2,154/2,190/2,300/2,376/2,400/2,500/2,540/2,546/2,600/2,660/2,700/2
	};

    protected static final void xy_print_Levelup_Box(){
        int box_y;

        if (msgBox.type == 17 ) {
            box_y =  MAP_WIN_H/2+32 - msgBox.size/2;

            //框高度逐步展开
            if(msgBox.h < msgBox.size){
                // Grows the box by a third of the remaining gap plus 20, so each step is at least
                // 6 px and the height never stalls below size. With size 140 it goes 53, 88, 112,
                // 128, 138, 145; the next check clamps 145 back to 140.
                msgBox.h += (msgBox.size-msgBox.h+20)/3;
            }

            //渐变处理
            if(msgBox.h > msgBox.size){  msgBox.h = msgBox.size; }

            //框入场动画没完毕
            if( msgBox.draw_OK == 0 ){
                // The box grows from a fixed centre, MAP_WIN_H/2+32, so the top edge moves up as h
                // grows.
                box_y =  MAP_WIN_H/2+32 - msgBox.h/2;

                //背景透明框
                paintDialogBg(box_y,msgBox.h);
                // draw_OK becomes 1 only once the full height is reached. After that the other
                // branch runs, and the title, levels and buttons are not drawn again.
                if(msgBox.h == msgBox.size){
                    //画框框用户可操作了
                    msgBox.draw_OK = 1;
                    //绘制标题
                    drawTextCenter(XIYOU_LOADSTR(R.string.STR_XY_LVLUP), SCREEN_CENTRE_X, box_y+8, 0xffffff);

                    if(xy_levelup_box != null){
                        //绘制升级前后等级及箭头
                        String tmpS = uni_sprintf(XIYOU_LOADSTR(R.string.STR_XY_RT_J), xy_levelup_box.lvl_1);
                        drawTextRight(tmpS,SCREEN_CENTRE_X-15,box_y+22,0xffffff);
                        tmpS = uni_sprintf(XIYOU_LOADSTR(R.string.STR_XY_RT_J), xy_levelup_box.lvl_2);
                        xy_drawTextLeft(tmpS,SCREEN_CENTRE_X+10,box_y+22,0xffffff);
                        img_DrawTransMap(7, SCREEN_CENTRE_X-10, box_y+23, 9, 15, 256*3, 0, 0);

                        //绘制物品列表
                        xy_print_levelupBoxItemArray(box_y);

                        //绘制描述
                        drawTextCenter(xy_levelup_box.text,SCREEN_CENTRE_X,box_y+90,0xffffff);

                        //有活动时显示两个按钮
                        if(msgBox.act.actID > 0){
                            draw_PIC_But(msgBox.but_name, SCREEN_CENTRE_X-80, msgBox.size+box_y-25,(msgBox.sel_index==0)?1:0, 0xffffff, 0x032441);
                            draw_PIC_But(XIYOU_LOADSTR(R.string.STR_XY_CANCEL), SCREEN_CENTRE_X+16, msgBox.size+box_y-25,(msgBox.sel_index==1)?1:0, 0xffffff, 0x032441);
                        }else{
                            draw_PIC_But(XIYOU_LOADSTR(R.string.STR_XY_QD), SCREEN_CENTRE_X-33, msgBox.size+box_y-25,(msgBox.sel_index==1)?1:0, 0xffffff, 0x032441);
                        }
                    }
                }
            }else{//框没动画框已显示
                if(xiyou_net_wait == true){
                    // The colour flips every 2 ticks: timer 0 and 1 give grey, 2 and 3 give white.
                    drawTextCenter(msgBox.but_name,SCREEN_CENTRE_X-80+33,msgBox.size+box_y-22,(xiyou_timer/2)%2!=0?0xffffff:0x505050);
                }else{
                    //绘制物品列表
                    xy_print_levelupBoxItemArray(box_y);
                }
            }
        }




    }


    protected static final void xy_print_Msg_Box(){
        Rect rect = rectTemp;
        int box_y,tex_x;
        box_y = 0;
        tex_x = 0;

        SET_RECT(rect, screen_offx+35, 128-msgBox.size/2+15, 180, SCREEN_HEIGHT);
        if (msgBox.type != 0 ) {
            //框入场动画没完毕
            if( msgBox.draw_OK == 0 ){
                //框高度逐步展开
                if(msgBox.h < msgBox.size){
                    // Same easing as the level-up box: about six frames from 0 to a size of 140,
                    // with the last overshoot clamped to size.
                    msgBox.h += (msgBox.size-msgBox.h+20)/3;
                }

                //渐变处理
                if(msgBox.h > msgBox.size){  msgBox.h = msgBox.size; }

                box_y =  MAP_WIN_H/2+32 - msgBox.h/2;
                //背景透明框
                paintDialogBg(box_y,msgBox.h);
                if(msgBox.h == msgBox.size){
                    tex_x = rect.x;
                    //画框框用户可操作了
                    msgBox.draw_OK = 1;
                    //绘制文本
                    int zi_wei = getTextWidth(msgBox.text,0);//获取文本宽度,每个字的宽度与ASCII字符的宽度可能会不同.
                    int zi_hei = unicodeTextRow(msgBox.text,0,180);//获取文本的行数
                    // Only text that fits on one line within the 180 px width is centred. For
                    // example, 120 px of text starts 30 px into the rect.
                    if(zi_wei < 180 && zi_hei < 2){
                        tex_x = (180 - zi_wei)/2 + rect.x;
                    }
                    //系统消息模版，加头像
                    if(msgBox.imgid>0){
                        bitmapShowDAC_GIF_ID(msgBox.imgid,SCREEN_CENTRE_X-25,box_y+15);
                    }
                    // With a portrait the text moves 50 px down to sit below it.
                    drawTextLeft(msgBox.text,tex_x,(msgBox.imgid>0? 50:0)+(box_y+25),rect,0xFFFFB4,2, 0);

                    //绘制按纽
                    if(msgBox.type==1||msgBox.type==9){
                        draw_PIC_But(XIYOU_LOADSTR(R.string.STR_XY_QD), SCREEN_CENTRE_X-33, msgBox.size+box_y-25, 0, 0xffffff, 0x032441);
                    }else if (msgBox.type == 2){
                        //确定/取消
                        draw_PIC_But(msgBox.but_name, SCREEN_CENTRE_X-80, msgBox.size+box_y-25,(msgBox.sel_index==0)?1:0, 0xffffff, 0x032441);
                        draw_PIC_But(XIYOU_LOADSTR(R.string.STR_XY_CANCEL), SCREEN_CENTRE_X+16, msgBox.size+box_y-25,(msgBox.sel_index==1)?1:0, 0xffffff, 0x032441);
                    }else if(msgBox.type == 3 ||msgBox.type == 100){
                        //确定/取消
                        draw_PIC_But(msgBox.but_name, SCREEN_CENTRE_X-80, msgBox.size+box_y-25,(msgBox.sel_index==0)?1:0, 0xffffff, 0x032441);
                        draw_PIC_But(msgBox.but_cancel_name, SCREEN_CENTRE_X+16, msgBox.size+box_y-25,(msgBox.sel_index==1)?1:0, 0xffffff, 0x032441);
                    }else if(msgBox.type == 4){
                        //3个按钮
                        draw_PIC_But(msgBox.but_name, SCREEN_CENTRE_X-110, msgBox.size+box_y-25,(msgBox.sel_index==0)?1:0, 0xffffff, 0x032441);
                        draw_PIC_But(msgBox.but_cancel_name, SCREEN_CENTRE_X-33, msgBox.size+box_y-25,(msgBox.sel_index==1)?1:0, 0xffffff, 0x032441);
                        draw_PIC_But(XIYOU_LOADSTR(R.string.STR_XY_CANCEL), SCREEN_CENTRE_X+44, msgBox.size+box_y-25,(msgBox.sel_index==2)?1:0, 0xffffff, 0x032441);
                    }else if(msgBox.type == 5){
                        draw_PIC_But(msgBox.but_name, SCREEN_CENTRE_X-33, msgBox.size+box_y-25, 0, 0xffffff, 0x032441);
                    }else if(msgBox.type == 101){
                        draw_PIC_But(msgBox.but_name, SCREEN_CENTRE_X-33, msgBox.size+box_y-25, 1, 0xffffff, 0x032441);
                    }else if(msgBox.type>= 20 && msgBox.type <= 99){
                        for (int i = 0; i < msgBox.bnt_sum; i++) {
                            // The row of MsgBox.offx is chosen by the button count, so bnt_sum
                            // must be between 1 and the number of rows. A bnt_sum of 0 draws no
                            // buttons.
                            draw_PIC_But(msgBox.but_names[i], SCREEN_CENTRE_X-33+MsgBox.offx[msgBox.bnt_sum-1][i], msgBox.size+box_y-25,(msgBox.sel_index==i)?1:0, 0xffffff, 0x032441);
                        }
                    }
                    
                }
            }else{//框没动画框已显示
                if(xiyou_net_wait == true){
                    // box_y is still 0 in this branch, so it is recomputed from the final height.
                    box_y =  MAP_WIN_H/2+32 - msgBox.h/2;
                    if(msgBox.type == 2 || (msgBox.type == 3 && msgBox.sel_index == 0) ){
                        // Labels are centred 33 px right of their button's left edge: -80+33=-47
                        // here, +16+33=49, -110+33=-77 and -33+33=0 below. Moving a button in the
                        // first branch needs the same change here.
                        drawTextCenter(msgBox.but_name,SCREEN_CENTRE_X-47,msgBox.size+box_y-23,(xiyou_timer/2)%2!=0?0xffffff:0x505050);
                    }else if(msgBox.type == 3 && msgBox.sel_index == 1){
                        drawTextCenter(msgBox.but_cancel_name,SCREEN_CENTRE_X+49,msgBox.size+box_y-23,(xiyou_timer/2)%2!=0?0xffffff:0x505050);
                    }else if (msgBox.type == 4){
                        if (msgBox.sel_index==0){
                            drawTextCenter(msgBox.but_name,SCREEN_CENTRE_X-77,msgBox.size+box_y-23,(xiyou_timer/2)%2!=0?0xffffff:0x505050);
                        }else if (msgBox.sel_index==1){
                            drawTextCenter(msgBox.but_cancel_name,SCREEN_CENTRE_X,msgBox.size+box_y-23,(xiyou_timer/2)%2!=0?0xffffff:0x505050);
                        }
                    }else if(msgBox.type == 5){
                        drawTextCenter(msgBox.but_name,SCREEN_CENTRE_X,msgBox.size+box_y-23,(xiyou_timer/2)%2!=0?0xffffff:0x505050);
                    }else if(msgBox.type>= 20 && msgBox.type <= 99){
                        for (int i = 0; i < msgBox.bnt_sum; i++) {
                            if(msgBox.sel_index==i){
                                drawTextCenter(msgBox.but_names[i],SCREEN_CENTRE_X+MsgBox.offx[msgBox.bnt_sum-1][i],msgBox.size+box_y-23,(xiyou_timer/2)%2!=0?0xffffff:0x505050);
                            }
                        }
                    }
                }
            }

        }
    }

    protected static final void paintMapUi_topArea(){
        // Guards the divisions below. This writes 1 back into PC, so a zero maximum does not stay
        // zero.
        if(PC.hp_max == 0) PC.hp_max = 1;
        if(PC.mp_max == 0) PC.mp_max = 1;

        int hp_w = PC.hp*65/PC.hp_max;
        int mp_w = PC.mp*65/PC.mp_max;

        if( hp_w > 65 ) hp_w = 65;
        if( mp_w > 65 ) mp_w = 65;

        // A bar that is not full is capped at 63 so it never looks full. For example, hp 99 of 100
        // gives 64, which is shown as 63.
        if(PC.hp < PC.hp_max && hp_w >=64) hp_w = 63;
        if(PC.mp < PC.mp_max && mp_w >=64) mp_w = 63;

        // Screens wider than 240 also get the right part of image 11, taken from source x 256.
        if(SCREEN_WIDTH > 240){
            img_Draw(11, 0, 0, 0, 0, 0);
            img_Draw(11, 240, 0, 256, 0, 0);
        }else{
            img_Draw(11, 0, 0, 0, 0, 0);
        }
        xy_drawRect(48,12, 67, 7, 0x000000);
        xy_drawRect(47,22, 67, 7, 0x000000);
        img_DrawTransMap(12, 48, 12, hp_w, 7, 256, 0, 0);
        img_DrawTransMap(12, 47, 22, mp_w, 7, 256, 0, 7);
        img_DrawTrans(8, 0, 0, 0, 0, 0);

        img_DrawTransMap(9, 116, 7, 29, 24, 0, 4, 0);
        img_DrawTrans(9, 110, 7, 0, 0, 0);

        paintACTHeadPortrait(PC.mapUserInfo.clothesID, 20, 16, 0);

        drawNumberImg(PC.mapUserInfo.level, 37, 21, 13, 1);
        if(PC.is_vip == 1){
            img_Draw(77,116,10,0,0,0);
            drawNumberImg(PC.vip_level, 116+23, 11, 78, 0);
        }else{
            img_Draw(76,116,0,0,0,0);
        }
        
    }



    protected static final void paintMapUi_Exp_Line(){
         xy_drawLine(0, SCREEN_HEIGHT-4, SCREEN_WIDTH, SCREEN_HEIGHT-4, 0x3b5864);
         xy_drawRect(0,SCREEN_HEIGHT-4,SCREEN_WIDTH,4,0x212b30);
         if(PC.exp_w > 0){
             // exp_w runs from 0 to 500 across the full width. For example, 250 on a 480 px screen
             // gives 240 px.
             int w = PC.exp_w*SCREEN_WIDTH/500;//画完整经验条 = 经验条长度/500;
             paint_double_line(0, SCREEN_HEIGHT - 3, w, SCREEN_HEIGHT - 3,1,0xf9f500,0xf9f500);
             xy_drawLine(0, SCREEN_HEIGHT-1, w, SCREEN_HEIGHT-1, 0x899127);
         }
         
         for (int i = 0; i < SCREEN_WIDTH; i+=24) {
             xy_drawLine(i, SCREEN_HEIGHT-3, i, SCREEN_HEIGHT-1, 0x626201);
         }
    }


        protected static final void paintMapUi_Exp_Line_levelup(){
         int color =  0xffffff;

         xiyou_levelup_timer--;
         xy_drawLine(0, SCREEN_HEIGHT-4, SCREEN_WIDTH, SCREEN_HEIGHT-4, 0x3b5864);
         // The timer drops once per call, so the bars alternate white and yellow every frame.
         if(xiyou_levelup_timer % 2!=0) color = 0xffff00;
         xy_drawLine(0, SCREEN_HEIGHT - 3, SCREEN_WIDTH, SCREEN_HEIGHT - 3,color);
         xy_drawLine(0, SCREEN_HEIGHT - 2, SCREEN_WIDTH, SCREEN_HEIGHT - 2,color);
         xy_drawLine(0, SCREEN_HEIGHT - 1, SCREEN_WIDTH, SCREEN_HEIGHT - 1,color);

         // The step is a tenth of the screen width, so this needs SCREEN_WIDTH of at least 10, or
         // the step is 0 and the loop never ends.
         for (int i = 0; i < SCREEN_WIDTH; i+=SCREEN_WIDTH/10) {
             xy_drawLine(i, SCREEN_HEIGHT-3, i, SCREEN_HEIGHT-1, 0x626201);
         }
    }

    //聊天背景
    private static void paintMapUi_chatArea_BG(int y){
        //背景
        xy_drawRect(0,y+35,SCREEN_WIDTH,SCREEN_HEIGHT-(y+35),0x212b30);
        paintChatB(y);
        int x = SCREEN_WIDTH-136;
        img_DrawTransMap(19,x,y,17,22,0,0,0);
        for (int i = 0; i < 5; i++) {
            img_DrawTransMap(19,x+17+i*(25),y,25,22,0,17,0);
        }

        if(chatRoom.list_loading == 0){
            // Each channel owns one bit of new_flag: type 1 is bit 0, type 4 is bit 1, type 5 is
            // bit 2 and type 0 is bit 3. Showing a channel clears its bit, and the labels below
            // stay red while their bit is set.
            switch (chatRoom.type) {
                case 0:
                    // The highlight sits 22 px left of the matching label centre drawn below.
                    img_DrawTransMap(19,SCREEN_WIDTH-28-22,y,40,22,0,44,0);
                    if((chatRoom.new_flag & (1<<3)) != 0){
                        // The bit was just tested as set, so subtracting it only clears that bit.
                        chatRoom.new_flag -= (1<<3);
                    }
                    break;
                case 1:
                    img_DrawTransMap(19,SCREEN_WIDTH-112-22,y,40,22,0,44,0);
                    if((chatRoom.new_flag & (1)) != 0){
                        chatRoom.new_flag -= 1;
                    }
                    break;
                case 4:
                    img_DrawTransMap(19,SCREEN_WIDTH-84-22,y,40,22,0,44,0);
                    if((chatRoom.new_flag & (1<<1)) != 0){
                        chatRoom.new_flag -= (1<<1);
                    }
                    break;
                case 5:
                    img_DrawTransMap(19,SCREEN_WIDTH-56-22,y,40,22,0,44,0);
                    if((chatRoom.new_flag & (1<<2)) != 0){
                        chatRoom.new_flag -= (1<<2);
                    }
                    break;
            
                default:
                    break;
            }
        }
        drawTextCenter(XIYOU_LOADSTR(R.string.STR_SG_CHAT_T1),SCREEN_WIDTH-112,y+5,(chatRoom.new_flag &1)!=0?0xff0000:0xffffff);
        drawTextCenter(XIYOU_LOADSTR(R.string.STR_SG_CHAT_T2),SCREEN_WIDTH-84,y+5,(chatRoom.new_flag &(1<<1))!=0?0xff0000:0xffffff);
        drawTextCenter(XIYOU_LOADSTR(R.string.STR_SG_CHAT_T3),SCREEN_WIDTH-56,y+5,(chatRoom.new_flag &(1<<2))!=0?0xff0000:0xffffff);
        drawTextCenter(XIYOU_LOADSTR(R.string.STR_SG_CHAT_T4),SCREEN_WIDTH-28,y+5,(chatRoom.new_flag &(1<<3))!=0?0xff0000:0xffffff);

        
    }

	protected static final void paintMapUi_chatArea(boolean isUpdata)
	{
        Rect rect_z = new Rect();
        //是否聊天室自动更新
        if(xiyou_update%260 == 19 && isUpdata == true){
            if(getGameState() == 10)
            {
                sendData.p4 = 20000;
            }
            sendXiyou(208);
            // Reset so that later requests do not carry the 20000 value.
            sendData.p4 = 0;

        }

        //升级时的经验线闪烁
        if(xiyou_levelup_timer>0){
            paintMapUi_Exp_Line_levelup();
            // The level-up box opens while the flash still has 30 ticks left, and only when the
            // new level is above 1.
            if(xiyou_levelup_timer == 30){
                if(xy_levelup_box!=null&&xy_levelup_box.lvl_2 > 1){
                    //显示升级框
                    msgBox.size = 140;
                    // Restarts the box from zero height so the entrance animation plays again.
                    msgBox.draw_OK = 0;
                    msgBox.h = 0;
                    msgBox.net_cls = 0;
                    msgBox.time = mrc_getUptime();
                    msgBox.type = 17;
                }
                paintMapUi_Exp_Line();
                PC.mapUserInfo.hint = 0;
            }


        }

        if(chatRoom.reFresh || xiyou_reFresh==200){

            SET_RECT(rect_z, 6, chatRoom.AREA_Y+25, SCREEN_WIDTH-40, SCREEN_HEIGHT-4-chatRoom.AREA_Y-25);
            //战斗中，只画聊天区背景
            if( fightRecord.state != 0 && fightRecord.UI_type == 1 ){
                int y = chatRoom.AREA_Y;
                xy_drawRect(0,y+35,SCREEN_WIDTH,SCREEN_HEIGHT-(y+35),0x212b30);
                paintChatB(y);
                paintMapUi_Exp_Line();
            }else{
                paintMapUi_chatArea_BG(chatRoom.AREA_Y);
                //绘制聊天指针
                if( chatRoom.type != 0 )
                {
                    img_DrawTrans(17,SCREEN_WIDTH-32, SCREEN_HEIGHT-44,0,0,0);
                }
                //绘制文字
                int len,y;

                y = 0;
                len = chatRoom.size;
                for (int i = 0; i < len; i++) {
                    if( chatRoom.item[i].type != chatRoom.type || chatRoom.item[i].sendID <= 0) //ID为空
                    {
                        continue;
                    }

                    // Stops once the next line would start within 15 px of the bottom.
                    if(chatRoom.AREA_Y+25+y>=SCREEN_HEIGHT-15) break;
                    xy_drawTextLeftRect(chatRoom.item[i].time,6,chatRoom.AREA_Y+25+y,rect_z, 0xffffff);
                    xy_drawTextLeftRect(chatRoom.item[i].name,47,chatRoom.AREA_Y+25+y,rect_z, 0xffff00);
                    int tmp_w = getTextWidth(chatRoom.item[i].name);
                    getTextHeight();
                    int offy = drawTextLeft_with_BQ(chatRoom.item[i].content,tmp_w+47,chatRoom.AREA_Y+25+y,rect_z, 0xffffff, false);
                    // A zero height means no line could be drawn, so the rest cannot fit either.
                    if(offy == 0) break;
                    y += offy;
                    if(chatRoom.item[i].part_type > 0 && chatRoom.item[i].part_id > 0){
                        if(chatRoom.AREA_Y+25+y<SCREEN_HEIGHT-15){
                            int part_t1 = chatRoom.item[i].part_type;
                            // Type 5 reuses the icon of type 3. The icon source x is
                            // (type-1)*13+390, for example 403 for type 2.
                            if(part_t1==5) part_t1=3;
                            img_DrawTransMap(70, 20, chatRoom.AREA_Y+25+y, 13, 13, 0, (part_t1 - 1) * 13+390, 0);
                            if (chatRoom.item[i].part_desc != null) {
                                xy_drawTextLeftRect(chatRoom.item[i].part_desc,38,chatRoom.AREA_Y+25+y,rect_z, 0xffffff);
                            }
                        }
                        // The attachment row always takes 14 px, even when it was too low to be
                        // drawn.
                        y += 14;
                    }
                }
                if (gameMap_Sub_State == 0) {
                	if (getGameState() == 7) {
                		// 世聊天
                		img_DrawTransMap(69, 7, chatRoom.AREA_Y + 13 , 12, 12, 0, 0, 0);
                		// 私聊
                		img_DrawTransMap(69, 65, chatRoom.AREA_Y + 13, 12, 12, 0, 12, 0);
					}
				}
                // Only the normal view clears the flag; the fight branch redraws on every call
                // while reFresh stays set.
                chatRoom.reFresh = false;
                //重绘经验线
                paintMapUi_Exp_Line();
                
                // 地图按钮
				map_paint_menu_all();
            }
        }
    }









    private static void changChatArea(int chatRoomType){
        // A redraw is requested only when the channel actually changes.
        if(chatRoom.type != chatRoomType){
            chatRoom.type = chatRoomType;
            chatRoom.reFresh = true;
        }
    }
 }
