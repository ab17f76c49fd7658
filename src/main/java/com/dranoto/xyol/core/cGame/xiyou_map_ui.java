package com.dranoto.xyol.core.cGame;
import com.dranoto.xyol.android.R;
import com.dranoto.xyol.core.beans.Xy_ATTPOT_INFO;
import com.dranoto.xyol.core.beans.Xy_Menu;
import com.dranoto.xyol.core.beans.page_item_Point;
import com.dranoto.xyol.core.model.Rect;
import com.dranoto.xyol.core.model.mr_colourSt;

public class xiyou_map_ui extends SuperMethod {

 	private static final int PLAYER_LIST_MAX = 6;  //userui中用户列表可显示列表最大值

    //===================装备菜单 宏定义 开始=====================================
    private static final int XY_MENU_ITEM_HIGH = 21;
    /**
     * A menu window is 21 px per item plus the 25 px head and 7 px foot.
     */
    private static final int XY_MENU_HEAD_HIGH = 25;
    private static final int XY_MENU_FOOT_HIGH = 7;
    //===================装备菜单 宏定义 结束=====================================

    private static final int XY_MENU_WIDTH = 82;
    private static final int XY_ARMINGLIST_WIDTH = 82;
    private static final int XY_PLAYERLIST_WIDTH = 81;


    //===================显示信息 宏定义 开始=====================================
    private static  int xy_ui_info_h = 0;
    private static  int xy_ui_info_cloud_h = 0;
    private static final int XY_INFO_AREA_HIGH			= 208;
    private static final int XY_INFO_CLOUD_HIGH 		= 26;
    private static final int XY_INFO_BLOOD_WIDTH		= 65;
    private static final int XY_SELAREA_CLOUD_X		= 70;

    //===================显示信息 宏定义 结束=====================================

    private static int xy_sel_index2 = 0;
    private static final int XY_NPC_DIALOG_HIGH 		= 150;
    private static final int create_Role_img = 2000001;


    //===================对话选择框 宏定义 开始=====================================
    private static final int XY_USER_INFO_PAGE_ITEM_MAX_COUNT 			= 6; //一页显示最大值 用户信息页面
    private static page_item_Point xy_page_points[] = page_item_Point.createBeanArray(128);
    //===================对话选择框 宏定义 结束=====================================

    /********************************************************************
     *	这里开始的代码用于制作地图
     *	各个界面UI
     *********************************************************************/

		private static void xy_drawRect_cl(int tx, int x, int y,  int w, int h,  int color)
		{
			// Clips the left side at tx. Nothing is drawn if tx is past the right edge, and all of
			// it is drawn if tx is at or left of x. Otherwise only the part from tx is drawn:
			// x=10, w=20, tx=15 draws from 15 with width 15.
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
			int t_x = x;
			// img_w must be positive, since the modulo throws on 0 and the loop would never
			// advance. img_w=40 with timer=50 gives 10: a 30 px piece from source x 10, then whole
			// tiles from x+30, with the last one cut at x+w. A timer equal to img_w is kept and
			// gives a zero-width first piece.
			if(timer > img_w)
			{
				timer = timer % img_w;
			}
			if(timer!=0)
			{
		 		 img_DrawTransMap(bmpid,x,y,img_w-timer,h,dtype,timer, 0);
				 t_x += img_w-timer;
			}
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
			int b = 0;
			// Fall-off per ring, forced to at least 1. size=20 gives t=19 over h=10 rings.
			int t = 400/(size+1);//case单次右下滑入渐变效果
			int h = size/2;
			mr_colourSt colorSt = getColorSt(colorStTemp,bColor);
			int tb;

			if(t==0)
				t = 1;
			// Triangle wave with a period of 15 ticks: brightness rises 100, 120 … 240, then falls
			// 240 … 120.
			if(xiyou_update % 15 < 8)
				tb = xiyou_update % 15 * 20 + 100;
			else
				tb = (15 - xiyou_update % 15) * 20 + 100;


			//case菱形渐变
			for(int j=0;j<h;j++)
	        {//右 上->下
        		// Brightness drops by t per ring, and once it would reach 0 or less b keeps its
        		// last positive value.
        		if(tb - j * t >0)
        			b = tb - j* t;
				int color = getColorValue2(
				colorSt.r != 0 ?  b : 250,
				colorSt.g != 0 ? 250 - b : 0,
				colorSt.b != 0 ?  b : 0);
	        	xy_drawLine(x - j,y,x,y- j,color);//左上
	        	xy_drawLine(x + j,y,x,y- j,color);//右上
	        	xy_drawLine(x + j,y,x,y+ j,color);//右下
	        	xy_drawLine(x - j,y,x,y+ j,color);//左下
	        }
		}


