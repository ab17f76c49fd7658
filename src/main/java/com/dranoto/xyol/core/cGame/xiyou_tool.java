/*
 * Static helpers shared by the game screens, covering frame and wall-clock timers, bitmap drawing
 * by resource id, outlined, shadowed and bold text, digit images, coloured text types, UI frame
 * pieces, bevelled buttons and the client message box. It also parses ".xya" animation files into
 * ACT objects and draws their sprites with mirror and quarter-turn codes, clipped to a rectangle.
 * Loaded ACTs and images sit in two fixed slot tables keyed by ID that load on first use and evict
 * the least-hit slot. All state lives in static fields, so every caller shares the same timers and
 * caches. tool_init only resets the ACT slot index; the image slots are created lazily by
 * getDataFormGifDB or by initGifDB.
 */
package com.dranoto.xyol.core.cGame;

import com.dranoto.xyol.android.R;
import com.dranoto.xyol.core.beans.StackSrc;
import com.dranoto.xyol.core.model.ACT;
import com.dranoto.xyol.core.model.ACTAction;
import com.dranoto.xyol.core.model.ACTFrame;
import com.dranoto.xyol.core.model.ACTModule;
import com.dranoto.xyol.core.model.ACTSequence;
import com.dranoto.xyol.core.model.ACTSprite;
import com.dranoto.xyol.core.model.BmpInfo;
import com.dranoto.xyol.core.model.GifDB;
import com.dranoto.xyol.core.model.Rect;

public class xiyou_tool extends SuperMethod {
  /**
   * Frame count set by setDelayFrame, added to startUpdate in isDelayTimeOut.
   */
  private static int delay;

  /**
   * Uptime captured by startTimer; isTimeOut measures elapsed time from it.
   */
  private static int startTime;

  /**
   * Value of xiyou_update when setDelayFrame was called.
   */
  private static int startUpdate;

  /**
   * Duration that isTimeOut compares against the uptime elapsed since startTimer.
   */
  private static int timer;

  /**
   * Paired with posy by index: entries 0..3 are the four orthogonal neighbours (0,-1), (1,0),
   * (-1,0), (0,1), and entries 4..7 add the diagonals, so a loop to 4 or to 8 gives a four- or
   * eight-way outline.
   */
  private static final int[] posx = { 0, 1, -1, 0, 1, -1, 1, -1, };

  private static final int[] posy = { -1, 0, 0, 1, -1, -1, 1, 1, };

  // 按文字类型(0~19)取颜色
  private static final int[] color_text = {
      16777215, 0, 16711680, 65280, 240, 16776960,
      16777215, 16777215, 16777215, 16777215,
      13421772, 16737380, 6619120, 16756224, 6618980, 16750064, 16777060,
      16777215, 16777215, 16777215,
  };
  // 类型6~9的文字底色
  private static final int[] color_text69 = { 16711680, 40704, 240, 15790080, };

  /**
   * ACT cache slots. ID 0 marks a free slot, and time counts hits since the slot was assigned,
   * which drives eviction in putIntoLStackSrc.
   */
  private static StackSrc[] stackSrc = StackSrc.createBeanArray(64);

  /**
   * Slot chosen by the last putIntoLStackSrc; reset to 0 by initLStackSrc.
   */
  private static int LStackSrcIndex;

  /**
   * Image cache slots; entries stay null until initGifDB runs or getDataFormGifDB fills them
   * during its lookup.
   */
  private static GifDB[] gifDBs = new GifDB[32];

  private static int gifDBIndex;

  /**
   * Pairs with isDelayTimeOut, which tests equality, so it is true on only one update: set at
   * update 100 with 5 frames, it is true at 105 and false again at 106.
   */
  protected final static void setDelayFrame(int frame_length) {
    delay = frame_length;
    startUpdate = xiyou_update;
  }

  /**
   * Compares against the update counter, not the clock, so it only fires when called on that exact
   * update.
   */
  protected final static boolean isDelayTimeOut() {
    return startUpdate + delay == xiyou_update;
  }

  /**
   * Wall-clock counterpart of setDelayFrame; once the elapsed uptime reaches the timer, isTimeOut
   * keeps returning true until startTimer is called again.
   */
  protected final static void startTimer(int _timer) {
    timer = _timer;
    startTime = mrc_getUptime();
  }

  protected final static boolean isTimeOut() {
    return mrc_getUptime() - startTime >= timer;
  }

  /**
   * Every bitmap lookup in this file goes through this delegate to the IO ability object.
   */
  protected static final BmpInfo getBmpSt(int bmpID) {
    return xiyou_Manager.getAbility_IOable().getBmpSt(bmpID);
  }

  /**
   * Draws the whole bitmap, using its width both as row stride and as draw width; dtype is passed
   * on as the transform code. A missing bitmap or missing pixel data draws nothing.
   */
  protected final static void img_Draw(int bmpID, int x, int y, int dtype, int srcX, int srcY) {
    BmpInfo bitmap = getBmpSt(bmpID);
    if (bitmap != null && bitmap.pData != null)
      bitmapShowDAC(bitmap.pData, x, y, bitmap.width, bitmap.width, bitmap.height, dtype, srcX, srcY);
  }

  /**
   * Row stride stays the bitmap width while w and h select a sub-image starting at sx, sy, which
   * is how sprite sheets such as digit strips are cut.
   */
  protected final static void img_DrawMap(int bmpID, int x, int y, int w, int h, int dtype, int sx, int sy) {
    BmpInfo bitmap = getBmpSt(bmpID);
    if (bitmap != null && bitmap.pData != null)
      bitmapShowDAC(bitmap.pData, x, y, bitmap.width, w, h, dtype, sx, sy);
  }

  /**
   * Same as img_Draw but through the transparent draw, with the colour key 63519 that every
   * transparent draw in this file passes.
   */
  protected final static void img_DrawTrans(int bmpID, int x, int y, int dtype, int srcX, int srcY) {
    BmpInfo bitmap = getBmpSt(bmpID);
    if (bitmap != null && bitmap.pData != null)
      bitmapShowDACTrans(bitmap.pData, x, y, bitmap.width, bitmap.width, bitmap.height, dtype, srcX, srcY, 63519);
  }

  /**
   * Transparent version of img_DrawMap; most sheet-based UI pieces below use it.
   */
  protected final static void img_DrawTransMap(int bmpID, int x, int y, int w, int h, int dtype, int sx, int sy) {
    BmpInfo bitmap = getBmpSt(bmpID);
    if (bitmap != null && bitmap.pData != null)
      bitmapShowDACTrans(bitmap.pData, x, y, bitmap.width, w, h, dtype, sx, sy, 63519);
  }

  /**
   * Image data comes from the image cache at a 50x50 request size, so a missing file still yields
   * the default bitmap described in getDataFormGifDB; null draws nothing.
   */
  protected final static void bitmapShowDAC_GIF_ID(int gifId, int x, int y) {
    // 根据头像ID，取用相应的位图数据
    Object gifSrc = getDataFormGifDB(gifId, 50, 50);
    if (gifSrc != null) {
      bitmapShowDAC(gifSrc, x, y, 50, 50, 50, 0, 0, 0);
    }
  }

  /**
   * Centres the shadow bitmap on the point and clips it to mapPaintWin; the bitmap is used without
   * a null check.
   */
  protected final static void paintShadow(int screen_x, int screen_y) {
    BmpInfo bitmap = getBmpSt(BMP_XIYOU_MAP_SHADOW);
    bitmapShowDACinRectang(mapPaintWin, bitmap.pData, screen_x - bitmap.width / 2, screen_y - bitmap.height / 2, bitmap.width,
        bitmap.width, bitmap.height, 0, 0, 0);
  }

  /**
   * One 54x53 quarter is drawn four times with codes 0, 256, 512 and 1024, which paintActKeySprite
   * treats as unchanged, flipped on x, flipped on y and flipped on both, giving a symmetric
   * 108x106 panel.
   */
  protected final static void img_Draw_POT_BG(int x, int y) {

    img_DrawTransMap(BMP_XIYOU_POT_BG, x, y, 54, 53, 0, 0, 0);
    img_DrawTransMap(BMP_XIYOU_POT_BG, x + 54, y, 54, 53, 256, 0, 0);
    img_DrawTransMap(BMP_XIYOU_POT_BG, x, y + 53, 54, 53, 512, 0, 0);
    img_DrawTransMap(BMP_XIYOU_POT_BG, x + 54, y + 53, 54, 53, 1024, 0, 0);
  }

