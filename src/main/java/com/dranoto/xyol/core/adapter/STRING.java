/*
 * Maps UI text keys to Android string resource ids, so code in the core adapter package can refer
 * to text by a constant name while the text stays in the app's string resources. Every field
 * copies the R.string field with the identical name, so its value is a resource id, not the text
 * itself; turning it into characters takes a lookup such as Context.getString or
 * Resources.getString. The interface declares no methods, so it only holds these constants, used
 * either qualified as STRING.NAME or unqualified by implementing STRING.
 */
package com.dranoto.xyol.core.adapter;

import com.dranoto.xyol.android.R;

/**
 * Fields of an interface are implicitly public, static and final, so no modifier is written on any
 * constant below and none can be reassigned. The initializers read the generated R.string class
 * when STRING is initialized.
 */
public interface STRING {

	/**
	 * Each declaration needs a string resource of the same name; deleting or renaming that
	 * resource makes R.string.NAME fail to compile here, and adding a constant without adding the
	 * resource fails the same way.
	 */
	int STR_EXIT = R.string.STR_EXIT;
	/**
	 * These fields count as compile-time constants only if the R.string fields they copy are
	 * final. When they are, callers inline the ids and may use them as switch case labels; when
	 * they are not, such case labels do not compile.
	 */
	int STR_HELP = R.string.STR_HELP;
	int STR_TITLE = R.string.STR_TITLE;
	int STR_LOGIN = R.string.STR_LOGIN;
	int STR_MAIN_MENU = R.string.STR_MAIN_MENU;
	int STR_REGISTER = R.string.STR_REGISTER;
	int STR_PHONE_BINDING = R.string.STR_PHONE_BINDING;
	int STR_BT_EXIT = R.string.STR_BT_EXIT;
	int STR_NULL = R.string.STR_NULL;
	int STR_RANDOM = R.string.STR_RANDOM;
	// 首次连接服务器
	int STR_NET_TEST = R.string.STR_NET_TEST;
	/**
	 * The network and map-download keys sit together under the comment above, but that grouping is
	 * only for reading, since the order of fields in an interface has no effect on their values.
	 */
	int STR_NET_ERROR = R.string.STR_NET_ERROR;
	int STR_NET_TEST_TIMEOUT = R.string.STR_NET_TEST_TIMEOUT;
	int STR_DOWNLOAD_MAP_FAILED = R.string.STR_DOWNLOAD_MAP_FAILED;
	int STR_DOWNLOAD_MAP_AGAIN = R.string.STR_DOWNLOAD_MAP_AGAIN;

	// 短信
	int STR_SMS_FAILURE = R.string.STR_SMS_FAILURE;
	int STR_SMS_SUCCEED = R.string.STR_SMS_SUCCEED;

	//play
	int STR_QUICK_PLAY = R.string.STR_QUICK_PLAY;

	//record
	int STR_RECORD_MENU_1 = R.string.STR_RECORD_MENU_1;
	/**
	 * The STR_RECORD_MENU_ entries run 1 to 4 as four separate fields, not an array; code that
	 * picks one from a counter has to map the counter to the field itself, for example with a
	 * switch or its own int array.
	 */
	int STR_RECORD_MENU_2 = R.string.STR_RECORD_MENU_2;
	int STR_RECORD_MENU_3 = R.string.STR_RECORD_MENU_3;
	int STR_RECORD_MENU_4 = R.string.STR_RECORD_MENU_4;
	int STR_XIYOU_BACKRUNNING = R.string.STR_XIYOU_BACKRUNNING;

	//help
	int STR_VOUCHER_CENTER = R.string.STR_VOUCHER_CENTER;

	//chachong
	int STR_SG_HELP_DEF = R.string.STR_SG_HELP_DEF;