	protected static final void draw_rect_color_V_inRect(
													Rect rect,
													int x,int y,int w,int h,
													int color,int color2)
	{
        mr_colourSt colorSt = getColorSt(colorStTemp,color);
        mr_colourSt colorSt2 = getColorSt(colorStTemp2,color2);

        int r = colorSt.r;
        int g = colorSt.g;
        int b = colorSt.b;

        int r2 = colorSt2.r;
        int g2 = colorSt2.g;
        int b2 = colorSt2.b;

        int rr = r << 3;
        int gg = g << 3;
        int bb = b << 3;

        // Channels are stepped in eighths (shifted left by 3) to keep part of the fraction lost in
        // integer division, and h must not be 0. A channel going from 0 to 31 over h=10 steps
        // 248/10 = 24 eighths, or 3 per row.
        int r_t = ((r2 << 3 ) - rr)/h;
        int g_t = ((g2 << 3 ) - gg)/h;
        int b_t = ((b2 << 3 ) - bb)/h;

        if(x < rect.x)
        	x=rect.x;

        if(x+w >rect.x + rect.w)
        	w = rect.x + rect.w - x;

        for(int j=0;j<h;j++)
        {
        	// The step is added before the clipping checks. Rows skipped above rect still advance
        	// the gradient, so visible rows keep the colour they would have unclipped.
        	rr += r_t;
        	gg += g_t;
        	bb += b_t;

        	if( (y+j) <rect.y)
        		continue;
        	if( (y+j) >rect.y + rect.h)
        		break;

        	mrc_drawLine(x,y+j,x+w,y+j,rr >> 3,gg >> 3,bb >> 3);
        }
	}


	protected final static void draw_rect_color_V(int x,int y,int w,int h,int color,int color2)
	{
		 draw_rect_color_V_inRect(screenRect2,x,y,w,h,color,color2);
	}

