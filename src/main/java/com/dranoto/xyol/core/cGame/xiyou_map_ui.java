/*
 * Paints and drives the map overlays and front-end screens of the game: the two-level menu, the
 * character info panel, the nearby player and NPC list, NPC dialogs, the chat area and full chat
 * list, message boxes, the attribute-point and equipment pages, the world map, and the version,
 * server, role-select and role-create screens. Each paint routine runs once per frame and animates
 * by moving a width, height or offset on a shared page object a fraction of the way toward a
 * target, then clamping it. The shared flag xy_ui_draw_ok records that a panel's full static
 * picture has been drawn. Key and touch handlers clear it so the next frame repaints everything;
 * frames with it set redraw only the highlighted item. Handlers change selection indices and then
 * send a request through the sendXiyou helpers or switch the map sub-state or game state, and most
 * of them return at once while xiyou_net_wait is set.
 */
package com.dranoto.xyol.core.cGame;
import com.dranoto.xyol.android.R;
import com.dranoto.xyol.core.beans.Xy_ATTPOT_INFO;
import com.dranoto.xyol.core.beans.Xy_Menu;
import com.dranoto.xyol.core.beans.page_item_Point;
import com.dranoto.xyol.core.model.Rect;
import com.dranoto.xyol.core.model.mr_colourSt;
import com.dranoto.xyol.core.beans.Xy_Arming_info;
import com.dranoto.xyol.core.beans.MsgBox;
import com.dranoto.xyol.core.beans.Xy_INFO_Item;
import com.dranoto.xyol.core.beans.SendData;
import com.dranoto.xyol.android.Game_Canvas;

@SuppressWarnings("static-access")
public class xiyou_map_ui extends SuperMethod {


 	/**
 	 * Caps mapUserList.currPageMax in xy_init_playerlist, so the nearby list shows at most six
 	 * rows per page. This matches the 120 px band between y+50 and y+170 of the list window, which
 	 * xy_PLAYERLIST_MouseUP splits into 20 px rows.
 	 */
 	private static final int PLAYER_LIST_MAX = 6;  //userui中用户列表可显示列表最大值

    //===================装备菜单 宏定义 开始=====================================
    private static final int XY_MENU_ITEM_HIGH = 21;
    /**
     * Menu window geometry: each entry row is 21 px, the header above the first row is 25 px and
     * the footer below the last is 7 px. A window of n entries is therefore 21n+32 px tall, and
     * menu positions are measured upward from chatRoom.AREA_Y.
     */
    private static final int XY_MENU_HEAD_HIGH = 25;
    private static final int XY_MENU_FOOT_HIGH = 7;
    //===================装备菜单 宏定义 结束=====================================

    private static final int XY_MENU_WIDTH = 82;
    /**
     * Target width of the equipment list that slides in from the right; paint_ArmingSet_Arm_List
     * grows ui_menu.w toward it, and the touch handler uses it to find the list's left edge.
     */
    private static final int XY_ARMINGLIST_WIDTH = 82;
    /**
     * Target for ui_menu.w while the nearby player or NPC list slides in from the right edge in
     * paintMapUi_playlist.
     */
    private static final int XY_PLAYERLIST_WIDTH = 81;


    //===================显示信息 宏定义 开始=====================================
    private static  int xy_ui_info_h = 0;
    /**
     * xy_ui_info_h and xy_ui_info_cloud_h hold the animated heights of the character info panel
     * and of its cloud strip. paintMapUi_Userinfo grows them toward XY_INFO_AREA_HIGH and
     * XY_INFO_CLOUD_HIGH, and xy_init_UI_UserInfo sets both back to 0 so the panel drops in again.
     */
    private static  int xy_ui_info_cloud_h = 0;
    private static final int XY_INFO_AREA_HIGH			= 208;
    private static final int XY_INFO_CLOUD_HIGH 		= 26;
    private static final int XY_INFO_BLOOD_WIDTH		= 65;
    /**
     * Starting value given to xy_page_sel_area.cloud_x whenever the server-list selection changes;
     * the server screen then slides the cloud from here toward 120.
     */
    private static final int XY_SELAREA_CLOUD_X		= 70;

    //===================显示信息 宏定义 结束=====================================

    private static int xy_sel_index2 = 0;
    /**
     * Final height of the NPC dialog box; print_npc_dialog grows npcDialog.h toward it before any
     * text is drawn.
     */
    private static final int XY_NPC_DIALOG_HIGH 		= 150;
    /**
     * Base id for role-creation portraits and animations; the 18 choices use ids create_Role_img+0
     * through create_Role_img+17, indexed by xy_sel_index.
     */
    private static final int create_Role_img = 2000001;


    //===================对话选择框 宏定义 开始=====================================
    private static final int XY_USER_INFO_PAGE_ITEM_MAX_COUNT 			= 6; //一页显示最大值 用户信息页面
    /**
     * Hit rectangles for chat-list links, rebuilt by print_Chat_List_all on each full repaint. An
     * index below 100 is the sender name of chatRoom.item[index]; index+100 marks the attachment
     * description of that item. The first slot with x1 of 0 ends the used part of the table.
     */
    private static page_item_Point xy_page_points[] = page_item_Point.createBeanArray(128);
    //===================对话选择框 宏定义 结束=====================================

    /********************************************************************
     *	这里开始的代码用于制作地图
     *	各个界面UI
     *********************************************************************/

		private static void xy_drawRect_cl(int tx, int x, int y,  int w, int h,  int color)
		{
			// Clips a rectangle at tx on its left side: nothing is drawn when tx lies past the
			// right edge, the full rectangle when tx is at or left of x, otherwise only the part
			// from tx onward. For example tx 10, x 4 and w 20 draw from x 10 with width 14.
			if(tx > x + w)
			{
				return;
			}
			else if(tx <= x)
			{
				xy_drawRect(x,y,w,h,color);
			}
			else
			{
				xy_drawRect(tx,y,w-(tx-x),h,color);
			}
		}
		//绘制循环图片,bmpid图片,x,y位置,w,h区域,img_w,img_h图片size,timer-绘制循环图片开始位置,dtype显示类型
		protected final static void xy_draw_img_roll(int bmpid,int x,int y,int w,int h,int img_w,int img_h,int timer,int dtype)
		{
			// Tiles a scrolling image across width w. A timer larger than img_w is reduced modulo
			// img_w, the first tile is drawn from source x timer so the strip looks shifted, then
			// whole tiles follow and the last is cut to fit. With img_w 86, w 240 and timer 100
			// the shift is 14, so the tiles are 72, 86 and 82 px wide.
			int t_x = x;
			if(timer > img_w)
			{
				timer = timer % img_w;
			}
			if(timer!=0)
			{
		 		 img_DrawTransMap(bmpid,x,y,img_w-timer,h,dtype,timer, 0);
				 t_x += img_w-timer;
			}
			// Each pass places one whole tile or, for the last one, only the part that still fits
			// before x+w.
			while(t_x < x + w)
			{
				  if(t_x + img_w < x + w)
				  	  img_DrawTransMap(bmpid,t_x,y,img_w,h,dtype,0, 0);
				  else
				  	  img_DrawTransMap(bmpid,t_x,y,x+w-t_x,h,dtype,0, 0);
				  t_x += img_w;
			}
		}
		//绘制流光背景
		private static void draw_lx_color_roll(int x,int y,int size,int bColor)
		{
			// Draws a pulsing diamond of concentric rings around (x,y), used to mark the chosen
			// portrait on the role-create screen. Ring j joins the four points at distance j on
			// the axes, and each ring is one step dimmer than the one inside it.
			int b = 0;
			// t is the brightness drop per ring: for size 36 it is 400/37 = 10, so 18 rings fade
			// from tb in steps of 10.
			int t = 400/(size+1);//case单次右下滑入渐变效果
			int h = size/2;
			mr_colourSt colorSt = getColorSt(colorStTemp,bColor);
			int tb;

			// Guards against a zero step, which happens once size exceeds 399.
			if(t==0)
				t = 1;
			// tb ramps 100, 120, ..., 240 over phases 0..7 of xiyou_update%15 and back 240, ...,
			// 120 over phases 8..14, giving a 15-frame pulse.
			if(xiyou_update % 15 < 8)
				tb = xiyou_update % 15 * 20 + 100;
			else
				tb = (15 - xiyou_update % 15) * 20 + 100;


			//case菱形渐变
			for(int j=0;j<h;j++)
	        {//右 上->下
        		// b only changes while it stays positive, so rings beyond the fade keep the last
        		// positive brightness rather than going to zero or below.
        		if(tb - j * t >0)
        			b = tb - j* t;
				int color = getColorValue2(
				colorSt.r != 0 ?  b : 250,
				colorSt.g != 0 ? 250 - b : 0,
				colorSt.b != 0 ?  b : 0);
	        	// Four lines per ring form a diamond of radius j; the inner rings are drawn first
	        	// and the outer ones around them.
	        	xy_drawLine(x - j,y,x,y- j,color);//左上
	        	xy_drawLine(x + j,y,x,y- j,color);//右上
	        	xy_drawLine(x + j,y,x,y+ j,color);//右下
	        	xy_drawLine(x - j,y,x,y+ j,color);//左下
	        }
		}


	/**
	 * Fills a vertical gradient from color at the top to color2 at the bottom, one horizontal line
	 * per row, clipped to rect. Channels are held with three fractional bits so the per-row step
	 * keeps precision: with a channel going from 0 to 250 over h 91 the step is 2000/91 = 21
	 * units, about 2.6 colour steps per row. h must not be zero, since it divides each channel
	 * difference.
	 */
	protected static final void draw_rect_color_V_inRect(
													Rect rect,
													int x,int y,int w,int h,
													int color,int color2)
	{
        // The two lookups fill different scratch structs, colorStTemp and colorStTemp2, so both
        // end colours are held at the same time.
        mr_colourSt colorSt = getColorSt(colorStTemp,color);
        mr_colourSt colorSt2 = getColorSt(colorStTemp2,color2);

        int r = colorSt.r;
        int g = colorSt.g;
        int b = colorSt.b;

        int r2 = colorSt2.r;
        int g2 = colorSt2.g;
        int b2 = colorSt2.b;

        // Scaling by 8 gives the three fractional bits; the draw call shifts each channel back by
        // 3.
        int rr = r << 3;
        int gg = g << 3;
        int bb = b << 3;

        // Per-row step in the scaled units, positive toward a brighter color2 and negative toward
        // a darker one; integer division drops the remainder, so the bottom row can end slightly
        // short of color2.
        int r_t = ((r2 << 3 ) - rr)/h;
        int g_t = ((g2 << 3 ) - gg)/h;
        int b_t = ((b2 << 3 ) - bb)/h;

        // Horizontal clip: a start left of rect.x trims the width and moves x to the edge; an end
        // past the right edge trims w.
        if(x < rect.x)
        {
        	w -= rect.x - x;
        	x=rect.x;
        }

        if(x+w >rect.x + rect.w)
        	w = rect.x + rect.w - x;

        for(int j=0;j<h;j++)
        {
        	// The step is added before the row is drawn, so the first row is already one step away
        	// from color.
        	rr += r_t;
        	gg += g_t;
        	bb += b_t;

        	// Rows above the rect are skipped but still advance the gradient, so the visible part
        	// keeps the colours it would have unclipped; the first row below the rect ends the
        	// loop.
        	if( (y+j) <rect.y)
        		continue;
        	if( (y+j) >rect.y + rect.h)
        		break;

        	mrc_drawLine(x,y+j,x+w,y+j,rr >> 3,gg >> 3,bb >> 3);
        }
	}


	/**
	 * Vertical gradient clipped to screenRect2, used by callers that have no window of their own
	 * to clip to.
	 */
	protected final static void draw_rect_color_V(int x,int y,int w,int h,int color,int color2)
	{
		 draw_rect_color_V_inRect(screenRect2,x,y,w,h,color,color2);
	}

     //isHorizontal为true时横向渐变,否则竖向渐变
     private static void draw_rect_color_roll_ALL( int x,int y,int w,int h,int color,int update,int Attenuation,boolean isHorizontal)
     {
         // Paints a pulsing highlight bar. Brightness tb follows the same 15-frame ramp as
         // draw_lx_color_roll, taken from update%1024. In horizontal mode a centre column is drawn
         // and pairs of columns spread to both sides, each t dimmer; in vertical mode rows are
         // stacked upward from the bottom edge. A channel is lit only where the base colour has
         // that channel non-zero.
         mr_colourSt colorSt = getColorSt(colorStTemp,color);
         int br = colorSt.r;
         int bg = colorSt.g;
         int bb = colorSt.b;
         int b = 0;
         // Drop per column or row; with Attenuation 390 and w 77 it is 390/78 = 5, so at peak
         // brightness the column 37 px from the centre is 240-185 = 55.
         int t = Attenuation/(w + 1);//case单次右下滑入渐变效果
         int end = h;
		 int refresh = update%1024;

         if(t==0)
             t = 1;
         int tb;
         if(refresh % 15 < 8)
             tb = refresh % 15 * 20 + 100;
         else
             tb = (15 - refresh % 15) * 20 + 100;


         // Horizontal mode spreads from the centre column, so only w/2 steps are needed; vertical
         // mode covers all h rows.
         if(isHorizontal)
         {
         	end = w/2;
             mrc_drawLine(w/2 + x,y,x + w/2,y + h,br != 0 ?  tb : 0,bg != 0 ?  tb : 0,bb != 0 ?  tb : 0);
         }

         //case菱形渐变
         for(int j=0;j<end;j++)
         {//右 上->下
             // As in the diamond, b holds its last positive value once the fade would go to zero
             // or below.
             if(tb - j * t >0)
                 b = tb - j* t;
             if(isHorizontal)
             {
                 mrc_drawLine(w/2 + x + j, y, w/2 + x + j, y + h,br != 0 ? b : 0,bg != 0 ? b : 0,bb != 0 ? b : 0);//横向渐变
                  mrc_drawLine(w/2 + x - j, y, w/2 + x - j, y + h,br != 0 ? b : 0,bg != 0 ? b : 0,bb != 0 ? b : 0);//横向渐变
             }
             else
                 mrc_drawLine(x, y + h-j, x + w, y + h-j, br != 0 ? b : 0, bg != 0 ? b : 0, bb != 0 ? b : 0);//竖向渐变

         }
     }

     //颜色渐变，先亮--->变暗--->然后循环
     private static void draw_rect_color_roll(int x,int y,int w,int h,int color)
     {
         // Standard selection bar used by menus, lists and buttons: horizontal spread from the
         // centre, attenuation 390, and the global frame counter xiyou_update as the pulse clock.
         draw_rect_color_roll_ALL(x,y,w,h,color,xiyou_update,390,true);
     }
	 /**
	  * Same bar as draw_rect_color_roll, but the caller supplies the pulse counter, so a highlight
	  * can run on its own clock.
	  */
	 protected final static void draw_rect_color_roll_update(int x,int y,int w,int h,int color,int update)
     {
         draw_rect_color_roll_ALL(x,y,w,h,color,update,390,true);
     }

     //打印线段x,y,w长度,sy,图片y
	 private static void paint_info_line(int x,int y,int w,int sy)
	 {
		// Lines wider than 100 px get a double-line base between the two 50 px ornament ends;
		// narrower ones show only the ornaments. sy picks the source row in BMP_XIYOU_INFO_LINE,
		// and the right ornament uses transform 256, the value this file labels as a flip.
		if(w > 100)
            paint_double_line(x+50,y,x+w-50,y,1,0x61D1D1,0x87FFFC);//分割线基底
        img_DrawTransMap(BMP_XIYOU_INFO_LINE, x, y, 50, 2,0,0, sy);//花纹
        img_DrawTransMap(BMP_XIYOU_INFO_LINE, x+w-50, y, 50, 2,256,0, sy);//翻转花纹
	 }
	 //打印边框线
	 private static void paint_arror_line(int x,int y,int w)
	 {
        // Three stacked double lines form a 5 px band from x to x+w-42, then the 42x6 end pieces
        // from BMP_XIYOU_MENU_B are drawn at both ends, the right one flipped. w should be at
        // least 42 for the band to have any length.
        int x2 = x+w-42;
        paint_double_line(x,y+0,x2,y+0,1,0x151C1F,0x9CD1E5);//顶部线
        paint_double_line(x,y+2,x2,y+2,1,0x56727F,0x3A4B52);//中间线
		paint_double_line(x,y+4,x2,y+4,1,0x0E1214,0x1C2528);//底部线
        img_DrawTransMap(BMP_XIYOU_MENU_B, x, y, 42, 6,0,0, 0);//左端花纹
        img_DrawTransMap(BMP_XIYOU_MENU_B, x2, y, 42, 6,256,0, 0);//右端花纹 翻转
	 }

     /**
      * Fills a panel and caps it with the ornamented band at its top and again 6 px above its
      * bottom, so h must be at least 6 for the two bands not to cross.
      */
     private static void paint_arror_rect(int x,int y,int w,int h,int color)
	 {
        xy_drawRect(x, y, w, h,color);

		  paint_arror_line(x,y,w);
        paint_arror_line(x,y+h-6,w);
	 }

     //绘制上下方向标,x
	 private static void paint_INFO_JT(int x,int y1,int y2)
	 {
        // Draws the arrow image at y1 and the same image with transform 512 at y2; callers pass
        // the scroll arrow positions at the top and bottom of a list window.
        img_Draw(BMP_XIYOU_INFO_JT, x, y1, 0, 0, 0);//上
        img_Draw(BMP_XIYOU_INFO_JT, x, y2, 512, 0, 0);//下
	 }

     //x,y,w,h绘制位置,w_max菜单宽度
	 private static void paintMapUi_menu_window(int x,int y,int w,int h,int count,final int w_max)
	 {

		// Draws a menu window whose visible width w can be less than its full width w_max while it
		// slides in from the left. tf_sx is the hidden width, and the left corner pieces start at
		// source x tf_sx+1 so the hidden part is cut off. For w 50 and w_max 82, tf_sx is 32, the
		// left pieces are 9 px wide, tf_x2 is 8 and the flipped right pieces are the full 42 px.
		int tf_sx = (w_max - w);
		int tf_sx2 = 42 - w;
		int tf_x2 = w-42;
		// b_y is where the 20 px bottom piece starts; the top piece is 27 px (13+14), which leaves
		// h-47 px for the side strips.
		int b_y = y + h - (7 + 13);


		// Both values are clamped at 0 so a window narrower than 42 px draws its right pieces from
		// the left edge without negative offsets.
		if(tf_sx2 < 0)
			tf_sx2 = 0;
		if(tf_x2 < 0)
			tf_x2 = 0;



		// The left pieces appear only once more than 42 px is showing; until then only the flipped
		// right end is visible.
		if(w > 42)
		{
			img_DrawTransMap(BMP_XIYOU_MENU_B, x, y, 42-(tf_sx+1), 13+14, 0, tf_sx+1, 0);//顶部
			img_DrawTransMap(BMP_XIYOU_MENU_B, x, b_y, 42-(tf_sx+1), 7+13, 0, tf_sx+1, 13+14);//底部

		}
		//翻转
		img_DrawTransMap(BMP_XIYOU_MENU_B, x+tf_x2, y, 42-tf_sx2, 13+14, 256, 0, 0);//顶部
		img_DrawTransMap(BMP_XIYOU_MENU_B, x+tf_x2, b_y, 42-tf_sx2, 7+13, 256, 0, 13+14);//底部

		// Four vertical strips form the body: a 2 px light border at each side, a dark w_max-4 px
		// fill between them and a 1 px shadow at the far right. Each starts where it would sit in
		// a full-width window shifted left by w_max-w, and xy_drawRect_cl with tx = x drops
		// whatever lies left of the window's visible edge.
		xy_drawRect_cl(x,x-(w_max-w),y+13+14,2,h-(7+13+13+14),0xB7C1B9);
		xy_drawRect_cl(x,x+2-(w_max-w),y+13+14,w_max-4,h-(7+13+13+14),0x212B30);
		xy_drawRect_cl(x,x+w_max-3-(w_max-w),y+13+14,2,h-(7+13+13+14),0xB7C1B9);
		xy_drawRect_cl(x,x+w_max-1-(w_max-w),y+13+14,1,h-(7+13+13+14),0x1C2528);
	 }
		 //绘制菜单选中项绘制,index菜单位置,此处x坐标,y y坐标,Rect菜单区域,timer频率
		 private static void paintMapUi_menu_item(int index,int x,int y,int w,int h,Rect rect,int timer)
		 {

		   // Draws the highlighted entry: the pulsing bar, a 17 px double line at its top, then
		   // the name twice, once offset by one pixel in colour 0 as a shadow and once in gold, or
		   // grey for entries of type 99.
		   draw_rect_color_roll(x+2,y+1,82- (2+2+2),16,0xf0);//选中绘制渐变带
			paint_double_line(x+2,y,x+82-4,y,17,0x777777,0x777777);

		   xy_drawTextLeftRect(ui_menu.menus[index].name,x+13+3,y+4,rect,0);//菜单文字显示

		   xy_drawTextLeftRect(ui_menu.menus[index].name,x+13+2,y+3,rect,ui_menu.menus[index].type != 99  ? 0xFAC000 : 0x777777);//菜单文字显示

		   // An actID of 0 marks an entry that opens a second level instead of sending a request
		   // (see xy_MENU_SEL), so it gets an arrow at the right edge.
		   if( ui_menu.menus[index].sendData.actID == 0)
		   {
		    		img_DrawTrans(BMP_XIYOU_INFO_JT2,x+82-11,y+5,0,0,0);
		   }


		 }

         /**
          * Draws an entry's name in a colour chosen by its type: 1 red, 2 yellow, 3 blue, 99 grey
          * for disabled, any other value white. A null entry or name is skipped so unused slots
          * draw nothing.
          */
         private static void paintMapUi_MenuTxt(Xy_Menu menu, int x, int y, Rect rect){
             if(menu == null || menu.name == null)
                 return;
             int color = 0xffffff;
             switch (menu.type){
                 case 1:
                     color = 0xFA6464;
                     break;
                 case 2:
                     color = 0xFAFA64;
                     break;
                 case 3:
                     color = 0x6464FA;
                     break;
                 case 99:
                     color = 0x646464;
                     break;
             }
             xy_drawTextLeftRect(menu.name,x,y,rect,color);
         }

		 /**
		  * Repaints the whole menu in its final position. If prt_map was set by closing the
		  * submenu, the map is redrawn first with xiyou_reFresh forced to 200 so the old second
		  * window is erased. The first-level window sits on chatRoom.AREA_Y and is sized by the
		  * count of entries with p_id 0; when lay is above 1 the second window is drawn at lay2_y
		  * one menu width to the right. Labels go into both windows, then the highlight is drawn
		  * on the selected entry of the active level.
		  */
		 private static void paintMapUi_menu_All()
		 {
			final int text_c_x_offset = 12;
			int p1_count = 0;
            // t_x is the left edge of the active level's window: 0 for the top level and 82 for
            // the second.
            int t_x = (ui_menu.lay - 1) * XY_MENU_WIDTH;
             int i;
            if(ui_menu.prt_map != 0)
			{
				xiyou_reFresh = 200;
				map_paint();//重新绘制地图
				xiyou_reFresh = 0;
				ui_menu.prt_map = 0;
			}

			if(ui_menu.lay >1)
            	paintMapUi_menu_window(t_x,ui_menu.lay2_y, XY_MENU_WIDTH ,XY_MENU_ITEM_HIGH * ui_menu.count_lay + XY_MENU_HEAD_HIGH + XY_MENU_FOOT_HIGH, ui_menu.count_lay, XY_MENU_WIDTH);//第二层菜单渲染

             //计算第一层菜单项数
             for(i = 0; i< ui_menu.count ; i++)
                 if(ui_menu.menus[i].p_id == 0)
                     p1_count++;
            // The first-level window is anchored so its bottom meets chatRoom.AREA_Y; with five
            // top entries it starts 7+25+105 = 137 px above it.
            int t_y1 = chatRoom.AREA_Y -  XY_MENU_FOOT_HIGH - XY_MENU_HEAD_HIGH - XY_MENU_ITEM_HIGH * p1_count;
			 //第一层菜单始终显示，菜单底上绘制
			 paintMapUi_menu_window(0,t_y1, XY_MENU_WIDTH ,XY_MENU_ITEM_HIGH * p1_count + XY_MENU_HEAD_HIGH + XY_MENU_FOOT_HIGH, p1_count, XY_MENU_WIDTH);//第一层菜单渲染

		 	//第二层菜单绘制
            if(ui_menu.lay > 1)
            {
                // Second-level entries are taken as a run starting at lay_first_index, as counted
                // by xy_set_menu_count_and_index.
                for(i = ui_menu.lay_first_index; i < ui_menu.lay_first_index + ui_menu.count_lay; i++)
                {
                    paintMapUi_MenuTxt(ui_menu.menus[i], t_x + text_c_x_offset, ui_menu.lay2_y + XY_MENU_HEAD_HIGH + (i-ui_menu.lay_first_index) * XY_MENU_ITEM_HIGH + 3, screenRect);
		   		}
	        }

            //第一层菜单绘制
            for(i = 0; i < p1_count; i++)
            {
                // Top-level entries are read from indices 0..p1_count-1 of ui_menu.menus, so the
                // top-level entries are expected to come first in the array.
                if(ui_menu.menus[i].name != null)
                {
			    	paintMapUi_MenuTxt(ui_menu.menus[i], text_c_x_offset, t_y1 + XY_MENU_HEAD_HIGH + i * XY_MENU_ITEM_HIGH + 3,screenRect);

		    		if( ui_menu.menus[i].sendData.actID == 0)
		    		{
		    			img_DrawTrans(BMP_XIYOU_INFO_JT2,XY_MENU_WIDTH - 11,t_y1 + XY_MENU_HEAD_HIGH + i * XY_MENU_ITEM_HIGH+5,0,0,0);
		    		}
                }
			}

			 //菜单选中项绘制
			 int t_y = chatRoom.AREA_Y - XY_MENU_FOOT_HIGH - XY_MENU_HEAD_HIGH - ui_menu.count_lay * XY_MENU_ITEM_HIGH;
			 Rect rect = null;
			 // On the top level t_y comes from count_lay, which equals the top-level count when p
			 // is 0, so the highlight lines up with the first window; on the second level rows are
			 // measured from lay2_y and relative to lay_first_index.
			 if(ui_menu.p == 0)
			 {

				if(xy_sel_index >=0 && xy_sel_index < ui_menu.count)
			 		paintMapUi_menu_item(xy_sel_index,t_x,t_y+XY_MENU_HEAD_HIGH+xy_sel_index * XY_MENU_ITEM_HIGH,XY_MENU_WIDTH,XY_MENU_ITEM_HIGH,rect,xiyou_timer * 2);
	   		}
	   		else
	   		{
                t_y = ui_menu.lay2_y;
		   		if(xy_sel_index >=0 && xy_sel_index2 < ui_menu.count)
		   			paintMapUi_menu_item(xy_sel_index2,t_x,t_y+XY_MENU_HEAD_HIGH+(xy_sel_index2 - ui_menu.lay_first_index) * XY_MENU_ITEM_HIGH,XY_MENU_WIDTH,XY_MENU_ITEM_HIGH,rect,xiyou_timer);
			}
	 }

		 /**
		  * Animates the menu opening and then redraws only what changes. While ui_menu.w is below
		  * lay*82 it grows by a third of the gap plus 3 each frame, and the sliding window and its
		  * labels are redrawn. The first frame at the target hands over to paintMapUi_menu_All and
		  * sets xy_ui_draw_ok. After that each frame redraws the highlighted entry and, while a
		  * request is pending, blinks its label between white and red.
		  */
		 private static void paintMapUi_menu()
		 {
			final int text_c_x_offset = 12;
			int i;
			int highlightColor = 0xFA5A5A;
			// t_w is the total width of all open levels: 82 for one level and 164 for two.
			int t_w = (ui_menu.lay) * XY_MENU_WIDTH;
            int t_x = (ui_menu.lay - 1) * XY_MENU_WIDTH;
            int t_y = chatRoom.AREA_Y - XY_MENU_FOOT_HIGH - XY_MENU_HEAD_HIGH - ui_menu.count_lay * XY_MENU_ITEM_HIGH;


			Rect rect = new Rect();

			SET_RECT(rect,0,0,SCREEN_WIDTH,SCREEN_HEIGHT);
            if(ui_menu.w != t_w)
			{
                if(ui_menu.w < t_w)
			{
					  // Easing step: from 0 toward 82 the widths go 30, 50, 63, 72, 78, 82, so the
					  // menu opens in six frames.
					  ui_menu.w += (t_w - ui_menu.w)/3 + 3;	/*加一定延时，才有打开菜单的效果**/
                	if(ui_menu.w >t_w)
						ui_menu.w = t_w;

					if(ui_menu.p == 0)
					{

						// The first-level window is drawn at x = w - t_w, negative while sliding,
						// so it enters from the left edge.
						paintMapUi_menu_window(ui_menu.w-t_w,t_y,XY_MENU_WIDTH,XY_MENU_ITEM_HIGH * ui_menu.count_lay + XY_MENU_HEAD_HIGH + XY_MENU_FOOT_HIGH, ui_menu.count_lay, XY_MENU_WIDTH);

						for(i = 0; i < ui_menu.count_lay; i++)
						{

                            paintMapUi_MenuTxt(ui_menu.menus[i], ui_menu.w - XY_MENU_WIDTH + text_c_x_offset, t_y + XY_MENU_HEAD_HIGH + i * XY_MENU_ITEM_HIGH  + 3,rect);
						}

			   	   }
				   else
				   {
                      t_y = ui_menu.lay2_y;

					  // The second window's visible width is how far w has grown past the first
					  // window, w - t_w + 82, and its labels are clipped from x 82 so they do not
					  // spill over the first window.
					  paintMapUi_menu_window(t_x,t_y,ui_menu.w-t_w+XY_MENU_WIDTH,XY_MENU_ITEM_HIGH * ui_menu.count_lay + XY_MENU_HEAD_HIGH + XY_MENU_FOOT_HIGH, ui_menu.count_lay, XY_MENU_WIDTH);

					  SET_RECT(rect,  XY_MENU_WIDTH,0,SCREEN_WIDTH,SCREEN_HEIGHT);
					  for(i = ui_menu.lay_first_index; i < ui_menu.lay_first_index + ui_menu.count_lay; i++)
					  {
                          paintMapUi_MenuTxt(ui_menu.menus[i], ui_menu.w - XY_MENU_WIDTH + text_c_x_offset, t_y + XY_MENU_HEAD_HIGH + (i-ui_menu.lay_first_index) * XY_MENU_ITEM_HIGH + 3,rect);
                	 }
				   }
			 }
			 else if(ui_menu.w >= t_w && !xy_ui_draw_ok)
			 {
			 		/*说明绘制完毕
			 		 *1.绘制菜单栏背景
			 		 *2.绘制菜单文字
			 		 */
			 		ui_menu.w = t_w;
					paintMapUi_menu_All();
					xy_ui_draw_ok = true;

			 }
			}//菜单展开时

			else
			{
				if(ui_menu.p == 0)
				{

					if(xy_sel_index >=0 && xy_sel_index < ui_menu.count)
			 			paintMapUi_menu_item(xy_sel_index,t_x,t_y+XY_MENU_HEAD_HIGH+xy_sel_index * XY_MENU_ITEM_HIGH,XY_MENU_WIDTH,XY_MENU_ITEM_HIGH,rect,xiyou_timer * 2);
		   		}
		   		else
		   		{
                    t_y = ui_menu.lay2_y;
			   		if(xy_sel_index >=0 && xy_sel_index2 < ui_menu.count)
			   			paintMapUi_menu_item(xy_sel_index2,t_x,t_y+XY_MENU_HEAD_HIGH+(xy_sel_index2 - ui_menu.lay_first_index) * XY_MENU_ITEM_HIGH,XY_MENU_WIDTH,XY_MENU_ITEM_HIGH,rect,xiyou_timer);
				}

				//刷新菜单文字选中项效果
				if(xy_ui_draw_ok && xiyou_net_wait && xy_sel_index >=0 && xy_sel_index < 40 )
				{
					// Blinks the selected label while a request is outstanding: odd timer frames
					// show the highlight colour and even frames white.
					if(ui_menu.p == 0)
					{

						 if(xy_sel_index >=0 && xy_sel_index < ui_menu.count)
				 	          xy_drawTextLeftRect(ui_menu.menus[xy_sel_index].name,t_x+13+2,t_y+XY_MENU_HEAD_HIGH+xy_sel_index * XY_MENU_ITEM_HIGH+3,rect,xiyou_timer % 2 != 1  ? 0xffffff : highlightColor);
			   		}
			   		else
			   		{
                        t_y = ui_menu.lay2_y;
				   		if(xy_sel_index >=0 && xy_sel_index2 < ui_menu.count)
				   			xy_drawTextLeftRect(ui_menu.menus[xy_sel_index2].name,t_x+13+2,t_y+XY_MENU_HEAD_HIGH+(xy_sel_index2 - ui_menu.lay_first_index) * XY_MENU_ITEM_HIGH+3,rect,xiyou_timer % 2 != 1  ? 0xffffff : highlightColor);
					 }
			 	}
			}

		}

		 //按钮绘制,name按钮名,x,y位置, w按钮
		protected final static void draw_GLN_But_size(String name,int x,int y,int w,int is_sel,int color,int fBGcolor)
     	{
			// Draws a button from image 14, or 15 when selected. Wider than 66 px it uses the 33
			// px left cap, 10 px middle slices from source x 23 and the flipped cap on the right;
			// narrower ones are two flipped halves of w/2 each. For w 84 two slices are drawn, at
			// x+33 and x+43, the second partly under the right cap at x+51. The label is centred
			// at x+w/2.
			int img_id = 14;

			if(is_sel !=0)
				img_id = 15;

			if(w > 66)
			{
				img_Draw(img_id,x,y,0,0,0);
				for(int i = 33;i<w-33;i+=10)
					img_DrawTransMap(img_id, x+i, y, 10, 17,0,23, 0);
				img_Draw(img_id,x+w-33,y,256,0,0);
			}
			else
			{
				img_DrawMap(img_id,x,y,w/2,17,0,0,0);
				img_DrawMap(img_id,x+w/2,y,w/2,17,256,0,0);
			}

			drawTextCenter5(name,x+w/2,y+2,color,fBGcolor);
     	}