	//登陆
	int STR_XY_ID = R.string.STR_XY_ID;
	int STR_XY_BS = R.string.STR_XY_BS;
	int STR_XY_QD = R.string.STR_XY_QD;
	int STR_XY_MIMA = R.string.STR_XY_MIMA;
	int STR_XY_CDWJ = R.string.STR_XY_CDWJ;
	int STR_XY_LOGIN_MIAOSHU = R.string.STR_XY_LOGIN_MIAOSHU;
	int STR_XY_MIAOSHU = R.string.STR_XY_MIAOSHU;
	int STR_XY_SQZH = R.string.STR_XY_SQZH;
	int STR_XY_ZHANGHAO = R.string.STR_XY_ZHANGHAO;
	int STR_XY_CANCEL = R.string.STR_XY_CANCEL;
	int STR_XY_LOGIN_OK = R.string.STR_XY_LOGIN_OK;
	int STR_XY_NEW_MIMA_MIAOSHU = R.string.STR_XY_NEW_MIMA_MIAOSHU;
	int STR_XY_SRC_MIMA = R.string.STR_XY_SRC_MIMA;
	int STR_XY_NEW_MIMA = R.string.STR_XY_NEW_MIMA;
	int STR_XY_MODIFY_MIMA = R.string.STR_XY_MODIFY_MIMA;
	int STR_XY_ZH_MM_ERR = R.string.STR_XY_ZH_MM_ERR;
	
	//angzhuang
	int STR_XY_NAME_B = R.string.STR_XY_NAME_B;
	
	//主界面
	int STR_XY_ORDERSUCCEED = R.string.STR_XY_ORDERSUCCEED;
	
