/*
 * Holds one fight round: up to 32 actions counted by fightSum, and up to eight fighter updates
 * counted by fighterUpdateSum. Each count says how many leading entries are valid. init() clears
 * everything in place, so the arrays keep their size and objects between rounds.
 */
package com.dranoto.xyol.core.beans;

/** The actions of one fight round and the fighter updates that follow them. */
public class FightRound extends SuperBean {

	public int fighterUpdateSum;
	/**
	 * The four update arrays are parallel, so entry i of each describes the same fighter update.
	 * Each has room for the eight arena slots.
	 */
	public int[] fighterUpdateDatas_index;
	public int[] fighterUpdateDatas_state;
	public int[] fighterUpdateDatas_hp;
	public int[] fighterUpdateDatas_mp;
	public boolean isFightOver;
	public int fightSum;
	/** Pre-built actions; the unpack handler stops at the array length. */
	public Fight[] fightDatas;
	public boolean isCanFighting;

	public FightRound() {
		fighterUpdateDatas_index = new int[8];
		fighterUpdateDatas_state = new int[8];
		fighterUpdateDatas_hp = new int[8];
		fighterUpdateDatas_mp = new int[8];
		// The actions are built once, so no slot is ever null. init() resets each one rather than
		// replacing it.
		fightDatas = new Fight[32];
		for (int i = 0; i < fightDatas.length; i++) {
			fightDatas[i] = new Fight();
		}
	}

	@Override
	public void init() {
		fighterUpdateSum = 0;
		for (int i = 0; i < fighterUpdateDatas_index.length; i++) {
			fighterUpdateDatas_index[i] = 0;
		}
		for (int i = 0; i < fighterUpdateDatas_state.length; i++) {
			fighterUpdateDatas_state[i] = 0;
		}
		for (int i = 0; i < fighterUpdateDatas_hp.length; i++) {
			fighterUpdateDatas_hp[i] = 0;
		}
		for (int i = 0; i < fighterUpdateDatas_mp.length; i++) {
			fighterUpdateDatas_mp[i] = 0;
		}
		isFightOver = false;
		fightSum = 0;
		for (int i = 0; i < fightDatas.length; i++) {
			fightDatas[i].init();
		}
		isCanFighting = false;
	}
}
