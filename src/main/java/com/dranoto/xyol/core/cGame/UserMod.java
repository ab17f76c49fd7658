/*
 * Runs the account screen of the game: registering, logging in, changing the password, and picking
 * one of three saved accounts. init maps the requested mode and calls setType, which loads stored
 * credentials and moves the shared static hit rectangles. paint draws the whole screen when
 * xiyou_reFresh is 0, 100 or 200 and then sets it to 202, so later frames redraw only the banners
 * and the animated focus frame. winKeyHandler turns touches into key codes, moves select through
 * select_order, opens input dialogs and sends the credentials. inputString writes entered text
 * back into the field that select names, and all of this state is static and shared between these
 * calls.
 */
package com.dranoto.xyol.core.cGame;

import com.dranoto.xyol.android.R;
import com.dranoto.xyol.core.model.Rect;

//处理 用户模块
public class UserMod  extends SuperMethod {
	
	//=======================USERMOD_TYPE===============================
	private static final int USERMOD_TYPE_REGISTER  = 0;
	private static final int USERMOD_TYPE_LOGIN     = 1;
	private static final int USERMOD_TYPE_MODIFY    = 2;//修改密码
	private static final int USERMOD_TYPE_MORE      = 3;
	
	//========================SELECT====================================
	//select 是选择的INDEX
	private static final int select_zhanghao    = 0;
	/**
	 * Values 0 to 3 name the fields and buttons of the register, login and modify layouts, and 10
	 * to 12 name the saved-account rows, so select_zh_0 + i picks row i.
	 */
	private static final int select_more        = 1;
	private static final int select_mima        = 2;
	private static final int select_modify      = 3;
	private static final int select_zh_0        = 10;
	private static final int select_zh_1        = 11;
	private static final int select_zh_2        = 12;
	
	/**
	 * These are only defaults: init and setType call setRect on them with screen_offx and
	 * screen_offy added, and winKeyHandler hit-tests the same objects that painting uses, so
	 * drawing and touch share one layout.
	 */
	private static final  Rect rect_miaoshu   = new Rect(88, 110, 143, 80);
	private static        Rect rect_zhanghao  = new Rect(60, 202, 114, 16);
	private static        Rect rect_more      = new Rect(180,202, 34, 16);
	private static        Rect rect_mima      = new Rect(60, 224, 114, 16);
	private static        Rect rect_modify    = new Rect(180,224, 34, 16);
	
   
    //save previous
    private static        Rect[] rect_zh  = {
		new Rect(61, 225, 149, 14),
		new Rect(61, 239, 149, 14),
		new Rect(61, 253, 149, 14)
    };
    
	//ui
	//全局控制
	private static        int userMod_type     = USERMOD_TYPE_REGISTER;
	//选择indx
	private static        int select           = select_zhanghao; 
	/**
	 * Position of select inside the current select_order row; init and every branch of setType
	 * reset it to 0.
	 */
	private static        int select_index     = 0;
	/**
	 * One row per mode, indexed by userMod_type, listing the focus order that key codes 12 to 15
	 * cycle through; the row order must match the mode constants 0 to 3.
	 */
	private static final int[][] select_order  = {
		{select_zhanghao,select_mima},//注册
		{select_zhanghao,select_more,select_mima,select_modify},//登录
		{select_mima},//修改密码
		{select_zh_0,select_zh_1,select_zh_2},//点击更多
	};

	
	//用户名,密码,新密码
	private static       String account      = "";
	private static       String password     = "";
	private static       String new_password = "";
	/**
	 * Filled from the ACCOUNT_i and PASSWORD_i keys when the saved-account mode is entered, and
	 * copied into account and password when a row is chosen.
	 */
	private static       String[] acc        = new String[3];//之前记录
	private static       String[] pass       = new String[3];
	/**
	 * 处理输入的字符串
	 * @param r 输入的字符串
	 */
	public final static void inputString( String r ) {	
		// Text goes to the field that select names in register and login, always to new_password
		// in modify, and is dropped in the saved-account list.
		switch ( userMod_type ) {
		case USERMOD_TYPE_REGISTER:
		case USERMOD_TYPE_LOGIN:
			if ( select == select_zhanghao ) {
				account = r;
			} else if ( select == select_mima ) {
				password = r;
			}
			break;
		case USERMOD_TYPE_MODIFY:
			new_password = r;
			break;
		case USERMOD_TYPE_MORE:
			break;
		default:
			break;
		} 
	}
	
