package com.dranoto.xyol.stubs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the game server STAND-IN, not the real one: the fights of its small world. Touching a
 * monster (act 500) opens a fight of the role against the monster and its kin; each turn (508,
 * or 503 in auto mode) is resolved from the actions the client sends into FIGHT_LOGS, in the
 * order of the fighters' speed, until one side is down or the role escapes (FIGHT_RESULT).
 * Slots 0-3 hold the monsters, 4 the role and 5-7 its summoned pets, as the client numbers them.
 */
class Arena {

	static final int LEVELUP_BOX = 8, INIT_FIGHT = 36, FIGHT_OPERATE = 37, FIGHT_AUTO = 38, WAIT_FIGHT = 39, FIGHT_LOGS = 40,
			GOODS_INFO = 41, DRUG_INFO = 42, ASSISTANT_INFO = 43, FIGHT_CHANGE_ROLE = 44, FIGHT_IS_REPLAY = 45,
			FIGHT_RESULT = 46;

	/** This world's acts that replay the role's last fight (offered in the menu) and end the replay. */
	static final int ACT_REPLAY = 251, ACT_REPLAY_END = 252;

	/** This world's acts: a duel with the role p1 (on its player info), the next wave of a monster. */
	static final int ACT_DUEL = 253, ACT_NEXT_WAVE = 254;

	/** How long the other role of a duel takes to choose its turn. */
	static final long OTHER_CHOOSES = 2500;

	/** Action types of the client's fighter records (p2) and of FIGHT_LOGS. */
	static final int ATTACK = 1, SKILL = 2, ITEM = 3, ESCAPE = 4, DEFEND = 5, CAPTURE = 6, SUMMON = 7,
			TRANSFORM = 8, CAPTURE_FAILED = 17;

	/** Results of FIGHT_RESULT: its upshot image shows won for even and lost for odd ones. */
	static final int WON = 0, LOST = 1, ESCAPED = 3;

	/** The skills this world knows: id, name (as the client's skill strings), mp cost, hp change. */
	static final Object[][] SKILLS = { { 3, "雷霆万钧", 10, -40 }, { 6, "妙手回春", 10, 40 } };

	/** The drugs: id, type (1 hp, 2 mp), name, amount, description. */
	static final Object[][] DRUGS = { { 1, 1, "金创药", 40, "恢复40点气血" }, { 2, 2, "回气丹", 30, "恢复30点法力" } };

	static class Fighter {
		int slot, roleType, sex, attrib, level = 1, maxHp, maxMp, hp, mp, speed, ap, clothes, portrait;
		String name;
		int[] skills = new int[4];
		/** 0 a player, 1 a monster, 2 a pet; objectid names it in the records. */
		int objtype, objectid;
		boolean defending, gone;

		boolean up() {
			return !gone && hp > 0;
		}
	}

	/** What a role owns beyond the fight: experience, drugs, calabashes and pets. */
	static class Hero {
		int exp;
		/** Whether the role's last turn was in auto mode: its next fight opens in it. */
		boolean auto;
		int[] drugs = { 3, 1 };
		int[] calabash = { 0, 1, 0 };
		List<Fighter> pets = new ArrayList<Fighter>();
		/** The level at the start of the last fight, 0 once the role is back on the map. */
		int levelFrom;
	}

	static class Fight {
		Fighter[] f = new Fighter[8];
		/** The record for replays: the opening, each round's commands and the result, as sent. */
		int id;
		byte[] init, result;
		List<byte[]> rounds = new ArrayList<byte[]>();
		/** The replay menu's marks (560-564) given to this record. */
		boolean[] marks = new boolean[5];
		/** A monster's fight: the monster, its waves left with this one; waiting for its map. */
		int npcId, waves;
		boolean awaitsMap;
		/** A duel: the other role, when it has chosen its turn, and the role's turn waiting for it. */
		GameServer.Role other;
		long otherChosen;
		GameServer.Request waiting;
	}