  /**
   * The outline copies are drawn first and the main text last, so the text sits on top. Centring
   * uses integer halving: a 40-pixel text at x 100 starts at 80.
   */
  protected final static void drawTextCenter5Rect(String pcText, int x, int y, Rect rect, int color, int fBGcolor) {// 包括黑边
    x = x - getTextWidth(pcText) / 2;
    for (int i = 0; i < 4; i++)
      xy_drawTextLeftRect(pcText, x + posx[i], y + posy[i], rect, fBGcolor);
    xy_drawTextLeftRect(pcText, x, y, rect, color);
    return;
  }

  // 包括黑边
  protected final static void drawTextCenter5(String pcText, int x, int y, int color, int fBGcolor) {
    drawTextCenter5Rect(pcText, x, y, screenRect, color, fBGcolor);
    return;
  }

  /**
   * Eight-way outline: posy/posx entries 4..7 add the diagonal copies, so the border also fills
   * the corners.
   */
  protected final static void drawTextCenter9Rect(String text, int x, int y, Rect rect, int color, int fBGcolor) {// 包括黑边
    x = x - getTextWidth(text) / 2;
    for (int i = 0; i < 8; i++)
      xy_drawTextLeftRect(text, x + posx[i], y + posy[i], rect, fBGcolor);
    xy_drawTextLeftRect(text, x, y, rect, color);
    return;
  }

  /**
   * Unclipped variant of drawTextCenter9Rect using xy_drawTextLeft.
   */
  protected final static void drawTextCenter9(String text, int x, int y, int color, int fBGcolor) {
    x = x - getTextWidth(text) / 2;
    for (int i = 0; i < 8; i++)
      xy_drawTextLeft(text, x + posx[i], y + posy[i], fBGcolor);
    xy_drawTextLeft(text, x, y, color);
  }

  /**
   * Adds half the width before the centring routine subtracts it again, so x works as the left
   * edge; with width 40 and x 10, the text still starts at 10 (10 + 20 - 20).
   */
  protected final static void draw_FX_Text(String text, int x, int y, Rect rect, int color, int fBGcolor) {
    drawTextCenter9Rect(text, x + getTextWidth(text) / 2, y, rect, color, fBGcolor);
    return;
  }

  /**
   * Integer halving means odd widths sit one pixel further right: width 41 at x 100 starts at 80.
   */
  protected final static void drawTextCenterRect(String pcText, int x, int y, Rect rect, int color) {
    xy_drawTextLeftRect(pcText, x - getTextWidth(pcText) / 2, y, rect, color);
    return;
  }

  protected final static void drawTextCenter(String pcText, int x, int y, int color) {
    drawTextCenterRect(pcText, x, y, screenRect, color);
    return;
  }

  // 包括黑边
  protected final static void drawTextCenter2(String pcText, int x, int y, int color, int fBGcolor) {
    // Width is measured once and reused for both draws so shadow and text stay aligned.
    int textWidth = getTextWidth(pcText);
    xy_drawTextLeft(pcText, x - textWidth / 2 + 1, y + 1, fBGcolor);
    xy_drawTextLeft(pcText, x - textWidth / 2, y, color);
    return;
  }

  // 粗体居中
  protected final static void drawTextCenterB(String pcText, int x, int y, int color) {
    int textWidth = getTextWidth(pcText);
    x = x - textWidth / 2;
    xy_drawTextLeft(pcText, x, y, color);
    xy_drawTextLeft(pcText, x + 1, y, color);
    return;
  }

  /**
   * String concatenation gives the plain decimal form, with a leading minus for negatives.
   */
  private final static String getNumber2Str(int number) {
    return number + "";
  }

  protected final static void drawNumberCenterB(int number, int x, int y, int color) {
    drawTextCenterB(getNumber2Str(number), x, y, color);
    return;
  }

  protected final static void drawNumberLeft(int number, int x, int y, int color) {
    xy_drawTextLeft(getNumber2Str(number), x, y, color);
    return;
  }

  // 粗体
  protected final static void drawNumberLeftB(int number, int x, int y, int color) {
    String strNum = getNumber2Str(number);
    xy_drawTextLeft(strNum, x, y, color);
    xy_drawTextLeft(strNum, x + 1, y, color);
    return;
  }

  /**
   * anchor 1 centres the digit run on x, anchor 2 right-aligns it to x, any other value leaves x
   * as the left edge. Each character minus '0' (48) picks the glyph column. Example: 305 with the
   * 8-pixel glyphs and anchor 1 moves x left by 12 and draws glyph columns 24, 0 and 40 at x, x+8
   * and x+16.
   */
  protected final static void drawNumberImg(int number, int x, int y, int bmpID, int anchor) {
    int w = 7, h = 7;
    String strNum = getNumber2Str(number);
    int length = strNum.length();
    // Bitmap BMP_XIYOU_NUM_S_1 has 7x7 glyphs. Any other ID is replaced by bitmap BMP_XIYOU_VIP_NUM with 8x9 glyphs.
    if (bmpID != BMP_XIYOU_NUM_S_1) {
      w = 8;
      h = 9;
      bmpID = BMP_XIYOU_VIP_NUM;
    }
    switch (anchor) {
      case 1:
        x -= length * w / 2;
        break;
      case 2:
        x -= length * w;
        break;
    }
    for (int i = 0; i < length; i++) {

      img_DrawTransMap(bmpID, x + i * w, y, w, h, 0, (strNum.charAt(i) - 48) * w, 0);
    }
    return;
  }

  /**
   * type must be 0..19; any other type draws nothing and returns 0. Types 6..9 first draw a shadow
   * at (+1,+1) in color_text69[type-6], so type 7 uses its second entry. Type 18 goes through the
   * emoticon-aware map drawer, which ignores the wrap flag. Otherwise the flag is 2 when wrapping
   * is wanted and 0 when it is not. The return value is the text colour for that type.
   */
  private final static int paintColorTextAll(String content, int type, int x, int y, Rect rect, boolean isAutoNewLine) {
    int color;
    int flag = 0;
    if (isAutoNewLine)
      flag = 2;
    if (type >= 0 && type <= 19) {
      if (type >= 6 && type <= 9) {
        drawTextLeft(content, x + 1, y + 1, rect, color_text69[type - 6], flag, 0);
      }

      if (type == 18) {
        xiyou_map_ui.drawTextLeft_with_BQ(content, x, y, rect, color_text[type], false);
      } else {
        drawTextLeft(content, x, y, rect, color_text[type], flag, 0);
      }
      color = color_text[type];
    } else {
      color = 0;
    }
    return color;
  }

  /**
   * Wrapping variant; the returned colour lets callers match later drawing to the text type.
   */
  protected final static int paintColorText(String content, int type, int x, int y, Rect rect) {
    return paintColorTextAll(content, type, x, y, rect, true);
  }

  /**
   * Same colour rules, but the text stays on one line and the colour is discarded.
   */
  protected final static void paintColorText1Line(String content, int type, int x, int y, Rect rect) {
    paintColorTextAll(content, type, x, y, rect, false);
  }

  /**
   * Two halves each SCREEN_CENTRE_X wide, the right one flipped on x (256), taken from source row
   * 9 with height h, so any height up to the sheet's remaining rows can be stretched across the
   * screen.
   */
  protected final static void paintChatB_Line(int x, int y, int h) {
    img_DrawTransMap(BMP_XIYOU_CHAT_B, x, y, SCREEN_CENTRE_X, h, 0, 0, 9);
    img_DrawTransMap(BMP_XIYOU_CHAT_B, SCREEN_CENTRE_X + x, y, SCREEN_CENTRE_X, h, 256, 0, 9);
    return;
  }

  /**
   * Left half starts 160 pixels left of centre and the flipped right half starts at the centre.
   */
  protected final static void paintChatB(int y) {
    img_Draw(BMP_XIYOU_CHAT_B, SCREEN_CENTRE_X - 160, y, 0, 0, 0);
    img_Draw(BMP_XIYOU_CHAT_B, SCREEN_CENTRE_X, y, 256, 0, 0);
    return;
  }

