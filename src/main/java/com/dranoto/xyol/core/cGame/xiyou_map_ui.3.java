package com.dranoto.xyol.core.cGame;
import com.dranoto.xyol.android.R;
import com.dranoto.xyol.core.beans.Xy_Arming_info;
import com.dranoto.xyol.core.model.Rect;

public class xiyou_map_ui extends SuperMethod{
	/* 装备名称框：底色加白色边框 */
	private static void paint_PageArmingSet_box(int x, int y) {
		xy_drawRect(x + 1, y + 1, 59, 15, 0x4959);
		drawRectXY(x + 1, y + 1, 59, 15, 0xffffff);
	}

	/* 装备信息，为空时显示“无” */
	private static void paint_PageArming_Arming_info(Xy_Arming_info arm_info) {
		if (arm_info == null) {
			xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_WU), 50, screen_offy_2 + 205, 0xffff00);
			xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_WU2), 50, screen_offy_2 + 223, 0xffffff);
			xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_WU2), 149, screen_offy_2 + 223, 0xffffff);
			xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_WU2), 50, screen_offy_2 + 242, 0xffffff);
			xy_drawTextLeft(XIYOU_LOADSTR(R.string.STR_XY_WU2), 50, screen_offy_2 + 261, 0xffffff);
		} else {
			Rect rect = rectTemp;
			xy_drawTextLeft(arm_info.name, 50, screen_offy_2 + 205, 0xffff00);
			drawNumberLeft(arm_info.lvl, 50, screen_offy_2 + 219, 0xffffff);
			drawNumberLeft(arm_info.fz, 149, screen_offy_2 + 219, 0xffffff);
			SET_RECT(rect, 50, screen_offy_2 + 218, 120, 70);
			xy_drawTextLeftRect(arm_info.kx, 50, screen_offy_2 + 233, rect, 0xffffff);
			// rectTemp is shared scratch space. It is set again here because the description uses
			// a wider clip than the text above.
			SET_RECT(rect, 5, screen_offy_2 + 218, 166, 70);
			drawTextLeft(arm_info.descr, 50, screen_offy_2 + 247, rect, 0xffff00, 2, 0);

			// 已镶嵌的宝石孔
			if ((arm_info.stone & 1) != 0) {
				img_DrawTransMap(31, screen_offx + 188, screen_offy_2 + 208, 6, 6, 0, 14, 6);
			}
			if ((arm_info.stone & 2) != 0) {
				img_DrawTransMap(31, screen_offx + 204, screen_offy_2 + 208, 6, 6, 0, 14, 6);
			}
			if ((arm_info.stone & 4) != 0) {
				img_DrawTransMap(31, screen_offx + 220, screen_offy_2 + 208, 6, 6, 0, 14, 6);
			}
			bitmapShowDAC_GIF_ID(arm_info.pic_id, screen_offx + 175, screen_offy_2 + 225);
			deleteGifDB(arm_info.pic_id);
		}
	}

	private static void paint_PageArmingSet_name(int x, int y, int xy_sel_index) {
		/* 绘制所选位置上的装备名称，没有时显示“无” */
		String name = XIYOU_LOADSTR(R.string.STR_XY_WU);
		// profile_id is 1-based, and 0 or less means an empty slot, hence the index - 1.
		if (xy_page_arming_set.profile_id[xy_sel_index] >= 1) {
			name = xy_page_arming_set.arming_infos[xy_page_arming_set.profile_id[xy_sel_index] - 1].name;
		}
		drawTextCenter(name, x + 60 / 2, y + 3, 0xffffff);
	}

	private static void paint_HVGA_vignette(boolean border) {
		// The bottom image is drawn only on screens at least 400 pixels tall.
		if (SCREEN_HEIGHT >= 400) {
			img_DrawTrans(63, screen_offx + 60, screen_offy + 280,0, 0, 0);
		}
		// The side border is drawn only when asked for and the screen is at least 320 wide.
		if (!border || SCREEN_WIDTH < 320) {
			return;
		}
		// Tiles sit at y = 26, 138, 250 and 362, each 29 wide.
		for (int i = 0; i < 4; i++) {
			img_Draw(30, 0, 26 + i * 112, 0, 0, 0);
			img_Draw(30, SCREEN_WIDTH - 29, 26 + i * 112, 0x100,
					0, 0);
		}
		// Fills an 11-wide strip inside each border column, leaving 26 pixels free at the top and
		// bottom.
		xy_drawRect(29, 26, 11, SCREEN_HEIGHT - 52, 2173744);
		xy_drawRect(SCREEN_WIDTH - 29 - 11, 26, 11, SCREEN_HEIGHT - 52,2173744);
	}

	private static void paint_PagePot_DATA(boolean isFlush) {
		int i;
		int offy = screen_offy_2;
		int col_1 = 0;
		// This is the box's right edge on screen. Everything below is placed relative to it, so
		// the content slides with the box while it opens.
		int xy_page_potsel_w = xy_page_attpot_info.xy_page_potsel_w
				+ screen_offx;

		// 背景
		xy_drawRect(screen_offx, offy + 50,
				xy_page_attpot_info.xy_page_potsel_w, 178, 0x131618);
		img_DrawTransMap(3, xy_page_potsel_w - 2,
				offy + 25 + 25, 2, 20, 0, 1, 6);
		xy_drawLine(xy_page_potsel_w - 2, offy + 20 + 50, xy_page_potsel_w - 2,
				offy + 88 + 120, 0xabb8af);
		xy_drawLine(xy_page_potsel_w - 1, offy + 20 + 50, xy_page_potsel_w - 1,
				offy + 88 + 120, 0xbbc5bc);
		img_DrawTransMap(3, xy_page_potsel_w - 2,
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
				// Descriptions for rows 0 to 3 sit at consecutive ids starting at 2131231300.
				drawTextLeft(XIYOU_LOADSTR(2131231300 + xy_sel_index), rect.x + 6, rect.y , 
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

			// The last value is drawn only when fj_id is 0.
			if(xy_page_attpot_info.fj_id == 0)
				drawNumberLeft(xy_page_attpot_info.xy_page_pot_info_fz,	screen_offx + 164,
						offy + 270, 0xffff00);

			paint_TAB_BG(screen_offx + 88 + 54, offy + 203, 40, 11, 0x20, 0);
			drawTextCenter(xy_page_attpot_info.pot_type, screen_offx + 88 + 89,
					offy + 209, 0xffff00);

			// Only the animated path marks the page as fully drawn.
			if (!isFlush) {
				xy_ui_draw_ok = true;
			}
		}
	}

	// 人物属性面板
	private static void paint_PagePot_flush() {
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
		if (xy_page_attpot_info.xy_page_bg_w < 120) {
			xy_page_attpot_info.xy_page_bg_w += 20;

			// Steps of 20 from 0 land exactly on 120. Any overshoot instead widens the fill to
			// SCREEN_CENTRE_X on each side, which covers the whole screen.
			if (xy_page_attpot_info.xy_page_bg_w > 120) {
				xy_page_attpot_info.xy_page_bg_w = SCREEN_CENTRE_X;
			}

			xy_drawRect(SCREEN_CENTRE_X - xy_page_attpot_info.xy_page_bg_w, 0,
					xy_page_attpot_info.xy_page_bg_w * 2, SCREEN_HEIGHT, 2173744);
		}

		else if (xy_page_attpot_info.xy_page_tit_h < 26) {
			// Eases toward 26. The +2 keeps it moving once the division reaches 0. From 0 it goes
			// 7, 12, 16, 20, 23, 25, then 27, which is clamped to 26.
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
			// The static background is drawn only on the first frame of the box animation.
			if (xy_page_attpot_info.xy_page_potsel_w == 0) {
				paint_PagePot_BG();
			}

			// Eases toward 119, with at least 3 per frame. From 0 it goes 26, 47, 64, 78 and on,
			// and the final step overshoots to 121, which is clamped.
			xy_page_attpot_info.xy_page_potsel_w += ((119 - xy_page_attpot_info.xy_page_potsel_w) / 5) + 3;

			if (xy_page_attpot_info.xy_page_potsel_w > 119) {
				xy_page_attpot_info.xy_page_potsel_w = 119;
			}

			paint_PagePot_DATA(false);

			// On the frame the box reaches full width, the border and title bar are drawn again on
			// top of it.
			if (xy_page_attpot_info.xy_page_potsel_w >= 119) {
				paint_HVGA_vignette(true);
				paint_Page_p1(0xffffff, 0, xy_page_attpot_info.xy_page_tit_h,
						XIYOU_LOADSTR(R.string.STR_XY_QD), XIYOU_LOADSTR(R.string.STR_XY_BACK));
			}

			xy_drawRect(0, 26, screen_offx, SCREEN_HEIGHT - 52, 2173744);
		}

		else if (xy_page_attpot_info.xy_page_potsel_w >= 119) {
			xy_print_attpot_info(xy_page_attpot_info.attpot_info,
					screen_offx + 6 + 60 + 48 + 68, screen_offy_2 + 166 - 20);

			// Slides the title in from an offset of -22 to 0.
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

			if(xy_sel_index >= 0 && xy_sel_index <= 3 ){
				int position = 0;
				int pot_num = 0;
				int pot_add = 0;
				// Despite the name, these are the y positions of the four rows, the same ones used
				// in paint_PagePot_DATA.
				int offX[] = { screen_offy_2 + 57,  screen_offy_2 + 80,  screen_offy_2 + 103,  screen_offy_2 + 126};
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

				xy_drawTextLeft(XIYOU_LOADSTR(ids[xy_sel_index]), position, offX[xy_sel_index], 0xffffff);
				// Shows the base value plus the points added. The colour changes only when some
				// points have been added.
				drawNumberCenterB(pot_num + pot_add, screen_offx + 71, offX[xy_sel_index], (pot_add == 0) ? 0xc8c8c8 : 0xf8f8c8);
				paintADD_BUT(screen_offx + 30, offX[xy_sel_index] - 2, 60, true);
			}
		}
	}

	private static final int offx [] = {190,9,55,-20,174,124,190,9,55,-20,174,124};
	private static final int offy [] = {40,77,95,150,188,200,250,270,273,300,330,350};

	/**
	 * Returns the height the text took, or 0 for null or empty text and when the text runs past
	 * the bottom of rect. Tags are swapped for two-character codes before the length is taken, so
	 * each emoticon counts as two characters here.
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
				pcFormat = pcText.substring(i, i + iOffset);
			}else{
				if (szTemp[i] < 0) iPro = 2;
				pcFormat = new String(szTemp, i, iPro);
				iOffset = iPro;
			}
			
			// Stops one short of the end so that substring(i, i + 2) stays in range. The 40
			// candidates are loaded from consecutive ids starting at 2131231429. Matches 30 and up
			// use strip 71; the others use strip 70. Both strips have 13-pixel frames.
			if (i < iLen - 1) {
				String pcFormat2 = pcText.substring(i, i + 2);
				for(int z = 0; z < 30 + 10; z++){ //!<30 ：石头剪刀布，10：数字符
					if (pcFormat2.equals(XIYOU_LOADSTR(2131231429 + z))){
						if (z >= 30) 	// 绘制数字表情
							img_DrawTransMap(71, xx, yy - 1, 13, 13, 0, (z - 30) * 13, 0);
						else			// 绘制石头表情
							img_DrawTransMap(70, xx, yy - 1, 13, 13, 0, z * 13, 0);
						
						xx += 13;
						// Together with iPro = 1, this steps past both characters of the matched
						// code.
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
					yy += lineHeight;
					xx = rect.x;
					if(yy > rect.y + rect.h) return ret;
			}
		}
		
		// For example, one wrap with lineHeight 16 gives yy - y = 16, so ret = 16 + 16 + 2 = 34.
		ret = yy - y + lineHeight + 2;
		return ret;
	}
	
	// 物品面板
	protected static final void paint_ArmingSet_Arm_List_All(){
		int offy = screen_offy_4;

		paintMapUi_menu_window(SCREEN_WIDTH - ui_menu.w, offy + 26, 82, 183, 1, 82);

		// Titles for indices 0 to 5 sit at consecutive ids starting at 2131231283.
		if(xy_sel_index >= 0 && xy_sel_index <= 5)
			xy_drawTextLeft(XIYOU_LOADSTR(2131231283 + xy_sel_index), SCREEN_WIDTH - ui_menu.w + 28, offy + 39, 0xffffff);
		
		// 每页最多显示5项，第0项为固定选项
		int k = 0;
		// Shows a window of at most 5 entries starting at the page index. Entry 0 is the fixed
		// option. Entry i reads arming_type_index1[i - 1]. Entries with id 0 or below are skipped
		// and take no row, so fewer than 5 rows may show.
		for(int i = xy_page_arming_set.xy_page_arming_type_sel_page_index; i < xy_page_arming_set.xy_page_arming_type_count && i < xy_page_arming_set.xy_page_arming_type_sel_page_index + 5; i++){ 
			if(i == 0){
				String temp = XIYOU_LOADSTR(R.string.STR_XY_ARxX);
				int offx = SCREEN_WIDTH - ui_menu.w + 16;
				
				// A count of 1 means only the fixed entry exists, so the "none" text is shown
				// instead, shifted 20 pixels right.
				if(xy_page_arming_set.xy_page_arming_type_count == 1){
					temp = XIYOU_LOADSTR(R.string.STR_XY_WU);
					offx = SCREEN_WIDTH - ui_menu.w + 16 + 20;
				}
				
				// While waiting on the network, the fixed entry blinks grey on even timer ticks.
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

		// The menu counts as drawn once its width reaches 81.
		if(ui_menu.w == 81 && !xy_ui_draw_ok){
			xy_ui_draw_ok = true;
		}
	}
}