	private final Map<Integer, Hero> heroes = new HashMap<Integer, Hero>();
	private final Map<Integer, Fight> fights = new HashMap<Integer, Fight>();
	/** Each role's last finished fight; a won wave whose next wave is still to come. */
	private final Map<Integer, Fight> records = new HashMap<Integer, Fight>(), waves = new HashMap<Integer, Fight>();
	private int nextPetId = 50001, nextRecordId = 1;

	Hero hero(GameServer.Role r) {
		Hero h = heroes.get(r.id);
		if (h == null) {
			h = new Hero();
			Fighter pet = fighter(0, "小白龙", 2, nextPetId++, 80, 30, 12, 18, 1100001, 120001);
			pet.skills[0] = 6;
			h.pets.add(pet);
			h.pets.add(fighter(0, "小蛙", 2, nextPetId++, 70, 0, 9, 15, 1200001, 120002));
			heroes.put(r.id, h);
		}
		return h;
	}

	static Fighter fighter(int slot, String name, int objtype, int objectid, int hp, int mp, int speed, int ap,
			int clothes, int portrait) {
		Fighter f = new Fighter();
		f.slot = slot;
		f.name = name;
		f.objtype = objtype;
		f.objectid = objectid;
		f.maxHp = f.hp = hp;
		f.maxMp = f.mp = mp;
		f.speed = speed;
		f.ap = ap;
		f.clothes = clothes;
		f.portrait = portrait;
		f.roleType = 1;
		return f;
	}

	/**
	 * Act 500, p1 the monster: the role, its kin of monsters and the intro. A monster of more
	 * waves comes back with its kin once each wave is beaten (ACT_NEXT_WAVE); the role and its
	 * pets go on as the last wave left them.
	 */
	void start(Answer a, GameServer.Role r, int npcId) {
		GameServer.Site s = GameServer.siteOf(r.siteId);
		int k = 0;
		while (k < s.npcs.length && !(s.npcs[k][0] == npcId && s.npcs[k][1] == 1))
			k++;
		if (k == s.npcs.length) {
			GameServer.message(a, 100, "这里没有妖怪。");
			return;
		}
		Hero h = hero(r);
		Fight last = waves.remove(r.id);
		if (last != null && last.npcId != npcId)
			last = null;
		Fight fight = new Fight();
		fight.npcId = npcId;
		fight.waves = last != null ? last.waves - 1 : s.npcs[k].length > 6 ? s.npcs[k][6] : 1;
		for (int m = 0; m < 2; m++)
			fight.f[m] = fighter(m, s.npcNames[k], 1, npcId * 10 + m, 60, 0, 8 - m, 12, s.npcs[k][4], s.npcs[k][5]);
		if (last != null) {
			for (int slot = 4; slot < 8; slot++)
				fight.f[slot] = last.f[slot] != null && !last.f[slot].gone ? last.f[slot] : null;
		} else {
			fight.f[4] = me(r);
			h.levelFrom = r.level;
		}
		open(a, r, fight, 1, 1, s.npcNames[k]);
	}

	/** The role as it stands in a fight. */
	private static Fighter me(GameServer.Role r) {
		Fighter me = fighter(4, r.name, 0, r.id, 100, 50, 10, 25, GameServer.figure(r), GameServer.head(r));
		me.roleType = r.roleType;
		me.level = r.level;
		me.skills[0] = 3;
		me.skills[1] = 6;
		return me;
	}

	/**
	 * ACT_DUEL, p1 the other role: a fight of two players (type 2, no NPC). The other is played
	 * by this stand-in: it takes OTHER_CHOOSES ms to choose each turn, and then attacks.
	 */
	void duel(Answer a, GameServer.Role r, GameServer.Role o) {
		Fight fight = new Fight();
		fight.other = o;
		fight.f[0] = fighter(0, o.name, 0, o.id, 100, 50, 9, 20, GameServer.figure(o), GameServer.head(o));
		fight.f[0].roleType = o.roleType;
		fight.f[4] = me(r);
		open(a, r, fight, 2, 0, o.name);
	}

