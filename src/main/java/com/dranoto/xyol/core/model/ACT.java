package com.dranoto.xyol.core.model;

/**
 * A sprite animation loaded from an <id>.xya file by xiyou_tool.creatAct.
 */
public class ACT {
	public int bmpWidth;
	public int bmpHeight;
	/** The decoded image of the ACT (the result of createImage). */
	public Object bmpBuf;

	public int actModuleCount;
	public ACTModule[] actModule;

	public int actFrameCount;
	public ACTFrame[] actFrame;

	public int actActionCount;
	public ACTAction[] actAction;

	/** Signed margins around the body; the parser sets the defaults -16, 0, -8, 8. */
	public int backGaugeTop;
	public int backGaugeBottom;
	public int backGaugeLeft;
	public int backGaugeRight;

	/**
	 * Key frames. The parser writes into the array without allocating it, and the count is a
	 * signed byte, so it holds up to 128 entries.
	 */
	public int keyFramesSum;
	public int[] keyFrames = new int[128];
}
