/*
 * Declares the drawing and text-measuring calls that the game core makes on its host: filled and
 * outlined rectangles, lines, points, plain and scaled bitmaps, and text drawn inside an optional
 * clip rectangle.
 */
package com.dranoto.xyol.core.ability;

import com.dranoto.xyol.core.model.Rect;

/**
 * Drawing in logical screen coordinates; the host scales them to device pixels.
 */
public interface Drawable {
	public void drawRectArea(int x, int y, int w, int h, int color);

	public void drawRectLine(int x, int y, int w, int h, int color);

	public void drawLine(int x1, int y1, int x2, int y2, int color);

	public void drawPoint(int x, int y, int color);

	public void bitmapShowDAC(Object img, int x, int y, int mw, int w, int h, int rop, int sx, int sy);

	public void bitmapShowDAC_Scale(Object img, float x, float y, float w, float h, float scale, int rop);

	/**
	 * The measuring calls come in two sets: those taking a font go with drawTextLeft and
	 * drawTextRight, and the font-less getString* calls go with drawString, which takes no font
	 * either.
	 */
	public void drawTextLeft(String text, int x, int y, Rect clip, int color, int flag, int font);

	public void drawTextRight(String text, int x, int y, Rect clip, int color, int flag, int font);

	public void drawString(String text, int x, int y, Rect clip, int color, int flag);

	public int getTextWidth(String text, int font);

	public int getTextHeight(int font);

	public int getTextRow(String text, int font, int w);

	public int getStringWidth(String text);

	public int getStringHeight();

	public int getStringRow(String text, int w);

	public void setMapShow();
}