	/** ACT_NEXT_WAVE, sent once the result boxes of a won wave are closed: the next wave. */
	void nextWave(Answer a, GameServer.Role r) {
		Fight last = waves.get(r.id);
		if (last != null)
			start(a, r, last.npcId);
	}

	/** INIT_FIGHT of a new fight, kept for its replay, and the opening. */
	private void open(Answer a, GameServer.Role r, Fight fight, int type, int id, String otherName) {
		fights.put(r.id, fight);
		int sum = 0;
		for (Fighter f : fight.f)
			sum += f != null ? 1 : 0;
		Answer rec = new Answer().begin(INIT_FIGHT).b(type).b(id).b(0).b(0).b(0).b(0).s8(r.name).s8(otherName).b(sum);
		for (Fighter f : fight.f) {
			if (f != null)
				record(rec, f);
		}
		fight.init = rec.bytes();
		opening(a, hero(r), fight);
	}

	/** The opening as the client takes it: INIT_FIGHT, then what the role and its pets may do. */
	private static void opening(Answer a, Hero h, Fight fight) {
		copy(a, fight.init);
		a.begin(FIGHT_IS_REPLAY).b(0).b(0).b(0).i(0);
		// the role may do all seven; its pets attack, cast, take drugs, transform or defend
		a.begin(FIGHT_OPERATE).h(0x7f).h(0x5b).h(0x5b).h(0x5b);
		a.begin(FIGHT_AUTO).h(h.auto ? 1 : 0);
		a.begin(GOODS_INFO).b(h.calabash[1]).b(h.calabash[2]);
	}

	/** 702 in a fight not yet begun: the client lacks its background map and fetches it. */
	void awaitMap(GameServer.Role r) {
		Fight fight = r == null ? null : fights.get(r.id);
		if (fight != null && fight.rounds.isEmpty())
			fight.awaitsMap = true;
	}

	/**
	 * 208 with p4 10000 from the arena's start: back from fetching the map, the client opens the
	 * fight again, which it does on INIT_FIGHT.
	 */
	void mapCame(Answer a, GameServer.Role r) {
		Fight fight = r == null ? null : fights.get(r.id);
		if (fight != null && fight.awaitsMap) {
			fight.awaitsMap = false;
			opening(a, hero(r), fight);
		}
	}

	private static void record(Answer a, Fighter f) {
		a.b(f.slot).h(f.roleType).b(f.sex).b(f.attrib).h(0).s8(f.name).h(f.level).i(f.maxHp).i(f.maxMp).i(f.hp)
				.i(f.mp).b(f.speed).i(f.clothes).i(0).i(f.portrait);
		a.b(f.skills[0]).b(f.skills[1]).b(f.skills[2]).b(f.skills[3]).b(f.objtype).i(f.objectid);
	}

	/** Act 700: the role's drugs. */
	void drugs(Answer a, GameServer.Role r) {
		Hero h = hero(r);
		int n = 0;
		for (int c : h.drugs)
			n += c > 0 ? 1 : 0;
		a.begin(DRUG_INFO).h(n);
		for (int d = 0; d < DRUGS.length; d++) {
			if (h.drugs[d] > 0)
				a.b((Integer) DRUGS[d][1]).i((Integer) DRUGS[d][0]).s8((String) DRUGS[d][2]).h(h.drugs[d]).i(0)
						.s8((String) DRUGS[d][4]);
		}
	}

