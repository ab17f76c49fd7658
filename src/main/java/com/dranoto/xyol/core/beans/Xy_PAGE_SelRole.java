/*
 * Holds the three role slots of the role selection page; the slots are built once and init()
 * resets each in place and zeroes the timer.
 */
package com.dranoto.xyol.core.beans;

/** The role selection page. */
public class Xy_PAGE_SelRole extends SuperBean {

	public Xy_Role_Info[] roles;
	public int cr_timer;

	public Xy_PAGE_SelRole() {
		roles = new Xy_Role_Info[3];
		for (int i = 0; i < roles.length; i++) {
			roles[i] = new Xy_Role_Info();
		}
	}

	@Override
	public void init() {
		for (int i = 0; i < roles.length; i++) {
			roles[i].init();
		}
		cr_timer = 0;
	}
}
