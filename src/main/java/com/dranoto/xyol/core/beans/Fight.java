package com.dranoto.xyol.core.beans;

/** One action of a fight round: actor index1 acts on index2 and hits aimSum targets. */
public class Fight extends SuperBean {

	public int attackType;
	/** Target slot 0-7. */
	public int index2;
	public String name;
	public int aimSum;
	/** Target slots, one entry per target (at most the eight slots). */
	public int[] aim_index;
	public int[] aim_c_hp;
	public int[] aim_c_mp;
	public int[] aim_state;
	/** Skill id; also counts the remaining hits of a multi-hit skill. */
	public int ability;
	/** Actor slot 0-7. */
	public int index1;
	public int skillActID_forane;
	public int skillActID_nearby;
	/** 1-3 shows the genius effect. */
	public int geniusState;
	public String geniusName;
	public int wxState;

	public Fight() {
		aim_index = new int[8];
		aim_c_hp = new int[8];
		aim_c_mp = new int[8];
		aim_state = new int[8];
	}

	@Override
	public void init() {
		attackType = 0;
		index2 = 0;
		name = null;
		aimSum = 0;
		for (int i = 0; i < aim_index.length; i++) {
			aim_index[i] = 0;
		}
		for (int i = 0; i < aim_c_hp.length; i++) {
			aim_c_hp[i] = 0;
		}
		for (int i = 0; i < aim_c_mp.length; i++) {
			aim_c_mp[i] = 0;
		}
		for (int i = 0; i < aim_state.length; i++) {
			aim_state[i] = 0;
		}
		ability = 0;
		index1 = 0;
		skillActID_forane = 0;
		skillActID_nearby = 0;
		geniusState = 0;
		geniusName = null;
		wxState = 0;
	}
}