	/** Act 705: the role's pets that are not fighting. */
	void pets(Answer a, GameServer.Role r) {
		Fight fight = fights.get(r.id);
		List<Fighter> list = new ArrayList<Fighter>();
		for (Fighter p : hero(r).pets) {
			if (fight == null || find(fight, 2, p.objectid) == null)
				list.add(p);
		}
		a.begin(ASSISTANT_INFO).b(list.size());
		for (Fighter p : list) {
			a.i(p.objectid).h(p.roleType).b(p.attrib).b(p.sex).s8(p.name).h(p.level).i(p.maxHp).i(p.maxMp).i(p.hp)
					.i(p.mp).h(p.speed).i(p.portrait);
			a.b(p.skills[0]).b(p.skills[1]).b(p.skills[2]).b(p.skills[3]);
		}
	}

	static Fighter find(Fight fight, int objtype, int objectid) {
		for (Fighter f : fight.f) {
			if (f != null && f.objtype == objtype && f.objectid == objectid)
				return f;
		}
		return null;
	}

	/**
	 * Acts 508 and 503: one round. Records go to the role's living fighters in slot order (the
	 * client skips the fallen ones); 503 lets each of them attack. Nothing without a fight. In a
	 * duel the turn waits (WAIT_FIGHT 2, answered by heartbeats 505) until the other has chosen.
	 */
	void round(Answer a, GameServer.Role r, GameServer.Request req) {
		Fight fight = fights.get(r.id);
		if (fight == null)
			return;
		if (fight.other != null) {
			if (req.act != 505) {
				fight.waiting = req;
				fight.otherChosen = System.currentTimeMillis() + OTHER_CHOOSES;
			}
			if (fight.waiting == null)
				return;
			long left = fight.otherChosen - System.currentTimeMillis();
			if (left > 0) {
				a.begin(WAIT_FIGHT).b(2).h((int) (left / 1000) + 1);
				return;
			}
			req = fight.waiting;
			fight.waiting = null;
		}
		Hero h = hero(r);
		h.auto = req.act == 503;
		Map<Fighter, int[]> chosen = new HashMap<Fighter, int[]>();
		int n = 0;
		for (int slot = 4; slot < 8; slot++) {
			Fighter f = fight.f[slot];
			if (f == null || !f.up())
				continue;
			if (h.auto || n >= req.count)
				chosen.put(f, new int[] { 0, ATTACK, 0, 0 });
			else
				chosen.put(f, new int[] { req.fd[n * 5], req.fd[n * 5 + 1], req.fd[n * 5 + 2], req.fd[n * 5 + 3] });
			n++;
		}
		for (Fighter f : fight.f) {
			if (f != null && f.slot < 4 && f.up())
				chosen.put(f, new int[] { 4, ATTACK, 0, 0 });
		}
		List<Fighter> order = order(fight);
		for (Fighter f : order)
			f.defending = chosen.get(f)[1] == DEFEND;
		Answer log = new Answer().begin(0);
		int acts = 0;
		boolean changed = false;
		int result = -1;
		for (Fighter f : order) {
			if (!f.up() || result >= 0)
				continue;
			int type = act(fight, h, f, chosen.get(f), log);
			if (type < 0)
				continue;
			acts++;
			changed |= type == SUMMON || type == TRANSFORM;
			if (type == ESCAPE)
				result = ESCAPED;
			else
				result = end(fight);
		}
		Answer rec = new Answer();
		if (changed) {
			int sum = 0;
			for (Fighter f : fight.f)
				sum += f != null ? 1 : 0;
			rec.begin(FIGHT_CHANGE_ROLE).b(sum);
			for (Fighter f : fight.f) {
				if (f != null)
					record(rec, f);
			}
		}
		rec.begin(FIGHT_LOGS).b(acts);
		byte[] entries = log.bytes();
		for (int k = 4; k < entries.length; k++)
			rec.b(entries[k]);
		int sum = 0;
		for (Fighter f : fight.f)
			sum += f != null && !f.gone ? 1 : 0;
		rec.b(sum);
		for (Fighter f : fight.f) {
			if (f != null && !f.gone)
				rec.b(f.slot).i(0).i(f.hp).i(f.mp);
		}
		fight.rounds.add(rec.bytes());
		copy(a, fight.rounds.get(fight.rounds.size() - 1));
		if (result >= 0) {
			rec = new Answer();
			result(rec, r, fight, result);
			fight.result = rec.bytes();
			copy(a, fight.result);
		}
	}