	//主界面菜单
	int STR_XY_SHOUFU = R.string.STR_XY_SHOUFU;
	int STR_XY_XB = R.string.STR_XY_XB;
	int STR_XY_BSK = R.string.STR_XY_BSK;
	int STR_XY_SC = R.string.STR_XY_SC;
	int STR_XY_CDYG = R.string.STR_XY_CDYG;
	int STR_XY_TJ = R.string.STR_XY_TJ;
	int STR_XY_WDZB = R.string.STR_XY_WDZB;
	int STR_XY_ZB = R.string.STR_XY_ZB;
	int STR_XY_XC = R.string.STR_XY_XC;
	int STR_XY_JRYX = R.string.STR_XY_JRYX;
	int STR_XY_KJXD = R.string.STR_XY_KJXD;
	int STR_XY_SYBQ = R.string.STR_XY_SYBQ;
	int STR_XY_CDNPC = R.string.STR_XY_CDNPC;
	int STR_XY_MORE = R.string.STR_XY_MORE;
	int STR_XY_JS = R.string.STR_XY_JS;
	int STR_XY_JSXZ = R.string.STR_XY_JSXZ;
	int STR_XY_XJJS = R.string.STR_XY_XJJS;
	int STR_XY_XG = R.string.STR_XY_XG;
	int STR_XY_PPFY = R.string.STR_XY_PPFY;
	int STR_XY_SPFY = R.string.STR_XY_SPFY;
	int STR_XY_ZY = R.string.STR_XY_ZY;
	/**
	 * STR_XY_BQ_1 to STR_XY_BQ_39 are 39 separate ids. Nothing in this file makes resource ids
	 * consecutive or ordered by suffix, so computing STR_XY_BQ_1 + 4 to reach STR_XY_BQ_5 is not
	 * backed here; build a table from the named constants instead.
	 */
	int STR_XY_BQ_1 = R.string.STR_XY_BQ_1;
	int STR_XY_BQ_2 = R.string.STR_XY_BQ_2;
	int STR_XY_BQ_3 = R.string.STR_XY_BQ_3;
	int STR_XY_BQ_4 = R.string.STR_XY_BQ_4;
	int STR_XY_BQ_5 = R.string.STR_XY_BQ_5;
	int STR_XY_BQ_6 = R.string.STR_XY_BQ_6;
	int STR_XY_BQ_7 = R.string.STR_XY_BQ_7;
	int STR_XY_BQ_8 = R.string.STR_XY_BQ_8;
	int STR_XY_BQ_9 = R.string.STR_XY_BQ_9;
	int STR_XY_BQ_10 = R.string.STR_XY_BQ_10;
	int STR_XY_BQ_11 = R.string.STR_XY_BQ_11;
	int STR_XY_BQ_12 = R.string.STR_XY_BQ_12;
	int STR_XY_BQ_13 = R.string.STR_XY_BQ_13;
	int STR_XY_BQ_14 = R.string.STR_XY_BQ_14;
	int STR_XY_BQ_15 = R.string.STR_XY_BQ_15;
	int STR_XY_BQ_16 = R.string.STR_XY_BQ_16;
	int STR_XY_BQ_17 = R.string.STR_XY_BQ_17;
	int STR_XY_BQ_18 = R.string.STR_XY_BQ_18;
	int STR_XY_BQ_19 = R.string.STR_XY_BQ_19;
	int STR_XY_BQ_20 = R.string.STR_XY_BQ_20;
	int STR_XY_BQ_21 = R.string.STR_XY_BQ_21;
	int STR_XY_BQ_22 = R.string.STR_XY_BQ_22;
	int STR_XY_BQ_23 = R.string.STR_XY_BQ_23;
	int STR_XY_BQ_24 = R.string.STR_XY_BQ_24;
	int STR_XY_BQ_25 = R.string.STR_XY_BQ_25;
	int STR_XY_BQ_26 = R.string.STR_XY_BQ_26;
	int STR_XY_BQ_27 = R.string.STR_XY_BQ_27;
	int STR_XY_BQ_28 = R.string.STR_XY_BQ_28;
	int STR_XY_BQ_29 = R.string.STR_XY_BQ_29;
	int STR_XY_BQ_30 = R.string.STR_XY_BQ_30;
	int STR_XY_BQ_31 = R.string.STR_XY_BQ_31;
	int STR_XY_BQ_32 = R.string.STR_XY_BQ_32;
	int STR_XY_BQ_33 = R.string.STR_XY_BQ_33;
	int STR_XY_BQ_34 = R.string.STR_XY_BQ_34;
	int STR_XY_BQ_35 = R.string.STR_XY_BQ_35;
	int STR_XY_BQ_36 = R.string.STR_XY_BQ_36;
	int STR_XY_BQ_37 = R.string.STR_XY_BQ_37;
	int STR_XY_BQ_38 = R.string.STR_XY_BQ_38;
	int STR_XY_BQ_39 = R.string.STR_XY_BQ_39;
	int STR_XY_SP = R.string.STR_XY_SP;
	int STR_XY_TAOPAO = R.string.STR_XY_TAOPAO;
	int STR_XY_WP = R.string.STR_XY_WP;
	int STR_XY_WU = R.string.STR_XY_WU;
	int STR_XY_WU2 = R.string.STR_XY_WU2;
	int STR_XY_XZFQ = R.string.STR_XY_XZFQ;
	int STR_XY_SX = R.string.STR_XY_SX;
	int STR_XY_FPSXD = R.string.STR_XY_FPSXD;
	int STR_XY_DLYX_TISHI = R.string.STR_XY_DLYX_TISHI;
	int STR_XY_JDL = R.string.STR_XY_JDL;
	int STR_XY_XIUXI = R.string.STR_XY_XIUXI;
	int STR_XY_DJ = R.string.STR_XY_DJ;
	int STR_XY_DF = R.string.STR_XY_DF;
	int STR_XY_GONGJI = R.string.STR_XY_GONGJI;
	int STR_XY_LVLUP = R.string.STR_XY_LVLUP;
	
	//print
	int STR_XY_GOLD = R.string.STR_XY_GOLD;

	//状态
	int STR_XY_HP = R.string.STR_XY_HP;
	int STR_XY_MP = R.string.STR_XY_MP;
	int STR_XY_RMS_FULL = R.string.STR_XY_RMS_FULL;
	int STR_XY_WFPSXD = R.string.STR_XY_WFPSXD;
	
