package com.dranoto.xyol.core.model;

/**
 * A rectangle: top-left corner x/y, width w and height h. A plain value holder.
 */
public class Rect {
	public int x;
	public int y;
	public int w;
	public int h;

	public Rect() {
	}

	public Rect(int x, int y, int w, int h) {
		setRect(x, y, w, h);
	}

	public void setRect(int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	/** Copies the values of src into this rect. */
	public void setRect(Rect src) {
		setRect(src.x, src.y, src.w, src.h);
	}
}
