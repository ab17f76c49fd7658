package com.dranoto.xyol.core.beans;

/** A player (the PC, another player or an assistant) with its map data and auto path. */
public class User_Info extends SuperBean {

	public Map_User_Info mapUserInfo;
	public int hp_max;
	public int mp_max;
	public int hp;
	public int mp;
	/** 1 = VIP. */
	public int is_vip;
	public int vip_level;
	public int exp_w;
	public int wx;
	public int gold;
	public int silver;
	public int exp;
	/** Current index into autoPath; -1 = no path. */
	public int autoPathFindingStep;
	/**
	 * Direction codes 1-4 of the path, ended by any other code. Pre-built with 256 entries; a path
	 * finder may fill it or replace it.
	 */
	public int[] autoPath;
	/** Frames spent on the current path step. */
	public int roleMoveTime;

	public User_Info() {
		mapUserInfo = new Map_User_Info();
		autoPathFindingStep = -1;
		autoPath = new int[256];
	}

	@Override
	public void init() {
		mapUserInfo.init();
		hp_max = 0;
		mp_max = 0;
		hp = 0;
		mp = 0;
		is_vip = 0;
		vip_level = 0;
		exp_w = 0;
		wx = 0;
		gold = 0;
		silver = 0;
		exp = 0;
		autoPathFindingStep = -1;
		roleMoveTime = 0;
	}

	/** Returns n beans, every element already constructed; n may be 0. */
	public static User_Info[] createBeanArray(int n) {
		User_Info[] beans = new User_Info[n];
		for (int i = 0; i < n; i++) {
			beans[i] = new User_Info();
		}
		return beans;
	}
}
