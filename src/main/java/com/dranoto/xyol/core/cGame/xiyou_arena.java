/*
 * Runs a turn-based arena battle screen as a state machine kept in static fields. `arena_paint`
 * advances it once per frame and `arena_winKeyHandler` feeds it key and touch input. During
 * selection the player gives an order for each occupied right-side slot (4–7, slot 4 being the
 * player's own); each order goes into that fighter's `sendData`, and the whole team's orders are
 * sent when the turn passes the last slot. When a round arrives (`fightRound.isCanFighting`),
 * `arena_paint` starts playback: each `Fight` entry is animated through `setCurrFighting`,
 * `setFightingState` and `paintFighting`, and `setFightHurt` applies the hp/mp changes as it goes.
 * After the last entry the server snapshot is applied and selection restarts, or the result and
 * reward screens run; replay mode (`fightRecord.state != 0`) reuses the same playback with its own
 * controls.
 */
package com.dranoto.xyol.core.cGame;

import com.dranoto.xyol.android.R;
import com.dranoto.xyol.core.beans.Fight;
import com.dranoto.xyol.core.beans.Fighter;
import com.dranoto.xyol.core.beans.GIF;
import com.dranoto.xyol.core.beans.SendData;
import com.dranoto.xyol.core.model.ACT;
import com.dranoto.xyol.core.model.Rect;

/**
 * All members are static, so there is a single arena at a time; `arenaData`, `fightRound`,
 * `fightRecord` and the drawing and network helpers come from SuperMethod or its ancestors.
 */
public class xiyou_arena extends SuperMethod {
	
	//战斗阶段
	private static final int FIGHT_STATE_WAIT_START = 0;//VS
	/**
	 * These are values of `state`. They are set through `setArenaState`, except the replay resume
	 * path in `WinKey_fightRecord`, which assigns `FIGHT_STATE_FIGHTING` directly. Values 20, 21
	 * and 30–32 lie outside the 0–12 run and are only ever matched by value.
	 */
	private static final int FIGHT_STATE_TO_START = 1;//走向舞台
	private static final int FIGHT_STATE_START = 2;//预备状态
	private static final int FIGHT_STATE_SELE_MENU = 3;//选择菜单
	private static final int FIGHT_STATE_SELE_NPC = 4;//选择NPC
	private static final int FIGHT_STATE_SELE_SKILL = 5;//选择技能
	private static final int FIGHT_STATE_SELE_SHOUFU = 6;//选择守护
	private static final int FIGHT_STATE_SELE_USER = 7;//选择用户
	private static final int FIGHT_STATE_WAIT_SERVER = 8;//等待服务器
	private static final int FIGHT_STATE_FIGHTING = 9;//动画状态
	private static final int FIGHT_STATE_FIGHT_OVER = 10;//战斗结束
	private static final int FIGHT_STATE_WAIT_TO_MAP = 11;//准备返回地图
	private static final int FIGHT_STATE_GOTO_MAP = 12;//可以返回地图
	private static final int FIGHT_STATE_SELE_GOODS = 20;//选择药品
	private static final int FIGHT_STATE_SELE_ASSISTANT = 21;//选择仙宠
	private static final int FIGHT_STATE_ROUND_PAUSE = 30;//回合暂停
	private static final int FIGHT_STATE_ROUND_WAIT = 31;//回合等待
	private static final int FIGHT_STATE_ROUND_FIGHTING = 32;//回合动作
	
	//角色动作编号
	private static final int ACT_SELE_FIGHTER = 1300001;
	/**
	 * Action-set IDs used with `getACTFormLStackSrc`, `paintAction` and `gif_creat`. `arena_init`
	 * preloads six of them, and the manual-exit branch of `arena_close_MSG_Box` releases the same
	 * six.
	 */
	private static final int ACT_SKILLS_EFFECT = 1300002;
	private static final int ACT_ATTACK_SPECIAL = 1300004;
	private static final int ACT_SKILLS_SUBDUE = 1300005;
	private static final int ACT_GO_DIED = 1300006;
	private static final int ACT_MENU_BG = 1300023;
	private static final int ACT_MENU_BG_2 = 1300024;
	private static final int ACT_MENU_BG_3 = 1300025;
	
	/**
	 * Base IDs for per-skill animations: the skill ID (`fight.ability`) is added to pick the
	 * action set. For example, skill 3 uses 1400023 for the nearby set and 1400003 for the forane
	 * set.
	 */
	private static final int ACT_SKILLS_NEARBY = 1400020;
	private static final int ACT_SKILLS_FORANE = 1400000;
	//回合状态
	private static final int	FIGHT_ACT_MOVE					= 0;//移动
	/**
	 * Values of `fightingState`, the current sub-step of animating one `Fight` entry.
	 * `setFightingState` runs the step's setup once, and `paintFighting` advances it frame by
	 * frame until it hands over to the next step.
	 */
	private static final int	FIGHT_ACT_NEAR_ATTACK			= 1;//近身攻击
	private static final int	FIGHT_ACT_NEAR_ATTACK_MISS		= 2;//攻击失败
	private static final int	FIGHT_ACT_MULTIPLE_HIT			= 3;//连击动画
	private static final int	FIGHT_ACT_SKILL_ATTACK			= 4;//使用技能攻击
	private static final int	FIGHT_ACT_SKILL_ATTACK_1		= 5;//气功放气
	private static final int	FIGHT_ACT_SKILL_ATTACK_3		= 6;//发出气功
	private static final int	FIGHT_ACT_SKILL_ATTACK_4		= 7;//招数回合
	private static final int	FIGHT_ACT_SKILL_ATTACK_5		= 8;//招数提前结束
	private static final int	FIGHT_ACT_USE_GOODS				= 9;//使用物品
	private static final int	FIGHT_ACT_CALL_ASSISTANT		= 10;//召唤效果
	private static final int	FIGHT_ACT_CHANGE_ASSISTANT		= 11;//变身效果
	private static final int	FIGHT_ACT_SUBDUE				= 12;//抓宠   
	private static final int	FIGHT_ACT_SUBDUE_SUCCEED		= 13;//抓宠成功
	private static final int	FIGHT_ACT_BOUNCE				= 14;//反弹攻击
	private static final int	FIGHT_ACT_ESCAPE				= 15;//逃跑
	private static final int	FIGHT_ACT_BACK					= 16;//返回
	private static final int	FIGHT_ACT_HOLD					= 17;//停顿
	private static final int	FIGHT_ACT_RESULT				= 18;//胜负结果
	
	//攻击类型
	private static final int	ATTACK_TYPE_NORMAL				= 1;//普通攻击
	/**
	 * Values of `Fight.attackType` as received in a round; orders sent to the server reuse 1–8.
	 * `setCurrFighting` maps a type to its first animation step, and `setFightHurt` and
	 * `setFightingState` use some types to colour numbers or show banners. The set is not
	 * contiguous: 17, 20, 21 and 100 also occur.
	 */
	private static final int	ATTACK_TYPE_SKILL				= 2;//使用技能
	private static final int	ATTACK_TYPE_USE_GOODS			= 3;//使用物品
	private static final int	ATTACK_TYPE_ESCAPE				= 4;//逃跑
	private static final int	ATTACK_TYPE_DEFENSE				= 5;//防御
	private static final int	ATTACK_TYPE_SUBDUE				= 6;//抓捕
	private static final int	ATTACK_TYPE_CALL_ASSISTANT		= 7;//召唤外挂
	private static final int	ATTACK_TYPE_CHANGE_ASSISTANT	= 8;//变身 
	private static final int	ATTACK_TYPE_KEEP_HURT_POISON	= 9;//中毒
	private static final int	ATTACK_TYPE_NEXT3_HURT			= 10;//力破千军
	private static final int	ATTACK_TYPE_CRIT				= 11;//暴击
	private static final int	ATTACK_TYPE_DEATHBLOW			= 12;//必杀
	private static final int	ATTACK_TYPE_STRIKE_BACK			= 13;//反击
	private static final int	ATTACK_TYPE_BOUNCE				= 14;//反弹
	private static final int	ATTACK_TYPE_2_HURT				= 100;//中毒
	private static final int	ATTACK_TYPE_FAILING_SUBDUE		= 17;//掉线抓捕
	private static final int	ATTACK_TYPE_SKILLS_CRIT			= 20;//混杀一方
	private static final int	ATTACK_TYPE_MULTIPLE_HIT		= 21;//连击
	
	//火球类型
	private static final int	HURT_TYPE_NORMAL				= 0;//普通火球
	/**
	 * Flags combined in `Fighter.hurtType`. `NORMAL` is zero; `PRIMARY` and `STATE` are OR-ed
	 * together when a hit changes values and adds status; `MISS` replaces everything when the hit
	 * changes nothing.
	 */
	private static final int	HURT_TYPE_PRIMARY				= 1;//主要火球
	private static final int	HURT_TYPE_STATE					= 2;//状态
	private static final int	HURT_TYPE_MISS					= 4;//MISS
	
	/**
	 * Values of `Fighter.hurtType2`, the colour of the damage digits. `setFightHurt` only assigns
	 * `DEF`, `GREEN` and `VIOLET`, and `paintFighterHurtFly` turns them into a source row of the
	 * number image.
	 */
	private static final int FLY_NUM_TYPE_DEF		= 0;//默认火球类型
	private static final int FLY_NUM_TYPE_BLUE		= 1;//黄色(MP)
	private static final int FLY_NUM_TYPE_RED		= 2;//红色
	private static final int FLY_NUM_TYPE_GREEN		= 3;//绿色
	private static final int FLY_NUM_TYPE_VIOLET	= 4;//紫色
	
	//技能动画播放时机
	private static final int	FIGHT_EFFECT_FLY_BLOOD_3		= 0;//删除掉血
	/**
	 * Action indices inside `ACT_SKILLS_EFFECT`, also used as GIF IDs. `playKeyFrame` picks an
	 * attack and blood pair from them, the rush uses 3, and
	 * `gif_isFinished(FIGHT_EFFECT_SKILLS_1)` waits for the charge effect created with ID 5 in
	 * `FIGHT_ACT_SKILL_ATTACK_1`.
	 */
	private static final int	FIGHT_EFFECT_FLY_BLOOD_2		= 1;//改变掉血表现形式
	private static final int	FIGHT_EFFECT_FLY_BLOOD_1		= 2;//掉血动画
	private static final int	FIGHT_EFFECT_SPRINT_SMOKE		= 3;//气功烟
	private static final int	FIGHT_EFFECT_SKILLS_1			= 5;//增加气功
	private static final int	FIGHT_EFFECT_ATTACK_3			= 9;//攻击动画3
	private static final int	FIGHT_EFFECT_ATTACK_2			= 10;//攻击动画2
	private static final int	FIGHT_EFFECT_ATTACK_1			= 11;//攻击动画1
	private static final int	FIGHT_EFFECT_ADD_MP				= 6;//恢复魔法
	private static final int	FIGHT_EFFECT_ADD_HP				= 7;//恢复体力
	
	/**
	 * Keys and answers of `getSkillAttribute` and `getSkillAttribForane`. Values 2–7 are the
	 * attributes to ask for, 0 and 1 are false and true, and 8–13 are the possible answers for
	 * target, position and frame-count queries.
	 */
	private static final int SKILL_ATTRIB_FALSE			= 0;//失败
	private static final int SKILL_ATTRIB_TRUE			= 1;//成功
	private static final int SKILL_ATTRIB_FORANE		= 2;//是否原算
	private static final int SKILL_ATTRIB_NEARBY		= 3;//是否近战（具体指其它动画）
	private static final int SKILL_ATTRIB_ACT_FACE		= 4;//动画朝向是否是攻击朝向
	private static final int SKILL_ATTRIB_TARGET		= 5;//攻击目标 
	private static final int SKILL_ATTRIB_TARGET_ENEMY	= 8;//敌方
	private static final int SKILL_ATTRIB_TARGET_FRIEND	= 9;//友方
	private static final int SKILL_ATTRIB_POS			= 6;//播到位置 
	private static final int SKILL_ATTRIB_POS_SCREEN	= 10;//屏幕
	private static final int SKILL_ATTRIB_POS_FIGHTER	= 11;//角色身上
	private static final int SKILL_ATTRIB_ACT_COUNT     = 7; //动画帧数取值方法
	private static final int SKILL_ATTRIB_ACT_COUNT_SINGLE = 12; //动画帧数单张
	private static final int SKILL_ATTRIB_ACT_COUNT_MULTIPLE = 13; //动画帧数多张
	
	//基本数据
	private static final int MOVE_SPEED		= 40;//移动速度
	/**
	 * Slots below `MY_INDEX` form the left team and slots from it to 7 the right team, so `index /
	 * MY_INDEX` (or `/ 4`) tells the side. `MOVE_SPEED` is both the per-frame step given to
	 * `autoMove` and the starting slide offset of the info panels.
	 */
	private static final int MY_INDEX		= 4;//自己的位置
	/**
	 * Seconds given to `beginsTimer` when the player's own turn starts; 45 becomes 45000 ms in
	 * `seleTime`.
	 */
	private static final int SELE_COUNTDOWN	= 45;//选择等待时间
	
	//主数据
	private static int currFighter;//当前角色
	/**
	 * `seleFighterIndex` is the highlighted target slot (0–7). `seleMenuIndex` indexes `pMenuData`
	 * and is also the bit tested in `Fighter.selectState`. The sub-menu pair describes the skill,
	 * guardian, goods or assistant list that is open.
	 */
	private static int seleFighterIndex	= 0;//选择的角色序号
	private static int seleMenuIndex	= 0;//菜单Index
	private static int seleSubMenuIndex	= 0;//子菜单Index
	private static int seleSubMenuSum	= 0;//子菜单总数
	/**
	 * Slide offsets of the left and right info panels. They are reset to `MOVE_SPEED` whenever a
	 * different fighter is shown, and `paintFighterInfo` grows them to 128.
	 */
	private static int infoLeftMove		= 0;//移动信息框 
	private static int infoRightMove	= 0;//移动信息框
	/**
	 * Index into `fightRound.fightDatas` of the entry being animated; `setCurrFighting` clamps it
	 * to the last valid entry when playback ends, so painting still finds a `Fight` to read.
	 */
	private static int currFighting		= 0;//当前战斗序号
	private static int fightingState	= 0;//当前战斗标识
	/**
	 * Shared by the intro, the menu opening, every timed animation step and the reward screen.
	 * Most setups that start a timed step reset `frame_counter` and set `frame_length`, so two
	 * timed steps cannot run at once.
	 */
	private static int frame_counter	= 0;//帧计数器
	private static int frame_length		= 0;//帧长
	/**
	 * `seleTime` holds the remaining countdown in milliseconds and `lastTime` the uptime of the
	 * previous `timerRun` call.
	 */
	private static int lastTime			= 0;//上次时间
	private static int seleTime			= 0;//选择等待时间
	/**
	 * Current screen state; see the `FIGHT_STATE_*` values.
	 */
	private static int state			= 0;//状态 
	/**
	 * `isHaveBg` records whether the map loaded for the background; `isPaintBg` is cleared during
	 * skill animations so the plain black panel is shown.
	 */
	private static boolean isHaveBg		= false;//有底图
	private static boolean isPaintBg	= false;//画背景
	/**
	 * Formatted VS banner, set by `arena_setEnemyName` and drawn by `paintToArena`.
	 */
	private static String enemy_name;//VS
	/**
	 * Top-level menu. An entry's position is its touch rectangle row in `WinKeySeleMenu` and its
	 * bit in `Fighter.selectState`, while `doSeleMenu`, `doSeleFighter` and `arena_setSelectID`
	 * switch on the stored string ID.
	 */
	private static final int[] pMenuData = new int[]{R.string.STR_XY_GONGJI,
		R.string.STR_XY_JINENG,
		R.string.STR_XY_SHOUFU,
		R.string.STR_XY_WUPIN,
		R.string.STR_XY_XIANCHONG,
		R.string.STR_XY_TAOPAO,
		R.string.STR_XY_XIUXI};
	/**
	 * Battle panel in screen pixels as x, y, width and height. `arena_init` sets its height to 192
	 * on screens taller than 400 px. Fighter positions, the black background, the map window and
	 * the info panels are all placed relative to it.
	 */
	private static Rect panelRect = new Rect(0,60,SCREEN_WIDTH,180);//显示范围
	
	private static final int maxFramesSum = 15;//气功出现上限
	/**
	 * Current bottom of the sliding title bar in `paintToArena`. Each frame it moves a third of
	 * the remaining distance plus one, e.g. with `panelRect.y` 60: 0, 21, 35, 44, 50.
	 */
	private static int f_tit_h = 0;
	/**
	 * 清除战斗结束数据
	 */
	protected static final void arena_freeFightOver(){
		memset(fightOver);
	}
	/**
	 * 释放竞技场数据
	 */
	protected static final void arena_destroy(){
		// Runs after the reward screen finishes and when leaving through message box 100.
		// `arenaDataNew` holds the fighter set that summon and transform copy from, so it is reset
		// together with `arenaData`.
		memset(arenaData);
		memset(arenaDataNew);
		memset(myGoods_calabash);
		rm_resFreeBmpsByPrio(23);
		destroyLStackSrc();
	}

