package com.dranoto.xyol.core.model;

/**
 * An action of an ACT: the sequence of frames it plays.
 */
public class ACTAction {
	public int sequenceCount;
	public ACTSequence[] actSequence;
}
