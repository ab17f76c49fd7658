package com.dranoto.xyol.core.cGame;
import com.dranoto.xyol.android.R;
import com.dranoto.xyol.core.model.Rect;

public class xiyou_map_ui extends SuperMethod {
    /**
     * One colour per online status 0..3. The range check before use keeps the index inside these
     * four entries.
     */
    private final static int onlineColor[]=new int[]{   0x969696,
        0x00fa00,
        0xfafa00,
        0xfa0000,
    };
    private final static int offx[]=new int[]{190, 9, 55, -20, 174, 124, 190, 9, 55, -20, 174, 124};
	public static void paintRoleTypeIcon(int roletype,int x,int y){
		// The last decimal digit picks the icon row: 1..3 give rows at 0, 25 and 50, and anything
		// else uses row 0. Values above 10 also get a level badge.
		int type=roletype%10;
		if(type>=1&&type<=3){
			img_DrawTransMap(27 , x , y , 48, 25, 0,0, (type*25-25));
			if(roletype>10){
				int Level= getNumLength(roletype);

				img_DrawTrans(49, x+24, y+8, 0,0, 0);
				// Only a decremented value of 1..9 has a glyph, at 7-pixel steps in image 13.
				Level--;
				if(Level>=1 && Level<=9)
					img_DrawTransMap(13 , x+24+2 ,y+8+1, 7, 7, 0,Level*7, 0x0);

			}
		}else{
			img_DrawTransMap(27 , x , y , 48, 25, 0,0, 0);
		}
	}
    private static void paint_Page_PLAERINFO_topinfo(){
        xy_drawRect(screen_offx+128, 30, 110, 142, 0);
        if(xy_page_playerinfo!=null)
            draw_rect_color_V(screen_offx, 30, 127, 142, 0x000000, getColorAddColor(xy_page_playerinfo.bg_color_line, 0x323232));
        xy_drawLine(screen_offx, 29  , screen_offx+240 , 29, 0x777777);
        paintRectBorder(screen_offx+1, 31, 125, 110);
        paint_arror_rect(screen_offx, 142, 240, SCREEN_HEIGHT-167, xy_page_playerinfo.bg_color);
		if(xy_page_playerinfo.img_id>0){
			bitmapShowDAC_GIF_ID(xy_page_playerinfo.img_id, screen_offx+5, 33);
			deleteGifDB(xy_page_playerinfo.img_id);
		}else{

        img_Draw(20 ,screen_offx+5 ,33 , 0,0,0);
       }
        xy_drawTextLeft(xy_page_playerinfo.name, screen_offx+57, 40, 0xffff00);
        paintRoleTypeIcon(xy_page_playerinfo.roletype,screen_offx+58,72);
        paintWUXING(xy_page_playerinfo.wx,screen_offx+109,78);
    }
	/**
	 * One w×h source region is drawn into four quadrants, filling a 2w×2h block. The lower copies
	 * use flag 512 and the right copies read from column sx.
	 */
	private static void paint_TAB_BG(int x, int y, int w, int h, int sx, int sy){
		img_DrawTransMap(29, x, y, w, h, 0,0, sy);
		img_DrawTransMap(29, x, h+y, w, h, 512,0, sy);

		img_DrawTransMap(29, w+x, y, w, h, 0,sx, sy);
		img_DrawTransMap(29, w+x, h+y,w,  h, 512,sx, sy);

	}
    protected final static void paint_Page_PLAERINFO_listinfo(){
        int but_l,tmp_line,sc_line_count,line_index,y,i;
        // Number of 16-pixel rows that fit from y 148 down to the bottom bar; at height 320 that
        // is 144/16 = 9.
        sc_line_count=(SCREEN_HEIGHT-176)/16;

        String tmp=uni_sprintf( XIYOU_LOADSTR( R.string.STR_XY_RT_SZ ) , xy_page_playerinfo.id );

        xy_drawTextLeft( tmp, screen_offx+57, 56, 0xffff00);

        xy_drawTextLeft( XIYOU_LOADSTR( R.string.STR_XY_DJ ), screen_offx+6, 91, 0xffff00);

        drawNumberLeft( xy_page_playerinfo.lvl, screen_offx+36, 91, 0xffff00);

        // online status strings are consecutive resources, one per status
        if(xy_page_playerinfo.online>=0 &&xy_page_playerinfo.online<=3)
            xy_drawTextLeft( XIYOU_LOADSTR( 2131231266+xy_page_playerinfo.online ), screen_offx+88, 94, onlineColor[xy_page_playerinfo.online]);



        paint_TAB_BG(screen_offx+18, 111, 45, 11, 27, 0);
        drawTextCenter(xy_page_playerinfo.title, screen_offx+62, 115, 0xffffff);


         // Four buttons per row, rounded up, so 10 buttons give 2+1 = 3 rows. Text lines are
         // numbered after these rows, so a line_nrs index is the row index minus but_l.
         but_l=xy_page_playerinfo.but_count/4+((xy_page_playerinfo.but_count%4!=0)?1:0);
        if(xy_page_playerinfo.but_count>0){
            for(tmp_line=xy_page_playerinfo.top_line;tmp_line<=but_l;tmp_line++){
                y=(tmp_line-xy_page_playerinfo.top_line)*16+148;
                int color = getColorAddColor(xy_page_playerinfo.bg_color, 0x323232);
                if(tmp_line%2!=0)
                    color = getColorAddColor(xy_page_playerinfo.bg_color_line, 0x323232);
                xy_drawRect(screen_offx+0, y, 240, 16, color);
                xy_drawLine(screen_offx+0+58 ,y+1, screen_offx+0+58, y+15,  0xBB6767);
                xy_drawLine(screen_offx+0+58*2 ,y+1, screen_offx+0+58*2, y+15,  0xBB6767);
                xy_drawLine(screen_offx+0+58*3 ,y+1, screen_offx+0+58*3, y+15,  0xBB6767);
                for(i=tmp_line*4;(i<(tmp_line*4+4))&&(i<xy_page_playerinfo.but_count);i++)
                    drawTextCenter(xy_page_playerinfo.buts[i].name, (i%4)*58+29+screen_offx, y+2, 0xFFFFFF);
            }
        }

        if(xy_page_playerinfo.line_count>0)
            for(tmp_line=0;tmp_line<sc_line_count;tmp_line++){
                y=tmp_line*16+148;
                line_index=(tmp_line+xy_page_playerinfo.top_line);

                // Rows still covered by buttons were painted by the loop above, so only rows past
                // them get a stripe and text.
                if(line_index>=but_l){
                    if(tmp_line%2!=0){
                        xy_drawRect(screen_offx+0, y, 240, 16, xy_page_playerinfo.bg_color);
                    }else{
                        xy_drawRect(screen_offx+0, y, 240, 16, xy_page_playerinfo.bg_color_line);
                    }
                    if((line_index-but_l)<xy_page_playerinfo.line_count){
                        paintColorText(xy_page_playerinfo.line_nrs[line_index-but_l].nr, xy_page_playerinfo.line_nrs[line_index-but_l].style, screen_offx+20, y+2, screenRect);
                        if(xy_page_playerinfo.line_nrs[line_index-but_l].sendData.actID>0){
                            img_DrawTrans(24 , screen_offx+200 , y+4 , 256, 0, 0);
                        }
                    }
                }
            }
        // scroll bar
        if((xy_page_playerinfo.line_count)>=(sc_line_count-but_l)){
            // Thumb offset and height scale the track (SCREEN_HEIGHT-203 pixels, starting at y
            // 160) by top_line and by the visible share of all rows, buttons plus text. At height
            // 320 with 20 rows, top_line 5 and 9 visible rows: r_y = 117*5/20+160 = 189 and r_h =
            // 117*9/20 = 52.
            int r_y=((SCREEN_HEIGHT-203)*xy_page_playerinfo.top_line/(xy_page_playerinfo.line_count+but_l))+160;
            int r_h=(SCREEN_HEIGHT-203)*sc_line_count/(xy_page_playerinfo.line_count+but_l);

            int offx=screen_offx+231;
            // When top_line plus the visible rows passes the row total, the thumb would run past
            // the track, so its bottom is pinned at SCREEN_HEIGHT-43, where the lower cap starts.
            if(r_y>(SCREEN_HEIGHT-43-r_h))
                r_y=SCREEN_HEIGHT-43-r_h;

            xy_drawRect(offx, 160, 9, SCREEN_HEIGHT-203, 0);

            img_DrawMap(34, offx, 160-13, 9, 13, 0, 0, 0);
            img_DrawMap(34, offx, SCREEN_HEIGHT-43, 9, 13, 512, 0, 0);

            // A thumb taller than its two 22-pixel ends gets a middle of 5-pixel slices. H/5+1
            // rounds up so no gap is left, e.g. r_h 52 gives H 8 and two slices covering 10
            // pixels.
            if(r_h>22*2){
                int H=r_h-22*2;
                for(int ii=0;ii<(H/5+1);ii++){
                    img_DrawMap(34, offx, r_y+22+ii*5, 9, 5, 0, 0, 30);
                }
                img_DrawMap(34, offx, r_y, 9, 22, 0, 0, 13);
                img_DrawMap(34, offx, r_y+r_h-22, 9, 22, 512, 0, 13);
            }else{
                img_DrawMap(34, offx, r_y, 9, r_h/2, 0, 0, 13);
                img_DrawMap(34, offx, r_y+r_h-22, 9, r_h/2, 512, 0, 13);
            }

            img_DrawTransMap( 32 , SCREEN_CENTRE_X-34 , SCREEN_HEIGHT-30+8+4 , 32 , 10 , 0 , 0 , 10 );
            img_DrawTransMap( 32 , SCREEN_CENTRE_X+2 ,  SCREEN_HEIGHT-30+8+4 , 32 , 10 , 1024 , 0 , 10 );
        }
    }
    private static void paint_POT_HP_SP_MP_AP(){
        // Labels slide with the panel. At potsel_w 0 they sit 112 pixels right of their final
        // spot; HP, for example, ends at screen_offx+178.
        xy_drawTextLeft( XIYOU_LOADSTR(R.string.STR_XY_POT_HP), (112-xy_page_playerinfo.xy_page_potsel_w+66)+112+screen_offx, 34, 0xff0000);
        xy_drawTextLeft( XIYOU_LOADSTR(R.string.STR_XY_POT_SP), (112-xy_page_playerinfo.xy_page_potsel_w+66)+112+screen_offx, 123, 0xff0000);
        xy_drawTextLeft( XIYOU_LOADSTR(R.string.STR_XY_POT_MP), (112-xy_page_playerinfo.xy_page_potsel_w+17)+112+screen_offx, 77, 0xff0000);
        xy_drawTextLeft( XIYOU_LOADSTR(R.string.STR_XY_POT_AP), (112-xy_page_playerinfo.xy_page_potsel_w+112)+112+screen_offx, 77, 0xff0000);
    }
    private static void paint_Page_PLAERINFO_P1(int color,int fBGcolor){
        // Side strips appear only on screens at least 320 wide; four tiles 112 pixels apart cover
        // the height from y 26.
        if(SCREEN_WIDTH >= 320)
        for (int ii = 0; ii < 4; ii++) {
            img_Draw(30 ,0 , 26+ii*112 , 0, 0, 0);
            img_Draw(30 ,SCREEN_WIDTH-29 , 26+ii*112 , 256, 0, 0);
        }
        // Testing sel_line<0 first keeps line_nrs from being indexed with a negative value. The
        // confirm label is left out for negative selections other than -1 and for lines whose
        // actID is not positive.
        if(xy_page_playerinfo.sel_line!=-1&&(xy_page_playerinfo.sel_line<0||xy_page_playerinfo.line_nrs[xy_page_playerinfo.sel_line].sendData.actID<=0))
            paint_Page_p1(color,fBGcolor,xy_page_playerinfo.xy_page_tit_h, "", XIYOU_LOADSTR(R.string.STR_XY_BACK));
        else 
            paint_Page_p1(color,fBGcolor,xy_page_playerinfo.xy_page_tit_h,XIYOU_LOADSTR(R.string.STR_XY_QD),XIYOU_LOADSTR(R.string.STR_XY_BACK));
    }