	/** Copies commands as Answer.bytes gives them into a. */
	static void copy(Answer a, byte[] frames) {
		for (int p = 0; p + 4 <= frames.length; p += 4 + ((frames[p + 2] & 255) | (frames[p + 3] & 255) << 8)) {
			a.begin((frames[p] & 255) | (frames[p + 1] & 255) << 8);
			for (int k = 0; k < ((frames[p + 2] & 255) | (frames[p + 3] & 255) << 8); k++)
				a.b(frames[p + 4 + k]);
		}
	}

	/**
	 * The replay of the role's last fight (ACT_REPLAY), then its rounds one by one (559, p1 the
	 * record, p2 the round; the client asks for round 0 first). It opens as a fight without an
	 * NPC (ID 0), and its result leads back to the map through ACT_REPLAY_END.
	 */
	void replay(Answer a, GameServer.Role r, GameServer.Request req) {
		Fight rec = records.get(r.id);
		if (rec == null || (req.act == 559 && req.p[1] != rec.id)) {
			GameServer.message(a, 0, "还没有战斗录像。");
			return;
		}
		int n = rec.rounds.size();
		if (req.act == ACT_REPLAY) {
			byte[] init = rec.init.clone();
			init[5] = 0;
			copy(a, init);
			a.begin(FIGHT_IS_REPLAY).b(1).b(0).b(n).i(rec.id);
			return;
		}
		int round = Math.max(1, Math.min(n, req.p[2]));
		a.begin(FIGHT_IS_REPLAY).b(1).b(round).b(n).i(rec.id);
		copy(a, rec.rounds.get(round - 1));
		if (round == n) {
			byte[] result = rec.result.clone();
			result[5] = (byte) ACT_REPLAY_END;
			result[6] = (byte) (ACT_REPLAY_END >> 8);
			copy(a, result);
		}
	}

	/** Acts 560-564, p1 the record: the replay menu's marks (collect, share, recommend, report, 5). */
	void mark(Answer a, GameServer.Role r, GameServer.Request req) {
		Fight rec = records.get(r.id);
		if (rec == null || rec.id != req.p[1])
			return;
		boolean was = rec.marks[req.act - 560];
		rec.marks[req.act - 560] = true;
		String[] names = { "收藏", "分享", "推荐", "举报", "标记" };
		GameServer.message(a, 0, was ? "这段录像已" + names[req.act - 560] + "过。" : "录像已" + names[req.act - 560] + "。");
	}

	/** ACT_REPLAY_END: the client leaves replay mode. */
	void replayEnd(Answer a) {
		a.begin(FIGHT_IS_REPLAY).b(0).b(0).b(0).i(0);
	}

	/** The fighters that act this round, fastest first; the role's side first on a tie. */
	static List<Fighter> order(Fight fight) {
		List<Fighter> list = new ArrayList<Fighter>();
		for (Fighter f : fight.f) {
			if (f != null && f.up())
				list.add(f);
		}
		list.sort((x, y) -> x.speed != y.speed ? y.speed - x.speed : y.slot - x.slot);
		return list;
	}

	/** WON, LOST or -1 while both sides stand. */
	static int end(Fight fight) {
		boolean enemies = false;
		for (int slot = 0; slot < 4; slot++)
			enemies |= fight.f[slot] != null && fight.f[slot].up();
		if (!enemies)
			return WON;
		return fight.f[4].up() ? -1 : LOST;
	}

	/** The first living fighter of the side of slot from (0 or 4). */
	static Fighter firstUp(Fight fight, int from) {
		for (int slot = from; slot < from + 4; slot++) {
			if (fight.f[slot] != null && fight.f[slot].up())
				return fight.f[slot];
		}
		return null;
	}