	//randombox
	int STR_XY_BACK = R.string.STR_XY_BACK;
	int STR_XY_WUPIN = R.string.STR_XY_WUPIN;
	int STR_XY_SHOUFU_SILV = R.string.STR_XY_SHOUFU_SILV;
	int STR_XY_FPSXD_QR = R.string.STR_XY_FPSXD_QR;
	int STR_XY_FZ = R.string.STR_XY_FZ;
	int STR_XY_HP_D = R.string.STR_XY_HP_D;
	int STR_XY_MP_D = R.string.STR_XY_MP_D;
	int STR_XY_SHOUFU_DEF = R.string.STR_XY_SHOUFU_DEF;
	int STR_XY_STAMP = R.string.STR_XY_STAMP;
	int STR_XY_FY = R.string.STR_XY_FY;
	int STR_XY_FJXX = R.string.STR_XY_FJXX;
	//skilllist
	int STR_XY_FIGHT_WAIT = R.string.STR_XY_FIGHT_WAIT;
	int STR_XY_FIGHT_WAIT_OTHER = R.string.STR_XY_FIGHT_WAIT_OTHER;
	int STR_XY_FIGHT_OVER = R.string.STR_XY_FIGHT_OVER;
	int STR_XY_JINENG = R.string.STR_XY_JINENG;
	/**
	 * The STR_XY_SKILL_ series starts at 0 and ends at 17, eighteen fields, while the STR_XY_BQ_
	 * series starts at 1; a zero-based table holding them uses the suffix itself as index for the
	 * first and the suffix minus one for the second, so STR_XY_BQ_39 lands at 38.
	 */
	int STR_XY_SKILL_0 = R.string.STR_XY_SKILL_0;
	int STR_XY_SKILL_1 = R.string.STR_XY_SKILL_1;
	int STR_XY_SKILL_2 = R.string.STR_XY_SKILL_2;
	int STR_XY_SKILL_3 = R.string.STR_XY_SKILL_3;
	int STR_XY_SKILL_4 = R.string.STR_XY_SKILL_4;
	int STR_XY_SKILL_5 = R.string.STR_XY_SKILL_5;
	int STR_XY_SKILL_6 = R.string.STR_XY_SKILL_6;
	int STR_XY_SKILL_7 = R.string.STR_XY_SKILL_7;
	int STR_XY_SKILL_8 = R.string.STR_XY_SKILL_8;
	int STR_XY_SKILL_9 = R.string.STR_XY_SKILL_9;
	int STR_XY_SKILL_10 = R.string.STR_XY_SKILL_10;
	int STR_XY_SKILL_11 = R.string.STR_XY_SKILL_11;
	int STR_XY_SKILL_12 = R.string.STR_XY_SKILL_12;
	int STR_XY_SKILL_13 = R.string.STR_XY_SKILL_13;
	int STR_XY_SKILL_14 = R.string.STR_XY_SKILL_14;
	int STR_XY_SKILL_15 = R.string.STR_XY_SKILL_15;
	int STR_XY_SKILL_16 = R.string.STR_XY_SKILL_16;
	int STR_XY_SKILL_17 = R.string.STR_XY_SKILL_17;
	/**
	 * HP and MP names occur in several pairs: STR_XY_HP and STR_XY_MP, STR_XY_HP_D and
	 * STR_XY_MP_D, these two, and STR_XY_POT_HP and STR_XY_POT_MP. Each points at its own
	 * resource, so editing one text leaves the others unchanged.
	 */
	int STR_XY_HP_UNKNOWN = R.string.STR_XY_HP_UNKNOWN;
	int STR_XY_MP_UNKNOWN = R.string.STR_XY_MP_UNKNOWN;

	int STR_XY_MODIFY = R.string.STR_XY_MODIFY;
	//系统提示
	int STR_XY_SYS_MSG_1 = R.string.STR_XY_SYS_MSG_1;
	int STR_XY_SYS_MSG_2 = R.string.STR_XY_SYS_MSG_2;
	

