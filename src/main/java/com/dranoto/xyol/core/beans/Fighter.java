package com.dranoto.xyol.core.beans;

import com.dranoto.xyol.core.ability.moveable;

/** A fighter in an arena slot, or an assistant in the assistant list. Moves by screen_x/screen_y. */
public class Fighter extends SuperBean implements moveable {

	/** Bit mask of the selectable menu entries. */
	public int selectState;
	/** 0 = empty slot. */
	public int clothesID;
	/** 0 = none, else 1-17. */
	public int skill_1;
	public int skill_2;
	public int skill_3;
	public int skill_4;
	/** Frozen pose. */
	public boolean isHold;
	public int actionID;
	public int face_to;
	/** Slot 0-7; 4 is the player. */
	public int indexID;
	public int state;
	public int hp;
	public int portraitID;
	public int mp;
	/** Action sent for this fighter: p1 target, p2 action type, p3 objtype, p4 parameter. */
	public SendData sendData;
	/** 0 player, 1 NPC, 2 pet, 3 helper. */
	public int objtype;
	public int objectid;
	public int screen_x;
	public int screen_y;
	public int opponent_x;
	public int opponent_y;
	public String name;
	public int level;
	/** Speed as a number, shown in the info panel. */
	public int speedValue;
	public int roletype;
	public int attrib;
	public int weaponID;
	public int avoidFrames;
	/** Bit flags HURT_TYPE_*. */
	public int hurtType;
	public int hurt_c_hp;
	public int hurt_c_mp;
	public int stateAdd;
	public int hurtType2;
	public int hurtOffYIndex;
	public int convalescence;
	/** Speed rank, index of the rank glyph. */
	public int speed;
	public int maxHp;
	public int maxMp;
	public int sex;

	public Fighter() {
		sendData = new SendData();
	}

	@Override
	public void init() {
		selectState = 0;
		clothesID = 0;
		skill_1 = 0;
		skill_2 = 0;
		skill_3 = 0;
		skill_4 = 0;
		isHold = false;
		actionID = 0;
		face_to = 0;
		indexID = 0;
		state = 0;
		hp = 0;
		portraitID = 0;
		mp = 0;
		sendData.init();
		objtype = 0;
		objectid = 0;
		screen_x = 0;
		screen_y = 0;
		opponent_x = 0;
		opponent_y = 0;
		name = null;
		level = 0;
		speedValue = 0;
		roletype = 0;
		attrib = 0;
		weaponID = 0;
		avoidFrames = 0;
		hurtType = 0;
		hurt_c_hp = 0;
		hurt_c_mp = 0;
		stateAdd = 0;
		hurtType2 = 0;
		hurtOffYIndex = 0;
		convalescence = 0;
		speed = 0;
		maxHp = 0;
		maxMp = 0;
		sex = 0;
	}

	/** Returns n beans, every element already constructed; n may be 0. */
	public static Fighter[] createBeanArray(int n) {
		Fighter[] beans = new Fighter[n];
		for (int i = 0; i < n; i++) {
			beans[i] = new Fighter();
		}
		return beans;
	}

	/**
	 * Copies into dst the fields the server sends for a fighter (those unpack_FIGHT_change_role fills,
	 * indexID included, so a summoned fighter takes its slot even when dst was empty). Position,
	 * animation state and sendData of dst stay; initFighterPos sets the position afterwards.
	 */
	public static void Fighter2Fighter(Fighter dst, Fighter src) {
		dst.indexID = src.indexID;
		dst.roletype = src.roletype;
		dst.sex = src.sex;
		dst.attrib = src.attrib;
		dst.state = src.state;
		dst.name = src.name;
		dst.level = src.level;
		dst.maxHp = src.maxHp;
		dst.maxMp = src.maxMp;
		dst.hp = src.hp;
		dst.mp = src.mp;
		dst.speed = src.speed;
		dst.clothesID = src.clothesID;
		dst.weaponID = src.weaponID;
		dst.portraitID = src.portraitID;
		dst.skill_1 = src.skill_1;
		dst.skill_2 = src.skill_2;
		dst.skill_3 = src.skill_3;
		dst.skill_4 = src.skill_4;
		dst.objtype = src.objtype;
		dst.objectid = src.objectid;
	}

	@Override
	public int getPosx() {
		return screen_x;
	}

	@Override
	public int getPosy() {
		return screen_y;
	}

	@Override
	public void setPosx(int posx) {
		screen_x = posx;
	}

	@Override
	public void setPosy(int posy) {
		screen_y = posy;
	}
}