	/**
	 * The target a choice names: a slot, or for attacks, skills and drugs on a monster or pet its
	 * object id. A fallen or wrong-side target gives way to the first living one of the right
	 * side.
	 */
	static Fighter target(Fight fight, Fighter f, int[] c, boolean own) {
		Fighter t = null;
		if (c[2] != 0 && c[1] >= ATTACK && c[1] <= ITEM)
			t = find(fight, c[2], c[0]);
		else if (c[0] >= 0 && c[0] < 8)
			t = fight.f[c[0]];
		int side = (f.slot < 4) == own ? 0 : 4;
		if (t == null || !t.up() || (t.slot < 4 ? 0 : 4) != side)
			t = firstUp(fight, side);
		return t;
	}

	/** Plays one fighter's choice into a FIGHT_LOGS entry; the action type written, -1 for none. */
	private int act(Fight fight, Hero h, Fighter f, int[] c, Answer log) {
		int type = c[1];
		Object[] skill = null;
		for (Object[] s : SKILLS) {
			if (type == SKILL && (Integer) s[0] == c[3] && (f.skills[0] == c[3] || f.skills[1] == c[3]))
				skill = s;
		}
		if (type == SKILL && (skill == null || f.mp < (Integer) skill[2]))
			type = ATTACK;
		int drug = -1;
		for (int d = 0; d < DRUGS.length; d++) {
			if (type == ITEM && (Integer) DRUGS[d][0] == c[3] && h.drugs[d] > 0)
				drug = d;
		}
		if (type == ITEM && drug < 0)
			type = DEFEND;
		// escaping, capturing and summoning are the role's; transforming is a pet's
		boolean roleOnly = type == ESCAPE || type == CAPTURE || type == SUMMON;
		if ((roleOnly || type == TRANSFORM) && roleOnly != (f.slot == 4))
			type = DEFEND;
		switch (type) {
		case SKILL: {
			boolean heal = (Integer) skill[3] > 0;
			Fighter t = target(fight, f, c, heal);
			f.mp -= (Integer) skill[2];
			int change = heal ? Math.min((Integer) skill[3], t.maxHp - t.hp) : hurt(t, -(Integer) skill[3]);
			t.hp += change;
			entry(log, f, t, SKILL, (Integer) skill[0], (String) skill[1]).b(1).b(t.slot).i(0).i(change).i(0);
			return SKILL;
		}
		case ITEM: {
			Fighter t = target(fight, f, c, true);
			h.drugs[drug]--;
			boolean hp = (Integer) DRUGS[drug][1] == 1;
			int change = Math.min((Integer) DRUGS[drug][3], hp ? t.maxHp - t.hp : t.maxMp - t.mp);
			if (hp)
				t.hp += change;
			else
				t.mp += change;
			entry(log, f, t, ITEM, (Integer) DRUGS[drug][1], (String) DRUGS[drug][2]).b(1).b(t.slot).i(0)
					.i(hp ? change : 0).i(hp ? 0 : change);
			return ITEM;
		}
		case ESCAPE:
		case DEFEND:
			entry(log, f, f, type, 0, "").b(0);
			return type;
		case CAPTURE: {
			Fighter t = firstUp(fight, 0);
			int row = c[3] >= 1 && c[3] <= 2 && h.calabash[c[3]] > 0 ? c[3] : 0;
			// a calabash always holds; bare hands only a monster worn down to half its hp
			boolean caught = row > 0 || t.hp * 2 <= t.maxHp;
			h.calabash[row] -= row > 0 ? 1 : 0;
			entry(log, f, t, caught ? CAPTURE : CAPTURE_FAILED, row, "").b(0);
			if (caught) {
				t.gone = true;
				Fighter pet = fighter(0, t.name, 2, nextPetId++, t.maxHp, 20, t.speed, t.ap, t.clothes, t.portrait);
				h.pets.add(pet);
			}
			return CAPTURE;
		}
		case SUMMON:
		case TRANSFORM: {
			Fighter pet = null;
			for (Fighter p : h.pets) {
				if (p.objectid == c[3] && find(fight, 2, p.objectid) == null)
					pet = p;
			}
			int slot = f.slot;
			while (type == SUMMON && slot < 8 && fight.f[slot] != null)
				slot++;
			if (pet == null || slot > 7)
				return -1;
			Fighter in = fighter(slot, pet.name, 2, pet.objectid, pet.maxHp, pet.maxMp, pet.speed, pet.ap,
					pet.clothes, pet.portrait);
			in.skills = pet.skills.clone();
			fight.f[slot] = in;
			entry(log, f, in, type, 0, pet.name).b(0);
			return type;
		}
		default: {
			Fighter t = target(fight, f, c, false);
			int change = hurt(t, f.ap);
			t.hp += change;
			entry(log, f, t, ATTACK, 0, "").b(1).b(t.slot).i(0).i(change).i(0);
			return ATTACK;
		}
		}
	}