    protected final static void paint_Page_PLAERINFO_flush(){
        // Background, top info and side panel are drawn only while xy_ui_draw_ok_2 is 0. The flag
        // is set here so later frames redraw only the dynamic parts.
        if(xy_ui_draw_ok_2==0){
            xy_drawRect(SCREEN_CENTRE_X-xy_page_playerinfo.xy_page_bg_w, 0, 2*xy_page_playerinfo.xy_page_bg_w, SCREEN_HEIGHT, 0x212B30);
            paint_Page_PLAERINFO_topinfo();
            if(xy_page_playerinfo.scr_id>0){
				xy_drawLine(screen_offx+128, 33, screen_offx+128, 140, 0x464646);
				xy_drawRect(screen_offx+129, 31, 108,49, 0);
				draw_rect_color_V(screen_offx+129, 80, 108, 62, 0,xy_page_playerinfo.bg_color_src);
				paintAction(xy_page_playerinfo.scr_id,0, xiyou_update,1, screen_offx+182, 120,true );
            }else{
                img_Draw_POT_BG(112-xy_page_playerinfo.xy_page_potsel_w+56+74+screen_offx,33);
                paint_POT_HP_SP_MP_AP();
            }
            xy_ui_draw_ok_2=1;
        }

        if(xy_page_playerinfo.xy_page_potsel_w==112){
            paint_Page_PLAERINFO_listinfo();
            xy_ui_draw_ok=true;
            if(xy_page_playerinfo.scr_id==0){
                xy_print_attpot_info_flush(xy_page_playerinfo.attpot_info,screen_offx+184,86);
            }

            // The +1 keeps the title moving once less than 6 pixels remain. From 0 the offset goes
            // 4, 8, and so on up to 22, so the title slides down from 22 pixels above.
            xy_page_playerinfo.xy_page_titinfo_y+=(22-xy_page_playerinfo.xy_page_titinfo_y)/6+1;
            if(xy_page_playerinfo.xy_page_titinfo_y>22)
                xy_page_playerinfo.xy_page_titinfo_y=22;
            paintTITLE_NAME(xy_page_playerinfo.page_title,xy_page_playerinfo.xy_page_titinfo_y-22);

            paint_Page_PLAERINFO_select();
        }

        paint_Page_PLAERINFO_P1(0xffffff,0);
    }