	private static void paintTAB_Area( int x, int y, int w, int h, boolean isShowAngle ) {
		// Fills the inside, then draws three nested frames inset by 0, 1 and 2 pixels; the corner
		// pieces from BMP_XIYOU_TAB are placed so each ends at the outer edge, e.g. x + w + 1 - 25
		// for a piece 25 wide.
		xy_drawRect(x + 2, y + 2, w - 4, h - 4, 0x392A28);
		/*主体*/
		//灰色框		
		drawRectXY(x + 0, y + 0, w + 0, h + 0, 0xCFA79F);
		drawRectXY(x + 1, y + 1, w - 2, h - 2, 0x704551);
		drawRectXY(x + 2, y + 2, w - 4, h - 4, 0x343F40);
		
		if(isShowAngle) {
			/*四角*/
			//左上
			img_DrawTransMap(BMP_XIYOU_TAB, x, y, 25, 17, 0, 0, 17);
			//右上
			img_DrawTransMap(BMP_XIYOU_TAB, x + w + 1 - 25, y, 25, 17, 0, 47, 17);
			//左下
			img_DrawTransMap(BMP_XIYOU_TAB, x, y + h + 1 - 17, 25, 17, 512, 0,   17);
			//右下
			img_DrawTransMap(BMP_XIYOU_TAB, x + w + 1 - 25, y + h + 1 - 17, 25, 17, 512, 47,  17);
		}
	}
	
	private static void paintGLNItemEdit( String value, int AreaX, int AreaY, int AreaW, int AreaH, boolean isPassword ) {
		Rect r = new Rect( AreaX, AreaY, AreaW, AreaH );
		xy_drawRect(AreaX - 2, AreaY - 2, AreaW + 4, AreaH + 4, 0x969696);
		xy_drawRect(AreaX, AreaY, AreaW, AreaH, 0xffffff);
		// Masking draws one asterisk per character, so "abc" shows as "***"; only the local
		// parameter is reassigned, so the stored value is unchanged.
		if (isPassword && value != null ) {
			final int len = value.length();
			value = "";
			for ( int i=0; i<len; i++ ) {
				value += "*";
			}
		}
		drawString( value, AreaX + 2, AreaY + 2, r, 0, 0 );
	}
	
	private static void paintFocusRectArea(Rect rect, String txt){
		xy_drawRect(rect.x, rect.y,	rect.w,	rect.h, 0x777777);
		xy_drawTextLeft(txt,  rect.x + 4, rect.y + 1, 0xffffff);
	}
	
	private static void paintFocusRect( Rect rect ){
		paintFocusRect(rect.x, rect.y,	rect.w,	rect.h);
	}
	
	private static void paintFocusRect( int x, int y, int w, int h){
		final int margin = 3;
		// tmp_c is a triangle wave over 20 frames: xiyou_update 27 gives 7, and 33 gives 13, which
		// folds to 7, so the green channel pulses between 55 and 255 and blue between 0 and 90.
		int tmp_c = xiyou_update % 20;
		if ( tmp_c > 10 ) {
			tmp_c = 20 - tmp_c;
		}
		// The frame sits margin pixels outside the rectangle on each side, hence w + 6 and h + 6
		// for a margin of 3.
		drawRectangle( x - margin, y - margin,	w + 6,	h + 6,
				RGB2PIXEL565( 255, tmp_c * 20 + 55, ( tmp_c * 9 ) ) );
	}