  /**
   * Bottom strip from source row 13, 22 rows high, with codes 512 and 1024. Two one-pixel line
   * pairs at x 73/74 and their mirror positions form the inner dividers, each pair offset by one
   * pixel vertically.
   */
  protected final static void paintChatB_bottom(int y) {
    img_DrawTransMap(BMP_XIYOU_CHAT_B, 0, y, SCREEN_CENTRE_X, 22, 512, 0, 13);
    img_DrawTransMap(BMP_XIYOU_CHAT_B, SCREEN_CENTRE_X, y, SCREEN_CENTRE_X, 22, 1024, 0, 13);
    xy_drawLine(73, y - 1, 73, y + 21, 1055777);
    xy_drawLine(74, y, 74, y + 22, 6647912);
    xy_drawLine(SCREEN_WIDTH - 73, y - 1, SCREEN_WIDTH - 73, y + 21, 1055777);
    xy_drawLine(SCREEN_WIDTH - 72, y, SCREEN_WIDTH - 72, y + 22, 6647912);
    return;
  }

  /**
   * Draws the same ornament at x1 and x2 with codes 512 and 1024, so the second is the first
   * flipped on x.
   */
  protected final static void paintTIT_2(int x1, int x2, int y) {
    img_DrawTrans(BMP_XIYOU_TIT_2, x1, y, 512, 0, 0);
    img_DrawTrans(BMP_XIYOU_TIT_2, x2, y, 1024, 0, 0);
    return;
  }

  /**
   * The title plate is assembled from a plain left half and a flipped right half meeting at the
   * centre; the title is drawn bold in the middle, 5 pixels below the top.
   */
  protected final static void paintTITLE_NAME(String title, int y) {
    img_DrawTrans(BMP_XIYOU_TITLE, SCREEN_CENTRE_X - 72, y, 0, 0, 0);
    img_DrawTrans(BMP_XIYOU_TITLE, SCREEN_CENTRE_X, y, 256, 0, 0);
    drawTextCenterB(title, SCREEN_CENTRE_X, y + 5, 16776960);
    return;
  }

  /**
   * The ornament is flipped at the left edge and plain at SCREEN_WIDTH - 56, so both ends face
   * inward.
   */
  protected final static void paintTIT_4(int y) {
    img_DrawTrans(BMP_XIYOU_TIT_4, 0, y, 256, 0, 0);
    img_DrawTrans(BMP_XIYOU_TIT_4, SCREEN_WIDTH - 56, y, 0, 0, 0);
    return;
  }

  /**
   * Tiles 86-pixel cloud pieces; the extra tile covers any remainder. A 240-pixel screen gets
   * 240/86+1 = 3 tiles, or 258 pixels from x.
   */
  protected final static void paintCLOUD_LINE(int x, int y, int dtype) {
    int sum = SCREEN_WIDTH / 86 + 1;
    for (int i = 0; i < sum; i++)
      img_Draw(BMP_XIYOU_INFO_CLOUD, i * 86 + x, y, dtype, 0, 0);
    return;
  }

  /** 显示五行图标 */
  protected final static void paintWUXING(int wx, int x, int y) {
    if (wx <= 5) {
      img_DrawTransMap(BMP_XIYOU_WUXING, x, y, 13, 13, 0, wx * 13, 0);
    }
    return;
  }

  /**
   * The top border takes at most 26 rows; anything taller is filled with a plain rectangle, and a
   * 2-row strip closes the bottom. For dialog_h 60: 26 border rows, a 34-row fill at posy+26, and
   * the strip at posy+60.
   */
  protected final static void paintDialogBg(int posy, int dialog_h) {
    paintChatB_Line(0, posy, dialog_h > 26 ? 26 : dialog_h);
    if (dialog_h > 26)
      xy_drawRect(0, posy + 26, SCREEN_WIDTH, dialog_h - 26, 2107440);
    paintChatB_Line(0, posy + dialog_h, 2);
    return;
  }

  /**
   * A null name draws no button at all. A non-zero is_sel switches to the pressed bitmap; the
   * right half is the left one flipped at x+33, where the label is centred.
   */
  protected final static void draw_PIC_But(String name, int x, int y, int is_sel, int color, int fBGcolor) {
    if (name != null) {
      int img_id = BMP_XIYOU_BUT_1;
      if (is_sel != 0)
        img_id = BMP_XIYOU_BUT_2;
      img_Draw(img_id, x, y, 0, 0, 0);
      img_Draw(img_id, x + 33, y, 256, 0, 0);
      drawTextCenter5(name, x + 33, y + 2, color, fBGcolor);
    }
  }

  /**
   * Four edge colours are derived from butColor with getColorPercent. When selected, the body is
   * darkened first and the edges are recomputed from it with the light and dark sides swapped, so
   * the bevel looks pressed. The fill starts 2 pixels left of x. Each border ring moves one pixel
   * inward and shrinks by 2: with bordure 2 and w 40, the rings are 40 and 38 wide.
   */
  protected final static void drawButton(int x, int y, int w, int h, int butColor, boolean isSel, int bordure) {
    int colorT = getColorPercent(butColor, 16777215, 75);
    int colorR = getColorPercent(butColor, 0, 50);
    int colorB = getColorPercent(butColor, 0, 75);
    int colorL = getColorPercent(butColor, 16777215, 50);
    if (isSel) {
      butColor = getColorPercent(butColor, 0, 75);
      colorT = getColorPercent(butColor, 0, 75);
      colorR = getColorPercent(butColor, 16777215, 50);
      colorB = getColorPercent(butColor, 16777215, 75);
      colorL = getColorPercent(butColor, 0, 50);
    }
    x -= 2;
    xy_drawRect(x, y, w, h, butColor);
    for (int index = 0; index < bordure; index++, x++, y++, w -= 2, h -= 2) {
      xy_drawLine(x, y, x + w, y, colorT);
      xy_drawLine(x + w, y, x + w, y + h, colorR);
      xy_drawLine(x, y + h, x + w, y + h, colorB);
      xy_drawLine(x, y, x, y + h, colorL);
    }
    return;
  }

  /**
   * A non-positive width is sized to the text plus 4, and heights under 16 become 16. When
   * selected, the text colour is taken from the original butColor before it is darkened, and
   * drawButton darkens it once more.
   */
  protected final static void drawButton2DCenter(String pText, int x, int y, int w, int h, int butColor, int txtColor,
      boolean isSel) {
    if (w <= 0)
      w = getTextWidth(pText) + 4;
    if (h <= 16)
      h = 16;
    if (isSel) {
      txtColor = getColorPercent(butColor, 16777215, 75);
      butColor = getColorPercent(butColor, 0, 75);
    }
    drawButton(x, y, w, h, butColor, isSel, 1);
    drawTextCenter(pText, w / 2 + x, y + 2, txtColor);
  }

  /**
   * Three-dimensional style is a 2-pixel bevel; selection darkens butColor here and again inside
   * drawButton.
   */
  protected final static void drawButton3D(int x, int y, int w, int h, int butColor, boolean isSel) {
    if (isSel)
      butColor = getColorPercent(butColor, 0, 75);
    drawButton(x, y, w, h, butColor, isSel, 2);
  }

  /**
   * Clamps currSelect + move into 0..end. From 3, a move of -5 gives 0; with end 4, a move of +2
   * gives 4.
   */
  protected final static int getSelect(int currSelect, int start, int end, int move) {
    if ((currSelect = currSelect + move) < 0)
      currSelect = 0;
    else if (currSelect > end)
      currSelect = end;
    return currSelect;
  }

  /**
   * Fills the shared msgBox that the message-box drawing code reads. Type 100 has a cancel button
   * and 101 only a confirm. Height is rows at width 170 times (text height + 1) plus 57: 3 rows at
   * text height 16 give 3*17+57 = 108. h, draw_OK and net_cls restart at 0 and time records when
   * the box opened.
   */
  public final static void showClientMsgBox(String text, String but_name, String cancel, int identifying) {
    xiyou_reFresh = 0;
    free_levelup_box();
    msgBox.text = text;
    msgBox.but_name = but_name;
    msgBox.but_cancel_name = cancel;
    msgBox.identifying = identifying;

    msgBox.type = 100;
    if (msgBox.but_cancel_name == null) {
      msgBox.type = 101;
    }
    msgBox.size = unicodeTextRow(text, 0, 170) * (getTextHeight() + 1) + 57/* 57头 */;
    msgBox.draw_OK = 0;
    msgBox.h = 0;
    msgBox.net_cls = 0;
    msgBox.time = mrc_getUptime();
  }