	//资源更新
	int STR_XY_UPDATE_RES = R.string.STR_XY_UPDATE_RES;
	int STR_XY_UPDATE_RES_CURR_FILE = R.string.STR_XY_UPDATE_RES_CURR_FILE;
	int STR_XY_CHECK_RES = R.string.STR_XY_CHECK_RES;
	int STR_XY_CHECK_RES_FAILED = R.string.STR_XY_CHECK_RES_FAILED;
	
	int STR_XY_TIJIAO = R.string.STR_XY_TIJIAO;
	int STR_XY_XIANCHONG = R.string.STR_XY_XIANCHONG;
	
	//post face
	int STR_XY_CFYX_OK = R.string.STR_XY_CFYX_OK;
	int STR_XY_CFYX_MS = R.string.STR_XY_CFYX_MS;
	
	//signature
	int STR_XY_SIGN_PERCENT = R.string.STR_XY_SIGN_PERCENT;
	
	int STR_XY_MENU_START = R.string.STR_XY_MENU_START;
	int STR_XY_MENU_INFO = R.string.STR_XY_MENU_INFO;
	int STR_XY_MENU_EXIT = R.string.STR_XY_MENU_EXIT;
	
	// earthquake
	int STR_XY_QPFY = R.string.STR_XY_QPFY;
	int STR_XY_FSXX_K = R.string.STR_XY_FSXX_K;
	int STR_XY_RT_J = R.string.STR_XY_RT_J;
	int STR_XY_RT_JG = R.string.STR_XY_RT_JG;
	int STR_XY_RT_SZ = R.string.STR_XY_RT_SZ;
	int STR_XY_RT_SX = R.string.STR_XY_RT_SX;
	int STR_XY_RT_JS = R.string.STR_XY_RT_JS;
	int STR_XY_RT_YM = R.string.STR_XY_RT_YM;
	
	// loginbox mod
	int STR_XY_KEY_NUM_2 = R.string.STR_XY_KEY_NUM_2;
	int STR_XY_SEX_F = R.string.STR_XY_SEX_F;
	int STR_XY_SEX_M = R.string.STR_XY_SEX_M;
	int STR_XY_NR = R.string.STR_XY_NR;
	int STR_XY_AP = R.string.STR_XY_AP;
	int STR_XY_GO_ON  = R.string.STR_XY_GO_ON;

	/**
	 * STR_XY_ARM_0 to STR_XY_ARM_5 are six fields numbered from zero; STR_XY_ARxX beside them is a
	 * separate resource with its own name and not part of that numbered run.
	 */
	int STR_XY_ARM_0 = R.string.STR_XY_ARM_0;
	int STR_XY_ARM_1 = R.string.STR_XY_ARM_1;
	int STR_XY_ARM_2 = R.string.STR_XY_ARM_2;
	int STR_XY_ARM_3 = R.string.STR_XY_ARM_3;
	int STR_XY_ARM_4 = R.string.STR_XY_ARM_4;
	int STR_XY_ARM_5 = R.string.STR_XY_ARM_5;
	int STR_XY_ARxX = R.string.STR_XY_ARxX;

