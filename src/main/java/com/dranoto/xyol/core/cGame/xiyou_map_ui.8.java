package com.dranoto.xyol.core.cGame;
import com.dranoto.xyol.android.R;

public class xiyou_map_ui extends SuperMethod
{

  private static final int[] offy = { 40, 77, 95, 150, 188, 200, 250, 270, 273, 300, 330, 350 };

  private static final int[] offx =
  { 190, 9, 55, -20, 174, 124, 190, 9, 55, -20, 174, 124 };

  /**
   * 绘制主菜单界面
   */
  protected static final void xy_Paint_State_MENU()
  {
    int index;
    boolean is_ro;
    xy_Paint_MAIN_BG();
    // The step is clamped at 5, the last index of the slide table. On entry it must be at least
    // -1, or the table index goes negative.
    if (xy_sel_step >= 5)
    {
      xy_sel_step = 5;
    }
    else
    {
      xy_sel_step++;
    }
    // The panel slides in from the right edge. From step 0 the frames go W-40, W-60 and so on,
    // then stay at W-130.
    xy_sel_main_x = SCREEN_WIDTH +
        new int[] { -20, -40, -60, -80, -100, -130 }[xy_sel_step];
    xy_sel_main_y = SCREEN_CENTRE_Y;
    // These locals shadow the static offx and offy fields, so the item positions below come from
    // xy_sel_main_offx and xy_sel_main_offy, which need at least four entries each.
    int[] offx = xy_sel_main_offx, offy = xy_sel_main_offy;
    index = xy_sel_index;
    // When idle, the selected item is hidden for 6 of every 18 frames. While an item is pressed,
    // it is hidden on every third frame instead.
    is_ro = (xiyou_update / 6) % 3 == 0;
    if (xy_sel_down_index >= 0)
    {
      is_ro = xiyou_update % 3 == 0;
    }
    img_Draw(89,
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
    int cx, y, listy, listh, list_size, i;
    listy = 50;
    listh = 40;
    // With H = 480 this gives (480 - 160) / 40 = 8 rows. The page count divides by list_size, so H
    // must be at least 200.
    list_size = (SCREEN_HEIGHT - listy * 2 - 60) / listh;
    int bottom_y = SCREEN_HEIGHT - 110;

    if (xy_page_sel_area == null)
    {
      return;
    }
    // The full list is drawn once, until xy_ui_draw_ok is cleared. Later frames repaint only the
    // selected row on top of it.
    if (!xy_ui_draw_ok)
    {
      xy_drawRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0);
      paintCLOUD_LINE(-5, 0, 512);
      paintTIT_4(15);
      img_Draw(36, SCREEN_CENTRE_X - 67, 20, 0, 0, 0);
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
      for (i = xy_page_sel_area.page_top_index; i < xy_page_sel_area.count &&
           i < xy_page_sel_area.page_top_index + list_size; i++)
      {
        y = listy + ( (i - xy_page_sel_area.page_top_index) * listh);
        cx = screen_offx;
        if (xy_sel_index != i)
        {
          // Each row is a 62 px left cap, five 27 px middles and a 62 px right cap at 178. The cap
          // overlaps the last middle, so the row spans 240 px.
          img_DrawTransMap(75,
                           cx + 0,
                           y,
                           62, 37, 256, 0, 17);
          for (int j = 0; j < 5; j++)
          {
            img_DrawTransMap(75,
                             cx + 62 + j *
                             27,
                             y, 27, 37, 0, 0, 17);
          }
          img_DrawTransMap(75,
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
          img_DrawTransMap(68,
                           cx + 0,
                           y,
                           62, 37, 256, 0, 17);
          for (int j = 0; j < 5; j++)
          {
            img_DrawTransMap(68,
                             cx + 62 + j *
                             27,
                             y, 27, 37, 0, 0, 17);
          }
          img_DrawTransMap(68,
                           cx + 178,
                           y,
                           62, 37, 0, 0, 17);
          img_DrawTransMap(68,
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
        img_DrawTransMap(32,
                         SCREEN_CENTRE_X - 70, SCREEN_HEIGHT - 78, 32, 10, 1792, 0,
                         10);
        img_DrawTransMap(32,
                         SCREEN_CENTRE_X + 60, SCREEN_HEIGHT - 78, 32, 10, 768, 0,
                         10);
        // Page numbers are 1-based, and the total rounds up. With count 17 and 8 rows there are 3
        // pages, and index 9 shows page 2.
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
      // xy_sel_index must lie inside the visible page and below count, or the row lands off the
      // list or the array index fails.
      y = listy + ( (xy_sel_index - xy_page_sel_area.page_top_index) *
                   listh);
      // The cloud eases toward 126 by a sixth of the gap: 0, 21, 38, 52 and so on. The step is at
      // least 1 until the guard stops it at 120.
      if (xy_page_sel_area.cloud_x < 120)
      {
        xy_page_sel_area.cloud_x +=
            ( (126 - xy_page_sel_area.cloud_x) / 6);
      }
      cx = screen_offx;
      img_DrawTransMap(68,
                       cx + 0,
                       y,
                       62, 37, 256, 0, 17);
      for (int j = 0; j < 5; j++)
      {
        img_DrawTransMap(68,
                         cx + 62 + j *
                         27,
                         y, 27, 37, 0, 0, 17);
      }
      img_DrawTransMap(68,
                       cx + 178,
                       y,
                       62, 37, 0, 0, 17);
      img_DrawTransMap(68,
                       cx + 30,
                       y + 9, 66, 17, 0, 0, 0);
      // The cloud sits at cx + 40 + cloud_x, ending at cx + 160.
      img_DrawTransMap(68,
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
    img_Draw(48,
             x,
             y, 256, 0, 0);
    img_Draw(48,
             x + 42,
             y, 0, 0, 0);
  }

  private static void paintTAB_Area(int x, int y)
  {
    // The box width follows show_sel_h but is capped at 142, so it keeps that size while
    // show_sel_h runs on to 300.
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
    img_DrawTransMap(29, x - bw, y, 25, 17, 0, 0, 0);
    img_DrawTransMap(29, x - bw, y + 31, 25, 17, 512, 0,
                     0);

    img_DrawTransMap(29, x + bw - 24, y, 25, 17, 0, 47,
                     0);
    img_DrawTransMap(29, x + bw - 24, y + 31, 25, 17, 512,
                     47, 0);
  }

  protected static final void xy_Paint_State_CreateRole()
  {
    int createrole_bg_x, createrole_bg_y;
    int rect_y, rect_color_x, rect_color_gap;
    int flash_m, x, y;
    // Wrapping keeps the scroll offset xiyou_timer * 2 bounded.
    xiyou_timer++;
    if (xiyou_timer > 50000)
    {
      xiyou_timer = 0;
    }

    rect_y = (SCREEN_HEIGHT * 3) / 4 - 42;
    // sel_w pushes the panel right and shrinks toward 0 each frame, so the panel slides left into
    // place.
    createrole_bg_x = ( (SCREEN_CENTRE_X - 106) / 2) + npcDialog.sel_w;
    createrole_bg_y = 62;
    // The margins and gaps are equal. With W = 320, three 70 px boxes start at 27, 124 and 221.
    rect_color_x = (SCREEN_WIDTH - 210) / 4;
    rect_color_gap = ( (SCREEN_WIDTH - 210) / 4) + 70;

    if (SCREEN_CENTRE_Y > 160)
    {
      // On taller screens the panel moves down by half the extra height.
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
      img_DrawTransMap(38,
                       SCREEN_CENTRE_X + 35, createrole_bg_y - 18,
                       45, 29, 0, 0, 0);
      img_DrawTransMap(38,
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

      // xy_sel_index must be 0..17. Dividing by 6 picks one of three text ids, and (xy_sel_index /
      // 3) % 2 picks one of two, matching the portrait grid below.
      xy_drawTextLeft(XIYOU_LOADSTR(2131231258 + xy_sel_index / 6),
                      SCREEN_CENTRE_X + 85,
                      createrole_bg_y - 16, 0xffffff);
      xy_drawTextLeft(XIYOU_LOADSTR(2131231320 + ( (xy_sel_index / 3) % 2)),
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

      // This is an 18-head grid: i / 6 picks the box, (i / 3) % 2 picks one of two columns 33 px
      // apart, and i % 3 picks one of three rows 26 px apart.
      for (int i = 0; i < 18; i++)
      {
        paintACTHeadPortrait(i +
                             2000001,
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
        img_DrawTransMap(27,
            rect_color_x + rect_color_gap * 0 + 16,
            rect_y - 14,
            48, 25, 0, 0, 0);
        img_DrawTransMap(27,
            rect_color_x + rect_color_gap * 1 + 16,
            rect_y - 14,
            48, 25, 0, 0, 50);
        img_DrawTransMap(27,
            rect_color_x + rect_color_gap * 2 + 16,
            rect_y - 14,
            48, 25, 0, 0, 25);
      }
      if (npcDialog.h > 8 && SCREEN_CENTRE_Y >= 160)
      {
        // The strip grows 2 px per frame after h = 8 and reaches its 26 px cap at h = 21.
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

    // npcDialog.h counts frames up to 200 and drives the whole intro timeline.
    if (npcDialog.h < 200)
    {
      npcDialog.h++;
    }

    // the three class labels drop in one after another
    if (npcDialog.h >= 5 && npcDialog.h < 20 && SCREEN_CENTRE_Y >= 160)
    {
      // The band above the boxes is cleared each frame so the dropping labels leave no trail.
      xy_drawRect(0, SCREEN_CENTRE_Y + 5,
                  SCREEN_WIDTH,
                  rect_y - SCREEN_CENTRE_Y - 5,
                  0x212b30);
      paintChatB(SCREEN_CENTRE_Y + 5);

      if (npcDialog.h <= 15)
      {
        // The label starts (15 - 5)² / 6 = 16 px high at h = 5 and settles at h = 15. The next two
        // labels start 3 and 5 frames later and overlap in time.
        flash_m = (15 - npcDialog.h) * (15 - npcDialog.h);
        img_DrawTransMap(27,
            rect_color_x + rect_color_gap * 0 + 16,
            (rect_y - (flash_m / 6)) -
            14,
            48, 25, 0, 0, 0);
      }
      if (npcDialog.h > 7 && npcDialog.h <= 17)
      {
        flash_m = (17 - npcDialog.h) * (17 - npcDialog.h);
        img_DrawTransMap(27,
            rect_color_x + rect_color_gap * 1 + 16,
            (rect_y - (flash_m / 6)) -
            14,
            48, 25, 0, 0, 50);
      }
      if (npcDialog.h > 9 && npcDialog.h <= 19)
      {
        flash_m = (19 - npcDialog.h) * (19 - npcDialog.h);
        img_DrawTransMap(27,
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

    // show_sel_h grows by 50 a frame up to 300. The description text is drawn only on the frame it
    // lands exactly on 200, so any start value must be 200 minus a multiple of 50.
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
        xy_drawTextLeft(XIYOU_LOADSTR(2131231323 +
                             (xy_sel_index) * 2),
                        createrole_bg_x + 93,
                        createrole_bg_y + 22, 0xffffff);
        xy_drawTextLeft(XIYOU_LOADSTR(2131231323 +
                             (xy_sel_index) * 2 + 1),
                        createrole_bg_x + 93,
                        createrole_bg_y + 37, 0xffffff);
      }
    }

    if (!xiyou_net_wait)
    {
      // The outline alternates between bright (250) and dim (60) every 2 frames.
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
      // These four lines form a diamond of radius 18 around the selected head.
      mrc_drawLine(x - 18, y, x, y - 18, flash_m, flash_m, flash_m);
      mrc_drawLine(x + 18, y, x, y - 18, flash_m, flash_m, flash_m);
      mrc_drawLine(x + 18, y, x, y + 18, flash_m, flash_m, flash_m);
      mrc_drawLine(x - 18, y, x, y + 18, flash_m, flash_m, flash_m);
      paintACTHeadPortrait(2000001 + xy_sel_index,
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
      paintACTHeadPortrait(2000001 + xy_sel_index,
                           x, y, 0);
      // During the network wait, h = 195 flashes the tab area white, and h = 196 repaints the tab.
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
        // Setting show_sel_h to 150 means the next frame steps it to 200, which redraws the
        // description text over this freshly painted tab.
        npcDialog.show_sel_h = 150;
      }

      paintAction(9900011, 0, xiyou_update,
                  0, SCREEN_CENTRE_X,
                  SCREEN_CENTRE_Y - 10, true);
    }

    if (npcDialog.sel_w > 0)
    {
      xy_drawRect(91, 81, npcDialog.sel_w, 40, 0);
      // The bar shrinks by a third plus 1 each frame: 60, 39, 25, 16, 10, 6, 3, 1, 0.
      npcDialog.sel_w -= (npcDialog.sel_w / 3 + 1);
      if (npcDialog.sel_w < 0)
      {
        npcDialog.sel_w = 0;
      }
    }

    // The area above the panel is cleared before the panel is repainted so the animated figure
    // does not smear.
    xy_drawRect(createrole_bg_x, createrole_bg_y - 30, 84, 30,
                0);
    paintCREATEROLE_BG(createrole_bg_x, createrole_bg_y);
    if (npcDialog.h > 5)
    {
      paintAction(2000001 + xy_sel_index, 0, xiyou_update,
                  0,
                  createrole_bg_x + 42,
                  createrole_bg_y + 32, true);
    }

    // Once they have dropped, the labels are repainted at rest every frame on top of the cleared
    // band.
    if (npcDialog.h > 15)
    {
      img_DrawTransMap(27,
                       rect_color_x +
                       rect_color_gap *
                       0 + 16,
                       rect_y - 14,
                       48, 25, 0, 0, 0);
      img_DrawTransMap(27,
                       rect_color_x +
                       rect_color_gap *
                       1 + 16,
                       rect_y - 14,
                       48, 25, 0, 0, 50);
      img_DrawTransMap(27,
                       rect_color_x +
                       rect_color_gap *
                       2 + 16,
                       rect_y - 14,
                       48, 25, 0, 0, 25);

    }

  }
}
