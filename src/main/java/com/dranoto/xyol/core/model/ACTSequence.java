package com.dranoto.xyol.core.model;

/**
 * One step of an ACT action: the frame to show. The second value of the file record is kept in
 * time but is not read by the game.
 */
public class ACTSequence {
	public int frameId;
	public int time;

	public ACTSequence(int frameId, int time) {
		this.frameId = frameId;
		this.time = time;
	}
}