	/**
	 * The STR_XY_ROLE_F fields come in pairs whose last digit is 1 or 2, for leading numbers 1
	 * through 18, giving 36 fields; for example 10 yields STR_XY_ROLE_F101 and STR_XY_ROLE_F102.
	 * Code choosing one from two numbers has to map them to the field itself, since the ids carry
	 * no arithmetic relation to each other.
	 */
	int STR_XY_ROLE_F11 = R.string.STR_XY_ROLE_F11;
	int STR_XY_ROLE_F12 = R.string.STR_XY_ROLE_F12;
	int STR_XY_ROLE_F21 = R.string.STR_XY_ROLE_F21;
	int STR_XY_ROLE_F22 = R.string.STR_XY_ROLE_F22;
	int STR_XY_ROLE_F31 = R.string.STR_XY_ROLE_F31;
	int STR_XY_ROLE_F32 = R.string.STR_XY_ROLE_F32;
	int STR_XY_ROLE_F41 = R.string.STR_XY_ROLE_F41;
	int STR_XY_ROLE_F42 = R.string.STR_XY_ROLE_F42;
	int STR_XY_ROLE_F51 = R.string.STR_XY_ROLE_F51;
	int STR_XY_ROLE_F52 = R.string.STR_XY_ROLE_F52;
	int STR_XY_ROLE_F61 = R.string.STR_XY_ROLE_F61;
	int STR_XY_ROLE_F62 = R.string.STR_XY_ROLE_F62;
	int STR_XY_ROLE_F71 = R.string.STR_XY_ROLE_F71;
	int STR_XY_ROLE_F72 = R.string.STR_XY_ROLE_F72;
	int STR_XY_ROLE_F81 = R.string.STR_XY_ROLE_F81;
	int STR_XY_ROLE_F82 = R.string.STR_XY_ROLE_F82;
	int STR_XY_ROLE_F91 = R.string.STR_XY_ROLE_F91;
	int STR_XY_ROLE_F92 = R.string.STR_XY_ROLE_F92;
	int STR_XY_ROLE_F101 = R.string.STR_XY_ROLE_F101;
	int STR_XY_ROLE_F102 = R.string.STR_XY_ROLE_F102;
	int STR_XY_ROLE_F111 = R.string.STR_XY_ROLE_F111;
	int STR_XY_ROLE_F112 = R.string.STR_XY_ROLE_F112;
	int STR_XY_ROLE_F121 = R.string.STR_XY_ROLE_F121;
	int STR_XY_ROLE_F122 = R.string.STR_XY_ROLE_F122;
	int STR_XY_ROLE_F131 = R.string.STR_XY_ROLE_F131;
	int STR_XY_ROLE_F132 = R.string.STR_XY_ROLE_F132;
	int STR_XY_ROLE_F141 = R.string.STR_XY_ROLE_F141;
	int STR_XY_ROLE_F142 = R.string.STR_XY_ROLE_F142;
	int STR_XY_ROLE_F151 = R.string.STR_XY_ROLE_F151;
	int STR_XY_ROLE_F152 = R.string.STR_XY_ROLE_F152;
	int STR_XY_ROLE_F161 = R.string.STR_XY_ROLE_F161;
	int STR_XY_ROLE_F162 = R.string.STR_XY_ROLE_F162;
	int STR_XY_ROLE_F171 = R.string.STR_XY_ROLE_F171;
	int STR_XY_ROLE_F172 = R.string.STR_XY_ROLE_F172;
	int STR_XY_ROLE_F181 = R.string.STR_XY_ROLE_F181;
	int STR_XY_ROLE_F182 = R.string.STR_XY_ROLE_F182;
	
	int STR_XY_PAGENO = R.string.STR_XY_PAGENO;
	
	/**
	 * These four STR_XY_FIGHT_WAIT_ variants are distinct from STR_XY_FIGHT_WAIT and
	 * STR_XY_FIGHT_WAIT_OTHER declared further up; each points to its own resource, so changing
	 * one wording does not change the others.
	 */
	int STR_XY_FIGHT_WAIT_MY_SELF = R.string.STR_XY_FIGHT_WAIT_MY_SELF;
	int STR_XY_FIGHT_WAIT_OTHER_SHORT = R.string.STR_XY_FIGHT_WAIT_OTHER_SHORT;
	int STR_XY_FIGHT_WAIT_SERVER = R.string.STR_XY_FIGHT_WAIT_SERVER;
	int STR_XY_FIGHT_WAIT_START = R.string.STR_XY_FIGHT_WAIT_START;
	