    /***获取血槽宽度值**/
    private static int getXP_W(int potinfo_x,int XP_W)
	{
			// Clamps a bar length to the current animation step, so every arm of the diamond grows
			// one pixel per call until it reaches its own length.
			return potinfo_x<= XP_W ? potinfo_x : XP_W;
	}

	/**
	 * Draws one step of the four-point attribute diamond centred on (x,y): hp up, sp down, mp left
	 * and ap right, each arm limited to potinfo_x. potinfo_x rises by one per call while below 42,
	 * so repeated calls draw the diamond growing outward over the lines of earlier steps; once it
	 * reaches 42 the call draws nothing.
	 */
	private static void xy_print_attpot_info(Xy_ATTPOT_INFO attpot_info,int x,int y)
	{
		if(attpot_info.potinfo_x < 42)
		{
			int hp_w = getXP_W(attpot_info.potinfo_x,attpot_info.hp_w);
			int sp_w = getXP_W(attpot_info.potinfo_x,attpot_info.sp_w);
			int mp_w = getXP_W(attpot_info.potinfo_x,attpot_info.mp_w);
			int ap_w = getXP_W(attpot_info.potinfo_x,attpot_info.ap_w);

			//以(x,y)为中心绘制四项属性的菱形
			xy_drawLine(x-mp_w, y, x,   y-hp_w,   0xFAE04F);
			xy_drawLine(x,   y-hp_w, x+ap_w, y,     0xFA9C00);
			xy_drawLine(x,   y+sp_w, x+ap_w, y,     0xEF5400);
			xy_drawLine(x-mp_w, y, x, y+sp_w,     0xFA9C00);

			attpot_info.potinfo_x ++;
		}

	}
	/**
	 * Redraws the diamond in one call after the panel behind it was cleared: it resets potinfo_x
	 * to 0 and replays each step up to the saved value, so the shape matches what the
	 * frame-by-frame animation had reached. For a saved value of 20 it makes 20 calls and leaves
	 * potinfo_x at 20 again.
	 */
	private static void xy_print_attpot_info_flush(Xy_ATTPOT_INFO attpot_info,int x,int y)
	{
			int end = attpot_info.potinfo_x;//保存

			attpot_info.potinfo_x = 0;

			for(int t_x = 0;t_x < end;t_x ++)
			{
				xy_print_attpot_info(attpot_info,x,y);
			}
	}
 	/*********************绘制下标**************************/
 	private static final void paint_Page_p1(int color,int fBGcolor,int xy_page_tit_h,String but_1,String but_2)
 	{
        // Draws the title strip whose height xy_page_tit_h grows toward 26 and the bottom bar that
        // rises with it; the two soft-key labels appear only when the height is exactly 26, 32 px
        // in from each side.
        paintChatB_Line(0,xy_page_tit_h - 26, 26);
		paintChatB_bottom(SCREEN_HEIGHT-xy_page_tit_h + 4);

		if(xy_page_tit_h == 26)
		{
			drawTextCenter9(but_1,32,SCREEN_HEIGHT - 20,color,fBGcolor);
			drawTextCenter9(but_2,SCREEN_WIDTH - 32,SCREEN_HEIGHT - 20,color,fBGcolor);
		}
	}

