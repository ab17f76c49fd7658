package com.dranoto.xyol.stubs;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Part of the game server STAND-IN: writes an answer the way the client's GameParser reads it,
 * a run of commands of u16 id, u16 length and the payload, little-endian, strings in UTF-8 led
 * by their byte length.
 */
public class Answer {

	private final ByteArrayOutputStream all = new ByteArrayOutputStream();
	private ByteArrayOutputStream cmd;
	private int id;

	/** Starts the next command. */
	public Answer begin(int id) {
		end();
		this.id = id;
		cmd = new ByteArrayOutputStream();
		return this;
	}

	public Answer b(int v) {
		cmd.write(v);
		return this;
	}

	public Answer h(int v) {
		cmd.write(v);
		cmd.write(v >> 8);
		return this;
	}

	public Answer i(int v) {
		return h(v).h(v >>> 16);
	}

	public Answer z(boolean v) {
		return b(v ? 1 : 0);
	}

	/** A short text: u8 byte length, then the bytes. */
	public Answer s8(String s) {
		byte[] d = s.getBytes(StandardCharsets.UTF_8);
		b(d.length);
		cmd.write(d, 0, d.length);
		return this;
	}

	/** A long text: u16 byte length, then the bytes. */
	public Answer s16(String s) {
		byte[] d = s.getBytes(StandardCharsets.UTF_8);
		h(d.length);
		cmd.write(d, 0, d.length);
		return this;
	}

	/** A SendData record: u16 act, then five i32 parameters (missing ones are 0). */
	public Answer sd(int act, int... p) {
		h(act);
		for (int k = 0; k < 5; k++)
			i(k < p.length ? p[k] : 0);
		return this;
	}

	private void end() {
		if (cmd == null)
			return;
		all.write(id);
		all.write(id >> 8);
		all.write(cmd.size());
		all.write(cmd.size() >> 8);
		all.write(cmd.toByteArray(), 0, cmd.size());
		cmd = null;
	}

	public byte[] bytes() {
		end();
		return all.toByteArray();
	}
}