	/**
	 * STR_XY_OL_0 to STR_XY_OL_3 are four fields numbered from zero, so a zero-based index of 0 to
	 * 3 can select them through a caller's own table.
	 */
	int STR_XY_OL_0 = R.string.STR_XY_OL_0;
	int STR_XY_OL_1 = R.string.STR_XY_OL_1;
	int STR_XY_OL_2 = R.string.STR_XY_OL_2;
	int STR_XY_OL_3 = R.string.STR_XY_OL_3;
	
	//rms safe
	int STR_XY_STAMP_KEY_6 = R.string.STR_XY_STAMP_KEY_6;
	int STR_XY_STAMP_KEY_4 = R.string.STR_XY_STAMP_KEY_4;
	
	//rms upgrade
	int STR_XY_STAMP_DOWNLOAD_INFO = R.string.STR_XY_STAMP_DOWNLOAD_INFO;
	/**
	 * The STR_XY_STAMP_ keys here, STR_XY_STAMP_KEY_6 and STR_XY_STAMP_KEY_4 above, and
	 * STR_XY_STAMP in the earlier group are all separate resources despite the shared prefix.
	 */
	int STR_XY_STAMP_DOWNLOAD = R.string.STR_XY_STAMP_DOWNLOAD;
	int STR_XY_STAMP_YAZ = R.string.STR_XY_STAMP_YAZ;
	int STR_XY_STAMP_DCD = R.string.STR_XY_STAMP_DCD;
	int STR_XY_STAMP_AZ_ON = R.string.STR_XY_STAMP_AZ_ON;
	int STR_XY_STAMP_AZ_OFF = R.string.STR_XY_STAMP_AZ_OFF;
	
	int STR_XY_DOWNLOAD_WAIT = R.string.STR_XY_DOWNLOAD_WAIT;
	int STR_XY_DOWNLOAD_TIME_OUT = R.string.STR_XY_DOWNLOAD_TIME_OUT;
	int STR_XY_DOWNLOAD_NEW_LINK = R.string.STR_XY_DOWNLOAD_NEW_LINK;
	
	//map
	int STR_XY_POT_HP = R.string.STR_XY_POT_HP;
	int STR_XY_POT_MP = R.string.STR_XY_POT_MP;
	int STR_XY_POT_AP = R.string.STR_XY_POT_AP;
	int STR_XY_POT_SP = R.string.STR_XY_POT_SP;
	int STR_XY_POT_HELP_HP = R.string.STR_XY_POT_HELP_HP;
	int STR_XY_POT_HELP_MP = R.string.STR_XY_POT_HELP_MP;
	int STR_XY_POT_HELP_AP = R.string.STR_XY_POT_HELP_AP;
	int STR_XY_POT_HELP_SP = R.string.STR_XY_POT_HELP_SP;
	int STR_XY_POT_HELP1 = R.string.STR_XY_POT_HELP1;
	int STR_XY_POT_HELP2 = R.string.STR_XY_POT_HELP2;	
	
	int STR_XY_MAP_AUTO_ROUTING = R.string.STR_XY_MAP_AUTO_ROUTING;
	int STR_XY_MAP_AUTO_CANCEL = R.string.STR_XY_MAP_AUTO_CANCEL;
	int STR_XY_MAP_AUTO_OK = R.string.STR_XY_MAP_AUTO_OK;
	