	/**
	 * 是否可以选择
	 * @param fighterIndex 角色索引值
	 * @param selectIndex 可选标识Index
	 * @return
	 */
	private static boolean isCanSele(int fighterIndex,int selectIndex){
		// Tests bit `selectIndex` of the fighter's mask. For example, `selectState` 0x7f with
		// index 2 gives (0x7f >> 2) % 2 = 1, which is selectable. Indices of 8 or more are
		// refused. The slot must be occupied, since an empty slot yields null.
		Fighter fighter = getFighterByIndex(fighterIndex);
		int selectState = fighter.selectState;
		return selectIndex < 8 && (selectState >> selectIndex) % 2 != 0;
	}
	/**
	 * 设置是否可选
	 * @param fighter
	 * @param selectIndex
	 * @param isCanSele
	 */
	private static void setIsCanSele(Fighter fighter,int selectIndex,boolean isCanSele){
		// Sets or clears one bit. For index 1 the mask is 0b10, and clearing ANDs with ~0b10 so
		// every other entry keeps its flag. Indices of 8 or more are ignored.
		if (selectIndex < 8) {
			int temp = 1 << selectIndex;
			if (isCanSele) {
				fighter.selectState |= temp;
			}else {
				fighter.selectState &= ~temp;
			}
		}
	}
	/**
	 * 获取角色信息
	 * @param fighterIndex 角色索引值
	 * @return
	 */
	private static Fighter getFighterByIndex(int fighterIndex){
		// A slot counts as occupied only when its `clothesID` is non-zero. The capture step zeroes
		// `clothesID`, which removes a captured NPC from every loop built on this lookup. Indices
		// of 8 or more return null without reading the array.
		if (fighterIndex < 8 && arenaData.fighterDatas[fighterIndex].clothesID != 0) {
			return arenaData.fighterDatas[fighterIndex];
		}
		return null;
	}
	/**
	 * 计算队伍人数
	 * @param index 队伍标识
	 * @return
	 */
	private static int getTeamPlayersCount(int index){
		// Counts occupied slots on the side of `index`: 0–3 for the left team and 4–7 for the
		// right. `getFighterPos` uses the count to pick the formation.
		int start = 0;
		int end   = 4;
		int playersCount = 0;
		if (index >= 4) {
			start = 4;
			end   = 8;
		}
		for (int i = start; i < end; i++) {
			Fighter fighter = getFighterByIndex(i);
			if (fighter != null) {
				playersCount++;
			}
		}
		return playersCount;
	}
	/**
	 * 获取角色位置坐标
	 * @param index 角色索引
	 * @return
	 */
	private static Rect getFighterPos(int index){
		// Returns the shared `rectTemp`, which `demultiplier` also writes. Callers copy `x` and
		// `y` out before making another such call.
		Rect pos = rectTemp;
		int fighterIndex = index % 8;
		int playersCount = getTeamPlayersCount(fighterIndex);
		// The defaults are the four-per-side layout. The player count of the asked slot's side
		// picks which override the switch applies; it rewrites entries for both sides, but only
		// the asked slot's entry is read afterwards.
		int[] posX = new int[]{25,60,25,60,180,215,180,215};
		int[] posY = new int[]{72,84,126,138,96,108,150,162};
		switch (playersCount) {
		case 1:
			posX[0] = 40;posY[0] = 105;
			posX[4] = SCREEN_WIDTH - 40;posY[4] = 105;
			break;
		case 2:
			posX[0] = 25;posY[0] = 75;
			posX[1] = 60;posY[1] = 105;
			posX[4] = SCREEN_WIDTH - 60;posY[4] = 105;
			posX[5] = SCREEN_WIDTH - 25;posY[5] = 135;
			break;
		case 3:
			posX[0] = 25;posY[0] = 75;
			posX[1] = 60;posY[1] = 100;
			posX[2] = 25;posY[2] = 125;
			posX[4] = SCREEN_WIDTH - 60;posY[4] = 105;
			posX[5] = SCREEN_WIDTH - 25;posY[5] = 130;
			posX[6] = SCREEN_WIDTH - 60;posY[6] = 155;
			break;
		case 4:
			posX[0] = 25;posY[0] = 72;
			posX[1] = 60;posY[1] = 84;
			posX[2] = 25;posY[2] = 126;
			posX[3] = 60;posY[3] = 138;
			posX[4] = SCREEN_WIDTH - 60;posY[4] = 96;
			posX[5] = SCREEN_WIDTH - 25;posY[5] = 108;
			posX[6] = SCREEN_WIDTH - 60;posY[6] = 150;
			posX[7] = SCREEN_WIDTH - 25;posY[7] = 162;
			break;
		}
		// Left slots shift right by `screen_offx_4` and right slots shift left by it. For example,
		// slot 4 with two players on a 240-wide screen ends at 180 - `screen_offx_4`.
		if (index < 4) {
			pos.x = posX[index] + screen_offx_4;
		}else {
			pos.x = posX[index] - screen_offx_4;
		}
		pos.y = posY[index];
		return pos;
	}
	/**
	 * 获取技能ID号
	 * @param _currFighter 当前角色id
	 * @param _seleSkillIndex 选择的技能索引
	 * @return 
	 */
	private static int getSkillIdByIndex(int _currFighter,int _seleSkillIndex){
		// Maps a list row 0–3 to `skill_1`…`skill_4` of the fighter; any other row yields 0. The
		// fighter slot must be occupied.
		int skillID = 0;
		Fighter fighter = getFighterByIndex(_currFighter);
		switch (_seleSkillIndex) {
		case 0:
			skillID = fighter.skill_1;
			break;
		case 1:
			skillID = fighter.skill_2;
			break;
		case 2:
			skillID = fighter.skill_3;
			break;
		case 3:
			skillID = fighter.skill_4;
			break;
		}
		return skillID;
	}
	/**
	 * 获取记事本数据的值
	 * @param num
	 * @param index
	 * @return
	 */
	private static int getIntByIndex(int num,int index){
		// Returns bit `index` of `num`. Indices of 32 or more give 0, because a Java int shift
		// would otherwise wrap modulo 32. Example: num 6, index 1 gives 6 >> 1 = 3, and 3 % 2 = 1.
		int bit;
		if (index < 32) {
			int temp = num >> index;
			bit = temp % 2;
		}else {
			bit = 0;
		}
		return bit;
	}
	/**
	 * 获取技能属性(原蒜)
	 * @param skillID
	 * @param skillAttrib
	 * @return 是否成功，播放帧数
	 */
	private static int getSkillAttribForane(int skillID,int skillAttrib){
		// Skill IDs 1, 3 and 5–17 are accepted and anything else returns `SKILL_ATTRIB_FALSE`.
		// `pos` and `actCount` are bitmasks indexed by skill ID, read with `getIntByIndex`: a set
		// bit in `pos` means "play on the fighter", and a set bit in `actCount` means a single
		// run. Attributes not handled here fall to the default and also return `FALSE`.
		int result = SKILL_ATTRIB_TRUE;//默认为真
		int pos = 98530;//获取技能时机
		int actCount = 237322;//获取帧数
		if (skillID <= 0 || skillID == 2 || skillID == 4 || skillID > 17) {
			result = SKILL_ATTRIB_FALSE;//技能不存在
		}else {
			switch (skillAttrib) {
			case SKILL_ATTRIB_POS:
				result = getIntByIndex(pos, skillID) == 1?SKILL_ATTRIB_POS_FIGHTER:SKILL_ATTRIB_POS_SCREEN;
				break;
			case SKILL_ATTRIB_ACT_FACE:
				result = skillID == 3?SKILL_ATTRIB_TRUE:SKILL_ATTRIB_FALSE;
				break;
			case SKILL_ATTRIB_ACT_COUNT:
				result = getIntByIndex(actCount, skillID) == 1?SKILL_ATTRIB_ACT_COUNT_SINGLE:SKILL_ATTRIB_ACT_COUNT_MULTIPLE;
				break;
			default:
				result = SKILL_ATTRIB_FALSE;
				break;
			}
		}
		return result;
	}
	/**
	 * 获取技能属性
	 * @param skillID 技能id
	 * @param skillAttrib 属性类型 
	 * @return 是否成功，是否近战，目标，动画类型
	 */
	private static int getSkillAttribute(int skillID,int skillAttrib){
		// Accepts the same skill ID range as `getSkillAttribForane` but uses its own masks, and
		// returns `FALSE` for invalid IDs or attributes not listed. `FORANE` is false only for
		// skills 13 and 14, and `NEARBY` only for 15. `TARGET` answers `FRIEND` for 6, 7, 15 and
		// 16, which makes `doSeleSkill_OR_SHOUFU` open own-side targeting.
		int result = SKILL_ATTRIB_FALSE;//默认为假
		int pos = 105698;//获取技能时机
		int actCount = 229130;//获取帧数
		if (skillID > 0 && skillID != 2 && skillID != 4 && skillID <= 17) {
			switch (skillAttrib) {
			case SKILL_ATTRIB_FORANE:
				result = (skillID == 13 || skillID == 14)?SKILL_ATTRIB_FALSE:SKILL_ATTRIB_TRUE;
				break;
			case SKILL_ATTRIB_NEARBY:
				result = skillID == 15?SKILL_ATTRIB_FALSE:SKILL_ATTRIB_TRUE;
				break;
			case SKILL_ATTRIB_ACT_FACE:
				result = (skillID == 1 || skillID == 3 || skillID == 5 
				|| skillID == 14)?SKILL_ATTRIB_TRUE:SKILL_ATTRIB_FALSE;
				break;
			case SKILL_ATTRIB_TARGET:
				result = (skillID == 6 || skillID == 7 || skillID == 15 
				|| skillID == 16)?SKILL_ATTRIB_TARGET_FRIEND:SKILL_ATTRIB_TARGET_ENEMY;
				break;
			case SKILL_ATTRIB_POS:
				result = getIntByIndex(pos, skillID) == 1?SKILL_ATTRIB_POS_FIGHTER:SKILL_ATTRIB_POS_SCREEN;
				break;
			case SKILL_ATTRIB_ACT_COUNT:
				result = getIntByIndex(actCount, skillID) == 1?SKILL_ATTRIB_ACT_COUNT_SINGLE:SKILL_ATTRIB_ACT_COUNT_MULTIPLE;
				break;
			}
		}
		return result;
	}
	/**
	 * 设置角色动画状态
	 * @param fighter 角色
	 * @param actionID 动画编号
	 */
	private static void setFighterActID(Fighter fighter,int actionID){
		// Switches the body action and clears `isHold` so the new action animates. Actions 5, 8
		// and 9 are drawn from the shared `frame_counter` (see `paintFighterAct`), so they restart
		// it and load their own length. Action 1 turns the fighter toward the other side. Action
		// 7, used for fighters at hp <= 0, drops all status flags.
		int faceDefault = 0;
		fighter.isHold = false;
		fighter.actionID = actionID;
		if (fighter.actionID == 5 || fighter.actionID == 8 || fighter.actionID == 9) {
			frame_counter = 0;
			frame_length = getActFrameLength(fighter.clothesID, fighter.actionID);
		}else if (fighter.actionID == 1) {
			fighter.face_to = fighter.indexID / MY_INDEX != 0? 1 : faceDefault;
		}else if (fighter.actionID == 7) {
			fighter.state = 0;
		}
	}
	/**
	 * 向上选择
	 */
	private static void setSeleMenuUp(){
		// Moves up with wrap-around, recursing past entries whose bit is clear. At least one of
		// the seven bits must be set for this to stop. Example: from 0 with only bits 0 and 6 set,
		// it wraps to 6.
		seleMenuIndex--;
		if (seleMenuIndex < 0) {
			seleMenuIndex = pMenuData.length - 1;
		}
		if (!isCanSele(currFighter, seleMenuIndex)) {
			setSeleMenuUp();
		}
	}
	/**
	 * 向下选择
	 */
	private static void setSeleMenuDown(){
		// Mirror of `setSeleMenuUp`: steps down, wraps to 0 after the last entry, and recurses
		// past disabled entries.
		seleMenuIndex++;
		if (seleMenuIndex >= pMenuData.length) {
			seleMenuIndex = 0;
		}
		if (!isCanSele(currFighter, seleMenuIndex)) {
			setSeleMenuDown();
		}
	}
	/**
	 * 判断角色是否可选
	 * @param index 角色Index
	 * @return
	 */
	private static boolean isCanSeleFighter(int index){
		// In own-side targeting the player's own slot is always accepted, even when empty or at 0
		// hp. Any other slot needs an occupant with hp above zero.
		if (state == FIGHT_STATE_SELE_USER && index == MY_INDEX) {//用仙宠的时候可以选择自己
			return true;
		}
		Fighter fighter = getFighterByIndex(index);
		if (fighter == null) {
			return false;//不存在
		}else if (fighter.hp <= 0) {
			return false;//死亡
		}
		return true;	
	}
	/**
	 * 选择敌人
	 * @param isSeleNPC 是否为npc
	 */
	private static void setSeleFighterDefault(boolean isSeleNPC){
		// Picks the first live slot of the chosen side, scanning four slots from 0 or from 4. If
		// none is live, `seleFighterIndex` keeps the start value. When a goods item is pending
		// (`myGoods_id` set by `arena_setSelectID`), the acting fighter is preselected and the
		// scan is skipped.
		if (isSeleNPC) {
			infoLeftMove = MOVE_SPEED;
			seleFighterIndex = 0;
		}else {
			infoRightMove = MOVE_SPEED;
			seleFighterIndex = 4;
			if (myGoods_id != 0) {//灵丹
				seleFighterIndex = currFighter;
				return;
			}
		}
		for (int i = seleFighterIndex; i < seleFighterIndex + 4; i++) {
			if (isCanSeleFighter(i)) {
				seleFighterIndex = i;
				break;
			}
		}
	}
	/**
	 * 向上
	 * @param isSeleNPC
	 */
	private static void setSeleFighterUp(boolean isSeleNPC){
		// Steps backwards inside the side's four-slot window, wrapping from `start` to `end - 1`,
		// for at most four steps. It stops at the first selectable slot or after a full lap.
		// Example in slots 4–7 from 5 with slot 4 dead: 4 is skipped, then it wraps to 7.
		int i;
		int start;
		int end;
		if (isSeleNPC) {
			infoLeftMove = MOVE_SPEED;
			start = 0;
			end = 4;
		}else {
			infoRightMove = MOVE_SPEED;
			start = 4;
			end = 8;
		}
		for (i = start; i < end; i++) {
			seleFighterIndex--;
			if (seleFighterIndex < start) {
				seleFighterIndex = end - 1;
			}
			if (isCanSeleFighter(seleFighterIndex)) {
				break;
			}
		}
	}
	/**
	 * 向下
	 * @param isSeleNPC
	 */
	private static void setSeleFighterDown(boolean isSeleNPC){
		// Forward counterpart of `setSeleFighterUp`: advances within the four-slot window, wraps
		// from `end - 1` back to `start`, and stops at the first selectable slot or after one lap.
		int i;
		int start;
		int end;
		if (isSeleNPC) {
			infoLeftMove = MOVE_SPEED;
			start = 0;
			end = 4;
		}else {
			infoRightMove = MOVE_SPEED;
			start = 4;
			end = 8;
		}
		for (i = start; i < end; i++) {
			seleFighterIndex++;
			if (seleFighterIndex > end - 1) {
				seleFighterIndex = start;
			}
			if (isCanSeleFighter(seleFighterIndex)) {
				break;
			}
		}
	}
	/**
	 * 检测存活的NPC的总数
	 * @return 
	 */
	private static int getSeleNpcSum(){
		// Number of live left-side fighters; `setFighterMenu` grants the player's guardian entry
		// only when this is exactly 1.
		int sum = 0;
		for (int i = 0; i < 4; i++) {
			if (isCanSeleFighter(i)) {
				sum++;
			}
		}
		return sum;
	}
	/**
	 * 开始计时
	 * @param countDown 时间（单位：秒）
	 */
	private static void beginsTimer(int countDown){
		// Stores the countdown in milliseconds and restarts the reference time; every later
		// `timerRun` subtracts the uptime elapsed since the previous call.
		seleTime = countDown * 1000;
		lastTime = mrc_getUptime();
	}
	/**
	 * 计时中...
	 * @return 倒计时
	 */
	private static int timerRun(){
		// Returns whole seconds left, truncated toward zero. A negative value therefore appears
		// only once `seleTime` reaches -1000: 700 ms gives 0 and -500 ms still gives 0.
		int sysTime = mrc_getUptime();
		seleTime -= sysTime - lastTime;
		lastTime = sysTime;
		return seleTime / 1000;
	}

	protected static final void arena_goToFighting(){
		
	}
	/**
	 * 战斗的等待处理
	 */
	protected static final void arena_waitFight(){
		// `waitType` 1 moves to the start state, which either requests a replay round or begins
		// the player's selection. `waitType` 2 is handled by `sendFightHeartbeat` while waiting
		// for the server.
		if (arenaData.waitType == 2) {//重复发送心跳
			
		}else if (arenaData.waitType == 1) {//进入战斗准备			
			setArenaState(FIGHT_STATE_START);			
		}
	}
	/**
	 * 初始化选择的菜单
	 * @param fighter
	 */
	private static void setFighterMenu(Fighter fighter){
		// Builds the menu mask for the fighter about to choose: the server's `arenaData.menuMask`
		// entry, or 0x7f (all seven entries) when the server sent 0. Entry 1 (`STR_XY_JINENG`) is
		// disabled when there is no first skill.
		if (fighter != null) {
			if (arenaData.menuMask[fighter.indexID]==0) {
				fighter.selectState = 0x7f;
			}else {
				fighter.selectState = arenaData.menuMask[fighter.indexID];
			}
			if (fighter.skill_1 == 0) {
				setIsCanSele(fighter, 1,false);
			}
			// For the player's own slot, entry 2 (`STR_XY_SHOUFU`, which leads to a subdue order)
			// stays enabled only if the server allowed it, exactly one left-side fighter is alive
			// and `arenaData.type` is not 2. Teammates always lose entries 2 and 5
			// (`STR_XY_TAOPAO`, sent as `ATTACK_TYPE_ESCAPE`).
			if (fighter.indexID == MY_INDEX) {//自己
				if (isCanSele(fighter.indexID, 2)) {
					setIsCanSele(fighter, 2, false);
					if (getSeleNpcSum() == 1) {//1v1情况下
						if (arenaData.type == 2) {
							setIsCanSele(fighter, 2, false);
						}else {
							setIsCanSele(fighter, 2, true);
						}
					}
				}
			}else {
				setIsCanSele(fighter, 2, false);
				setIsCanSele(fighter, 5, false);
			}
		}
	}
	/**
	 * 设置Fighter
	 * @param _currFighter
	 */
	private static void setCurrFighter(int _currFighter){
		// Hands the selection turn to slot `_currFighter`. The first empty slot, or slot 8, ends
		// the turn and sends the team's orders. Entering the player's slot fills every slot's
		// `sendData` with a default normal attack on slot 0 and arms the 45 s timer, so a timeout
		// still has valid orders to send. Teammates at 0 hp are skipped by recursing to the next
		// slot; the player's own slot is never skipped.
		Fighter fighter = getFighterByIndex(_currFighter);
		if (fighter == null) {
			sendMyFightAct();
		}else {
			currFighter = _currFighter;
			infoRightMove = MOVE_SPEED;
			setFighterMenu(fighter);
			if (currFighter == MY_INDEX) {//轮到自己时开始计时，设置保底动作
				setMyTimeDefFight();
				beginsTimer(SELE_COUNTDOWN);
			}else if (fighter.hp <= 0) {//这时NPC已经不存在，跳过选择
				setCurrFighter(currFighter+1);
				return;
			}
			setArenaState(FIGHT_STATE_SELE_MENU);
		}
	}
	/**
	 * 地图是否已经加载完毕
	 * @param mapId 地图ID
	 * @return 2：错误；1：正确；0：等待
	 */
	private static int isLoadMapOk(int mapId){
		if (!map_checkMapFile(mapId,10)) {
			return 2;
		}else {
			return map_loadMap(mapId)?1:0;
		}
	}
	/**
	 * 竞技场状态切换
	 * @param _state 状态值
	 */
	private static void setArenaState(int _state){
		// Entering a state runs its setup at once. Several cases call `setArenaState` again, so
		// one call can pass through START → SELE_MENU → WAIT_SERVER within a single frame.
		state = _state;
		switch (state) {
		case FIGHT_STATE_WAIT_START://准备动画
			frame_counter = 0;
			frame_length = 13;
			// `xiyou_reFresh` 200 tells `arena_paint` to redraw the team header once; it then sets
			// the value to 100.
			xiyou_reFresh = 200;
			break; 
		case FIGHT_STATE_TO_START:
			isPaintBg = true;
			enemy_name = "";
			// When no map tiles exist yet, the map is loaded here. A load error (2) skips the rest
			// of this setup. A load still in progress (0) leaves the panel without a map
			// background.
			if (map_tile_x_count == 0 && map_tile_y_count == 0) {
				int loadState = isLoadMapOk(mapInfo.ID);
				if (loadState == 2) {
					break;
				}else {					
					isHaveBg = loadState == 1? true : false;
				}
			}else {
				isHaveBg = true;
			}
			initFighterPos();
			map_setMapWinRect(panelRect.w,panelRect.h);//显示范围
			map_setMapPaintWin(panelRect.x, panelRect.y,panelRect.w,panelRect.h);//绘制范围
			// Server-defined bounds: the camera x is `startTileX` plus `random(width in tiles)`,
			// and y is ten tiles above `endTileY`. Tile coordinates are multiplied by 24 to get
			// pixels.
			if (arenaData.endTileX != 0 && arenaData.endTileY != 0) {//自定义
				int randPos = random(arenaData.endTileX - arenaData.startTileX);
				map_setMapSize(arenaData.startTileX, arenaData.startTileY, arenaData.endTileX, arenaData.endTileY);//地图可活动范围
				map_setMapWinFocus((arenaData.startTileX + randPos) * 24, (arenaData.endTileY - 10) * 24, 0);//焦点				
			}else {
				// Without bounds, the whole map width and its last eleven rows (from
				// `map_tile_y_count - 11` to `map_tile_y_count - 1`) are used.
				int randPos = random(map_tile_x_count);
				map_setMapSize(0, map_tile_y_count-1-10, map_tile_x_count-1, map_tile_y_count-1);
				map_setMapWinFocus(randPos * 24, (map_tile_y_count - 10) * 24, 0);
			}
			break;
		case FIGHT_STATE_START://准备战斗
			gif_initArray();
			// In replay mode no menu is shown: round `round_curr` is requested with message 559,
			// and the screen waits for the server's round.
			if (fightRecord.state != 0) {//切换到回放状态
				setArenaState(FIGHT_STATE_WAIT_SERVER);
				xiyou_game.sendXiyouIntData(559, fightRecord.id, fightRecord.round_curr, 0, 0, 0, true);
				break;
			}
			setCurrFighter(MY_INDEX);
			break;
		case FIGHT_STATE_SELE_MENU://菜单选择
			// In replay, each new selection phase requests the next round (`round_curr + 1`)
			// instead of opening the menu.
			if (fightRecord.state != 0) {
				setArenaState(FIGHT_STATE_WAIT_SERVER);
				xiyou_game.sendXiyouIntData(559, fightRecord.id, fightRecord.round_curr+1, 0, 0, 0, true);
				break;
			}
			// With auto-fight on, message 503 replaces the manual menu and the screen waits for
			// the server.
			if (arenaData.autoFight == 1) {//自动挂机
				sendXiyou(503);
				setArenaState(FIGHT_STATE_WAIT_SERVER);
				break;
			}
			seleMenuIndex = 0;
			frame_counter = 0;
			break;
		case FIGHT_STATE_SELE_NPC://NPC选择
			setSeleFighterDefault(true);
			break;
		case FIGHT_STATE_SELE_SKILL:
			// Counts skills with IDs 1–17. `paintSkillOrShoufuMenu` uses the same range test, so
			// the row count matches the rows drawn.
			Fighter fighter = getFighterByIndex(currFighter);
			seleSubMenuIndex = 0;
			seleSubMenuSum = 0;
			if (fighter.skill_1 > 0 && fighter.skill_1 < 18) {
				seleSubMenuSum++;
			}
			if (fighter.skill_2 > 0 && fighter.skill_2 < 18) {
				seleSubMenuSum++;
			}
			if (fighter.skill_3 > 0 && fighter.skill_3 < 18) {
				seleSubMenuSum++;
			}
			if (fighter.skill_4 > 0 && fighter.skill_4 < 18) {
				seleSubMenuSum++;
			}
			break;
		case FIGHT_STATE_SELE_SHOUFU:
			// The guardian list always has three rows: the default row plus calabash rows 1 and 2.
			seleSubMenuIndex = 0;
			seleSubMenuSum = 3;
			break;
		case FIGHT_STATE_SELE_USER://用户选择
			setSeleFighterDefault(false);
			break;
		case FIGHT_STATE_WAIT_SERVER:
			// In arena type 2, waiting for the other side adds 15 s to what remains of the
			// player's own countdown; for example, 12 s left gives a 27 s wait.
			if (arenaData.type == 2) {
				beginsTimer(seleTime / 1000 + 15);
			}
			break;
		case FIGHT_STATE_FIGHTING://回合数据分析
			// `play_state` 9 is the same value the continue button sets, so the replay controls
			// show the playing state.
			if (fightRecord.state != 0) {//播放半透明
				fightRecord.play_state = 9;
			}
			setCurrFighting(0);
			break;
		case FIGHT_STATE_FIGHT_OVER:
			// Frees battle bitmaps and, for fights with a non-zero `arenaData.ID`, the map. It
			// then requests the right-side portraits at 50×50, which `paintFightOver_N_Time` draws
			// on the reward screen.
			rm_resFreeBmpsByPrio(23);
			if (arenaData.ID != 0) {
				map_destroyMap();
			}
			destroyGifDB();
			gif_initArray();
			frame_counter = 0;
			//初始化守护头像
			for (int i = 4; i < 8; i++) {
				fighter = getFighterByIndex(i);
				if (fighter != null) {
					getDataFormGifDB(fighter.portraitID, 50, 50);
				}
			}
			break;
		case FIGHT_STATE_WAIT_TO_MAP:
			// Fights with `arenaData.ID` 0 go straight to the continue screen. Others send message
			// 100, and `arena_paint` then waits for `IsCanGoMap` and `map_initMapStep` before
			// moving on.
			gln_page.whereFrom = 7;
			if (arenaData.ID == 0) {//PVP、外挂
				setArenaState(FIGHT_STATE_GOTO_MAP);
			}else {//NPC
				sendXiyou(100);
			}
			break;
		case FIGHT_STATE_SELE_GOODS:
			// The list lengths come from the loaded goods and assistant data; `doSeleMenu` opens
			// these states only when the size is positive.
			seleSubMenuIndex = 0;
			seleSubMenuSum = drugDataSize;			
			break;
		case FIGHT_STATE_SELE_ASSISTANT:
			seleSubMenuIndex = 0;
			seleSubMenuSum = assistantDataSize;
			break;
		}
	}
	/**
	 * 更新角色数据
	 */
	private static void updateFighterInfo(){
		// Copies the server's end-of-round snapshot (state, hp, mp) into the listed slots. This
		// overwrites the per-hit values that `setFightHurt` applied during the animation. It runs
		// once all `Fight` entries have played.
		for (int i = 0; i < fightRound.fighterUpdateSum; i++) {
			int index = fightRound.fighterUpdateDatas_index[i];
			arenaData.fighterDatas[index].state = fightRound.fighterUpdateDatas_state[i];
			arenaData.fighterDatas[index].hp = fightRound.fighterUpdateDatas_hp[i];
			arenaData.fighterDatas[index].mp = fightRound.fighterUpdateDatas_mp[i];
		}
	}
	/**
	 * 设置角色发送给服务器的数据
	 * @param fighterIndex NPC位置
	 * @param targetIndex  目标位置
	 * @param actType      动作类型（1：攻击，2：使用技能，3：使用灵丹，4：逃跑，5：防御，7：召唤外挂，8：变身）
	 * @param param        附加参数（物品为物品类型，技能为技能id）
	 */
	private static void setFighterSendData(int fighterIndex,int targetIndex,int actType,int param){
		// Packs one fighter's order: `p1` is the target, `p2` the action type, `p3` the target's
		// `objtype` and `p4` the extra parameter. For attack, skill and goods (types 1–3) on a
		// target whose `objtype` is non-zero, `p1` carries the target's `objectid` instead of its
		// slot. For summon or transform (7 and 8) by any slot other than the player's, `p3` is
		// forced to 2.
		Fighter fighter = getFighterByIndex(fighterIndex);
		if (fighter != null) {
			fighter.sendData.p1 = targetIndex;//存放目标索引
			fighter.sendData.p2 = actType;//动作类型
			fighter.sendData.p3 = arenaData.fighterDatas[targetIndex].objtype;//0:玩家 1:NPC 2:仙宠 3:外挂
			fighter.sendData.p4 = param;//特殊参数
			switch (actType) {
			case 1:
			case 2:
			case 3:
				if (fighter.sendData.p3 != 0) {
					fighter.sendData.p1 = arenaData.fighterDatas[targetIndex].objectid;
				}
				break;
			case 7:
			case 8:
				if (fighter.indexID != MY_INDEX) {//自动挂机时仙宠默认动作类型为2
					fighter.sendData.p3 = 2;
				}
				break;
			}
		}
	}
	/**
	 * 选择完目标后的操作
	 * @param fighterIndex  菜单发起者Index
	 * @param targetIndex   目标位置
	 * @param attackType    动作类型
	 * @param p4            特殊参数
	 */
	private static void setFighterOption(int fighterIndex,int targetIndex,int attackType,int p4){
		// Stores the order and moves the turn to the next slot. After slot 7, or at an empty slot,
		// `setCurrFighter` sends the whole team's orders.
		setFighterSendData(fighterIndex, targetIndex, attackType, p4);
		setCurrFighter(currFighter + 1);
	}
	/**
	 * 发送数据
	 */
	private static void sendMyFightAct(){
		// Gathers the orders of occupied right-side slots, skipping teammates in the down action 7
		// but always keeping the player's own order. The orders are packed at the front of a
		// four-entry array. Example: slots 4, 5 and 7 present, with 5 down, gives the orders of 4
		// and 7 and a count of 2, which tells `sendFighterData` how many entries are valid.
		SendData[] sendData = SendData.createBeanArray(4);
		int sendDataIndex = 0;
		for (int i = 4; i < 8; i++) {
			Fighter fighter = getFighterByIndex(i);
			if (fighter != null) {
				if (i == MY_INDEX) {//自己
					sendData[sendDataIndex] = fighter.sendData;
					sendDataIndex++;
				}else if (fighter.actionID != 7) {//不死
					sendData[sendDataIndex] = fighter.sendData;
					sendDataIndex++;
				}
			}
		}
		sendFighterData(sendData[0], sendData[1], sendData[2], sendData[3], sendDataIndex);
		setArenaState(FIGHT_STATE_WAIT_SERVER);
	}