	/**
	 * paint the top image
	 */
	// 画上方的图片
	private static void paint_TOP(){
		//tab
		xy_draw_img_roll( 5, 0, 0, SCREEN_WIDTH, 26, 86, 26, (xiyou_update % 1024) * 2, 512);
		paintTIT_4( 16 );//首
		//fill
		xiyou_map_ui.paintTIT_2_FLIP_HORI(-13, SCREEN_WIDTH - 20, 13);
		//小标题
		img_Draw(BMP_XIYOU_TIT_5, SCREEN_CENTRE_X-67, 24, 0, 0, 0);
		// The saved-account list reuses the login title.
		switch (userMod_type) {
		case USERMOD_TYPE_REGISTER:
			drawTextCenterB( XIYOU_LOADSTR( R.string.STR_XY_SQZH ),  SCREEN_CENTRE_X, 28, 0xFFFF00);
			break;
		case USERMOD_TYPE_LOGIN:
			drawTextCenterB( XIYOU_LOADSTR( R.string.STR_LOGIN ),  SCREEN_CENTRE_X, 28, 0xFFFF00);
			break;
		case USERMOD_TYPE_MODIFY:
			drawTextCenterB( XIYOU_LOADSTR( R.string.STR_XY_MODIFY_MIMA ),  SCREEN_CENTRE_X, 28, 0xFFFF00);
			break;
		case USERMOD_TYPE_MORE:
			drawTextCenterB( XIYOU_LOADSTR( R.string.STR_LOGIN ),  SCREEN_CENTRE_X, 28, 0xFFFF00);
			break;
		default:
			break;
		}	
	}
	
	private static void paint_BOTTOM(){
		//tab
		xy_draw_img_roll(5, 0, SCREEN_HEIGHT - 26, SCREEN_WIDTH, 26,  86, 26, (xiyou_update % 1024) * 2, 0);
		paintTIT_2(-12, SCREEN_WIDTH - 20,  SCREEN_HEIGHT - 44 );//首
		// The left label is the submit action and the right one is back; winKeyHandler maps
		// touches in those bottom corners to key codes 17 and 18.
		switch (userMod_type) {
		case USERMOD_TYPE_REGISTER: 
			//输入完成 + 返回
			drawTextCenter9( XIYOU_LOADSTR( R.string.STR_XY_TIJIAO ),  32, SCREEN_HEIGHT - 20, 0xffffff, 0);
			break;
		case USERMOD_TYPE_LOGIN:
		case USERMOD_TYPE_MORE:
		    //登录+返回
			drawTextCenter9( XIYOU_LOADSTR( R.string.STR_XY_LOGIN_OK ),  32, SCREEN_HEIGHT - 20, 0xffffff, 0);
			break;
		case USERMOD_TYPE_MODIFY: 	
			//确定 + 返回
			drawTextCenter9( XIYOU_LOADSTR( R.string.STR_XY_TIJIAO ),  32, SCREEN_HEIGHT - 20, 0xffffff, 0);
			break;
		default:
			break;
		}
		drawTextCenter9( XIYOU_LOADSTR( R.string.STR_XY_BACK ),  SCREEN_WIDTH - 32, SCREEN_HEIGHT - 20, 0xffffff, 0);
	}
	
	
	private static void paint_FOCUS (){
		// Partial redraw used on frames after paint_ALL: only the banners and the pulsing focus
		// frame are painted over the existing screen, so a change of selection needs a full
		// repaint, which winKeyHandler requests by setting xiyou_reFresh to 100.
		paint_TOP();
		//选中框
		switch ( select ) {
		// A saved-account row is highlighted by filling it grey and redrawing its name in white.
		case select_zh_0:
			paintFocusRectArea(rect_zh[0], acc[0]);
			break;	
		case select_zh_1:
			paintFocusRectArea(rect_zh[1], acc[1]);
			break;	
		case select_zh_2:
			paintFocusRectArea(rect_zh[2], acc[2]);
			break;
		case select_zhanghao:
			paintFocusRect(rect_zhanghao);	
			break;
		case select_more:
			paintFocusRect(rect_more);
			break;
		case select_mima:
			paintFocusRect(rect_mima);	
			break;	
		case select_modify:
			paintFocusRect(rect_modify);
			break;
		}
		paint_BOTTOM();
		
		// While a network request is pending, an animation is drawn at the bottom centre and
		// winKeyHandler ignores all input.
		if ( xiyou_net_wait ) {
			paintAction(9900011, 0, xiyou_update, 0, SCREEN_CENTRE_X, SCREEN_HEIGHT - 15, true);
		}
	}
	