	/**
	 * STR_XY_MAP_INIT_INFO_0 to STR_XY_MAP_INIT_INFO_16 are seventeen fields numbered from zero; a
	 * caller that cycles through them with a counter must keep the counter in 0 to 16 and map it
	 * to a field itself, because nothing here makes the ids contiguous.
	 */
	int STR_XY_MAP_INIT_INFO_0 = R.string.STR_XY_MAP_INIT_INFO_0;
	int STR_XY_MAP_INIT_INFO_1 = R.string.STR_XY_MAP_INIT_INFO_1;
	int STR_XY_MAP_INIT_INFO_2 = R.string.STR_XY_MAP_INIT_INFO_2;
	int STR_XY_MAP_INIT_INFO_3 = R.string.STR_XY_MAP_INIT_INFO_3;
	int STR_XY_MAP_INIT_INFO_4 = R.string.STR_XY_MAP_INIT_INFO_4;
	int STR_XY_MAP_INIT_INFO_5 = R.string.STR_XY_MAP_INIT_INFO_5;
	int STR_XY_MAP_INIT_INFO_6 = R.string.STR_XY_MAP_INIT_INFO_6;
	int STR_XY_MAP_INIT_INFO_7 = R.string.STR_XY_MAP_INIT_INFO_7;
	int STR_XY_MAP_INIT_INFO_8 = R.string.STR_XY_MAP_INIT_INFO_8;
	int STR_XY_MAP_INIT_INFO_9 = R.string.STR_XY_MAP_INIT_INFO_9;
	int STR_XY_MAP_INIT_INFO_10 = R.string.STR_XY_MAP_INIT_INFO_10;
	int STR_XY_MAP_INIT_INFO_11 = R.string.STR_XY_MAP_INIT_INFO_11;
	int STR_XY_MAP_INIT_INFO_12 = R.string.STR_XY_MAP_INIT_INFO_12;
	int STR_XY_MAP_INIT_INFO_13 = R.string.STR_XY_MAP_INIT_INFO_13;
	int STR_XY_MAP_INIT_INFO_14 = R.string.STR_XY_MAP_INIT_INFO_14;
	int STR_XY_MAP_INIT_INFO_15 = R.string.STR_XY_MAP_INIT_INFO_15;
	int STR_XY_MAP_INIT_INFO_16 = R.string.STR_XY_MAP_INIT_INFO_16;
	int STR_XY_MAP_TO_ARENA = R.string.STR_XY_MAP_TO_ARENA;

	int STR_XY_ADDED_EXP = R.string.STR_XY_ADDED_EXP;

	int STR_XY_SHOUFU_GOLD = R.string.STR_XY_SHOUFU_GOLD;
	
	int STR_XY_UI_INFO_MSG_1 = R.string.STR_XY_UI_INFO_MSG_1;
	int STR_XY_UI_INFO_MSG_2 = R.string.STR_XY_UI_INFO_MSG_2;
	int STR_XY_UI_INFO_MSG_3 = R.string.STR_XY_UI_INFO_MSG_3;

	/**
	 * The STR_SG_ keys share this interface with the STR_XY_ keys and the unprefixed ones; the
	 * prefix only affects the Java name, and all are resolved the same way through R.string.
	 */
	int STR_SG_CHAT_T1 = R.string.STR_SG_CHAT_T1;
	int STR_SG_CHAT_T2 = R.string.STR_SG_CHAT_T2;
	int STR_SG_CHAT_T3 = R.string.STR_SG_CHAT_T3;
	int STR_SG_CHAT_T4 = R.string.STR_SG_CHAT_T4;
	
	int STR_SG_UL_ZXWJ = R.string.STR_SG_UL_ZXWJ;	
	
	int STR_SG_PAY_BUSY = R.string.STR_SG_PAY_BUSY;
	int STR_SG_DEBUG_MEM = R.string.STR_SG_DEBUG_MEM;

	
	int STR_SG_MAIN_A = R.string.STR_SG_MAIN_A;
	
	/**
	 * A new key can be added anywhere in the body, since field order does not matter, but its
	 * string resource must exist first or this interface stops compiling.
	 */
	int STR_SG_UI_EXIT_DC = R.string.STR_SG_UI_EXIT_DC;
	int STR_SG_UI_EXIT_DJ = R.string.STR_SG_UI_EXIT_DJ;
	int STR_SG_UI_EXIT_SEL = R.string.STR_SG_UI_EXIT_SEL;
	int STR_SG_UI_EXP_SJ = R.string.STR_SG_UI_EXP_SJ;
	int STR_SG_UI_JRYX = R.string.STR_SG_UI_JRYX;

}