     //isHorizontal为true时横向渐变,否则竖向渐变
     private static void draw_rect_color_roll_ALL( int x,int y,int w,int h,int color,int update,int Attenuation,boolean isHorizontal)
     {
         mr_colourSt colorSt = getColorSt(colorStTemp,color);
         int br = colorSt.r;
         int bg = colorSt.g;
         int bb = colorSt.b;
         int b = 0;
         // Per-column fall-off, at least 1. With w=80 and the 390 used by the wrappers t=4, so at
         // tb=240 the outermost column j=39 gets 84.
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


         // Horizontal mode starts at the centre column and mirrors each step left and right, so
         // w/2 steps cover the width. Vertical mode fills h rows from the bottom up.
         if(isHorizontal)
         {
         	end = w/2;
             mrc_drawLine(w/2 + x,y,x + w/2,y + h,br != 0 ?  tb : 0,bg != 0 ?  tb : 0,bb != 0 ?  tb : 0);
         }

         //case菱形渐变
         for(int j=0;j<end;j++)
         {//右 上->下
             if(tb - j * t >0)
                 b = tb - j* t;
             if(isHorizontal)
             {
                 // Only channels present in the base colour are lit; the others stay 0.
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
         draw_rect_color_roll_ALL(x,y,w,h,color,xiyou_update,390,true);
     }
	 protected final static void draw_rect_color_roll_update(int x,int y,int w,int h,int color,int update)
     {
         draw_rect_color_roll_ALL(x,y,w,h,color,update,390,true);
     }

     //打印线段x,y,w长度,sy,图片y
	 private static void paint_info_line(int x,int y,int w,int sy)
	 {
		// The base line only spans the gap between the two 50 px ornaments, and at 100 px or less
		// the ornaments cover the whole width.
		if(w > 100)
            paint_double_line(x+50,y,x+w-50,y,1,0x61D1D1,0x87FFFC);//分割线基底
        img_DrawTransMap(18, x, y, 50, 2,0,0, sy);//花纹
        img_DrawTransMap(18, x+w-50, y, 50, 2,256,0, sy);//翻转花纹
	 }
	 //打印边框线
	 private static void paint_arror_line(int x,int y,int w)
	 {
        // Leaves room for the 42 px right end piece so that it finishes at x+w.
        int x2 = x+w-42;
        paint_double_line(x,y+0,x2,y+0,1,0x151C1F,0x9CD1E5);//顶部线
        paint_double_line(x,y+2,x2,y+2,1,0x56727F,0x3A4B52);//中间线
		paint_double_line(x,y+4,x2,y+4,1,0x0E1214,0x1C2528);//底部线
        img_DrawTransMap(3, x, y, 42, 6,0,0, 0);//左端花纹
        img_DrawTransMap(3, x2, y, 42, 6,256,0, 0);//右端花纹 翻转
	 }

     private static void paint_arror_rect(int x,int y,int w,int h,int color)
	 {
        xy_drawRect(x, y, w, h,color);

		  paint_arror_line(x,y,w);
        // The bottom border sits 6 px above the bottom edge because the border is 6 px high.
        paint_arror_line(x,y+h-6,w);
	 }

     //绘制上下方向标,x
	 private static void paint_INFO_JT(int x,int y1,int y2)
	 {
        img_Draw(23, x, y1, 0, 0, 0);//上
        img_Draw(23, x, y2, 512, 0, 0);//下
	 }

     //x,y,w,h绘制位置,w_max菜单宽度
	 private static void paintMapUi_menu_window(int x,int y,int w,int h,int count,final int w_max)
	 {

		// tf_sx is how much of w_max is still hidden while the window slides, and the left cap's
		// source starts that far in.
		int tf_sx = (w_max - w);
		int tf_sx2 = 42 - w;
		int tf_x2 = w-42;
		// The foot cap is 20 px (7+13) and the head cap 27 px (13+14), and the body fills the h-47
		// px between them.
		int b_y = y + h - (7 + 13);


		if(tf_sx2 < 0)
			tf_sx2 = 0;
		if(tf_x2 < 0)
			tf_x2 = 0;



		if(w > 42)
		{
			img_DrawTransMap(3, x, y, 42-(tf_sx+1), 13+14, 0, tf_sx+1, 0);//顶部
			img_DrawTransMap(3, x, b_y, 42-(tf_sx+1), 7+13, 0, tf_sx+1, 13+14);//底部

		}
		//翻转
		img_DrawTransMap(3, x+tf_x2, y, 42-tf_sx2, 13+14, 256, 0, 0);//顶部
		img_DrawTransMap(3, x+tf_x2, b_y, 42-tf_sx2, 7+13, 256, 0, 13+14);//底部

		// The body columns are laid out from the fully open left edge x-(w_max-w) and clipped at
		// x, so a partly open window shows only its right-hand part.
		xy_drawRect_cl(x,x-(w_max-w),y+13+14,2,h-(7+13+13+14),0xB7C1B9);
		xy_drawRect_cl(x,x+2-(w_max-w),y+13+14,w_max-4,h-(7+13+13+14),0x212B30);
		xy_drawRect_cl(x,x+w_max-3-(w_max-w),y+13+14,2,h-(7+13+13+14),0xB7C1B9);
		xy_drawRect_cl(x,x+w_max-1-(w_max-w),y+13+14,1,h-(7+13+13+14),0x1C2528);
	 }
		 //绘制菜单选中项绘制,index菜单位置,此处x坐标,y y坐标,Rect菜单区域,timer频率
		 private static void paintMapUi_menu_item(int index,int x,int y,int w,int h,Rect rect,int timer)
		 {

		   draw_rect_color_roll(x+2,y+1,82- (2+2+2),16,0xf0);//选中绘制渐变带
			paint_double_line(x+2,y,x+82-4,y,17,0x777777,0x777777);

		   xy_drawTextLeftRect(ui_menu.menus[index].name,x+13+3,y+4,rect,0);//菜单文字显示

		   // The first call draws the name in black one pixel down-right as a shadow. Type 99
		   // items are greyed, matching paintMapUi_MenuTxt.
		   xy_drawTextLeftRect(ui_menu.menus[index].name,x+13+2,y+3,rect,ui_menu.menus[index].type != 99  ? 0xFAC000 : 0x777777);//菜单文字显示

		   if( ui_menu.menus[index].sendData.actID == 0)
		   {
		    		img_DrawTrans(24,82-11,y+5,0,0,0);
		   }


		 }

         private static void paintMapUi_MenuTxt(Xy_Menu menu, int x, int y, Rect rect){
             if(menu == null || menu.name == null)
                 return;
             int color = 0xffffff;
             // Types without a case stay white.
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

		 private static void paintMapUi_menu_All()
		 {
			final int text_c_x_offset = 12;
			int p1_count = 0;
            // Left edge of the deepest open level; level n sits in column n-1.
            int t_x = (ui_menu.lay - 1) * XY_MENU_WIDTH;
             int i;
            // The map is repainted once with xiyou_reFresh raised to 200 and then reset. This
            // happens before the menu windows are drawn so the map cannot cover them.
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
            // Top-level items are counted anywhere in menus but drawn from index 0, so they must
            // fill the first p1_count slots. The window ends just above chatRoom.AREA_Y: 4 items
            // make it 21*4 + 25 + 7 = 116 px high.
            int t_y1 = chatRoom.AREA_Y -  XY_MENU_FOOT_HIGH - XY_MENU_HEAD_HIGH - XY_MENU_ITEM_HIGH * p1_count;
			 //第一层菜单始终显示，菜单底上绘制
			 paintMapUi_menu_window(0,t_y1, XY_MENU_WIDTH ,XY_MENU_ITEM_HIGH * p1_count + XY_MENU_HEAD_HIGH + XY_MENU_FOOT_HIGH, p1_count, XY_MENU_WIDTH);//第一层菜单渲染

		 	//第二层菜单绘制
            if(ui_menu.lay > 1)
            {
                // Second-level items are contiguous from lay_first_index.
                for(i = ui_menu.lay_first_index; i < ui_menu.lay_first_index + ui_menu.count_lay; i++)
                {
                    paintMapUi_MenuTxt(ui_menu.menus[i], t_x + text_c_x_offset, ui_menu.lay2_y + XY_MENU_HEAD_HIGH + (i-ui_menu.lay_first_index) * XY_MENU_ITEM_HIGH + 3, screenRect);
		   		}
	        }

            //第一层菜单绘制
            for(i = 0; i < p1_count; i++)
            {
                if(ui_menu.menus[i].name != null)
                {
			    	paintMapUi_MenuTxt(ui_menu.menus[i], text_c_x_offset, t_y1 + XY_MENU_HEAD_HIGH + i * XY_MENU_ITEM_HIGH + 3,screenRect);

		    		if( ui_menu.menus[i].sendData.actID == 0)
		    		{
		    			img_DrawTrans(24,XY_MENU_WIDTH - 11,t_y1 + XY_MENU_HEAD_HIGH + i * XY_MENU_ITEM_HIGH+5,0,0,0);
		    		}
                }
			}

			 //菜单选中项绘制
			 int t_y = chatRoom.AREA_Y - XY_MENU_FOOT_HIGH - XY_MENU_HEAD_HIGH - ui_menu.count_lay * XY_MENU_ITEM_HIGH;
			 Rect rect = null;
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

		 private static void paintMapUi_menu()
		 {
			final int text_c_x_offset = 12;
			int i;
			int highlightColor = 0xFA5A5A;
			int t_w = (ui_menu.lay) * XY_MENU_WIDTH;
            int t_x = (ui_menu.lay - 1) * XY_MENU_WIDTH;
            int t_y = chatRoom.AREA_Y - XY_MENU_FOOT_HIGH - XY_MENU_HEAD_HIGH - ui_menu.count_lay * XY_MENU_ITEM_HIGH;


			Rect rect = new Rect();

			SET_RECT(rect,0,0,SCREEN_WIDTH,SCREEN_HEIGHT);
            if(ui_menu.w != t_w)
			{
                if(ui_menu.w < t_w)
			{
					  // Each frame closes a third of the remaining gap plus 3 px, then clamps at
					  // t_w. Opening one column from 0 to 82 goes 30, 50, 63, 72, 78, 82.
					  ui_menu.w += (t_w - ui_menu.w)/3 + 3;	/*加一定延时，才有打开菜单的效果**/
                	if(ui_menu.w >t_w)
						ui_menu.w = t_w;

					if(ui_menu.p == 0)
					{

						paintMapUi_menu_window(ui_menu.w-t_w,t_y,XY_MENU_WIDTH,XY_MENU_ITEM_HIGH * ui_menu.count_lay + XY_MENU_HEAD_HIGH + XY_MENU_FOOT_HIGH, ui_menu.count_lay, XY_MENU_WIDTH);

						for(i = 0; i < ui_menu.count_lay; i++)
						{

                            paintMapUi_MenuTxt(ui_menu.menus[i], ui_menu.w - XY_MENU_WIDTH + text_c_x_offset, t_y + XY_MENU_HEAD_HIGH + i * XY_MENU_ITEM_HIGH  + 3,rect);
						}

			   	   }
				   else
				   {
                      t_y = ui_menu.lay2_y;

					  paintMapUi_menu_window(t_x,t_y,ui_menu.w-t_w+XY_MENU_WIDTH,XY_MENU_ITEM_HIGH * ui_menu.count_lay + XY_MENU_HEAD_HIGH + XY_MENU_FOOT_HIGH, ui_menu.count_lay, XY_MENU_WIDTH);

					  // Second-level text is clipped to start at the second column so it cannot
					  // overdraw the first-level menu.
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
					// Reached only when w is wider than the target, which happens after a level
					// closes. w snaps back in one step instead of animating, and xy_ui_draw_ok
					// limits the full repaint to one frame.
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
					// While waiting on the network, the selected text switches between white and
					// highlightColor on alternate xiyou_timer ticks.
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
			int img_id = 14;

			if(is_sel !=0)
				img_id = 15;

			if(w > 66)
			{
				img_Draw(img_id,x,y,0,0,0);
				// Fills with 10 px slices from source x 23, and the last slice may run into the
				// right cap, which is drawn afterwards and covers it. With w=100 the slices start
				// at 33, 43, 53 and 63, and the right cap at 67.
				for(int i = 33;i<w-33;i+=10)
					img_DrawTransMap(img_id, x+i, y, 10, 17,0,23, 0);
				img_Draw(img_id,x+w-33,y,256,0,0);
			}
			else
			{
				// Narrow buttons use the left half of the image plus its mirror, so an odd w loses
				// one pixel.
				img_DrawMap(img_id,x,y,w/2,17,0,0,0);
				img_DrawMap(img_id,x+w/2,y,w/2,17,256,0,0);
			}

			drawTextCenter5(name,x+w/2,y+2,color,fBGcolor);
     	}


    /***获取血槽宽度值**/
    private static int getXP_W(int potinfo_x,int XP_W)
	{
			return potinfo_x<= XP_W ? potinfo_x : XP_W;
	}

	private static void xy_print_attpot_info(Xy_ATTPOT_INFO attpot_info,int x,int y)
	{
		// Grows the diamond one pixel per call for at most 42 calls. Each arm stops at its own
		// value, and values above 41 show as 41.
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
	private static void xy_print_attpot_info_flush(Xy_ATTPOT_INFO attpot_info,int x,int y)
	{
			// Replays every growth step from 0, which leaves potinfo_x at its previous value after
			// a redraw.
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
        paintChatB_Line(0,xy_page_tit_h - 26, 26);
		paintChatB_bottom(SCREEN_HEIGHT-xy_page_tit_h + 4);

		if(xy_page_tit_h == 26)
		{
			// Button labels are drawn only for a 26 px title bar.
			drawTextCenter9(but_1,32,SCREEN_HEIGHT - 20,color,fBGcolor);
			drawTextCenter9(but_2,SCREEN_WIDTH - 32,SCREEN_HEIGHT - 20,color,fBGcolor);
		}
	}

    //用户属性信息 逻辑刷新
	private static void paint_PagePot_update()
	{
		// Clears the old number before the new one is drawn over it.
		xy_drawRect(screen_offx + 79,
					screen_offy_2 + 27,
					40,
					13,
					0x212B30);
		drawNumberLeftB(xy_page_attpot_info.xy_page_pot_att_p,screen_offx + 79,screen_offy_2 + 27,0xFFFFFF);

		//绘制血槽背景
		img_Draw_POT_BG(screen_offx+128, screen_offy_2 + 93);

		// Labels surround the diamond centre used below: HP above, SP below, MP left and AP right.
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
     * Evaluated once when the class is initialised, so later changes to screen_offx_2 or
     * screen_offy_4 are not reflected.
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
	 * offx, offy and dtype are parallel arrays of 12 entries and must stay the same length.
	 */
	private static final int[] offy={40,77,95,150,188,200,250,270,273,300,330,350};/*文字信息*/
	private static final int[] dtype={11,1,2,1,11,12,11,1,2,1,11,12};/*文字信息 旋转类型*/

	/**
	 * bg_color and bg_color_line pair by index, 10 entries each.
	 */
	private static final int[] bg_color = new int[]{0x000000,0x2A2A2A,0x000236,0x340034,0x053B00,0x07373A,
	0x522B00,0x5A0909,0x4F3F26,0x052628};
	private static final int[] bg_color_line= new int[]{0x404040,0x5F5F5F,0x1F2154,0x664067,0x446C3D,	0x45696B,
	0x7D6040,0x834747,0x726551,0x445C5E};

 	/*MENU UI面板 END*********************************************************/
}