	private static void paint_ALL() {
        // Full repaint of every element for the current mode, run once after each input and after
        // init.
        xy_drawRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0x000000);
        paint_TOP();
        //说明
        paintChatB_Line(0,45,2);
        xy_drawRect(0, 47, SCREEN_WIDTH, SCREEN_HEIGHT-90, 0x212B30);
 
        //四角
        img_Draw(BMP_XIYOU_ARMING_BG, screen_offx + 20, screen_offy + 80,  256,   0,   0);
        img_Draw(BMP_XIYOU_ARMING_BG, screen_offx + 20 + 29, screen_offy + 80,  0,   0,   0);
        
        switch (userMod_type) {
        case USERMOD_TYPE_REGISTER:
        	//注册文字显示说明
        	drawTextLeft( XIYOU_LOADSTR( R.string.STR_XY_MIAOSHU ), rect_miaoshu.x, rect_miaoshu.y, rect_miaoshu, 0xC8C8C8, 2, 0 );
            break;
        case USERMOD_TYPE_LOGIN:
        case USERMOD_TYPE_MORE:
        	//登录文字说明
        	drawTextLeft( XIYOU_LOADSTR( R.string.STR_XY_LOGIN_MIAOSHU ), rect_miaoshu.x, rect_miaoshu.y, rect_miaoshu, 0xC8C8C8, 2, 0 );
            break;
        case USERMOD_TYPE_MODIFY:
        	//修改文字说明;
        	drawTextLeft( XIYOU_LOADSTR( R.string.STR_XY_NEW_MIMA_MIAOSHU ), rect_miaoshu.x, rect_miaoshu.y, rect_miaoshu, 0xC8C8C8, 2, 0 );
            break;
        }
        
        //tab
        paintTAB_Area( screen_offx + 10, (rect_miaoshu.y + rect_miaoshu.h), 220, 60, true );
        