  /**
   * The box is closed first, then the choice is routed by the identifying value given to
   * showClientMsgBox. For 920, choice 0 removes the stored resources and opens a single-button box
   * with id 911. For 944, any non-zero choice exits. For 945 and 943, only choice 1 opens the
   * more-games link, and only 943 passes isExitGame_GoToURL. Other ids do nothing.
   */
  protected final static void closeClientMsgBox(int seleIndex) {
    close_MSG_Box();
    if (msgBox.identifying == 702) {
      file_closeClientMsgBox(seleIndex);
    } else if (msgBox.identifying == 880) {
      file_closeClientMsgBox880(seleIndex);
    } else if (msgBox.identifying == 800) {
      map_closeClientMsgBox(seleIndex);
    } else if (msgBox.identifying == 900) {
      UserMod.closeClientMsgBox(seleIndex);
    } else if (msgBox.identifying == 920) {
      xy_sel_index = 0;
      if (seleIndex == 0) {
        xiyou_Manager.getAbility_IOable().remove_RES_RMS();
        showClientMsgBox(XIYOU_LOADSTR(R.string.STR_XY_CFYX_OK), XIYOU_LOADSTR(R.string.STR_XY_QD), null, 911);
      }
    } else if ((msgBox.identifying == 944) && (seleIndex != 0))
      exitXiyou();
    else if ((msgBox.identifying == 945) && (seleIndex == 1))
      gotoURL(more_game_URL, false);
    else if ((msgBox.identifying == 943) && (seleIndex == 1))
      gotoURL(more_game_URL, isExitGame_GoToURL);
    else
      switch (msgBox.identifying) {

      }
    return;
  }

  /**
   * Counts decimal digits by repeated division; truncation toward zero makes 0 give 1 and -42 give
   * 2, and 12345 gives 5.
   */
  protected final static int getNumLength(int num) {
    int count;
    for (count = 1; count < 10; count++) {
      if ((num = num / 10) == 0) {
        return count;
      }
    }
    return 1;
  }

  // act 释放
  protected final static void act_destroy(ACT act) {
    if (act != null) {
      int i;
      // action 释放
      for (i = 0; i < act.actActionCount; i++) {
        if (act.actAction != null) {
          if (act.actAction[i].actSequence != null) {
            for (int j = 0; j < act.actAction[i].actSequence.length; j++) {
              act.actAction[i].actSequence[j] = null;
            }
            act.actAction[i].actSequence = null;
          }
          act.actAction[i] = null;
        }
      }
      act.actAction = null;

      // frame 释放
      for (i = 0; i < act.actFrameCount; i++) {
        if (act.actFrame != null) {
          if (act.actFrame[i].actSprite != null) {
            for (int j = 0; j < act.actFrame[i].actSprite.length; j++) {
              act.actFrame[i].actSprite[j] = null;
            }
            act.actFrame[i].actSprite = null;
          }
        }
      }
      act.actFrame = null;

      act.actModule = null;

      act.bmpBuf = null;
    }
    return;
  }

  // 创建动作
  protected final static ACT creatAct(int fileID) {
    ACT act = new ACT();
    int length = 0;
    byte[] file;

    int bmpWidth;
    int bmpHeight;

    int actModuleCount;
    ACTModule[] actModule = null;

    int actFrameCount;
    ACTFrame[] actFrame = null;
    ACTSprite[] actFrameSprite;

    int actActionCount;
    ACTAction[] actAction = null;
    int sequenceCount;
    ACTSequence[] actSequence;

    int fileOff = 0;
    boolean isCreateImgOk;
    // readFile may start a download and return null, in which case the whole method returns null.
    file = readFile(null, fileID, ".xya", length);
    if (file != null) {
      length = file.length;
      /* version */
      fileOff += 8;

      /* width & height */
      bmpWidth = get_uint16_H(file[fileOff], file[fileOff + 1]);
      fileOff += 2;
      bmpHeight = get_uint16_H(file[fileOff], file[fileOff + 1]);
      fileOff += 2;

      act.bmpWidth = bmpWidth;
      act.bmpHeight = bmpHeight;

      fileOff += 5;
      actModuleCount = get_uint8_B(file[fileOff]);
      fileOff += 1;
      if (actModuleCount > 0) {
        actModule = new ACTModule[actModuleCount];
        for (int i = 0; i < actModuleCount; i++) {
          // Each module takes four unsigned bytes.
          actModule[i] = new ACTModule(get_uint8_B(file[fileOff]), get_uint8_B(file[fileOff + 1]), get_uint8_B(file[fileOff + 2]),
              get_uint8_B(file[fileOff + 3]));
          fileOff += 4;
        }
      }
      fileOff += 5;
      actFrameCount = get_uint8_B(file[fileOff]);
      fileOff += 1;
      if (actFrameCount > 0) {
        actFrame = new ACTFrame[actFrameCount];
        for (int i = 0; i < actFrameCount; i++) {
          actFrame[i] = new ACTFrame();
          actFrameSprite = null;
          // Sprite count is one unsigned byte; a frame with none keeps a null actSprite array and
          // its default count.
          int spriteCount = get_uint8_B(file[fileOff]);
          fileOff += 1;
          if (spriteCount > 0) {
            actFrameSprite = new ACTSprite[spriteCount];
            for (int j = 0; j < spriteCount; j++) {
              // The module index is read unsigned, but the next three bytes stay signed so sprite
              // offsets can be negative.
              actFrameSprite[j] = new ACTSprite(get_uint8_B(file[fileOff]), file[fileOff + 1], file[fileOff + 2],
                  file[fileOff + 3]);
              fileOff += 4;
            }
            actFrame[i].actSpriteCount = spriteCount;
            actFrame[i].actSprite = actFrameSprite;
          }
        }
      }
      fileOff += 5;
      actActionCount = get_uint8_B(file[fileOff]);
      fileOff += 1;
      if (actActionCount > 0) {
        actAction = new ACTAction[actActionCount];
        for (int i = 0; i < actActionCount; i++) {
          actAction[i] = new ACTAction();
          sequenceCount = get_uint8_B(file[fileOff]);
          fileOff += 1;
          if (sequenceCount > 0) {
            actSequence = new ACTSequence[sequenceCount];

            for (int j = 0; j < sequenceCount; j++) {
              // Each sequence entry is two unsigned bytes; frameId, read from one of them, later
              // indexes actFrame.
              actSequence[j] = new ACTSequence(get_uint8_B(file[fileOff]), get_uint8_B(file[fileOff + 1]));
              fileOff += 2;
            }
            actAction[i].sequenceCount = sequenceCount;
            actAction[i].actSequence = actSequence;
          }
        }
      }
      // The margin and key-frame block is read only when more than 4 bytes remain, since the last
      // 4 skipped bytes always precede the image.
      if (length - fileOff > 4) {
        // -----------------------------
        // 上下左右边距
        // -----------------------------
        fileOff += 5;
        act.backGaugeTop = file[fileOff];
        fileOff += 1;
        act.backGaugeBottom = file[fileOff];
        fileOff += 1;
        act.backGaugeLeft = file[fileOff];
        fileOff += 1;
        act.backGaugeRight = file[fileOff];
        fileOff += 1;
        // All-zero margins are treated as absent and replaced with the same defaults as a file
        // without the block.
        if ((act.backGaugeTop == 0) && (act.backGaugeBottom == 0) && (act.backGaugeLeft == 0) && (act.backGaugeRight == 0)) {
          act.backGaugeTop = -16;
          act.backGaugeBottom = 0;
          act.backGaugeLeft = -8;
          act.backGaugeRight = 8;
        }
        // -----------------------------------------------
        // 关键帧序列数 及各关键帧
        // -----------------------------------------------
        fileOff += 5;
        act.keyFramesSum = file[fileOff];
        fileOff += 1;
        // Key-frame values are stored into act.keyFrames, so keyFramesSum must not exceed that
        // array's length.
        for (int i = 0; i < act.keyFramesSum; i++) {
          act.keyFrames[i] = file[fileOff];
          fileOff += 1;
        }
      } else {
        act.backGaugeTop = -16;
        act.backGaugeBottom = 0;
        act.backGaugeLeft = -8;
        act.backGaugeRight = 8;
        act.keyFramesSum = 1;
        act.keyFrames[0] = 0;
      }
      // -----------------------------
      // 跳过4字节，其后为图片数据
      // -----------------------------
      fileOff += 4;
      isCreateImgOk = false;
      // IDs listed in ACT_SCALE_IMG load their image from a separate "<id>.xyp" file instead of
      // the embedded bytes.
      for (int i = 0; i < ACT_SCALE_IMG.length; i++) {
        if (fileID == ACT_SCALE_IMG[i]) {

          act.bmpBuf = createImage(ACT_SCALE_IMG[i] + ".xyp");
          isCreateImgOk = true;
          break;
        }
      }
      if (!isCreateImgOk) {
        act.bmpBuf = createImage(file, fileOff, length - fileOff);
      }
      act.actActionCount = actActionCount;
      act.actAction = actAction;
      act.actFrameCount = actFrameCount;
      act.actFrame = actFrame;
      act.actModuleCount = actModuleCount;
      act.actModule = actModule;
      file = null;
    } else {
      act = null;
    }

    return act;
  }

