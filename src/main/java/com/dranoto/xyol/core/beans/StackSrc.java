package com.dranoto.xyol.core.beans;

import com.dranoto.xyol.core.model.ACT;

/** A cached ACT; ID 0 marks a free slot. */
public class StackSrc extends SuperBean {

	public int ID;
	public int time;
	/** null until loaded. */
	public ACT pData;
	public boolean isDefSrc;

	public StackSrc() {
	}

	@Override
	public void init() {
		ID = 0;
		time = 0;
		pData = null;
		isDefSrc = false;
	}

	/** Returns n beans, every element already constructed; n may be 0. */
	public static StackSrc[] createBeanArray(int n) {
		StackSrc[] beans = new StackSrc[n];
		for (int i = 0; i < n; i++) {
			beans[i] = new StackSrc();
		}
		return beans;
	}
}
