package com.dranoto.xyol.core.cGame;

/**
 * Reads the game server's answers. Only its member stands here so far.
 */
public class GameParser extends xiyou_unpack {

	public static void setReadData(byte[] data, int actId) {
	}
}