    //用户属性信息 逻辑刷新
	private static void paint_PagePot_update()
	{
		// Runs after every point change on the attribute page: clears and redraws the unspent
		// points count, repaints the diamond background and labels, recomputes the arm lengths
		// with xy_init_AttPot_IMG_pos and replays the diamond, so it shows the new allocation
		// without waiting for a full repaint.
		xy_drawRect(screen_offx + 79,
					screen_offy_2 + 27,
					40,
					13,
					0x212B30);
		drawNumberLeftB(xy_page_attpot_info.xy_page_pot_att_p,screen_offx + 79,screen_offy_2 + 27,0xFFFFFF);

		//绘制血槽背景
		img_Draw_POT_BG(screen_offx+128, screen_offy_2 + 93);

		xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_POT_HP),screen_offx + 176, screen_offy_2 + 94,0xFF0000);
		xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_POT_SP),screen_offx + 176, screen_offy_2 + 185,0xFF0000);
		xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_POT_MP),screen_offx + 127, screen_offy_2 + 139,0xFF0000);
		xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_POT_AP),screen_offx + 222, screen_offy_2 + 139,0xFF0000);

		xy_init_AttPot_IMG_pos();
		//绘制血槽内容
		xy_print_attpot_info_flush(
				xy_page_attpot_info.attpot_info,
					screen_offx + 182,
				screen_offy_2 + 146);

		return;
	}

	/*************************中间部分用户信息(核心部分)*****************************/

    private static final int[] onlineColor = new int[]{0x969696,0x00FA00,0xFAFA00,0xFA0000};
    /**
     * Top-left corners of the six equipment slots, with index i matching xy_sel_index and
     * profile_id[i]. The touch handler in xy_KeyHandler_ARMINGSET tests its own rectangles near
     * these corners rather than reading the arrays, so moving a slot here means changing those
     * rectangles too.
     */
    private static final int[] armingSetPosX = new int[]{
        screen_offx_2 + 6 ,   screen_offx_2 + 67,   screen_offx_2 + 2,      screen_offx_2 + 37,
            screen_offx_2 + 70,   screen_offx_2 + 35
    };
    private static final int[] armingSetPosY = new int[]{
        screen_offy_4 + 42,   screen_offy_4 + 66,   screen_offy_4 + 79,   screen_offy_4 + 99,    screen_offy_4 + 119,
            screen_offy_4 + 169
    };

	/*用户信息内容 x,y位置和增长高度,text名称*/
	private static final int[] offx={190,9,55,-20,174,124,190,9,55,-20,174,124};
	/**
	 * Start positions and motion codes for the world-map clouds placed by xy_init_WorldMap, which
	 * adds 250 to each y. A dtype of 1..9 moves a cloud right by that many pixels per frame and
	 * draws it with transform 0x100; 11..19 moves it left by dtype%10 pixels and draws it without
	 * that transform.
	 */
	private static final int[] offy={40,77,95,150,188,200,250,270,273,300,330,350};/*文字信息*/
	private static final int[] dtype={11,1,2,1,11,12,11,1,2,1,11,12};/*文字信息 旋转类型*/

	/**
	 * Panel and alternate-row colours for the player info page, picked by page_style in
	 * xy_init_PLAYERINFO_PAGE; paint code tints them with getColorAddColor for the header and
	 * button rows.
	 */
	private static final int[] bg_color = new int[]{0x000000,0x2A2A2A,0x000236,0x340034,0x053B00,0x07373A,
	0x522B00,0x5A0909,0x4F3F26,0x052628};
	private static final int[] bg_color_line= new int[]{0x404040,0x5F5F5F,0x1F2154,0x664067,0x446C3D,	0x45696B,
	0x7D6040,0x834747,0x726551,0x445C5E};

 	/*MENU UI面板 END*********************************************************/


	public static void paintRoleTypeIcon(int roletype,int x,int y){
		// roletype%10 picks one of three 48x25 class icons stacked 25 px apart in
		// BMP_XIYOU_ROLETYPE_ICON; any other class shows the first icon. Values above 10 also get
		// a small badge whose digit is taken from getNumLength of the whole value.
		int type=roletype%10;
		if(type>=1&&type<=3){
			img_DrawTransMap(BMP_XIYOU_ROLETYPE_ICON , x , y , 48, 25, 0,0, (type*25-25));
			if(roletype>10){
				int Level= getNumLength(roletype);

				img_DrawTrans(BMP_XIYOU_SPEED_BG, x+24, y+8, 0,0, 0);
				// Only a decremented value of 1..9 has a glyph, at 7-pixel steps in image BMP_XIYOU_NUM_S_1.
				Level--;
				if(Level>=1 && Level<=9)
					img_DrawTransMap(BMP_XIYOU_NUM_S_1 , x+24+2 ,y+8+1, 7, 7, 0,Level*7, 0x0);

			}
		}else{
			img_DrawTransMap(BMP_XIYOU_ROLETYPE_ICON , x , y , 48, 25, 0,0, 0);
		}
	}
    /**
     * Draws the header of the player info page: a dark right column, a gradient under the portrait
     * tinted from bg_color_line, the portrait (the gif named by img_id, deleted from the gif store
     * right after drawing, or the default head), the name, class icon and element icon.
     */
    private static void paint_Page_PLAYERINFO_topinfo(){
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

        img_Draw(BMP_XIYOU_HEAD_MR ,screen_offx+5 ,33 , 0,0,0);
       }
        xy_drawTextLeft(xy_page_playerinfo.name, screen_offx+57, 40, 0xffff00);
        paintRoleTypeIcon(xy_page_playerinfo.roletype,screen_offx+58,72);
        paintWUXING(xy_page_playerinfo.wx,screen_offx+109,78);
    }
	/**
	 * Builds a tab background from four w x h pieces of BMP_XIYOU_TAB: the top-left piece with its
	 * 512-transformed copy below, and the piece from source x sx to its right with its copy below,
	 * so the tab is 2w wide and 2h tall.
	 */
	private static void paint_TAB_BG(int x, int y, int w, int h, int sx, int sy){
		img_DrawTransMap(BMP_XIYOU_TAB, x, y, w, h, 0,0, sy);
		img_DrawTransMap(BMP_XIYOU_TAB, x, h+y, w, h, 512,0, sy);

		img_DrawTransMap(BMP_XIYOU_TAB, w+x, y, w, h, 0,sx, sy);
		img_DrawTransMap(BMP_XIYOU_TAB, w+x, h+y,w,  h, 512,sx, sy);

	}
    /**
     * Draws the scrollable lower part of the player info page. Buttons and text lines form one
     * list: first the button rows, four buttons per row, then the text lines, each row 16 px tall
     * from y 148, with top_line as the first visible row. A scroll bar and page arrows are added
     * when the list is long.
     */
    protected final static void paint_Page_PLAYERINFO_listinfo(){
        int but_l,tmp_line,sc_line_count,line_index,y,i;
        // Visible rows: on a 480 px screen (480-176)/16 = 19.
        sc_line_count=(SCREEN_HEIGHT-176)/16;

        String tmp=uni_sprintf( XIYOU_LOADSTR( R.string.STR_XY_RT_SZ ) , xy_page_playerinfo.id );

        xy_drawTextLeft( tmp, screen_offx+57, 56, 0xffff00);

        xy_drawTextLeft( XIYOU_LOADSTR( R.string.STR_XY_DJ ), screen_offx+6, 91, 0xffff00);

        drawNumberLeft( xy_page_playerinfo.lvl, screen_offx+36, 91, 0xffff00);

        // online status strings are consecutive resources, one per status
        if(xy_page_playerinfo.online>=0 &&xy_page_playerinfo.online<=3)
            xy_drawTextLeft( XIYOU_LOADSTR( R.string.STR_XY_OL_0+xy_page_playerinfo.online ), screen_offx+88, 94, onlineColor[xy_page_playerinfo.online]);



        paint_TAB_BG(screen_offx+18, 111, 45, 11, 27, 0);
        drawTextCenter(xy_page_playerinfo.title, screen_offx+62, 115, 0xffffff);


         // Button rows round up, so 9 buttons take 3 rows.
         but_l=xy_page_playerinfo.but_count/4+((xy_page_playerinfo.but_count%4!=0)?1:0);
        if(xy_page_playerinfo.but_count>0){
            // Button rows are drawn from top_line, so row top_line sits at y 148; each cell is 58
            // px wide with dividers at 58, 116 and 174.
            for(tmp_line=xy_page_playerinfo.top_line;tmp_line<but_l;tmp_line++){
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

        // Text rows fill the screen slots after the buttons, with line_index-but_l as the text
        // line number. Rows alternate bg_color and bg_color_line, and lines that carry an action
        // show an arrow at x 200.
        if(xy_page_playerinfo.line_count>0)
            for(tmp_line=0;tmp_line<sc_line_count;tmp_line++){
                y=tmp_line*16+148;
                line_index=(tmp_line+xy_page_playerinfo.top_line);

                if(line_index>=but_l){
                    if(tmp_line%2!=0){
                        xy_drawRect(screen_offx+0, y, 240, 16, xy_page_playerinfo.bg_color);
                    }else{
                        xy_drawRect(screen_offx+0, y, 240, 16, xy_page_playerinfo.bg_color_line);
                    }
                    if((line_index-but_l)<xy_page_playerinfo.line_count){
                        paintColorText(xy_page_playerinfo.line_nrs[line_index-but_l].nr, xy_page_playerinfo.line_nrs[line_index-but_l].style, screen_offx+20, y+2, screenRect);
                        if(xy_page_playerinfo.line_nrs[line_index-but_l].sendData.actID>0){
                            img_DrawTrans(BMP_XIYOU_INFO_JT2 , screen_offx+200 , y+4 , 256, 0, 0);
                        }
                    }
                }
            }
        // scroll bar
        if((xy_page_playerinfo.line_count)>=(sc_line_count-but_l)){
            int r_y=((SCREEN_HEIGHT-203)*xy_page_playerinfo.top_line/(xy_page_playerinfo.line_count+but_l))+160;
            int r_h=(SCREEN_HEIGHT-203)*sc_line_count/(xy_page_playerinfo.line_count+but_l);

            int offx=screen_offx+231;
            if(r_y>(SCREEN_HEIGHT-43-r_h))
                r_y=SCREEN_HEIGHT-43-r_h;

            xy_drawRect(offx, 160, 9, SCREEN_HEIGHT-203, 0);

            img_DrawMap(BMP_XIYOU_SCROLL, offx, 160-13, 9, 13, 0, 0, 0);
            img_DrawMap(BMP_XIYOU_SCROLL, offx, SCREEN_HEIGHT-43, 9, 13, 512, 0, 0);

            // A thumb taller than 44 px is built from 22 px end caps and 5 px middle slices; a
            // shorter one is two halves.
            if(r_h>22*2){
                int H=r_h-22*2;
                for(int ii=0;ii<(H/5+1);ii++){
                    img_DrawMap(BMP_XIYOU_SCROLL, offx, r_y+22+ii*5, 9, 5, 0, 0, 30);
                }
                img_DrawMap(BMP_XIYOU_SCROLL, offx, r_y, 9, 22, 0, 0, 13);
                img_DrawMap(BMP_XIYOU_SCROLL, offx, r_y+r_h-22, 9, 22, 512, 0, 13);
            }else{
                img_DrawMap(BMP_XIYOU_SCROLL, offx, r_y, 9, r_h/2, 0, 0, 13);
                img_DrawMap(BMP_XIYOU_SCROLL, offx, r_y+r_h-r_h/2, 9, r_h/2, 512, 0, 13);
            }

            img_DrawTransMap( BMP_XIYOU_ARROW_1 , SCREEN_CENTRE_X-34 , SCREEN_HEIGHT-30+8+4 , 32 , 10 , 0 , 0 , 10 );
            img_DrawTransMap( BMP_XIYOU_ARROW_1 , SCREEN_CENTRE_X+2 ,  SCREEN_HEIGHT-30+8+4 , 32 , 10 , 1024 , 0 , 10 );
        }
    }
    /**
     * Places the four attribute labels around the diamond. Their x positions include
     * 112-xy_page_potsel_w, so the labels slide in with the diamond background and settle when the
     * width reaches 112.
     */
    private static void paint_POT_HP_SP_MP_AP(){
        xy_drawTextLeft( XIYOU_LOADSTR(R.string.STR_XY_POT_HP), (112-xy_page_playerinfo.xy_page_potsel_w+66)+112+screen_offx, 34, 0xff0000);
        xy_drawTextLeft( XIYOU_LOADSTR(R.string.STR_XY_POT_SP), (112-xy_page_playerinfo.xy_page_potsel_w+66)+112+screen_offx, 123, 0xff0000);
        xy_drawTextLeft( XIYOU_LOADSTR(R.string.STR_XY_POT_MP), (112-xy_page_playerinfo.xy_page_potsel_w+17)+112+screen_offx, 77, 0xff0000);
        xy_drawTextLeft( XIYOU_LOADSTR(R.string.STR_XY_POT_AP), (112-xy_page_playerinfo.xy_page_potsel_w+112)+112+screen_offx, 77, 0xff0000);
    }
    /**
     * Draws the side ornaments on screens at least 320 px wide, then the title and bottom bar. The
     * left soft key reads confirm when the selection is a button (sel_line -1) or a text line with
     * an action, and is blank otherwise.
     */
    private static void paint_Page_PLAYERINFO_P1(int color,int fBGcolor){
        if(SCREEN_WIDTH >= 320)
        for (int ii = 0; ii < 4; ii++) {
            img_Draw(BMP_XIYOU_ARMING_BG ,0 , 26+ii*112 , 0, 0, 0);
            img_Draw(BMP_XIYOU_ARMING_BG ,SCREEN_WIDTH-29 , 26+ii*112 , 256, 0, 0);
        }
        if(xy_page_playerinfo.sel_line!=-1&&(xy_page_playerinfo.sel_line<0||xy_page_playerinfo.line_nrs[xy_page_playerinfo.sel_line].sendData.actID<=0))
            paint_Page_p1(color,fBGcolor,xy_page_playerinfo.xy_page_tit_h, "", XIYOU_LOADSTR(R.string.STR_XY_BACK));
        else 
            paint_Page_p1(color,fBGcolor,xy_page_playerinfo.xy_page_tit_h,XIYOU_LOADSTR(R.string.STR_XY_QD),XIYOU_LOADSTR(R.string.STR_XY_BACK));
    }

    /**
     * Full repaint of the player info page used after the open animation whenever xy_ui_draw_ok
     * has been cleared. The background, header and either the character animation (scr_id above 0)
     * or the diamond frame are drawn only on the first call after xy_init_PLAYERINFO_PAGE, guarded
     * by xy_ui_draw_ok_2. Once the width is 112, the list, diamond, title and selection are drawn
     * on every call.
     */
    protected final static void paint_Page_PLAYERINFO_flush(){
        if(xy_ui_draw_ok_2==0){
            xy_drawRect(SCREEN_CENTRE_X-xy_page_playerinfo.xy_page_bg_w, 0, 2*xy_page_playerinfo.xy_page_bg_w, SCREEN_HEIGHT, 0x212B30);
            paint_Page_PLAYERINFO_topinfo();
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
            paint_Page_PLAYERINFO_listinfo();
            xy_ui_draw_ok=true;
            if(xy_page_playerinfo.scr_id==0){
                xy_print_attpot_info_flush(xy_page_playerinfo.attpot_info,screen_offx+184,86);
            }

            // The title drops in: titinfo_y moves a sixth of the remaining gap plus 1 toward 22
            // and is drawn at titinfo_y-22, so it starts above the top edge.
            xy_page_playerinfo.xy_page_titinfo_y+=(22-xy_page_playerinfo.xy_page_titinfo_y)/6+1;
            if(xy_page_playerinfo.xy_page_titinfo_y>22)
                xy_page_playerinfo.xy_page_titinfo_y=22;
            paintTITLE_NAME(xy_page_playerinfo.page_title,xy_page_playerinfo.xy_page_titinfo_y-22);

            paint_Page_PLAYERINFO_select();
        }

        paint_Page_PLAYERINFO_P1(0xffffff,0);
    }

    /**
     * Per-frame opening animation of the player info page, in stages. The background widens by 20
     * px from the centre until it reaches SCREEN_CENTRE_X, then the title bar grows toward 26,
     * then, once the title is past 20, the attribute area widens toward 112. After that each frame
     * animates the diamond or character, drops the title in and redraws the current selection.
     */
    protected final static void paint_Page_PLAYERINFO(){
        if(xy_page_playerinfo==null)return;
        if(xy_page_playerinfo.xy_page_bg_w<SCREEN_CENTRE_X){
            xy_page_playerinfo.xy_page_bg_w+=20;
            if(xy_page_playerinfo.xy_page_bg_w>SCREEN_CENTRE_X)
                xy_page_playerinfo.xy_page_bg_w=SCREEN_CENTRE_X;
            xy_drawRect(SCREEN_CENTRE_X-xy_page_playerinfo.xy_page_bg_w, 0, 2*xy_page_playerinfo.xy_page_bg_w, SCREEN_HEIGHT, 0x212B30);
        }else if(xy_page_playerinfo.xy_page_tit_h<26){
            // Title bar easing: from 0 it goes 7, 12, 16, 20, 23, 25, 26.
            xy_page_playerinfo.xy_page_tit_h+=(26-xy_page_playerinfo.xy_page_tit_h)/5+2;
            if(xy_page_playerinfo.xy_page_tit_h>26)
                xy_page_playerinfo.xy_page_tit_h=26;
            paint_Page_PLAYERINFO_P1(0xffffff,0);
        }

        // The attribute area starts widening as soon as the title is taller than 20, so this stage
        // overlaps the end of the title animation.
        if(xy_page_playerinfo.xy_page_potsel_w<112&&xy_page_playerinfo.xy_page_tit_h>20){

            if(xy_page_playerinfo.xy_page_potsel_w==0){
                paint_Page_PLAYERINFO_topinfo();
            }
            // Attribute area easing toward 112: from 0 the widths go 33, 57, 75, 89, 99, 107, 112.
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
                        img_Draw(BMP_XIYOU_ARMING_BG ,SCREEN_WIDTH-29 , 26 , 256, 0, 0);
                }
                paint_POT_HP_SP_MP_AP();
            }

            if(xy_page_playerinfo.xy_page_potsel_w==112&&xy_ui_draw_ok==false){
                paint_Page_PLAYERINFO_listinfo();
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
                // Any other negative sel_line means a button is selected; yi is its row relative
                // to the scrolled top and the highlight is drawn only when that row is not above
                // it. Cells are 58 px wide, so button 6 sits in column 2 of row 1.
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
                paint_Page_PLAYERINFO_select();
            }
            
             
        }

    }
    /**
     * Highlights the selected text line at screen row sel_line+but_l-top_line, drawn with the
     * pulsing bar and its text switching to style 0xa on alternate frames while a request waits.
     * Lines with an action also get an arrow and an action label that slide left from
     * xy_page_sel_but_x, which the key handlers reset to 80.
     */
    private static void paint_Page_PLAYERINFO_select(){
        if(xy_page_playerinfo.sel_line>=0){
            int but_l=xy_page_playerinfo.but_count/4+((xy_page_playerinfo.but_count%4!=0)?1:0);
            int top_line=xy_page_playerinfo.top_line;

            int type=xy_page_playerinfo.line_nrs[xy_page_playerinfo.sel_line].style;
            if(top_line<but_l){
                int i=top_line+but_l;
            }
            int y=(xy_page_playerinfo.sel_line-top_line+but_l)*16+148;
            draw_rect_color_roll(screen_offx+0, y+1, 230, 13, 0xff0000);
            if(xiyou_net_wait&&xiyou_timer%2==0)type=0xa;
            paintColorText(xy_page_playerinfo.line_nrs[xy_page_playerinfo.sel_line].nr, type, screen_offx+20, y+2, screenRect);
            if(xy_page_playerinfo.line_nrs[xy_page_playerinfo.sel_line].sendData.actID>0){
                Rect rect=rectTemp2;
                // The target offset is 45 minus the label width, so a 30 px label settles at 15
                // and the arrow stops 165 px from the page edge; each frame covers half the gap
                // plus 2.
                int tx=45-getTextWidth(xy_page_playerinfo.line_nrs[xy_page_playerinfo.sel_line].act_nr);
                if(xy_page_playerinfo.xy_page_sel_but_x>tx)
                    xy_page_playerinfo.xy_page_sel_but_x-=(xy_page_playerinfo.xy_page_sel_but_x-tx)/2+2;

                if(xy_page_playerinfo.xy_page_sel_but_x<tx)
                    xy_page_playerinfo.xy_page_sel_but_x=tx;
                img_DrawTrans(BMP_XIYOU_INFO_JT2 , 150+xy_page_playerinfo.xy_page_sel_but_x+screen_offx , y+4 , 256, 0, 0);
                SET_RECT(rect,screen_offx+0,0,220,SCREEN_HEIGHT);
                String act_nr=xy_page_playerinfo.line_nrs[xy_page_playerinfo.sel_line].act_nr;
                int act_x=150+xy_page_playerinfo.xy_page_sel_but_x+12;
                xy_drawTextLeftRect(act_nr, act_x+screen_offx, y+2, rect,(xiyou_net_wait&&xiyou_timer%2==0)?0x777777:0xffff64);
            }
        }
    }
    /**
     * Static background of the attribute-point page: the lower panel with the diamond frame and
     * its four labels, the stat summary box with its labels (the last only when fj_id is 0), the
     * page caption, the head gif, the name and the class icon. All y positions include
     * screen_offy_2, which shifts the page down on taller screens.
     */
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
        if(xy_page_attpot_info.fj_id==0)
            xy_drawTextLeft( XIYOU_LOADSTR( R.string.STR_XY_FZ ), screen_offx+122, offy+270, 0xffffff);

        xy_drawTextLeft( XIYOU_LOADSTR( R.string.STR_XY_WFPSXD ), screen_offx+8, offy+28, 0xffff00);

        bitmapShowDAC_GIF_ID(xy_page_attpot_info.head_id,screen_offx+128,offy+32);

        drawTextCenterB(xy_page_attpot_info.name, screen_offx+205, offy+37, 0xffee00);
        paintRoleTypeIcon(xy_page_attpot_info.roletype,screen_offx+182,offy+57);
    }    
    /**
     * Draws the two 24x16 buttons of an attribute row, the second w px right of the first and
     * taken from source x 24; isAct selects the source row at y 16 for the active row.
     */
    private static void paintADD_BUT(int x,int y,int w,boolean isAct){
        img_DrawTransMap(BMP_XIYOU_ADD_BUT , x , y , 24 , 16 , 0 , 0 ,isAct?16:0);
        img_DrawTransMap(BMP_XIYOU_ADD_BUT , x+w, y , 24 , 16 , 0 , 24 , isAct?16:0);
    }
    




	/* 装备名称框：底色加白色边框 */
	private static void paint_PageArmingSet_box(int x, int y) {
		// Slot box: a filled 59x15 area with a white frame on the same rectangle;
		// paint_PageArmingSet_name centres the item name inside it.
		xy_drawRect(x + 1, y + 1, 59, 15, 0x4959);
		drawRectXY(x + 1, y + 1, 59, 15, 0xffffff);
	}

	/* 装备信息，为空时显示“无” */
	private static void paint_PageArming_Arming_info(Xy_Arming_info arm_info) {
		// Fills the equipment detail area, or shows the empty text in every field when arm_info is
		// null. It draws the name, level, fz value, kx text, a description wrapped in a 166x70
		// box, socket markers and the item picture. stone is a bit mask with one bit per socket:
		// bit 0 lights the first of three sockets, bit 1 the second and bit 2 the third, so stone
		// 5 lights the first and third.
		if (arm_info == null) {
			xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_WU), 50, screen_offy_2 + 205, 0xffff00);
			xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_WU2), 50, screen_offy_2 + 223, 0xffffff);
			xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_WU2), 149, screen_offy_2 + 223, 0xffffff);
			xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_WU2), 50, screen_offy_2 + 242, 0xffffff);
			xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_WU2), 50, screen_offy_2 + 261, 0xffffff);
		} else {
			// rectTemp is a shared scratch rectangle, so it is set again right before each clipped
			// text call.
			Rect rect = rectTemp;
			xy_drawTextLeft(arm_info.name, 50, screen_offy_2 + 205, 0xffff00);
			drawNumberLeft(arm_info.lvl, 50, screen_offy_2 + 219, 0xffffff);
			drawNumberLeft(arm_info.fz, 149, screen_offy_2 + 219, 0xffffff);
			SET_RECT(rect, 50, screen_offy_2 + 218, 120, 70);
			xy_drawTextLeftRect(arm_info.kx, 50, screen_offy_2 + 233, rect, 0xffffff);
			SET_RECT(rect, 5, screen_offy_2 + 218, 166, 70);
			drawTextLeft(arm_info.descr, 50, screen_offy_2 + 247, rect, 0xffff00, 2, 0);

			// 已镶嵌的宝石孔
			if ((arm_info.stone & 1) != 0) {
				img_DrawTransMap(BMP_XIYOU_ARMING_STONE, screen_offx + 188, screen_offy_2 + 208, 6, 6, 0, 14, 6);
			}
			if ((arm_info.stone & 2) != 0) {
				img_DrawTransMap(BMP_XIYOU_ARMING_STONE, screen_offx + 204, screen_offy_2 + 208, 6, 6, 0, 14, 6);
			}
			if ((arm_info.stone & 4) != 0) {
				img_DrawTransMap(BMP_XIYOU_ARMING_STONE, screen_offx + 220, screen_offy_2 + 208, 6, 6, 0, 14, 6);
			}
			bitmapShowDAC_GIF_ID(arm_info.pic_id, screen_offx + 175, screen_offy_2 + 225);
			deleteGifDB(arm_info.pic_id);
		}
	}

	private static void paint_PageArmingSet_name(int x, int y, int xy_sel_index) {
		/* 绘制所选位置上的装备名称，没有时显示“无” */
		String name = XIYOU_LOADSTR(R.string.STR_XY_WU);
		// profile_id holds one-based indices into arming_infos: 0 means the slot is empty and 3
		// reads arming_infos[2].
		if (xy_page_arming_set.profile_id[xy_sel_index] >= 1) {
			name = xy_page_arming_set.arming_infos[xy_page_arming_set.profile_id[xy_sel_index] - 1].name;
		}
		drawTextCenter(name, x + 60 / 2, y + 3, 0xffffff);
	}

	private static void paint_HVGA_vignette(boolean border) {
		// On screens 400 px tall or more a logo is drawn near the bottom. With border set and
		// width at least 320, four copies of the ornament run down each side with 11 px filler
		// strips inside them; 2173744 is the panel colour 0x212B30 written in decimal.
		if (SCREEN_HEIGHT >= 400) {
			img_DrawTrans(BMP_XIYOU_LOGO_S, screen_offx + 60, screen_offy + 280,0, 0, 0);
		}
		if (!border || SCREEN_WIDTH < 320) {
			return;
		}
		for (int i = 0; i < 4; i++) {
			img_Draw(BMP_XIYOU_ARMING_BG, 0, 26 + i * 112, 0, 0, 0);
			img_Draw(BMP_XIYOU_ARMING_BG, SCREEN_WIDTH - 29, 26 + i * 112, 0x100,
					0, 0);
		}
		xy_drawRect(29, 26, 11, SCREEN_HEIGHT - 52, 2173744);
		xy_drawRect(SCREEN_WIDTH - 29 - 11, 26, 11, SCREEN_HEIGHT - 52,2173744);
	}

	/**
	 * Draws the left selection panel of the attribute page at its current width (0..119). The
	 * frame and dividers are drawn at every width so they slide in; data appears only when the
	 * panel is fully open: labels, button pairs, totals of confirmed plus pending points, help
	 * text, the selected row's description, the stat summary and the potential type tab. isFlush
	 * colours rows that have pending points; only the animated call (false) sets xy_ui_draw_ok.
	 */
	private static void paint_PagePot_DATA(boolean isFlush) {
		int i;
		int offy = screen_offy_2;
		int col_1 = 0;
		// This local holds the panel's right edge in screen coordinates, while the field of the
		// same name is its width.
		int xy_page_potsel_w = xy_page_attpot_info.xy_page_potsel_w
				+ screen_offx;

		// 背景
		xy_drawRect(screen_offx, offy + 50,
				xy_page_attpot_info.xy_page_potsel_w, 178, 0x131618);
		img_DrawTransMap(BMP_XIYOU_MENU_B, xy_page_potsel_w - 2,
				offy + 25 + 25, 2, 20, 0, 1, 6);
		xy_drawLine(xy_page_potsel_w - 2, offy + 20 + 50, xy_page_potsel_w - 2,
				offy + 88 + 120, 0xabb8af);
		xy_drawLine(xy_page_potsel_w - 1, offy + 20 + 50, xy_page_potsel_w - 1,
				offy + 88 + 120, 0xbbc5bc);
		img_DrawTransMap(BMP_XIYOU_MENU_B, xy_page_potsel_w - 2,
				offy + 25 + 183, 2, 20, 512, 1, 6);

		paint_arror_line(xy_page_potsel_w - 119, offy + 44, 120);

		paint_info_line(xy_page_potsel_w - 119 + 1, offy + 76 + 76, 116, 2);

		xy_drawLine(xy_page_potsel_w - 119 + 5, offy + 177 + 10, xy_page_potsel_w
				- 119 + 110, offy + 177 + 10, 0x9f9f9f);
		xy_drawLine(xy_page_potsel_w - 119 + 6, offy + 178 + 10, xy_page_potsel_w
				- 119 + 111, offy + 178 + 10, 0);

		// 选择框完全展开后才绘制数据
		if (xy_page_attpot_info.xy_page_potsel_w == 119) {
			int colorHP = 0xc8c8c8;
			int colorAP = 0xc8c8c8;
			int colorMP = 0xc8c8c8;
			int colorSP = 0xc8c8c8;

			drawNumberLeftB(xy_page_attpot_info.xy_page_pot_att_p, screen_offx + 79,
					offy + 27, 0xffffff);

			// Each case draws one row label, all in the same grey because col_1 is reset every
			// pass. Rows are 23 px apart: hp at 57, ap at 80, mp at 103, sp at 126.
			for (i = 0; i < 4; i++) {
				col_1 = 0xc8c8c8;

				switch (i) {
				case 0:
					xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_POT_HP), screen_offx + 11,
							offy + 57, col_1);
					continue;

				case 1:
					xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_POT_AP), screen_offx + 11,
							offy + 80, col_1);
					continue;

				case 2:
					xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_POT_MP), screen_offx + 11,
							offy + 103, col_1);
					continue;

				case 3:
					xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_POT_SP), screen_offx + 11,
							offy + 126, col_1);
					continue;
				}
			}

			for (i = 0; i < 4; i++) {
				paintADD_BUT(xy_page_potsel_w - 89, offy + 55 + i * 23, 60,
						false);
			}

			// 有加点的属性用高亮色显示
			if (isFlush) {
				if (xy_page_attpot_info.xy_page_pot_hp_p_add == 0) {
					colorHP = 0xc8c8c8;
				} else {
					colorHP = 0xffff77;
				}
				if (xy_page_attpot_info.xy_page_pot_ap_p_add == 0) {
					colorAP = 0xc8c8c8;
				} else {
					colorAP = 0xffff77;
				}
				if (xy_page_attpot_info.xy_page_pot_mp_p_add == 0) {
					colorMP = 0xc8c8c8;
				} else {
					colorMP = 0xffff77;
				}
				if (xy_page_attpot_info.xy_page_pot_sp_p_add == 0) {
					colorSP = 0xc8c8c8;
				} else {
					colorSP = 0xffff77;
				}
			}
			// Values shown are the confirmed points plus the pending additions, so 10 confirmed
			// and 3 pending read 13.
			drawNumberCenterB(xy_page_attpot_info.xy_page_pot_hp_p
					+ xy_page_attpot_info.xy_page_pot_hp_p_add, screen_offx + 71, offy + 57, colorHP);
			drawNumberCenterB(xy_page_attpot_info.xy_page_pot_ap_p
					+ xy_page_attpot_info.xy_page_pot_ap_p_add, screen_offx + 71, offy + 80, colorAP);
			drawNumberCenterB(xy_page_attpot_info.xy_page_pot_mp_p
					+ xy_page_attpot_info.xy_page_pot_mp_p_add, screen_offx + 71, offy + 103, colorMP);
			drawNumberCenterB(xy_page_attpot_info.xy_page_pot_sp_p
					+ xy_page_attpot_info.xy_page_pot_sp_p_add, screen_offx + 71, offy + 126, colorSP);
			xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_POT_HELP1), screen_offx + 14,
					offy + 158, 0xfa9c00);
			xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_POT_HELP2), screen_offx + 14,
					offy + 172, 0xfa9c00);

			// 当前所选属性的说明
			if(xy_sel_index >= 0 && xy_sel_index <= 3 ){
				Rect rect = rectTemp;
				SET_RECT(rect, screen_offx + 8, offy + 190, 105, 37);
				// Descriptions for rows 0 to 3 sit at consecutive ids starting at STR_XY_POT_HELP_HP.
				drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_POT_HELP_HP + xy_sel_index), rect.x + 6, rect.y , 
						rect, 0xb4b4b4, 2, 0);
			}

			drawNumberLeft(xy_page_attpot_info.xy_page_pot_info_hp, screen_offx + 53,
					offy + 236, 0xffff00);
			drawNumberLeft(xy_page_attpot_info.xy_page_pot_info_ap, screen_offx + 53,
					offy + 252, 0xffff00);
			drawNumberLeft(xy_page_attpot_info.xy_page_pot_info_sp, screen_offx + 53,
					offy + 270, 0xffff00);
			drawNumberLeft(xy_page_attpot_info.xy_page_pot_info_mp,	screen_offx + 164,
					offy + 236, 0xffff00);
			drawNumberLeft(xy_page_attpot_info.xy_page_pot_info_df,	screen_offx + 164,
					offy + 252, 0xffff00);

			if(xy_page_attpot_info.fj_id == 0)
				drawNumberLeft(xy_page_attpot_info.xy_page_pot_info_fz,	screen_offx + 164,
						offy + 270, 0xffff00);

			paint_TAB_BG(screen_offx + 88 + 54, offy + 203, 40, 11, 0x20, 0);
			drawTextCenter(xy_page_attpot_info.pot_type, screen_offx + 88 + 89,
					offy + 209, 0xffff00);

			// paint_PagePot_flush passes true, and xy_Paint_State_ATTPOT sets the flag itself
			// after that call.
			if (!isFlush) {
				xy_ui_draw_ok = true;
			}
		}
	}

	// 人物属性面板
	private static void paint_PagePot_flush() {
		// Full repaint in order: backdrop, side ornaments, title bar with its buttons, caption,
		// static panel, data with pending rows coloured, then the diamond replayed to its current
		// step.
		xy_drawRect(SCREEN_CENTRE_X - xy_page_attpot_info.xy_page_bg_w, 0,
				xy_page_attpot_info.xy_page_bg_w * 2, SCREEN_HEIGHT, 2173744);

		paint_HVGA_vignette(true);

		paint_Page_p1(0xffffff, 0, xy_page_attpot_info.xy_page_tit_h,
				XIYOU_LOADSTR(R.string.STR_XY_QD), XIYOU_LOADSTR(R.string.STR_XY_BACK));

		paintTITLE_NAME(XIYOU_LOADSTR(R.string.STR_XY_FPSXD), xy_page_attpot_info.xy_page_titinfo_y
				- 22);

		paint_PagePot_BG();
		paint_PagePot_DATA(true);
		xy_print_attpot_info_flush(xy_page_attpot_info.attpot_info,
				screen_offx + 6 + 60 + 48 + 68, screen_offy_2 + 166 - 20);
	}

	// 人物属性面板（逐帧展开动画）
	private static void paint_PagePot() {
		// Stage 1 widens the backdrop by 20 px per frame on each side of the centre until it
		// passes 120.
		if (xy_page_attpot_info.xy_page_bg_w < 120) {
			xy_page_attpot_info.xy_page_bg_w += 20;

			if (xy_page_attpot_info.xy_page_bg_w > 120) {
				xy_page_attpot_info.xy_page_bg_w = SCREEN_CENTRE_X;
			}

			xy_drawRect(SCREEN_CENTRE_X - xy_page_attpot_info.xy_page_bg_w, 0,
					xy_page_attpot_info.xy_page_bg_w * 2, SCREEN_HEIGHT, 2173744);
		}

		else if (xy_page_attpot_info.xy_page_tit_h < 26) {
			// Title bar easing toward 26, the same steps as on the player info page.
			xy_page_attpot_info.xy_page_tit_h += ((26 - xy_page_attpot_info.xy_page_tit_h) / 5) + 2;

			if (xy_page_attpot_info.xy_page_tit_h > 26) {
				xy_page_attpot_info.xy_page_tit_h = 26;
			}

			paint_Page_p1(0xffffff, 0, xy_page_attpot_info.xy_page_tit_h,
					XIYOU_LOADSTR(R.string.STR_XY_QD), XIYOU_LOADSTR(R.string.STR_XY_BACK));
		}

		// 绘制选择框
		if (xy_page_attpot_info.xy_page_potsel_w < 119
				&& xy_page_attpot_info.xy_page_tit_h > 20) {
			// The static background is painted once, when the panel starts opening; the panel then
			// slides over it.
			if (xy_page_attpot_info.xy_page_potsel_w == 0) {
				paint_PagePot_BG();
			}

			// Panel easing toward 119: from 0 the widths go 26, 47, 64, 78, 89, 98, 105, 110, 114,
			// 118, 119.
			xy_page_attpot_info.xy_page_potsel_w += ((119 - xy_page_attpot_info.xy_page_potsel_w) / 5) + 3;

			if (xy_page_attpot_info.xy_page_potsel_w > 119) {
				xy_page_attpot_info.xy_page_potsel_w = 119;
			}

			paint_PagePot_DATA(false);

			if (xy_page_attpot_info.xy_page_potsel_w >= 119) {
				paint_HVGA_vignette(true);
				paint_Page_p1(0xffffff, 0, xy_page_attpot_info.xy_page_tit_h,
						XIYOU_LOADSTR(R.string.STR_XY_QD), XIYOU_LOADSTR(R.string.STR_XY_BACK));
			}

			// Repaints the strip left of screen_offx with the panel colour on each frame of the
			// slide.
			xy_drawRect(0, 26, screen_offx, SCREEN_HEIGHT - 52, 2173744);
		}

		else if (xy_page_attpot_info.xy_page_potsel_w >= 119) {
			// Fully open: each frame advances the diamond one step, drops the title in and redraws
			// the selected row.
			xy_print_attpot_info(xy_page_attpot_info.attpot_info,
					screen_offx + 6 + 60 + 48 + 68, screen_offy_2 + 166 - 20);

			if (xy_page_attpot_info.xy_page_titinfo_y < 22) {
				xy_page_attpot_info.xy_page_titinfo_y += ((22 - xy_page_attpot_info.xy_page_titinfo_y) / 6) + 1;

				if (xy_page_attpot_info.xy_page_titinfo_y > 22) {
					xy_page_attpot_info.xy_page_titinfo_y = 22;
				}

				paintTITLE_NAME(XIYOU_LOADSTR(R.string.STR_XY_FPSXD),
						xy_page_attpot_info.xy_page_titinfo_y - 22);
			}

			// 绘制当前项目
			draw_rect_color_roll(screen_offx, screen_offy_2 + 52 + xy_sel_index * 23, 117, 20, 0xff0000);
			paint_double_line(screen_offx, screen_offy_2 + 52 + xy_sel_index * 23, screen_offx + 116, screen_offy_2 + 52 + xy_sel_index * 23, 21, 0, 0);

			// The selected row is redrawn over the highlight: label in white, value in a lighter
			// shade when points are pending, and the active button pair.
			if(xy_sel_index >= 0 && xy_sel_index <= 3 ){
				int position = 0;
				int pot_num = 0;
				int pot_add = 0;
				// These are the y positions of the four rows, the same ones used
				// in paint_PagePot_DATA.
				int row_y[] = { screen_offy_2 + 57,  screen_offy_2 + 80,  screen_offy_2 + 103,  screen_offy_2 + 126};
				int ids[] = {R.string.STR_XY_POT_HP, R.string.STR_XY_POT_AP, R.string.STR_XY_POT_MP, R.string.STR_XY_POT_SP};

				switch (xy_sel_index) {
				case 0:
					position = screen_offx + 11;
					pot_num = xy_page_attpot_info.xy_page_pot_hp_p;
					pot_add = xy_page_attpot_info.xy_page_pot_hp_p_add;
					break;
				case 1:
					position = screen_offx + 11;
					pot_num = xy_page_attpot_info.xy_page_pot_ap_p;
					pot_add = xy_page_attpot_info.xy_page_pot_ap_p_add;

					break;
				case 2:
					position = screen_offx + 11;
					pot_num = xy_page_attpot_info.xy_page_pot_mp_p;
					pot_add = xy_page_attpot_info.xy_page_pot_mp_p_add;

					break;
				case 3:
					position = screen_offx + 11;
					pot_num = xy_page_attpot_info.xy_page_pot_sp_p;
					pot_add = xy_page_attpot_info.xy_page_pot_sp_p_add;

					break;
				}

				xy_drawTextLeft(XIYOU_LOADSTR(ids[xy_sel_index]), position, row_y[xy_sel_index], 0xffffff);
				drawNumberCenterB(pot_num + pot_add, screen_offx + 71, row_y[xy_sel_index], (pot_add == 0) ? 0xc8c8c8 : 0xf8f8c8);
				paintADD_BUT(screen_offx + 30, row_y[xy_sel_index] - 2, 60, true);
			}
		}
	}


	/**
	 * Draws chat text with inline emoticons, wrapping inside rect, and returns the height used:
	 * last line y minus start y, plus one line and 2 px. It returns 0 for null or empty text and
	 * when the text runs past the bottom of rect. Emoticon tags are first rewritten to
	 * two-character codes, then each position's next two characters are compared against the 40
	 * codes loaded from the STR_XY_BQ_1 range, and a match draws a 13 px icon instead of text.
	 */
	public static final int drawTextLeft_with_BQ(String pcText, int x, int y, Rect rect, int color, boolean isLocalText){		
		int ret = 0;
		if(pcText == null) return ret;
		
		boolean isSystemString = true;							//!< 是否是系统字符串
		byte[] szTemp = null;									//!< 非系统字符串
		// 把表情标记替换成两字符的内部编码
		pcText = pcText.replace("[石头]", "#A");
		pcText = pcText.replace("[剪刀]", "#B");
		pcText = pcText.replace("[布]",	"#C");
		pcText = pcText.replace("[1]", "#D");
		pcText = pcText.replace("[2]", "#E");
		pcText = pcText.replace("[3]", "#F");
		pcText = pcText.replace("[4]", "#G");
		pcText = pcText.replace("[5]", "#H");
		pcText = pcText.replace("[6]", "#I");
		
		int iLen = 0;											//!< 文字长度
		int iOffset = 0;
		int lineHeight;
		if (isSystemString){
			//!< 搞到字符串长度	
			iLen = mrc_wstrlen(pcText);
			lineHeight = getStringHeight();
		}else{
			//!< 搞到ASC个数
			szTemp = pcText.getBytes();
			iLen = szTemp.length;
			//!< 搞到行高
			lineHeight = getTextHeight();
		}
		
		// An empty text returns 0; paintMapUi_chatArea treats 0 as the signal to stop listing
		// messages.
		if (iLen <= 0) return ret;
		
		int xx = x, yy = y;										//!< 当前座标
		int iPro;												//!< 本次前进的字符数
		String pcFormat;										//!< 当前字符
		
		for (int i = 0; i < iLen; i += iPro){
			// !< 绘制图档和文字
			iPro = 1;
			pcFormat = null;
			boolean succ = false;	
			
			if (isSystemString){
				//!< 截断字符串
				iOffset = 1;
				// One character per step; when a two-character emoticon matches, the extra ++i
				// skips its second character.
				pcFormat = pcText.substring(i, i + iOffset);
			}else{
				if (szTemp[i] < 0) iPro = 2;
				pcFormat = new String(szTemp, i, iPro);
				iOffset = iPro;
			}
			
			// Stops one short of the end so that substring(i, i + 2) stays in range. The 40
			// candidates are loaded from consecutive ids starting at STR_XY_BQ_1. Matches 30 and up
			// use strip 71; the others use strip 70. Both strips have 13-pixel frames.
			if (i < iLen - 1) {
				String pcFormat2 = pcText.substring(i, i + 2);
				for(int bq_idx = 0; bq_idx < 30 + 10; bq_idx++){ //!<30 ：石头剪刀布，10：数字符
					if (pcFormat2.equals(XIYOU_LOADSTR(R.string.STR_XY_BQ_1 + bq_idx))){
						if (bq_idx >= 30) 	// 绘制数字表情
							img_DrawTransMap(BMP_XIYOU_CHAT_BQ_X, xx, yy - 1, 13, 13, 0, (bq_idx - 30) * 13, 0);
						else			// 绘制石头表情
							img_DrawTransMap(BMP_XIYOU_CHAT_BQ, xx, yy - 1, 13, 13, 0, bq_idx * 13, 0);
						
						xx += 13;
						++i;
						succ = true;
						break;
					}
				}
			}
			
			if (!succ) {
				if (isSystemString){
					// !<绘制文字
					drawString(pcFormat, xx, yy, rect, color, 2);	// 绘制文字
					// !<文字串移
					xx += getStringWidth(pcFormat);									
				}else{
					xy_drawTextLeftRect(pcFormat, xx, yy, rect, color);	// 绘制文字
					xx += getTextWidth(pcFormat, 0);									
				}
			}
			
			// 超出右边界时换行，超出底边时停止
			if(xx >= rect.x + rect.w - 12 && i < iLen - 2){
					// Wraps once the pen is within 12 px of the right edge, which leaves room for
					// a 13 px icon, but not when at most two characters remain; running past the
					// bottom returns 0 at once.
					yy += lineHeight;
					xx = rect.x;
					if(yy > rect.y + rect.h) return ret;
			}
		}
		
		// For example, text that wraps once from y 100 with a 14 px line height returns
		// 114-100+14+2 = 30.
		ret = yy - y + lineHeight + 2;
		return ret;
	}
	
	// 物品面板
	protected static final void paint_ArmingSet_Arm_List_All(){
		// Full repaint of the equipment list that slides in from the right edge at width
		// ui_menu.w: frame, slot title, up to five rows from the page index, dividers and scroll
		// arrows. Row 0 is the fixed first entry, shown with the empty text when the list holds no
		// items; rows i above 0 show arming_type_index1[i-1] and skip items whose id is not
		// positive.
		int offy = screen_offy_4;

		paintMapUi_menu_window(SCREEN_WIDTH - ui_menu.w, offy + 26, XY_ARMINGLIST_WIDTH, 183, 1, XY_ARMINGLIST_WIDTH);

		// Titles for indices 0 to 5 sit at consecutive ids starting at STR_XY_ARM_0.
		if(xy_sel_index >= 0 && xy_sel_index <= 5)
			xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_ARM_0 + xy_sel_index), SCREEN_WIDTH - ui_menu.w + 28, offy + 39, 0xffffff);
		
		// 每页最多显示5项，第0项为固定选项
		int k = 0;
		for(int i = xy_page_arming_set.xy_page_arming_type_sel_page_index; i < xy_page_arming_set.xy_page_arming_type_count && i < xy_page_arming_set.xy_page_arming_type_sel_page_index + 5; i++){ 
			if(i == 0){
				String temp = XIYOU_LOADSTR(R.string.STR_XY_ARxX);
				int offx = SCREEN_WIDTH - ui_menu.w + 16;
				
				if(xy_page_arming_set.xy_page_arming_type_count == 1){
					temp = XIYOU_LOADSTR(R.string.STR_XY_WU);
					offx = SCREEN_WIDTH - ui_menu.w + 16 + 20;
				}
				
				xy_drawTextLeft(temp, offx, k * 20 + (offy + 81), (xiyou_net_wait && (xiyou_timer % 2) == 0) ? 0x646464 : 0xffffff);
				k++;
			}else if(xy_page_arming_set.arming_type_index1[i - 1].id > 0){
				xy_drawTextLeft(xy_page_arming_set.arming_type_index1[i - 1].name, SCREEN_WIDTH - ui_menu.w + 10, k * 20+ 81 + offy, 0xffffff);
				k++;
			}
		}

		paint_double_line(SCREEN_WIDTH - ui_menu.w + 2, offy + 58,
				SCREEN_WIDTH -  ui_menu.w + 77, offy + 58, 1, 0x515151, 0);
		paint_double_line(SCREEN_WIDTH - ui_menu.w + 2, offy + 76, 
				SCREEN_WIDTH - ui_menu.w + 77, offy + 76, -1, 0x808282, 0);


		paint_double_line(SCREEN_WIDTH - ui_menu.w + 2, offy + 180, 
				SCREEN_WIDTH - ui_menu.w + 77, offy + 180, 1, 0x515151, 0);
		paint_double_line(SCREEN_WIDTH - ui_menu.w + 2, offy + 198, 
				SCREEN_WIDTH - ui_menu.w + 77, offy + 198, -1, 0x808282, 0);
		paint_INFO_JT(SCREEN_WIDTH - ui_menu.w + 26 , offy + 64, offy + 186);

		if(ui_menu.w == 81 && !xy_ui_draw_ok){
			xy_ui_draw_ok = true;
		}
	}


	
	/**
	 * Once the list is fully open only the selected row is redrawn, with the pulsing bar and gold
	 * lines, blinking grey while a request waits; rows are counted with the same skip rules as
	 * paint_ArmingSet_Arm_List_All so k stays aligned with the full repaint. While opening, w
	 * grows by a third of the gap plus 3 and the full list is repainted.
	 */
	protected static final void paint_ArmingSet_Arm_List() {
		int k;
		int offy = screen_offy_4;
		if (ui_menu.w == XY_ARMINGLIST_WIDTH) {
			k = 0;
			for (int i = xy_page_arming_set.xy_page_arming_type_sel_page_index; i < xy_page_arming_set.xy_page_arming_type_count && i < xy_page_arming_set.xy_page_arming_type_sel_page_index + 5; i++) {
				if (i == 0) {
					if (xy_page_arming_set.xy_page_arming_sel == 0) {
						int offx = SCREEN_WIDTH + 16 - ui_menu.w;
						String temp = XIYOU_LOADSTR(R.string.STR_XY_ARxX);
						draw_rect_color_roll(SCREEN_WIDTH - ui_menu.w + 2, offy + 78 + (k * 20), 77, 16, 0xff0000);
						paint_double_line(SCREEN_WIDTH - ui_menu.w + 2, offy + 77 + (k * 20), SCREEN_WIDTH - ui_menu.w + 78, offy + 77 + (k * 20), 18, 0xfac800, 0xfac800);
						if (xy_page_arming_set.xy_page_arming_type_count == 1) {
							temp = XIYOU_LOADSTR(R.string.STR_XY_WU);
							offx = SCREEN_WIDTH + 16 - ui_menu.w + 20; 
						}
						xy_drawTextLeft(temp, offx, k * 20 + (offy + 81), xiyou_net_wait == true && xiyou_timer % 2 != 0 ? 0x646464 : 0xffffff);
					}
					k++;
				} else if (xy_page_arming_set.arming_type_index1[i - 1].id > 0) {
					if (xy_page_arming_set.xy_page_arming_sel == i) {
						draw_rect_color_roll(SCREEN_WIDTH - ui_menu.w + 2, offy + 78 + (k * 20), 77, 16, 0xff0000);
						paint_double_line(SCREEN_WIDTH - ui_menu.w + 2, offy + 77 + (k * 20), SCREEN_WIDTH - ui_menu.w + 78, offy + 77 + (k * 20), 18, 0xfac800, 0xfac800);
						xy_drawTextLeft(xy_page_arming_set.arming_type_index1[i - 1].name, SCREEN_WIDTH + 10 - ui_menu.w, k * 20 + (offy + 81), xiyou_net_wait == true && xiyou_timer % 2 != 0 ? 0x646464 : 0xffffff);
					}
					k++;
				}
			}
		} else if (ui_menu.w < XY_ARMINGLIST_WIDTH) {
			ui_menu.w += ((XY_ARMINGLIST_WIDTH - ui_menu.w) / 3) + 3;
			if (ui_menu.w > XY_ARMINGLIST_WIDTH) {
				ui_menu.w = XY_ARMINGLIST_WIDTH;
			}
			paint_ArmingSet_Arm_List_All();
		}
	}
	
	private static void paint_PageArmingSet_info_bg() {
		// The character panel is placed from xy_page_potsel_w, so as that value grows toward
		// SCREEN_WIDTH the layered red boxes slide in from the left and the side ornaments move in
		// from the right; at full width the box's right edge sits at SCREEN_WIDTH-screen_offx-3.
		xy_drawRect(0, 28, SCREEN_WIDTH, screen_offy_4 + 167, 0x212b30);
		img_Draw(BMP_XIYOU_ARMING_BG, screen_offx_2 + SCREEN_WIDTH + 35 - xy_page_arming_set.xy_page_potsel_w, screen_offy_4 + 53, 256, 0, 0);
		img_Draw(BMP_XIYOU_ARMING_BG, screen_offx_2 + SCREEN_WIDTH + 64 - xy_page_arming_set.xy_page_potsel_w, screen_offy_4 + 53, 0, 0, 0);
		xy_drawRect(-screen_offx + xy_page_arming_set.xy_page_potsel_w - 103, screen_offy_4 + 32, 100, 155, 0x501000);
		xy_drawRect(-screen_offx + xy_page_arming_set.xy_page_potsel_w - 98, screen_offy_4 + 34, 90, 151, 0x601400);
		xy_drawRect(-screen_offx + xy_page_arming_set.xy_page_potsel_w - 94, screen_offy_4 + 35, 82, 149, 0x801900);
		
		drawRectangle(-screen_offx + xy_page_arming_set.xy_page_potsel_w - 104, screen_offy_4 + 31, 102, 157, RGB2PIXEL565(48, 64, 64));
		drawRectangle(-screen_offx + xy_page_arming_set.xy_page_potsel_w - 105, screen_offy_4 + 30, 104, 159, RGB2PIXEL565(112, 68, 60));
		drawRectangle(-screen_offx + xy_page_arming_set.xy_page_potsel_w - 106, screen_offy_4 + 29, 106, 161, RGB2PIXEL565(208, 168, 160));
		
		img_DrawTransMap(BMP_XIYOU_TAB, -screen_offx + xy_page_arming_set.xy_page_potsel_w - 106, screen_offy_4 + 29, 20, 17, 0, 0, 0);
		img_DrawTransMap(BMP_XIYOU_TAB, -screen_offx + xy_page_arming_set.xy_page_potsel_w - 106, screen_offy_4 + 173, 22, 17, 512, 0, 0);
		img_DrawTransMap(BMP_XIYOU_TAB, -screen_offx + xy_page_arming_set.xy_page_potsel_w - 20, screen_offy_4 + 29, 20, 17, 0, 52, 0);
		img_DrawTransMap(BMP_XIYOU_TAB, -screen_offx + xy_page_arming_set.xy_page_potsel_w - 20, screen_offy_4 + 173, 20, 17, 512, 52, 0);
	}
	
	private static void paint_PageArmingSet_player_info() {
		// Label order HP, MP, AP, SP, DF, FZ at 18 px steps from y 72, matching the number rows
		// drawn by paint_PageArmingSet_flush.
		int[] strIndex = {
			R.string.STR_XY_HP, R.string.STR_XY_MP, R.string.STR_XY_AP, R.string.STR_XY_SP, R.string.STR_XY_DF, R.string.STR_XY_FZ 
		};
		xy_drawTextLeft(xy_page_arming_set.name, screen_offx + 162, screen_offy_4 + 36, 0xffff00);
		paintRoleTypeIcon(xy_page_arming_set.roletype, screen_offx + 80, screen_offy_4 + 32);
		String dj_str = uni_sprintf(XIYOU_LOADSTR(R.string.STR_XY_RT_J), xy_page_arming_set.lvl);
		xy_drawTextLeft(dj_str, screen_offx + 175, screen_offy_4 + 53, 0xffff00);
		for (int i = 0; i < 6; i++) {
			xy_drawTextLeft(XIYOU_LOADSTR(strIndex[i]), screen_offx + 148, screen_offy_4 + 72 + (i * 18), 0xffffff);
		}
		
		// Empty socket frames; paint_PageArming_Arming_info lights them from the stone bits, with
		// each 6 px light 4 px right and 3 px down inside its frame.
		xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_BSK), screen_offx + 144, screen_offy_2 + 205, 0x969696);
		img_DrawTransMap(BMP_XIYOU_ARMING_STONE, screen_offx + 184, screen_offy_2 + 205, 13, 13, 0, 0, 0);
		img_DrawTransMap(BMP_XIYOU_ARMING_STONE, screen_offx + 200, screen_offy_2 + 205, 13, 13, 0, 0, 0);
		img_DrawTransMap(BMP_XIYOU_ARMING_STONE, screen_offx + 216, screen_offy_2 + 205, 13, 13, 0, 0, 0);
		if (xy_sel_index >= 0 && xy_sel_index <= 5) {
			// one string resource per equipment slot, consecutive ids
			xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_ARM_0 + xy_sel_index), 18, screen_offy_2 + 205, 0x969696);
		}
		
		xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_DJ), 18, screen_offy_2 + 219, 0xffffff);
		xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_FZ), 108, screen_offy_2 + 219, 0xffffff);
		xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_XG), 18, screen_offy_2 + 233, 0xffffff);
		xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_JS), 18, screen_offy_2 + 247, 0xffffff);
	}
	
	private static void paint_PageArmingSet_code_3() {
		paintTITLE_NAME(XIYOU_LOADSTR(R.string.STR_XY_WDZB), xy_page_arming_set.xy_page_titinfo_y - 22);
	}
	
	private static void paint_PageArmingSet_flush() {
		// Full repaint of the equipment page. In slot mode the detail area shows the item equipped
		// in the selected slot and the stat totals; in list mode it shows the highlighted list
		// item, or the empty text for row 0.
		xy_drawRect(SCREEN_CENTRE_X - xy_page_arming_set.xy_page_bg_w, 0, xy_page_arming_set.xy_page_bg_w * 2, SCREEN_HEIGHT, 0x212b30);
		paint_HVGA_vignette(false);
		paint_Page_p1(0xffffff, 0, xy_page_arming_set.xy_page_tit_h, XIYOU_LOADSTR(R.string.STR_XY_ZB), XIYOU_LOADSTR(R.string.STR_XY_BACK));    //绘制标题
		paint_PageArmingSet_info_bg();	// 绘制人物信息栏背景
		
		// The detail panel height follows the panel width: potsel_w 200 gives 51 px, and 240 or
		// more gives the full 91.
		int tmp_h = xy_page_arming_set.xy_page_potsel_w - 149;
		if (tmp_h >= 91) {
			tmp_h = 91;
		}
		paint_arror_rect(0, screen_offy_2 + 287 - tmp_h, SCREEN_WIDTH, tmp_h + 6, 0x284142);
		
		paint_PageArmingSet_player_info();	// 绘制人物信息
		paint_PageArmingSet_code_3();	// 绘制标题信息区
		
		for (int i = 0; i < 6; i++) {	// 绘制装备格
			paint_PageArmingSet_box(armingSetPosX[i], armingSetPosY[i]);	// 绘制装备格
			paint_PageArmingSet_name(armingSetPosX[i], armingSetPosY[i], i);	// 绘制装备格名称
		}
		
		if (xy_page_arming_set.xy_page_arming_sel_state == 0) {
			// profile_id 0 means nothing is equipped in the selected slot.
			if (xy_page_arming_set.profile_id[xy_sel_index] == 0) {
				paint_PageArming_Arming_info(null);	// 绘制装备属性
			} else {
				paint_PageArming_Arming_info(xy_page_arming_set.arming_infos[xy_page_arming_set.profile_id[xy_sel_index] - 1]);	// 绘制装备属性
			}
			drawNumberLeft(xy_page_arming_set.xy_page_pot_info_hp, screen_offx + 183, screen_offy_4 + 72, 0xffffff);
			drawNumberLeft(xy_page_arming_set.xy_page_pot_info_mp, screen_offx + 183, screen_offy_4 + 90, 0xffffff);
			drawNumberLeft(xy_page_arming_set.xy_page_pot_info_ap, screen_offx + 183, screen_offy_4 + 108, 0xffffff);
			drawNumberLeft(xy_page_arming_set.xy_page_pot_info_sp, screen_offx + 183, screen_offy_4 + 126, 0xffffff);
			drawNumberLeft(xy_page_arming_set.xy_page_pot_info_df, screen_offx + 183, screen_offy_4 + 144, 0xffffff);
			drawNumberLeft(xy_page_arming_set.xy_page_pot_info_fz, screen_offx + 183, screen_offy_4 + 162, 0xffffff);
		} else {
			// Row 0 of the list is the fixed entry, so list row n reads arming_type_index1[n-1].
			if (xy_page_arming_set.xy_page_arming_sel == 0 || xy_page_arming_set.arming_type_index1 == null) {
				paint_PageArming_Arming_info(null);	// 绘制装备属性
			} else {
				paint_PageArming_Arming_info(xy_page_arming_set.arming_type_index1[xy_page_arming_set.xy_page_arming_sel - 1]);	// 绘制装备属性
			}
		}
	}
	
	/**
	 * Opening animation of the equipment page: the background widens, the title bar grows to 26,
	 * the character panel widens toward SCREEN_WIDTH, the title drops in, and then the six slot
	 * boxes appear one by one as xy_page_scan_y rises to 90. After that each frame redraws the
	 * selected slot with the pulsing highlight.
	 */
	private static void paint_PageArmingSet() {
		if (xy_page_arming_set.xy_page_bg_w < SCREEN_CENTRE_X) {	// 绘制背景
			xy_page_arming_set.xy_page_bg_w += 20;
			if (xy_page_arming_set.xy_page_bg_w > SCREEN_CENTRE_X) {
				xy_page_arming_set.xy_page_bg_w = SCREEN_CENTRE_X;
			}
			xy_drawRect(SCREEN_CENTRE_X - xy_page_arming_set.xy_page_bg_w, 0, xy_page_arming_set.xy_page_bg_w * 2, SCREEN_HEIGHT, 0x212b30);
		} else {	// 绘制标题
			if (xy_page_arming_set.xy_page_tit_h < 26) {
				xy_page_arming_set.xy_page_tit_h += ((26 - xy_page_arming_set.xy_page_tit_h) / 5) + 2;
				if (xy_page_arming_set.xy_page_tit_h > 26) {
					xy_page_arming_set.xy_page_tit_h = 26;
				}
				paint_Page_p1(0xffffff, 0, xy_page_arming_set.xy_page_tit_h, XIYOU_LOADSTR(R.string.STR_XY_ZB), XIYOU_LOADSTR(R.string.STR_XY_BACK));    //绘制标题
			}
		}
		if (xy_page_arming_set.xy_page_potsel_w < SCREEN_WIDTH && xy_page_arming_set.xy_page_tit_h > 20) {	// 人物信息
			// Panel easing: a quarter of the remaining gap plus 5 per frame, clamped at
			// SCREEN_WIDTH; the lower detail panel starts growing once the width passes 149.
			xy_page_arming_set.xy_page_potsel_w += ((SCREEN_WIDTH - xy_page_arming_set.xy_page_potsel_w) / 4) + 5;
			if (xy_page_arming_set.xy_page_potsel_w > SCREEN_WIDTH) {
				xy_page_arming_set.xy_page_potsel_w = SCREEN_WIDTH;
			}
			paint_PageArmingSet_info_bg();	// 绘制人物信息栏背景
			if (xy_page_arming_set.xy_page_potsel_w > 149) {
				int tmp_h = xy_page_arming_set.xy_page_potsel_w - 149;
				if (tmp_h >= 91) {
					tmp_h = 91;
				}
				paint_arror_rect(0, screen_offy_2 + 287 - tmp_h, SCREEN_WIDTH, tmp_h + 6, 0x284142);
			}
			if (xy_page_arming_set.xy_page_potsel_w == SCREEN_WIDTH) {
				paint_PageArmingSet_player_info();	// 绘制人物信息
			}
		} else {
			if (xy_page_arming_set.xy_page_potsel_w == SCREEN_WIDTH) {
				if (xy_page_arming_set.xy_page_titinfo_y < 22) {	// 标题
					xy_page_arming_set.xy_page_titinfo_y += (22 - xy_page_arming_set.xy_page_titinfo_y) / 6 + 1;
					if (xy_page_arming_set.xy_page_titinfo_y > 22) {
						xy_page_arming_set.xy_page_titinfo_y = 22;
					}
					paint_PageArmingSet_code_3();	// 绘制标题信息区
				}
				// scan_y rises by 6 per frame and box (scan_y-30)/10 is drawn from 30 on. Starting
				// from 0 the frames at 30..84 draw boxes 0, 0, 1, 1, 2, 3, 3, 4, 4, 5; the frame
				// reaching 90 draws none, and later frames switch to the highlight.
				if (xy_page_arming_set.xy_page_scan_y < 90) {	// 飞入方块
					xy_page_arming_set.xy_page_scan_y += 6;
					if (xy_page_arming_set.xy_page_scan_y >= 30) {
						int index = (xy_page_arming_set.xy_page_scan_y - 30) / 10;
						if (index < 6) {
							paint_PageArmingSet_box(armingSetPosX[index], armingSetPosY[index]);	// 绘制装备格
						}
					}
				} else {
					if (xy_sel_index >= 0 && xy_sel_index <= 5) {
						draw_rect_color_roll(armingSetPosX[xy_sel_index], armingSetPosY[xy_sel_index] + 1, 61, 14, 0xff0000);
						drawRectXY(armingSetPosX[xy_sel_index] + 1, armingSetPosY[xy_sel_index] + 1, 59, 15, 0xfac800);
						paint_PageArmingSet_name(armingSetPosX[xy_sel_index], armingSetPosY[xy_sel_index], xy_sel_index);	// 绘制装备格名称
					}
				}
			}
		}
	}
	
	/**
	 * Draws the popup menu xyPopup while no message box is open. In state 1 its height eases
	 * toward count*28+5 and, once reached, the rows, dividers and names are drawn and the state
	 * moves to 2. In state 2 the selected row is highlighted and its name blinks while a request
	 * waits; a selection outside 0..count-1 closes the popup by setting count to 0.
	 */
	protected static final void xy_print_POPUP_MENU() {
		if (xiyou_map_ui.xyPopup.count > 0 && msgBox.type == 0) {
			if (xiyou_map_ui.xyPopup.state == 1) {
				if (xiyou_map_ui.xyPopup.h < xiyou_map_ui.xyPopup.count * 28 + 5) {
					// The step aims 10 px past the final height so it does not stall just short of
					// it, and the clamp below removes the overshoot; for 3 rows (target 89) the
					// heights go 36, 60, 76, 86, 89.
					xiyou_map_ui.xyPopup.h += ((xiyou_map_ui.xyPopup.count * 28 + 15 - xiyou_map_ui.xyPopup.h) / 3) + 3;
					if (xiyou_map_ui.xyPopup.h > xiyou_map_ui.xyPopup.count * 28 + 5) {
						xiyou_map_ui.xyPopup.h = xiyou_map_ui.xyPopup.count * 28 + 5;
					}
				}
				xy_drawRect(xiyou_map_ui.xyPopup.x, xiyou_map_ui.xyPopup.y, 80, xiyou_map_ui.xyPopup.h, 0x233e41);
				drawRectangle(xiyou_map_ui.xyPopup.x + 2, xiyou_map_ui.xyPopup.y + 2, 76, xiyou_map_ui.xyPopup.h - 3, RGB2PIXEL565(117, 140, 141));
				if (xiyou_map_ui.xyPopup.h == xiyou_map_ui.xyPopup.count * 28 + 5) {
					for (int i = 0; i < xiyou_map_ui.xyPopup.count; i++) {
						int y = xiyou_map_ui.xyPopup.y + 3 + (i * 28);
						xy_drawLine(xiyou_map_ui.xyPopup.x + 2, y, xiyou_map_ui.xyPopup.x + 80 - 3, y, 0x758c8d);
						if (xiyou_map_ui.xyPopup.menus[i].name != null) {
							drawTextCenter(xiyou_map_ui.xyPopup.menus[i].name, xiyou_map_ui.xyPopup.x + 40, y + 4 + 5, 0xffffff);
						}
					}
					xiyou_map_ui.xyPopup.state = 2;
				}
			}
			if (xiyou_map_ui.xyPopup.state == 2) {
				int y = xiyou_map_ui.xyPopup.y + 3 + (xiyou_map_ui.xyPopup.selected * 28);
				if (xiyou_map_ui.xyPopup.selected < 0 || xiyou_map_ui.xyPopup.selected >= xiyou_map_ui.xyPopup.count) {
					xiyou_map_ui.xyPopup.count = 0;
					return;
				}
				draw_rect_color_roll(xiyou_map_ui.xyPopup.x + 2, xiyou_map_ui.xyPopup.y + 4 + (xiyou_map_ui.xyPopup.selected * 28), 75, 26, 0xffff00);
				drawTextCenter(xiyou_map_ui.xyPopup.menus[xiyou_map_ui.xyPopup.selected].name, xiyou_map_ui.xyPopup.x + 40, y + 4 + 5, xiyou_net_wait == true && xiyou_update % 2 != 0 ? 0x777777 : 0xffffff);
			}
		}
	}

	private static void xy_print_Levelup_Box_Item(int x, int y, String tit, int value) {
		// Each item is a grey label, an arrow icon 35 px to the right and the value 55 px to the
		// right, blinking between orange and yellow every frame.
		xy_drawTextLeft(tit, x, y, 0xc8c8c8);
		img_DrawTransMap(BMP_XIYOU_WX_K, x + 35, y, 9, 15, 0, 0, 0);
		drawNumberLeft(value, x + 55, y, xiyou_update % 2 != 0 ? 0xf07800 : 0xffff00);
	}
	
	private static void xy_print_levelupBoxItemArray(int box_y) {
		// Two columns of three stat rows 15 px apart, the left column at centre-105 and the right
		// at centre+5.
		xy_print_Levelup_Box_Item(SCREEN_CENTRE_X - 105, box_y + 40, XIYOU_LOADSTR(R.string.STR_XY_HP), xy_levelup_box.hp_1);
		xy_print_Levelup_Box_Item(SCREEN_CENTRE_X - 105, box_y + 55, XIYOU_LOADSTR(R.string.STR_XY_AP), xy_levelup_box.ap_1);
		xy_print_Levelup_Box_Item(SCREEN_CENTRE_X - 105, box_y + 70, XIYOU_LOADSTR(R.string.STR_XY_SP), xy_levelup_box.sp_1);
		xy_print_Levelup_Box_Item(SCREEN_CENTRE_X + 5, box_y + 40, XIYOU_LOADSTR(R.string.STR_XY_MP), xy_levelup_box.mp_1);
		xy_print_Levelup_Box_Item(SCREEN_CENTRE_X + 5, box_y + 55, XIYOU_LOADSTR(R.string.STR_XY_DF), xy_levelup_box.df_1);
		xy_print_Levelup_Box_Item(SCREEN_CENTRE_X + 5, box_y + 70, XIYOU_LOADSTR(R.string.STR_XY_FZ), xy_levelup_box.we_1);
	}




    /**
     * Draws the level-up box, msgBox type 17, set up by paintMapUi_chatArea. Its height eases
     * toward msgBox.size around a point 32 px below the middle of the map window; on the frame it
     * is fully open the title, old and new level, stat gains, text and buttons are drawn once and
     * draw_OK is set. Later frames blink the button label while a request waits, or redraw the
     * blinking stat values.
     */
    protected static final void xy_print_Levelup_Box(){
        int box_y;

        if (msgBox.type == 17 ) {
            // box_y here uses the final size, so after the opening the blinking label and stat
            // rows line up with the finished layout.
            box_y =  MAP_WIN_H/2+32 - msgBox.size/2;

            //框高度逐步展开
            if(msgBox.h < msgBox.size){
                // Adding 20 to the gap keeps the step at least 6 px near the end; for size 140
                // from 0 the heights go 53, 88, 112, 128, 138, 140.
                msgBox.h += (msgBox.size-msgBox.h+20)/3;
            }

            //渐变处理
            if(msgBox.h > msgBox.size){  msgBox.h = msgBox.size; }

            //框入场动画没完毕
            if( msgBox.draw_OK == 0 ){
                box_y =  MAP_WIN_H/2+32 - msgBox.h/2;

                //背景透明框
                paintDialogBg(box_y,msgBox.h);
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
                        img_DrawTransMap(BMP_XIYOU_WX_K, SCREEN_CENTRE_X-10, box_y+23, 9, 15, 256*3, 0, 0);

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
                    drawTextCenter(msgBox.but_name,SCREEN_CENTRE_X-80+33,msgBox.size+box_y-22,(xiyou_timer/2)%2!=0?0xffffff:0x505050);
                }else{
                    //绘制物品列表
                    xy_print_levelupBoxItemArray(box_y);
                }
            }
        }




    }


    /**
     * Draws the generic message box for any non-zero msgBox.type. It grows like the level-up box,
     * and on the frame it reaches full size draws the optional portrait, the text and the buttons
     * chosen by type: 1 and 9 one confirm; 2 custom plus cancel; 3 and 100 two custom; 4 three; 5
     * and 101 one custom; 20..99 but_sum buttons placed by MsgBox.offx. Later frames only blink
     * the pressed button's label while a request waits.
     */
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
                    // Text is centred only when it fits on one line narrower than 180 px; longer
                    // text starts at the left edge of rect.
                    int zi_hei = unicodeTextRow(msgBox.text,0,180);//获取文本的行数
                    if(zi_wei < 180 && zi_hei < 2){
                        tex_x = (180 - zi_wei)/2 + rect.x;
                    }
                    //系统消息模版，加头像
                    if(msgBox.imgid>0){
                        bitmapShowDAC_GIF_ID(msgBox.imgid,SCREEN_CENTRE_X-25,box_y+15);
                    }
                    // A portrait pushes the text down by 50 px.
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
                        for (int i = 0; i < msgBox.but_sum; i++) {
                            // The row of MsgBox.offx is chosen by the button count, so but_sum
                            // must be between 1 and the number of rows. A but_sum of 0 draws no
                            // buttons.
                            draw_PIC_But(msgBox.but_names[i], SCREEN_CENTRE_X-33+MsgBox.offx[msgBox.but_sum-1][i], msgBox.size+box_y-25,(msgBox.sel_index==i)?1:0, 0xffffff, 0x032441);
                        }
                    }
                    
                }
            }else{//框没动画框已显示
                if(xiyou_net_wait == true){
                    // Blink positions are the button x positions plus 33, half a button's width: a
                    // button at SCREEN_CENTRE_X-80 has its label centred at SCREEN_CENTRE_X-47.
                    box_y =  MAP_WIN_H/2+32 - msgBox.h/2;
                    if(msgBox.type == 2 || (msgBox.type == 3 && msgBox.sel_index == 0) ){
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
                        for (int i = 0; i < msgBox.but_sum; i++) {
                            if(msgBox.sel_index==i){
                                drawTextCenter(msgBox.but_names[i],SCREEN_CENTRE_X+MsgBox.offx[msgBox.but_sum-1][i],msgBox.size+box_y-23,(xiyou_timer/2)%2!=0?0xffffff:0x505050);
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Draws the status bar at the top of the map: background, HP and MP bars, portrait, level
     * digits and VIP badge. Bar lengths are scaled to 65 px, capped there, and limited to 63 px
     * while the value is below its maximum so a nearly full bar still looks short of full. A zero
     * maximum is replaced by 1 before dividing.
     */
    protected static final void paintMapUi_topArea(){
        if(PC.hp_max == 0) PC.hp_max = 1;
        if(PC.mp_max == 0) PC.mp_max = 1;

        // For example hp 490 of 500 gives 490*65/500 = 63, and hp 499 gives 64, which the check
        // below lowers to 63.
        int hp_w = PC.hp*65/PC.hp_max;
        int mp_w = PC.mp*65/PC.mp_max;

        if( hp_w > 65 ) hp_w = 65;
        if( mp_w > 65 ) mp_w = 65;

        if(PC.hp < PC.hp_max && hp_w >=64) hp_w = 63;
        if(PC.mp < PC.mp_max && mp_w >=64) mp_w = 63;

        // Screens wider than 240 also get the right part of image BMP_XIYOU_TIT_BG, taken from source x 256.
        if(SCREEN_WIDTH > 240){
            img_Draw(BMP_XIYOU_TIT_BG, 0, 0, 0, 0, 0);
            img_Draw(BMP_XIYOU_TIT_BG, 240, 0, 256, 0, 0);
        }else{
            img_Draw(BMP_XIYOU_TIT_BG, 0, 0, 0, 0, 0);
        }
        xy_drawRect(48,12, 67, 7, 0x000000);
        xy_drawRect(47,22, 67, 7, 0x000000);
        img_DrawTransMap(BMP_XIYOU_TIT_BLOOD, 48, 12, hp_w, 7, 256, 0, 0);
        img_DrawTransMap(BMP_XIYOU_TIT_BLOOD, 47, 22, mp_w, 7, 256, 0, 7);
        img_DrawTrans(BMP_XIYOU_TIT_1, 0, 0, 0, 0, 0);

        img_DrawTransMap(BMP_XIYOU_TIT_2, 116, 7, 29, 24, 0, 4, 0);
        img_DrawTrans(BMP_XIYOU_TIT_2, 110, 7, 0, 0, 0);

        paintACTHeadPortrait(PC.mapUserInfo.clothesID, 20, 16, 0);

        drawNumberImg(PC.mapUserInfo.level, 37, 21, 13, 1);
        if(PC.is_vip == 1){
            img_Draw(BMP_XIYOU_VIP,116,10,0,0,0);
            drawNumberImg(PC.vip_level, 116+23, 11, 78, 0);
        }else{
            img_Draw(BMP_XIYOU_VIP_0,116,0,0,0,0);
        }
        
    }



    /**
     * Experience bar on the bottom 4 px; exp_w is on a 0..500 scale, so 250 fills half the screen
     * width. Tick marks every 24 px are drawn over it.
     */
    protected static final void paintMapUi_Exp_Line(){
         xy_drawLine(0, SCREEN_HEIGHT-4, SCREEN_WIDTH, SCREEN_HEIGHT-4, 0x3b5864);
         xy_drawRect(0,SCREEN_HEIGHT-4,SCREEN_WIDTH,4,0x212b30);
         if(PC.exp_w > 0){
             int w = PC.exp_w*SCREEN_WIDTH/500;//画完整经验条 = 经验条长度/500;
             paint_double_line(0, SCREEN_HEIGHT - 3, w, SCREEN_HEIGHT - 3,1,0xf9f500,0xf9f500);
             xy_drawLine(0, SCREEN_HEIGHT-1, w, SCREEN_HEIGHT-1, 0x899127);
         }
         
         for (int i = 0; i < SCREEN_WIDTH; i+=24) {
             xy_drawLine(i, SCREEN_HEIGHT-3, i, SCREEN_HEIGHT-1, 0x626201);
         }
    }


        /**
         * Level-up flash: each call counts xiyou_levelup_timer down by one and paints the bar
         * solid, yellow on odd counts and white on even ones, with ticks at tenths of the screen
         * width.
         */
        protected static final void paintMapUi_Exp_Line_levelup(){
         int color =  0xffffff;

         xiyou_levelup_timer--;
         xy_drawLine(0, SCREEN_HEIGHT-4, SCREEN_WIDTH, SCREEN_HEIGHT-4, 0x3b5864);
         if(xiyou_levelup_timer % 2!=0) color = 0xffff00;
         xy_drawLine(0, SCREEN_HEIGHT - 3, SCREEN_WIDTH, SCREEN_HEIGHT - 3,color);
         xy_drawLine(0, SCREEN_HEIGHT - 2, SCREEN_WIDTH, SCREEN_HEIGHT - 2,color);
         xy_drawLine(0, SCREEN_HEIGHT - 1, SCREEN_WIDTH, SCREEN_HEIGHT - 1,color);

         for (int i = 0; i < SCREEN_WIDTH; i+=SCREEN_WIDTH/10) {
             xy_drawLine(i, SCREEN_HEIGHT-3, i, SCREEN_HEIGHT-1, 0x626201);
         }
    }

    //聊天背景
    private static void paintMapUi_chatArea_BG(int y){
        //背景
        xy_drawRect(0,y+35,SCREEN_WIDTH,SCREEN_HEIGHT-(y+35),0x212b30);
        // Draws the chat frame at y and the four channel tabs at its right. While the list is not
        // loading, the current channel's tab gets the highlight piece and viewing it clears its
        // bit in new_flag: bit 0 for type 1, bit 1 for type 4, bit 2 for type 5 and bit 3 for type
        // 0. Tabs whose bit is still set are labelled in red.
        paintChatB(y);
        int x = SCREEN_WIDTH-136;
        img_DrawTransMap(BMP_XIYOU_CHAT_T,x,y,17,22,0,0,0);
        for (int i = 0; i < 5; i++) {
            img_DrawTransMap(BMP_XIYOU_CHAT_T,x+17+i*(25),y,25,22,0,17,0);
        }

        if(chatRoom.list_loading == 0){
            switch (chatRoom.type) {
                case 0:
                    img_DrawTransMap(BMP_XIYOU_CHAT_T,SCREEN_WIDTH-28-22,y,40,22,0,44,0);
                    // Subtracting the bit only when it is set leaves the other channels' bits
                    // intact.
                    if((chatRoom.new_flag & (1<<3)) != 0){
                        chatRoom.new_flag -= (1<<3);
                    }
                    break;
                case 1:
                    img_DrawTransMap(BMP_XIYOU_CHAT_T,SCREEN_WIDTH-112-22,y,40,22,0,44,0);
                    if((chatRoom.new_flag & (1)) != 0){
                        chatRoom.new_flag -= 1;
                    }
                    break;
                case 4:
                    img_DrawTransMap(BMP_XIYOU_CHAT_T,SCREEN_WIDTH-84-22,y,40,22,0,44,0);
                    if((chatRoom.new_flag & (1<<1)) != 0){
                        chatRoom.new_flag -= (1<<1);
                    }
                    break;
                case 5:
                    img_DrawTransMap(BMP_XIYOU_CHAT_T,SCREEN_WIDTH-56-22,y,40,22,0,44,0);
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

	/**
	 * Per-frame chat area under the map. Every 260 frames, when isUpdata is set, it requests new
	 * chat with command 208. It runs the level-up flash and opens the level-up box when that timer
	 * reaches 30. When the chat needs repainting (chatRoom.reFresh or xiyou_reFresh 200) it draws
	 * the frame and the current channel's messages from the top down, each sized by
	 * drawTextLeft_with_BQ, with attachments, quick icons, the experience bar and the map buttons.
	 */
	protected static final void paintMapUi_chatArea(boolean isUpdata)
	{
        Rect rect_z = new Rect();
        //是否聊天室自动更新
        if(xiyou_update%260 == 19 && isUpdata == true){
            if(getGameState() == 10)
            {
                // In game state 10 the request carries p4 20000; p4 is set back to 0 right after
                // sending so later requests do not carry it.
                sendData.p4 = 20000;
            }
            sendXiyou(208);
            sendData.p4 = 0;

        }

        //升级时的经验线闪烁
        if(xiyou_levelup_timer>0){
            paintMapUi_Exp_Line_levelup();
            // The box opens only when the new level is above 1, and the msgBox fields are reset so
            // xy_print_Levelup_Box plays its opening animation from height 0.
            if(xiyou_levelup_timer == 30){
                if(xy_levelup_box!=null&&xy_levelup_box.lvl_2 > 1){
                    //显示升级框
                    msgBox.size = 140;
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
                    img_DrawTrans(BMP_XIYOU_CHAT_FY,SCREEN_WIDTH-32, SCREEN_HEIGHT-44,0,0,0);
                }
                //绘制文字
                int len,y;

                y = 0;
                len = chatRoom.size;
                for (int i = 0; i < len; i++) {
                    // Messages of other channels and those without a sender id are skipped.
                    if( chatRoom.item[i].type != chatRoom.type || chatRoom.item[i].sendID <= 0) //ID为空
                    {
                        continue;
                    }

                    // Listing stops 15 px above the bottom; a zero height from
                    // drawTextLeft_with_BQ also stops it, since that means the text was empty or
                    // ran out of room.
                    if(chatRoom.AREA_Y+25+y>=SCREEN_HEIGHT-15) break;
                    xy_drawTextLeftRect(chatRoom.item[i].time,6,chatRoom.AREA_Y+25+y,rect_z, 0xffffff);
                    xy_drawTextLeftRect(chatRoom.item[i].name,47,chatRoom.AREA_Y+25+y,rect_z, 0xffff00);
                    int tmp_w = getTextWidth(chatRoom.item[i].name);
                    getTextHeight();
                    int offy = drawTextLeft_with_BQ(chatRoom.item[i].content,tmp_w+47,chatRoom.AREA_Y+25+y,rect_z, 0xffffff, false);
                    if(offy == 0) break;
                    y += offy;
                    if(chatRoom.item[i].part_type > 0 && chatRoom.item[i].part_id > 0){
                        if(chatRoom.AREA_Y+25+y<SCREEN_HEIGHT-15){
                            int part_t1 = chatRoom.item[i].part_type;
                            // Attachment types pick icons from source x 390 in 13 px steps, with
                            // type 5 reusing the icon of type 3; so type 1 reads x 390 and types 3
                            // and 5 read x 416.
                            if(part_t1==5) part_t1=3;
                            img_DrawTransMap(BMP_XIYOU_CHAT_BQ, 20, chatRoom.AREA_Y+25+y, 13, 13, 0, (part_t1 - 1) * 13+390, 0);
                            if (chatRoom.item[i].part_desc != null) {
                                xy_drawTextLeftRect(chatRoom.item[i].part_desc,38,chatRoom.AREA_Y+25+y,rect_z, 0xffffff);
                            }
                        }
                        y += 14;
                    }
                }
                if (gameMap_Sub_State == 0) {
                	if (getGameState() == 7) {
                		// 世聊天
                		img_DrawTransMap(BMP_XIYOU_CHAT_Q_ICON, 7, chatRoom.AREA_Y + 13 , 12, 12, 0, 0, 0);
                		// 私聊
                		img_DrawTransMap(BMP_XIYOU_CHAT_Q_ICON, 65, chatRoom.AREA_Y + 13, 12, 12, 0, 12, 0);
					}
				}
                chatRoom.reFresh = false;
                //重绘经验线
                paintMapUi_Exp_Line();
                
                // 地图按钮
				map_paint_menu_all();
            }
        }
    }









    private static void changChatArea(int chatRoomType){
        // Switches the shown channel and requests a repaint only when it differs, so tapping the
        // current tab causes no repaint.
        if(chatRoom.type != chatRoomType){
            chatRoom.type = chatRoomType;
            chatRoom.reFresh = true;
        }
    }
 

	
	// 窗口键处理
	protected static final void chatArea_WinKeyHandler(int data, int type, int p1,
			int p2) {
		// Event types as handled here: 0 a key, 2 a touch down that records x, 12 a drag and 3 a
		// release.
		if(type == 0) {
			switch(p1) {
				case 0:
					// 改变聊天区域
					switch(chatRoom.type){
						// Key 0 cycles the channels 0, 1, 4, 5 and back to 0.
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
			// A horizontal drag of more than 32 px inside the chat area steps through the order 1,
			// 4, 5, 0, wrapping at both ends; resetting mouse_down_x lets a long drag step again
			// after another 32 px.
			if(isInRectangle(getRectTemp(0, chatRoom.AREA_Y, SCREEN_WIDTH, SCREEN_HEIGHT - chatRoom.AREA_Y),p1,p2) &&  Math.abs(p1 - mouse_down_x) > 32){
				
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
				mouse_down_x = p1;
			}
		}else if(type == 3){
			// A release on the 126 px tab strip picks the channel by 28 px bands measured from
			// SCREEN_WIDTH-14: on a 240 px screen x above 198 selects 0, above 170 selects 5,
			// above 142 selects 4, and anything left of that 1.
			if(isInRectangle(getRectTemp(SCREEN_WIDTH-126, chatRoom.AREA_Y, 126, 22),p1,p2)){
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
	
	/**
	 * Draws the 3x3 quick menu. While opening, the box height eases to 190, then the icons
	 * converge: each cell is offset by xyQmenu.x times its distance from the centre cell while x
	 * eases to 0, and reaching 0 sets draw_OK. Later frames only redraw the selected cell with a
	 * pulsing vertical highlight, blinking its name while a request waits. xiyou_timer advances on
	 * every call.
	 */
	protected static final void paintMapUi_Qmenu() {
		
		int x1;
		int y1;
		
		int box_y;
		
		box_y = (MAP_WIN_H / 2 + 32) - 95;
		
		if (xyQmenu.draw_OK == 0) {
			if (xyQmenu.bg_y < 190) {
				xyQmenu.bg_y += (190 - xyQmenu.bg_y + 20) / 3;
			}
			if (xyQmenu.bg_y > 190) {
				xyQmenu.bg_y = 190;
			}

			box_y = (MAP_WIN_H / 2 + 32) - xyQmenu.bg_y / 2;
			
			paintDialogBg(box_y, xyQmenu.bg_y);

			if (xyQmenu.bg_y == 190) {
				if (xyQmenu.x > 0) {
					// x shrinks by a quarter of x+12, so from 40 it goes 27, 18, 11, 6, 2, then
					// -1, which is clamped to 0.
					xyQmenu.x -= (xyQmenu.x + 12) / 4;
				}
				if (xyQmenu.x < 0) {
					xyQmenu.x = 0;
				}
				for (int i = 0; i < 9; i++) {
					if (xyQmenu.menus[i].sendData.actID > 0) {
						// Cells are 76 px apart across and 48 px down; the centre cell, index 4,
						// is never offset and corner cells move in diagonally.
						x1 = screen_offx + 12
								+ (i % 3) * 76
								+ xyQmenu.x * ((i % 3) - 1);
						y1 = (box_y + 32) + (i / 3) * 48
								+ xyQmenu.x * ((i / 3) - 1);
						
						// p_id 1..8 picks images 39..46, 9 or more picks 47, and anything else
						// stays at 39.
						int img_pid = 39;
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
				if( xiyou_net_wait && xiyou_timer % 2 == 1 ){
					color = 0x777777;
				}
				drawTextCenter9(xyQmenu.menus[ xyQmenu.sel].name, x1 + 50, y1 + 14,color,0xff4000);
			}
		}
		xiyou_timer++;
	}

	/**
	 * Draws one row of the character info list with its ornament line. A selected row gets a
	 * background that breathes by up to 10 px with xiyou_timer, its text switches between styles 0
	 * and 2 on alternate frames while a request waits, and an arrow follows the text when the row
	 * has an action.
	 */
	protected static final void paintMapUi_Userinfo_selItem(
			Xy_INFO_Item sel_item, int paint_x, int paint_y, int is_sel) {
		// w folds timer%20 into a triangle 0..10..0, so 14 becomes 6.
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
		
		if (is_sel > 0) {
			img_DrawTransMap(BMP_XIYOU_INFO_SEL_BG, paint_x - 20 + w, y, 68 - w, 14, 0,0,0);
			img_DrawTransMap(BMP_XIYOU_INFO_SEL_BG, paint_x + 38, y, 68 - w, 14, 0x100,0,0);

		}
		if (is_sel > 0) {
			if ( xiyou_net_wait && xiyou_timer % 2 == 0 ) {
				if(sel_item.style == 2){
					type = 0;
				}else{
					type = 2;
				}
			}
		}
		
		paintColorText(sel_item.txt, type, paint_x, y + 3, rect);			
		if (is_sel > 0) {
			if((sel_item.sendData.actID > 0)){
				img_DrawTrans(BMP_XIYOU_INFO_JT2, getTextWidth(sel_item.txt)+paint_x+6, y+5, 0, 0, 0);
			} 
			
		}
	}
	
	protected static final void paintMapUi_Userinfo_helptxt(){
		// Help text is shown only once the cloud strip is fully grown. Its colour pulses with red
		// fixed at 255 while green and blue run 240 down to 0 and back over 24 frames. Text wider
		// than 230 px scrolls, reusing xyQmenu.x as the offset: it advances a pixel per frame,
		// restarts at -50 once it passes w-150, and holds the text at x 10 while negative.
		if (xy_ui_info_cloud_h == XY_INFO_CLOUD_HIGH) {
			if (taskbar_xy_has_help_txt ) {
				int w = getTextWidth(taskbar_xy_help_text);
				// abs(timer%24-12)*20 is 240 at phase 0 and 0 at phase 12.
				int tmp_c = abs(xiyou_timer % 24 - 12) * 20;
				mr_colourSt color = colorStTemp;
				SET_COLOR(color, 255, tmp_c, tmp_c);
				int d_x = 0;
				// 文字过长时滚动显示
				if(w>230){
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
	
	/**
	 * Animates the character info panel dropping from the top. While its height grows to 208 the
	 * black panel and ornament lines are redrawn; then the cloud strip grows to 26 px and scrolls.
	 * During a page switch the name slides in from xy_user_info_page_x; otherwise each frame
	 * redraws only the selected row. The full panel is drawn by paintMapUi_Userinfo_All.
	 */
	protected static final void paintMapUi_Userinfo() {
		int rowIdx = 0;
		int x = 0, y = 0;
		Rect rect = rectTemp;
		if (xy_ui_info_h != XY_INFO_AREA_HIGH) {
			if (xy_ui_info_h < XY_INFO_AREA_HIGH) {
				// Easing toward 208: from 0 the heights go 72, 120, 152, 173, 187, 197, 203, 207,
				// 208.
				xy_ui_info_h += (XY_INFO_AREA_HIGH - xy_ui_info_h) / 3 + 3;
				if (xy_ui_info_h > XY_INFO_AREA_HIGH) {
					xy_ui_info_h = XY_INFO_AREA_HIGH;
				}
			}
			xy_drawRect(0, 0, SCREEN_WIDTH, xy_ui_info_h, 0x000000);
			paintChatB_Line(0, xy_ui_info_h + 1, 2);
			paint_double_line(0, xy_ui_info_h, SCREEN_WIDTH, xy_ui_info_h,
					3, 0x404040, 0x404040);
			img_Draw_POT_BG(SCREEN_CENTRE_X + 17, xy_ui_info_h - 151);
			for (int i = xy_user_info_page_idx; i < 30
					&& i < xy_user_info_page_idx + XY_USER_INFO_PAGE_ITEM_MAX_COUNT; i++) {
				// Row positions include the remaining height, so the rows slide down with the
				// panel; each row is 20 px lower and 5 px further right, which gives the list its
				// slant.
				y = i * 20 + 40 + (xy_ui_info_h - XY_INFO_AREA_HIGH);
				x = i * 5 + 15 + (SCREEN_CENTRE_X - 120) / 2;
				paint_info_line(x, y + 16, 100, 0);
			} // end for
		} else {
			if (xy_ui_info_cloud_h != XY_INFO_CLOUD_HIGH) {
				if (xy_ui_info_cloud_h < XY_INFO_CLOUD_HIGH) {
					xy_ui_info_cloud_h += 3;
				}
				if (xy_ui_info_cloud_h > XY_INFO_CLOUD_HIGH) {
					xy_ui_info_cloud_h = XY_INFO_CLOUD_HIGH;
				}
			}
			xy_draw_img_roll(5, 0, xy_ui_info_h
					- xy_ui_info_cloud_h, SCREEN_WIDTH, xy_ui_info_cloud_h, 86, 26,
					xiyou_timer * 2, 0);
			xy_draw_img_roll(5, 0, 0, SCREEN_WIDTH,
					xy_ui_info_cloud_h - 3 < 0 ? 0 : xy_ui_info_cloud_h - 2,
					86, 26, xiyou_timer, 0x200);

			paintMapUi_Userinfo_helptxt();
			
			if (xy_user_info_page_x != 0) {
				// The name eases toward 0 from -25 or +25, set by the page change, by a third of
				// the distance plus 3 per frame.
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
						&& i < xy_user_info_page_idx + XY_USER_INFO_PAGE_ITEM_MAX_COUNT; i++) {
					// rowIdx counts only rows with text, so empty items leave no gap.
					y = rowIdx * 20 + 40 + (xy_ui_info_h - XY_INFO_AREA_HIGH);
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
	
	/**
	 * Full repaint of the character info panel: background, both cloud strips, help text, visible
	 * rows, up and down arrows, page arrows and page dots for helpers, and the portrait, name, id
	 * text, class and element icons of the player on page 0 or of helper xy_user_info_page-1.
	 */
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
				&& i < xy_user_info_page_idx + XY_USER_INFO_PAGE_ITEM_MAX_COUNT; ++i) {
			y = rowIdx * 20 + 40 + (xy_ui_info_h - XY_INFO_AREA_HIGH);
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
		// The up arrow shows while the selection is not on the first row, and the down arrow while
		// rows remain below it.
		if (xy_sel_index > 0) {
			img_Draw(BMP_XIYOU_INFO_JT,
					SCREEN_CENTRE_X / 3 + 5, 28, 0, 0,
					0);
		}
		if (xy_sel_index < xy_user_info_item_count - 1) {
			img_Draw(BMP_XIYOU_INFO_JT, SCREEN_CENTRE_X / 2 + 15,
					165, 0x200, 0, 0);
		}
		// Page arrows: the left one on any helper page, the right one while more helper pages
		// follow; page p of 1 or more shows helper p-1.
		if (myAssistant_count > 0) {
			if (xy_user_info_page > 0) {
				img_DrawTransMap(BMP_XIYOU_ARROW_1, SCREEN_CENTRE_X + 26, 94,
						32, 10, 0x700, 0, 10);
			}
			if (xy_user_info_page < myAssistant_count ) {
				img_DrawTransMap(BMP_XIYOU_ARROW_1, SCREEN_CENTRE_X + 106, 94,
						32, 10, 0x300, 0, 10);
			}
		}
		// One dot per helper at 20 px steps, with the selection arrow 9 px left of the current
		// helper's dot.
		for (int i = 0; i < myAssistant_count; i++) {
			if (i == xy_user_info_page - 1) {
				img_DrawTrans(BMP_XIYOU_INFO_JT2,
						SCREEN_CENTRE_X + 50 + (i * 20) - 9, 164, 0, 0,
						0);
			}
			img_DrawTransMap(BMP_XIYOU_ARMING_STONE, SCREEN_CENTRE_X + 50 + (i * 20),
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
			// Clamps the page to myAssistant_count before indexing helpers.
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
		// Name colour per NPC type: 1 reddish, 2 bluish, 3 and 4 yellow, anything else white.
		int color = 0xffffff;
		switch(NpcType){
		case 1:color = 0xfa9696;break;
		case 2:color = 0x9696fa;break;
		case 3:color = 0xfafa96;break;
		case 4:color = 0xfafa96;break;
		}
		return color;
	}
	
	private static void paintPlayerListItem0(int level,String name,int y,int color){
		// Player row: level digits drawn at 20 px and the name at 22 px from the list's left edge.
		drawNumberImg(level,SCREEN_WIDTH - ui_menu.w + 20, y + 3, 13, 2);
		xy_drawTextLeft(name,SCREEN_WIDTH - ui_menu.w + 22, y, color);
	}
	
	private static void paintPlayerListItem1(int hint,String name,int y,int color){
		// NPC row: an NPC whose hint exceeds 5000000 gets a mission icon at the left edge; the
		// name follows at 17 px.
		if(hint > 5000000){
			img_DrawTransMap(BMP_XIYOU_MISSION_ICON,SCREEN_WIDTH - ui_menu.w + 3, y, 13, 13, 0, 26, 0);
		}
		xy_drawTextLeft(name,SCREEN_WIDTH - ui_menu.w + 17, y, color);
	}
	
	/**
	 * mode selects the pass. 0 paints the page with its heading. 1 repaints only the selected row,
	 * blinking while waiting, then returns. 2 sends the request for the selected row and returns.
	 */
	private static void doPlayerList(int mode){
		int grey = 0x777777;
		int yellow = 0xffff00;
		int white = 0xffffff;
		int npcColor = 0;
		// Top of the list window, 195 px above the chat area, the same value paintMapUi_playlist
		// and xy_PLAYERLIST_MouseUP use.
		int y = chatRoom.AREA_Y - 195;
		
		// index counts displayed rows, so it is the row number that seleIndex refers to; skipped
		// entries do not advance it.
		int index = 0;
		if(mapUserList.type == 0){
			// 当地玩家
			if(mode == 0)xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_CDWJ),SCREEN_WIDTH + 18 - ui_menu.w, y+13,0xffffff);
			// For players, slot 0 is a fixed info row and slots 1..23 read mapPcList[i-1],
			// skipping empty players whose ID is 0.
			for(int i = mapUserList.startIndex;i < 24 ;i++){
				if(index >= mapUserList.currPageMax){
					break;
				}
				if( i == 0){
					if(mode==2){
						
						if(mapUserList.seleIndex == 0){
							// Row 0 acts only when it has info text, and then sends 717.
							if(mrc_wstrlen(mapUserList.info)>0){
								sendXiyouNullData(717, true);
								return;
							}
						}
					}else if(mode==1){
						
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
				if(mapPcList[i-1].mapUserInfo.ID == 0) continue;
				if(mode==2){
							
					if(mapUserList.seleIndex == index){
						// Selecting a player sends 780 with its id; NPCs send 231 and monsters 715
						// below, each with the entry's ID.
						sendXiyouIntData(780, mapPcList[i-1].mapUserInfo.ID, 0, 0, 0, 0, true);
						return;
					}
				}else if(mode==1){
						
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
			if(mode == 0)xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_CDNPC),SCREEN_WIDTH + 18 - ui_menu.w, y+13,0xfafa64);
			// The NPC list shows entries of roleType 2 and the monster list entries of roleType 1,
			// both from startIndex in mapNpcList_npcList.
			for(int i = mapUserList.startIndex;i < mapNpcList_npcListSize;i++){
				if(index >= mapUserList.currPageMax){
					break;
				}
				if(mapNpcList_npcList[i].ID <= 0 || mapNpcList_npcList[i].roleType != 2)continue;
				
				if(mode==2){
					
					if(mapUserList.seleIndex == index){
						sendXiyouIntData(231, mapNpcList_npcList[i].ID, 0, 0, 0, 0, true);
						return;
					}
				}else if(mode==1){
						
					if(mapUserList.seleIndex == index){
						npcColor = getNameColorByNpcType(mapNpcList_npcList[i].roleType);
						
						// While a request waits, the selected NPC blinks between white and its
						// type colour.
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
			if(mode == 0)xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_CDYG),SCREEN_WIDTH + 18 - ui_menu.w, y+13,0xff0000);
			for(int i = mapUserList.startIndex;i < mapNpcList_npcListSize;i++){
				if(index >= mapUserList.currPageMax){
					break;
				}
				if(mapNpcList_npcList[i].ID <= 0 || mapNpcList_npcList[i].roleType != 1)continue;
				
				if(mode==2){
					
					if(mapUserList.seleIndex == index){
						sendXiyouIntData(715, mapNpcList_npcList[i].ID, 0, 0, 0, 0, true);
						return;
					}
				}else if(mode==1){
						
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
     * Right-side list of nearby players, NPCs or monsters. It slides in from the right until
     * ui_menu.w reaches XY_PLAYERLIST_WIDTH, repainting the window, list and arrows with
     * doPlayerList(0). Afterwards each frame highlights the selected row and redraws it with
     * doPlayerList(1); the highlight appears only when the list has something to select.
     */
    protected final static void paintMapUi_playlist()//右角玩家列表NPC列表及NPC功能列表
    {
        int y = chatRoom.AREA_Y - 195;
        if (ui_menu.w == XY_PLAYERLIST_WIDTH && xy_ui_draw_ok) {
            if ((0 == mapUserList.type && mrc_wstrlen(mapUserList.info) > 0) || (0 != mapUserList.type && mapUserList.currCounts > 0))
                draw_rect_color_roll(SCREEN_WIDTH - XY_PLAYERLIST_WIDTH + 2, y + 52 + mapUserList.seleIndex * 20, 77, 16, 0xffff00);
            doPlayerList(1);
        } else if (ui_menu.w < XY_PLAYERLIST_WIDTH || !xy_ui_draw_ok) {
            ui_menu.w += (XY_PLAYERLIST_WIDTH - ui_menu.w) / 3 + 3;
            if (ui_menu.w > XY_PLAYERLIST_WIDTH) ui_menu.w = XY_PLAYERLIST_WIDTH;
            paintMapUi_menu_window(SCREEN_WIDTH - ui_menu.w, y, XY_PLAYERLIST_WIDTH, 195, 1, XY_PLAYERLIST_WIDTH);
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
            if (ui_menu.w == XY_PLAYERLIST_WIDTH && !xy_ui_draw_ok)
                xy_ui_draw_ok = true;
        }
    }

    /**
     * Draws the title ornament at cent_x1 and its 256-transformed copy at cent_x2 on the same row.
     */
    protected static void paintTIT_2_FLIP_HORI(int cent_x1, int cent_x2, int y) {
        img_DrawTrans(BMP_XIYOU_TIT_2, cent_x1, y, 0, 0, 0);
        img_DrawTrans(BMP_XIYOU_TIT_2, cent_x2, y, 256, 0, 0);
    }

    /**
     * Centres a dialog of height h in the map window, 32 px below its top, draws a line under it
     * and the ornaments along its top edge.
     */
    private static void print_npc_dialog_bg(int h) {
        int pos = (MAP_WIN_H - h) / 2 + 32;
        paintDialogBg(pos, h);
        xy_drawLine(0, pos + h + 2, SCREEN_WIDTH, pos + h + 2, 0);
        paintTIT_2_FLIP_HORI(-13, SCREEN_WIDTH - 20, pos);
    }

    /**
     * Choice text is indented 35 px when the choice has a state icon and 25 px otherwise.
     */
    private static void print_npc_dialog_sel_item(int i, int x, int y, Rect rect, int color) {
        xy_drawTextLeftRect(npcDialog.sel_item[i].content, x + (npcDialog.sel_item[i].state != 0 ? 35 : 25), y + 5,
                rect, color);
        // States 1 to 4 pick a 13 px icon row from image BMP_XIYOU_MISSION_ICON; for example, state 3 reads from
        // source y 26.
        if (npcDialog.sel_item[i].state >= 1 && npcDialog.sel_item[i].state <= 4)
            img_DrawTransMap(BMP_XIYOU_MISSION_ICON, x + 15, y + 3, 13, 13, 0, (npcDialog.sel_item[i].state - 1) * 13, 0);
    }

    /**
     * Redraws just the selected choice with the pulsing bar, its text in color and an arrow dx px
     * from the box's left edge. Rows start at y+200, 20 px apart, and at most 8 choices are
     * considered.
     */
    private static void print_npc_dialog_selected(int dx, int y, int color) {
        int x, by = y + 200;
        x = (SCREEN_WIDTH - npcDialog.sel_w) / 2;
        Rect rect = rectTemp;
        SET_RECT(rect,
                x + 5, by,
                npcDialog.sel_w - 10, npcDialog.show_sel_h);
        int i;
        for (i = 0; i < 8 && i < npcDialog.sel_count; i++) {
            if (npcDialog.sel_index == i) {
                draw_rect_color_roll(x + 3, by + 1, npcDialog.sel_w - 6, 18, 240);
                paint_double_line(x + 3, by, npcDialog.sel_w + x - 6, by, 20, 0, 0);
                print_npc_dialog_sel_item(i, x, by, rect, color);
                img_DrawTrans(BMP_XIYOU_INFO_JT2, x + dx, by + 6, 0, 0, 0);
            }
            by += 20;
        }
    }

    /**
     * Dark box with two frames for the choice list, drawn from 10 px above y and show_sel_h tall.
     */
    private static void print_npc_dialog_select_bg(int x, int y) {
        xy_drawRect(x, y - 10,
                npcDialog.sel_w, npcDialog.show_sel_h, 0x0f191e);
        drawRectangle(x, y - 10,
                npcDialog.sel_w, npcDialog.show_sel_h, RGB2PIXEL565(175, 175, 189));
        drawRectangle(x + 2, y - 8,
                npcDialog.sel_w - 4, npcDialog.show_sel_h - 4, RGB2PIXEL565(95, 95, 99));
    }

    /**
     * Runs the NPC dialog, map sub-state 4. On the first frame it repaints the map, status bar,
     * minimap and chat behind it. The box grows to 150 px, then each page of text fades in over
     * five frames as cont_dis counts down from 5, rising one pixel per frame. After the text,
     * choice dialogs grow a choice list to show_sel_h_t. Once drawn, frames show a waiting
     * animation or a blinking selection while a request is pending, and otherwise a flashing
     * next-page marker or the selected choice.
     */
    private static void print_npc_dialog() {
        Rect rect = rectTemp;
        mr_colourSt color = colorStTemp;
        int py, px, pos;
        // pos is the dialog top, and py = pos-61 is the origin the layout offsets are measured
        // from.
        pos = (MAP_WIN_H - npcDialog.h) / 2 + 32;
        py = pos - 61;
        px = screen_offx;
        if (npcDialog.h == 0) {
            map_paint();
            paintMapUi_topArea();
            map_paintMiniMap();
            paintMapUi_chatArea(false);
        }
        if (npcDialog.h < XY_NPC_DIALOG_HIGH) {
            if (npcDialog.h < XY_NPC_DIALOG_HIGH) {
                npcDialog.h += (XY_NPC_DIALOG_HIGH - npcDialog.h + 20) / 3;
            }
            if (npcDialog.h > XY_NPC_DIALOG_HIGH) npcDialog.h = XY_NPC_DIALOG_HIGH;
            print_npc_dialog_bg(npcDialog.h);
        } else if (npcDialog.h == XY_NPC_DIALOG_HIGH) {
            if (npcDialog.cont_draw_OK == 0) {
                if (npcDialog.show_sel == 0) {
                    // The background, portraits and names are drawn only on the first frame of
                    // each page, when cont_dis is 5.
                    if (npcDialog.cont_dis == 5) {
                        print_npc_dialog_bg(npcDialog.h);

                        paint_double_line(0, py + 123, SCREEN_WIDTH, py + 123, -1, 0x555c5e, 0);

                        // Heads from 1 to 879999 are shown as gifs beside the player portrait.
                        // Heads of 880000 and above are loaded with getDataFormGifDB. Zero,
                        // negative or an unloadable head falls back to image BMP_XIYOU_LOGO_S.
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
                            else img_Draw(BMP_XIYOU_LOGO_S, px + 61, py + 80, 0, 0, 0);
                        } else img_Draw(BMP_XIYOU_LOGO_S, px + 61, py + 80, 0, 0, 0);
                    }
                    SET_RECT(rect,
                            px + 15, py + 127,
                            219, 75);

                    // Text colour by dialog type: 2 red, 3 pale blue, otherwise grey, each
                    // brightening as cont_dis falls; the grey is 130 at cont_dis 3 and 250 at 0.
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
                    drawTextLeft(npcDialog.dialog[npcDialog.index].dialog, rect.x, 132 - npcDialog.cont_dis + py, rect,
                            getColorValue(color), 2, 0);
                    // At full brightness the page is done; dialogs of type 3 then go straight to
                    // the choice list.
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
                        // The choice box grows a third of the gap plus 3 per frame, and the
                        // next-page marker area is cleared first.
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
                        if (npcDialog.show_sel_h == npcDialog.show_sel_h_t) {
                            print_npc_dialog_select_bg(x, y);
                            SET_RECT(rect,
                                    x + 5, by,
                                    npcDialog.sel_w - 10, npcDialog.show_sel_h);
                            int i;
                            for (i = 0; i < 8 && i < npcDialog.sel_count; i++) {
                                print_npc_dialog_sel_item(i, x, by, rect, 0xFFFFFF);
                                by += 20;
                            }
                            npcDialog.cont_draw_OK = 1;
                        }
                    }
                }
            } else {
                // While waiting, a text page shows the loading animation in the marker's place and
                // a choice list blinks its selection between yellow and dark grey.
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
                        // The next-page marker alternates between two frames every 3 timer ticks.
                        if (((xiyou_timer / 3) % 2) != 0)
                            img_DrawTransMap(BMP_XIYOU_DIALOG_F, px + 212, py + 190, 13, 11, 0, 0, 0);
                        else
                            img_DrawTransMap(BMP_XIYOU_DIALOG_F, px + 211, py + 191, 15, 11, 0, 13, 0);
                    } else {
                        print_npc_dialog_selected(8, py - 40, 0xFFFF00);
                    }
                }
            }
        }
    }

    /**
     * Per-frame part of the full-screen chat list. While list_h is above 32 the frame slides up by
     * a quarter plus 3 per frame and the area below is cleared. Once in place, the active tab
     * label pulses while loading, a pending request blinks the clicked name or attachment text,
     * and otherwise the link at xy_sel_index2 is outlined.
     */
    private static void print_Chat_List() {
        xy_drawLine(0, 32, SCREEN_WIDTH, 32, 0);
        if (chatRoom.list_h > 32) {
            if (chatRoom.list_h > 32)
                chatRoom.list_h -= (chatRoom.list_h / 4 + 3);
            if (chatRoom.list_h < 32) chatRoom.list_h = 32;
            paintChatB(chatRoom.list_h);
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
                // Finds the slot whose index matches the clicked entry, stopping at the first
                // empty slot or after 20.
                for (k = 0; k < 20 && xy_page_points[k].x1 != 0 && xy_page_points[k].index != xy_sel_index; k++) ;
                // Indices below 40 are sender names; 100 and above are attachment descriptions of
                // item index-100.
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

    /**
     * Full repaint of the chat list from y 60 downward. It clears xy_page_points and records a hit
     * rectangle for each sender name wider than 14 px (index i) and each attachment description
     * (index i+100), so taps and the up and down keys can select them. The bottom buttons are
     * speak (channels other than 0), confirm when a link is selected or refresh otherwise, and
     * back.
     */
    private static void print_Chat_List_all() {
        int i, pot_i;
        int y, top;
        top = 60;
        pot_i = 0;
        Rect rect_z = rectTemp;
        SET_RECT(rect_z,
                6, 0,
                SCREEN_WIDTH - 10, SCREEN_HEIGHT);
        memset(xy_page_points);
        paintMapUi_chatArea_BG(chatRoom.list_h);
        y = 0;
        for (i = 0; i < chatRoom.size && top + y < SCREEN_HEIGHT - 40; i++) {
            if (chatRoom.item[i].type != chatRoom.type || chatRoom.item[i].sendID <= 0) continue;
            xy_drawTextLeft(chatRoom.item[i].time, 6, top + y, 0xffffff);
            xy_drawTextLeft(chatRoom.item[i].name, 47, top + y, (0xffff00));
            int tmp_w = getTextWidth(chatRoom.item[i].name);
            getTextHeight();
            // Names 14 px wide or less get no rectangle and so cannot be tapped.
            if (tmp_w > 14) {
                xy_page_points[pot_i].index = i;
                xy_page_points[pot_i].x1 = 45;
                xy_page_points[pot_i].y1 = top + y;
                xy_page_points[pot_i].x2 = tmp_w + 50;
                xy_page_points[pot_i].y2 = top + y + 14;
                pot_i++;
            }
            // The content height from drawTextLeft_with_BQ moves the next message down; here a 0
            // height does not stop the loop, which ends at SCREEN_HEIGHT-40.
            y += drawTextLeft_with_BQ(chatRoom.item[i].content, tmp_w + 47, top + y, rect_z, 0xFFFFFF, false);
            if (chatRoom.item[i].part_type > 0 && chatRoom.item[i].part_id > 0) {
                int part_t = chatRoom.item[i].part_type;
                if (part_t == 5)
                    part_t = 3;
                img_DrawTransMap(BMP_XIYOU_CHAT_BQ, 20,
                        top + y, 13, 13,
                        0, 390 + (part_t - 1) * 13, 0);

                if (chatRoom.item[i].part_desc != null) {
                    tmp_w = getTextWidth(chatRoom.item[i].part_desc);
                    getTextHeight();
                    xy_page_points[pot_i].index = i + 100;
                    xy_page_points[pot_i].x1 = 19;
                    xy_page_points[pot_i].y1 = top + y;
                    xy_page_points[pot_i].x2 = tmp_w + 40;
                    xy_page_points[pot_i].y2 = top + y + 14;
                    pot_i++;
                    xy_drawTextLeftRect(chatRoom.item[i].part_desc, 38, top + y, rect_z, 0xFFFFFF);
                }
                y += 14;
            }
        }
        if (chatRoom.type != 0)
            draw_PIC_But(XIYOU_LOADSTR(R.string.STR_XY_FY),
                    8, SCREEN_HEIGHT - 29, 0, 0xFFFFFF, 0x032441);
        if (xy_sel_index2 >= 0)
            draw_PIC_But(XIYOU_LOADSTR(R.string.STR_XY_QD),
                    SCREEN_CENTRE_X - 33, SCREEN_HEIGHT - 29, 0, 0xFFFFFF, 0x032441);
        else
            draw_PIC_But(XIYOU_LOADSTR(R.string.STR_XY_SX),
                    SCREEN_CENTRE_X - 33, SCREEN_HEIGHT - 29, 0, 0xFFFFFF, 0x032441);
        draw_PIC_But(XIYOU_LOADSTR(R.string.STR_XY_BACK),
                SCREEN_WIDTH - 71, SCREEN_HEIGHT - 29, 0, 0xFFFFFF, 0x032441);
    }

    /**
     * Chat list sub-state: a pending refresh forces a full repaint, system messages update every
     * other frame, and the full list is drawn only once the slide has reached 32; otherwise the
     * incremental painter runs.
     */
    private static void xy_print_Game_State_Chat_List() {
        if (chatRoom.reFresh)
            xy_ui_draw_ok = false;
        if (xiyou_update % 2 == 0)
            map_paintSYS_MSG();
        if (!xy_ui_draw_ok && chatRoom.list_h == 32) {
            print_Chat_List_all();
            chatRoom.reFresh = false;
            xy_ui_draw_ok = true;
        } else
            print_Chat_List();
    }

    /**
     * Prepares the chat list: no link selected, the frame starting 5 px above the chat area's top
     * so it slides up from there, and a full repaint requested.
     */
    protected final static void xy_init_chatlist() {
        xy_sel_index2 = -1;
        chatRoom.list_h = chatRoom.AREA_Y - 5;
        xy_ui_draw_ok = false;
        chatRoom.reFresh = true;
    }

    /**
     * Frames a box with corner, edge and bar pieces from BMP_XIYOU_MENU_B, filling the straight
     * parts between them with 2 px strips when the box is taller than 28 px or wider than 58 px.
     */
    private static void paint_CreateRole_RBOX(int x, int y, int w, int h) {
        //////////////////////绘制窗口标示////////////////////////////////////
        drawRectangle(x - 1, y - 1, w + 2, h + 2, RGB2PIXEL565(28, 36, 40));//暗边框
        img_DrawTransMap(BMP_XIYOU_MENU_B, x, y,  //角1
                7, 5, 0, 1, (16 * 0) + 6);
        img_DrawTransMap(BMP_XIYOU_MENU_B, x + w - 7, y,//角2
                7, 5, 256, 1, (16 * 0) + 6);
        img_DrawTransMap(BMP_XIYOU_MENU_B,
                x, y + h - 5,  //角3
                7, 5, 0, 1, (16 * 2) + 9);
        img_DrawTransMap(BMP_XIYOU_MENU_B,
                x + w - 7, y + h - 5,//角4
                7, 5, 256, 1, (16 * 2) + 9);
        img_DrawTransMap(BMP_XIYOU_MENU_B, x, y, 2, 14, 0, 1, (16 * 0) + 11);
        img_DrawTransMap(BMP_XIYOU_MENU_B, x, y + h - 14, 2, 14, 512, 1, (16 * 0) + 11);
        img_DrawTransMap(BMP_XIYOU_MENU_B, x + w - 2, y, 2, 14, 0, 1, (16 * 0) + 11);
        img_DrawTransMap(BMP_XIYOU_MENU_B, x + w - 2, y + h - 14, 2, 14, 512, 1, (16 * 0) + 11);

        if (h - 28 > 0) {
            xy_drawRect(x, y + 14, 2, h - 28, 0xabb8af);
            xy_drawRect(x + w - 2, y + 14, 2, h - 28, 0xabb8af);
        }
        //绘制横边
        img_DrawTransMap(BMP_XIYOU_MENU_B, x + 7, y, //横1
                22, 2, 0, 8, (16 * 0) + 6);
        img_DrawTransMap(BMP_XIYOU_MENU_B,
                x + w - 29, y,
                22, 2, 256, 8, (16 * 0) + 6);
        img_DrawTransMap(BMP_XIYOU_MENU_B,
                x + 7, y + h - 2, //横2
                22, 2, 0, 8, (16 * 0) + 6);
        img_DrawTransMap(BMP_XIYOU_MENU_B,
                x + w - 29, y + h - 2,
                22, 2, 256, 8, (16 * 0) + 6);
        if (w - 58 > 0) {
            xy_drawRect(x + 29, y, w - 58, 2, 0xabb8af);
            xy_drawRect(x + 29, y + h - 2, w - 58, 2, 0xabb8af);
        }
    }

    /**
     * Adds lower background pieces at y 320 and y 400 when the screen is taller than those rows.
     */
    private static final void xy_Paint_MAIN_BG_down() {
        if (SCREEN_HEIGHT > 320)
            img_Draw(BMP_XIYOU_MAIN_BG_3, SCREEN_CENTRE_X - 160, 320, 0, 0, 0);
        if (SCREEN_HEIGHT > 400)
            img_Draw(BMP_XIYOU_MAIN_BG_4, SCREEN_CENTRE_X - 160, 400, 0, 0, 0);
    }

    /**
     * Two background halves either side of the centre, plus outer pieces on screens wider than 240
     * px, then the lower pieces.
     */
    protected final static void xy_Paint_MAIN_BG() {
        img_Draw(BMP_XIYOU_MAIN_BG_1, SCREEN_CENTRE_X - 120, 0, 0, 0, 0);
        img_Draw(BMP_XIYOU_MAIN_BG_2, SCREEN_CENTRE_X, 0, 0, 0, 0);
        if (SCREEN_WIDTH > 240) {
            img_Draw(BMP_XIYOU_MAIN_BG_5, SCREEN_CENTRE_X - 160, 0, 0, 0, 0);
            img_Draw(BMP_XIYOU_MAIN_BG_6, SCREEN_CENTRE_X + 120, 0, 0, 0, 0);
        }
        xy_Paint_MAIN_BG_down();
    }

    /**
     * Version-check screen: the background is drawn once, then the status text and version info on
     * every frame.
     */
    protected final static void xy_Paint_State_MAIN() {
        if (!xy_ui_draw_ok)
            xy_Paint_MAIN_BG();
        drawTextCenter9("版本检查中...", SCREEN_CENTRE_X, SCREEN_CENTRE_Y + 60, 0xffffff, 0);
        xiyou_Manager.getAbility_Basicable().drawVersionInfo();
        xy_ui_draw_ok = true;
    }

    /**
     * Logo screen, drawn once on a light grey fill and then left unchanged.
     */
    protected final static void xy_Paint_State_LOGO() {
        if (!xy_ui_draw_ok) {
            xy_drawRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0x00E6E7E7);
            img_Draw(BMP_XIYOU_MAIN_BG, SCREEN_CENTRE_X - 160, 0, 0, 0, 0);
            xy_ui_draw_ok = true;
        }
    }





  /**
   * 绘制主菜单界面
   */
  protected static final void xy_Paint_State_MENU()
  {
    // Main menu: the panel slides in from the right as xy_sel_step climbs to 5, taking offsets
    // from the table and settling at SCREEN_WIDTH-130. The selected one of the four item images,
    // 91 to 94, blinks by skipping its draw: for 6 of every 18 frames normally, or every third
    // frame while an item is held down. Holding item 4 shows the loading animation instead.
    int index;
    boolean is_ro;
    xy_Paint_MAIN_BG();
    if (xy_sel_step >= 5)
    {
      xy_sel_step = 5;
    }
    else
    {
      xy_sel_step++;
    }
    xy_sel_main_x = SCREEN_WIDTH +
        new int[] { -20, -40, -60, -80, -100, -130 }[xy_sel_step];
    xy_sel_main_y = SCREEN_CENTRE_Y;
    int[] offx = xy_sel_main_offx, offy = xy_sel_main_offy;
    index = xy_sel_index;
    is_ro = (xiyou_update / 6) % 3 == 0;
    if (xy_sel_down_index >= 0)
    {
      is_ro = xiyou_update % 3 == 0;
    }
    img_Draw(BMP_XIYOU_MENU_BG,
             xy_sel_main_x,
             xy_sel_main_y,
             0, 0, 0);
    if (xy_sel_down_index == 4)
    {
      paintAction(9900011,
                  0,
                  xiyou_update,
                  0,
                  SCREEN_CENTRE_X,
                  SCREEN_CENTRE_Y,
                  true);
    }
    for (int i = 0; i < 4; i++)
    {
      // the selected item blinks unless item 4 is pressed
      if (index == i && is_ro &&
          xy_sel_down_index != 4)
      {
        continue;
      }
      img_Draw(91 + i,
               xy_sel_main_x + offx[i],
               xy_sel_main_y + offy[i],
               0, 0, 0);
    }
  }

  protected static final void xy_Paint_State_SelArea()
  {
    // Server list: rows 40 px tall from y 50, (SCREEN_HEIGHT-160)/40 per page, which is 8 on a 480
    // px screen. The full page is drawn once; later frames show a loading animation while waiting,
    // or redraw the selected row with a cloud sliding toward 120.
    int cx, y, listy, listh, list_size, i;
    listy = 50;
    listh = 40;
    list_size = (SCREEN_HEIGHT - listy * 2 - 60) / listh;
    int bottom_y = SCREEN_HEIGHT - 110;

    if (xy_page_sel_area == null)
    {
      return;
    }
    if (!xy_ui_draw_ok)
    {
      xy_drawRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0);
      paintCLOUD_LINE(-5, 0, 512);
      paintTIT_4(15);
      img_Draw(BMP_XIYOU_TIT_5, SCREEN_CENTRE_X - 67, 20, 0, 0, 0);
      drawTextCenterB(XIYOU_LOADSTR(R.string.STR_XY_XZFQ), SCREEN_CENTRE_X, 25, 0xffff00);

      paintTIT_2_FLIP_HORI(-13, SCREEN_WIDTH - 20, 13);

      paintChatB_Line(0, listy - 5, 3);
      paintChatB_Line(0, bottom_y, 3);
      paintCLOUD_LINE( -20, bottom_y + 3, 512);
      paintTIT_2(-12,
                 SCREEN_WIDTH - 20,
                 bottom_y);
      paintCLOUD_LINE( -20, SCREEN_HEIGHT - 26, 0);
      draw_GLN_But_size(XIYOU_LOADSTR(R.string.STR_XY_JRYX),
                        SCREEN_CENTRE_X - 42,
                        SCREEN_HEIGHT - 44, 84, 1, 0xffffff,
                        0x783200);
      // Each row is a 62 px flipped left cap, five 27 px middle pieces and a 62 px right cap, 240
      // px in all; the selected row uses the highlighted image plus an extra marker.
      for (i = xy_page_sel_area.page_top_index; i < xy_page_sel_area.count &&
           i < xy_page_sel_area.page_top_index + list_size; i++)
      {
        y = listy + ( (i - xy_page_sel_area.page_top_index) * listh);
        cx = screen_offx;
        if (xy_sel_index != i)
        {
          img_DrawTransMap(BMP_XIYOU_SEL_AREA_B,
                           cx + 0,
                           y,
                           62, 37, 256, 0, 17);
          for (int j = 0; j < 5; j++)
          {
            img_DrawTransMap(BMP_XIYOU_SEL_AREA_B,
                             cx + 62 + j *
                             27,
                             y, 27, 37, 0, 0, 17);
          }
          img_DrawTransMap(BMP_XIYOU_SEL_AREA_B,
                           cx + 178,
                           y,
                           62, 37, 0, 0, 17);
          drawTextCenter9(xy_page_sel_area.arealist[i].name,
                          SCREEN_CENTRE_X,
                          y + 12 -
                          0,
                          xy_page_sel_area.arealist[i].color, 0);

        }
        else
        {
          img_DrawTransMap(BMP_XIYOU_SEL_AREA_ITEM,
                           cx + 0,
                           y,
                           62, 37, 256, 0, 17);
          for (int j = 0; j < 5; j++)
          {
            img_DrawTransMap(BMP_XIYOU_SEL_AREA_ITEM,
                             cx + 62 + j *
                             27,
                             y, 27, 37, 0, 0, 17);
          }
          img_DrawTransMap(BMP_XIYOU_SEL_AREA_ITEM,
                           cx + 178,
                           y,
                           62, 37, 0, 0, 17);
          img_DrawTransMap(BMP_XIYOU_SEL_AREA_ITEM,
                           cx + 30,
                           y + 9, 66, 17, 0, 0, 0);
          drawTextCenter9(xy_page_sel_area.arealist[i].name,
                          SCREEN_CENTRE_X,
                          y + 12 -
                          1,
                          xy_page_sel_area.arealist[i].color, 0);
        }
      }
      if (xy_page_sel_area.count > list_size)
      {
        img_DrawTransMap(BMP_XIYOU_ARROW_1,
                         SCREEN_CENTRE_X - 70, SCREEN_HEIGHT - 78, 32, 10, 1792, 0,
                         10);
        img_DrawTransMap(BMP_XIYOU_ARROW_1,
                         SCREEN_CENTRE_X + 60, SCREEN_HEIGHT - 78, 32, 10, 768, 0,
                         10);
        // Page x of y: with 8 rows and 20 servers, selection index 9 shows page 2 of 3.
        String tmp = uni_sprintf(XIYOU_LOADSTR(R.string.STR_XY_PAGENO),
                                 (xy_sel_index / list_size) + 1,
                                 (xy_page_sel_area.count / list_size) + ( (xy_page_sel_area.count % list_size) > 0 ? 1 : 0));
        drawTextCenter(tmp, SCREEN_CENTRE_X, SCREEN_HEIGHT - 68, 0xfaa000);
      }
      xy_ui_draw_ok = true;
      return;
    }

    if (xiyou_net_wait)
    {
      xy_drawRect(SCREEN_CENTRE_X - 30,
                  SCREEN_HEIGHT - 72,
                  60,
                  24, 0);
      paintAction(9900011,
                  0,
                  xiyou_update,
                  0,
                  SCREEN_CENTRE_X,
                  SCREEN_HEIGHT - 60,
                  true);
    }
    else
    {
      y = listy + ( (xy_sel_index - xy_page_sel_area.page_top_index) *
                   listh);
      if (xy_page_sel_area.cloud_x < 120)
      {
        // Moves a sixth of the way toward 126, so cloud_x stops once it passes 120; from 70 it
        // goes 79, 86, 92, 97, 101 and creeps up from there.
        xy_page_sel_area.cloud_x +=
            ( (126 - xy_page_sel_area.cloud_x) / 6);
      }
      cx = screen_offx;
      img_DrawTransMap(BMP_XIYOU_SEL_AREA_ITEM,
                       cx + 0,
                       y,
                       62, 37, 256, 0, 17);
      for (int j = 0; j < 5; j++)
      {
        img_DrawTransMap(BMP_XIYOU_SEL_AREA_ITEM,
                         cx + 62 + j *
                         27,
                         y, 27, 37, 0, 0, 17);
      }
      img_DrawTransMap(BMP_XIYOU_SEL_AREA_ITEM,
                       cx + 178,
                       y,
                       62, 37, 0, 0, 17);
      img_DrawTransMap(BMP_XIYOU_SEL_AREA_ITEM,
                       cx + 30,
                       y + 9, 66, 17, 0, 0, 0);
      img_DrawTransMap(BMP_XIYOU_SEL_AREA_ITEM,
                       cx + 120 +
                       xy_page_sel_area.cloud_x - 80,
                       y + 9, 54, 15, 0, 0, 54);
      drawTextCenter9(xy_page_sel_area.arealist[xy_sel_index].name,
                      SCREEN_CENTRE_X, y + 11,
                      xy_page_sel_area.arealist[xy_sel_index].color,
                      0);
    }
  }

  private static void paintCREATEROLE_BG(int x, int y)
  {
    // Pedestal drawn as a flipped left half and a normal right half 42 px further, so it is
    // centred at x+42.
    img_Draw(BMP_XIYOU_CREATEROLE_BG,
             x,
             y, 256, 0, 0);
    img_Draw(BMP_XIYOU_CREATEROLE_BG,
             x + 42,
             y, 0, 0, 0);
  }

  private static void paintTAB_Area(int x, int y)
  {
    // Description tab whose width follows npcDialog.show_sel_h, capped at 142, centred on x with
    // half-width bw; layered red fills and three frames sit inside 25x17 corner pieces.
    int bw, th = npcDialog.show_sel_h;
    if (th > 142)
    {
      th = 142;
    }
    bw = th / 2;
    xy_drawRect(x - bw + 3, y + 3, th - 5, 42, 0x501101);
    xy_drawRect(x - bw + 8, y + 5, th - 15, 38, 0x651600);
    xy_drawRect(x - bw + 12, y + 7, th - 23, 34, 0x801900);

    drawRectangle(x - bw + 0, y + 0, th, 47, 0xd1a79f);
    drawRectangle(x - bw + 1, y + 1, th - 2, 45, 0x704551);
    drawRectangle(x - bw + 2, y + 2, th - 4, 43, 0x343f40);
    img_DrawTransMap(BMP_XIYOU_TAB, x - bw, y, 25, 17, 0, 0, 0);
    img_DrawTransMap(BMP_XIYOU_TAB, x - bw, y + 31, 25, 17, 512, 0,
                     0);

    img_DrawTransMap(BMP_XIYOU_TAB, x + bw - 24, y, 25, 17, 0, 47,
                     0);
    img_DrawTransMap(BMP_XIYOU_TAB, x + bw - 24, y + 31, 25, 17, 512,
                     47, 0);
  }

  protected static final void xy_Paint_State_CreateRole()
  {
    // Role creation screen. npcDialog.h is used as a frame counter up to 200 that drives the entry
    // animation: class labels drop in between frames 5 and 19, the cloud strip grows from frame 9,
    // and the description tab widens after frame 20. The 18 portraits sit in three groups of 2
    // columns by 3 rows, and the selected one is circled by a pulsing diamond. npcDialog.sel_w is
    // reused as a shrinking offset for the pedestal.
    int createrole_bg_x, createrole_bg_y;
    int rect_y, rect_color_x, rect_color_gap;
    int flash_m, x, y;
    xiyou_timer++;
    if (xiyou_timer > 50000)
    {
      xiyou_timer = 0;
    }

    rect_y = (SCREEN_HEIGHT * 3) / 4 - 42;
    // npcDialog.sel_w starts at 20 in xy_init_CreateRole and shrinks each frame, moving the
    // pedestal in from the right.
    createrole_bg_x = ( (SCREEN_CENTRE_X - 106) / 2) + npcDialog.sel_w;
    createrole_bg_y = 62;
    // Group spacing: a 240 px screen gives a left margin of 7 and a step of 77, a 480 px screen 67
    // and 137.
    rect_color_x = (SCREEN_WIDTH - 210) / 4;
    rect_color_gap = ( (SCREEN_WIDTH - 210) / 4) + 70;

    if (SCREEN_CENTRE_Y > 160)
    {
      createrole_bg_y = ( (SCREEN_CENTRE_Y - 160) / 2) + 62;
    }

    if (!xy_ui_draw_ok)
    {
      xy_drawRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0);
      paintCLOUD_LINE(0, 0, 512);
      paintChatB_Line(0, -0, 3);
      paintTIT_2(-12, SCREEN_WIDTH - 20, 0);
      paintTITLE_NAME(XIYOU_LOADSTR(R.string.STR_XY_JSXZ), 0);

      paintCREATEROLE_BG(createrole_bg_x, createrole_bg_y);
      img_DrawTransMap(BMP_XIYOU_INFO_BG,
                       SCREEN_CENTRE_X + 35, createrole_bg_y - 18,
                       45, 29, 0, 0, 0);
      img_DrawTransMap(BMP_XIYOU_INFO_BG,
                       SCREEN_CENTRE_X + 80, createrole_bg_y - 18,
                       45, 29, 256, 0, 0);
      if (xy_sel_index >= 0)
      {
        bitmapShowDAC_GIF_ID(100001 + xy_sel_index,
                             SCREEN_CENTRE_X - 5,
                             createrole_bg_y -
                             39);
      }

      xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_ZY),
                      SCREEN_CENTRE_X + 48,
                      createrole_bg_y - 16, 0xffffff);
      xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_XB),
                      SCREEN_CENTRE_X + 48,
                      createrole_bg_y - 2, 0xffffff);

      // Class label from the group (index/6) and gender from (index/3)%2, each through consecutive
      // string ids.
      xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_RT_JG + xy_sel_index / 6),
                      SCREEN_CENTRE_X + 85,
                      createrole_bg_y - 16, 0xffffff);
      xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_SEX_M + ( (xy_sel_index / 3) % 2)),
                      SCREEN_CENTRE_X + 85,
                      createrole_bg_y - 2, 0xffffff);

      xy_drawRect(0, SCREEN_CENTRE_Y + 5,
                  SCREEN_WIDTH, SCREEN_CENTRE_Y - 5,
                  0x212b30);
      paintChatB(SCREEN_CENTRE_Y + 5);
      paintChatB_bottom(SCREEN_HEIGHT - 22);

      draw_rect_color_V(rect_color_x + rect_color_gap * 0,
                        rect_y,
                        70, 91, 0x403000, 0xfaf000);
      draw_rect_color_V(rect_color_x + rect_color_gap * 1,
                        rect_y,
                        70, 91, 0x480044, 0xf488ed);
      draw_rect_color_V(rect_color_x + rect_color_gap * 2,
                        rect_y,
                        70, 91, 0x00001c, 0x3d3dfa);

      for (int i = 0; i < 3; i++)
      {
        paint_CreateRole_RBOX(i *
                              rect_color_gap +
                              rect_color_x,
                              rect_y, 70,
                              91);
      }

      // Portrait i lies in group i/6, column (i/3)%2 at +33 px and row i%3 at 26 px steps; i 7 is
      // group 1, column 0, row 1.
      for (int i = 0; i < 18; i++)
      {
        paintACTHeadPortrait(i +
                             create_Role_img,
                             18 +
                             ( (i / 6) *
                             rect_color_gap) +
                             rect_color_x +
                             ( ( (i / 3) % 2) *
                              33),
                             20 +
                             ( (i % 3) * 26) +
                             rect_y, 0);
      }

      if (npcDialog.h > 15)
      {
        img_DrawTransMap(BMP_XIYOU_ROLETYPE_ICON,
            rect_color_x + rect_color_gap * 0 + 16,
            rect_y - 14,
            48, 25, 0, 0, 0);
        img_DrawTransMap(BMP_XIYOU_ROLETYPE_ICON,
            rect_color_x + rect_color_gap * 1 + 16,
            rect_y - 14,
            48, 25, 0, 0, 50);
        img_DrawTransMap(BMP_XIYOU_ROLETYPE_ICON,
            rect_color_x + rect_color_gap * 2 + 16,
            rect_y - 14,
            48, 25, 0, 0, 25);
      }
      if (npcDialog.h > 8 && SCREEN_CENTRE_Y >= 160)
      {
        int c_h = (npcDialog.h - 8) * 2;
        if (c_h > 26)
        {
          c_h = 26;
        }
        xy_draw_img_roll(5,
                         0,
                         (SCREEN_CENTRE_Y + 5) - c_h, SCREEN_WIDTH,
                         c_h, 86,
                         26,
                         xiyou_timer * 2,
                         0);
      }

      xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_RANDOM),
                      SCREEN_WIDTH - 40,
                      SCREEN_HEIGHT - 20, 0xc8c8c8);
      xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_QD),
                      16,
                      SCREEN_HEIGHT - 20, 0xc8c8c8);
      xy_ui_draw_ok = true;
      return;
    }

    // Frame counter for the entry animation, stopping at 200.
    if (npcDialog.h < 200)
    {
      npcDialog.h++;
    }

    // the three class labels drop in one after another
    if (npcDialog.h >= 5 && npcDialog.h < 20 && SCREEN_CENTRE_Y >= 160)
    {
      xy_drawRect(0, SCREEN_CENTRE_Y + 5,
                  SCREEN_WIDTH,
                  rect_y - SCREEN_CENTRE_Y - 5,
                  0x212b30);
      paintChatB(SCREEN_CENTRE_Y + 5);

      if (npcDialog.h <= 15)
      {
        // Each label falls with a quadratic ease, (15-h) squared over 6 px above its resting
        // place: 16 px at h 5 and 0 at h 15. The other two labels start later, at h 8 and 10.
        flash_m = (15 - npcDialog.h) * (15 - npcDialog.h);
        img_DrawTransMap(BMP_XIYOU_ROLETYPE_ICON,
            rect_color_x + rect_color_gap * 0 + 16,
            (rect_y - (flash_m / 6)) -
            14,
            48, 25, 0, 0, 0);
      }
      if (npcDialog.h > 7 && npcDialog.h <= 17)
      {
        flash_m = (17 - npcDialog.h) * (17 - npcDialog.h);
        img_DrawTransMap(BMP_XIYOU_ROLETYPE_ICON,
            rect_color_x + rect_color_gap * 1 + 16,
            (rect_y - (flash_m / 6)) -
            14,
            48, 25, 0, 0, 50);
      }
      if (npcDialog.h > 9 && npcDialog.h <= 19)
      {
        flash_m = (19 - npcDialog.h) * (19 - npcDialog.h);
        img_DrawTransMap(BMP_XIYOU_ROLETYPE_ICON,
            rect_color_x + rect_color_gap * 2 + 16,
            (rect_y - (flash_m / 6)) -
            14,
            48, 25, 0, 0, 25);
      }
    }

    if (npcDialog.h > 8 && SCREEN_CENTRE_Y >= 160)
    {
      int c_h = (npcDialog.h - 8) * 2;
      if (c_h > 26)
      {
        c_h = 26;
      }
      xy_draw_img_roll(5,
                       0,
                       (SCREEN_CENTRE_Y + 5) - c_h, SCREEN_WIDTH,
                       c_h, 86, 26,
                       xiyou_timer * 2,
                       0);
    }

    // The description tab widens by 50 per frame up to 300; it is drawn while below 200, and the
    // two description lines appear on the frame it is exactly 200.
    if (npcDialog.h > 20 && npcDialog.show_sel_h < 300)
    {
      npcDialog.show_sel_h += 50;
      if (npcDialog.show_sel_h > 300)
      {
        npcDialog.show_sel_h = 300;
      }

      if (npcDialog.show_sel_h < 200)
      {
        paintTAB_Area(createrole_bg_x + 160,
                      createrole_bg_y + 13);
      }

      if (npcDialog.show_sel_h == 200 && xy_sel_index >= 0
          && xy_sel_index <= 17)
      {
        // Each role has two description strings at consecutive ids from STR_XY_ROLE_F11, so role 4
        // uses offsets 8 and 9.
        xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_ROLE_F11 +
                             (xy_sel_index) * 2),
                        createrole_bg_x + 93,
                        createrole_bg_y + 22, 0xffffff);
        xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_ROLE_F11 +
                             (xy_sel_index) * 2 + 1),
                        createrole_bg_x + 93,
                        createrole_bg_y + 37, 0xffffff);
      }
    }

    // The selected portrait's outline flashes between grey levels 250 and 60 every 2 update ticks.
    if (!xiyou_net_wait)
    {
      flash_m = 250;
      x = ( (xy_sel_index / 6) *
           rect_color_gap) + rect_color_x +
          18 +
          ( ( (xy_sel_index / 3) % 2) *
           33);
      y = ( (xy_sel_index % 3) * 26) +
          20 +
          rect_y;
      if ( (xiyou_update / 2) % 2 != 0)
      {
        flash_m = 60;
      }
      draw_lx_color_roll(x, y, 36, 0x100);
      mrc_drawLine(x - 18, y, x, y - 18, flash_m, flash_m, flash_m);
      mrc_drawLine(x + 18, y, x, y - 18, flash_m, flash_m, flash_m);
      mrc_drawLine(x + 18, y, x, y + 18, flash_m, flash_m, flash_m);
      mrc_drawLine(x - 18, y, x, y + 18, flash_m, flash_m, flash_m);
      paintACTHeadPortrait(create_Role_img + xy_sel_index,
                           x, y, 0);
    }
    else
    {
      x = ( (xy_sel_index / 6) *
           rect_color_gap) + rect_color_x +
          18 +
          ( ( (xy_sel_index / 3) % 2) *
           33);
      y = ( (xy_sel_index % 3) * 26) +
          20 +
          rect_y;
      draw_lx_color_roll(x, y, 36, 0x100);
      paintACTHeadPortrait(create_Role_img + xy_sel_index,
                           x, y, 0);
      // While waiting after confirm, which sets npcDialog.h to 193, frame 195 flashes the
      // description area white and frame 196 redraws the tab at width 150.
      if (npcDialog.h == 195)
      {
        xy_drawRect(createrole_bg_x + 84,
                    createrole_bg_y + 13, 142,
                    43, 0xffffff);
      }
      else if (npcDialog.h == 196)
      {
        paintTAB_Area(createrole_bg_x + 156,
                      createrole_bg_y + 13);
        npcDialog.show_sel_h = 150;
      }

      paintAction(9900011, 0, xiyou_update,
                  0, SCREEN_CENTRE_X,
                  SCREEN_CENTRE_Y - 10, true);
    }

    // The pedestal offset shrinks by a third plus 1 per frame: 20, 13, 8, 5, 3, 1, 0.
    if (npcDialog.sel_w > 0)
    {
      xy_drawRect(91, 81, npcDialog.sel_w, 40, 0);
      npcDialog.sel_w -= (npcDialog.sel_w / 3 + 1);
      if (npcDialog.sel_w < 0)
      {
        npcDialog.sel_w = 0;
      }
    }

    xy_drawRect(createrole_bg_x, createrole_bg_y - 30, 84, 30,
                0);
    paintCREATEROLE_BG(createrole_bg_x, createrole_bg_y);
    if (npcDialog.h > 5)
    {
      paintAction(create_Role_img + xy_sel_index, 0, xiyou_update,
                  0,
                  createrole_bg_x + 42,
                  createrole_bg_y + 32, true);
    }

    if (npcDialog.h > 15)
    {
      img_DrawTransMap(BMP_XIYOU_ROLETYPE_ICON,
                       rect_color_x +
                       rect_color_gap *
                       0 + 16,
                       rect_y - 14,
                       48, 25, 0, 0, 0);
      img_DrawTransMap(BMP_XIYOU_ROLETYPE_ICON,
                       rect_color_x +
                       rect_color_gap *
                       1 + 16,
                       rect_y - 14,
                       48, 25, 0, 0, 50);
      img_DrawTransMap(BMP_XIYOU_ROLETYPE_ICON,
                       rect_color_x +
                       rect_color_gap *
                       2 + 16,
                       rect_y - 14,
                       48, 25, 0, 0, 25);

    }

  }



	/**
	 * Role selection with three slots on pedestals. The first call draws the static scene and all
	 * three characters still. Later frames count npcDialog.h up to 200, redraw the info box when
	 * show_sel_h was reset by a selection change, and animate the selected character. cr_timer
	 * counts down the new-role prompt and switches to game state 3 when it reaches 1.
	 */
	protected static final void xy_Paint_State_SelRole() {

		xiyou_timer++;
		if (xiyou_timer > 50000) {
			xiyou_timer = 0;
		}

		// Slots sit at the centre and 84 px to either side, with the middle one 16 px lower.
		int offy = (SCREEN_CENTRE_Y + 5 - 26 - 26) / 2;
		int[] x = new int[3];
		x[0] = SCREEN_CENTRE_X - 84;
		x[1] = SCREEN_CENTRE_X;
		x[2] = SCREEN_CENTRE_X + 84;
		int[] y = new int[3];
		y[0] = offy;
		y[1] = offy + 16;
		y[2] = offy;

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
				int c_h = (npcDialog.h - 8) * 2;
				if (c_h > 26)
					c_h = 26;
				xy_draw_img_roll(5, 0, SCREEN_CENTRE_Y + 5 - c_h, SCREEN_WIDTH, c_h, 86, 26,
						xiyou_timer * 2, 0);
			}
			xy_ui_draw_ok = true;
		} else {

			if (npcDialog.h < 200) {
				npcDialog.h++;
			}
			// After a confirm sets h to 193, frame 195 flashes the info box grey and sets
			// show_sel_h to 90 so the box is drawn again on the next frame.
			if (npcDialog.h == 195 && xiyou_net_wait) {
				xy_drawRect(rect_x, rect_y, 205, 92, 0xC8C8C8);
				npcDialog.show_sel_h = 90;
			} else {
				if (npcDialog.show_sel_h < 92) {
					npcDialog.show_sel_h = 92;
					int color = 0x777777;
					// Box gradient colour by class roletype%10: 1 gold, 2 purple, anything else
					// blue; an empty slot stays grey.
					if (xy_page_sel_role.roles[xy_sel_index].id > 0) {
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
							// Classes 0 and 1 share a label; classes 4 and above get no label or
							// icon.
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
						if (xy_sel_index > 0) {
							img_DrawTransMap(BMP_XIYOU_ARROW_1, rect_x - 6, rect_y + 30, 32, 10, 1792, 0, 10);
						}
						if (xy_sel_index < 2) {
							img_DrawTransMap(BMP_XIYOU_ARROW_1, rect_x + 202, rect_y + 30, 32, 10, 768, 0, 10);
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
				paintAction(9900011, 0, xiyou_update, 0, SCREEN_CENTRE_X, rect_y + 110, true);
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

		// The line is drawn unless both ends lie beyond the same side of rect; each end is then
		// clamped into rect on its own.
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
	 * World map: the dark backdrop grows to 238 px, then the optional map image, route lines, site
	 * markers, drifting clouds, the selected marker with its name and description, and the footer
	 * are drawn, and the view eases toward the target map_t_x/map_t_y set by xy_WorldMap_move.
	 */
	protected static final void xy_Paint_State_WorldMap() {

		Rect rect2 = rectTemp;
		mr_colourSt color = colorStTemp;
		SET_COLOR(color, 255, 255, 250);
		SET_RECT(rect2, 0, 32, SCREEN_WIDTH, SCREEN_HEIGHT - 32);
		if (xy_page_worldmap.xy_page_bg_h < 238) {
			// Aims 2 px past 238 and adds 5, so from 0 the height goes 85, 141, 179, 204, 221,
			// 232, 238.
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
			// Clouds live in a layer moving 1.5 times as fast as the view.
			int cloud_x = xy_page_worldmap.map_x * 3 / 2;
			int cloud_y = xy_page_worldmap.map_y * 3 / 2;

			if (xy_page_worldmap.scr_id > 0) {
				map_setMapWinFocus(bg_x + 120, bg_y + 144, 0);
				map_paintMapOnly();
			}
			for (int i = 0; i < xy_page_worldmap.map_line_count; i++) {

				int color1 = 0x00;
				int x1 = xy_page_worldmap.map_line[i].x1 - xy_page_worldmap.map_x;
				// Map coordinates become screen coordinates by subtracting the view origin and
				// adding 32 for the top bar.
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

				// Each route is drawn as a coloured outline (blue for type 1, red for type 2,
				// black otherwise) shifted one pixel in four directions, with a white line on top.
				drawLine_By_Rect(x1, y1 - 1, x2, y2 - 1, color1, rect2);
				drawLine_By_Rect(x1, y1 + 1, x2, y2 + 1, color1, rect2);
				drawLine_By_Rect(x1 - 1, y1, x2 - 1, y2, color1, rect2);
				drawLine_By_Rect(x1 + 1, y1, x2 + 1, y2, color1, rect2);
				drawLine_By_Rect(x1, y1, x2, y2, 0xffffff, rect2);

			}

			for (int i = 0; i < xy_page_worldmap.map_site_count; i++) {
				if ((xy_page_worldmap.map_site[i].x - 9) >= 0 && (xy_page_worldmap.map_site[i].y - 9) >= 0) {
					int color1;
					// Sites with dtype 0 are grey; others take the map type colour, and the
					// selected one is white.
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

			for (int i = 0; i < 10; i++) {
				if (xy_page_worldmap.cloud[i].dtype > 0) {
					if (xy_page_worldmap.cloud[i].dtype < 10) {
						xy_page_worldmap.cloud[i].x += xy_page_worldmap.cloud[i].dtype % 10;

						// Clouds wrap: a right-moving cloud more than 280 px into the view
						// restarts 80 px left of it, and a left-moving one past -80 restarts at
						// 280. They are drawn only between y 32 and SCREEN_HEIGHT-73.
						if ((xy_page_worldmap.cloud[i].x - cloud_x) > (280)) {
							xy_page_worldmap.cloud[i].x = cloud_x - 80;
						}
						if (((xy_page_worldmap.cloud[i].y - cloud_y + 32) > 32)
								&& (xy_page_worldmap.cloud[i].y - cloud_y + 32 < (SCREEN_HEIGHT - 50 - 23))) {
							bitmapShowDACTrans(xy_page_worldmap.cloud_img_data, xy_page_worldmap.cloud[i].x - cloud_x,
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
								bitmapShowDACTrans(xy_page_worldmap.cloud_img_data,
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
					// The selected marker's inner square flashes red and white every 5 timer
					// ticks.
					if (xiyou_timer / 5 % 2 != 0) {
						xy_drawRect(s_x - 6, s_y - 6 + 32, 12, 12, 0xff0000);
					} else {
						xy_drawRect(s_x - 6, s_y - 6 + 32, 12, 12, 0xffffff);
					}
					// The site name, and the description below, appear only after the view has
					// stopped moving.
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

				Rect rect = rectTemp;

				SET_RECT(rect, 10, SCREEN_HEIGHT - 50 - screen_offy, 220, 50);
				drawTextLeft(xy_page_worldmap.map_site[xy_page_worldmap.sel_index].descr, 10,
						SCREEN_HEIGHT - 42 - screen_offy, rect, 0xe0e0e0, 2, 0);
			}

			if (xy_page_worldmap.map_x != xy_page_worldmap.map_t_x) {
				if (xy_page_worldmap.map_x < xy_page_worldmap.map_t_x) {
					// View easing: a fifth of the distance plus 3 per frame, clamped so it stops
					// on the target; a 100 px move closes 23, then 18, then 14 px.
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

	/**
	 * Attribute page state: full repaint once the panel is open and a repaint was requested,
	 * otherwise the animation step.
	 */
	protected static final void xy_Paint_State_ATTPOT() {

		if (xy_page_attpot_info != null) {
			xiyou_timer++;
			if (xiyou_timer > 50000) {
				xiyou_timer = 0;
			}

			if (!xy_ui_draw_ok && xy_page_attpot_info.xy_page_potsel_w >= 119) {
				paint_PagePot_flush();
				xy_ui_draw_ok = true;
			} else {
				paint_PagePot();
			}
		}
	}

	/**
	 * Player info state: full repaint once the attribute area is open and a repaint was requested,
	 * otherwise the animation step.
	 */
	protected static final void xy_Paint_State_PLAYER_INFO() {

		if (xy_page_playerinfo != null) {
			xiyou_timer++;
			if (xiyou_timer > 50000) {
				xiyou_timer = 0;
			}

			if (!xy_ui_draw_ok && xy_page_playerinfo.xy_page_potsel_w >= 112) {
				paint_Page_PLAYERINFO_flush();
				xy_ui_draw_ok = true;
			} else {
				paint_Page_PLAYERINFO();
			}
		}
	}



	/* 页面各控件的触点 */

	// 绘制装备设置页面，选中项说明过长时滚动显示
	protected static final void xy_Paint_State_ARMINGSET() {
		// Full repaint once the slot boxes have appeared and a repaint is requested, reopening the
		// item list in list mode; xyQmenu.x is reused as the scroll offset for long kx text and
		// set to -20. Otherwise the incremental painter runs and, when the selected item's kx text
		// is wider than 120 px, scrolls it inside a 120 px strip a pixel per frame after holding
		// for 20 frames.
		if (xy_page_arming_set == null) {
			return;
		}
		xiyou_timer++;
		if (xiyou_timer > 50000) {
			xiyou_timer = 0;
		}

		if (!xy_ui_draw_ok && xy_page_arming_set.xy_page_scan_y >= 90) {// 绘制ui
			paint_PageArmingSet_flush();
			xy_ui_draw_ok = true;
			if (xy_page_arming_set.xy_page_arming_sel_state == 1) {
				paint_ArmingSet_Arm_List_All();
			}
			xyQmenu.x = -20;
		} else {
			String tmpS = null;
			if (xy_page_arming_set.xy_page_arming_sel_state == 1) {
				paint_ArmingSet_Arm_List();
				if (xy_page_arming_set.xy_page_arming_sel > 0) {
					if (xy_page_arming_set.arming_type_index1 != null) {
						if (xy_page_arming_set.arming_type_index1[xy_page_arming_set.xy_page_arming_sel - 1].id > 0) {
							if (xy_page_arming_set.arming_type_index1[xy_page_arming_set.xy_page_arming_sel - 1].kx != null) {
								tmpS = xy_page_arming_set.arming_type_index1[xy_page_arming_set.xy_page_arming_sel - 1].kx;
							}
						}
					}
				}

			} else {
				paint_PageArmingSet();
				if (xy_page_arming_set.xy_page_potsel_w == SCREEN_WIDTH) {
					if (xy_page_arming_set.xy_page_scan_y >= 90) {
						if (xy_page_arming_set.profile_id[xy_sel_index] > 0) {
							if (xy_page_arming_set.arming_infos[xy_page_arming_set.profile_id[xy_sel_index] - 1].kx != null) {
								tmpS = xy_page_arming_set.arming_infos[xy_page_arming_set.profile_id[xy_sel_index] - 1].kx;
							}
						}
					}
				}
			}
			if (tmpS != null) {
				int zi_wei = getTextWidth(tmpS);
				if (zi_wei > 120) {
					Rect rect = rectTemp;
					int d_x = 0;
					if (xyQmenu.x < 0) {
						d_x = 0;
					} else {
						d_x = -xyQmenu.x;
					}
					xyQmenu.x++;
					if (xyQmenu.x > zi_wei - 50) {
						xyQmenu.x = -20;
					}
					xy_drawRect(50, screen_offy_2 + 232, 120, 13, 2637888);
					SET_RECT(rect, 50, screen_offy_2 + 218, 120, 70);
					xy_drawTextLeftRect(tmpS, d_x + 50, screen_offy_2 + 233, rect, 16777215);
				}
			}
		}
	}

	/**
	 * Dispatches the overlay painter by gameMap_Sub_State: 1 menu, 2 character info, 3 nearby
	 * list, 4 NPC dialog, 5 chat list. For the menu and info panel the full painter runs once
	 * their open animation is complete and xy_ui_draw_ok is clear.
	 */
	protected final static void paint_MapUI() {
		xiyou_timer++;
		if (xiyou_timer > 50000) {
			xiyou_timer = 0;
		}
		switch (gameMap_Sub_State) {
		case 1:
			if (!xy_ui_draw_ok && ui_menu.w == ui_menu.lay * XY_MENU_WIDTH) {
				paintMapUi_menu_All();
				xy_ui_draw_ok = true;
			} else {
				paintMapUi_menu();
			}
			break;
		case 2:
			if (!xy_ui_draw_ok && xy_ui_info_h == XY_INFO_AREA_HIGH) {
				paintMapUi_Userinfo_All();
				xy_ui_draw_ok = true;
			} else {
				paintMapUi_Userinfo();
			}
			break;
		case 3:
			paintMapUi_playlist();
			break;
		case 4:
			print_npc_dialog();
			break;
		case 5:
			xy_print_Game_State_Chat_List();
			break;
		default:
			break;
		}
	}

	/**
	 * Map with no overlay: the status bar and minimap are repainted when chat needs a refresh,
	 * system messages on two frames of three, and the chat area with auto-update on.
	 */
	protected final static void paint_MapUI_Nothing() {
		if (chatRoom.reFresh) {
			paintMapUi_topArea();
			map_paintMiniMap();
		}
		if (xiyou_update % 3 >= 1) {
			map_paintSYS_MSG();
		}
		paintMapUi_chatArea(true);
	}

	/* 菜单选择确认 */
	protected static final void xy_MENU_SEL() {

		// Top level: an entry with an action sends it unless its type is 99; an entry without one
		// opens the second level for its ID and selects that level's first entry. Second level:
		// only sends, again skipping type 99.
		if (ui_menu.p == 0) // 主菜单
		{
			if (ui_menu.menus[xy_sel_index].sendData.actID > 0) {
				if (ui_menu.menus[xy_sel_index].type != 99) {
					sendXiyouSendData(ui_menu.menus[xy_sel_index].sendData, true);
				}
			} else {
				ui_menu.lay = 2;
				ui_menu.p = ui_menu.menus[xy_sel_index].ID;
				// Recomputes count_lay, lay_first_index and lay2_y for the new parent before
				// xy_sel_index2 reads lay_first_index.
				xy_set_menu_count_and_index();
				xy_sel_index2 = ui_menu.lay_first_index;
				xy_ui_draw_ok = false;
			}
		} else {
			if (ui_menu.menus[xy_sel_index2].sendData.actID > 0) {
				if (ui_menu.menus[xy_sel_index2].type != 99) {
					sendXiyouSendData(ui_menu.menus[xy_sel_index2].sendData, true);
				}
			}
		}
	}

	/** npc对话选择项确认 */
	private static void xy_NPC_Dialog_Sel_SEL() {
		// A choice without its own request sends 205 with the NPC id, the choice id and the
		// choice's mission id, or the dialog's mission id when the choice has none.
		if (npcDialog.sel_item[npcDialog.sel_index].sendData.actID == 0) {// 如果是空数据，默认的操作
			int mission_id = npcDialog.mission_id;
			if (npcDialog.sel_item[npcDialog.sel_index].mission_id > 0) {
				mission_id = npcDialog.sel_item[npcDialog.sel_index].mission_id;
			}

			sendXiyouIntData(205, npcDialog.npc_id, npcDialog.sel_item[npcDialog.sel_index].id, mission_id, 0, 0, true);
		} else {// 如果有指定数据
			sendXiyouSendData(npcDialog.sel_item[npcDialog.sel_index].sendData, true);
		}
	}

	/*** npc对话框翻页，最后一页时按类型处理 */
	private static void xy_NPC_Dialog_Sel() {
		// Advances to the next page and restarts its fade; after the last page, type 0 closes the
		// dialog, type 1 reports completion with 205, and type 2 shows the choices.
		if (npcDialog.index < npcDialog.count - 1) {
			npcDialog.cont_dis = 5;
			npcDialog.index++;
			npcDialog.cont_draw_OK = 0;
		} else {
			if (npcDialog.type == 0) {
				change_MapSubState(0);
			}
			if (npcDialog.type == 1) {
				sendXiyouIntData(205, npcDialog.npc_id, 0, npcDialog.mission_id, 0, 0, true);
			} else if (npcDialog.type == 2) {
				npcDialog.show_sel = 1;
				npcDialog.cont_draw_OK = 0;
			}
		}
	}

	/**
	 * 一般在npc对话结束后，关闭对话框
	 * 
	 * **/
	private static void closeNpcDialog() {
		// Only players of level 10 or above close the dialog this way; below that it stays open.
		if (PC.mapUserInfo.level >= 10) {
			change_MapSubState(0);
		}
	}

	private static void xy_NPC_Dialog_MouseUP(int x, int y) {
		// Taps are ignored while npc_net_wait is set.
		if (npcDialog.npc_net_wait != 0) {
			return;
		}

		int NPC_Dialog_h = npcDialog.h;
		int offy = (MAP_WIN_H - NPC_Dialog_h) / 2;
		offy += 32;
		if (npcDialog.show_sel == 0) {
			// Text mode: a tap inside the box turns the page, a tap outside goes to
			// closeNpcDialog.
			if (y >= offy && y <= offy + NPC_Dialog_h) {
				/** 点击后显示下一页对话内容 */
				xy_NPC_Dialog_Sel();
			} else {
				closeNpcDialog();
			}
		} else {

			// Choice rows start at offy+99, which equals py+160 in print_npc_dialog since py is
			// offy-61; a first tap on a row selects it and a second tap on the same row confirms.
			int sel_y = offy - 61 + 140; // 选择项的开始区域绘制
			sel_y += 20;
			int sel_x = (SCREEN_WIDTH - npcDialog.sel_w) / 2;
			if (x >= sel_x && x <= sel_x + npcDialog.sel_w && y >= offy) {
				for (int i = 0; i < 8 && i < npcDialog.sel_count; i++) {
					if (y > sel_y && y < sel_y + 20) {
						if (npcDialog.sel_index != i) {
							npcDialog.sel_index = i;
							npcDialog.cont_draw_OK = 0;
						} else {
							xy_NPC_Dialog_Sel_SEL();
						}
						return;
					}
					sel_y += 20;
				}
			} else {
				if (y >= chatRoom.AREA_Y && PC.mapUserInfo.level > 9) {
					change_MapSubState(0);
				}
			}
		}
	}

	private static void playerListKeyOk() {
		// Clears the drawn flag and runs doPlayerList in send mode for the selected row.
		xy_ui_draw_ok = false;
		doPlayerList(2);
	}

	private static void playerListKeyUp() {

		// Moves the highlight up; at the top row it scrolls startIndex back, and when the slot it
		// reaches is not a listable entry it recurses to keep scrolling until one is found or
		// startIndex is 0. currIndex counts only real entries.
		xy_ui_draw_ok = false;
		if (mapUserList.seleIndex > 0) {
			mapUserList.seleIndex--;
		} else {
			if (mapUserList.startIndex > 0) {
				mapUserList.startIndex--;
				if (mapUserList.type == 0) {
					if (mapPcList[mapUserList.startIndex].mapUserInfo.ID > 0) {
						mapUserList.currIndex--;
					} else {
						playerListKeyUp();
					}
				} else if (mapUserList.type == 1) {
					if (mapNpcList_npcList[mapUserList.startIndex].ID > 0 && mapNpcList_npcList[mapUserList.startIndex].roleType == 2) {
						mapUserList.currIndex--;
					} else {
						playerListKeyUp();
					}
				} else if (mapUserList.type == 2) {
					if (mapNpcList_npcList[mapUserList.startIndex].ID > 0 && mapNpcList_npcList[mapUserList.startIndex].roleType == 1) {
						mapUserList.currIndex--;
					} else {
						playerListKeyUp();
					}
				}
			}
		}
	}

	private static void playerListKeyDown() {
		// Moves the highlight down, or scrolls while more entries remain after the page (currIndex
		// below currCounts-currPageMax), recursing past slots that are not listable.
		xy_ui_draw_ok = false;
		if (mapUserList.seleIndex < mapUserList.currPageMax - 1) {
			mapUserList.seleIndex++;
		} else {
			if (mapUserList.currIndex < mapUserList.currCounts - mapUserList.currPageMax) {
				mapUserList.startIndex++;
				if (mapUserList.type == 0) {
					if (mapPcList[mapUserList.startIndex].mapUserInfo.ID > 0) {
						mapUserList.currIndex++;
					} else {
						playerListKeyDown();
					}
				} else if (mapUserList.type == 1) {
					if (mapNpcList_npcList[mapUserList.startIndex].ID > 0 && mapNpcList_npcList[mapUserList.startIndex].roleType == 2) {
						mapUserList.currIndex++;
					} else {
						playerListKeyDown();
					}
				} else if (mapUserList.type == 2) {

					if (mapNpcList_npcList[mapUserList.startIndex].ID > 0 && mapNpcList_npcList[mapUserList.startIndex].roleType == 1) {
						mapUserList.currIndex++;
					} else {
						playerListKeyDown();
					}
				}
			}
		}
	}

	private static void changePlayerListType() {
		// Cycles players, NPCs, monsters; one more press closes the list.
		mapUserList.type++;
		if (mapUserList.type > 2) {
			change_MapSubState(0);
		} else {
			xy_init_playerlist();
			xy_ui_draw_ok = false;
		}
	}

	private static void xy_PLAYERLIST_MouseUP(int x, int y) {
		// Hit zones relative to the list window: the top right corner changes the list type, the
		// strips 30..50 and 170..190 px below the top scroll, and the band between selects a 20 px
		// row and acts on it at once; anything else closes. A tap 95 px below the top selects row
		// 2.
		int pos_x = SCREEN_WIDTH - ui_menu.w;
		int pos_y = chatRoom.AREA_Y - 195;
		if (y < 32 && x > 180) {
			changePlayerListType();
		} else if (x >= pos_x && y > pos_y + 30 && y < pos_y + 50) {
			playerListKeyUp();
		} else if (x >= pos_x && y > pos_y + 170 && y < pos_y + 190) {
			playerListKeyDown();
		} else if (x >= pos_x && y >= pos_y + 50 && y <= pos_y + 170) {
			int sel = (y - pos_y - 50) / 20;
			if (sel >= 0 && sel < mapUserList.currPageMax) {
				mapUserList.seleIndex = sel;
				playerListKeyOk();
			}
		} else {
			change_MapSubState(0);
		}
	}

	private static void xy_MENU_MouseUP(int x, int y, boolean isDoAction) {
		// A tap outside the open windows closes the menu: below the chat line on the top level, or
		// to the right of the last window.
		if ((ui_menu.p == 0 && y > chatRoom.AREA_Y) || x > ui_menu.lay * XY_MENU_WIDTH) {
			change_MapSubState(0);
		} else {
			int t_x = (ui_menu.lay - 1) * XY_MENU_WIDTH;
			int p1_count = 0;
			for (int i = 0; i < ui_menu.count; i++) {
				if (ui_menu.menus[i].p_id == 0) {
					p1_count++;
				}
			}
			int t_y1 = chatRoom.AREA_Y - XY_MENU_HEAD_HIGH - XY_MENU_FOOT_HIGH - p1_count * XY_MENU_ITEM_HIGH;
			if (ui_menu.p > 0) {
				// On the second level a tap on its rows selects and, when isDoAction is set, runs
				// the entry; a tap anywhere else returns to the top level and asks for the map to
				// be redrawn under the closed window.
				if (x > t_x && x < t_x + XY_MENU_WIDTH && y > ui_menu.lay2_y + XY_MENU_HEAD_HIGH && y < ui_menu.lay2_y + XY_MENU_HEAD_HIGH + ui_menu.count_lay * XY_MENU_ITEM_HIGH) {
					int sel = (y - ui_menu.lay2_y - XY_MENU_HEAD_HIGH) / XY_MENU_ITEM_HIGH;
					if (sel < ui_menu.count_lay) {
						xy_sel_index2 = ui_menu.lay_first_index + sel;
						if (isDoAction) {
							xy_MENU_SEL();
						}
						xy_ui_draw_ok = false;
					}
				} else {
					ui_menu.p = 0;
					ui_menu.lay = 1;
					xy_set_menu_count_and_index();
					ui_menu.prt_map = 1;
					xy_ui_draw_ok = false;
				}
			} else {
				// Top-level row from y: with t_y1 as the window top, y = t_y1+25+50 gives row 2.
				if (x < XY_MENU_WIDTH && y > t_y1 + XY_MENU_HEAD_HIGH && y < t_y1 + XY_MENU_HEAD_HIGH + p1_count * XY_MENU_ITEM_HIGH) {
					int sel = (y - t_y1 - XY_MENU_HEAD_HIGH) / XY_MENU_ITEM_HIGH;
					if (sel < p1_count) {
						xy_sel_index = sel;
						if (isDoAction) {
							xy_MENU_SEL();
						}
						xy_ui_draw_ok = false;
					}
				}
			}
		}
	}

	private static void xy_sub_state_MouseUP(int x, int y) {
		// Touch map for the character info panel: y above 200 closes it; the two zones at y
		// 82..135 page between the player and helpers; strips at the top and bottom move the
		// selection; a tap on a row selects it, and a second tap on it sends the row's request.
		if (y > 200) {
			change_MapSubState(0);
		} else {
			if (y > 82 && y < 135 && x > SCREEN_CENTRE_X && x < SCREEN_CENTRE_X + 38) {
				if (xy_user_info_page > 0) {
					xy_user_info_page--;
					xy_reset_info();
					xy_ui_draw_ok = false;
					xy_user_info_page_x = -25;
				}
			} else if (y > 82 && y < 135 && x > SCREEN_CENTRE_X + 100) {
				if (xy_user_info_page < myAssistant_count && myAssistant_count > 0) {
					xy_user_info_page++;
					xy_reset_info();
					xy_ui_draw_ok = false;
					xy_user_info_page_x = 25;
				}
			} else if (y > 13 && y < 33 && x > 9 && x < 95) {
				if (xy_sel_index > 0) {
					xy_sel_index--;
					if (xy_sel_index < xy_user_info_page_idx) {
						xy_user_info_page_idx = xy_sel_index;
					}
					xy_ui_draw_ok = false;
				}
			} else if (y > 160 && y < 182 && x > 50 && x < 138) {
				if (xy_sel_index < xy_user_info_item_count - 1) {
					xy_sel_index++;
					if (xy_sel_index > xy_user_info_page_idx + XY_USER_INFO_PAGE_ITEM_MAX_COUNT - 1) {
						// Keeps the selection on the bottom one of the six visible rows: page
						// index xy_sel_index-5.
						xy_user_info_page_idx = xy_sel_index - 5;
					}
					xy_ui_draw_ok = false;
				}
			}

			else if (y > 36 && y < 158 && x < SCREEN_CENTRE_X) {
				int j = 0;
				int t_y;
				for (int i = xy_user_info_page_idx; i < xy_user_info_item_count && i < xy_user_info_page_idx + XY_USER_INFO_PAGE_ITEM_MAX_COUNT; i++) {
					t_y = j * 20 + 40 + (xy_ui_info_h - XY_INFO_AREA_HIGH);
					if (xy_user_info_item[i].txt != null) {
						if (y > t_y && y < t_y + 19) {
							if (xy_sel_index != i) {
								xy_sel_index = i;
								xy_ui_draw_ok = false;
							} else {
								if (xy_user_info_item[xy_sel_index].sendData.actID > 0) {
									sendXiyouSendData(xy_user_info_item[xy_sel_index].sendData, true);
									// Item id 999 is the notification row built by xy_reset_info;
									// acting on it clears notify_type so the row is not rebuilt.
									if (xy_user_info_item[xy_sel_index].id == 999) {
										notify_type = 0;
									}
								}
							}
						}
						j++;
					}
				}

			}

		}

	}

	/* 聊天列表触屏处理 */
	private static void xy_Chat_List_MouseUP(int x, int y) {
		// Taps are handled only after a full repaint, since the link rectangles come from it.
		if (xy_ui_draw_ok) {
			// The top 20 px close the list; the bottom button row speaks, refreshes with 66, or
			// sends 66 and closes.
			if (y < 20) {
				change_MapSubState(0);
			} else if (y >= SCREEN_HEIGHT - 29 && y <= SCREEN_HEIGHT - 5) {
				if (x >= 8 && x <= 75 && chatRoom.type != 0) {
					xy_init_ChatInput();
					change_GameState(21);
					xiyou_showLocalInput(XIYOU_LOADSTR(R.string.STR_XY_FY), "", 0, 100);
				} else if (x >= SCREEN_CENTRE_X - 33 && x <= SCREEN_CENTRE_X + 33) {
					sendXiyouNullData(66, false);
					chatRoom.list_loading = 1;
				} else if (x >= SCREEN_WIDTH - 71 && x <= SCREEN_WIDTH) {
					sendXiyouNullData(66, false);
					change_MapSubState(0);
				}
			} else if (y < 30 || y > 54 || x < SCREEN_WIDTH - 126) {
				// Away from the tab strip a tap is matched against the recorded links: a sender
				// name sends 780 with that user's id and an attachment sends 6600 with its type
				// and id.
				for (int i = 0; i < 20; i++) {
					if (xy_page_points[i].x1 == 0) {
						break;
					}
					if (x >= xy_page_points[i].x1 && x <= xy_page_points[i].x2 && y >= xy_page_points[i].y1 && y <= xy_page_points[i].y2) {
						xy_sel_index = xy_page_points[i].index;
						if (xy_sel_index >= 100) {
							sendXiyouIntData(6600, chatRoom.item[xy_sel_index - 100].part_type, chatRoom.item[xy_sel_index - 100].part_id, 0, 0, 0, true);
						} else {
							// Sender indices of 40 and above are mapped to 0 before chatRoom.item
							// is read.
							if (xy_sel_index >= 40) {
								xy_sel_index = 0;
							}
							sendXiyouIntData(780, chatRoom.item[xy_sel_index].sendID, 0, 0, 0, 0, true);
						}
						break;
					}
				}
			} else {
				if (x > SCREEN_WIDTH - 14 - 28) {
					changChatArea(0);
				} else if (x > SCREEN_WIDTH - 14 - 56) {
					changChatArea(5);
				} else if (x > SCREEN_WIDTH - 14 - 84) {
					changChatArea(4);
				} else {
					changChatArea(1);
				}

			}
		}
	}

	/* 从玩家信息页面返回： 有返回数据时发送该数据，没有则关闭信息页 */
	protected static final void xy_PAGE_DO_BACK(final SendData sendData) {
		// A page can carry a back request; without one (actID 0) it closes the overlay and returns
		// to game state 7.
		if (sendData.actID > 0) {
			sendXiyouSendData(sendData, true);
		} else {
			change_MapSubState(0);
			change_GameState(7);
		}
	}

	/* 玩家信息选项的选择确认 */
	protected static final void xy_PLAYERINFO_sel() {
		// sel_line -1 sends the selected button's request and a non-negative sel_line the text
		// line's; -9 and other values do nothing.
		if (xy_page_playerinfo.sel_line == -1) {
			if (xy_page_playerinfo.buts[xy_page_playerinfo.sel_but].sendData.actID > 0) {
				sendXiyouSendData(xy_page_playerinfo.buts[xy_page_playerinfo.sel_but].sendData, true);
			}
		} else if (xy_page_playerinfo.sel_line >= 0) {
			if (xy_page_playerinfo.line_nrs[xy_page_playerinfo.sel_line].sendData.actID > 0) {
				sendXiyouSendData(xy_page_playerinfo.line_nrs[xy_page_playerinfo.sel_line].sendData, true);
			}
		}
	}

	/**
	 * 玩家信息返回
	 */
	protected static final void xy_PLAYERINFO_rtn() {
		// -9 marks the back press, so the paint code blinks the Back label until the wait ends.
		xy_page_playerinfo.sel_line = -9;
		xy_ui_draw_ok = false;
		xy_PAGE_DO_BACK(xy_page_playerinfo.sendData);
	}

	/* 玩家信息上键 */
	protected static final void xy_PLAYERINFO_up() {
		int but_l = (xy_page_playerinfo.but_count / 4);
		if (xy_page_playerinfo.but_count % 4 != 0) {
			but_l++;
		}
		if (xy_page_playerinfo.sel_line == -1) {
			if (xy_page_playerinfo.sel_but >= 4) {
				xy_page_playerinfo.sel_but -= 4;
				xy_page_playerinfo.top_line = 0;
				xy_ui_draw_ok = false;
			}
		} else if (xy_page_playerinfo.sel_line >= 0) {
			xy_page_playerinfo.sel_line--;
			if (xy_page_playerinfo.sel_line < 0) {
				xy_page_playerinfo.sel_line = -1;
			}
			if (xy_page_playerinfo.sel_line + but_l < xy_page_playerinfo.top_line) {
				xy_page_playerinfo.top_line--;
			}
			if (xy_page_playerinfo.sel_line == -1) {
				xy_page_playerinfo.top_line = 0;
				if (xy_page_playerinfo.but_count == 0) {
					xy_page_playerinfo.sel_line = 0;
				}
			}
			xy_page_playerinfo.xy_page_sel_but_x = 80;
			xy_ui_draw_ok = false;
		}
	}

	/* 玩家信息下键 */
	protected static final void xy_PLAYERINFO_down() {
		// From the last button row, down enters the text lines; a line beyond 8 rows past top_line
		// scrolls by one.
		int but_l = (xy_page_playerinfo.but_count / 4);
		if (xy_page_playerinfo.but_count % 4 != 0) {
			but_l++;
		}
		if (xy_page_playerinfo.sel_line == -1) {
			if (xy_page_playerinfo.sel_but + 4 < xy_page_playerinfo.but_count) {
				xy_page_playerinfo.sel_but += 4;
			} else {
				xy_page_playerinfo.sel_line = 0;
				xy_page_playerinfo.xy_page_sel_but_x = 80;
			}
			xy_ui_draw_ok = false;
		} else {
			if (xy_page_playerinfo.sel_line < xy_page_playerinfo.line_count - 1) {
				xy_page_playerinfo.sel_line++;
				if (xy_page_playerinfo.sel_line + but_l > xy_page_playerinfo.top_line + 8) {
					xy_page_playerinfo.top_line++;
				}
				xy_page_playerinfo.xy_page_sel_but_x = 80;
				xy_ui_draw_ok = false;
			}
		}
	}

	/* 玩家信息 page down */
	protected static final void xy_PLAYERINFO_Page_Down() {
		// Jumps nine lines, clamped to the last line, and scrolls nine rows when needed, no
		// further than line_count+but_l-8.
		int but_l = (xy_page_playerinfo.but_count / 4);
		if (xy_page_playerinfo.but_count % 4 != 0) {
			but_l++;
		}
		if (xy_page_playerinfo.sel_line < xy_page_playerinfo.line_count - 1) {
			xy_page_playerinfo.sel_line += 9;
			if (xy_page_playerinfo.sel_line > xy_page_playerinfo.line_count - 1) {
				xy_page_playerinfo.sel_line = xy_page_playerinfo.line_count - 1;
			}
			if (xy_page_playerinfo.sel_line + but_l > xy_page_playerinfo.top_line + 8) {
				xy_page_playerinfo.top_line += 9;

				if (xy_page_playerinfo.top_line > xy_page_playerinfo.line_count + but_l - 8) {
					xy_page_playerinfo.top_line = xy_page_playerinfo.line_count + but_l - 8;
				}

			}
			xy_page_playerinfo.xy_page_sel_but_x = 80;
			xy_ui_draw_ok = false;
		}
	}

	/* 玩家信息 page up */
	protected static final void xy_PLAYERINFO_Page_Up() {
		// Scrolls nine rows up, not below 0, and moves the selection to the new top_line value.
		int but_l = (xy_page_playerinfo.but_count / 4);
		if (xy_page_playerinfo.but_count % 4 != 0) {
			but_l++;
		}
		if (xy_page_playerinfo.sel_line >= 0) {
			xy_page_playerinfo.top_line -= 9;
			if (xy_page_playerinfo.top_line <= 0) {
				xy_page_playerinfo.top_line = 0;
			}
			xy_page_playerinfo.sel_line = xy_page_playerinfo.top_line;
			xy_page_playerinfo.xy_page_sel_but_x = 80;
			xy_ui_draw_ok = false;
		}
	}




	protected static final void xy_KeyHandler_PLAYERINFO(int data, int type, int p1, int p2) {
		// Ignored while waiting or until the attribute area has opened. Keys: 12 and 13 up and
		// down, 14 and 15 across the buttons, 7 marks back without sending, 18 and 31 back, 17, 20
		// and 30 confirm. Drags of more than 16 px act as up or down, and a release that moved
		// more than 16 px is ignored.
		int sc_line_count = (SCREEN_HEIGHT - 176) / 16;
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
			if (p2 - mouse_down_y > 16) {
				xy_PLAYERINFO_down();
			} else if (p2 - mouse_down_y < -16) {
				xy_PLAYERINFO_up();
			}
			xy_ui_draw_ok = false;
		} else if (type == 3) {
			if (Math.abs(p2 - mouse_down_y) > 16) {
				return;
			}
			int x = p1 - screen_offx;
			int y = p2;
			// Bottom bar: the left 68 px confirm, the right 68 px go back, and the halves between
			// page up and down.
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
				// List taps: rows are 16 px from y 145; rows before the visible button rows hit
				// buttons in four 57 px columns, later rows hit text lines. A button with an
				// action is sent at once; a first tap on a line selects it and a second confirms.
				int but_l = xy_page_playerinfo.but_count / 4 + ((xy_page_playerinfo.but_count % 4) == 0 ? 0 : 1);
				int page_but_l = but_l - xy_page_playerinfo.top_line;
				int lineNo = (y - 145) / 16;
				if (lineNo < page_but_l) {// 按钮
					int b_l = (xy_page_playerinfo.top_line + lineNo) * 4;
					int b_sel = x / 57;
					if (b_sel >= 4) {
						b_sel = 3;
					}
					b_sel += b_l;
					xy_page_playerinfo.sel_line = -1;
					if (b_sel < xy_page_playerinfo.but_count) {
						if (xy_page_playerinfo.buts[b_sel].sendData.actID > 0) {
							xy_page_playerinfo.sel_but = b_sel;
							xy_PLAYERINFO_sel();
							xy_ui_draw_ok = false;
						}
					}
				} else if (xy_page_playerinfo.top_line + lineNo - but_l < xy_page_playerinfo.line_count) {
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
				if (xy_page_playerinfo.line_count > sc_line_count - but_l) {// 有滚动条
					// Scroll bar taps page down below the thumb and up above it.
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
		// Ignored while waiting or before the slot boxes have finished appearing.
		if (xiyou_net_wait || xy_page_arming_set.xy_page_scan_y < 90) {
			return;
		}
		if (type == 1) {
			// Slot mode: up and down move among the six slots, confirm opens the item list for the
			// slot, and back sends the page's back request.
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
				// List mode: up and down move through the list, scrolling the five-row page;
				// confirm sends 732 with the item id and slot, and row 0 sends id 0 only when the
				// slot is occupied; back returns to slot mode.
				switch (p1) {
					case 18:
					case 31:
						xy_page_arming_set.xy_page_arming_sel_state = 0;
						xy_ui_draw_ok = false;
						break;
					case 12:
						if (xy_page_arming_set.xy_page_arming_sel > 0) {
							xy_page_arming_set.xy_page_arming_sel--;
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
			// Slot taps use coordinates relative to the slot area, with rectangles placed near
			// armingSetPosX/Y; a first tap selects a slot and a second on the same slot opens its
			// list.
			if (xy_page_arming_set.xy_page_arming_sel_state == 0) {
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
					// The back button, or any tap left of centre+20, closes the list.
					xy_page_arming_set.xy_page_arming_sel_state = 0;
					xy_ui_draw_ok = false;
				} else if (x >= SCREEN_WIDTH - XY_ARMINGLIST_WIDTH && y >= 58 && x <= SCREEN_WIDTH && y <= 75) {
					if (xy_page_arming_set.xy_page_arming_sel > 0) {
						// The up arrow moves back five items and restarts the page there; the down
						// arrow below steps forward five items, scrolling with each step.
						xy_page_arming_set.xy_page_arming_sel -= 5;
						if (xy_page_arming_set.xy_page_arming_sel < 0) {
							xy_page_arming_set.xy_page_arming_sel = 0;
						}
						xy_page_arming_set.xy_page_arming_type_sel_page_index = xy_page_arming_set.xy_page_arming_sel;
						xy_ui_draw_ok = false;
					}
				} else if (x >= SCREEN_WIDTH - XY_ARMINGLIST_WIDTH && y >= 181 && x <= SCREEN_WIDTH && y <= 197) {
					for (int i = 0; i < 5; i++) {
						if (xy_page_arming_set.xy_page_arming_sel < xy_page_arming_set.xy_page_arming_type_count - 1) {
							xy_page_arming_set.xy_page_arming_sel++;
							if (xy_page_arming_set.xy_page_arming_sel > xy_page_arming_set.xy_page_arming_type_sel_page_index + 4) {
								xy_page_arming_set.xy_page_arming_type_sel_page_index++;
							}
							xy_ui_draw_ok = false;
						}
					}
				} else if (x >= SCREEN_WIDTH - XY_ARMINGLIST_WIDTH && y >= 76 && y < 178) {
					// A tap on a row: the first tap selects it, a second equips or unequips
					// exactly as the confirm key does.
					int k = 0;
					int i = xy_page_arming_set.xy_page_arming_type_sel_page_index;
					while (i < xy_page_arming_set.xy_page_arming_type_count && i < xy_page_arming_set.xy_page_arming_type_sel_page_index + 5) {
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

	protected static final void xy_WorldMap_move(int fx) {
		// Finds the nearest site in direction fx (1 up, 2 down, 3 left, 4 right) by a weighted
		// distance: the gap along the move axis plus half the cross gap. A site 30 px up and 40 px
		// across scores 30+20 = 50. With no candidate the selection stays; otherwise the view
		// target is set so the site sits at (120,130) of the view.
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

		if (min_idx >= 0) {
			xy_page_worldmap.sel_index = min_idx;
			xy_page_worldmap.map_t_x = xy_page_worldmap.map_site[xy_page_worldmap.sel_index].x - 120;
			xy_page_worldmap.map_t_y = xy_page_worldmap.map_site[xy_page_worldmap.sel_index].y - 130;
		}
	}

	protected static final void xy_KeyHandler_WorldMap(int data, int type, int p1, int p2) {

		// Input is accepted only after the map is fully drawn. Keys 12..15 move, 20 sends travel
		// request 232 for the selected site, and 18 and 31 send 100 to leave. A tap in the bottom
		// right corner also leaves; any other tap moves in the direction getDirection returns for
		// that point in mapPaintWin.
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




    protected static final void xy_KeyHandler_ATTPOT(int data, int type, int keyOrX, int keyOrY) {
        // Point allocation page. 12 and 13 pick one of four rows; 15 moves a point from the
        // unspent pool to the row's pending count and 14 moves one back, neither going below zero,
        // each followed by paint_PagePot_update. 17 and 20 open a confirmation box carrying action
        // 721 with fj_id and the four pending counts; 18 and 31 go back.
        if (xiyou_net_wait)
            return;
        if (xy_page_attpot_info.xy_page_potsel_w < 119)
            return;
        if (type == 1) {
            switch (keyOrX) {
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

            // Touch: the bottom-left button confirms and the bottom-right goes back. In the rows
            // at 23 px steps from y 52, x 25..60 removes a pending point and x 85..120 adds one,
            // and either tap also selects the row.
            int x = keyOrX - screen_offx;
            int y = keyOrY - screen_offy_2;
            if (keyOrX >= 0 && keyOrY >= SCREEN_HEIGHT - 32 && keyOrX <= 68 && keyOrY <= SCREEN_HEIGHT) {
                show_MSG_SEL_Box(XIYOU_LOADSTR(R.string.STR_XY_FPSXD_QR),
                        XIYOU_LOADSTR(R.string.STR_XY_QD), 721, xy_page_attpot_info.fj_id,
                        xy_page_attpot_info.xy_page_pot_hp_p_add, xy_page_attpot_info.xy_page_pot_ap_p_add,
                        xy_page_attpot_info.xy_page_pot_mp_p_add, xy_page_attpot_info.xy_page_pot_sp_p_add);
            } else if (keyOrX >= SCREEN_WIDTH - 68 && keyOrY >= SCREEN_HEIGHT - 32 && keyOrX <= SCREEN_WIDTH && keyOrY <= SCREEN_HEIGHT) {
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
        // Number keys 1..9 map to cells 0..8; only cells with an action are sent, and draw_OK is
        // cleared so the selection is redrawn.
        if(keyno-1 >=0 && keyno-1<9 && xyQmenu.menus[keyno-1].sendData.actID > 0)
        {
            xyQmenu.sel = keyno-1;
            xyQmenu.draw_OK = 0;
            sendXiyouSendData(xyQmenu.menus[xyQmenu.sel].sendData,true);
        }
    }


    protected static final void xy_SELROLE_changeRole() {
        // Resetting show_sel_h makes xy_Paint_State_SelRole redraw the info box, and clearing the
        // flag repaints the whole scene.
        xy_ui_draw_ok=false;
        npcDialog.show_sel_h=0;
    }

    private static void xy_SelROLE_sel() {
        // Entering with an existing role clears PC but keeps its map position, sends 5 with the
        // role id and client version, and sets the frame counter to 193 to start the waiting
        // flash. Roles in state 5 are not entered. An empty slot starts the 10-frame new-role
        // prompt instead.
        if (xy_page_sel_role.roles[xy_sel_index].id > 0) {
            if (xy_page_sel_role.roles[xy_sel_index].state != 5) {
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
        // Same reset as on the role selection screen: a full repaint and the description tab
        // restarting from 0.
        xy_ui_draw_ok=false;
        npcDialog.show_sel_h=0;
    }

    private static void xy_CREATEROLE_sel() {
        // The group (index/6)+1 gives the class, with the second and third groups exchanging class
        // numbers 2 and 3, and index%6+1 gives the look within it; index 8 becomes class 3, look
        // 3. The request is 390, or 392 when showAreaList is not 0.
        int roletype = (xy_sel_index / 6) + 1;
        int rtypeid = (xy_sel_index % 6) + 1;
        if (roletype == 3) {
            roletype = 2;
        } else if (roletype == 2) {
            roletype = 3;
        }
        if (showAreaList == 0)
            sendXiyouIntData(390, roletype, rtypeid, 0, 0, XY_CLN_VER,true);
        else
            sendXiyouIntData(392, roletype, rtypeid, 0, 0, XY_CLN_VER,true);
        npcDialog.h = 193;
    }

    protected static final void xy_KeyHandler_MAIN(int data, int type, int keyOrX, int keyOrY)
    {
        // Once the screen is drawn, any key or a tap outside the bottom-left 30 px corner moves on
        // to game state 1; that corner toggles the detailed version display.
        if (xiyou_net_wait)
            return;

        if (xy_ui_draw_ok) {
            if (type == 1) {
                change_GameState(1);
            } else if (type == 3) {
                if (keyOrX > 0 && keyOrX < 30 && keyOrY > SCREEN_HEIGHT - 30 && keyOrY < SCREEN_HEIGHT) {
                    xy_ui_draw_VER_Detailed_Info = !xy_ui_draw_VER_Detailed_Info;
                } else {
                    change_GameState(1);
                }
            }
        }
    }

    public static final void xy_MAIN_MENU_sel() {
        // Items 0 to 2 all log out and log in again through Game_Canvas; item 3 asks to confirm
        // leaving with box action 944.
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

    protected static final void xy_KeyHandler_MAIN_MENU(int data, int type, int keyOrX, int keyOrY) {
        // Input waits until the slide-in has finished. Key 12 moves the selection forward and 13
        // back through the four items, wrapping; 17 and 20 run it.
        if (xiyou_net_wait)
            return;
        if (xy_sel_step < 5) {
            return;
        }
        if (type == 0) {
            switch (keyOrX) {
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
            int[] offx = xy_sel_main_offx;
            int[] offy = xy_sel_main_offy;
            // A first tap on a button selects it and a second tap runs it. A tap on the large
            // area 4 runs item 0 at once, and a tap outside buttons 1-4 acts on item 0 in two taps.
            if (isInRectangle(getRectTemp(offx[1] + x, offy[1] + y, 45, 20), keyOrX, keyOrY)) {
                if (xy_sel_index != 1) {
                    xy_ui_draw_ok = false;
                    xy_sel_index = 1;
                } else xy_MAIN_MENU_sel();
            } else {
                if (isInRectangle(getRectTemp(offx[2] + x, offy[2] + y, 45, 20), keyOrX, keyOrY)) {
                    if (xy_sel_index != 2) {
                        xy_ui_draw_ok = false;
                        xy_sel_index = 2;
                    } else xy_MAIN_MENU_sel();
                } else {
                    if (isInRectangle(getRectTemp(offx[3] + x, offy[3] + y, 45, 20), keyOrX, keyOrY)) {
                        if (xy_sel_index != 3) {
                            xy_ui_draw_ok = false;
                            xy_sel_index = 3;
                        } else xy_MAIN_MENU_sel();
                    } else {
                        if (isInRectangle(getRectTemp(offx[4] + x, offy[4] + y, 110, 30), keyOrX, keyOrY)) {
                            xy_sel_index = 0;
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


    private static void set_xy_sel_index(int _xy_sel_index) {
        // Every selection change on the server list restarts the cloud slide and forces a full
        // repaint.
        xy_sel_index=_xy_sel_index;
        xy_page_sel_area.cloud_x = XY_SELAREA_CLOUD_X;
        xy_ui_draw_ok=false;
    }
    protected static final void xy_KeyHandler_SelArea(int data, int type, int keyOrX, int keyOrY)
    {
        // Server list input. list_size here equals the painter's (SCREEN_HEIGHT-100-60)/40. Up and
        // down move within the page and flip pages at its edges; left and right flip whole pages
        // and select the page's first row; confirm sends 3 with the selected server's smod_id.
        if(xiyou_net_wait) return;

        if(xy_ui_draw_ok == false) return;

        int item_h = 40;
        final int offy = 50;
        int list_size = (SCREEN_HEIGHT - 160) / item_h;

        if(type == 0)
        {
            switch (keyOrX)
            {
                case 12:
                    if(xy_sel_index-xy_page_sel_area.page_top_index>0)
                        set_xy_sel_index(xy_sel_index-1);
                    else if(xy_sel_index > 0)
                    {
                        // Up from the top row moves page_top_index back a full page.
                        xy_page_sel_area.page_top_index -= list_size;
                        set_xy_sel_index(xy_sel_index-1);
                    }
                    break;
                case 13:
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
                    if(xy_page_sel_area.page_top_index >= list_size)
                    {
                        xy_page_sel_area.page_top_index -= list_size;
                        set_xy_sel_index(xy_page_sel_area.page_top_index);
                    }
                    break;
                case 15:
                    if(xy_page_sel_area.page_top_index+list_size<xy_page_sel_area.count)
                    {
                        xy_page_sel_area.page_top_index += list_size;
                        set_xy_sel_index(xy_page_sel_area.page_top_index);
                    }
                    break;
                case 17: case 20:
                    if(xy_sel_index >= 0){
                        net_SMOD_dst_ID = xy_page_sel_area.arealist[xy_sel_index].smod_id;
                        sendXiyou(3);
                    }
                    break;

            }
        }
        else if(type == 2)
        {
            mouse_down_x = keyOrX;
            mouse_down_y = keyOrY;
        }
        else if(type == 12)
        {
            // a drag over the list turns into page/line key presses
            if(isInRectangle(getRectTemp(0,offy,SCREEN_WIDTH,SCREEN_HEIGHT-offy-80),keyOrX,keyOrY))
            {
                if(keyOrX-mouse_down_x > 32)
                    xy_KeyHandler_SelArea(0, 0, 15, 0);
                else if(keyOrX-mouse_down_x < -32)
                    xy_KeyHandler_SelArea(0, 0, 14, 0);

                if(keyOrY-mouse_down_y > 32)
                    xy_KeyHandler_SelArea(0, 0, 13, 0);
                else if(keyOrY-mouse_down_y < -32)
                    xy_KeyHandler_SelArea(0, 0, 12, 0);
            }
        }
        else if(type == 3)
        {
            // The enter button, the page-arrow row and the list rows are tested in that order; a
            // second tap on the selected row connects.
            if(keyOrX > SCREEN_CENTRE_X - 42 && keyOrX < SCREEN_CENTRE_X + 42 && keyOrY > SCREEN_HEIGHT-44 && keyOrY < SCREEN_HEIGHT-26)
            {
                if(xy_sel_index >= 0){
                    net_SMOD_dst_ID = xy_page_sel_area.arealist[xy_sel_index].smod_id;
                    sendXiyou(3);
                }
            }
            else if(keyOrY > SCREEN_HEIGHT - 80 && keyOrY < SCREEN_HEIGHT - 48)
            {
                if(keyOrX < SCREEN_CENTRE_X - 60)
                {
                    if(xy_page_sel_area.page_top_index >= list_size)
                    {
                        xy_page_sel_area.page_top_index -= list_size;
                        set_xy_sel_index(xy_page_sel_area.page_top_index);
                    }
                }
                else if(keyOrX > SCREEN_CENTRE_X + 60 )
                {
                    if(xy_page_sel_area.page_top_index+list_size < xy_page_sel_area.count)
                    {
                        xy_page_sel_area.page_top_index += list_size;
                        set_xy_sel_index(xy_page_sel_area.page_top_index);
                    }
                }
            }
            else
            {
                for(int i=xy_page_sel_area.page_top_index;i<xy_page_sel_area.count && i < xy_page_sel_area.page_top_index+list_size; i++)
                {
                    int i_y = offy + (i-xy_page_sel_area.page_top_index)*item_h;
                    if(keyOrY > i_y && keyOrY < i_y + item_h)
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

    protected static final void xy_KeyHandler_SelROLE(int data, int type, int keyOrX, int keyOrY) {
        // Ignored while waiting, during the new-role prompt, during the first 15 frames, or before
        // the scene is drawn.
        if (xiyou_net_wait)
            return;
        if (xy_page_sel_role.cr_timer > 0)
            return;
        if (npcDialog.h <= 15)
            return;
        if (!xy_ui_draw_ok)
            return;
        if (type == 1) {
            switch (keyOrX) {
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
            int x = keyOrX - screen_offx;
            // Taps on the info box: the left edge selects the previous slot, the right edge the
            // next, and the middle enters. Taps on the upper scene pick a slot by thirds (x below
            // 80, below 164, else the third), entering on a second tap.
            if (keyOrY > SCREEN_CENTRE_Y + 20 && keyOrY < SCREEN_HEIGHT - 30) {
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
            } else if (keyOrY > 30 && keyOrY < SCREEN_CENTRE_Y) {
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

    protected static final void xy_KeyHandler_CREATEROLE(int data, int type, int keyOrX, int keyOrY) {
        // Up and down step one role, left and right step three (one column of a group), the back
        // keys pick a random role, and confirm creates.
        if (xiyou_net_wait)
            return;
        if (npcDialog.h <= 15)
            return;
        if (!xy_ui_draw_ok)
            return;
        if (type == 1) {
            switch (keyOrX) {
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
                    xy_sel_index = rand_sel_index();
                    xy_CREATEROLE_changeRole();
                    break;
            }
        } else if (type == 3) {
            // Taps: bottom right picks a random role, the upper area or bottom left confirm, and
            // elsewhere each portrait is hit-tested on the 24 px square around its centre.
            if (keyOrX > SCREEN_WIDTH - 60 && keyOrY > SCREEN_HEIGHT - 30) {
                xy_sel_index = rand_sel_index();
                xy_CREATEROLE_changeRole();
            } else {
                if ((keyOrY > 40 && keyOrY < SCREEN_CENTRE_Y) || (keyOrX < 60 && keyOrY > SCREEN_HEIGHT - 30)) {
                    xy_CREATEROLE_sel();
                } else {
                    // rect_color_gap is the horizontal step between groups. Within a group, rows
                    // are 26px apart and the second column is 33px further right. For example,
                    // with width 480 the base is 67 and the step is 137, so slot 7 has ox =
                    // 67+18+137-12 = 210 and oy = rect_y+34.
                    int rect_y = SCREEN_HEIGHT * 3 / 4 - 42;
                    final int rect_color_x = (SCREEN_WIDTH - 210) / 4;
                    final int rect_color_gap = (SCREEN_WIDTH - 210) / 4 + 70;
                    int ox, oy;
                    for (int i = 0; i < 18; i++) {
                        ox = rect_color_x + 18 + (i / 6) * rect_color_gap + ((i / 3) % 2) * 33 - 12;
                        oy = rect_y + 20 + (i % 3) * 26 - 12;
                        if (keyOrX > ox && keyOrX < ox + 24 && keyOrY > oy && keyOrY < oy + 24) {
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



    
    protected static final void xy_QMENU_close(){
        // Hides the quick menu and repaints the chat area; on the plain map the help text is
        // refreshed too.
        xyQmenu.isShow = false;
        chatRoom.reFresh = true;
        if(gameMap_Sub_State == 0){
        	map_updateHelpTxt();
        }
    }
    protected static final void xy_KeyHandler_QMENU(int data, int key_state, int keyOrX, int keyOrY){
    	// Input starts after the open animation. Arrow keys move in the 3x3 grid and undo the move
    	// when it leaves the grid or lands on a cell with no action; left and right step the index
    	// by one, so they cross into the next row.
    	if(!xiyou_net_wait){
	    	if(xyQmenu.draw_OK == 0){
	    		return;
	    	}
	    	if(key_state == 1){
	    		switch(keyOrX){
	            case 1:
	            case 2:
	            case 3:
	            case 4:
	            case 5:
	            case 6:
	            case 7:
	            case 8:
	            case 9:
	            	xy_map_Qkey(keyOrX);
	            break;
	    		case 12:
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
	    		// The touch grid is 228x144 from 28 px below the box top, in 76x48 cells; a tap
	    		// 100 px right and 60 px down inside it selects cell 4. Taps outside close the
	    		// menu.
	    		Rect qmenuRect = getRectTemp(screen_offx + 12, box_y + 28, 228, 144);
	    		if(isInRectangle(qmenuRect, keyOrX, keyOrY)){
	    			int item_w = qmenuRect.w / 3;
	    			int item_h = qmenuRect.h / 3;
	    			int selse_x = (keyOrX - qmenuRect.x) / item_w;
	    			int selse_y = (keyOrY - qmenuRect.y) / item_h;
	    			xyQmenu.sel = selse_y * 3 + selse_x;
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
    protected static final void xy_KeyHandler_MapUI(int data, int key_state, int keyOrX, int keyOrY){
        // Routes input for map sub-states 1..5; nothing is handled while waiting.
        if(xiyou_net_wait){
            return;
        }
        if(key_state == 1){
            // Menu keys: up and down wrap within the current level, left closes the submenu, right
            // opens an entry's submenu, 17, 18 and 31 back out one level or close, 20 selects.
            if(gameMap_Sub_State == 1 && xy_ui_draw_ok){
            	switch(keyOrX){
                case 12:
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
                    if(ui_menu.p == 0){
                        if(ui_menu.menus[xy_sel_index].sendData.actID == 0){
                            xy_MENU_SEL();
                        }
                    }
                break;
                case 17:
                case 18:
                case 31:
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
            	// Info panel keys: left and right page between player and helpers, up and down
            	// move while keeping six rows visible, confirm sends the row's request, and 1, 18
            	// and 31 close.
            	switch(keyOrX){
                case 14:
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
                        if(xy_sel_index>xy_user_info_page_idx+XY_USER_INFO_PAGE_ITEM_MAX_COUNT-1){
                            xy_user_info_page_idx = xy_sel_index - (XY_USER_INFO_PAGE_ITEM_MAX_COUNT-1);
                        }
                        xy_ui_draw_ok = false;
                    }
                break;
                case 17:
                case 20:
                    if(xy_user_info_item[xy_sel_index].sendData.actID>0){
                        sendXiyouSendData(xy_user_info_item[xy_sel_index].sendData,true);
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
            	// Nearby list keys: up and down scroll, 3 cycles the list type, confirm acts on
            	// the selected row, 18 and 31 close.
            	switch(keyOrX){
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
            	// Dialog keys work only after the page has finished drawing and no reply is
            	// pending; up and down move among the choices and mark them for redraw.
            	switch(keyOrX){
                case 12:{
                    npcDialog.sel_index--;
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
            	// Chat list keys: 0 or 15 and 14 cycle channels forward and back, up and down move
            	// through the recorded links, 20 acts on the selected link or refreshes, 17 opens
            	// input on channels other than 0.
            	switch(keyOrX){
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
                    // Down moves only when the next slot has a rectangle, so it stops on the last
                    // recorded link.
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
            		if(xy_sel_index2>=0){ //点击消息
                    	xy_sel_index = xy_page_points[xy_sel_index2].index;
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
        	// Drag: on the menu it only moves the highlight (isDoAction false); on the chat list a
        	// horizontal swipe of more than 32 px changes channel.
        	if(gameMap_Sub_State == 1){
        		xy_MENU_MouseUP(keyOrX, keyOrY, false);
        	}
        	else if(gameMap_Sub_State == 5){//横向滑动切换聊天类型
        		if(Math.abs(keyOrX - mouse_down_x) > 32){
            		//改变聊天室类型
                	int[] chatType = new int[] //聊天类型 
                			{
                			1,
                			4,
                			5,
                			0,
                			};
                	int currIndex = 0;
                	for(int i = 0; i < chatType.length; i++){
                		if(chatRoom.type == chatType[i]){
                			currIndex = i;
                			break;
                		}
                	}
                	if(keyOrX - mouse_down_x > 32){
                		currIndex++;
                		currIndex %= chatType.length;
                	}else if(keyOrX - mouse_down_x < -32){
                		currIndex--;
                		if(currIndex < 0){
                			currIndex = chatType.length - 1;
                		}
                	}
                	changChatArea(chatType[currIndex]);
                	mouse_down_x = keyOrX;
                }
        	}
        }else if(key_state == 2){
            mouse_down_x = keyOrX;
            mouse_down_y = keyOrY;
        }
        else if(key_state == 3){
        	// Release: dispatched to each sub-state's tap handler. On the chat list a downward
        	// swipe of more than 32 px sends 66 and closes, and only taps that moved under 16 px
        	// both ways reach xy_Chat_List_MouseUP.
        	int x = keyOrX;
        	int y = keyOrY;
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
        		if(keyOrY - mouse_down_y > 32){
        			sendXiyouNullData(66,false);
        			change_MapSubState(0);
        			return ;
        		}else{
        			//判断在不在一定范围
        			if(Math.abs(keyOrX - mouse_down_x) < 16){
            			if(Math.abs(keyOrY - mouse_down_y) < 16){
        		            xy_Chat_List_MouseUP(x, y);
            			}
        			}
        		}
            }
        }
    }

    protected static final void xy_set_menu_count_and_index(){
        // Counts the entries whose p_id equals the current parent p and records the first one's
        // index; on the top level lay_first_index stays 0. Later code reads the children as a run
        // from lay_first_index, so they are expected to be stored together.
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
        	int p1_count = 0;
        	for(int j = 0; j < ui_menu.count; j ++){
        		if(ui_menu.menus[j].p_id == 0){
        			p1_count ++;
        		}
        	}
            // p1_count counts the top-level entries, which have p_id 0. For example, with AREA_Y 400, p1_count 5
            // and xy_sel_index 2, the result is 400-105-25+42-10 = 302.
            ui_menu.lay2_y = (chatRoom.AREA_Y-p1_count*XY_MENU_ITEM_HIGH - XY_MENU_HEAD_HIGH) + xy_sel_index*XY_MENU_ITEM_HIGH - 10;// 二级菜单，根据选择元素Y位置定在chatRoom.AREA_Y上面
            if(ui_menu.lay2_y+ui_menu.count_lay*XY_MENU_ITEM_HIGH+XY_MENU_HEAD_HIGH > chatRoom.AREA_Y){//如果 菜单Y加二级菜单个数和上面的25超过了chatRoom.AREA_Y， 固定二级菜单Y在chatRoom.AREA_Y上面
            	ui_menu.lay2_y = chatRoom.AREA_Y-XY_MENU_HEAD_HIGH-ui_menu.count_lay*XY_MENU_ITEM_HIGH;
            }
        }
    }
    protected static final void xy_init_menu(){
        // Resets the menu to a closed top level so paintMapUi_menu opens it from width 0.
        ui_menu.w = 0;
        ui_menu.lay = 1;
        ui_menu.p = 0;
        ui_menu.count_lay = 0;
        xy_sel_index = 0;
        xy_sel_index2=0;
        xy_set_menu_count_and_index();
    }
  
    protected static final void xy_init_UI_UserInfo(){
        // Starts the panel and cloud animations from zero and sets the help scroll offset to -50.
        xy_ui_info_h =0;
        xy_ui_info_cloud_h =0;
        xy_sel_index = 0;
        xyQmenu.x = -50;
        xy_user_info_page_idx = 0;
        xy_reset_info();
    }
    protected static final void xy_reset_info(){
        // Rebuilds xy_user_info_item for the current page from xy_GLN_info_item. On the player
        // page a pending notification (notify_type 1..5) becomes a first row with id 999 and an
        // action chosen by type, followed by player rows; helper pages take the non-player rows.
        // Row type chooses the value filled into the format text: 1 gold, 2 silver, 3 level, 4
        // experience, 5 hp, 6 mp, 0 plain text.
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
                        xy_user_info_item[j].txt=uni_sprintf(xy_GLN_info_item[i].txt,myAssistant_assistant[xy_user_info_page-1].silver);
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

    protected static final void xy_init_playerlist(){
        // Counts listable entries for the current type and sizes the page. The player list adds
        // one for its fixed info row, so 7 players give currCounts 8 and a page of 6.
        ui_menu.w = 0;
        xy_ui_draw_ok = false;
        mapUserList.seleIndex = 0;
        mapUserList.startIndex = 0;

        mapUserList.currCounts = 0;
        mapUserList.currIndex = 0;
        if(mapUserList.type == 0){
            for(int i=0; i<24; i++){
                if(mapPcList[i].mapUserInfo.ID != 0){
                    mapUserList.currCounts++;
                }
            }            
            mapUserList.currCounts++;
        }
        else if(mapUserList.type == 1){
            for(int i=0; i<mapNpcList_npcListSize; i++){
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
        mapUserList.currPageMax = mapUserList.currCounts<PLAYER_LIST_MAX ? mapUserList.currCounts : PLAYER_LIST_MAX;
    }





	private static void setWorldMapCloud(int index, int x, int y, int dtype) {
		xy_page_worldmap.cloud[index].x = x;
		xy_page_worldmap.cloud[index].y = y;
		xy_page_worldmap.cloud[index].dtype = dtype;
	}


	protected static final void xy_init_WorldMap() {
		// A world map with its own image stops here if the map file check fails, and a failed load
		// falls back to the plain backdrop by setting scr_id to 0.
		if (xy_page_worldmap.scr_id > 0) {
			if (!map_checkMapFile(xy_page_worldmap.scr_id, 20))
				return;
			boolean has_map = map_loadMap(xy_page_worldmap.scr_id);

			if (has_map == false)
				xy_page_worldmap.scr_id = 0;
		}

		// Sets the map and paint windows, loads the cloud image, places the 12 clouds for map
		// types 0 and 1, finds the selected site by id and aims the view at it.
		map_setMapWinRect(SCREEN_WIDTH, SCREEN_HEIGHT - 82 - screen_offy);
		map_setMapPaintWin(0, 32, SCREEN_WIDTH, SCREEN_HEIGHT - 50);

		xy_page_worldmap.cloud_img_data = getDataFormGifDB(519005, 84, 23);

		if (xy_page_worldmap.type == 0 || xy_page_worldmap.type == 1) {
			int y_t = 250;
			for (int i = 0; i < 12; i++)
				setWorldMapCloud(i, offx[i], offy[i] + y_t, dtype[i]);
		}

		// If no site matches sel_site_id, sel_index keeps its previous value.
		for (int i = 0; i < xy_page_worldmap.map_site_count; i++) {
			if (xy_page_worldmap.map_site[i].site_id == xy_page_worldmap.sel_site_id) {
				xy_page_worldmap.sel_index = i;
				break;
			}
		}

		xy_page_worldmap.map_t_x = xy_page_worldmap.map_site[xy_page_worldmap.sel_index].x - 120;
		xy_page_worldmap.map_t_y = xy_page_worldmap.map_site[xy_page_worldmap.sel_index].y - 130;
		map_setMapWinFocus(0, 0, 0);

		xy_ui_draw_ok = false;
	}

	private static final int rand_sel_index() {
		// Results of 18 and above are mapped through the table, so the returned index is 0..17 and
		// the table's roles come up more often; 20 maps to index[2], which is 5.
		int index[] = { 3, 4, 5, 9, 10, 11, 15, 16, 17 };
		int rand = random(27);
		if (rand >= 18)
			rand = index[((rand - 18) % index.length)];
		return rand;
	}

	// 创建角色
	protected static final void xy_init_CreateRole() {
		// Resets the entry animation counter and tab, picks a random role, sets the pedestal
		// offset to 20 and calls destroyLStackSrc.
		npcDialog.h = 0;
		xy_ui_draw_ok = false;
		npcDialog.show_sel_h = 0;
		xy_sel_index = rand_sel_index();
		npcDialog.sel_w = 20;
		destroyLStackSrc();
	}

	// 选择角色
	protected static final void xy_init_SelRole() {
		// Resets the frame counter and info box, selects the first slot and clears the new-role
		// prompt before the screen is drawn.
		npcDialog.h = 0;
		xy_ui_draw_ok = false;
		npcDialog.show_sel_h = 0;
		xy_sel_index = 0;
		xy_page_sel_role.cr_timer = 0;
		destroyLStackSrc();
	}

	protected static final void xy_init_AttPot_IMG_pos() {
		// Arm length per axis is points*36/(lvl*3)*(lvl+50)/150, evaluated left to right in
		// integers. At level 10 with 15 points: 540/30 = 18, times 60 is 1080, over 150 gives 7
		// px. Level 0 uses 1 as the divisor.
		int full_p = xy_page_attpot_info.lvl * 3;
		if (full_p == 0)
			full_p = 1;
		int lvl_l = (xy_page_attpot_info.lvl + 50);
		xy_page_attpot_info.attpot_info.hp_w = (xy_page_attpot_info.xy_page_pot_hp_p + xy_page_attpot_info.xy_page_pot_hp_p_add)
				* 36 / full_p * lvl_l / 150;

		xy_page_attpot_info.attpot_info.ap_w = (xy_page_attpot_info.xy_page_pot_ap_p + xy_page_attpot_info.xy_page_pot_ap_p_add)
				* 36 / full_p * lvl_l / 150;

		xy_page_attpot_info.attpot_info.mp_w = (xy_page_attpot_info.xy_page_pot_mp_p + xy_page_attpot_info.xy_page_pot_mp_p_add)
				* 36 / full_p * lvl_l / 150;

		xy_page_attpot_info.attpot_info.sp_w = (xy_page_attpot_info.xy_page_pot_sp_p + xy_page_attpot_info.xy_page_pot_sp_p_add)
				* 36 / full_p * lvl_l / 150;
	}


	protected static final void xy_init_AttPot_Page() {
		// Reopens the page from a closed panel, restarts the diamond and the title drop, and
		// selects the first row.
		xy_page_attpot_info.xy_page_potsel_w = 0;
		xy_page_attpot_info.attpot_info.potinfo_x = 0;
		xy_page_attpot_info.xy_page_titinfo_y = 0;
		xy_sel_index = 0;
		xy_init_AttPot_IMG_pos();
	}

	private static void xy_init_Arming_Set_type_list() {
		// Collects the items whose type equals the selected slot from the first 50 entries of
		// arming_infos into a new list; the count includes the fixed row 0, so two matches give 3.
		// ui_menu.w is reset so the list slides in again.
		xy_page_arming_set.arming_type_index1 = null;
		xy_page_arming_set.arming_type_index1 = new Xy_Arming_info[xy_page_arming_set.arming_infos.length];
		int item_count = 0;
		for (int i = 0; i < 50; i++) {
			if (xy_page_arming_set.arming_infos[i].id > 0 && xy_page_arming_set.arming_infos[i].type == xy_sel_index) {
				xy_page_arming_set.arming_type_index1[item_count] = xy_page_arming_set.arming_infos[i];
				item_count++;
			}
		}
		xy_page_arming_set.xy_page_arming_type_sel_page_index = 0;
		xy_page_arming_set.xy_page_arming_type_count = item_count + 1;

		ui_menu.w = 0;
		xy_page_arming_set.xy_page_arming_sel = 0;
	}

	// 装备设置
	protected static final void xy_init_Arming_Set() {
		// Starts the equipment page animation from a closed panel with the first slot selected and
		// a full repaint pending.
		xy_page_arming_set.xy_page_potsel_w = 0;
		xy_page_arming_set.xy_page_titinfo_y = 0;
		xy_sel_index = 0;
		xy_ui_draw_ok = false;

		ui_menu.w = 0;
	}

	protected static final void xy_init_PLAYERINFO_IMG_pos() {
		// Same arm formula as the attribute page, using the player info values without pending
		// points.
		int full_p = xy_page_playerinfo.lvl * 3;
		if (full_p == 0)
			full_p = 1;
		int lvl_l = (xy_page_playerinfo.lvl + 50);

		xy_page_playerinfo.attpot_info.hp_w = xy_page_playerinfo.xy_page_pot_hp * 36 / full_p * lvl_l / 150;

		xy_page_playerinfo.attpot_info.ap_w = xy_page_playerinfo.xy_page_pot_ap * 36 / full_p * lvl_l / 150;

		xy_page_playerinfo.attpot_info.mp_w = xy_page_playerinfo.xy_page_pot_mp * 36 / full_p * lvl_l / 150;

		xy_page_playerinfo.attpot_info.sp_w = xy_page_playerinfo.xy_page_pot_sp * 36 / full_p * lvl_l / 150;
	}

	// 人物状态
	protected static final void xy_init_PLAYERINFO_PAGE() {
		// Resets the open animation, scroll and both drawn flags, and starts on the buttons when
		// there are any. page_style 0..8 sets the colours; larger styles keep the current ones.
		xy_page_playerinfo.xy_page_potsel_w = 0;
		xy_page_playerinfo.xy_page_titinfo_y = 0;
		xy_page_playerinfo.attpot_info.potinfo_x = 0;
		xy_page_playerinfo.top_line = 0;
		xy_sel_index = 0;
		xy_ui_draw_ok = false;
		xy_ui_draw_ok_2 = 0;

		ui_menu.w = 0;
		if (xy_page_playerinfo.but_count > 0)
			xy_page_playerinfo.sel_line = -1;
		else
			xy_page_playerinfo.sel_line = 0;

		if (xy_page_playerinfo.page_style <= 8) {
			xy_page_playerinfo.bg_color = bg_color[xy_page_playerinfo.page_style];
			xy_page_playerinfo.bg_color_line = bg_color_line[xy_page_playerinfo.page_style];
		}
	}

	protected static final void show_NPC_DIALOG_For_Wait(int npcid) {
		// Opens an empty NPC dialog while its content is requested: clears the old data, looks up
		// the NPC's portrait in mapNpcList_npcList, switches to sub-state 4 and sets npc_net_wait,
		// which makes the dialog ignore taps and keys while set.
		free_dialog_data();
		npcDialog.show_sel = 0;
		npcDialog.index = 0;
		npcDialog.show_sel_h = 0;
		npcDialog.sel_index = 0;
		npcDialog.cont_dis = 5;
		npcDialog.npc_id = npcid;
		npcDialog.npc_name = "";
		npcDialog.npc_head = 0;
		for (int j = 0; j < mapNpcList_npcListSize; j++) {

			if (mapNpcList_npcList[j].ID == npcDialog.npc_id) {
				npcDialog.npc_head = mapNpcList_npcList[j].portraitID;
				break;
			}
		}
		change_MapSubState(4);
		npcDialog.npc_net_wait = 1;
	}


	protected static final void xy_init_ChatInput() {
		// npcDialog.count and npc_head double as the message's attachment type and id; clearing
		// them removes any attachment.
		xy_sel_index = 0;
		xy_sel_index2 = 0;
		npcDialog.count = 0;
		npcDialog.npc_head = 0;
		xy_edit_2 = null;
	}

	protected static final void xy_Chat_update_input(String text) {
		// Stores the text from the input dialog and requests a full repaint.
		xy_edit_1 = text;
		xy_ui_draw_ok = false;
	}


	protected static final void xy_Chat_unload() {
		xy_edit_1 = null;
		xy_edit_2 = null;
	}


	protected static final void xy_Send_Chat() {
		// Empty text shows a message instead of sending. Request 260 carries the channel, 0 from
		// the chat list or 1 otherwise, the attachment type and id, the text and the attachment
		// description.
		if (xy_edit_1 == null || mrc_wstrlen(xy_edit_1) == 0) {
			show_MSG_Box(XIYOU_LOADSTR(R.string.STR_XY_FSXX_K));
			return;
		}

		sendXiyouData(260, chatRoom.type,
				(gameMap_Sub_State == 5) ? 0 : 1,//
				0, npcDialog.count, npcDialog.npc_head, xy_edit_1,
				xy_edit_2 == null ? "" : xy_edit_2, "", false);
	}

	protected static final void xy_Paint_State_ChatInput() {
		// Chat input page with three sections: 0 text, 1 emoticons, 2 attachment. The full page is
		// drawn when the flag is clear, with gradients behind the active section; later frames
		// redraw only the emoticon cursor or the pulsing attachment button.
		Rect rect2 = rectTemp;
		if (xy_ui_draw_ok == false) {
			int titidx = R.string.STR_XY_QPFY;
			paintMapUi_topArea();
			map_paintMiniMap();
			xy_drawRect(0, 32, SCREEN_WIDTH, SCREEN_HEIGHT - 32, 0x212B30);

			img_DrawTransMap(BMP_XIYOU_TAB2, screen_offx + 150, screen_offy + 32, 72, 17, 512,
					0,//
					17);//

			switch (chatRoom.type) {
				case 1:
					titidx = R.string.STR_XY_QPFY;
					break;
				case 4:
					titidx = R.string.STR_XY_PPFY;
					break;
				case 5:
					titidx = R.string.STR_XY_SPFY;
					break;
			}
			xy_drawTextLeft(XIYOU_LOADSTR(titidx),//
					screen_offx + 163,//
					screen_offy + 33,//
					0xB4F000);//

			if (xy_sel_index == 0) {
				draw_rect_color_V(0, screen_offy + 53, SCREEN_WIDTH, 72, 0xfafa, 0x000000);
				draw_rect_color_V(0, screen_offy + 125, SCREEN_WIDTH, 15, 0x000000, 0xfafa);
				paint_double_line(0, screen_offy + 52, SCREEN_WIDTH, screen_offy + 52, 88, 0x878787, 0x878787);
			}
			xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_NR),//
					screen_offx + 27, //
					screen_offy + 56,//
					xy_sel_index == 0 ? 0xffffff : 0xc8c8c8);//

			xy_drawRect(screen_offx + 20, screen_offy + 71, 200, 63, 0xfae6b4);
			drawRectangle(screen_offx + 19, screen_offy + 70, 202, 65, 0);
			SET_RECT(rect2, screen_offx + 22, screen_offy + 73, 195, 59);
			drawTextLeft_with_BQ(xy_edit_1,//
					rect2.x, rect2.y, rect2, 0x000000, true);//

			if (xy_sel_index == 1) {
				draw_rect_color_V(0, screen_offy + 140, SCREEN_WIDTH, 67, 0xfafa, 0x000000);
				draw_rect_color_V(0, screen_offy + 207, SCREEN_WIDTH, 15, 0x000000, 0xfafa);
				paint_double_line(0, screen_offy + 139, SCREEN_WIDTH, screen_offy + 139, 83, 0x878787, 0x878787);
			}
			drawButton3D(screen_offx + 19, screen_offy + 144, 203, 74, 0x37494f, false);
			xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_SYBQ),//
					screen_offx + 27, //
					screen_offy + 150,//
					(xy_sel_index == 1) ? 0xffffff : 0xc8c8c8);//

			img_DrawTransMap(BMP_XIYOU_CHAT_BQ, screen_offx + 25, screen_offy + 167, 195, 13, 0,
					0, 0);//
			img_DrawTransMap(BMP_XIYOU_CHAT_BQ, screen_offx + 25, screen_offy + 191, 195, 13, 0,
					195, 0);//

			if (xy_sel_index == 2) {
				draw_rect_color_V(0, screen_offy + 223, SCREEN_WIDTH, 43, 0xfafa, 0x000000);
				draw_rect_color_V(0, screen_offy + 265, SCREEN_WIDTH, 10, 0x000000, 0xfafa);
				paint_double_line(0, screen_offy + 222, SCREEN_WIDTH, screen_offy + 222, 53, 0x878787, 0x878787);
			}
			drawButton3D(screen_offx + 19, screen_offy + 231, 203, 36, 0x37494f, false);
			xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_FJXX),//
					screen_offx + 27, //
					screen_offy + 242,//
					(xy_sel_index == 2) ? 0xffffff : 0xc8c8c8);//
			drawButton3D(screen_offx + 157, screen_offy + 239, 56, 20, 0x202c30, false);

			if (npcDialog.count > 0 && npcDialog.npc_head > 0) {
				int part_t = npcDialog.count;
				if (part_t == 5)
					part_t = 3;

				img_DrawTransMap(BMP_XIYOU_CHAT_BQ, screen_offx + 60, screen_offy + 243, 13, 13,
						0, (part_t - 1) * 13 + 390,//
						0);//
				if (xy_edit_2 != null) {
					xy_drawTextLeft(xy_edit_2,//
							screen_offx + 75, //
							screen_offy + 242,//
							0XFFFFFF);//
				}
				xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_SC),//
						screen_offx + 173, screen_offy + 244,//
						0XFFFFFF);//

			} else {
				xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_WU),//
						screen_offx + 65, screen_offy + 244,//
						0XFFFFFF);//
				xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_TJ),//
						screen_offx + 173, screen_offy + 244,//
						0XFFFFFF);//
			}

			draw_PIC_But(XIYOU_LOADSTR(R.string.STR_XY_FY), 22, SCREEN_HEIGHT - 29, 0, 0xffffff, 0x032441);
			draw_PIC_But(XIYOU_LOADSTR(R.string.STR_XY_BACK), SCREEN_WIDTH - 88, SCREEN_HEIGHT - 29, 0, 0xffffff,
					0x032441);
			xy_ui_draw_ok = true;
		} else {
			if (xy_sel_index == 1) {
				// Cursor for cell n: column n%15 at 13 px steps, second row for n above 14,
				// bobbing one pixel every two update ticks; cell 17 sits at x 25+26+2 = 53 in row
				// 2.
				int x = 25 + (xy_sel_index2 % 15) * 13 + 2;
				int y = 180 + ((xy_sel_index2 > 14) ? 25 : 0) + ((xiyou_update / 2) % 2 != 0 ? 1 : 0);

				xy_drawRect(screen_offx + 26, 180 + screen_offy, 192, 10, 0x37494f);
				xy_drawRect(screen_offx + 26, 205 + screen_offy, 192, 10, 0x37494f);

				x += screen_offx;
				y += screen_offy;
				img_DrawTransMap(BMP_XIYOU_WX_K, x, y, 9, 9, 0, 0, 0);
				xy_drawLine(x + 3, y + 8, x + 5, y + 8, 0x000000);
			}

			if (xy_sel_index == 2) {
				// tmp_c folds update%20 into 0..10..0 and scales it by 20, which drives the
				// pulsing frame colour.
				int tmp_c = xiyou_update % 20;
				if (tmp_c > 10)
					tmp_c = 20 - tmp_c;
				tmp_c *= 20;
				drawRectangle(screen_offx + 156, screen_offy + 238, 58, 22, RGB2PIXEL565(0xff,//
						tmp_c + 55,//
						tmp_c / 20 * 9));//
				if (xiyou_net_wait) {
					drawButton3D(screen_offx + 157, screen_offy + 239, 56, 20, 0x202c30, true);
					if (npcDialog.count > 0 && npcDialog.npc_head > 0)
						xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_SC), screen_offx + 172, screen_offy
								+ 243,//
								xiyou_update % 2 == 0 ? 0XFFFFFF : 0X777777);//
					else
						xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_TJ),//
								screen_offx + 172, screen_offy + 243,//
								xiyou_update % 2 == 0 ? 0XFFFFFF : 0X777777);//
				}
			}
		}

	}


	protected static final void xy_Chat_edit_add_BQ(int idx) {
		// Appends emoticon code idx (0..29) to the text, refusing once the text length plus 6
		// would reach 102.
		if (idx < 30) {
			String newstr;
			if (xy_edit_1 == null) {
				newstr = XIYOU_LOADSTR(R.string.STR_XY_BQ_1 + idx);
			} else {
				if (mrc_wstrlen(xy_edit_1) + 6 >= 102)
					return;
				newstr = xy_edit_1;
				newstr += XIYOU_LOADSTR(R.string.STR_XY_BQ_1 + idx);
				xy_edit_1 = null;
			}
			xy_edit_1 = newstr;
		}
	}


	private static final void chatInput_GoBack() {
		// Returns to the previous game state, marks the chat for repaint and drops the input text.
		changToOldGameState_MainPage();
		chatRoom.reFresh = true;
		xy_Chat_unload();
	}


	protected static final void xy_KeyHandler_ChatInput(int data, int type, int p1, int p2) {
		// Up and down move between sections and between the two emoticon rows; left and right move
		// the cursor within 0..29; 20 acts on the section; 17 sends and leaves; 18 and 31 leave.
		if (xiyou_net_wait == true)
			return;
		if (xy_ui_draw_ok == false)
			return;

		if (type == 0) {
			switch (p1) {
				case 12:
					if (xy_sel_index == 1) {
						if (xy_sel_index2 > 14) {
							xy_sel_index2 -= 15;
						} else {
							xy_sel_index = 0;
							xy_ui_draw_ok = false;
						}
					} else {
						xy_sel_index--;
						if (xy_sel_index < 0)
							xy_sel_index = 0;
						xy_ui_draw_ok = false;
					}
					break;

				case 13:
					if (xy_sel_index == 1) {
						if (xy_sel_index2 < 15) {
							xy_sel_index2 += 15;
						} else {
							xy_sel_index = 2;
							xy_ui_draw_ok = false;
						}
					} else {
						xy_sel_index++;
						if (xy_sel_index > 2)
							xy_sel_index = 2;
						xy_ui_draw_ok = false;
					}
					break;

				case 14:
					if (xy_sel_index == 1 && xy_sel_index2 > 0)
						xy_sel_index2--;
					break;

				case 15:
					if (xy_sel_index == 1 && xy_sel_index2 < 29)
						xy_sel_index2++;
					break;

				case 17:
					xy_Send_Chat();
					chatInput_GoBack();
					break;

				case 18:
				case 31:
					chatInput_GoBack();
					break;

				case 20:
					if (xy_sel_index == 0) {
						xiyou_showLocalInput(//
								XIYOU_LOADSTR(R.string.STR_XY_FY),//
								xy_edit_1 == null ? "" : xy_edit_1,//
								0, 50);//
					} else if (xy_sel_index == 1) {
						xy_Chat_edit_add_BQ(xy_sel_index2);
						xy_ui_draw_ok = false;
					} else if (xy_sel_index == 2) {
						if (npcDialog.count == 0 || npcDialog.npc_head == 0)
							sendXiyouNullData(67, true);
						else {
							npcDialog.count = 0;
							npcDialog.npc_head = 0;
							xy_edit_2 = null;
							xy_ui_draw_ok = false;
						}
					}
					break;
			}
		} else if (type == 3) {
			// Touch coordinates are relative to the page; the emoticon rows span y 162..186 and
			// 186..212 in 13 px cells, so x 65 picks cell 3 of a row.
			int x = p1 - screen_offx;
			int y = p2 - screen_offy;
			if (p2 > SCREEN_HEIGHT - 32 && p1 > SCREEN_WIDTH - 90) {
				chatInput_GoBack();
			} else if (p2 > SCREEN_HEIGHT - 32 && p1 < 90) {
				xy_Send_Chat();
				chatInput_GoBack();
			} else if (x > 18 && x < 220 && y > 75 && y < 133) {
				xy_sel_index = 0;
				xiyou_showLocalInput(//
						XIYOU_LOADSTR(R.string.STR_XY_FY),//
						xy_edit_1 == null ? "" : xy_edit_1, 0, 50);
				xy_ui_draw_ok = false;
			} else if (y > 140 && y < 220) {
				boolean cell_hit = false;
				if (x > 25 && x < 220) {
					if (y > 162 && y < 186) {
						xy_sel_index2 = (x - 25) / 13;
						cell_hit = true;
					} else if (y > 186 && y < 212) {
						xy_sel_index2 = (x - 25) / 13 + 15;
						cell_hit = true;
					}
				}
				if (cell_hit) {
					xy_Chat_edit_add_BQ(xy_sel_index2);
					xy_ui_draw_ok = false;
				}
				if (xy_sel_index != 1) {
					xy_sel_index = 1;
					xy_ui_draw_ok = false;
				}
			} else if (y > 225 && y < 270) {
				// The attachment button requests an attachment with 67 when none is set, and
				// otherwise clears the current one.
				if (x > 157 && x < 213 && y > 239 && y < 259) {
					if (npcDialog.count == 0 || npcDialog.npc_head == 0) {
						sendXiyouNullData(67, true);
						xy_sel_index = 2;
						xy_ui_draw_ok = false;
					} else {
						npcDialog.count = 0;
						npcDialog.npc_head = 0;
						xy_edit_2 = null;
						xy_ui_draw_ok = false;
					}
				} else {
					if (xy_sel_index != 2) {
						xy_sel_index = 2;
						xy_ui_draw_ok = false;
					}
				}
			}
		}
	}
}
