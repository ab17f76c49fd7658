package com.dranoto.xyol.core.beans;

/** Paint-order entry of a role; pRole null ends the list. */
public class StackRole extends SuperBean {

	public Map_User_Info pRole;
	/** Squared distance to the player. */
	public int distance;

	public StackRole() {
	}

	@Override
	public void init() {
		pRole = null;
		distance = 0;
	}

	/** Returns n beans, every element already constructed; n may be 0. */
	public static StackRole[] createBeanArray(int n) {
		StackRole[] beans = new StackRole[n];
		for (int i = 0; i < n; i++) {
			beans[i] = new StackRole();
		}
		return beans;
	}
}
