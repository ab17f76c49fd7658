package com.dranoto.xyol.core.model;

/**
 * A frame of an ACT: the sprites drawn together.
 */
public class ACTFrame {
	public int actSpriteCount;
	public ACTSprite[] actSprite;
}