  /**
   * Maps a transform code to the code that results after an extra horizontal flip, by position in
   * the two tables: 0 becomes 0x100, 0x200 becomes 0x400 and 0x300 becomes 0x700. Unknown codes
   * are logged and returned unchanged.
   */
  private final static int ropORhori(int rop) {
    int i;
    final int MTRANS[] = { 0, 0x100, 0x200, 0x300, 0x400, 0x500, 0x600, 0x700, };
    final int OR_MTRANS[] = { 0x100, 0, 0x400, 0x700, 0x200, 0x600, 0x500, 0x300, };
    for (i = 0; i < 8; i++) {
      if (rop == MTRANS[i]) {
        return OR_MTRANS[i];
      }
    }
    printLog(" or mtrans is error! ");
    return rop;
  }

  /** 获取动作关键帧的位置信息 */
  protected final static ACTSprite getActKeyModulePos(int actID, int actionID, int frame_counter, int face_to) {
    ACT act;
    ACTFrame actFrame;
    ACTAction actAction;
    ACTSequence actSequence;
    ACTSprite sprite;
    act = getACTFormLStackSrc(actID);
    if ((act != null) && (actionID < act.actActionCount)) {
      actAction = act.actAction[actionID];
      int sequenceId = frame_counter % actAction.sequenceCount;
      actSequence = actAction.actSequence[sequenceId];
      actFrame = act.actFrame[actSequence.frameId];
      sprite = actFrame.actSprite[0];
    } else {
      sprite = null;
    }
    return sprite;
  }

  // 转后要颠倒宽高的ROP
  private final static boolean isNeedChangeWH(int rop) {
    return (rop == 1536) || (rop == 1792) || (rop == 1280) || (rop == 768);
  }

  /**
   * Draws the weapon frame positioned by referenceSprite. Every sprite takes the reference
   * sprite's transform (mtrans shifted left by 8) rather than its own, and its offset is remapped
   * to match: with code 256, a sprite at x 3 with module width 10 moves to -13. The result is
   * shifted by the reference position, mirrored again when face_to is non-zero, and clipped to
   * mapPaintWin.
   */
  private static void paintActKeySprite(int actID, int actionID, int frame_counter, int face_to, int screen_x, int screen_y,
      ACTSprite referenceSprite) {
    int rop, module_paint_x, module_paint_y, temp_x, temp_y;
    ACT act;
    ACTFrame actFrame;
    ACTSprite actSprite;
    ACTModule ma_module;
    ACTAction actAction;
    ACTSequence actSequence;

    act = getACTFormLStackSrc(actID);
    if ((act != null) && (referenceSprite != null) && (actionID < act.actActionCount)) {
      actAction = act.actAction[actionID];
      int sequenceId = frame_counter % actAction.sequenceCount;
      actSequence = actAction.actSequence[sequenceId];
      rop = 0;
      int frameId = actSequence.frameId;
      actFrame = act.actFrame[frameId];
      for (int i = 0; i < actFrame.actSpriteCount; i++) {
        actSprite = actFrame.actSprite[i];
        ma_module = act.actModule[actSprite.moduleID];
        int actSpriteRop = referenceSprite.mtrans << 8;
        module_paint_x = actSprite.x;
        module_paint_y = actSprite.y;
        switch (actSpriteRop) {
          // 镜像操作
          case 256:
            temp_x = module_paint_x + ma_module.w;
            temp_y = module_paint_y;
            module_paint_x = -temp_x;
            module_paint_y = temp_y;
            break;
          case 512:
            temp_x = module_paint_x;
            temp_y = module_paint_y + ma_module.h;
            module_paint_x = temp_x;
            module_paint_y = -temp_y;
            break;
          case 768:
            temp_x = module_paint_x;
            temp_y = module_paint_y + ma_module.h;
            module_paint_x = -temp_y;
            module_paint_y = temp_x;
            break;
          case 1024:
            temp_x = module_paint_x + ma_module.w;
            temp_y = module_paint_y + ma_module.h;
            module_paint_x = -temp_x;
            module_paint_y = -temp_y;
            break;
          case 1280:
            temp_x = module_paint_x + ma_module.w;
            temp_y = module_paint_y;
            module_paint_x = temp_y;
            module_paint_y = -temp_x;
            break;
          case 1536:
            temp_x = module_paint_x + ma_module.w;
            temp_y = module_paint_y + ma_module.h;
            module_paint_x = -temp_y;
            module_paint_y = -temp_x;
            break;
          case 1792:
            temp_x = module_paint_x;
            temp_y = module_paint_y;
            module_paint_x = temp_y;
            module_paint_y = temp_x;
            break;
          default:
            break;
        }
        module_paint_x = module_paint_x + referenceSprite.x;
        module_paint_y = module_paint_y + referenceSprite.y;
        // The facing flip turns the module around the origin: the code gets one more horizontal
        // flip and x becomes -(extent + x), where the extent is the height for quarter-turn codes.
        if (face_to != 0) // 要转向的人物
        {
          actSpriteRop = ropORhori(actSpriteRop);
          if (isNeedChangeWH(actSpriteRop)) {
            module_paint_x = -(ma_module.h + module_paint_x);
          } else {
            module_paint_x = -(ma_module.w + module_paint_x);
          }
        }
        bitmapShowDACinRectang(mapPaintWin, act.bmpBuf, screen_x + module_paint_x, screen_y + module_paint_y, act.bmpWidth,
            ma_module.w, ma_module.h, rop | actSpriteRop, ma_module.x, ma_module.y);
      }
    }
    return;
  }

  /**
   * An actionID past the last action is clamped to it, so 9 with 5 actions uses action 4. With
   * isAllPaint false, sprite 0 is skipped; that is the sprite getActKeyModulePos returns as the
   * weapon anchor. A full-screen rect is drawn directly without clipping, and any other rect goes
   * through bitmapShowDACinRectang.
   */
  private static void paintActKeyInRect(int actID, int actionID, int frame_counter, int face_to, int screen_x, int screen_y,
      boolean isAllPaint, Rect rect, int alpha) {
    int rop = 0, module_paint_x;
    ACT act;
    ACTFrame actFrame;
    ACTSprite actSprite;
    ACTModule ma_module;
    ACTAction actAction;
    ACTSequence actSequence;
    act = getACTFormLStackSrc(actID);
    if ((act != null) && (act.actActionCount >= 1)) {
      int i = actionID >= act.actActionCount - 1 ? act.actActionCount - 1 : actionID;
      actAction = act.actAction[i];
      if (actAction.sequenceCount != 0) {
        int sequenceId = frame_counter % actAction.sequenceCount;
        actSequence = actAction.actSequence[sequenceId];
        int frameId = actSequence.frameId;
        actFrame = act.actFrame[frameId];
        if (actFrame.actSprite != null) {
          int spriteIndex;
          if (isAllPaint)
            spriteIndex = 0;
          else
            spriteIndex = 1;
          for (; spriteIndex < actFrame.actSpriteCount; spriteIndex++) {
            actSprite = actFrame.actSprite[spriteIndex];
            ma_module = act.actModule[actSprite.moduleID];
            int actSpriteRop = actSprite.mtrans << 8;
            module_paint_x = actSprite.x;
            // Facing flip: a sprite at x 4 with module width 10 is drawn at -14, so the mirrored
            // figure still ends at the origin.
            if (face_to != 0) // 要转向的人物
            {
              actSpriteRop = ropORhori(actSpriteRop);
              if (isNeedChangeWH(actSpriteRop)) {
                module_paint_x = -(ma_module.h + module_paint_x);
              } else {
                module_paint_x = -(ma_module.w + module_paint_x);
              }
            }

            if (rect.x == 0 && rect.y == 0 && rect.w == SCREEN_WIDTH && rect.h == SCREEN_HEIGHT) {
              bitmapShowDACTrans(act.bmpBuf, screen_x + module_paint_x, screen_y + actSprite.y, act.bmpWidth, ma_module.w,
                  ma_module.h, rop | actSpriteRop, ma_module.x, ma_module.y, 63519);
            } else {
              bitmapShowDACinRectang(rect, act.bmpBuf, screen_x + module_paint_x, screen_y + actSprite.y, act.bmpWidth,
                  ma_module.w, ma_module.h, rop | actSpriteRop, ma_module.x, ma_module.y);
            }

          }
        }
      }
    }
    return;
  }