	/** The hp change of a hit: half on a defender, never below zero hp. */
	static int hurt(Fighter t, int power) {
		return -Math.min(t.hp, t.defending ? power / 2 : power);
	}

	/** Starts a FIGHT_LOGS entry up to its targets (index1, index2, type, ability, name, ...). */
	private static Answer entry(Answer log, Fighter f, Fighter t, int type, int ability, String name) {
		return log.b(f.slot).b(t.slot).b(type).h(ability).s8(name).b(0).b(0).s8("");
	}

	/** FIGHT_RESULT: experience for a won fight, a drug from the monsters, and the boxes. */
	private void result(Answer a, GameServer.Role r, Fight fight, int result) {
		fights.remove(r.id);
		records.put(r.id, fight);
		fight.id = nextRecordId++;
		Hero h = hero(r);
		List<String> msgs = new ArrayList<String>();
		int exp = 0;
		if (result == WON && fight.other != null) {
			msgs.add("你战胜了" + fight.other.name + "。");
		} else if (result == WON) {
			for (int slot = 0; slot < 4; slot++)
				exp += fight.f[slot] != null ? 30 : 0;
			h.exp += exp;
			h.drugs[0]++;
			msgs.add("战斗胜利，获得经验" + exp + "。");
			msgs.add("获得" + DRUGS[0][2] + "x1。");
			while (h.exp >= r.level * 50) {
				h.exp -= r.level * 50;
				r.level++;
			}
		} else {
			msgs.add(result == ESCAPED ? "你逃离了战斗。" : "你被打败了。");
		}
		boolean next = result == WON && fight.waves > 1;
		if (next) {
			waves.put(r.id, fight);
			msgs.add(fight.f[0].name + "的同伙又来了！");
		}
		a.begin(FIGHT_RESULT).b(result).h(next ? ACT_NEXT_WAVE : 0).b(exp > 0 ? 1 : 0);
		if (exp > 0)
			a.b(4).s8("+" + exp);
		a.b(msgs.size());
		for (String m : msgs)
			a.s16(m);
	}

	/**
	 * On the way back to the map (100), before the site is sent: the role leaves the monster's
	 * reach for its site's entry, and the level-up box comes when the fight raised the level.
	 */
	void back(Answer a, GameServer.Role r) {
		Hero h = heroes.get(r.id);
		if (h == null || h.levelFrom == 0 || fights.containsKey(r.id))
			return;
		GameServer.Site s = GameServer.siteOf(r.siteId);
		r.x = s.startX;
		r.y = s.startY;
		if (h.levelFrom != r.level)
			a.begin(LEVELUP_BOX).b(h.levelFrom).b(r.level).h(10).h(5).h(3).h(2).h(1).h(0)
					.s8("恭喜升到" + r.level + "级！").s8("确定").h(0);
		h.levelFrom = 0;
	}
}