    protected final static void paint_Page_PLAERINFO(){
        if(xy_page_playerinfo==null)return;
        // Opening animation, one step per frame. The background widens 20 pixels a frame until it
        // spans the screen, then the title bar eases to 26 pixels. The pot panel starts once the
        // bar passes 20, so the two steps overlap.
        if(xy_page_playerinfo.xy_page_bg_w<SCREEN_CENTRE_X){
            xy_page_playerinfo.xy_page_bg_w+=20;
            if(xy_page_playerinfo.xy_page_bg_w>SCREEN_CENTRE_X)
                xy_page_playerinfo.xy_page_bg_w=SCREEN_CENTRE_X;
            xy_drawRect(SCREEN_CENTRE_X-xy_page_playerinfo.xy_page_bg_w, 0, 2*xy_page_playerinfo.xy_page_bg_w, SCREEN_HEIGHT, 0x212B30);
        }else if(xy_page_playerinfo.xy_page_tit_h<26){
            xy_page_playerinfo.xy_page_tit_h+=(26-xy_page_playerinfo.xy_page_tit_h)/5+2;
            if(xy_page_playerinfo.xy_page_tit_h>26)
                xy_page_playerinfo.xy_page_tit_h=26;
            paint_Page_PLAERINFO_P1(0xffffff,0);
        }

        if(xy_page_playerinfo.xy_page_potsel_w<112&&xy_page_playerinfo.xy_page_tit_h>20){

            if(xy_page_playerinfo.xy_page_potsel_w==0){
                paint_Page_PLAERINFO_topinfo();
            }
            // Eased step with a 5-pixel minimum: 0, 33, 57, and so on. It is clamped at 112, the
            // value the other branches test for a fully open panel.
            xy_page_playerinfo.xy_page_potsel_w+=(112-xy_page_playerinfo.xy_page_potsel_w)/4+5;
            if(xy_page_playerinfo.xy_page_potsel_w>112)
                xy_page_playerinfo.xy_page_potsel_w=112;
            if(xy_page_playerinfo.scr_id>0){
                xy_drawLine(screen_offx+128, 33, screen_offx+128, 140, 0x464646);
            }else{
                img_Draw_POT_BG(112-xy_page_playerinfo.xy_page_potsel_w+56+74+screen_offx,33);
                if(screen_offx>0){
                    xy_drawRect(112-xy_page_playerinfo.xy_page_potsel_w+184+54+screen_offx ,30 , 30 , 112 , 0x212B30);
                    if(screen_offx>=40)
                        img_Draw(30 ,SCREEN_WIDTH-29 , 26 , 256, 0, 0);
                }
                paint_POT_HP_SP_MP_AP();
            }

            // The list is painted once, on the frame the panel finishes. xy_ui_draw_ok then hands
            // later frames to the steady-state branch.
            if(xy_page_playerinfo.xy_page_potsel_w==112&&xy_ui_draw_ok==false){
                paint_Page_PLAERINFO_listinfo();
                xy_ui_draw_ok=true;
            }
        }else if(xy_page_playerinfo.xy_page_potsel_w==112&&xy_ui_draw_ok==true){

            if(xy_page_playerinfo.scr_id>0){
				xy_drawRect(screen_offx+129, 31, 108,49, 0);
				draw_rect_color_V(screen_offx+129, 80, 108, 62, 0,xy_page_playerinfo.bg_color_src);
				paintAction(xy_page_playerinfo.scr_id,0, xiyou_update,1, screen_offx+182, 120,true );
            }else{
                xy_print_attpot_info(xy_page_playerinfo.attpot_info,screen_offx+184,86);
            }

            if(xy_page_playerinfo.xy_page_titinfo_y<22){
                xy_page_playerinfo.xy_page_titinfo_y+=(22-xy_page_playerinfo.xy_page_titinfo_y)/6+1;
                if(xy_page_playerinfo.xy_page_titinfo_y>22)
                    xy_page_playerinfo.xy_page_titinfo_y=22;
                paintTITLE_NAME(xy_page_playerinfo.page_title,xy_page_playerinfo.xy_page_titinfo_y-22);
            }

            if(xy_page_playerinfo.sel_line==-9){
                int textcolor=0xffffff;
                if(xiyou_net_wait && xiyou_timer%2==0)textcolor=0x777777;
                drawTextCenter9( XIYOU_LOADSTR( R.string.STR_XY_BACK ), SCREEN_WIDTH-32, SCREEN_HEIGHT-20, textcolor,0);
                if(!xiyou_net_wait){
                    xy_page_playerinfo.sel_line=0;
                    xy_ui_draw_ok=false;
                }
            }else if(xy_page_playerinfo.sel_line<0){
                // Row of the selected button relative to the scroll position. A negative value
                // means it is scrolled out of view and nothing is highlighted. Button 6, for
                // example, sits in row 1, column 2.
                int yi=(xy_page_playerinfo.sel_but/4)-xy_page_playerinfo.top_line;
                if(yi>=0){
                    int textcolor=0xffff00;
                    int xi=(xy_page_playerinfo.sel_but)%4;
                    int y=yi*16+148;
                    draw_rect_color_roll(xi*58+1+screen_offx, y+1, 56, 13, 0xff0000);

                    if(xiyou_net_wait&&xiyou_timer%2==0)textcolor=0x888800;
                    drawTextCenter(xy_page_playerinfo.buts[xy_page_playerinfo.sel_but].name, xi*58+29+screen_offx, y+2, textcolor);
                }
            }else{
                paint_Page_PLAERINFO_select();
            }
            
             
        }

    }
    private static void paint_Page_PLAERINFO_select(){
        if(xy_page_playerinfo.sel_line>=0){
            int but_l=xy_page_playerinfo.but_count/4+((xy_page_playerinfo.but_count%4!=0)?1:0);
            int top_line=xy_page_playerinfo.top_line;

            int type=xy_page_playerinfo.line_nrs[xy_page_playerinfo.sel_line].style;
            if(top_line<but_l){
                int i=top_line+but_l;
            }
            // Text line rows follow the but_l button rows, hence the but_l offset.
            int y=(xy_page_playerinfo.sel_line-top_line+but_l)*16+148;
            draw_rect_color_roll(screen_offx+0, y+1, 230, 13, 0xff0000);
            // On alternate frames while a request is pending, style 0xa replaces the line's own
            // style, which makes it blink.
            if(xiyou_net_wait&&xiyou_timer%2==0)type=0xa;
            paintColorText(xy_page_playerinfo.line_nrs[xy_page_playerinfo.sel_line].nr, type, screen_offx+20, y+2, screenRect);
            if(xy_page_playerinfo.line_nrs[xy_page_playerinfo.sel_line].sendData.actID>0){
                Rect rect=rectTemp2;
                int tx=45-getTextWidth(xy_page_playerinfo.line_nrs[xy_page_playerinfo.sel_line].act_nr);
                // Each frame the arrow moves left by half the remaining distance plus 2, then
                // snaps to tx so it never passes it. Longer action text gives a smaller tx and so
                // a farther stop.
                if(xy_page_playerinfo.xy_page_sel_but_x>tx)
                    xy_page_playerinfo.xy_page_sel_but_x-=(xy_page_playerinfo.xy_page_sel_but_x-tx)/2+2;

                if(xy_page_playerinfo.xy_page_sel_but_x<tx)
                    xy_page_playerinfo.xy_page_sel_but_x=tx;
                img_DrawTrans(24 , 150+xy_page_playerinfo.xy_page_sel_but_x+screen_offx , y+4 , 256, 0, 0);
                // The clip keeps the action text from running past x 220 of the page.
                SET_RECT(rect,screen_offx+0,0,220,SCREEN_HEIGHT);
                String act_nr=xy_page_playerinfo.line_nrs[xy_page_playerinfo.sel_line].act_nr;
                int i=150+xy_page_playerinfo.xy_page_sel_but_x+12;
                xy_drawTextLeftRect(act_nr, i+screen_offx, y+2, rect,(xiyou_net_wait&&xiyou_timer%2==0)?0x777777:0xffff64);
            }
        }
    }
    private static void paint_PagePot_BG(){

        int offy=screen_offy_2;

        xy_drawRect(screen_offx+0, offy+87, 240, 142, 0);
        paint_double_line(screen_offx+0, offy+87-2, screen_offx+240, offy+87-2, 1, 0x383939, 0x000000);

        img_Draw_POT_BG(screen_offx+128,offy+93);

        xy_drawTextLeft( XIYOU_LOADSTR( R.string.STR_XY_POT_HP ), screen_offx+176, offy+94, 0xff0000);
        xy_drawTextLeft( XIYOU_LOADSTR( R.string.STR_XY_POT_SP ), screen_offx+176, offy+185, 0xff0000);
        xy_drawTextLeft( XIYOU_LOADSTR( R.string.STR_XY_POT_MP ), screen_offx+127, offy+139, 0xff0000);
        xy_drawTextLeft( XIYOU_LOADSTR( R.string.STR_XY_POT_AP ), screen_offx+222, offy+139, 0xff0000);

        paint_arror_rect(screen_offx+0, offy+228, 240, 65, 0x284142);
        xy_drawTextLeft( XIYOU_LOADSTR( R.string.STR_XY_HP ), screen_offx+12, offy+236, 0xffffff);
        xy_drawTextLeft( XIYOU_LOADSTR( R.string.STR_XY_AP ), screen_offx+12, offy+252, 0xffffff);
        xy_drawTextLeft( XIYOU_LOADSTR( R.string.STR_XY_SP ), screen_offx+12, offy+270, 0xffffff);

        xy_drawTextLeft( XIYOU_LOADSTR( R.string.STR_XY_MP ), screen_offx+122, offy+236, 0xffffff);
        xy_drawTextLeft( XIYOU_LOADSTR( R.string.STR_XY_DF ), screen_offx+122, offy+252, 0xffffff);
        // This label is drawn only when fj_id is 0.
        if(xy_page_attpot_info.fj_id==0)
            xy_drawTextLeft( XIYOU_LOADSTR( R.string.STR_XY_FZ ), screen_offx+122, offy+270, 0xffffff);

        xy_drawTextLeft( XIYOU_LOADSTR( R.string.STR_XY_WFPSXD ), screen_offx+8, offy+28, 0xffff00);

        bitmapShowDAC_GIF_ID(xy_page_attpot_info.head_id,screen_offx+128,offy+32);

        drawTextCenterB(xy_page_attpot_info.name, screen_offx+205, offy+37, 0xffee00);
        paintRoleTypeIcon(xy_page_attpot_info.roletype,screen_offx+182,offy+57);
    }    
    /**
     * The button is two 24×16 halves placed w apart; isAct picks the second source row at y 16.
     */
    private static void paintADD_BUT(int x,int y,int w,boolean isAct){
        img_DrawTransMap(26 , x , y , 24 , 16 , 0 , 0 ,isAct?16:0);
        img_DrawTransMap(26 , x+w, y , 24 , 16 , 0 , 24 , isAct?16:0);
    }
    


}