  // 显示动作关键帧
  private static void paintActKey(int actID, int actionID, int frame_counter, int face_to, int screen_x, int screen_y,
      boolean isAllPaint, boolean is_fs) {
    if (is_fs) {
      paintActKeyInRect(actID, actionID, frame_counter, face_to, screen_x, screen_y, isAllPaint, screenRect2, 0);
    } else {
      paintActKeyInRect(actID, actionID, frame_counter, face_to, screen_x, screen_y, isAllPaint, mapPaintWin, 0);
    }
  }

  /**
   * Draws every sprite of the frame, anchor sprite included.
   */
  protected final static void paintAction(int actID, int actionID, int frame_counter, int face_to, int screen_x, int screen_y,
      boolean isFullScreen) {
    paintActKey(actID, actionID, frame_counter, face_to, screen_x, screen_y, true, isFullScreen);
    return;
  }

  protected final static void paintActionInRect(int actID, int actionID, int frame_counter, int face_to, int screen_x, int screen_y,
      Rect rect) {
    paintActKeyInRect(actID, actionID, frame_counter, face_to, screen_x, screen_y, true, rect, 0);
    return;
  }

  /**
   * Without a weapon, only the clothes are drawn. With one, the weapon is drawn first at the
   * clothes' anchor sprite and the clothes are then drawn over it without that sprite.
   */
  protected final static void paintWeaponAndPC(int clothesID, int weaponID, int actionID, int frame_counter, int face_to, int screen_x,
      int screen_y) {
    ACTSprite weaponSprite;
    if (weaponID == 0) {
      paintAction(clothesID, actionID, frame_counter, face_to, screen_x, screen_y, false);
    } else { // 有武器
      weaponSprite = getActKeyModulePos(clothesID, actionID, frame_counter, face_to);
      paintActKeySprite(weaponID, 0, frame_counter, face_to, screen_x, screen_y, weaponSprite);
      paintActKey(clothesID, actionID, frame_counter, face_to, screen_x, screen_y, false, false);
    }
  }

  /*** 骑或飞的特效 */
  protected final static int paintAircraft(int aircraftID, int _actionID, int face_to, int screen_x, int screen_y) {
    int aircraftTop = 0;
    int actionID = _actionID;
    if (aircraftID == 2200191)
      actionID = 1;
    if (aircraftID != 0) {
      paintAction(aircraftID, actionID, xiyou_update, face_to, screen_x, screen_y, false);
      aircraftTop = getActBackGauge(aircraftID, 0);
    }
    return xiyou_update % 4 / 2 + aircraftTop;
  }

  /**
   * With a mount, the body is raised by the mount's top margin and its action is forced to 10 for
   * mount IDs 1600000..1699999 and to 0 for other mounts, while the mount itself keeps actionID.
   * Drawing order is weapon, mount, clothes, so the clothes end up on top. The weapon is clipped
   * to mapPaintWin rather than rect.
   */
  protected final static void paintPC_ACT(int clothesID, int weaponID, int mountID, int actionID, int face_to, int screen_x, int screen_y,
      Rect rect) {
    int aircraftTop = 0;
    ACTSprite weaponSprite;
    int pcActionID = actionID;
    if (mountID > 0) {
      aircraftTop = getActBackGauge(mountID, 0);
      if ((mountID >= 1600000) && (mountID < 1700000)) {
        pcActionID = 10;
      } else {
        pcActionID = 0;
      }
    }
    // 武器
    if (weaponID > 0) {
      weaponSprite = getActKeyModulePos(clothesID, pcActionID,
          xiyou_update, face_to);
      paintActKeySprite(weaponID, 0, xiyou_update, face_to, screen_x,
          screen_y + aircraftTop, weaponSprite);
    }

    // 坐骑或浮空骑
    if (mountID > 0)
      paintActionInRect(mountID, actionID, xiyou_update, face_to, screen_x, screen_y, rect);

    // 人物衣服(及武器)
    if (weaponID > 0) {
      paintActKeyInRect(clothesID, pcActionID, xiyou_update, face_to, screen_x,
          screen_y + aircraftTop, false, rect, 0);
    } else
      paintActionInRect(clothesID, pcActionID, xiyou_update, face_to, screen_x,
          screen_y + aircraftTop, rect);
  }

  /**
   * Uses module 0 as the portrait and centres it on the point; rop is passed through unchanged.
   */
  protected final static void paintACTHeadPortrait(int clothesID, int screen_x, int screen_y, int rop) {
    ACT act;
    ACTModule ma_module;

    act = getACTFormLStackSrc(clothesID);
    if (act != null) {
      ma_module = act.actModule[0];
      bitmapShowDACTrans(act.bmpBuf, screen_x - ma_module.w / 2, screen_y - ma_module.h / 2, act.bmpWidth, ma_module.w, ma_module.h, rop,
          ma_module.x, ma_module.y, 63519);
    }

  }

  /**
   * Number of sequences in the action, or 0 when the ACT is missing or the action index is out of
   * range.
   */
  protected final static int getActFrameLength(int actID, int actionID) {
    int frame_len;
    ACT act = getACTFormLStackSrc(actID);
    if ((act != null) && (actionID < act.actActionCount)) {
      frame_len = act.actAction[actionID].sequenceCount;
    } else {
      frame_len = 0;
    }
    return frame_len;
  }

  /**
   * Reads a file by name through the IO ability object.
   */
  private final static byte[] mrc_readAll(String filename) {
    return xiyou_Manager.getAbility_IOable().readFile(filename);
  }

  /**
   * Second read path through the IO ability object, used by readFile when the first read fails.
   */
  private final static byte[] readFileDB(String filename) {
    return xiyou_Manager.getAbility_IOable().readFileDB(filename);
  }

  /**
   * The name is _fileName, or the decimal fileID when it is null, plus fileType, so 1300005 with
   * ".xya" reads "1300005.xya". When the first read fails and mrc_fileState reports the file
   * absent, a download is requested and null is returned; otherwise readFileDB is tried.
   */
  protected final static byte[] readFile(String _fileName, int fileID, String fileType, int len) {
    byte[] fileBuf;
    String fileName;

    if (_fileName != null)
      fileName = _fileName + fileType;
    else
      fileName = fileID + fileType;
    fileBuf = mrc_readAll(fileName);
    if (fileBuf == null) {
      if (!mrc_fileState(fileName)) {
        file_download_1_file(fileName);
      } else {
        fileBuf = readFileDB(fileName);
      }
    }
    return fileBuf;
  }

  // ==========================
  // 点是否在矩形范围内(含边界)
  // ==========================
  protected final static boolean isInRectangle(Rect rect, int x, int y) {
    return x >= rect.x && x <= rect.x + rect.w && y >= rect.y && y <= rect.y + rect.h;
  }

  // 左上点与右下点是否都在矩形范围内
  protected final static boolean isXYWHInRectangle(Rect rect, int x, int y, int w, int h) {
    boolean isIN = true;
    isIN &= isInRectangle(rect, x, y);
    return isIN &= isInRectangle(rect, x + w, y + h);
  }

  // ==========================
  // rect2 的各顶点是否在 rect1 内，按位返回
  // 0:不重叠 ; 1:左上顶点 ; 2:右上顶点 ; 4:右下顶点 ; 8:左下顶点
  // 3:上边两点 ; 6:右边两点 ; 9:左边两点 ; 12:下边两点 ; 15:四个顶点
  // ==========================
  protected final static int isRectangleOverlap(Rect rect1, Rect rect2) {
    int pointInRect1 = 0;
    if (isInRectangle(rect1, rect2.x, rect2.y)) {
      pointInRect1 |= 0x1;
    }
    if (isInRectangle(rect1, rect2.x + rect2.w, rect2.y)) {
      pointInRect1 |= 0x2;
    }
    if (isInRectangle(rect1, rect2.x + rect2.w, rect2.y + rect2.h)) {
      pointInRect1 |= 0x4;
    }
    if (isInRectangle(rect1, rect2.x, rect2.y + rect2.h)) {
      pointInRect1 |= 0x8;
    }
    return pointInRect1;
  }