	/**
	 * 发送心跳包
	 */
	private static void sendFightHeartbeat(){
		// Only in arena type 2 while the fight is not over. On frames where `xiyou_update % 50 ==
		// 1` and the server has set `waitType` 2, message 505 is sent once, and `waitType` is
		// cleared so it is not repeated until asked again.
		if (!fightRound.isFightOver && arenaData.type == 2 && xiyou_update % 50 == 1) {
			if (arenaData.waitType == 2) {
				sendXiyouNullData(505, true);//发送心跳包
				arenaData.waitType = 0;
			}
		}
	}
	/**
	 * 设定自动挂机发送的默认数据
	 */
	private static void setMyTimeDefFight(){
		// Prefills every right-side slot with a normal attack on slot 0. Empty slots are skipped
		// inside `setFighterSendData`, and real choices overwrite these defaults as each slot's
		// turn completes.
		for (int i = 4; i < 8; i++) {
			setFighterSendData(i, 0, ATTACK_TYPE_NORMAL, 0);
		}
	}
	/**
	 * 设置当前战斗
	 * @param _currFighting
	 */
	private static void setCurrFighting(int _currFighting){
		// Moves playback to entry `_currFighting`. Past the last entry, the server snapshot is
		// applied, the index is clamped to the last entry, and either the result animation or a
		// new selection turn starts. Otherwise positions are reset and the attack type picks the
		// first animation step.
		currFighting = _currFighting;
		if (currFighting >= fightRound.fightSum) {//切换到选择状态
			updateFighterInfo();//更新角色状态
			currFighting = fightRound.fightSum - 1;
			if (fightRound.isFightOver) {//战斗结束
				setFightingState(FIGHT_ACT_RESULT);
			}else {//开始选择
				setCurrFighter(MY_INDEX);
			}
		}else {
			Fight fight = fightRound.fightDatas[currFighting];
			initFighterPos();//初始化坐标
			switch (fight.attackType) {
			case ATTACK_TYPE_NORMAL:
			case ATTACK_TYPE_CRIT:
			case ATTACK_TYPE_DEATHBLOW:
			case ATTACK_TYPE_STRIKE_BACK:
			case ATTACK_TYPE_MULTIPLE_HIT:				
				setFightingState(FIGHT_ACT_MOVE);
				break;
			case ATTACK_TYPE_SKILL:
			case ATTACK_TYPE_SKILLS_CRIT:
				setFightingState(FIGHT_ACT_SKILL_ATTACK);
				break;
			case ATTACK_TYPE_USE_GOODS:
				setFightingState(FIGHT_ACT_USE_GOODS);
				break;
			case ATTACK_TYPE_ESCAPE:
				setFightingState(FIGHT_ACT_ESCAPE);
				break;
			case ATTACK_TYPE_SUBDUE:
			case ATTACK_TYPE_FAILING_SUBDUE:
				setFightingState(FIGHT_ACT_SUBDUE);
				break;
			case ATTACK_TYPE_CALL_ASSISTANT:
				setFightingState(FIGHT_ACT_CALL_ASSISTANT);
				break;
			case ATTACK_TYPE_CHANGE_ASSISTANT:
				setFightingState(FIGHT_ACT_CHANGE_ASSISTANT);
				break;
			case ATTACK_TYPE_BOUNCE:
				setFightingState(FIGHT_ACT_BOUNCE);
				break;
			case ATTACK_TYPE_NEXT3_HURT:
				// This type applies its damage immediately and only holds. The 9900018 overlay is
				// centred over the target's side: at a quarter of the panel width for left-side
				// targets and three quarters otherwise (60 or 180 on a 240-wide panel).
				setFightHurt(fight);
				setFightingState(FIGHT_ACT_HOLD);
				GIF gif_sptj = gif_creat(9900018, 9900018, 1, fight.index2 < 4 ? 1 : 0, 
						panelRect.x + panelRect.w/4*3-panelRect.w * (fight.index2 < 4 ? 1 : 0)/2, 
						panelRect.y+panelRect.h/2);
				gif_addInArray(gif_sptj, 1, true);
				break;
			case ATTACK_TYPE_KEEP_HURT_POISON:
			// Poison-type entries apply their change immediately and then hold for 20 frames with
			// no attacker movement.
			case ATTACK_TYPE_2_HURT://中毒
				setFightHurt(fight);
				setFightingState(FIGHT_ACT_HOLD);
				break;
			default:
				setFightingState(FIGHT_ACT_HOLD);
				break;
			}
		}		
	}
	/**
	 * 设置角色初始位置
	 */
	private static void initFighterPos(){
		// Puts every occupied slot at its formation point inside `panelRect` and faces left-side
		// fighters as 0 and right-side as 1. `opponent_x` is 40 px in front of the fighter, toward
		// the other side; this is where an attacker running at this fighter stops. Live fighters
		// stand (action 1) and others get action 7. It runs before every `Fight` entry, undoing
		// the moves of the previous one.
		for (int i = 0; i < 8; i++) {
			Fighter fighter = getFighterByIndex(i);
			if (fighter != null) {
				Rect pos = getFighterPos(fighter.indexID);
				fighter.face_to = fighter.indexID / 4 == 0?0:1;
				fighter.screen_x = panelRect.x + pos.x;
				fighter.screen_y = panelRect.y + pos.y;
				fighter.opponent_x = fighter.indexID / 4 == 0? fighter.screen_x + 40 : fighter.screen_x - 40;
				fighter.opponent_y = fighter.screen_y;
				if (fighter.hp > 0) {//存活
					setFighterActID(fighter, 1);
				}else {//死亡
					setFighterActID(fighter, 7);
				}
			}
		}
	}
	/**
	 * 获取敌方名字
	 * @param name
	 */
	protected static final void arena_setEnemyName(String name){
		// The text is drawn under the title bar during `paintToArena`'s intro.
		enemy_name = uni_sprintf(XIYOU_LOADSTR(R.string.STR_XY_FIGHT_WAIT_START), name);
	}
	/**
	 * 初始化竞技场
	 */
	protected static final void arena_init(){
		// Re-entry from `whereFrom` 10 keeps the running arena and only requests a header redraw.
		// Any other entry frees the old arena resources, sizes the panel, sends message 208 and
		// preloads the six shared action sets.
		if (gln_page.whereFrom == 10) {
			xiyou_reFresh = 200;
		}else {
			rm_resFreeBmpsByPrio(23);//清除竞技场资源
			destroyGifDB();
			destroyLStackSrc();
			chatRoom.reFresh = true;

			if (SCREEN_HEIGHT > 400) {
				SET_RECT(panelRect, 0, 60, SCREEN_WIDTH, 192);
			}else {
				SET_RECT(panelRect, 0, 60, SCREEN_WIDTH, 180);
			}

			// `sendData.p4` is set only for this one send and reset to 0 right after, so later
			// requests built from `sendData` do not carry it.
			sendData.p4 = 10000;//接口
			sendXiyou(208);
			sendData.p4 = 0;

			//预加载角色需要的动作表
			getACTFormLStackSrc(ACT_GO_DIED);
			getACTFormLStackSrc(ACT_ATTACK_SPECIAL);
			getACTFormLStackSrc(ACT_MENU_BG);
			getACTFormLStackSrc(ACT_SKILLS_EFFECT);
			getACTFormLStackSrc(ACT_SELE_FIGHTER);
			getACTFormLStackSrc(ACT_SKILLS_SUBDUE);

			// While the intro is already running these fields are left as they are; otherwise
			// selection and animation state are reset before the intro starts.
			if (state != FIGHT_STATE_WAIT_START) {
				currFighter			= MY_INDEX;
				seleFighterIndex	= 0;
				seleMenuIndex		= 0;
				seleSubMenuIndex	= 0;
				seleSubMenuSum		= 0;
				infoLeftMove		= 0;
				infoRightMove		= 0;
				currFighting		= 0;
				fightingState		= 0;
				frame_counter		= 0;
				frame_length		= 0;
				isHaveBg			= false;//有底图
				isPaintBg			= false;//画背景
				enemy_name			= "";

				setArenaState(FIGHT_STATE_WAIT_START);
			}
		}
	}
	/**
	 * 绘制等待战斗（自动挂机）时间
	 */
	private static void paintWaitTime(){
		// Builds the banner text for the current state and draws it with its background only on
		// frames where `xiyou_update % 3 == 0`. In the selection states it is also where the
		// timeout fires.
		int x = SCREEN_CENTRE_X;
		int y = 41;
		String info = null;
		switch (state) {
		case FIGHT_STATE_SELE_MENU:
		case FIGHT_STATE_SELE_NPC:
		case FIGHT_STATE_SELE_SKILL:
		case FIGHT_STATE_SELE_SHOUFU:
		case FIGHT_STATE_SELE_USER:
		case FIGHT_STATE_SELE_GOODS:
		case FIGHT_STATE_SELE_ASSISTANT://VS
			// When the countdown falls below zero, the team's current orders are sent: the
			// defaults from `setMyTimeDefFight` plus any choices already made.
			int time_s = timerRun();
			if (time_s < 0) {
				time_s = 0;
				sendMyFightAct();//时间到默认攻击
			}
			if (arenaData.type == 2) {
				info = uni_sprintf(XIYOU_LOADSTR(R.string.STR_XY_FIGHT_WAIT_MY_SELF),	arenaData.myName, time_s);
			}else {		
				info = uni_sprintf(XIYOU_LOADSTR(R.string.STR_XY_FIGHT_WAIT), time_s);
			}
			break;
		case FIGHT_STATE_WAIT_SERVER://本人或服务器等待中
			if (arenaData.type == 2) {
				time_s = timerRun();
				if (time_s < 0) {
					time_s = 0;
				}
				// When `mrc_wstrlen` reports more than 7 for the opponent's name, the shorter
				// format string is used.
				if (mrc_wstrlen(arenaData.otherName) > 7) {
					info = uni_sprintf(XIYOU_LOADSTR(R.string.STR_XY_FIGHT_WAIT_OTHER_SHORT), arenaData.otherName, time_s);
				}else {
					info = uni_sprintf(XIYOU_LOADSTR(R.string.STR_XY_FIGHT_WAIT_OTHER), arenaData.otherName, time_s);
				}
			}else {
				info = XIYOU_LOADSTR(R.string.STR_XY_FIGHT_WAIT_SERVER);
			}
			break;
		case FIGHT_STATE_FIGHTING://战斗名字
			if (fightingState != FIGHT_ACT_SUBDUE) {
				if (fightingState == FIGHT_ACT_RESULT) {
					info = XIYOU_LOADSTR(R.string.STR_XY_FIGHT_OVER);
				}else {
					Fight fight = fightRound.fightDatas[currFighting];
					if (fight != null) {
						info = fight.name;
					}
				}
			}
			break;
		}
		if (xiyou_update % 3 == 0) {
			img_Draw(BMP_XIYOU_TIT_5, SCREEN_CENTRE_X - 67, 36, 0, 0, 0);
			drawTextCenter(info, x, y, 16776960);
		}

	}
	/**
	 * 绘制队伍名字
	 * @param isShowFighting
	 * @param offy
	 */
	private static void paintTeamName(boolean isShowFighting,int offy){
		// Draws the header from y 0 down to `offy`. During the intro (`isShowFighting` false),
		// `offy` is capped at `panelRect.y` and a scrolling cloud strip is drawn. Otherwise the
		// static cloud line, the VS image and both team names at the screen edges are drawn.
		final int left  = 36;
		final int right = SCREEN_WIDTH - 36;
		final int top   = 12;
		if (offy >= panelRect.y && !isShowFighting) {
			offy = panelRect.y;
		}
		xy_drawRect(0, 0, SCREEN_WIDTH, offy, 0);//背景
		if (!isShowFighting) {
			xy_draw_img_roll(5, 0, 0, SCREEN_WIDTH, 26, 86, 26, xiyou_update % 1024 * 2, 512);
		}else {
			paintCLOUD_LINE(0, offy - panelRect.y, 512);
		}
		paintTIT_4(27+offy-panelRect.y);
		paintChatB_Line(0, offy-3, 2);// 边框
		
		if (isShowFighting) {
			img_DrawTrans(BMP_XIYOU_FIGHTING, SCREEN_CENTRE_X - 44, 0, 0, 0, 0);//底色
			drawTextCenter5(arenaData.otherName, left, top, 16777215, 240);
			drawTextCenter5(arenaData.myName, right, top, 16777215, 240);
		}
	}
	/**
	 * 绘制被选中的文字
	 * @param text
	 * @param x
	 * @param y
	 * @param isCanChecked
	 */
	private static void drawMenuText(String text,int x,int y,boolean isCanChecked){
		// Selectable text is white (16777215); other text uses the second, dimmer colour.
		drawTextCenter2(text, x, y, isCanChecked?16777215:7829367, 0);
	}
	/**
	 * 绘制菜单中的文字
	 * @param text
	 * @param color
	 */
	private static void drawMenuTextColor(String text,int x,int y,int color){
		drawTextCenter(text, x, y, color);
	}
	/**
	 * 绘制菜单背景
	 * @param actionIndex
	 * @param frameIndex
	 * @param screen_x
	 * @param screen_y
	 */
	private static void paintMenuBg(int actionIndex,int frameIndex,int screen_x,int screen_y){
		// Frames of `ACT_MENU_BG` as `paintMenu` uses them: action 0 is the opening background,
		// 2+i and 16+i highlight entry i, and 9+i greys entry i out.
		paintAction(ACT_MENU_BG, actionIndex, frameIndex, 0, screen_x, screen_y, false);
	}
	/**
	 * 绘制竞技场上选择状态
	 * @param isPaintChecked 是否有白色框选中
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @param update
	 */
	private static void paintChecked(boolean isPaintChecked,int x,int y,int w,int h,int update){
		// Optionally draws the animated highlight rectangle, then always draws top and bottom edge
		// strips from `BMP_XIYOU_INFO_BG`, with the right half drawn using transform 256.
		if (isPaintChecked) {
			draw_rect_color_roll_update(x, y, w, h, 16776960, update);
		}
		//L
		img_DrawTransMap(BMP_XIYOU_INFO_BG, x, y, w/2, 2, 0, 0, 0);
		img_DrawTransMap(BMP_XIYOU_INFO_BG, x, y+h-1, w/2, 2, 0, 0, 0);
		//R
		img_DrawTransMap(BMP_XIYOU_INFO_BG, x+w/2, y, w/2, 2, 256, 0, 0);
		img_DrawTransMap(BMP_XIYOU_INFO_BG, x+w/2, y+h-1, w/2, 2, 256, 0, 0);
	}
	/**
	 * 绘制技能Or守护菜单
	 */
	private static void paintSkillOrShoufuMenu(){
		// Draws the open sub-list in 20 px rows starting at y 134, with the highlight on row
		// `seleSubMenuIndex`. Guardian mode shows a fixed default row plus two calabash rows, each
		// dimmed when its count is 0. Skill mode lists only skills 1–17, packed upward. Skill and
		// calabash labels are found by adding the skill ID or row to a base string ID, so those
		// string IDs must be consecutive.
		int x = SCREEN_CENTRE_X + (128 - 80);
		int y = 138 - 4;
		int rowHeight = 20;
		int rowIndex = 0;
		int rowOff = 4;
		Fighter fighter = getFighterByIndex(currFighter);
		paintAction(ACT_MENU_BG_2, 1, xiyou_update, 0, x, 146 + 28, true);//背景
		paintChecked(true, x - 55 + 20, y + seleSubMenuIndex * rowHeight, 68, 20, xiyou_update);
		if (state == FIGHT_STATE_SELE_SHOUFU) {//宝葫芦
			drawMenuText(XIYOU_LOADSTR(R.string.STR_XY_SHOUFU_DEF), x, y + rowOff, true);
			rowIndex++;
			for (int i = 1; i < 3; i++) {
				String strGoods = uni_sprintf(XIYOU_LOADSTR(R.string.STR_XY_SHOUFU_HP+i),myGoods_calabash[i]);
				drawMenuText(strGoods, x, y + i * rowHeight + rowOff, myGoods_calabash[i] > 0);
			}
		}else {
			if (fighter.skill_1 > 0 && fighter.skill_1 < 18) {
				drawMenuText(XIYOU_LOADSTR(R.string.STR_XY_JY_ZJ+fighter.skill_1), x, y + rowOff, true);
				rowIndex++;
			}
			if (fighter.skill_2 > 0 && fighter.skill_2 < 18) {
				drawMenuText(XIYOU_LOADSTR(R.string.STR_XY_JY_ZJ+fighter.skill_2), x, y + rowIndex * rowHeight + rowOff, true);
				rowIndex++;
			}
			if (fighter.skill_3 > 0 && fighter.skill_3 < 18) {
				drawMenuText(XIYOU_LOADSTR(R.string.STR_XY_JY_ZJ+fighter.skill_3), x, y + rowIndex * rowHeight + rowOff, true);
				rowIndex++;
			}
			if (fighter.skill_4 > 0 && fighter.skill_4 < 18) {
				drawMenuText(XIYOU_LOADSTR(R.string.STR_XY_JY_ZJ+fighter.skill_4), x, y + rowIndex * rowHeight + rowOff, true);
			}
		}
	}
	/**
	 * 获取对应物品或仙宠 的名字
	 * @param index 
	 * @return
	 */
	private static String getDatasName(int index){
		// Name for one row of the goods or assistant list, chosen by the current state; any other
		// state gets an empty string.
		if (state == FIGHT_STATE_SELE_GOODS) {//药品
			return drugDatas[index].name;
		}else if (state == FIGHT_STATE_SELE_ASSISTANT) {//仙宠
			return assistantDatas[index].name;
		}else {
			return "";
		}
	}
	/**
	 * 绘制仙宠或物品的选择菜单
	 */
	private static void paintSelectGoods(){
		// Shows a three-line carousel: the previous name, the current item with its detail lines,
		// and the next name. Goods show their count and description, and the description is
		// coloured by type 1–3; assistants show level and speed.
		int x = SCREEN_CENTRE_X;
		int y = 156 - 10;		
		int w = 70;
		int type_color = 16777215;
		int index_0 = seleSubMenuIndex - 1;
		int index_2 = seleSubMenuIndex + 1;
		String str0 = "";
		String str11 = "";
		String str12 = "";
		String str2 = "";

		paintAction(ACT_MENU_BG_3, 0, xiyou_update, 0, x, y + 10, true);//背景
		paintChecked(true, x - w/2, 128, w, 48, xiyou_update);
		if (state == FIGHT_STATE_SELE_GOODS) {//按照类型来设置颜色
			int type = drugDatas[seleSubMenuIndex].type;
			if (type == 1) {
				type_color = 0xff0000;
			}else if (type == 2) {
				type_color = 240;
			}else if (type == 3){
				type_color = 16776960;
			}
		}
		//数据处理
		index_0 = index_0 < 0?seleSubMenuSum - 1: index_0;//首项为末项
		index_2 = index_2 >= seleSubMenuSum?seleSubMenuSum - 1 : index_2;//末项不再后移
		// Previous wraps to the last item, but next is clamped at the last. With two items only
		// the other one is shown, above or below depending on the cursor; with one item no
		// neighbour is drawn. Example with 5 items: cursor 0 shows 4 and 1; cursor 4 shows 3 and 4
		// again.
		if (seleSubMenuSum >= 3) {
			str0 = getDatasName(index_0);
			str2 = getDatasName(index_2);
		}else if (seleSubMenuSum == 2) {//两区不同位置
			if (seleSubMenuIndex == 0) {
				str2 = getDatasName(index_2);
			}else if (seleSubMenuIndex == 1) {
				str0 = getDatasName(index_0);
			}
		}
		String str10 = getDatasName(seleSubMenuIndex);

		if (state == FIGHT_STATE_SELE_GOODS) {//灵丹
			str11 = "("+drugDatas[seleSubMenuIndex].sum+")";
			str12 = drugDatas[seleSubMenuIndex].describe;
		}else if (state == FIGHT_STATE_SELE_ASSISTANT) {//仙宠
			str11 = XIYOU_LOADSTR(R.string.STR_XY_DJ) + assistantDatas[seleSubMenuIndex].level;
			str12 = XIYOU_LOADSTR(R.string.STR_XY_SP) + assistantDatas[seleSubMenuIndex].speedValue;
		}
		//绘制文字
		drawTextCenter2(str0, x, y - 34, 13158600, 0);
		drawTextCenter2(str10, x, y - 16, 16777215, 0);
		drawTextCenter2(str11, x, y, 16777215, 0);
		drawTextCenter2(str12, x, y + 16, type_color, 0);
		drawTextCenter2(str2, x, y + 36, 13158600, 0);

	}
	/**
	 * 绘制菜单
	 */
	private static void paintMenu(boolean isPaintChecked){
		// `frame_counter` plays the opening of the menu background, capped at frame 8. Entry
		// overlays appear from frame 1 on. Entries with a cleared `selectState` bit are greyed
		// out, and the highlight uses frames 2+i while a network request is pending and 16+i
		// otherwise.
		if (frame_counter >= 8) {
			frame_counter = 8;
		}
		paintMenuBg(0, frame_counter, SCREEN_CENTRE_X, 160);
		if (frame_counter >= 1) {
			for (int i = 0, menuItemNum = pMenuData.length; i < menuItemNum; i++) {
				if (!isCanSele(currFighter, i)) {
					paintMenuBg(9 + i, xiyou_update, SCREEN_CENTRE_X, 160);
				}				
			}
			if (xiyou_net_wait) {//是否等待进度
				paintMenuBg(seleMenuIndex + 2, xiyou_update, SCREEN_CENTRE_X, 160);
			}else {
				paintMenuBg(seleMenuIndex + 16, xiyou_update, SCREEN_CENTRE_X, 160);
			}		
		}
		frame_counter++;
	}
	/**
	 * 回放的绘制
	 */
	private static void paintRecordUI(){
		// Draws the replay controls. A control blinks (hidden when `xiyou_update % 5 > 2`) only
		// while its value is the active `play_state`; the four top labels additionally blink only
		// while `xiyou_net_wait` is set.
		if (fightRecord.play_state != 1 || !xiyou_net_wait || xiyou_update % 5 <= 2) {
			drawTextCenter5(XIYOU_LOADSTR(R.string.STR_RECORD_MENU_1), SCREEN_WIDTH / 5, fightRecord.UI_y_0, 
					16777215, 5263440);
		}
		if (fightRecord.play_state != 2 || !xiyou_net_wait || xiyou_update % 5 <= 2) {
			drawTextCenter5(XIYOU_LOADSTR(R.string.STR_RECORD_MENU_2), SCREEN_WIDTH * 2 / 5, fightRecord.UI_y_0, 
					16777215, 5263440);
		}
		if (fightRecord.play_state != 3 || !xiyou_net_wait || xiyou_update % 5 <= 2) {
			drawTextCenter5(XIYOU_LOADSTR(R.string.STR_RECORD_MENU_3), SCREEN_WIDTH * 3 / 5, fightRecord.UI_y_0, 
					16777215, 5263440);
		}
		if (fightRecord.play_state != 4 || !xiyou_net_wait || xiyou_update % 5 <= 2) {
			drawTextCenter5(XIYOU_LOADSTR(R.string.STR_RECORD_MENU_4), SCREEN_WIDTH * 4 / 5, fightRecord.UI_y_0, 
					16777215, 5263440);
		}
		xy_drawRect(0, fightRecord.UI_y_1, SCREEN_WIDTH, 9, 4541018);
		xy_drawLine(0, fightRecord.UI_y_1, SCREEN_WIDTH, fightRecord.UI_y_1, 5263440);
		xy_drawLine(0, fightRecord.UI_y_1 + 9, SCREEN_WIDTH, fightRecord.UI_y_1 + 9, 5263440);
		// Progress is `round_curr / round_sum` of the screen width, clamped to the width, drawn in
		// 5 px steps from right to left with the rightmost step 6 px wide. Example: width 240,
		// round 3 of 12 gives len 60 and 12 steps at x 55 down to 0.
		if (fightRecord.round_sum > 0 && fightRecord.round_curr >= 0) {
			int len = SCREEN_WIDTH * fightRecord.round_curr / fightRecord.round_sum;
			if (len > SCREEN_WIDTH) {
				len = SCREEN_WIDTH;
			}
			for (int j = len / 5,w = 6; j > 0; j--,w = 5) {
				img_DrawTransMap(BMP_XIYOU_RECORD, j * 5 - 5, fightRecord.UI_y_1, w, 9, 0, 16, 0);
			}
		}
		String num = uni_sprintf("%d/%d", fightRecord.round_curr,fightRecord.round_sum);
		drawTextCenter2(num, SCREEN_CENTRE_X, fightRecord.UI_y_1-1, 16711680, 65280);
		// With `UI_type` 0, `UI_len` 25-px tabs are drawn to the left of `UI_ox` on the chat bar.
		if (fightRecord.UI_type == 0) {//列表
			for (int i = fightRecord.UI_len; i > 0; i--) {			
				img_DrawTransMap(BMP_XIYOU_CHAT_T, fightRecord.UI_ox - i * 25, chatRoom.AREA_Y, 25, 22, 0, 17, 0);
			}
		}
		if (fightRecord.play_state != 10 || xiyou_update % 5 <= 2) {
			img_DrawTransMap(BMP_XIYOU_RECORD, fightRecord.UI_x + fightRecord.UI_xoff * 0 - 7, fightRecord.UI_y_2, 
					15, 16, 0, 0, 0);
		}
		img_DrawTransMap(BMP_XIYOU_NUM_S_1, fightRecord.UI_x + fightRecord.UI_xoff * 0 + 1, fightRecord.UI_y_2 + 9, 
				7, 7, 0, 10 * 7, 0);
		if (fightRecord.play_state != 7 || xiyou_update % 5 <= 2) {
			img_DrawTransMap(BMP_XIYOU_RECORD, fightRecord.UI_x + fightRecord.UI_xoff * 1 - 5, fightRecord.UI_y_2, 
					10, 16, 0, 5, 0);
		}
		img_DrawTransMap(BMP_XIYOU_NUM_S_1, fightRecord.UI_x + fightRecord.UI_xoff * 1 - 2, fightRecord.UI_y_2 + 9, 
				7, 7, 0, 7 * 7, 0);
		if (fightRecord.play_state != 8 || xiyou_update % 5 <= 2) {
			img_DrawTransMap(BMP_XIYOU_RECORD, fightRecord.UI_x + fightRecord.UI_xoff * 2 - 5, fightRecord.UI_y_2, 
					5, 16, 0, 0, 0);
			img_DrawTransMap(BMP_XIYOU_RECORD, fightRecord.UI_x + fightRecord.UI_xoff * 2 + 1, fightRecord.UI_y_2, 
					5, 16, 0, 0, 0);
		}
		img_DrawTransMap(BMP_XIYOU_NUM_S_1, fightRecord.UI_x + fightRecord.UI_xoff * 2 - 1, fightRecord.UI_y_2 + 9, 
				7, 7, 0, 8 * 7, 0);
		if (fightRecord.play_state != 9 || xiyou_update % 5 <= 2) {
			img_DrawTransMap(BMP_XIYOU_RECORD, fightRecord.UI_x + fightRecord.UI_xoff * 3 - 5, fightRecord.UI_y_2, 
					10, 16, 256, 5, 0);
		}
		img_DrawTransMap(BMP_XIYOU_NUM_S_1, fightRecord.UI_x + fightRecord.UI_xoff * 3 - 2, fightRecord.UI_y_2 + 9, 
				7, 7, 0, 9 * 7, 0);
		if (fightRecord.play_state != 5 || xiyou_update % 5 <= 2) {
			img_DrawTransMap(BMP_XIYOU_RECORD, fightRecord.UI_x + fightRecord.UI_xoff * 4 - 7, fightRecord.UI_y_2, 
					14, 16, 256, 22, 0);
		}
		img_DrawTransMap(BMP_XIYOU_NUM_S_1, fightRecord.UI_x + fightRecord.UI_xoff * 4 + 0, fightRecord.UI_y_2 + 9, 
				7, 7, 0, 5 * 7, 0);
	}
	/**
	 * 绘制自动挂机按钮
	 */
	private static void paintAutoFight(){
		// In replay mode the replay controls replace the auto-fight button.
		if (fightRecord.state != 0) {
			paintRecordUI();
		}else {
			int offy = 0;
			if (arenaData.autoFight == 1) {
				offy = 22;
			}
			// The button slides in 10 px per frame from `autoFightOffx` (set to -40 on every
			// toggle) until it reaches `panelRect.x`. The second 22-px row of the image is used
			// while auto-fight is on.
			arenaData.autoFightOffx += 10;
			if (arenaData.autoFightOffx > panelRect.x) {
				arenaData.autoFightOffx = panelRect.x;
			}
			img_DrawTransMap(BMP_XIYOU_FTG_AUTO, arenaData.autoFightOffx, chatRoom.AREA_Y, 110, 22, 0, 0, offy);
		}
	}
	/**
	 * 绘制角色信息
	 * @param fighterIndex
	 */
	private static void paintFighterInfo(int fighterIndex){
		// Draws the name, level and portrait panel for one slot, sliding in from the left edge for
		// slots 0–3 and from the right for the others.
		Fighter fighter = getFighterByIndex(fighterIndex);
		String roleTypeStr = "";
		if (fighter != null) {
			int roletype = fighter.roletype;
			// `roletype % 10` values 1–3 select a role string from `roleTypeData`; entry 0 of that
			// array is never chosen here.
			if (roletype%10 >= 1 && roletype%10 <= 3) {
				int i = roletype % 10;
				int[] roleTypeData = new int[]{R.string.STR_XY_WU2, R.string.STR_XY_RT_JG,
				R.string.STR_XY_RT_SX, R.string.STR_XY_RT_YM};
				roleTypeStr = XIYOU_LOADSTR(roleTypeData[i]);
			}

			String strLevel = uni_sprintf(XIYOU_LOADSTR(R.string.STR_XY_RT_JS), fighter.level, roleTypeStr);
			// The left panel slides from x -128 to 0 as `infoLeftMove` grows by 20 (`MOVE_SPEED /
			// 2`) per frame. Starting at 40 this gives 60, 80, 100, 120 and then the cap of 128,
			// i.e. x -68, -48, -28, -8, 0. On screens of 420 px or more, both panels sit below the
			// battle panel.
			if (fighter.indexID < 4) {//左边
				int bg_x = -128;
				int bg_y = panelRect.y+panelRect.h - 30;
				if(SCREEN_HEIGHT >= 420){ bg_y = panelRect.y+panelRect.h+10; }
				//画背景---------------------------------------------------------
				infoLeftMove += MOVE_SPEED / 2;
				if (infoLeftMove >= 128) {
					infoLeftMove = 128;
				}
				bg_x += infoLeftMove;
				img_DrawTrans(BMP_XIYOU_INFO_BG, bg_x, bg_y, 0, 0, 0);
				//画等级---------------------------------------------------------
				drawTextRight(strLevel, bg_x + 76, bg_y + 2, 16777215);
				//画名字---------------------------------------------------------
				drawTextRight(fighter.name, bg_x + 84, bg_y + 16, 16777215);
				//画小头方法-----------------------------------------------------
				paintACTHeadPortrait(fighter.clothesID, bg_x + 102, bg_y + 15, 0);
				//画五行
				paintWUXING(fighter.attrib, bg_x + 115, bg_y);
			}else {//右边
				// The right panel starts at the panel's right edge and moves left by
				// `infoRightMove`, reaching `panelRect.w - 128`.
				int bg_x = panelRect.w;
				int bg_y = panelRect.y;
				if(SCREEN_HEIGHT >= 420){ bg_y = panelRect.y+panelRect.h+10; }
				//画背景---------------------------------------------------------
				infoRightMove += MOVE_SPEED / 2;
				if (infoRightMove >= 128) {
					infoRightMove = 128;
				}
				bg_x -= infoRightMove;
				img_DrawTrans(BMP_XIYOU_INFO_BG, bg_x, bg_y, 256, 0, 0);
				//画等级---------------------------------------------------------
				xy_drawTextLeft(strLevel, bg_x+52, bg_y+2, 16777215);
				//画名字
				xy_drawTextLeft(fighter.name, bg_x + 44, bg_y + 16, 16777215);
				//画小头方法
				paintACTHeadPortrait(fighter.clothesID, bg_x + 26, bg_y + 15, 256);
				//画五行
				paintWUXING(fighter.attrib, bg_x, bg_y);

			}
		}
	}
	/**
	 * 绘制返回
	 */
	private static void paintBack(){
		// Drawn in the panel's bottom-right corner; `WinKeySeleFighter` treats a tap on the 40×20
		// area there as the back key.
		img_DrawTrans(BMP_XIYOU_FIGHTER_BACK, panelRect.x+panelRect.w - 41,  panelRect.y+ panelRect.h - 19, 0, 0, 0);
	}
	/**
	 * 获取五行关系
	 * @param wx0
	 * @param wx1
	 * @return 0：攻击；1：被攻击；2：一样
	 */
	private static int getWXrelation(int wx0,int wx1){
		// Elements 0–4 are paired in a cycle: 0 with 1, 1 with 2, 2 with 3, 3 with 4, and 4 with
		// 0. The result is 1 when `wx0` comes directly before `wx1`, 0 when `wx1` comes directly
		// before `wx0`, and 2 otherwise (same or not adjacent). Examples: (1,2) gives 1, (2,1)
		// gives 0, (0,2) gives 2.
		int result = 1;
		int[] attrib0 = new int[]{0,1,2,3,4};
		int[] attrib1 = new int[]{1,2,3,4,0};
		for (int idx = 0; idx < 5; idx++) {
			if (attrib0[idx] == wx0 && attrib1[idx] == wx1) {
				return result;
			}else if (attrib0[idx] == wx1 && attrib1[idx] == wx0) {
				result = 0;
				return result;
			}
		}
		result = 2;
		return result;
	}
	/**
	 * 绘制选择的角色详情
	 */
	private static void paintSeleFighter(){
		// Marks the highlighted target and lists the action being given (the skill name in skill
		// mode, otherwise the menu entry), then the target's name, hp and mp, and the element
		// relation with the acting fighter.
		int rowIndex = 0;
		int x = SCREEN_CENTRE_X;
		int y = 160;
		Fighter fighter0 = getFighterByIndex(currFighter);
		Fighter fighter  = getFighterByIndex(seleFighterIndex);
		if (fighter0 == null || fighter == null) {//数据不存在
			return;
		}
		paintAction(ACT_SELE_FIGHTER, 0, xiyou_update, 0, fighter.screen_x,fighter.screen_y+getActBackGauge(fighter.clothesID, 0), false);
		paintAction(ACT_MENU_BG_2, 0, xiyou_update, 0, x, 154 - 3, false);
		y -= 48;
		String text;
		if (pMenuData[seleMenuIndex] == R.string.STR_XY_JINENG) {//技能时获取
			int skillID = getSkillIdByIndex(currFighter, seleSubMenuIndex);
			text = XIYOU_LOADSTR(R.string.STR_XY_JY_ZJ + skillID);
		}else {
			text = XIYOU_LOADSTR(pMenuData[seleMenuIndex]);
		}
		drawMenuText(text, x, y + 16 * rowIndex++, true);
		//获取输出血量字符串
		String str_hp;
		String str_mp;
		// Left-side targets with status bit 6 set show placeholder hp and mp text;
		// `paintFighterHpMp` hides their bars using the same test.
		if (seleFighterIndex < 4 && getIntByIndex(fighter.state, 6) == 1) {
			str_hp = XIYOU_LOADSTR(R.string.STR_XY_HP_UNKNOWN);
			str_mp = XIYOU_LOADSTR(R.string.STR_XY_MP_UNKNOWN);
		}else {
			str_hp = uni_sprintf(XIYOU_LOADSTR(R.string.STR_XY_HP_D),fighter.hp);
			str_mp = uni_sprintf(XIYOU_LOADSTR(R.string.STR_XY_MP_D),fighter.mp);
		}
		drawMenuText(fighter.name, x, y + 16 * rowIndex++, true);
		drawMenuText(str_hp, x, y + 16 * rowIndex++, true);
		drawMenuText(str_mp, x, y + 16 * rowIndex++, true);
		//画五行
		if (fighter0.attrib <= 5 && fighter.attrib <= 5) {//大于5的是守护，没有五行
			int wxRelation = getWXrelation(fighter.attrib, fighter0.attrib);
			int wuxingY = y + 16 * rowIndex;
			paintWUXING(fighter.attrib, x - 26, wuxingY);
			if (wxRelation == 0 || wxRelation == 1) {//攻击或被攻击
				paintAction(9900009, wxRelation, xiyou_update, 0, x, wuxingY, false);
			}else {
				drawTextCenter(XIYOU_LOADSTR(R.string.STR_XY_WU2), x, wuxingY, 13158600);
			}
			paintWUXING(fighter0.attrib, x + 13, wuxingY);
		}
	}
	/**
	 * 绘制选择的角色详情
	 */
	private static void paintSeleFighterInfo(){
		// Inspection panel for replay pause. Each skill present adds a 14 px row and moves the
		// block up 7 px to keep it centred. A third or fourth skill switches to the taller
		// backgrounds 0 and 1 of `ACT_MENU_BG_3`.
		int rowIndex = 0;
		int x = SCREEN_CENTRE_X;
		int y = 160;
		int bg_type = 0;
		String str_skill_1 = "";
		String str_skill_2 = "";
		String str_skill_3 = "";
		String str_skill_4 = "";
		Fighter fighter0 = getFighterByIndex(currFighter);
		Fighter fighter  = getFighterByIndex(seleFighterIndex);
		if (fighter0 == null || fighter == null) {//数据不存在
			return;
		}
		String str_sp = XIYOU_LOADSTR(R.string.STR_XY_SP) + fighter.speedValue;
		String str_hp = uni_sprintf(XIYOU_LOADSTR(R.string.STR_XY_HP_D),fighter.hp);
		String str_mp = uni_sprintf(XIYOU_LOADSTR(R.string.STR_XY_MP_D),fighter.mp);
		y -= 14 * 2;
		if (fighter.skill_1 > 0 && fighter.skill_1 < 18) {
			str_skill_1 = XIYOU_LOADSTR(R.string.STR_XY_JY_ZJ + fighter.skill_1);
			y -= 7;
		}
		if (fighter.skill_2 > 0 && fighter.skill_2 < 18) {
			str_skill_2 = XIYOU_LOADSTR(R.string.STR_XY_JY_ZJ + fighter.skill_2);
			y -= 7;
		}
		if (fighter.skill_3 > 0 && fighter.skill_3 < 18) {
			str_skill_3 = XIYOU_LOADSTR(R.string.STR_XY_JY_ZJ + fighter.skill_3);
			y -= 7;
			bg_type = 1;
		}
		if (fighter.skill_4 > 0 && fighter.skill_4 < 18) {
			str_skill_4 = XIYOU_LOADSTR(R.string.STR_XY_JY_ZJ + fighter.skill_4);
			y -= 7;
			bg_type = 2;
		}
		if (bg_type == 0) {			
			paintAction(ACT_MENU_BG_2, 0, xiyou_update, 0, x, 154 - 3, true);
		}else {
			paintAction(ACT_MENU_BG_3, bg_type - 1, xiyou_update, 0, x, 154 - 3, true);
		}
		drawMenuText(str_sp, x, y + 14 * rowIndex++, true);
		drawMenuTextColor(str_hp, x, y + 14 * rowIndex++,0xff0000);
		drawMenuTextColor(str_mp, x, y + 14 * rowIndex++,240);
		drawMenuText(str_skill_1, x, y + 14 * rowIndex++, true);
		drawMenuText(str_skill_2, x, y + 14 * rowIndex++, true);
		drawMenuText(str_skill_3, x, y + 14 * rowIndex++, true);
		drawMenuText(str_skill_4, x, y + 14 * rowIndex++, true);
	}
	/**
	 * 绘制角色动画
	 * @param fighter 角色
	 */
	private static void paintFighterAct(Fighter fighter){
		// Chooses the frame to draw. Normally it is the update counter offset by slot index.
		// Actions 5, 8 and 9 use the shared `frame_counter` so they stay in step with the attack
		// timing. A dodge shifts the sprite 16 px sideways and 8 px vertically and shows frame 0.
		// A hold shows the action's last frame.
		int maxState = 31;
		int offx = 16;//逃避距离
		int screen_x = fighter.screen_x;
		int screen_y = fighter.screen_y;
		int clothesID = fighter.clothesID;
		int weaponID = fighter.weaponID;
		int paintFrame = xiyou_update + fighter.indexID;

		if (fighter.actionID == 5 || fighter.actionID == 9 || fighter.actionID == 8) {
			paintFrame = frame_counter;//技能动作
		}
		if (fighter.avoidFrames > 0) {//逃避动画
			if (fighter.face_to == 0) {
				screen_x -= offx;
				screen_y -= 8;
			}else {
				screen_x += offx;
				screen_y += 8;
			}
			fighter.avoidFrames--;
			paintFrame = 0;
		}else {
			fighter.avoidFrames = 0;
		}
		if (fighter.isHold) {//停留
			paintFrame = getActFrameLength(clothesID, fighter.actionID) - 1;
		}
		//主要动画
		paintShadow(screen_x, screen_y);
		paintWeaponAndPC(clothesID, weaponID, fighter.actionID, paintFrame, fighter.face_to, screen_x, screen_y);
		//附加状态
		if (fighter.state > 0) {
			// Each set bit i (0–30) of `state` draws an overlay: bits 0–7 as actions 1–8 of set
			// 9900008, higher bits as action set 9800000 + i + 1. Overlays 3–5 are offset by the
			// body's back-gauge value.
			for (int i = 0; i < maxState; i++) {
				if (getIntByIndex(fighter.state, i) == 1) {
					int actionID = i+1;
					int offy = screen_y;
					if (actionID == 3 || actionID == 4 || actionID == 5) {
						offy += getActBackGauge(fighter.clothesID, 0);
					}
					if (actionID <= 8) {
						paintAction(9900008, actionID, xiyou_update, fighter.face_to, screen_x, offy, false);
					}else {
						paintAction(9800000+actionID, 0, xiyou_update, fighter.face_to, screen_x, offy, false);
					}
				}
			}
		}
	}
	/**
	 * 移动角色往左或往右移动
	 * @param isMoveToLeft
	 */
	private static void moveFightersToLeft(boolean isMoveToLeft){
		// Shifts every fighter and its stop point by 12 px. During `FIGHT_ACT_SKILL_ATTACK` it
		// runs once per frame, five times for `frame_length` 4 (60 px), and after the charge
		// effect it runs 12 times (144 px) the other way.
		final int RIJIN_MOVE = 12;
		for (int i = 0; i < 8; i++) {
			Fighter fighter = getFighterByIndex(i);
			if (fighter != null) {
				if (isMoveToLeft) {
					fighter.screen_x -= RIJIN_MOVE;
					fighter.opponent_x -= RIJIN_MOVE;
				}else {
					fighter.screen_x += RIJIN_MOVE;
					fighter.opponent_x += RIJIN_MOVE;
				}
			}
		}
	}
	/**
	 * 计算连击伤害的分配比例
	 * @param power 连击次数
	 * @return x：分子，y：分母
	 */
	private static Rect demultiplier(int power){
		// For n hits, returns the current hit's share of the remaining damage as x/y, with x =
		// 2^(n-1) and y = 2^n - 1; power 3 gives 4/7. As `ability` counts down the shares become
		// 2/3 and then 1/1 of what is left, so a total splits into 4/7, 2/7 and 1/7. Powers of 1
		// or below, and above 30, give 1/1. The result is the shared `rectTemp`.
		Rect series = rectTemp;
		int numerator = 1;
		int denominator = 1;
		if (power <= 30) {
			for (int i = 1; i < power; i++) {
				numerator = numerator << 1;
				denominator += numerator;
			}
		}
		series.x = numerator;
		series.y = denominator;
		return series;
	}
	/**
	 * 设置角色受攻击后的数据
	 * @param fight
	 */
	private static void setFightHurt(Fight fight){
		// For each target, resets `hurtType` and takes the hp/mp change and any new status bits
		// from the `Fight`, OR-ing the bits into `state`. A target with no change at all becomes a
		// miss. Otherwise the change is added to hp and mp immediately, so the bars move during
		// the animation; `updateFighterInfo` later replaces these values with the server's
		// snapshot.
		for (int i = 0; i < fight.aimSum; i++) {
			Fighter victim = getFighterByIndex(fight.aim_index[i]);
			if (victim != null) {
				victim.hurtType = HURT_TYPE_NORMAL;
				victim.hurt_c_hp = fight.aim_c_hp[i];
				victim.hurt_c_mp = fight.aim_c_mp[i];
				victim.stateAdd = fight.aim_state[i];
				if (victim.stateAdd != 0) {//添加状态
					victim.hurtType |= HURT_TYPE_STATE;
					victim.state |= victim.stateAdd;
				}
				if (victim.hurt_c_hp == 0 && victim.hurt_c_mp == 0 && victim.stateAdd == 0) {
					victim.hurtType = HURT_TYPE_MISS;//miss
				}else {
					// Bit 1 (value 2) of `state` is dropped whenever hp changes.
					if (victim.hurt_c_hp != 0 && getIntByIndex(victim.state, 1) == 1) {
						victim.state &= ~2;//去除受击状态
					}
					// For multi-hit, this hit takes its share of what remains in `aim_c_hp` and
					// leaves the rest there for the next hit.
					if (fight.attackType == ATTACK_TYPE_MULTIPLE_HIT) {//连击类型
						Rect fraction = demultiplier(fight.ability);
						victim.hurt_c_hp = fight.aim_c_hp[i] * fraction.x / fraction.y;
						fight.aim_c_hp[i] -= victim.hurt_c_hp;
					}
					if (victim.hurt_c_hp != 0 || victim.hurt_c_mp != 0) {
						victim.hurtType |= HURT_TYPE_PRIMARY;//主要火球
						victim.hp += victim.hurt_c_hp;
						victim.mp += victim.hurt_c_mp;
						// Digit colour: green for type 2 with ability 14, or for type 9; violet
						// for types 11, 12, 20 and `NEXT3_HURT`. Because `&&` binds tighter than
						// `||`, the first test reads (type 2 and ability 14) or type 9.
						victim.hurtType2 = FLY_NUM_TYPE_DEF;
						//判断首要火球颜色
						if (fight.attackType == 2 && fight.ability == 14 || fight.attackType == 9) {
							victim.hurtType2 = FLY_NUM_TYPE_GREEN;
						}else if (fight.attackType == 11 || fight.attackType == 12 || 
							   fight.attackType == 20 || fight.attackType == ATTACK_TYPE_NEXT3_HURT) {
							victim.hurtType2 = FLY_NUM_TYPE_VIOLET;
						}
					}
				}
			}
		}
	}
	/**
	 * 绘制角色掉血
	 */
	private static void paintFighterHurtFly(Fighter fighter){
		// Runs once per paint while `hurtType` is non-zero. `hurtOffYIndex` counts frames up to
		// 15, after which the effect clears. `offy` is a four-step bounce whose last value is
		// held.
		int[] offy = new int[]{-0, -4, -8, -5};
		int offyLength = 4;
		int picWH = 11;
		String reduceLeft = "";
		int top = fighter.screen_y+getActBackGauge(fighter.clothesID, 0) - picWH / 2 / 2 - 2;
		if (fighter.hurtType == 0) {//未受到攻击
			return;	
		}

		// Keeps the numbers from rising above the panel's top area.
		if (top <= panelRect.y + 8 + picWH) {
			top = panelRect.y + 8+picWH;
		}
		if (fighter.hurtType == HURT_TYPE_MISS) {//miss 绘制
			fighter.hurtOffYIndex++;
			int ValueOffY;
			if (fighter.hurtOffYIndex >= offyLength) {
				ValueOffY = offy[offyLength - 1];
			}else {
				ValueOffY = offy[fighter.hurtOffYIndex];
			}
			int picOffy = top + ValueOffY - picWH;
			img_DrawTrans(BMP_XIYOU_FIGHTER_MISS, fighter.screen_x - picWH, picOffy,0,0, 0);
			// A miss shows for 15 frames, then the fighter's hurt state is cleared.
			if (fighter.hurtOffYIndex >= 15) {
				fighter.hurtType = 0;
				fighter.hurtOffYIndex = 0;
			}

		}else if ((fighter.hurtType & HURT_TYPE_PRIMARY) == HURT_TYPE_PRIMARY) {//有主要火球
			// numColor is the source y offset in image BMP_XIYOU_FLY_NUMBER: 11 by default, 22 for green, 33 for
			// violet, 0 for MP-only changes. Glyph 10 is '+', 11 is '-', and digits use their own
			// value; each glyph is 11 px wide.
			int numColor = picWH;
			int len;
			if (fighter.hurtType2 == FLY_NUM_TYPE_GREEN) {
				numColor *= 2;
			}else if (fighter.hurtType2 == FLY_NUM_TYPE_VIOLET) {
				numColor *= 3;
			}
			if (fighter.hurt_c_hp != 0) {//血量
				if (fighter.hurt_c_hp > 0) {
					reduceLeft = "+"+fighter.hurt_c_hp;
				}else {
					reduceLeft = ""+fighter.hurt_c_hp;
				}
			}else if (fighter.hurt_c_mp != 0) {//魔法
				if (fighter.hurt_c_mp > 0) {
					reduceLeft = "+"+fighter.hurt_c_mp;
				}else {
					reduceLeft = ""+fighter.hurt_c_mp;
				}
				numColor = 0;
			}
			fighter.hurtOffYIndex++;
			// Frame 10 is when death or revival shows. A fighter at hp <= 0 gets the dying GIF and
			// action 7, unless a multi-hit with more than one hit left is still running. A fighter
			// already in action 7 whose hp is back above zero loses its status flags and stands
			// again.
			if (fighter.hurtOffYIndex == 10) {//设置将死动画
				if (fighter.hp <= 0) {//血量小于1进行该处理
					if (fighter.actionID != 7) {//已经将死就不重置
						Fight fight = fightRound.fightDatas[currFighting];
						if (!(fight.attackType == ATTACK_TYPE_MULTIPLE_HIT && fight.ability > 1)) {//不是连续攻击类型都进行下面代码
							GIF goDied = gif_creat(ACT_GO_DIED+fighter.indexID*1000, ACT_GO_DIED, 0, 0, fighter.screen_x, fighter.screen_y);
							gif_setVariablePos(goDied, null, fighter, 3);						
							gif_addInArray(goDied, 1, true);
							setFighterActID(fighter, 7);
						}						
					}
				}else if (fighter.actionID == 7) {
					fighter.state = 0;
					setFighterActID(fighter, 1);
				}
			}
			if (fighter.hurtOffYIndex >= 15) {
				fighter.hurtType = 0;
				fighter.hurtOffYIndex = 0;
			}else {
				len = strlen(reduceLeft);
				if (len > 0) {
					int offx = 0;
					final int border = 6;							//边界
					// Digits are centred on the fighter and pushed back inside the screen with a 6
					// px border. Example: "-120" (4 glyphs) at `screen_x` 10 starts at 10 - 22 =
					// -12, so `offx` = 12 + 6 = 18.
					int xLeft = fighter.screen_x - len / 2 * picWH + 0;				
					int xRight = fighter.screen_x - len / 2 * picWH + len * picWH;			
					if (xLeft < 0) { offx = -xLeft + border; }			
					if (xRight > SCREEN_WIDTH) { offx = SCREEN_WIDTH - xRight - border; }

					for (int i = 0; i < len; i++) {
						int index;
						if (reduceLeft.charAt(i) == '-') {
							index = 11;
						}else if (reduceLeft.charAt(i) == '+') {
							index = 10;
						}else {
							index = reduceLeft.charAt(i) - '0';
						}
						int ValueOffY;
						// Each glyph starts its bounce one frame after the previous one. A glyph
						// whose turn has not come yet ends drawing for this frame, so the number
						// appears left to right.
						int hurtOffYIndex = fighter.hurtOffYIndex - i;
						if (hurtOffYIndex >= offyLength) {
							ValueOffY = offy[offyLength - 1];
						}else if (hurtOffYIndex < 0){
							return;
						}else {
							ValueOffY = offy[hurtOffYIndex];
						}
						int picOffy = top + ValueOffY - picWH;
						img_DrawTransMap(BMP_XIYOU_FLY_NUMBER, fighter.screen_x - len / 2 * picWH + i * picWH + offx, 
								picOffy,picWH,picWH, 0,index*picWH,numColor);//血条底色
					}
				}
			}
		}
	}
	/**
	 * 设定火的位置
	 * @param fighter1
	 * @param fighter2
	 * @param attackType
	 */
	private static void playKeyFrame(Fighter fighter1,Fighter fighter2,int attackType){
		// Spawns the spark and blood effects on `fighter2` for one attack key frame, using the
		// second or third variant for crit and deathblow. It then puts `fighter2` in the hit
		// action with one dodge frame.
		int rand_xy = random(256);
		int rand_x = rand_xy / 16;
		int attack_actionId = 11;
		int diaoxue_actionId = 2;
		int fighter2_backGaugeTop = getActBackGauge(fighter2.clothesID, 0);
		switch (attackType) {
		case ATTACK_TYPE_CRIT:
			attack_actionId = FIGHT_EFFECT_ATTACK_2;
			diaoxue_actionId = FIGHT_EFFECT_FLY_BLOOD_2;
			break;
		case ATTACK_TYPE_DEATHBLOW:
			attack_actionId = FIGHT_EFFECT_ATTACK_3;
			diaoxue_actionId = FIGHT_EFFECT_FLY_BLOOD_3;
			break;
		default:
			break;
		}
		// The spark's x is midway between the target and its stop point, plus `random(256) / 16`
		// minus 8; its y is taken from the target's back-gauge offset.
		GIF attack = gif_creat(attack_actionId, ACT_SKILLS_EFFECT, attack_actionId, fighter1.face_to, (fighter2.opponent_x + fighter2.screen_x)/2+rand_x-8, fighter2.opponent_y+fighter2_backGaugeTop/2-random(-fighter2_backGaugeTop/2));			
		GIF diaoxue = gif_creat(diaoxue_actionId, ACT_SKILLS_EFFECT, diaoxue_actionId, fighter1.face_to, fighter2.screen_x, fighter2.screen_y+fighter2_backGaugeTop/2-random(-fighter2_backGaugeTop/2));
		gif_addInArray(diaoxue, 1, true);
		gif_addInArray(attack, 1, true);
		setFighterActID(fighter2, 4);
		fighter2.avoidFrames = 1;	
	}
	/**
	 * 设置特效动画播放到数组
	 * @param showID
	 * @param actId
	 * @param face_to
	 * @param screen_x
	 * @param screen_y
	 */
	private static void setSkillGifInArray(int showID,int actId,int face_to,int screen_x,int screen_y,int layer){
		// `showID` identifies this GIF and `actId` selects its action set, so per-target copies of
		// one skill animation can use IDs `actID + i`.
		GIF skillAct = gif_creat(showID, actId, 0, face_to, screen_x, screen_y);
		skillAct.layer = layer;
		gif_addInArray(skillAct, 1, true);
	}
	/**
	 * 设置返回状态
	 * @param fight
	 * @param fighter1
	 * @param fighter2
	 */
	private static void setFightingStateBack(Fight fight,Fighter fighter1,Fighter fighter2){
		// Points the attacker's stop point at its own formation slot so `FIGHT_ACT_BACK` walks it
		// home with action 6. The target gets four paint frames of recovery before `paintFighter`
		// stands it up again.
		Rect pos = getFighterPos(fight.index1);
		fighter2.convalescence = 4;
		fighter1.opponent_x = panelRect.x + pos.x;
		fighter1.opponent_y = panelRect.y + pos.y;
		setFighterActID(fighter1, 6);
		setFightingState(FIGHT_ACT_BACK);
	}
	/**
	 * 设置战斗状态
	 * @param _fightingState 状态值
	 */
	private static void setFightingState(int _fightingState){
		// Each case prepares one animation step for the current `Fight`: it sets the frame counter
		// and length for timed steps and spawns effect GIFs. `paintFighting` then watches the
		// counter or GIF completion to move on. After the switch, attack steps of crit, deathblow,
		// skill-crit, multi-hit and bounce types also show a banner.
		Fight fight = fightRound.fightDatas[currFighting];
		Fighter fighter1 = getFighterByIndex(fight.index1);
		Fighter fighter2 = getFighterByIndex(fight.index2);
		fightingState = _fightingState;

		switch (fightingState) {
		case FIGHT_ACT_MOVE://冲刺气功
		case FIGHT_ACT_BACK://返回气功
			GIF rush = gif_creat(3, ACT_SKILLS_EFFECT, 3, fightingState == FIGHT_ACT_MOVE?fighter1.face_to:fighter2.face_to, fighter1.screen_x, fighter1.screen_y);
			rush.layer = 1;
			gif_addInArray(rush, 1, true);
			// When the target is on the attacker's own side, the attacker is turned around before
			// running.
			if (fightingState == FIGHT_ACT_MOVE && (fighter1.indexID / 4 == fighter2.indexID / 4)) {
				fighter1.face_to = (fighter1.face_to + 1) % 2;
			}
			frame_counter = 0;
			frame_length = 16;
			break;
		case FIGHT_ACT_NEAR_ATTACK://近身攻击
			setFighterActID(fighter1, 5);
			break;
		case FIGHT_ACT_NEAR_ATTACK_MISS://近身miss
			setFighterActID(fighter1, 5);	
			setFightHurt(fight);
			fighter2.avoidFrames = getActFrameLength(fighter1.clothesID, fighter1.actionID);
			break;
		case FIGHT_ACT_MULTIPLE_HIT://连击
			setFighterActID(fighter1, 8);
			setFighterActID(fighter2, 4);
			frame_counter = 0;
			break;
		case FIGHT_ACT_SKILL_ATTACK://技能攻击
			// The map background is replaced by black until `FIGHT_ACT_SKILL_ATTACK_5` sets
			// `isPaintBg` again.
			isPaintBg = false;
			frame_counter = 0;
			frame_length = 4;
			break;
		case FIGHT_ACT_SKILL_ATTACK_1://气功放气
			GIF skillEffect = gif_creat(5, ACT_SKILLS_EFFECT, 5, 0, fighter1.screen_x, fighter1.screen_y);
			gif_addInArray(skillEffect, 1, false);
			setFighterActID(fighter1, 9);
			break;
		case FIGHT_ACT_SKILL_ATTACK_3://招数动画
			boolean isHaveForane;
			boolean isHaveNearby;
			int actID;
			int showID;
			int pos;
			boolean isHaveFace;
			// A skill can have two layers, the forane set (GIF layer 1) and the nearby set (layer
			// 0), and both are started here. `frame_length` comes from the nearby set when there
			// is one, otherwise from the forane set.
			if (getSkillAttribute(fight.ability, SKILL_ATTRIB_FORANE) != SKILL_ATTRIB_FALSE) {
				isHaveForane = true;
			}else {
				isHaveForane = false;
			}
			if (getSkillAttribute(fight.ability, SKILL_ATTRIB_NEARBY) != SKILL_ATTRIB_FALSE) {
				isHaveNearby = true;
			}else {
				isHaveNearby = false;
			}
			// Targets are marked `STATE` so the key frames checked in `FIGHT_ACT_SKILL_ATTACK_3`
			// switch them to the hit action.
			for (int i = 0; i < fight.aimSum; i++) {
				Fighter victim = getFighterByIndex(fight.aim_index[i]);
				if (victim != null) {
					victim.hurtType = HURT_TYPE_STATE;
				}
			}
			if (isHaveForane) {//原蒜动画
				actID = ACT_SKILLS_FORANE + fight.ability;
				pos = getSkillAttribForane(fight.ability, SKILL_ATTRIB_POS);
				isHaveFace = getSkillAttribForane(fight.ability, SKILL_ATTRIB_ACT_FACE) != SKILL_ATTRIB_FALSE;
				fight.skillActID_forane = actID;
				int face = 0;
				if (isHaveFace) {
					face = fighter1.face_to;
				}
				if (pos == SKILL_ATTRIB_POS_FIGHTER) {//角色身上
					//判断作用范围（fight.aimSum 目标数）
					int attribCount = getSkillAttribForane(fight.ability, SKILL_ATTRIB_ACT_COUNT);
					// Single-run skills, or entries with no targets, play once on `fighter2`;
					// otherwise one copy plays on each target with IDs `actID + i`.
					if (attribCount == SKILL_ATTRIB_ACT_COUNT_SINGLE || fight.aimSum == 0) {//只在目标身上播一遍
						setSkillGifInArray(actID, actID, face, fighter2.screen_x, fighter2.screen_y, 1);
					}else {//每个目标都播
						for (int i = 0; i < fight.aimSum; i++) {
							Fighter victimFighter = getFighterByIndex(fight.aim_index[i]);
							if (victimFighter != null) {
								showID = actID+i;
								setSkillGifInArray(showID, actID, face, victimFighter.screen_x, victimFighter.screen_y, 1);
							}			
						}
					}
				}else {
					setSkillGifInArray(actID, actID, face,  panelRect.x + panelRect.w / 2, panelRect.y + panelRect.h / 2,1);
				}
			}
			if (isHaveNearby) {//招数动画
				actID = ACT_SKILLS_NEARBY + fight.ability;
				pos = getSkillAttribute(fight.ability, SKILL_ATTRIB_POS);
				isHaveFace = getSkillAttribute(fight.ability, SKILL_ATTRIB_ACT_FACE) != SKILL_ATTRIB_FALSE;
				fight.skillActID_nearby = actID;
				int face = 0;
				if (isHaveFace) {
					face = fighter1.face_to;
				}
				if (pos == SKILL_ATTRIB_POS_FIGHTER) {//角色身上
					//判断作用范围（fight.aimSum 目标数）
					int attribCount = getSkillAttribute(fight.ability, SKILL_ATTRIB_ACT_COUNT);
					if (attribCount == SKILL_ATTRIB_ACT_COUNT_SINGLE || fight.aimSum == 0) {//只在目标身上播一遍
						setSkillGifInArray(actID, actID, face, fighter2.screen_x, fighter2.screen_y, 0);
					}else {//每个目标都播
						for (int i = 0; i < fight.aimSum; i++) {
							Fighter victim = getFighterByIndex(fight.aim_index[i]);
							if (victim != null) {
								showID = actID+i;
								setSkillGifInArray(showID, actID, face, victim.screen_x, victim.screen_y, 0);
							}							
						}
					}
				}else {
					setSkillGifInArray(actID, actID, face,  panelRect.x + panelRect.w / 2, panelRect.y + panelRect.h / 2,0);
				}
			}else {//没有招数动画时按原蒜动画计算帧数
				actID = ACT_SKILLS_FORANE + fight.ability;
			}
			frame_counter = 0;

			frame_length = getActFrameLength(actID, 0);

			// Skill 1 moves the attacker 50 px beside the target: to its left when the target's
			// `face_to` is 0, to its right otherwise. `paintFighter` then keeps drawing the caster
			// frozen.
			if (fight.ability == 1) {//瞬间移动到目标身边
				int offx = 50;				
				if (fighter2.face_to == 0) { offx = -offx; } //根据指定目标方向， 修正位置
				fighter1.screen_x = fighter2.screen_x + offx;
				fighter1.screen_y = fighter2.screen_y;
			}
			break;
		case FIGHT_ACT_SKILL_ATTACK_4://招数回合
			for (int i = 0; i < 8; i++) {
				Fighter fighter = getFighterByIndex(i);				
				if (fighter != null) {
					// Only fighters whose added status is exactly 1 get the 9900008 effect here;
					// `stateAdd` is cleared so it plays once.
					if ((fighter.hurtType & HURT_TYPE_STATE) == HURT_TYPE_STATE && fighter.stateAdd == 1) {
						GIF skillsStateGIF = gif_creat(9900008, 9900008, 0, fighter.face_to, fighter.screen_x, fighter.screen_y);
						skillsStateGIF.layer = 0;
						gif_addInArray(skillsStateGIF, 1, true);
						fighter.stateAdd = 0;
					}
				}
			}
			frame_counter = 0;
			frame_length = 16;
			break;
		case FIGHT_ACT_SKILL_ATTACK_5://招数结束
			isPaintBg = true;
			// Both skill action sets are released. `initFighterPos` undoes the panning and the
			// skill 1 jump. Skill 1 then waits 13 frames and other skills wait 1.
			deleteLStackSrc(fight.skillActID_forane);
			deleteLStackSrc(fight.skillActID_nearby);
			initFighterPos();
			frame_counter = 0;
			if (fight.ability == 1) {
				frame_length = 13;
			}else {
				frame_length = 1;
			}
			break;
		case FIGHT_ACT_USE_GOODS://使用物品
			// The goods effect uses action 6 when `ability` is 2 and action 7 otherwise.
			int actionID = 7;
			if (fight.ability == 2) {//仙丹
				actionID = 6;
			}
			GIF goods = gif_creat(ACT_SKILLS_EFFECT, ACT_SKILLS_EFFECT, actionID, 0, fighter2.screen_x, fighter2.screen_y);
			gif_addInArray(goods, 1, true);
			frame_counter = 0;
			frame_length = 16;
			break;
		case FIGHT_ACT_CALL_ASSISTANT://召唤效果
		case FIGHT_ACT_CHANGE_ASSISTANT://变身效果
			// `Fighter.Fighter2Fighter` pairs the actor's slot (transform) or slot `index2`
			// (summon) with `arenaDataNew`'s `index2` entry. Speeds of all eight slots are then
			// taken from `arenaDataNew`, and positions are rebuilt.
			if (fightingState == FIGHT_ACT_CHANGE_ASSISTANT) {
				Fighter.Fighter2Fighter(arenaData.fighterDatas[fight.index1], arenaDataNew.fighterDatas[fight.index2]);
			}else {
				Fighter.Fighter2Fighter(arenaData.fighterDatas[fight.index2], arenaDataNew.fighterDatas[fight.index2]);
			}
			for (int i = 0; i < 8; i++) {
				arenaData.fighterDatas[i].speed = arenaDataNew.fighterDatas[i].speed;
			}
			initFighterPos();//设置位置
			Rect fighterPos = getFighterPos(fight.index2);			
			gif_addInArray(gif_creat(9900005, 9900005, 0, 0, panelRect.x + fighterPos.x, panelRect.y + fighterPos.y), 1, false);
			break;
		case FIGHT_ACT_SUBDUE://捕捉
			// The capture effect is placed 32 px below the target's stop point; `paintFighting`
			// waits for it to finish.
			GIF zhaoxiang = gif_creat(ACT_SKILLS_SUBDUE, ACT_SKILLS_SUBDUE, 0, 0, fighter2.opponent_x, fighter2.opponent_y+32);
			gif_addInArray(zhaoxiang, 1, false);
			break;
		case FIGHT_ACT_SUBDUE_SUCCEED://成功吸入则显示消失
			GIF zhaoxiangOk = gif_creat(9900005, 9900005, 0, 0, fighter2.screen_x, fighter2.screen_y);
			gif_addInArray(zhaoxiangOk, 1, false);
			break;
		case FIGHT_ACT_BOUNCE://反弹效果
			setFightHurt(fight);
			frame_counter = 0;
			frame_length = 16;
			break;
		case FIGHT_ACT_ESCAPE://逃跑
			// Every right-side fighter walks to 80 px right of where it stands, using action 6.
			for (int i = 4; i < 8; i++) {
				Fighter fighter = getFighterByIndex(i);
				if (fighter != null) {
					fighter.opponent_x = fighter.screen_x + 80;
					setFighterActID(fighter, 6);
				}
			}
			break;
		case FIGHT_ACT_HOLD://停顿
			frame_counter = 0;
			frame_length = 20;
			break;
		case FIGHT_ACT_RESULT://结算
			frame_counter = 0;
			break;
		case 31:
			initFighterPos();
			break;
		}
		if (fightingState == FIGHT_ACT_NEAR_ATTACK || 
			fightingState == FIGHT_ACT_MULTIPLE_HIT || 
			fightingState == FIGHT_ACT_BOUNCE ||
			fightingState == FIGHT_ACT_SKILL_ATTACK_3) {//当前的回合状态
			// 127 means no banner. Ids 0–4 get 5 added when the attacker's `face_to` is 0. A
			// multi-hit banner loops `ability` times, each loop capped at 12 frames, matching the
			// 12-frame wait between hits in `paintFighting`.
			int attackSpecialId = 127;
			switch (fight.attackType) {
			case ATTACK_TYPE_CRIT:
				attackSpecialId = 0;
				break;
			case ATTACK_TYPE_DEATHBLOW:
				attackSpecialId = 1;
				break;
			case ATTACK_TYPE_SKILLS_CRIT:
				attackSpecialId = 2;
				break;
			case ATTACK_TYPE_MULTIPLE_HIT:
				attackSpecialId = 3;
				break;
			case ATTACK_TYPE_BOUNCE:
				attackSpecialId = 4;
				break;
			}
			if (attackSpecialId >=0 && attackSpecialId <= 4) {
				if (fighter1.face_to == 0) {
					attackSpecialId += 5;
				}
				GIF attackSpecial = gif_creat(ACT_ATTACK_SPECIAL, ACT_ATTACK_SPECIAL, 
						attackSpecialId, 0, panelRect.w / 2, panelRect.y + panelRect.h / 4 * 3);
				if (attackSpecialId % 5 == 3) {//判断是否是double_kill
					gif_addInArray(attackSpecial, fight.ability, true);//循环播放ability次
					gif_setMaxFrame(attackSpecial,12);
				}else {
					gif_addInArray(attackSpecial, 1, true);
				}
			}
		}
	}
	/**
	 * 停顿等待掉血数字飘完
	 * @param fighter
	 */
	private static void setHoldTime(Fighter fighter){
		// Waits for the target's damage numbers, which run to frame 15. A target at frame 9 leaves
		// a hold of 6, and a target with no numbers showing holds for one frame; this overrides
		// the 20 set by `FIGHT_ACT_HOLD`.
		setFightingState(FIGHT_ACT_HOLD);
		if (fighter.hurtOffYIndex > 0) {
			frame_length = 15 - fighter.hurtOffYIndex;
		}else {
			frame_length = 1;
		}
	}
	/**
	 * 回合控制
	 * @return 动画状态是否结束
	 */
	private static boolean paintFighting(){
		// Advances one frame of the current step and returns true when it switched step, in which
		// case `arena_paint` skips `gif_paintArray(0)` for that frame.
		Fight fight = fightRound.fightDatas[currFighting];
		Fighter fighter1 = getFighterByIndex(fight.index1);
		Fighter fighter2 = getFighterByIndex(fight.index2);
		switch (fightingState) {
		case FIGHT_ACT_MOVE:{//移动
			// The attacker runs to the target's stop point. On arrival, a multi-hit goes to
			// `MULTIPLE_HIT`, a single target with no hp or mp change goes to the miss step, and
			// anything else becomes a normal hit.
			setFighterActID(fighter1, 3);
			boolean autoMoveOk = autoMove(fighter1, fighter2.opponent_x, fighter2.opponent_y, MOVE_SPEED);
			if (autoMoveOk) {
				if (fight.attackType == ATTACK_TYPE_MULTIPLE_HIT) {
					setFightingState(FIGHT_ACT_MULTIPLE_HIT);
					return true;
				}
				if (fight.aimSum == 1 && fight.aim_c_hp[0] == 0 && fight.aim_c_mp[0] == 0) {
					setFightingState(FIGHT_ACT_NEAR_ATTACK_MISS);
					return true;
				}
				setFightingState(FIGHT_ACT_NEAR_ATTACK);
				return true;
			}			
			break;
		}
		case FIGHT_ACT_NEAR_ATTACK:{//近身攻击
			int keyFramesSum = 0;
			// Key frames come from the attacker's body action set. Each one spawns hit effects,
			// and the last also applies the damage. A body without key frames applies the damage
			// when the animation ends.
			ACT fighter1_act = getACTFormLStackSrc(fighter1.clothesID);
			if (fighter1_act != null) {
				keyFramesSum = fighter1_act.keyFramesSum;
			}
			for (int i = 0; i < keyFramesSum; i++) {	//攻击关键帧
				if (frame_counter == fighter1_act.keyFrames[i]) {
					playKeyFrame(fighter1, fighter2, fight.attackType);
					if (i == keyFramesSum - 1) {//变色
						setFightHurt(fight);							
					}
				}						
			}
			if (frame_counter >= frame_length) {
				if (keyFramesSum==0) {
					setFightHurt(fight);
				}
				setFightingStateBack(fight,fighter1,fighter2);
				return true;
			}
			frame_counter++;
			break;
		}
		case FIGHT_ACT_NEAR_ATTACK_MISS://近身miss
			if (frame_counter >= frame_length) {
				setFightingStateBack(fight,fighter1,fighter2);
				return true;
			}
			frame_counter++;
			break;
		case FIGHT_ACT_MULTIPLE_HIT://连击攻击
			// Multi-hit alternates two phases. First it plays attack action 8 until
			// `frame_length`, then applies one hit and holds. After 12 held frames `ability` drops
			// by one, and the cycle repeats until it reaches zero.
			if (fighter1.isHold) {
				if (frame_counter >= 12) {//检测攻击次数ability
					fight.ability--;
					if (fight.ability <= 0) {
						setFightingStateBack(fight,fighter1,fighter2);
						return true;
					}else {
						setFighterActID(fighter1, 8);
					}					
				}
			}else {
				if (frame_counter >= frame_length) {
					playKeyFrame(fighter1, fighter2, fight.attackType);
					setFightHurt(fight);
					fighter1.isHold = true;
					frame_counter = 0;
				}
			}
			frame_counter++;
			break;
		case FIGHT_ACT_SKILL_ATTACK://魔法攻击
			// Pans the scene toward the attacker's side each frame while the cast starts.
			if (fighter1.indexID >= 4) {
				moveFightersToLeft(true);
			}else {
				moveFightersToLeft(false);
			}
			if (frame_counter >= frame_length) {
				setFightingState(FIGHT_ACT_SKILL_ATTACK_1);
				return true;
			}
			frame_counter++;
			break;
		case FIGHT_ACT_SKILL_ATTACK_1://气功（烟）
			// Holds the cast pose on its last frame until the charge effect (GIF 5) ends. It then
			// pans back 144 px unless the skill targets friends.
			if (frame_counter >= frame_length - 1) {
				frame_counter = frame_length - 1;
			}else {
				frame_counter++;
			}
			if (gif_isFinished(FIGHT_EFFECT_SKILLS_1)) {//动画播完
				int target = getSkillAttribute(fight.ability, SKILL_ATTRIB_TARGET);
				setFighterActID(fighter1, 1);
				//恢复时不进入动作
				if (target != SKILL_ATTRIB_TARGET_FRIEND) {
					for (int i = 0; i < 12; i++) {
						if (fighter2.indexID < 4) {
							moveFightersToLeft(false);
						}else {
							moveFightersToLeft(true);
						}
					}
				}
				setFightingState(FIGHT_ACT_SKILL_ATTACK_3);
				return true;
			}
			break;
		case FIGHT_ACT_SKILL_ATTACK_3:{//发出气功
			boolean isHaveNearby;
			// The skill animation runs for `frame_length + 1` frames, and damage is applied only
			// at the end. Meanwhile live fighters are reset to stand each frame, and on the
			// skill's key frames targets marked `STATE` flinch.
			if (frame_counter > frame_length) {
				setFightHurt(fight);
				setFightingState(FIGHT_ACT_SKILL_ATTACK_4);
				return true;
			}
			//等待攻击
			if (getSkillAttribute(fight.ability, SKILL_ATTRIB_NEARBY) == SKILL_ATTRIB_TRUE) {
				isHaveNearby = true;
			}else {
				isHaveNearby = false;
			}
			ACT act;
			if (isHaveNearby) {
				act = getACTFormLStackSrc(ACT_SKILLS_NEARBY + fight.ability);
			}else {
				act = getACTFormLStackSrc(ACT_SKILLS_FORANE + fight.ability);
			}
			if (act != null) {
				int keyFramesSum = act.keyFramesSum;
				for (int id = 0; id < 8; id++) {
					Fighter fighter = getFighterByIndex(id);
					if (fighter != null) {
						if (fighter.hp > 0) {
							setFighterActID(fighter, 1);
						}
						for (int i = 0; i < keyFramesSum; i++) {
							if (frame_counter == act.keyFrames[i]) {
								if (fighter.hurtType == HURT_TYPE_STATE) {
									setFighterActID(fighter, 4);
								}
							}
						}
					}
				}
			}
			frame_counter++;
			break;
		}
		case FIGHT_ACT_SKILL_ATTACK_4://招数回合
			if (frame_counter > frame_length) {
				setFightingState(FIGHT_ACT_SKILL_ATTACK_5);
				return true;
			}			
			frame_counter++;
			break;
		case FIGHT_ACT_SKILL_ATTACK_5://招数结束
			if (frame_counter > frame_length) {
				setHoldTime(fighter2);
				return true;
			}
			frame_counter++;
			break;
		case FIGHT_ACT_USE_GOODS://使用物品
			// The item's effect is applied when its timer ends, and playback moves straight to the
			// next entry.
			if (frame_counter > frame_length) {
				setFightHurt(fight);
				setCurrFighting(currFighting + 1);
				return true;
			}
			frame_counter++;
			break;
		case FIGHT_ACT_CALL_ASSISTANT://召唤效果
		case FIGHT_ACT_CHANGE_ASSISTANT://变身效果
			if (gif_isFinished(9900005)) {
				setCurrFighting(currFighting + 1);
				return true;
			}
			break;
		case FIGHT_ACT_SUBDUE://抓捕动画
			if (gif_isFinished(ACT_SKILLS_SUBDUE)) {
				if (fight.attackType == ATTACK_TYPE_SUBDUE) {//普通
					setFightingState(FIGHT_ACT_SUBDUE_SUCCEED);
					frame_counter = 0;
					return true;
				}else {
					setFightingState(FIGHT_ACT_HOLD);
					return true;
				}				
			}
			break;
		case FIGHT_ACT_SUBDUE_SUCCEED://容纳
			// On the second frame the captured slot's `clothesID` is zeroed, which makes
			// `getFighterByIndex` treat the slot as empty from then on.
			if (frame_counter == 1) {
				arenaData.fighterDatas[fight.index2].clothesID = 0;//隐藏NPC
			}
			if (gif_isFinished(9900005)) {
				setCurrFighting(currFighting + 1);				
				return true;
			}
			frame_counter++;
			break;
		case FIGHT_ACT_BOUNCE://反弹攻击
		case FIGHT_ACT_HOLD://停顿等待
			// The counter is incremented before the test, so a hold of 20 lasts 21 paints.
			frame_counter++;
			if (frame_counter > frame_length) {
				setCurrFighting(currFighting + 1);
				frame_counter = 0;
				return true;
			}
			break;
		case FIGHT_ACT_ESCAPE:{//逃跑
			// Escape completes when the player's own fighter arrives; teammates' progress is not
			// checked.
			boolean autoMoveOk = false;
			for (int i = 4; i < 8; i++) {
				Fighter fighter = getFighterByIndex(i);
				if (fighter != null) {					
					boolean isMoveOk = autoMove(fighter, fighter.opponent_x, fighter.screen_y, MOVE_SPEED);
					if (i == MY_INDEX ) {//以自己的移动为准
						autoMoveOk = isMoveOk;
					}
				}
			}
			if (autoMoveOk) {
				setCurrFighting(currFighting+1);
				return true;
			}
			break;
		}
		case FIGHT_ACT_BACK:{//返回
			boolean isMoveOk2 = autoMove(fighter1, fighter1.opponent_x, fighter1.opponent_y, MOVE_SPEED);
			if (isMoveOk2) {
				setFighterActID(fighter1, 1);
				setHoldTime(fighter2);
				return true;
			}
			break;
		}
		case FIGHT_ACT_RESULT:{//胜负结果
			// The result badge steps through seven positions over its first six frames and then
			// stays. Row `fightOver.result % 2` of the image picks the badge. After 20 frames the
			// reward screen starts.
			int offx = 78;
			int offy = 110;
			int index;
			if (frame_counter > 6) {
				index = 6;
			}else {
				index = frame_counter;
			}
			int[] posx = new int[]{offx,offy,86,104,98,98,98};
			int[] posy = new int[]{120,140,134,134,134,134,134};
			img_DrawTransMap(BMP_XIYOU_UPSHOT, posx[index]+screen_offx, posy[index], 42, 45, 0, fightOver.result % 2 * 42, 0);
			frame_counter++;
			if (frame_counter >= 20) {
				setArenaState(FIGHT_STATE_FIGHT_OVER);
				return true;
			}
			break;
		}
		default:
			break;
		}
		return false;
	}
	/**
	 * 绘制天罡地煞移动的文字介绍
	 */
	private static void paintTFmove(){
		final int TIANGANG = 1;
		final int DISHA = 2;
		Fight fight = fightRound.fightDatas[currFighting];
		int actionID;
		int offx;
		int offy;
		if (fight == null) {
			return;
		}
		Fighter fighter_1 = getFighterByIndex(fight.index1);
		Fighter fighter_2 = getFighterByIndex(fight.index2);
		if (fighter_1 == null || fighter_2 == null) {
			return;
		}
		// For `geniusState` 1–3, draws `geniusName` over the attacker (1), the target (2) or the
		// panel centre (3). The frame set is `(length - 2) % 3`, with negative results forced to
		// 1: a length of 4 gives 2, and a length of 1 gives -1, which becomes 1.
		if (fight.geniusState >= 1 && fight.geniusState <= 3) {
			actionID = (mrc_wstrlen(fight.geniusName) - 2) % 3;
			if (actionID < 0 || actionID > 2) {
				actionID = 1;
			}
			offx = SCREEN_CENTRE_X;
			offy = 160;
			if (fight.geniusState == TIANGANG) {
				offy = fighter_1.screen_y + getActBackGauge(fighter_1.clothesID, 0) - 6;
				offx = fighter_1.screen_x;
			}else if (fight.geniusState == DISHA) {
				offy = fighter_2.screen_y + getActBackGauge(fighter_2.clothesID, 0) - 6;
				offx = fighter_2.screen_x;
			}
			paintAction(9900010, actionID, xiyou_update, 0, 
					offx, offy, false);
			drawTextCenter5Rect(fight.geniusName, offx, offy, 
					panelRect, 16727211, 7274496);
		}
	}
	/**
	 * 绘制血量
	 */
	static void paintFighterHpMp(){
		int i,start = 0,end = 8;
		int index;
		if (fightingState == FIGHT_ACT_SKILL_ATTACK_3 || fightingState == FIGHT_ACT_SKILL_ATTACK_4) {
			Fight fight = fightRound.fightDatas[currFighting];
			if (fight.index2 < MY_INDEX) {
				start = 0;
				end = MY_INDEX;
			}else {
				start = MY_INDEX;
				end = 8;
			}
		}
		// Bars are drawn only for standing (action 1) fighters with hp above zero. During the
		// skill steps only the target's side is included.
		for (i = 0; i < 8; i++) {
			index = i;
			Fighter fighter = getFighterByIndex(index);
			if (fighter != null && index >= start && index < end) {
				if (fighter.actionID == 1 && fighter.hp > 0) {
					boolean isCovertInfo = false;
					final int maxWidth = 40;//最大长度
					int hpWidth;
					int mpWidth;
					int screen_x = fighter.screen_x;
					int screen_y = fighter.screen_y;
					int offy = 2;
					int h = 4;
					if (fighter.indexID < MY_INDEX && getIntByIndex(fighter.state, 6) == 1) {//可以隐藏
						isCovertInfo = true;
					}else {
						isCovertInfo = false;
					}
					// HP and MP are clamped to their maxima on the fighter itself, then scaled to
					// 40 px; for example, 300 of 1200 hp gives a 10 px bar.
					if (fighter.hp > fighter.maxHp) { fighter.hp = fighter.maxHp; }
					screen_x -= 2;
					hpWidth = fighter.hp * maxWidth / fighter.maxHp;
					int x = screen_x-20;
					int y = screen_y + offy;
					if (!isCovertInfo) {
						xy_drawRect(x, y, maxWidth, h, 0);
						xy_drawRect(x, y, hpWidth, h, 0xff0000);
						drawRectXY(x, y, maxWidth+1, h, 0xffffff);
					}
					// The speed digit, read from column `speed * 7` of the number image, is always
					// shown above right-side fighters and above left-side ones only when their
					// info is not hidden.
					if (fighter.indexID >= MY_INDEX) {//我方
						img_DrawTransMap(BMP_XIYOU_NUM_S_1, x, y - 10 + 2, 7, 7, 0, fighter.speed*7, 0);
					}
					if (fighter.mp > 0) {
						if (fighter.mp > fighter.maxMp) { fighter.mp = fighter.maxMp; }							
						x += 4;
						mpWidth = fighter.mp * maxWidth / fighter.maxMp;
						if (!isCovertInfo) {
							xy_drawRect(x, y + h, maxWidth, h, 0);
							xy_drawRect(x, y + h, mpWidth, h, 240);
							drawRectXY(x, y + h, maxWidth+1, h, 0xffffff);
						}						
					}
					if (fighter.indexID < MY_INDEX && !isCovertInfo) {
						img_DrawTransMap(BMP_XIYOU_NUM_S_1, x+maxWidth-5, y - 10 + 2, 7, 7, 0, fighter.speed*7, 0);
					}
				}
			}
		}
	}
	/**
	 * 绘制主要人物(排序)
	 */
	private static void paintFighter(){
		int i,start = 0,end = 8;
		int index;
		int casterIndex = -1;
		int[] indexArray = new int[]{0,1,2,3,4,5,6,7};
		int j1y,j0y;
		int temp;
		Fighter fighter_j0;
		Fighter fighter_j1;
		Fighter fighter;
		Fighter fighter1;

		// During round playback fighters are bubble-sorted by `screen_y` so lower ones are drawn
		// over upper ones; empty slots count as y 0 and sort first.
		if (state == FIGHT_STATE_FIGHTING) {
			for (i = 0; i < 8; i++) {
				for (int j = 0; j < 7 - i; j++) {
					fighter_j0 = getFighterByIndex(indexArray[j + 0]);
					fighter_j1 = getFighterByIndex(indexArray[j + 1]);
					j0y = 0; j1y = 0;
					if (fighter_j0 != null) { j0y = fighter_j0.screen_y; }
					if (fighter_j1 != null) { j1y = fighter_j1.screen_y; }
					if (j0y > j1y) {
						temp = indexArray[j];
						indexArray[j] = indexArray[j + 1];
						indexArray[j + 1] = temp;
					}
				}
			}
		}
		// In skill steps only the target's side is drawn, plus the caster of skill 1, which is
		// shown frozen on the last frame of action 5.
		if (fightingState == FIGHT_ACT_SKILL_ATTACK_3 || fightingState == FIGHT_ACT_SKILL_ATTACK_4) {
			Fight fight = fightRound.fightDatas[currFighting];
			fighter1 = getFighterByIndex(fight.index1);
			if (fight.index2 < MY_INDEX) {
				start = 0;
				end = MY_INDEX;
			}else {
				start = MY_INDEX;
				end = 8;
			}
			if (fight.ability == 1) {
				casterIndex = fighter1.indexID;//施法者跟随目标
			}
		}

		for (i = 0; i < 8; i++) {
			index = indexArray[i];
			fighter = getFighterByIndex(index);
			if (fighter != null && (index >= start && index < end || index == casterIndex)) {
				// Counts down the recovery set by `setFightingStateBack`; at zero a live fighter
				// returns to standing.
				if (fighter.convalescence > 0) {
					fighter.convalescence--;
					if (fighter.convalescence == 0) {
						if (fighter.hp > 0) {
							setFighterActID(fighter, 1);
						}
					}
				}
				if (casterIndex == fighter.indexID) {//施法者定格
					fighter.actionID = 5;
					fighter.isHold = true;					
				}
				paintFighterAct(fighter);
			}
		}
		// Damage numbers are drawn after all bodies so they stay on top. During
		// `FIGHT_ACT_SKILL_ATTACK_4` the caster's numbers are not drawn.
		for (int h = 0; h < 8; h++) {
			index = indexArray[h];
			fighter = getFighterByIndex(index);
			if (fighter != null && (index >= start && index < end || index == casterIndex)) {
				if (fightingState == FIGHT_ACT_SKILL_ATTACK_4) {
					if (index != casterIndex) {								
						paintFighterHurtFly(fighter);
					}					
				}else {
					paintFighterHurtFly(fighter);
				}
			}
		}
	}
	/**
	 * 获取数值
	 * @param index
	 * @return
	 */
	private static String getFighterExp(int index){
		// Finds the reward text listed for a slot in `fightOver`; it returns null when the slot
		// has no entry.
		String s;
		for (int i = 0; i < fightOver.expSum; i++) {
			if (fightOver.fightEXPDatas_indexID[i] == index) {
				s = fightOver.fightEXPDatas_info[i];
				return s;
			}			
		}
		s = null;
		return s;
	}
	/**
	 * 绘制经验等
	 */
	private static void paintAddExp(){
		// Four reward lines for slots 4–7, 40 px apart, alternating between two colours on odd and
		// even update frames.
		for (int i = 0; i < 4; i++) {			
			drawTextCenter(getFighterExp(i + 4), screen_offx + 180, screen_offy + (128 + i*40), 
					xiyou_update%2 != 0? 0xff0000 : 16776960);
		}
	}
	/**
	 * 绘制图
	 * @param x
	 * @param y
	 * @param isHighlight
	 */
	private static void paintRectFrame(int x,int y,boolean isHighlight){
		// Builds a tab frame from seven pieces of `BMP_XIYOU_TAB`, each drawn twice (the second 17
		// px lower with transform 512). The running x offsets are 0, 18, 54, 90, 126, 162 and 174.
		// Non-highlighted frames take the second 17 px row of the image.
		int h = 17;
		int offx = 0;
		int offy = 0;
		int[] offxAdd = new int[]{0,18,36,36,36,36,12};
		int[] w  = new int[]{18,36,36,36,36,12,18};
		int[] sx = new int[]{0,18,18,18,18,18,54};
		if (!isHighlight) {
			offy = 17;
		}
		for (int i = 0; i < 7; i++) {
			offx += offxAdd[i];
			img_DrawMap(BMP_XIYOU_TAB, x + offx, y, w[i], h, 0, sx[i], offy);			
			img_DrawMap(BMP_XIYOU_TAB, x + offx, y + h, w[i], h, 512, sx[i], offy);		
		}		
	}
	/**
	 * 战斗奖励绘制遍数
	 * @param frame_counter
	 */
	private static void paintFightOver_N_Time(int frame_counter){
		// Frame-driven reveal: the title drops 2 px per frame from -24, a new row appears every 3
		// frames, and each portrait slides in over its first nine frames. Example: frame 7 shows
		// rows 0–2, and row 2's portrait is at `offx[1]` = -12.
		int[] offx = new int[]{-24,-12,-4,0,0,0,0,0,0,0}; 
		int offy;
		Fighter fighter;
		Object portrait;
		paintTITLE_NAME(XIYOU_LOADSTR(R.string.STR_XY_FIGHT_OVER), frame_counter*2 - 24);
		for (int i = 0; i < 4 && i <= frame_counter / 3; i++) {
			fighter = getFighterByIndex(i + 4);
			offy = 112 + i * 40 + screen_offy;
			if (fighter != null) {
				//get portrait
				portrait = getDataFormGifDB(fighter.portraitID, 50, 50);	
				paintRectFrame(screen_offx + 24, offy, true);
				if (portrait != null) {
					int offxIndex = frame_counter - i * 3;
					if (offxIndex >= 9) {
						offxIndex = 9; 
					}else if (offxIndex <= 0) {
						offxIndex = 0;
					}
					bitmapShowDAC(
						portrait, 
						offx[offxIndex] + 46 +screen_offx, offy+2, 50, 50, 30, 0, 0, 10);
				}
				drawTextCenter(fighter.name, SCREEN_CENTRE_X, offy + 12, 16776960);
				drawTextCenter(XIYOU_LOADSTR(R.string.STR_XY_ADDED_EXP), SCREEN_CENTRE_X + 60, offy + 3, 16776960);
				drawTextCenter(getFighterExp(i + 4), SCREEN_CENTRE_X + 60, offy + 16, 16776960);
			}else {
				paintRectFrame(screen_offx + 24, offy, false);
			}
		}
	}
	/**
	 * 绘制标题
	 */
	private static void paintFightOver_1_Time(){
		// Static layer of the reward screen: it clears the screen, draws the frame, the result
		// badge and the player's character.
		int w = 70;
		int h = 16;
		mrc_clearScreen(0, 0, 0);
		paintCLOUD_LINE(0, 0, 512);
		paintChatB_Line(0, 0, 2);
		paintTIT_2(-12, SCREEN_WIDTH - 20, 0);
		paintChecked(true, screen_offx + 34, screen_offy + 54, w, h, 7);
		paintChecked(true, screen_offx + 50, screen_offy + 70, w, h, 7);
		img_DrawTransMap(BMP_XIYOU_UPSHOT, screen_offx + 46, screen_offy + 40, 42, 45, 0, fightOver.result % 2 * 42, 0);
		img_Draw_POT_BG(screen_offx + 132, screen_offy+28);
		// The map paint window is widened to the full screen before drawing the character, since
		// the battle had limited it to the panel.
		map_setMapPaintWin(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
		paintWeaponAndPC(PC.mapUserInfo.clothesID, PC.mapUserInfo.weaponID, 1, xiyou_update, 1, 
				screen_offx + 186, screen_offy + 100);
	}
	/**
	 * 绘制战斗结束效果
	 */
	private static void paintFightOver(){
		// `frame_counter` 0 draws the static layer, 1–12 animate the rows, and 13 opens the first
		// message and jumps to 100. After a message box closes (`xy_ui_draw_ok`), everything is
		// redrawn in its final state and the next message is shown.
		if (!xy_ui_draw_ok) {
			if (frame_counter < 1) {
				paintFightOver_1_Time();
				frame_counter++;
			}else if (frame_counter < 13) {
				paintFightOver_N_Time(frame_counter);
				frame_counter++;
			}else if (frame_counter == 13) { 
				if (fightOver.msgSum > 0) {
					show_MSG_Box(fightOver.msgDatas[0]);
				}
				frame_counter = 100;
			}
		}else {
			paintFightOver_1_Time();
			paintFightOver_N_Time(12);
			if (fightOver.currMSGindex < fightOver.msgSum) {
				show_MSG_Box(fightOver.msgDatas[fightOver.currMSGindex]);
			}
			xy_ui_draw_ok = false;
			frame_counter = 100;
		}
		//下边栏
		int rollY = SCREEN_HEIGHT - 26;
		int rollW = SCREEN_WIDTH;
		int rollOffx = xiyou_update % 1024 * 2;
		if (fightOver.result == 0) {
		}
		xy_draw_img_roll(5, 0, rollY, rollW, 26, 86, 26, rollOffx, 0);
		// Once all messages are read, either `fightOver.actId` is sent and the game switches to
		// state 11, or the arena heads back to the map; both paths then reset the arena data.
		if (frame_counter >= 99) {
			paintAddExp();
			if (fightOver.currMSGindex >= fightOver.msgSum) {
				if (fightOver.actId != 0) {				
					sendXiyouNullData(fightOver.actId, true);
					change_GameState(11);//回服务器的等待重生界面
				}else {
					setArenaState(FIGHT_STATE_WAIT_TO_MAP);
				}
				
				arena_destroy();	//释放竞技场数据
			}
		}
	}
	/**
	 * 关闭MSG_BOX对处理
	 */
	protected static final void arena_close_MSG_Box(){
		// On the reward screen it walks through `fightOver`'s messages and, after the last one,
		// asks `paintFightOver` for a full redraw. In other states `msgBox.identifying` picks the
		// follow-up.
		if (state == FIGHT_STATE_FIGHT_OVER) {
			fightOver.currMSGindex++;
			if (fightOver.currMSGindex < fightOver.msgSum) {
				show_MSG_Box(fightOver.msgDatas[fightOver.currMSGindex]);
			}else {
				xy_ui_draw_ok = true;
			}
		}else if (msgBox.identifying == 500) {
			// Box 500 begins the battle: `isCanToFighting` lets `paintToArena` leave its waiting
			// loop once `arena_init` has restarted the intro.
			gln_page.whereFrom = 7;
			arenaData.isCanToFighting = true;
			arena_init();//开始战斗准备
		}else if (msgBox.identifying == 100) {//离开
			if (arenaData.ID != 0) {
				map_destroyMap();
			}
			destroyGifDB();//清除索引
			gif_initArray();//清除动画数组
			arena_destroy();//清除竞技场资源
			change_GameState(7);//切换到地图界面
		}else if (msgBox.identifying == 101) {//战斗重新连接
			// Box 101 sends the team's current orders immediately.
			sendMyFightAct();//直接执行自动挂机命令
		}else if (msgBox.identifying == 200) {//手动退出
			//清除竞技场Action
			deleteLStackSrc(ACT_SKILLS_SUBDUE);
			deleteLStackSrc(ACT_SELE_FIGHTER);
			deleteLStackSrc(ACT_SKILLS_EFFECT);
			deleteLStackSrc(ACT_MENU_BG);
			deleteLStackSrc(ACT_ATTACK_SPECIAL);
			deleteLStackSrc(ACT_GO_DIED);
			//返回地图
			change_GameState(7);
		}
	}

	/**
	 * Returns 1 + 2 + … + n. `paintToArena` multiplies it by 6 for the curtain: frames 1–5 give 6,
	 * 18, 36, 60 and 90 px, and frame 6 uses half the panel width.
	 */
	private static int sumNum(int n){//定义求和方法
		int sum=0;
		for(int i=1;i<=n;i++){ 
			sum+=i;
		}
		return sum;
	}

	/**
	 * 进入竞技场
	 */
	private static void paintToArena(){
		// Frames 1–6 draw two black bands spreading from the centre. Later frames ease the title
		// bar down while the waiting animation plays. From `frame_length` (13, set for
		// `WAIT_START`) on, it waits for `isCanToFighting` and then moves to `TO_START`.
		frame_counter++;
		if(frame_counter <= 6){
			int sum ; 
			if(frame_counter == 6){
				sum = panelRect.w/2;
			}else{
				sum = sumNum(frame_counter)*6;
			}
			xy_drawRect(panelRect.w/2-sum, panelRect.y-30, sum, panelRect.h + 30, 0);
			xy_drawRect(panelRect.w/2, panelRect.y-30, sum, panelRect.h + 30, 0);
			
			f_tit_h = 0;
			
		}else if(frame_counter >= frame_length){
			if( arenaData.isCanToFighting )
			{
				arenaData.isCanToFighting = false;
				setArenaState(FIGHT_STATE_TO_START);
			} else {
				xy_drawRect(panelRect.x, panelRect.y, panelRect.w, panelRect.h, 0);//绘制背景
				paintAction(9900011, 0, xiyou_update,0, SCREEN_CENTRE_X, panelRect.y+panelRect.h/2, true);//盘龙
				drawTextCenter(XIYOU_LOADSTR(R.string.STR_XY_MAP_TO_ARENA), SCREEN_CENTRE_X, panelRect.y+panelRect.h/2+26, 0xCCCCCC );
			}			
			
		}else{
			int x = SCREEN_CENTRE_X;
			int y = 41;
			if(frame_counter >= frame_length) frame_counter = frame_length;
			f_tit_h += (panelRect.y-f_tit_h)/3 + 1;
			if(f_tit_h >= panelRect.y ) f_tit_h = panelRect.y;
			paintTeamName(false, f_tit_h);
			img_DrawTrans(BMP_XIYOU_FIGHTING, SCREEN_CENTRE_X - 44, f_tit_h-panelRect.y, 0, 0, 0);//底色
			img_Draw(BMP_XIYOU_TIT_5, SCREEN_CENTRE_X - 67, f_tit_h+36-panelRect.y, 0, 0, 0);
			drawTextCenter(enemy_name, x, f_tit_h + y-panelRect.y, 16777215);
			
			xy_drawRect(panelRect.x, panelRect.y, panelRect.w, panelRect.h, 0);//绘制背景
			paintAction(9900011, 0, xiyou_update,0, SCREEN_CENTRE_X, panelRect.y+panelRect.h/2, true);//盘龙
			drawTextCenter(XIYOU_LOADSTR(R.string.STR_XY_MAP_TO_ARENA), SCREEN_CENTRE_X, panelRect.y+panelRect.h/2+26, 0xCCCCCC );
			
		}
		
	}
	/**
	 * 绘制背景(按照有无底图来)
	 */
	private static void paintFightBG(){
		// Draws a black panel unless a map is loaded and `isPaintBg` is set.
		if (!isPaintBg || !isHaveBg) {
			xy_drawRect(panelRect.x, panelRect.y, panelRect.w, panelRect.h, 0);
		}else {
			map_paintMapOnly();
		}
	}
	/**
	 * 绘制等待领取ID动画
	 */
	protected static final void arena_paintWaitActID(){
		xy_drawRect(SCREEN_CENTRE_X - 10, screen_offy+280, 20, 20, 0);//剪
		paintAction(9900011, 0, xiyou_update, 0, SCREEN_CENTRE_X, screen_offy+290, true);//绘制等待动画
	}
	/**
	 * 补齐竞技场下方与聊天区之间的空白
	 */
	private static void paint_400_decorate(){
		// On tall screens the panel ends above the chat area; the gap is filled black and given
		// the chat border and a cloud line.
		int offy = chatRoom.AREA_Y - ( panelRect.y + panelRect.h );
		if( offy > 0 )
		{
			xy_drawRect(0, panelRect.y + panelRect.h, SCREEN_WIDTH, offy, 0x000000 ); // 竞技场下边剩下位置超出黑色
			paintChatB_Line(0, chatRoom.AREA_Y-offy, 2); // 聊天框边框
			paintCLOUD_LINE( 0, chatRoom.AREA_Y-26, 0x0 ); // 黑云层
		}
	}
	/**
	 * 绘制竞技场
	 */
	protected static final void arena_paint(){		
		// Per-frame entry point. A round from the server pre-empts every state except the intro,
		// `TO_START` and `FIGHTING`: the flag is cleared, playback starts, and nothing else is
		// drawn this frame.
		if (state != FIGHT_STATE_WAIT_START && state != FIGHT_STATE_TO_START && state != FIGHT_STATE_FIGHTING && fightRound.isCanFighting) {
			//可以开始战斗
			fightRound.isCanFighting = false;
			setArenaState(FIGHT_STATE_FIGHTING);
			return;
		}
		// Outside the post-battle states, the chat area is redrawn every frame, and the team
		// header only when `xiyou_reFresh` is 200.
		if (state != FIGHT_STATE_WAIT_TO_MAP && state != FIGHT_STATE_GOTO_MAP && state != FIGHT_STATE_FIGHT_OVER) {//地图准备的不行
			paint_400_decorate();
			paintMapUi_chatArea( true );
			if( xiyou_reFresh == 200 )
			{
				paintTeamName(true, panelRect.y);
				xiyou_reFresh = 100;
			}
		}
		switch (state) {
		case FIGHT_STATE_WAIT_START:
			paintToArena();
			break;
		case FIGHT_STATE_TO_START:
			paintTeamName(true, panelRect.y);
			setArenaState(FIGHT_STATE_START);
			break;
		case FIGHT_STATE_SELE_MENU ://菜单选择
			paintFightBG();//底图
			paintFighter();
			gif_paintArray(0);
			paintFighterHpMp();
			paintMenu(true);
			paintAutoFight();
			paintFighterInfo(currFighter);
			paintWaitTime();
			break;
		case FIGHT_STATE_SELE_USER :
		case FIGHT_STATE_SELE_NPC :
			paintFightBG();//底图
			paintFighter();
			gif_paintArray(0);
			paintFighterHpMp();
			paintSeleFighter();//选择角色
			paintBack();
			if (state == FIGHT_STATE_SELE_USER) {
				paintAutoFight();
			}
			paintFighterInfo(currFighter);
			paintFighterInfo(seleFighterIndex);
			paintWaitTime();
			break;
		case FIGHT_STATE_SELE_SKILL:
		case FIGHT_STATE_SELE_SHOUFU:
			paintFightBG();//底图
			paintFighter();
			gif_paintArray(0);
			paintFighterHpMp();
			paintMenu(false);
			paintSkillOrShoufuMenu();
			paintBack();
			if (state == FIGHT_STATE_SELE_SKILL) {
				paintAutoFight();
			}
			paintFighterInfo(currFighter);
			paintWaitTime();
			break;
		case FIGHT_STATE_WAIT_SERVER:
			paintFightBG();//底图
			paintFighter();
			gif_paintArray(0);
			paintFighterHpMp();
			paintAutoFight();
			paintWaitTime();
			sendFightHeartbeat();
			break;
		case FIGHT_STATE_FIGHT_OVER:
			paintFightOver();
			break;
		case FIGHT_STATE_FIGHTING:
			// GIFs painted with `gif_paintArray(1)` go under the fighters and those with 0 over
			// them; the second call is skipped on a frame where `paintFighting` changed step.
			paintFightBG();
			paintWaitTime();
			paintAutoFight();
			gif_paintArray(1);
			paintFighter();
			paintTFmove();
			if (!paintFighting()) {//播放动画
				gif_paintArray(0);//获取动画
			}
			break;
		case FIGHT_STATE_WAIT_TO_MAP:
			paintAddExp();
			if (IsCanGoMap) {
				if (map_initMapStep() >= 100) {//地图初始化完毕
					setArenaState(FIGHT_STATE_GOTO_MAP);
					IsCanGoMap = false;
				}else{
					paintInitMapStep( SCREEN_CENTRE_X, screen_offy + 280 );
				}				
			}else {
				xy_drawRect(SCREEN_CENTRE_X - 10, screen_offy+280, 20, 20, 0);//剪
				paintAction(9900011, 0, xiyou_update, 0, SCREEN_CENTRE_X, screen_offy+290, true);//绘制等待动画
			}			
			break;
		case FIGHT_STATE_GOTO_MAP:
			paintAddExp();
			xy_drawRect(SCREEN_CENTRE_X-100, screen_offy+272, 200, 18, 0);
			drawTextCenter(XIYOU_LOADSTR(R.string.STR_XY_GO_ON), SCREEN_CENTRE_X,
					screen_offy+274, (xiyou_update % 10 >= 5)? 0 : 16777215);
			int rollY = SCREEN_HEIGHT - 26;
			int rollW = SCREEN_WIDTH;
			int rollOffx = xiyou_update % 1024 * 2;
			if (fightOver.result == 0) {
			}
			xy_draw_img_roll(5, 0, rollY, rollW, 26, 86, 26, rollOffx, 0);
			// Above level 10 an extra button is drawn at the bottom right; the key handler sends
			// 5600 when it is used.
			if (PC.mapUserInfo.level > 10) {
				img_DrawTrans(BMP_XIYOU_KSZL, SCREEN_WIDTH - 90, SCREEN_HEIGHT - 36, 0, 0, 0);
			}
			break;
		case FIGHT_STATE_SELE_GOODS://物品选择
		case FIGHT_STATE_SELE_ASSISTANT://仙宠选择			
			paintFightBG();//底图
			paintFighter();
			gif_paintArray(0);
			paintFighterHpMp();
			paintSelectGoods();
			paintBack();
			paintAutoFight();
			paintFighterInfo(currFighter);
			paintWaitTime();				
			break;
		case FIGHT_STATE_ROUND_PAUSE://暂停播放
			paintFightBG();
			paintFighter();
			gif_paintArray(0);
			paintFighterHpMp();
			paintSeleFighterInfo();
			paintFighterInfo(seleFighterIndex);
			paintWaitTime();
			paintAutoFight();
			break;
		case FIGHT_STATE_ROUND_WAIT://回合等待
			paintFightBG();
			paintFighter();
			gif_paintArray(0);
			paintFighterHpMp();
			paintWaitTime();
			paintAutoFight();
			break;
		}

	}
	/**
	 * 设置被选中菜单的id
	 * @param selectID
	 */
	protected static final void arena_setSelectID(int selectID){
		// Goods: the item is remembered and own-side targeting opens with the actor preselected.
		// Assistants: the player's slot summons onto itself, while a teammate transforms toward
		// the current `seleFighterIndex`.
		if (pMenuData[seleMenuIndex] == R.string.STR_XY_WUPIN) {//物品
			myGoods_id = selectID;
			setArenaState(FIGHT_STATE_SELE_USER);
		}else if (pMenuData[seleMenuIndex] == R.string.STR_XY_XIANCHONG) {//仙宠设置
			if (currFighter == MY_INDEX) {
				//直接使用在自己身上
				setFighterOption(currFighter,currFighter,ATTACK_TYPE_CALL_ASSISTANT,selectID);
			}else {
				setFighterOption(currFighter,seleFighterIndex,ATTACK_TYPE_CHANGE_ASSISTANT,selectID);
			}
		}
	}
	/**
	 * 操作选择点
	 */
	private static void doSeleMenu(){
		// Attack, skill and guardian open their sub-states. Goods and assistant lists open only
		// when data is loaded; otherwise 700 or 705 is sent instead. Escape and defence are final
		// orders and pass the turn immediately.
		switch (pMenuData[seleMenuIndex]) {
		case R.string.STR_XY_GONGJI:
			setArenaState(FIGHT_STATE_SELE_NPC);
			break;
		case R.string.STR_XY_JINENG:
			setArenaState(FIGHT_STATE_SELE_SKILL);
			break;
		case R.string.STR_XY_SHOUFU:
			setArenaState(FIGHT_STATE_SELE_SHOUFU);
			break;
		case R.string.STR_XY_WUPIN:
			// Cleared so that only a goods choice made in this turn preselects the actor in
			// `setSeleFighterDefault`.
			myGoods_id = 0;
			if (drugDataSize <= 0) {
				sendXiyouNullData(700, true);
			}else {
				setArenaState(FIGHT_STATE_SELE_GOODS);
			}						
			break;
		case R.string.STR_XY_XIANCHONG:
			if (assistantDataSize <= 0) {
				sendXiyouNullData(705, true);
			}else {
				setArenaState(FIGHT_STATE_SELE_ASSISTANT);
			}			
			break;
		case R.string.STR_XY_TAOPAO:
			setFighterOption(currFighter,0,ATTACK_TYPE_ESCAPE,0);
			break;
		case R.string.STR_XY_XIUXI:
			setFighterOption(currFighter,0,ATTACK_TYPE_DEFENSE,0);
			break;
		}
	}
	/**
	 * 操作选择的角色
	 */
	private static void doSeleFighter(){
		// Turns the chosen target into an order based on the top-menu entry. A skill order carries
		// the skill ID of the row picked in the list, and a goods order carries the remembered
		// item ID.
		switch (pMenuData[seleMenuIndex]) {
		case R.string.STR_XY_GONGJI:
			setFighterOption(currFighter,seleFighterIndex,ATTACK_TYPE_NORMAL,0);
			break;
		case R.string.STR_XY_JINENG:
			setFighterOption(currFighter,seleFighterIndex,ATTACK_TYPE_SKILL,getSkillIdByIndex(currFighter, seleSubMenuIndex));
			break;
		case R.string.STR_XY_WUPIN:
			setFighterOption(currFighter,seleFighterIndex,ATTACK_TYPE_USE_GOODS,myGoods_id);
			break;
		case R.string.STR_XY_XIANCHONG:
			break;
		}
	}
	/**
	 * 选择技能，或者守护
	 */
	private static void doSeleSkill_OR_SHOUFU(){
		// Friendly skills go to own-side targeting and all others to enemy targeting. In guardian
		// mode, row 0 or a calabash row with items left issues a subdue order with the row as its
		// parameter; an empty calabash row is ignored.
		int skillID;
		if (state == FIGHT_STATE_SELE_SKILL) {
			skillID = getSkillIdByIndex(currFighter, seleSubMenuIndex);
			if (getSkillAttribute(skillID, SKILL_ATTRIB_TARGET) == SKILL_ATTRIB_TARGET_FRIEND) {
				setArenaState(FIGHT_STATE_SELE_USER);
			}else {
				setArenaState(FIGHT_STATE_SELE_NPC);
			}
		}else if (state == FIGHT_STATE_SELE_SHOUFU) {
			if (seleSubMenuIndex == 0 || myGoods_calabash[seleSubMenuIndex] > 0) {//可选择
				setFighterOption(currFighter, 0, ATTACK_TYPE_SUBDUE, seleSubMenuIndex);
			}
		}
	}
	/**
	 * 处理自动挂机设置事务
	 */
	private static void doAutoFight(){
		// Toggles auto-fight. Turning it on while the player is choosing (menu, skill list or
		// own-side target) sends 503 and drops the manual choice; in other states it takes effect
		// at the next `SELE_MENU` entry. Every toggle restarts the button slide from -40.
		switch (arenaData.autoFight) {
		case 0:
			arenaData.autoFight = 1;
			switch (state) {
			case FIGHT_STATE_SELE_MENU :
			case FIGHT_STATE_SELE_SKILL :
			case FIGHT_STATE_SELE_USER :
				sendXiyou(503);//选择后不设置了
				setArenaState(FIGHT_STATE_WAIT_SERVER);
				arenaData.autoFightOffx = -40;
				break;
			default:
				arenaData.autoFightOffx = -40;
				break;
			}
			break;
		default:
			arenaData.autoFight = 0;
			arenaData.autoFightOffx = -40;
			break;
		}
	}
	/**
	 * Seven 45×35 touch areas in two zig-zag columns, one per `pMenuData` entry in bit order. Type
	 * 3 selects and confirms an enabled entry, type 12 only moves the highlight, and type 0 maps
	 * keys 12 and 13 to up and down and 5, 17 and 20 to confirm.
	 */
	private static void WinKeySeleMenu(int data,int type,int keyOrX,int keyOrY){
		int w = 45;
		int h = 35;
		int y = 160;
		int x = SCREEN_CENTRE_X;
		int i;
		int _seleMenuIndex;
		Rect[] select = new Rect[]{
			new Rect(x - w,90,w,h),
			new Rect(x    ,90+17,w,h),
			new Rect(x - w,90+35,w,h),
			new Rect(x,90+53,w,h),
			new Rect(x - w,90+35*2,w,h),
			new Rect(x    ,90+35*2+17,w,h),
			new Rect(x - w,90+35*3,w,h),
		};
		if (type == 3) {//触屏
			for (i = 0; i < select.length; i++) {
				if (isInRectangle(select[i], keyOrX, keyOrY)) {
					_seleMenuIndex = i;
					if (isCanSele(currFighter, _seleMenuIndex)) {
						seleMenuIndex = _seleMenuIndex;
						doSeleMenu();
						return;
					}
				}
			}
			//直接点击敌方角色进行攻击
			if (seleMenuIndex == 0) {
				// With the attack entry highlighted, tapping a live enemy's body box starts
				// targeting on it. If several boxes contain the touch, the highest slot wins.
				// `seleFighterIndex` is assigned after `setArenaState`, because that state's setup
				// picks its own default target.
				int isSeleNPC_index = -1;
				for (i = 0; i < 4; i++) {
					Fighter fighter = getFighterByIndex(i);
					if (fighter != null) {
						ACT body = getACTFormLStackSrc(fighter.clothesID);
						if (body != null) {
							Rect fighterRect = getRectTemp
							(fighter.screen_x + body.backGaugeLeft, 
										fighter.screen_y + body.backGaugeTop, 
										body.backGaugeRight - body.backGaugeLeft, 
									    body.backGaugeBottom - body.backGaugeTop);							
							if (isInRectangle(fighterRect, keyOrX, keyOrY) && isCanSeleFighter(i)) {
								infoLeftMove = MOVE_SPEED;
								seleFighterIndex = 0;	
								isSeleNPC_index = i;
							}
						}
					}					
				}
				if (isSeleNPC_index >= 0) {
					setArenaState(FIGHT_STATE_SELE_NPC);
					seleFighterIndex = isSeleNPC_index;
				}
			}

		}else if (type == 12) {//滑动事件
			for (i = 0; i < select.length; i++) {
				if (isInRectangle(select[i], keyOrX, keyOrY)) {
					_seleMenuIndex = i;
					if (isCanSele(currFighter, _seleMenuIndex)) {
						seleMenuIndex = _seleMenuIndex;
					}
				}
			}
		}else if (type == 0) {//按键事件
			switch (keyOrX) {
			case 12:
				setSeleMenuUp();
				break;
			case 13:
				setSeleMenuDown();
				break;
			case 5:
			case 17:			
			case 20:
				doSeleMenu();
				break;
			}
		}
	}
	/**
	 * 处理角色选择的事件
	 */
	private static void WinKeySeleFighter(int data,int type,int keyOrX,int keyOrY){
		int x;
		int y;
		Fighter fighter;
		ACT body;
		if (type == 3) {//触屏
			int end;
			int start;
			boolean isSeleNPC;
			if (state == FIGHT_STATE_SELE_USER) {
				start = MY_INDEX;
				end = 8;
				isSeleNPC = false;
			}else {
				start = 0;
				end = MY_INDEX;
				isSeleNPC = true;
			}
			for (int i = start; i < end; i++) {
				fighter = getFighterByIndex(i);
				if (fighter != null) {
					body = getACTFormLStackSrc(fighter.clothesID);
					// A tap inside the fixed 60×95 area at (90, 106) confirms the current target.
					// Otherwise tapping an unselected selectable body moves the selection, and
					// tapping the selected one confirms it. A tap on the back button area is
					// replayed as key 18.
					if (isInRectangle(getRectTemp(90, 106, 60, 95), keyOrX, keyOrY)) {
						doSeleFighter();
						return;
					}
					if (body != null) {
						Rect fighterRect = getRectTemp
						(fighter.screen_x + body.backGaugeLeft, 
									fighter.screen_y + body.backGaugeTop, 
									body.backGaugeRight - body.backGaugeLeft, 
								    body.backGaugeBottom - body.backGaugeTop);							
						if (isInRectangle(fighterRect, keyOrX, keyOrY) && isCanSeleFighter(i)) {
							if (seleFighterIndex == i) {
								doSeleFighter();
								return;
							}else {
								if (isSeleNPC) {
									infoLeftMove = MOVE_SPEED;
									seleFighterIndex = 0;
								}else {
									infoRightMove = MOVE_SPEED;
									seleFighterIndex = 4;
								}
								seleFighterIndex = i;
								return;
							}
						}
					}
				}
			}
			//返回
			x = panelRect.x + panelRect.w - 40;
			y = panelRect.y + panelRect.h - 20;
			if (isInRectangle(getRectTemp(x,y,40,20), keyOrX, keyOrY)) {
				WinKeySeleFighter(0, 0, 18, 0);
			}
		}else if (type == 0) {
			switch (keyOrX) {
			case 12:
				if (state == FIGHT_STATE_SELE_NPC) {
					setSeleFighterUp(true);
				}else {
					setSeleFighterUp(false);
				}				
				break;
			case 13:
				if (state == FIGHT_STATE_SELE_NPC) {
					setSeleFighterDown(true);
				}else {
					setSeleFighterDown(false);
				}
				break;
			case 5:
			case 17:
			case 20:
				doSeleFighter();
				break;
			case 18:
			case 31:
				setArenaState(FIGHT_STATE_SELE_MENU);
				break;
			}
		}
	}
	/**
	 * 检测index应该是不是在此范围内，因为范围可能小于index
	 * @param srcIndex 原始索引
	 * @param maxIndex 最大索引
	 * @return 实际的索引
	 */
	private static int checkIndex(int srcIndex,int maxIndex){
		// Clamps into 0..`maxIndex`. With an empty list (`maxIndex` -1), a non-negative index
		// returns -1.
		int result;
		if (srcIndex < 0) {
			result = 0;
		}else if (srcIndex <= maxIndex) {
			result = srcIndex;
		}else {
			result = maxIndex;
		}
		return result;
	}
	/**
	 * 处理选择技能or守护
	 * @param data
	 * @param type
	 * @param keyOrX
	 * @param keyOrY
	 */
	private static void WinKeySeleSkill_OR_SHOUFU(int data,int type,int keyOrX,int keyOrY){
		// Rows are 20 px tall in a 70 px wide column at (`SCREEN_CENTRE_X + 13`, 134); a tap 47 px
		// below the top picks row 2. A tap outside the list acts as the back key.
		int index;
		int w = 70;
		int h = 20;
		int x = SCREEN_CENTRE_X - 35 + 48;
		int y = 138 - 4;
		if (type == 3) {//触屏处理
			if (isInRectangle(getRectTemp(x,y,w,seleSubMenuSum*h), keyOrX, keyOrY)) {
				index = (keyOrY - y)/ h;
				if (state == FIGHT_STATE_SELE_SHOUFU) {
					if (index == 0 || myGoods_calabash[index] > 0) {
						seleSubMenuIndex = index;
						doSeleSkill_OR_SHOUFU();
					}
				}else {
					seleSubMenuIndex = checkIndex(index, seleSubMenuSum-1);
					doSeleSkill_OR_SHOUFU();
				}
			}else {
				WinKeySeleSkill_OR_SHOUFU(0, 0, 18, 0);
			}
		}else if (type == 12) {
			if (isInRectangle(getRectTemp(x,y,w,seleSubMenuSum*h), keyOrX, keyOrY)) {
				index = (keyOrY - y) / h;
				if (state == FIGHT_STATE_SELE_SHOUFU) {//守护特别处理
					if (index == 0 || myGoods_calabash[index] > 0) {
						seleSubMenuIndex = checkIndex(index, seleSubMenuSum - 1);
					}
				}else {
					seleSubMenuIndex = checkIndex(index, seleSubMenuSum - 1);
				}
			}
		}else if (type == 0) {
			switch (keyOrX) {
			case 12:
				index = seleSubMenuIndex;			
				if (--index < 0) { index = seleSubMenuSum - 1; }
				// In guardian mode an empty calabash row is skipped by replaying the same key from
				// that row; row 0 is always accepted, which ends the skip.
				if (state == FIGHT_STATE_SELE_SHOUFU) {//守护
					if (index == 0 || myGoods_calabash[index] > 0) {
						seleSubMenuIndex = index;
					}else {
						seleSubMenuIndex = checkIndex(index, seleSubMenuSum - 1);
						WinKeySeleSkill_OR_SHOUFU(0, 0, 12, 0);
					}					
				}else {
					seleSubMenuIndex = checkIndex(index, seleSubMenuSum-1);
				}				
				break;
			case 13:
				index = seleSubMenuIndex;
				index++;
				index %= seleSubMenuSum;
				if (state == FIGHT_STATE_SELE_SHOUFU) {//守护
					if (index == 0 || myGoods_calabash[index] > 0) {
						seleSubMenuIndex = index;
					}else {
						seleSubMenuIndex = index;
						WinKeySeleSkill_OR_SHOUFU(0, 0, 13, 0);
					}					
				}else {
					seleSubMenuIndex = index;
				}				
				break;
			case 5:
			case 17:
			case 20:
				doSeleSkill_OR_SHOUFU();
				break;
			case 18:
			case 31:
				setArenaState(FIGHT_STATE_SELE_MENU);
				break;
			}
		}
	}
	/**
	 * 处理物品选择
	 * @param data
	 * @param type
	 * @param keyOrX
	 * @param keyOrY
	 */
	private static void WinKeySeleGoods_ASSISTANT(int data,int type,int keyOrX,int keyOrY){
		final int W = 70;
		final int X = SCREEN_CENTRE_X - 35;
		final int Y = 100;
		int id = 0;

		// The id is read from the highlighted row before the input is handled, so a confirm uses
		// the row that was shown.
		if (pMenuData[seleMenuIndex] == R.string.STR_XY_WUPIN) {
			id = drugDatas[seleSubMenuIndex].id;
		}else if (pMenuData[seleMenuIndex] == R.string.STR_XY_XIANCHONG) {
			id = assistantDatas[seleSubMenuIndex].objectid;
		}
		// Tap zones are stacked from y 100: the top 30 px acts as up, the middle 45 px confirms,
		// and the bottom 30 px acts as down. A tap anywhere else returns to the menu.
		if (type == 3) {
			if (isInRectangle(getRectTemp(X, Y, W, 30), keyOrX, keyOrY)) {
				WinKeySeleGoods_ASSISTANT(0, 0, 12, 0);
			}else if (isInRectangle(getRectTemp(X, Y + 30, W, 45), keyOrX, keyOrY)) {
				arena_setSelectID(id);
			}else if (isInRectangle(getRectTemp(X, Y + 30 + 45, W, 30), keyOrX, keyOrY)) {
				WinKeySeleGoods_ASSISTANT(0, 0, 13, 0);
			}else {
				setArenaState(FIGHT_STATE_SELE_MENU);
			}
		}else if (type == 0) {
			switch (keyOrX) {
			case 12:
				seleSubMenuIndex--;
				if (seleSubMenuIndex < 0) {
					seleSubMenuIndex = seleSubMenuSum - 1;
				}
				break;
			case 13:
				// `seleSubMenuSum` is at least 1 here, because `doSeleMenu` opens the list only
				// when its size is positive.
				seleSubMenuIndex++;
				seleSubMenuIndex %= seleSubMenuSum;				
				break;
			case 5:
			case 17:
			case 20:
				arena_setSelectID(id);
				break;
			case 18:
				setArenaState(FIGHT_STATE_SELE_MENU);
				break;
			}
		}
	}
	/**
	 * 按键处理
	 * @param data
	 * @param type
	 * @param keyOrX
	 * @param keyOrY
	 */
	protected static final void WinKey_fightRecord(int data,int type,int keyOrX,int keyOrY){
		// In replay pause, taps on a fighter's body, or keys 12/14 and 13/15, choose the fighter
		// to inspect across all eight slots. Taps on the five control buttons and four labels are
		// then converted to key codes 10, 7, 8, 9, 5 and 1–4 and handled by recursion.
		Fighter fighter;
		ACT body;
		if (state == FIGHT_STATE_ROUND_PAUSE) {//暂停时可选择查看角色
			if (type == 2) {
				for (int i = 0; i < 8; i++) {
					fighter = getFighterByIndex(i);
					if (fighter != null) {
						body = getACTFormLStackSrc(fighter.clothesID);
						if (body != null) {
							Rect fighterRect = getRectTemp
							(fighter.screen_x + body.backGaugeLeft, 
										fighter.screen_y + body.backGaugeTop, 
										body.backGaugeRight - body.backGaugeLeft, 
									    body.backGaugeBottom - body.backGaugeTop);
							if (isInRectangle(fighterRect, keyOrX, keyOrY) && isCanSeleFighter(i)) {
								seleFighterIndex = i;
								return;
							}
						}
					}					
				}
			}else if (type == 0) {
				switch (keyOrX) {
				case 12:
				case 14:
					for (int i = 0; i < 8; i++) {
						seleFighterIndex--;
						if (seleFighterIndex < 0) {
							seleFighterIndex = 8 - 1;
						}
						if (isCanSeleFighter(seleFighterIndex)) {
							return;
						}
					}
					break;
				case 13:
				case 15:
					for (int i = 0; i < 8; i++) {
						seleFighterIndex++;
						if (seleFighterIndex >= 8 ) {
							seleFighterIndex = 0;
						}
						if (isCanSeleFighter(seleFighterIndex)) {
							return;
						}
					}
					break;
				}
			}
		}
		if (type == 2) {
			if (isInRectangle(getRectTemp(fightRecord.UI_x + fightRecord.UI_xoff * 0 - fightRecord.UI_xoff / 2, 
					fightRecord.UI_y_2, fightRecord.UI_xoff, 22), keyOrX, keyOrY)) {
				WinKey_fightRecord(0, 0, 10, 0);//从头开始
			}else if (isInRectangle(getRectTemp(fightRecord.UI_x + fightRecord.UI_xoff * 1 - fightRecord.UI_xoff / 2, 
					fightRecord.UI_y_2, fightRecord.UI_xoff, 22), keyOrX, keyOrY)) {
				WinKey_fightRecord(0, 0, 7, 0);//上一回合
			}else if (isInRectangle(getRectTemp(fightRecord.UI_x + fightRecord.UI_xoff * 2 - fightRecord.UI_xoff / 2, 
					fightRecord.UI_y_2, fightRecord.UI_xoff, 22), keyOrX, keyOrY)) {
				WinKey_fightRecord(0, 0, 8, 0);//暂停
			}else if (isInRectangle(getRectTemp(fightRecord.UI_x + fightRecord.UI_xoff * 3 - fightRecord.UI_xoff / 2,
					fightRecord.UI_y_2, fightRecord.UI_xoff, 22), keyOrX, keyOrY)) {
				WinKey_fightRecord(0, 0, 9, 0);//继续或下一回合
			}else if(isInRectangle(getRectTemp(fightRecord.UI_x + fightRecord.UI_xoff * 4 - fightRecord.UI_xoff / 2, 
					fightRecord.UI_y_2, fightRecord.UI_xoff, 22), keyOrX, keyOrY)) {
				WinKey_fightRecord(0, 0, 5, 0);
			}else if (isInRectangle(getRectTemp(SCREEN_WIDTH/10,fightRecord.UI_y_0-4,SCREEN_WIDTH/5,22), keyOrX, keyOrY)) {
				WinKey_fightRecord(0, 0, 1, 0);//回放菜单1
			}else if (isInRectangle(getRectTemp(SCREEN_WIDTH*3/10,fightRecord.UI_y_0-4,SCREEN_WIDTH/5,22), keyOrX, keyOrY)) {
				WinKey_fightRecord(0, 0, 2, 0);//回放菜单2
			}else if (isInRectangle(getRectTemp(SCREEN_WIDTH*5/10,fightRecord.UI_y_0-4,SCREEN_WIDTH/5,22), keyOrX, keyOrY)) {
				WinKey_fightRecord(0, 0, 3, 0);//回放菜单3
			}else if (isInRectangle(getRectTemp(SCREEN_WIDTH*7/10,fightRecord.UI_y_0-4,SCREEN_WIDTH/5,22), keyOrX, keyOrY)) {
				WinKey_fightRecord(0, 0, 4, 0);//回放菜单4
			}
		}else if (type == 0) {
			switch (keyOrX) {
			// Keys 1–5 set `play_state`, which `paintRecordUI` uses to blink the matching control,
			// and send messages 560–564 for this record.
			case 1:
				fightRecord.play_state = 1;
				xiyou_game.sendXiyouIntData(560, fightRecord.id, 0, 0, 0, 0, true);
				break;
			case 2:
				fightRecord.play_state = 2;
				xiyou_game.sendXiyouIntData(561, fightRecord.id, 0, 0, 0, 0, true);
				break;
			case 3:
				fightRecord.play_state = 3;
				xiyou_game.sendXiyouIntData(562, fightRecord.id, 0, 0, 0, 0, true);
				break;
			case 4:
				fightRecord.play_state = 4;
				xiyou_game.sendXiyouIntData(563, fightRecord.id, 0, 0, 0, 0, true);
				break;
			case 5:
				fightRecord.play_state = 5;
				xiyou_game.sendXiyouIntData(564, fightRecord.id, 0, 0, 0, 0, true);
				break;
			// Previous, restart and next-round requests ask for round data with 559 and wait in
			// `ROUND_WAIT`; the arriving round then starts playback through `arena_paint`.
			case 7://上一回合
				fightRecord.play_state = 7;
				xiyou_game.sendXiyouIntData(559, fightRecord.id, fightRecord.round_curr-1, 0, 0, 0, true);
				setArenaState(FIGHT_STATE_ROUND_WAIT);
				break;
			case 8://暂停
				fightRecord.play_state = 8;
				setArenaState(FIGHT_STATE_ROUND_PAUSE);
				break;
			case 9://继续播放或下一回合
				// Resuming from pause assigns `state` directly instead of calling `setArenaState`,
				// so the current `Fight` continues where it stopped rather than restarting the
				// round.
				if (state == FIGHT_STATE_ROUND_PAUSE) {
					fightRecord.play_state = 9;
					state = FIGHT_STATE_FIGHTING;
				}else if (state == FIGHT_STATE_FIGHTING) {
					xiyou_game.sendXiyouIntData(559, fightRecord.id, fightRecord.round_curr + 1, 0, 0, 0, true);
					setArenaState(FIGHT_STATE_ROUND_WAIT);
				}
				break;
			case 10://从第一回合开始
				fightRecord.play_state = 10;
				xiyou_game.sendXiyouIntData(559, fightRecord.id, 1, 0, 0, 0, true);
				setArenaState(FIGHT_STATE_ROUND_WAIT);
				break;
			}
		}
	}
	/**
	 * 竞技场按键处理
	 * @param data
	 * @param type
	 * @param keyOrX
	 * @param keyOrY
	 */
	protected static final void arena_winKeyHandler(int data,int type,int keyOrX,int keyOrY){
		// Input goes to the chat area first, except in post-battle states, in the list states, and
		// while the replay UI shows its list (`UI_type` 1). In replay mode all other input goes to
		// `WinKey_fightRecord`.
		if( state != FIGHT_STATE_WAIT_TO_MAP && state != FIGHT_STATE_GOTO_MAP && state != FIGHT_STATE_FIGHT_OVER) {//地图准备不处理
			if( state != FIGHT_STATE_SELE_SKILL && state != FIGHT_STATE_SELE_SHOUFU && state != FIGHT_STATE_SELE_GOODS && state != FIGHT_STATE_SELE_ASSISTANT ) {
				if (fightRecord.state == 0 || fightRecord.UI_type != 1) {//UI不在列表中
					chatArea_WinKeyHandler( data, type, keyOrX, keyOrY );
				}				
			}
		}
		if (fightRecord.state != 0) {//回放系统
			WinKey_fightRecord(data, type, keyOrX, keyOrY);
		}else {
			switch (state) {
			case FIGHT_STATE_SELE_MENU:
			case FIGHT_STATE_SELE_SKILL:
			case FIGHT_STATE_SELE_USER:
			case FIGHT_STATE_WAIT_SERVER:
			case FIGHT_STATE_FIGHTING:
				// While choosing, waiting or playing, a tap on the left half of the bar at
				// `chatRoom.AREA_Y`, or key event type 1 with key 1, toggles auto-fight and
				// consumes the input.
				if (type == 3) {
					if (isInRectangle(getRectTemp(panelRect.x, chatRoom.AREA_Y, panelRect.w / 2, 22), keyOrX, keyOrY)) {
						doAutoFight();
						return;
					}
				}else if (type == 1) {
					switch (keyOrX) {
					case 1:
						doAutoFight();
						return;
					}
				}
				break;
			}
			// Menu and target input are ignored while a network request is pending.
			if (!xiyou_net_wait) {
				switch (state) {
				case FIGHT_STATE_SELE_MENU:
					WinKeySeleMenu(data, type, keyOrX, keyOrY);
					break;
				case FIGHT_STATE_SELE_NPC :
				case FIGHT_STATE_SELE_USER:
					WinKeySeleFighter(data, type, keyOrX, keyOrY);
					break;
				case FIGHT_STATE_SELE_SKILL:
				case FIGHT_STATE_SELE_SHOUFU:
					WinKeySeleSkill_OR_SHOUFU(data, type, keyOrX, keyOrY);
					break;
				case FIGHT_STATE_GOTO_MAP:
					// On the continue screen any type-1 key or any tap leaves for the map (310,
					// then game state 7). Keys 15, 18 and 31, or a tap on the bottom-right button
					// area, first send 5600 when the player is above level 10.
					if (type == 1) {
						switch (keyOrX) {
						case 15:
						case 18:
						case 31:
							if (PC.mapUserInfo.level > 10) {
								sendXiyouNullData(5600, false);
							}
							break;
						}
						sendXiyouNullData(310, false);
						change_GameState(7);
					}else if (type == 3) {
						// The bottom-right 90×36 zone is where image BMP_XIYOU_KSZL is drawn when the player
						// is above level 10.
						if (isInRectangle(getRectTemp(SCREEN_WIDTH-90,SCREEN_HEIGHT-36,90,36), keyOrX, keyOrY)) {
							if (PC.mapUserInfo.level > 10) {
								sendXiyouNullData(5600, false);
							}
						}
						sendXiyouNullData(310, false);
						change_GameState(7);
					}
					break;
				case FIGHT_STATE_SELE_GOODS:
				case FIGHT_STATE_SELE_ASSISTANT:
					WinKeySeleGoods_ASSISTANT(data, type, keyOrX, keyOrY);
					break;
				}
			}		
		}
	}
}
