package com.dranoto.xyol.core.model;

import com.dranoto.xyol.core.cGame.SuperMethod;

import java.nio.charset.StandardCharsets;

/**
 * Reads the payload of one server command. Numbers are little-endian, read with SuperMethod's
 * get_uint8_B, get_uint16_H and get_int32_i as the game's files are.
 * <p>
 * setData points the reader at a payload; getPos then counts the bytes read since its start.
 * A read that needs more bytes than remain reads nothing, returns 0 (false, "") and sets the
 * position to -1. The position stays -1, and every later read returns 0, until the next setData.
 * A reader with no payload behaves the same way.
 */
public class Unpack {
	private byte[] data;
	private int start;
	private int end;
	private int pos = -1;

	/**
	 * Points the reader at data[start .. start + len) and resets the position to 0. The end is
	 * cut to the end of data.
	 */
	public void setData(byte[] data, int start, int len) {
		this.data = data;
		this.start = start;
		this.end = (data == null) ? start : Math.min(start + len, data.length);
		this.pos = (data == null || start < 0) ? -1 : 0;
	}

	/** Bytes read since the start of the payload, or -1 after a read past its end. */
	public int getPos() {
		return pos;
	}

	/** Returns the offset in data of the next n bytes, or -1 (and marks the over-read). */
	private int take(int n) {
		if (pos < 0 || start + pos + n > end) {
			pos = -1;
			return -1;
		}
		int off = start + pos;
		pos += n;
		return off;
	}

	/** One byte, unsigned 0..255. */
	public int unpack_GET_B() {
		int off = take(1);
		if (off < 0) {
			return 0;
		}
		return SuperMethod.get_uint8_B(data[off]);
	}

	/** Two bytes, unsigned 0..65535. */
	public int unpack_GET_H() {
		int off = take(2);
		if (off < 0) {
			return 0;
		}
		return SuperMethod.get_uint16_H(data[off], data[off + 1]);
	}

	/** Four bytes, signed. */
	public int unpack_get_i() {
		int off = take(4);
		if (off < 0) {
			return 0;
		}
		return SuperMethod.get_int32_i(data[off], data[off + 1], data[off + 2], data[off + 3]);
	}

	/** One byte; any value other than 0 is true. */
	public boolean unpack_GET_Boolean() {
		return unpack_GET_B() != 0;
	}

	/** The next len bytes as UTF-8 text. A len of 0 or less reads nothing and gives "". */
	public String unpack_GET_P(int len) {
		if (len <= 0) {
			return "";
		}
		int off = take(len);
		if (off < 0) {
			return "";
		}
		return new String(data, off, len, StandardCharsets.UTF_8);
	}
}