  // 求两个矩形的交集，有交集才赋值
  private final static void set2RectangleCollectionRect(Rect rect, Rect rect1, Rect rect2) {
    rect.setRect(0, 0, 0, 0);
    rect.x = Math.max(rect1.x, rect2.x);
    rect.y = Math.max(rect1.y, rect2.y);
    rect.w = Math.min((rect1.x + rect1.w), (rect2.x + rect2.w)) - rect.x;
    rect.h = Math.min((rect1.y + rect1.h), (rect2.y + rect2.h)) - rect.y;
    if (rect.x > rect.x + rect.w || rect.y > rect.y + rect.h) {
      rect.w = 0;
      rect.h = 0;
    }
  }

  // 计算两个矩形的交集
  // rect1 被参照的矩形，rect2 要重叠的矩形，rect 重叠后的矩形（要赋值的）
  protected final static int get2RectangleCollection(Rect rect1, Rect rect2, Rect rect) {
    rect.setRect(rect2.x, rect2.y, 0, 0);
    int pointInRect1 = isRectangleOverlap(rect1, rect2);
    if (pointInRect1 == 0) { // 完全没相交的情况
      rect.setRect(0, 0, 0, 0);
    } else {
      switch (pointInRect1) {
        case 0x01:
          rect.setRect(rect2.x, rect2.y, (rect1.x + rect1.w) - rect2.x, (rect1.y + rect1.h) - rect2.y);
          break;
        case 0x02:
          rect.setRect(rect1.x, rect2.y, (rect2.x + rect2.w) - rect1.x, (rect1.y + rect1.h) - rect2.y);
          break;
        case 0x03:
          rect.setRect(rect2.x, rect2.y, rect2.w, (rect1.y + rect1.h) - rect2.y);
          break;
        case 0x04:
          rect.setRect(rect1.x, rect1.y, (rect2.x + rect2.w) - rect1.x, (rect2.y + rect2.h) - rect1.y);
          break;
        case 0x06:
          rect.setRect(rect1.x, rect2.y, (rect2.x + rect2.w) - rect1.x, rect2.h);
          break;
        case 0x08:
          rect.setRect(rect2.x, rect1.y, (rect1.x + rect1.w) - rect2.x, (rect2.y + rect2.h) - rect1.y);
          break;
        case 0x09:
          rect.setRect(rect2.x, rect2.y, (rect1.x + rect1.w) - rect2.x, rect2.h);
          break;
        case 0x0c:
          rect.setRect(rect2.x, rect1.y, rect2.w, (rect2.y + rect2.h) - rect1.y);
          break;
        case 0xf: // 完全包含 全部显示
          rect.setRect(rect2.x, rect2.y, rect2.w, rect2.h);
          break;
        default: // 4个顶点不能全部描述的状况
          set2RectangleCollectionRect(rect, rect1, rect2);
          break;
      }
    }
    return pointInRect1;
  }

  /**
   * True when every bit of i2 is set in i1.
   */
  private static boolean isI1ContainI2(int i1, int i2) {
    return (i1 & i2) == i2;
  }

  // 在可视矩形范围内 显示图片的部分或全部内容
  // rect1 可视矩形
  // mw 图片宽度
  // w,h 显示图片宽高
  // sx,sy 图片数据偏移 起始点位置
  protected final static void bitmapShowDACinRectang(Rect rect1, Object pData, int x, int y, int mw, int w, int h, int rop, int sx,
      int sy) {
    int pointInRect1;
    int rectW, rectH;

    if (pData == null) {
      xy_drawRect(x, y, w, h, 0);
    } else {

      Rect rect = new Rect(0, 0, 0, 0);
      Rect rect2 = new Rect(0, 0, 0, 0);
      rect2.setRect(x, y, w, h);

      int newSx = sx;
      int newSy = sy;

      // 需要转90度的宽和长
      int transformation = rop & 0xff00;
      if (isNeedChangeWH(transformation)) {
        rect2.setRect(x, y, h, w);
      }
      pointInRect1 = get2RectangleCollection(rect1, rect2, rect);
      if (rect.w > 0 && rect.h > 0 && pointInRect1 != 0) {
        if (pointInRect1 == 0xf) { // 完全在矩形内
          rectW = w;
          rectH = h;
          newSx = sx;
          newSy = sy;
          bitmapShowDACTrans(pData, x, y, mw, rectW, rectH, rop, newSx, newSy, 63519);
        } else {
          rectW = rect.w;
          rectH = rect.h;
          // Example with code 0: rect1 (0,0,100,100) and an image at (-10,10) sized 30x20 leave
          // the right corners inside, mask 6, clip (0,10,20,20), so newSx moves 10 columns right.
          switch (transformation) {
            case 0:
              if (isI1ContainI2(pointInRect1, 0x2) || isI1ContainI2(pointInRect1, 0x4)) {
                newSx = sx + (rect2.w - rect.w);
              }
              if (isI1ContainI2(pointInRect1, 0x8) || isI1ContainI2(pointInRect1, 0x4)) {
                newSy = sy + (rect2.h - rect.h);
              }
              break;
            case 256:
              if (isI1ContainI2(pointInRect1, 0x1) || isI1ContainI2(pointInRect1, 0x8)) {
                newSx = sx + (rect2.w - rect.w);
              }
              if (isI1ContainI2(pointInRect1, 0x8) || isI1ContainI2(pointInRect1, 0x4)) {
                newSy = sy + (rect2.h - rect.h);
              }
              break;
            case 512:
              if (isI1ContainI2(pointInRect1, 0x2) || isI1ContainI2(pointInRect1, 0x4)) {
                newSx = sx + (rect2.w - rect.w);
              }
              if (isI1ContainI2(pointInRect1, 0x1) || isI1ContainI2(pointInRect1, 0x2)) {
                newSy = sy + (rect2.h - rect.h);
              }
              break;
            case 768:
              // For quarter-turn codes the clipped size is swapped back into source order, and
              // cuts on screen x move the source y and the other way round.
              rectW = rect.h;
              rectH = rect.w;
              if (isI1ContainI2(pointInRect1, 0x1) || isI1ContainI2(pointInRect1, 0x8)) {
                newSy = sy + (rect2.w - rect.w);
              }
              if (isI1ContainI2(pointInRect1, 0x8) || isI1ContainI2(pointInRect1, 0x4)) {
                newSx = sx + (rect2.h - rect.h);
              }
              break;
            case 1024:
              if (isI1ContainI2(pointInRect1, 0x1) || isI1ContainI2(pointInRect1, 0x8)) {
                newSx = sx + (rect2.w - rect.w);
              }
              if (isI1ContainI2(pointInRect1, 0x1) || isI1ContainI2(pointInRect1, 0x2)) {
                newSy = sy + (rect2.h - rect.h);
              }
              break;
            case 1280:
              rectW = rect.h;
              rectH = rect.w;
              if (isI1ContainI2(pointInRect1, 0x2) || isI1ContainI2(pointInRect1, 0x4)) {
                newSy = sy + (rect2.w - rect.w);
              }
              if (isI1ContainI2(pointInRect1, 0x1) || isI1ContainI2(pointInRect1, 0x2)) {
                newSx = sx + (rect2.h - rect.h);
              }
              break;
            case 1536:
              rectW = rect.h;
              rectH = rect.w;
              if (isI1ContainI2(pointInRect1, 0x1) || isI1ContainI2(pointInRect1, 0x8)) {
                newSy = sy + (rect2.w - rect.w);
              }
              if (isI1ContainI2(pointInRect1, 0x1) || isI1ContainI2(pointInRect1, 0x2)) {
                newSx = sx + (rect2.h - rect.h);
              }
              break;
            case 1792:
              rectW = rect.h;
              rectH = rect.w;
              if (isI1ContainI2(pointInRect1, 0x2) || isI1ContainI2(pointInRect1, 0x4)) {
                newSy = sy + (rect2.w - rect.w);
              }
              if (isI1ContainI2(pointInRect1, 0x8) || isI1ContainI2(pointInRect1, 0x4)) {
                newSx = sx + (rect2.h - rect.h);
              }
              break;
            default:
              // An unrecognised code fills the clipped area with colour 0 before the draw below
              // still runs.
              xy_drawRect(rect.x, rect.y, rect.w, rect.h, 0);
              break;
          }
          bitmapShowDACTrans(pData, rect.x, rect.y, mw, rectW, rectH, rop, newSx, newSy, 63519);
        }
      }
    }

    return;
  }