        //人物
        if( SCREEN_HEIGHT >= 400)
        	img_DrawTrans(BMP_XIYOU_LOGO_S, screen_offx+110, SCREEN_HEIGHT - 96 , 0,  0,  0);     
        switch (userMod_type) {
        case USERMOD_TYPE_REGISTER:
        	drawTextRight( XIYOU_LOADSTR( R.string.STR_XY_ZHANGHAO ), rect_zhanghao.x, rect_zhanghao.y + 2,   0xffffff);	
        	
        	drawTextRight( XIYOU_LOADSTR( R.string.STR_XY_MIMA ), rect_mima.x, rect_mima.y + 2,   0xffffff);
    	
            //输入框   username input
    		paintGLNItemEdit( account, rect_zhanghao.x, rect_zhanghao.y, rect_zhanghao.w,rect_zhanghao.h, false);
    		
    		paintGLNItemEdit( password, rect_mima.x, rect_mima.y, rect_mima.w,rect_mima.h, true);	
            break;
        case USERMOD_TYPE_LOGIN:	
        	drawTextRight( XIYOU_LOADSTR( R.string.STR_XY_ZHANGHAO ), rect_zhanghao.x, rect_zhanghao.y + 2,   0xffffff);	
        	
        	drawTextRight( XIYOU_LOADSTR( R.string.STR_XY_MIMA ), rect_mima.x, rect_mima.y + 2,   0xffffff);		  	
            //输入框 
        	paintGLNItemEdit( account, rect_zhanghao.x, rect_zhanghao.y, rect_zhanghao.w,rect_zhanghao.h, false);
        		
        	drawButton3D(rect_more.x, rect_more.y, rect_more.w, rect_more.h,  0x212B30, false);
        	drawTextCenter(XIYOU_LOADSTR(R.string.STR_XY_MORE), rect_more.x + (rect_more.w >> 1) , rect_more.y + 2, 0xffffff);
        	
        	paintGLNItemEdit( password, rect_mima.x, rect_mima.y, rect_mima.w,rect_mima.h, true);	
        		
        	drawButton3D(rect_modify.x, rect_modify.y, rect_modify.w, rect_modify.h,  0x212B30, false);
        	drawTextCenter(XIYOU_LOADSTR(R.string.STR_XY_MODIFY), rect_modify.x  + (rect_modify .w >> 1), rect_modify .y + 2, 0xffffff);
            break;
        case USERMOD_TYPE_MODIFY:
        	drawTextRight( XIYOU_LOADSTR( R.string.STR_XY_ZHANGHAO ), rect_zhanghao.x, rect_zhanghao.y + 2,   0xffffff);	
        	
        	drawTextRight( XIYOU_LOADSTR( R.string.STR_XY_NEW_MIMA ), rect_mima.x, rect_mima.y + 2,   0xffffff);		  	
        	       		
        	// In modify mode the account is shown as plain text, not an edit box, and
        	// winKeyHandler ignores taps on it.
        	xy_drawTextLeft( account, rect_zhanghao.x, rect_zhanghao.y + 2,   0xffffff);
            //输入框
        	paintGLNItemEdit( new_password, rect_mima.x, rect_mima.y, rect_mima.w,rect_mima.h, true);	
            break;
        case USERMOD_TYPE_MORE:
        	drawTextRight( XIYOU_LOADSTR( R.string.STR_XY_ZHANGHAO ), rect_zhanghao.x, rect_zhanghao.y + 2,   0xffffff);	
        	
        	drawTextRight( XIYOU_LOADSTR( R.string.STR_XY_MIMA ), rect_mima.x, rect_mima.y + 2,   0xffffff);		  	
        	
            //输入框   username input
        	paintGLNItemEdit( account, rect_zhanghao.x, rect_zhanghao.y, rect_zhanghao.w,rect_zhanghao.h, false);
        		
        	drawButton3D(rect_more.x, rect_more.y, rect_more.w, rect_more.h,  0x212B30, false);
        	drawTextCenter(XIYOU_LOADSTR(R.string.STR_XY_MORE), rect_more.x + (rect_more.w >> 1) , rect_more.y + 2, 0xffffff);
        	      		
        	//三个保存 帐号
        	paintTAB_Area( screen_offx + 58, screen_offy + 220, 154, 50, false );		    	
        	//帐号
        	for (int i = 0; i < acc.length; i++) {
        		xy_drawTextLeft(acc[i],  rect_zh[i].x + 4, rect_zh[i].y + 1, 0xffffff);
        	}
            break;
        }
        paintChatB_Line(0,SCREEN_HEIGHT-46,2);
        paint_BOTTOM();
	}	
	
	/**
	 *  paint the UI
	 */
	public final static void paint( ) {
		// xiyou_reFresh 0, 100 or 200 triggers a full paint and switches to 202, and 202 keeps
		// redrawing only the focus layer until input resets it.
		stamp.update ++;
		switch (xiyou_reFresh) {
		case 0:
		case 100:
		case 200:
			paint_ALL();
			xiyou_reFresh = 202;
			break;
		case 202:
			paint_FOCUS();
			break;
		}
	}
	
	
	public final static void closeClientMsgBox(final int seleIndex){
		// Choice 1 leads to game state 30 and any other choice to 31; init accepts these same two
		// values and maps them to the register and login modes.
		if ( seleIndex == 1 ) {
			change_GameState( 30 );
	    } else {
			change_GameState( 31 );
	    }	
	}
	
	/**
	 *   deal touchEvent
	 * @param argTouchID
	 * @param argTouchType
	 * @param argX
	 * @param argY
	 */
	public final static void winKeyHandler(final int argTouchID, final int argTouchType, final int argX, final int argY){
		// Input is ignored while waiting on the network, and also while xiyou_reFresh is 0, which
		// init sets until paint draws the first full screen.
		if ( xiyou_net_wait || xiyou_reFresh == 0 ) {
			return;
		}
		// Type 2 is handled as a touch at (argX, argY) and type 0 as a key whose code is argX;
		// touches are turned into key events by recursive calls.
		if ( argTouchType == 2 ) {
			// Forces a full repaint next frame, so a stale focus frame from the previous selection
			// is cleared.
			xiyou_reFresh = 100;
			if ( userMod_type == USERMOD_TYPE_MORE ) {
				// The first tap on a saved row selects it, and a second tap on the same row
				// replays key 20 to load it; a tap outside the list returns to login.
				for (int i = 0; i < rect_zh.length; i++) {
					if ( isInRectangle( rect_zh[i], argX, argY) ) {					
						if (select == select_zh_0 + i) {
							winKeyHandler(0, 0, 20, 0);
						} else {
							select = select_zh_0 + i;
						}
						return;
					}
				}
				setType( USERMOD_TYPE_LOGIN );
				return;
			}
			// Same pattern for the other controls: the first tap focuses, the second activates
			// through key 20; in register and modify, setType sets rect_more and rect_modify to
			// zero size.
			if ( isInRectangle(rect_zhanghao, argX, argY) ) {
				if (userMod_type != USERMOD_TYPE_MODIFY) {
					if (select == select_zhanghao ) {
						winKeyHandler(0, 0, 20, 0);
					} else {
						select = select_zhanghao;
					}
				}
				
			} else if ( isInRectangle(rect_mima, argX, argY) ) {
				if (select == select_mima ) {
					winKeyHandler(0, 0, 20, 0);
				} else {
					select = select_mima;
				}
			} else if ( isInRectangle(rect_more, argX, argY) ) {
				if (select == select_more ) {
					winKeyHandler(0, 0, 20, 0);
				} else {
					select = select_more;
				}
			} else if ( isInRectangle(rect_modify, argX, argY) ) {
				if (select == select_modify ) {
					winKeyHandler(0, 0, 20, 0);
				} else {
					select = select_modify;
				}
			} else if ( isInRectangle(getRectTemp(0, SCREEN_HEIGHT - 30, SCREEN_WIDTH / 4, 30 ), argX, argY)) {
				//左下
				winKeyHandler(0, 0, 17, 0);
			} else if ( isInRectangle(getRectTemp(SCREEN_WIDTH / 4 * 3, SCREEN_HEIGHT - 30, SCREEN_WIDTH / 4, 30 ), argX, argY)) {
				//右下
				winKeyHandler(0, 0, 18, 0);
			}
		} else if ( argTouchType == 0 ) {
			xiyou_reFresh = 100;
			switch (argX) {
			case 13:
			case 15:
				// Forward wrap: in login the row has 4 entries, so from index 3 it becomes 4 % 4 =
				// 0, which is select_zhanghao.
				select_index++;
				select_index = select_index % select_order[userMod_type].length;
				select = select_order[userMod_type][select_index];
				break;
			case 12:
			case 14:
				// Backward wrap: from index 0 it goes to -1, then to length - 1, which in login is
				// 3, select_modify.
				select_index--;
				if (select_index < 0) {
					select_index = select_order[userMod_type].length - 1;
				}
				select = select_order[userMod_type][select_index];
				break;
			case 20:				
				switch (select) {				
				case select_mima:
					if (userMod_type == USERMOD_TYPE_LOGIN ) {
						// Opens an input dialog prefilled with the current value; the result
						// reaches the fields through inputString.
						xiyou_showLocalInput(XIYOU_LOADSTR( R.string.STR_XY_MIMA ), password, 2, 17);
					} else if (userMod_type == USERMOD_TYPE_MODIFY ) {
						xiyou_showLocalInput(XIYOU_LOADSTR( R.string.STR_XY_NEW_MIMA), new_password, 2, 17);
					} else if (userMod_type == USERMOD_TYPE_REGISTER ) {
						xiyou_showLocalInput(XIYOU_LOADSTR( R.string.STR_XY_MIMA ), password, 2, 17);
					}
					break;
				case select_modify:
					setType(USERMOD_TYPE_MODIFY);
					break;
				case select_zhanghao:
					xiyou_showLocalInput(XIYOU_LOADSTR( R.string.STR_XY_ZHANGHAO), account, 0, 17);
					break;
				case select_more:
					setType( USERMOD_TYPE_MORE );					
					break;
				// setType must run first, because it reloads ACCOUNT and PASSWORD from storage;
				// assigning the saved pair afterwards keeps the chosen one, while isFirstLogin
				// still reflects the stored ACCOUNT.
				case select_zh_0:
					setType(USERMOD_TYPE_LOGIN);	
					account = acc[0];
					password = pass[0];
					break;
				case select_zh_1:
					setType(USERMOD_TYPE_LOGIN);	
					account = acc[1];
					password = pass[1];
					break;
				case select_zh_2:
					setType(USERMOD_TYPE_LOGIN);	
					account = acc[2];
					password = pass[2];
					break;
				}
				break;
			case 18:
			case 31:
				// Back from modify returns to login and reloads the stored credentials; from any
				// other mode it leaves the screen by changing to game state 1.
				if (userMod_type == USERMOD_TYPE_MODIFY) {
					setType( USERMOD_TYPE_LOGIN );
				} else {
					change_GameState( 1 );
				}
				break;
			case 17:
				switch (userMod_type) {
				case USERMOD_TYPE_REGISTER:
					//注册
					if (account.length() > 0 && password.length() > 0) {
						int total_mem = xiyou_Manager.getAbility_Basicable().getTotalMemory();
						String platform = xiyou_Manager.getAbility_Basicable().getPlatform();
						sendXiyouData(6, isFirstLogin, 0, 0, total_mem, XY_CLN_VER, account, password, platform, true);
					} else {
						showClientMsgBox(XIYOU_LOADSTR( R.string.STR_XY_ZH_MM_ERR ), XIYOU_LOADSTR(R.string.STR_XY_QD), null, 911);
					}
					break;
				case USERMOD_TYPE_LOGIN:
					//登录 (a device with no stored account has none yet)
					if (account != null && account.length() > 0 && password != null && password.length() > 0) {
						int total_mem = xiyou_Manager.getAbility_Basicable().getTotalMemory();
						String platform = xiyou_Manager.getAbility_Basicable().getPlatform();
						sendXiyouData(2, 0, 0, 0, total_mem, XY_CLN_VER, account, password, platform, true);		
					} else {
						showClientMsgBox(XIYOU_LOADSTR( R.string.STR_XY_ZH_MM_ERR ), XIYOU_LOADSTR(R.string.STR_XY_QD), null, 911);
					}
					break; 
				case USERMOD_TYPE_MODIFY:
					// Sends the account, the current password and the new password together as
					// request 9.
					sendXiyouData(9,  0,  0,  0,  0,  0, account, password, new_password, true);
					break;
				}
			}
		}
	}
	
   private final static void setType(final int _userMod_type  ){
	   // The mode is stored before the switch because select_order is indexed by it when select is
	   // reset below.
	   userMod_type = _userMod_type;
	   switch (userMod_type) {
	   case USERMOD_TYPE_LOGIN:	
		   account = xiyou_Manager.getAbility_IOable().getDataByKey("ACCOUNT");
		   password = xiyou_Manager.getAbility_IOable().getDataByKey("PASSWORD");
		   // isFirstLogin is 0 when an account is already stored and 1 otherwise, and register
		   // sends it to the server.
		   if (account != null && account.length() > 0) {
			   isFirstLogin = 0;
		   } else {
			   isFirstLogin = 1;
		   }
		   rect_zhanghao.setRect(screen_offx + 60, screen_offy + 190 + 12, 114, 16);
		   //更多
		   rect_more.setRect(screen_offx + 180, screen_offy + 190 + 12,  34, 16);
		   rect_mima.setRect(screen_offx + 60,  screen_offy + 190 + 34, 114, 16);
		   rect_modify.setRect(screen_offx + 180, screen_offy + 190 + 34,  34, 16);	   
		   select_index = 0;
		   select = select_order[userMod_type][select_index];
		   break;
	   case USERMOD_TYPE_REGISTER:
		   account = xiyou_Manager.getAbility_IOable().getDataByKey("ACCOUNT");
		   password = xiyou_Manager.getAbility_IOable().getDataByKey("PASSWORD");	   	   
		   if (account != null && account.length() > 0) {
			   isFirstLogin = 0;
		   } else {
			   isFirstLogin = 1;
		   }
		   // Register reads the stored account only to set isFirstLogin, then starts with empty
		   // fields.
		   account = "";
		   password = "";
		   rect_zhanghao.setRect(screen_offx + 60, screen_offy + 190 + 12, 154, 16);
		   rect_mima.setRect(screen_offx + 60, screen_offy + 190 + 34, 154, 16);
		   //不需要
		   rect_more.setRect(0, 0, 0, 0);
		   rect_modify.setRect(0, 0, 0, 0);
		   select_index = 0;
		   select = select_order[userMod_type][select_index];
		   break;
	   case USERMOD_TYPE_MODIFY:
		   // Modify starts both fields at x 80 instead of 60 and narrows them to 134.
		   rect_zhanghao.setRect(screen_offx + 80,  screen_offy + 190 + 12, 134, 16);
		   rect_mima.setRect(screen_offx + 80,  screen_offy + 190 + 34, 134, 16);
		   //不需要
		   rect_more.setRect(0, 0, 0, 0);
		   rect_modify.setRect(0, 0, 0, 0);
		   // The new-password field starts out holding the current password, so its input dialog
		   // opens prefilled with it.
		   new_password = password;
		   select_index = 0;
		   select = select_order[userMod_type][select_index];
		   break;
	   case USERMOD_TYPE_MORE:	
		   rect_zhanghao.setRect(screen_offx + 60, screen_offy + 190 + 12, 114, 16);
		   rect_more.setRect(screen_offx + 180, screen_offy + 190 + 12,  34, 16);
		   rect_mima.setRect(screen_offx + 60,  screen_offy + 190 + 34, 114, 16);
		   rect_modify.setRect(screen_offx + 180, screen_offy + 190 + 34,  34, 16);
		   
		   select_index = 0;
		   select = select_order[userMod_type][select_index];
		   //acc
		   for (int i = 0; i < 3; i++) {
			   acc[i] = xiyou_Manager.getAbility_IOable().getDataByKey("ACCOUNT_"+i);
			   pass[i] = xiyou_Manager.getAbility_IOable().getDataByKey("PASSWORD_"+i);
		   }
		   break;
	   }   
   }
	
   //init
   public final static void init( int userMod_type ) {
	   rm_resFreeBmpsByPrio(23);
	   destroyLStackSrc();
	   select = select_zhanghao;
	   select_index = 0;
	   // Zero makes winKeyHandler ignore input and makes the next paint draw the whole screen.
	   xiyou_reFresh = 0;
	   
	   rect_miaoshu.setRect(screen_offx + 88, screen_offy + 110, 143, 80);
	   for (int i = 0; i < rect_zh.length; i++) {
		   // Saved rows are stacked 14 pixels apart: row i starts at screen_offy + 225 + 14 * i.
		   rect_zh[i].setRect(screen_offx + 61, screen_offy + 225 + (i * 14), 149, 14);
	   }
	   // 30 selects register and 31 selects login; any other value goes to setType unchanged, so 0
	   // to 3 pick a mode directly.
	   if( userMod_type==30){
		   userMod_type = USERMOD_TYPE_REGISTER;
		}else if(userMod_type==31){
		   userMod_type = USERMOD_TYPE_LOGIN;
		}
	   setType(userMod_type);
   }
   //destroy
   public final static void destroy() {
	   
   }
}