  /** 堆栈数据初始化 */
  private static void initLStackSrc() {
    LStackSrcIndex = 0;
  }

  /** 给一个位置输入ID和空的pData，循环用*/
  private static void setStackSrc(int ID, int index) {
    if (index < stackSrc.length) {
      stackSrc[index].ID = ID;
      stackSrc[index].time = 0;
      stackSrc[index].pData = null;
    }
  }

  /** 添加一个ID进堆栈数据*/
  private static void putIntoLStackSrc(int ID) {
    int i;
    int min_time = 65535;
    for (i = 0; i < stackSrc.length; i++) {
      if (stackSrc[i].ID == ID) {
        return;
      }
    }
    // 先找空位
    for (i = 0; i < stackSrc.length; i++) {
      if (stackSrc[i].ID == 0) {
        setStackSrc(ID, i);
        LStackSrcIndex = i;
        return;
      }
    }
    // 没有空位则替换使用次数最少的
    for (i = 0; i < stackSrc.length; i++) {
      if (stackSrc[i].time < min_time) {
        min_time = stackSrc[i].time;
        LStackSrcIndex = i;
      }
    }

    setStackSrc(ID, LStackSrcIndex);
  }

  /** 从堆栈数据得到ACT指针 */
  protected final static ACT getACTFormLStackSrc(int ID) {
    // Only IDs of 1000000 and above are cached; anything lower returns null. A hit counts one use
    // in time, which eviction reads. When a slot has no data, one not yet flagged as a default
    // loads at once. A flagged one retries creatAct only when time % 50 == 49, so with time 1
    // after the fallback the next load tries at 49, then 99. While data is missing, the ACT
    // 2000000 stands in; 2000000 itself gives null then. On a miss the ID is inserted and the
    // call repeats, which then finds the slot.
    if (ID >= 1000000) {
      for (int i = 0; i < stackSrc.length; i++) {
        if (stackSrc[i].ID == ID) {
          stackSrc[i].time++;
          if (stackSrc[i].pData == null) {
            // pData为空，更换为缺省的素材，并缺省50帧后重新载入
            if (stackSrc[i].isDefSrc) {
              if (stackSrc[i].time % 50 == 49) {
                stackSrc[i].pData = creatAct(ID);
              }
            } else {
              stackSrc[i].pData = creatAct(ID);
            }
            // Cleared after every attempt, skipped or not; the null check below sets it again
            // while the data is still missing.
            stackSrc[i].isDefSrc = false;
          }
          if (stackSrc[i].pData == null) { // 缺省的素材
            stackSrc[i].isDefSrc = true;
            if (ID == 2000000)
              return null;
            return getACTFormLStackSrc(2000000);
          }
          return stackSrc[i].pData;
        }
      }
      // After insertion the repeated call finds the new slot, counts the first hit and loads the
      // file.
      putIntoLStackSrc(ID);
      return getACTFormLStackSrc(ID);
    }
    return null;
  }

  /** 清除堆栈数据某位置数据 */
  private static void deleteLStackSrcIndex(int index) {
    act_destroy(stackSrc[index].pData);
    setStackSrc(0, index);
  }

  /** 清除堆栈数据ID数据 */
  protected final static boolean deleteLStackSrc(int ID) {
    if (ID >= 1300000) {
      for (int i = 0; i < stackSrc.length; i++) {
        if (stackSrc[i].ID == ID) {
          deleteLStackSrcIndex(i);
          return true;
        }
      }
    }
    return false;
  }

  /** 清除堆栈数据所有数据 */
  protected final static void destroyLStackSrc() {
    for (int i = 0; i < stackSrc.length; i++) {
      deleteLStackSrcIndex(i);
    }
    initLStackSrc();
    return;
  }

  /** 获取动作边距(0上 1下 2左 3右) */
  protected final static int getActBackGauge(int actID, int backGaugeType) {
    int backGauge = 0;
    ACT act = getACTFormLStackSrc(actID);
    if (act != null) {
      switch (backGaugeType) {
        case 0:
          backGauge = act.backGaugeTop;
          break;
        case 1:
          backGauge = act.backGaugeBottom;
          break;
        case 2:
          backGauge = act.backGaugeLeft;
          break;
        case 3:
          backGauge = act.backGaugeRight;
          break;
        default:
          break;
      }
    }
    return backGauge;
  }

  /*
   * GIF堆栈数据
   */
  /** 堆栈数据初始化 */
  private static void initGifDB() {
    gifDBIndex = 0;
    for (int i = 0; i < gifDBs.length; i++) {
      gifDBs[i] = new GifDB();
    }
  }

  /** 给一个位置输入ID和空的pData，循环用 */
  private static void setGifDB(int ID, int index) {
    if (index < gifDBs.length) {
      if (gifDBs[index] == null)
        gifDBs[index] = new GifDB();
      gifDBs[index].ID = ID;
      gifDBs[index].time = 0;
      gifDBs[index].pData = null;
    }
  }

  /** 添加一个ID进堆栈数据 */
  private static void putIntoGifDB(int ID) {
    int i;
    int min_time = 65535;
    for (i = 0; i < gifDBs.length; i++) {
      if (gifDBs[i].ID == ID) {
        return;
      }
    }
    // 先找空位
    for (i = 0; i < gifDBs.length; i++) {
      if (gifDBs[i].ID == 0) {
        setGifDB(ID, i);
        gifDBIndex = i;
        return;
      }
    }

    for (i = 0; i < gifDBs.length; i++) {
      if (gifDBs[i].time < min_time) {
        min_time = gifDBs[i].time;
        gifDBIndex = i;
      }
    }
    setGifDB(ID, gifDBIndex);
  }

  /** 从堆栈数据得到GIF指针 */
  protected final static Object getDataFormGifDB(int ID, int width, int height) {
    if (ID > 0) {
      for (int i = 0; i < gifDBs.length; i++) {
        // Filling null slots during the scan means every slot exists by the time a miss reaches
        // putIntoGifDB, which reads each slot without a null check.
        if (gifDBs[i] == null) {
          gifDBs[i] = new GifDB();
        }
        if (gifDBs[i].ID == ID) {
          gifDBs[i].time++;
          if (gifDBs[i].pData == null) {
            byte[] file = readFile(null, ID, ".xyp", 0);
            if (file != null)
              gifDBs[i].pData = createImage(file, 0, file.length);
            file = null;
            // The fallback bitmap is returned but not stored, so each later call reads the file
            // again. Only 50x50 requests get a fallback: bitmap BMP_XIYOU_HEAD_MR for IDs 110000..119999,
            // bitmap BMP_XIYOU_ITEM_MR otherwise. Other sizes get null.
            if (gifDBs[i].pData == null) { // 缺省的图片
              BmpInfo def = null;
              if (width == 50 && height == 50) {
                if (ID >= 110000 && ID <= 119999) {
                  def = xiyou_tool.getBmpSt(BMP_XIYOU_HEAD_MR);
                } else {
                  def = xiyou_tool.getBmpSt(BMP_XIYOU_ITEM_MR);
                }
                return def.pData;
              }
              return null;
            }
          }
          return gifDBs[i].pData;
        }
      }
      // The repeated call finds the slot just assigned and loads the file.
      putIntoGifDB(ID);
      return getDataFormGifDB(ID, width, height);
    }
    return null;
  }

  /** 清除堆栈数据某位置数据 */
  private static void deleteGifDBIndex(int index) {
    if (gifDBs[index] != null)
      gifDBs[index].pData = null;
    setGifDB(0, index);
  }

  /** 清除堆栈数据ID数据 */
  protected final static boolean deleteGifDB(int ID) {
    for (int i = 0; i < gifDBs.length; i++) {
      if (gifDBs[i].ID == ID) {
        deleteGifDBIndex(i);
        return true;
      }
    }
    return false;
  }

  /** 清除堆栈数据所有数据 */
  protected final static void destroyGifDB() {
    for (int i = 0; i < gifDBs.length; i++) {
      deleteGifDBIndex(i);
    }
    initGifDB();
    return;
  }

  // 客户端初始化
  protected final static void tool_init() {
    initLStackSrc();
  }

}
