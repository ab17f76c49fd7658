/*
 * Keeps the client's shared static state (screen layout, map and player beans, UI pages and the
 * bookkeeping for network requests) and offers it to subclasses along with a wide set of static
 * helpers. Most helpers pass their arguments unchanged to the xiyou_Manager ability objects
 * (basic, IO, drawing, network) or to xiyou_arena, xiyou_file, xiyou_game, xiyou_GIF, xiyou_GLN,
 * xiyou_map, xiyou_map_ui, xiyou_autoPath and xiyou_tool. The real work done here is screen layout
 * in setPlatformData, placeholder filling, colour packing and blending, and step-wise movement in
 * autoMove. It also handles the send path: sendXiyouData or sendFighterData records the request
 * and starts a timer, isSendTimeout is polled, sendTimeoutCB reacts, and reSendXiyouData replays
 * the request. The layout fields start with 320 by 320 defaults, so anything read before
 * setPlatformData runs sees those defaults.
 */
package com.dranoto.xyol.core.cGame;

import com.dranoto.xyol.android.Game_Canvas;
import com.dranoto.xyol.android.R;
import com.dranoto.xyol.core.ability.moveable;
import com.dranoto.xyol.core.adapter.BMP;
import com.dranoto.xyol.core.adapter.ENUM;
import com.dranoto.xyol.core.adapter.STRING;
import com.dranoto.xyol.core.beans.ArenaData;
import com.dranoto.xyol.core.beans.ChatRoom;
import com.dranoto.xyol.core.beans.DownloadFile;
import com.dranoto.xyol.core.beans.Drug;
import com.dranoto.xyol.core.beans.FightOver;
import com.dranoto.xyol.core.beans.FightRecord;
import com.dranoto.xyol.core.beans.FightRound;
import com.dranoto.xyol.core.beans.Fighter;
import com.dranoto.xyol.core.beans.GIF;
import com.dranoto.xyol.core.beans.GLN_PAGE;
import com.dranoto.xyol.core.beans.MapChangeFlying;
import com.dranoto.xyol.core.beans.Map_Info;
import com.dranoto.xyol.core.beans.Map_User_Info;
import com.dranoto.xyol.core.beans.MsgBox;
import com.dranoto.xyol.core.beans.Npc_Dialog;
import com.dranoto.xyol.core.beans.SendData;
import com.dranoto.xyol.core.beans.Stamp;
import com.dranoto.xyol.core.beans.SuperBean;
import com.dranoto.xyol.core.beans.User_Info;
import com.dranoto.xyol.core.beans.Xy_INFO_Item;
import com.dranoto.xyol.core.beans.Xy_Levelup_Box;
import com.dranoto.xyol.core.beans.Xy_PAGE_ARMING_SET;
import com.dranoto.xyol.core.beans.Xy_PAGE_ATTPOT_INFO;
import com.dranoto.xyol.core.beans.Xy_PAGE_PLAYERINFO;
import com.dranoto.xyol.core.beans.Xy_PAGE_SelArea;
import com.dranoto.xyol.core.beans.Xy_PAGE_SelRole;
import com.dranoto.xyol.core.beans.Xy_PAGE_WorldMap;
import com.dranoto.xyol.core.beans.Xy_Popup;
import com.dranoto.xyol.core.beans.Xy_Qmenu;
import com.dranoto.xyol.core.beans.Xy_UI_Menu;
import com.dranoto.xyol.core.model.ACT;
import com.dranoto.xyol.core.model.ACTSprite;
import com.dranoto.xyol.core.model.GLN_ITEM;
import com.dranoto.xyol.core.model.Map_User_List;
import com.dranoto.xyol.core.model.Rect;
import com.dranoto.xyol.core.model.mr_colourSt;

import java.util.Random;

/**
 * Names such as BMP_XIYOU_BORDER are not declared in this class, and it extends nothing, so they
 * come from the ENUM, STRING and BMP interfaces it implements. Every field and method is static,
 * so all callers share one copy of the state.
 */
public class SuperMethod implements ENUM, STRING,BMP {

	protected static int gameMap_Sub_State;
	protected static boolean helpArrows_state;
	protected static int helpArrows_x;
	protected static int helpArrows_y;
	protected static Map_User_Info[] mapNpcList_npcList;
	protected static int mapNpcList_npcListSize;
	protected static int map_tile_x_count;
	protected static int map_tile_y_count;
	protected static int myAssistant_count;
	/**
	 * Passed as ps1..ps3 by sendXiyouIntData and sendXiyouNullData, and stored into _ps1.._ps3 by
	 * sendFighterData, so integer-only requests carry empty strings rather than null.
	 */
	protected static final String null_String = "";
	/**
	 * While true, sendTimeoutCB still counts the error and restarts the timer but shows no message
	 * box, and xiyou_net_wait stays set.
	 */
	protected static boolean xiyou_isInputing;
	protected static boolean xiyou_isRun;
	protected static int xiyou_levelup_timer;
	/**
	 * True while a waited request is outstanding. sendXiyouData sets it from need_wait,
	 * sendFighterData forces it true, and sendTimeoutCB clears it when it shows a timeout box;
	 * while it is true, sends that do not wait are refused with -1.
	 */
	protected static boolean xiyou_net_wait;
	/**
	 * Set to 200 by changToOldGameState and changToOldGameState_MainPage right after the state
	 * switch.
	 */
	protected static int xiyou_reFresh;
	protected static int xiyou_timer;
	protected static int xiyou_update;
	protected static int xy_GLN_info_item_count;
	protected static int xy_localEditHandle;
	public static int xy_sel_down_index;
	public static int xy_sel_index;
	protected static int xy_sel_main_x;
	protected static int xy_sel_main_y;
	protected static int xy_sel_step;
	protected static int xy_ui_draw_ok_2;
	protected static int xy_user_info_item_count;
	protected static int xy_user_info_page;
	protected static int xy_user_info_page_idx;
	protected static int xy_user_info_page_x;

	public static boolean IS_PAINT_MAP = false;
	/**
	 * setPlatformData sets 3 for a scale above 1 and 0 otherwise; a scale of exactly 1.0 gives 0.
	 */
	public static int MAP_SCALE_STATE = 0;
	/**
	 * setPlatformData sets both this and MAP_SCALE_MAX to the platform scale, so the map starts at
	 * its largest scale.
	 */
	public static float MAP_SCALE = 1.0f;
	protected static float MAP_SCALE_MAX = 1.0f;

	/**
	 * Sent as the fifth value of the login request (act 3) and written over p5 of every act 1198
	 * request.
	 */
	public static int XY_CLN_VER = 100;
	/**
	 * These describe a 320 by 320 screen with centre 160,160; setPlatformData replaces the width,
	 * height and both centres.
	 */
	protected static int SCREEN_WIDTH = 320;
	protected static int SCREEN_CENTRE_X = 160;
	protected static int SCREEN_HEIGHT = 320;
	protected static int SCREEN_CENTRE_Y = 160;
	/**
	 * Height of the map paint window, chosen by setPlatformData from the screen-height band; it
	 * stays 240 when the height is below 300.
	 */
	public static int MAP_WIN_H = 240;
	/**
	 * After setPlatformData this is always MAP_WIN_H + 32. Because the map window starts at y 32,
	 * it is the first row below the map window.
	 */
	protected static int CHAT_AREA_Y = 272;
	/**
	 * Distance of the screen centre from the point 120,160, plus that distance halved (_2) and
	 * quartered (_4) with integer division; see the trace in setPlatformData.
	 */
	protected static int screen_offx = 0;
	protected static int screen_offy = 0;
	protected static int screen_offx_2 = 0;
	protected static int screen_offy_2 = 0;
	protected static int screen_offx_4 = 0;
	protected static int screen_offy_4 = 0;
	protected static int showAreaList = 0;
	protected static Stamp stamp = new Stamp();
	protected static DownloadFile downloadFile = new DownloadFile();
	protected static GLN_PAGE gln_page = new GLN_PAGE();
	protected static ArenaData arenaData = new ArenaData();
	protected static ArenaData arenaDataNew = new ArenaData();
	protected static FightRound fightRound = new FightRound();
	protected static int[] myGoods_calabash = new int[3];
	protected static int myGoods_id = 0;
	protected static FightOver fightOver = new FightOver();
	protected static FightRecord fightRecord = new FightRecord();
	protected static int drugDataSize = 0;
	protected static Drug[] drugDatas = null;
	protected static int assistantDataSize = 0;
	protected static Fighter[] assistantDatas = null;
	/**
	 * setPlatformData rebuilds it as x 0, y 32, full width, height MAP_WIN_H; the full-screen size
	 * given here holds only until then.
	 */
	protected static Rect mapPaintWin = new Rect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
	protected static Map_Info mapInfo = new Map_Info();
	protected static boolean IsCanGoMap = false;
	protected static MapChangeFlying mapChangeFlying = new MapChangeFlying();
	/**
	 * 24 preallocated player beans.
	 */
	protected static User_Info[] mapPcList = User_Info.createBeanArray(24);
	/**
	 * Clip rectangle for xy_drawTextLeft and drawTextRight; setPlatformData resizes it to the real
	 * screen.
	 */
	protected static Rect screenRect = new Rect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
	protected static Rect screenRect2 = new Rect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
	/**
	 * Scratch request shared across the game. sendXiyou(100) writes p1..p3 into it, and sendXiyou
	 * reads p1 for act 702 and p4 for act 208 from whatever the caller left there.
	 */
	protected static SendData sendData = new SendData();
	protected static int notify_type = 0;
	protected static int notify_fuserid = 0;
	/**
	 * Target of a pending map change. With mapChange_type 0, sendXiyou(100) sends three zeros; any
	 * other type sends mapChange_mapID, mapChange_map_x and mapChange_map_y. mapChange_init clears
	 * all five fields.
	 */
	protected static int mapChange_type = 0;
	protected static boolean mapChange_notChangeMap = false;
	protected static int mapChange_map_x = 0;
	protected static int mapChange_map_y = 0;
	protected static int mapChange_mapID = 0;
	/**
	 * sendTimeoutCB tags its boxes with identifying 99 or 101, and act 809 sets type back to 0.
	 */
	protected static MsgBox msgBox = new MsgBox();
	protected static int xiyou_taskActID = 0;
	protected static Map_User_List mapUserList = new Map_User_List();
	/**
	 * The local player; act 208 reads hint, map_x and map_y from its mapUserInfo.
	 */
	protected static User_Info PC = new User_Info();
	/**
	 * Three preallocated beans. myAssistant_init replaces this array with a new one instead of
	 * reusing it.
	 */
	protected static User_Info[] myAssistant_assistant = User_Info.createBeanArray(3);
	protected static int taskbar_xy_help_txt_type = 0;
	protected static boolean taskbar_xy_has_help_txt = false;
	protected static int taskbar_npcId = 0;
	protected static String taskbar_xy_help_text = null;
	protected static boolean taskAutoRouting_isNeedTask = false;
	protected static boolean taskAutoRouting_isDoTask = false;
	protected static boolean taskAutoRouting_isAutoRouting = false;
	protected static boolean taskAutoRouting_isIgnoreNPC = false;
	protected static boolean taskAutoRouting_isNeedDelayRouting = false;
	protected static int taskAutoRouting_npcId = 0;
	protected static ChatRoom chatRoom = new ChatRoom();
	protected static Xy_Popup xyPopup = new Xy_Popup();
	protected static Npc_Dialog npcDialog = new Npc_Dialog();
	protected static Xy_Qmenu xyQmenu = new Xy_Qmenu();
	protected static Xy_UI_Menu ui_menu = new Xy_UI_Menu();
	protected static boolean xy_ui_draw_VER_Detailed_Info = false;
	protected static boolean xy_ui_draw_ok = false;
	protected static int[] xy_sel_main_offy = {16, 56, 56, 90, 130};
	protected static int[] xy_sel_main_offx = {8, 12, 61, 64, 0};
	protected static Xy_INFO_Item[] xy_user_info_item = Xy_INFO_Item.createBeanArray(25);
	protected static Xy_INFO_Item[] xy_GLN_info_item = Xy_INFO_Item.createBeanArray(50);
	/**
	 * Handed to the network layer by sendXiyou(3) just before the login data goes out.
	 */
	protected static String net_SMOD_dst_ID = null;
	/**
	 * Set to 1 by sendXiyouData and sendFighterData when a request goes out, and to 3 by
	 * sendTimeoutCB.
	 */
	protected static int netProcPrase = 0;
	/**
	 * Grows by one for each timeout while waiting. It is compared with ConnectTimes, which is 1,
	 * so the first timeout already reaches the message-box step.
	 */
	protected static int xy_net_error_count = 0;
	/**
	 * In milliseconds; isSendTimeout reports true once this much time has passed since
	 * startSendTimer.
	 */
	protected static int SEND_TIMEOUT = 45000;
	protected static String xy_edit_1 = null;
	protected static String xy_edit_2 = null;
	protected static String more_game_URL = null;
	protected static boolean isExitGame_GoToURL = false;
	protected static Xy_PAGE_ATTPOT_INFO xy_page_attpot_info = null;
	protected static Xy_PAGE_ARMING_SET xy_page_arming_set = null;
	protected static Xy_PAGE_PLAYERINFO xy_page_playerinfo = null;
	protected static Xy_PAGE_WorldMap xy_page_worldmap = null;
	protected static Xy_PAGE_SelRole xy_page_sel_role = null;
	protected static Xy_PAGE_SelArea xy_page_sel_area = null;
	protected static Xy_Levelup_Box xy_levelup_box = null;
	/**
	 * Shared scratch colours for getColorAddColor and getColorPercent. Each call overwrites them,
	 * so a struct that getColorSt returns from these stays valid only until the next such call.
	 */
	protected static mr_colourSt colorStTemp = mr_colourSt.colorStTemp;
	protected static mr_colourSt colorStTemp2 = mr_colourSt.colorStTemp2;
	/**
	 * Returned by getRectTemp and overwritten by its next call; getRect makes a new Rect instead.
	 */
	protected static Rect rectTemp = new Rect();
	protected static Rect rectTemp2 = new Rect();
	/**
	 * Sent as the first value of the login request (act 3).
	 */
	protected static int isFirstLogin = 0;
	protected static int mouse_down_x = 0;
	protected static int mouse_down_y = 0;
	protected static int paint_offx = 0;
	protected static int paint_offy = 0;
	/**
	 * The ids that is_VIP_ACT_ID checks against.
	 */
	private static final int[] vip_act_id = {100, 201, 500, 508, 702};
	/**
	 * Twenty ints: the five values p1..p5 of each of four fighter requests. sendFighterData packs
	 * them, and they are kept so reSendXiyouData can send them again unchanged.
	 */
	protected static int[] cmd = new int[20];
	protected static int SendDataSum = 0;
	/**
	 * The one generator behind random(); setRandomValue reseeds it from the clock.
	 */
	private static Random rand = new Random();

	/**
	 * Derives every layout value from the real screen size and scale. Trace for 480 by 480: 480
	 * falls in the 420..480 band, so MAP_WIN_H is 288 and CHAT_AREA_Y is 320. The centre 240,240
	 * gives screen_offx 120, _2 60, _4 30 and screen_offy 80, _2 40, _4 20, and mapPaintWin
	 * becomes 0,32,480,288.
	 */
	protected static final void setPlatformData(int screenWidth, int screenHeight,
			int cln_ver, float _scale) {
		MAP_SCALE_MAX = _scale;
		MAP_SCALE = MAP_SCALE_MAX;

		XY_CLN_VER = cln_ver;
		SCREEN_WIDTH = screenWidth;
		SCREEN_HEIGHT = screenHeight;
		if (MAP_SCALE > 1) {
			MAP_SCALE_STATE = 3;
		} else {
			MAP_SCALE_STATE = 0;
		}
		// The bands are checked in order: 300..379 gives 208, 380..419 gives 240, 420..480
		// inclusive gives 288, and above 480 gives 336. Heights under 300 match no band and keep
		// the previous MAP_WIN_H.
		if (screenHeight >= 300 && screenHeight < 380) {
			MAP_WIN_H = 52 * 4;
		} else if (screenHeight >= 380 && screenHeight < 420) {
			MAP_WIN_H = 60 * 4;
		} else if (screenHeight >= 420 && screenHeight <= 480) {
			MAP_WIN_H = 72 * 4;
		} else if (screenHeight> 480) {
			MAP_WIN_H = 84 * 4;
		}
		CHAT_AREA_Y = MAP_WIN_H + 32;

		SCREEN_CENTRE_X = screenWidth / 2;
		SCREEN_CENTRE_Y = screenHeight / 2;
		// The offsets can be negative: a 200-wide screen gives screen_offx -20, halved to -10 and
		// quartered to -5.
		screen_offx = SCREEN_CENTRE_X - 120;
		screen_offx_2 = screen_offx / 2;
		screen_offx_4 = screen_offx / 4;
		screen_offy = SCREEN_CENTRE_Y - 160;
		screen_offy_2 = screen_offy / 2;
		screen_offy_4 = screen_offy / 4;
		
		// The map window sits below a 32-pixel strip at the top, which is why CHAT_AREA_Y adds 32
		// to MAP_WIN_H.
		SET_RECT(mapPaintWin, 0, 32, SCREEN_WIDTH, MAP_WIN_H);
		SET_RECT(screenRect, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
		
		// The fight-record anchor is the horizontal centre, but a centre of 120 or less is
		// replaced by 108. UI_len is then UI_ox / 25 + 1, so a centre of 240 gives 10 and a
		// 240-wide screen (centre 120, replaced by 108) gives 5.
		fightRecord.UI_ox = SCREEN_CENTRE_X;
		if (SCREEN_CENTRE_X <= 120) {
			fightRecord.UI_ox = 108;
		}
		fightRecord.UI_len = fightRecord.UI_ox / 25 + 1;
		// Screens 320 high or less put three record rows below the chat area, 18 pixels apart
		// (2.25f * 8 cast to int), with UI_xoff a sixth of the width. A 320-high screen has
		// CHAT_AREA_Y 240, so the rows are at 258, 276 and 294.
		if (SCREEN_HEIGHT <= 320) {
			fightRecord.UI_type = 1;
			fightRecord.UI_xoff = SCREEN_WIDTH
					/ 6;
			fightRecord.UI_x = fightRecord.UI_xoff;
			fightRecord.UI_y_0 = (int) (CHAT_AREA_Y + 2.25f * 8);
			fightRecord.UI_y_1 = (int) (fightRecord.UI_y_0 + 2.25f * 8);
			fightRecord.UI_y_2 = (int) (fightRecord.UI_y_1 + 2.25f * 8);
		} else {
			fightRecord.UI_xoff = fightRecord.UI_ox
					/ 6;
			fightRecord.UI_x = fightRecord.UI_xoff;
			fightRecord.UI_y_0 = CHAT_AREA_Y - 25;
			fightRecord.UI_y_1 = fightRecord.UI_y_0 + 15;
			fightRecord.UI_y_2 = fightRecord.UI_y_1 + 12;
		}
	}

	/**
	 * Clears the pending map-change target; afterwards sendXiyou(100) sends zeros for map, x and
	 * y.
	 */
	protected static void mapChange_init() {
		mapChange_notChangeMap = false;
		mapChange_type = 0;
		mapChange_map_x = 0;
		mapChange_map_y = 0;
		mapChange_mapID = 0;
	}

	/**
	 * Builds a new three-element array, resets each bean through memset and zeroes the count. Code
	 * still holding the old array will not see later changes.
	 */
	protected static void myAssistant_init() {
		myAssistant_count = 0;
		myAssistant_assistant = User_Info.createBeanArray(3);
		memset(myAssistant_assistant);
	}

	/**
	 * Hides the help arrow and moves it back to 0,0.
	 */
	protected static void helpArrows_init() {
		helpArrows_state = false;
		helpArrows_x = 0;
		helpArrows_y = 0;
	}

	/**
	 * Clears the task-bar hint; the text becomes null rather than empty.
	 */
	protected static void taskbar_init() {
		taskbar_xy_help_txt_type = 0;
		taskbar_xy_has_help_txt = false;
		taskbar_npcId = 0;
		taskbar_xy_help_text = null;
	}

	/**
	 * Turns every auto-routing flag off and forgets the target NPC.
	 */
	protected static void taskAutoRouting_init() {
		taskAutoRouting_isNeedTask = false;
		taskAutoRouting_isDoTask = false;
		taskAutoRouting_isAutoRouting = false;
		taskAutoRouting_isIgnoreNPC = false;
		taskAutoRouting_isNeedDelayRouting = false;
		taskAutoRouting_npcId = 0;
	}

	/** Replaces the first occurrence of target; returns null if str or target is null. */
	private static final String replace(String str, String target, String replacement) {
		// Only the first match changes: replace("%d of %d", "%d", "3") gives "3 of %d". A missing
		// target returns str as it was, and a null replacement inserts the text "null" through
		// string concatenation.
		if (str != null && target != null) {
			int index = str.indexOf(target);
			if (index >= 0) {
				int length = target.length();
				str = str.substring(0, index) + replacement
						+ str.substring(index + length, str.length());
			}
		} else {
			str = null;
		}
		return str;
	}
	
	
	/********************************************************************************
	 * 						  _ 							  基本操作
	 ********************************************************************************/
	protected static final int abs(int x1)
	{
		// Math.abs returns Integer.MIN_VALUE unchanged, because its positive value does not fit in
		// an int.
		return Math.abs(x1);
	}
	
	/**
	 * Packs the components as r << 16 | g << 8 | b through getColorValue2, so 255, 128, 0 gives
	 * 0xFF8000.
	 */
	protected static final int RGB2PIXEL565(int r, int g, int b) {
		return getColorValue2(r,g,b);
	}
	
	/**
	 * A null string counts as length 0 instead of throwing; the count is in UTF-16 chars.
	 */
	protected static final int strlen(String str) {
		return (str == null) ? 0 : str.length();
	}
	/**
	 * Gives the same count as strlen, and so does mrc_strlen below.
	 */
	protected static final int mrc_wstrlen(String str) {
		return strlen(str);
	}
	protected static final int mrc_strlen(String str) {
		return strlen(str);
	}

	/**
	 * Resets a bean in place through its init method; a null bean is skipped.
	 */
	protected static final void memset(SuperBean superBean){
		if (superBean != null) {
			superBean.init();
		}
	}
	/**
	 * Null arrays are skipped here, and null elements are skipped by the single-bean overload.
	 */
	public static final void memset(SuperBean[] superBean) {
		if (superBean != null) {
			for (int i = 0; i < superBean.length; i++) {
				memset(superBean[i]);
			}
		}
	}
	/**
	 * Zeroes the array in place; the String[] overload below sets null, not empty strings.
	 */
	public static final void memset(int[] array) {
		if (array != null) {
			for (int i = 0; i < array.length; i++) {
				array[i] = 0;
			}
		}
	}
	public static final void memset(String[] array) {
		if (array != null) {
			for (int i = 0; i < array.length; i++) {
				array[i] = null;
			}
		}
	}
	
	/**
	 * Masks off the sign, so byte -1 (0xFF) becomes 255.
	 */
	public static final int get_uint8_B(byte ptr) {
		int v = ((0 | (0xFF & ptr)));
		return v;
	}

	/**
	 * Little-endian, with n1 as the low byte: bytes 0x34, 0x12 give 0x1234. Each byte is masked
	 * first so a negative byte cannot fill the high bits with ones.
	 */
	public static final int get_uint16_H(byte n1,byte n2) {
		int v = (0 | (0xFF & n1));
		v |= (0xFF & n2) << 8;
		return v;
	}

	/**
	 * Little-endian four-byte read with n1 lowest. A top byte of 0x80 or more yields a negative
	 * int: bytes 0, 0, 0, 0x80 give Integer.MIN_VALUE.
	 */
	public static final int get_int32_i(byte n1,byte n2,byte n3,byte n4) {
		int v = (0 | (0xFF & n1));
		v |= ((0xFF & n2) << 8);
		v |= ((0xFF & n3) << 16);
		v |= ((0xFF & n4) << 24);
		return v;
	}
	
	/********************************************************************************
	 * 				   G    _  G    _ 				    game main
	 ********************************************************************************/
	protected static void printLog(String log) {
		// Logging, URLs, SMS and GC go through the basic ability of xiyou_Manager.
		xiyou_Manager.getAbility_Basicable().printLog(log);
	}

	protected static void gotoURL(String URL, boolean isExitGame) {
		xiyou_Manager.getAbility_Basicable().gotoURL(URL, isExitGame);
	}

	protected static void sendSMS(String smsContent, String address) {
		xiyou_Manager.getAbility_Basicable().sendSMS(smsContent, address);
	}

	protected static void GC() {
		xiyou_Manager.getAbility_Basicable().GC();
	}
	protected static void exitXiyou() {
			// The NPC update list and the GIF cache are freed before the platform exit is
			// requested.
			map_destroyMapNpcUpdateList();
			destroyGifDB();
			xiyou_Manager.getAbility_Basicable().exitGame();
	}
	/********************************************************************************
	 * 						I    _  O    _    		        IO操作 
	 ********************************************************************************/
	protected static final Object createImage(byte[] src, int start, int len) {
		// Image creation and file checks go through the IO ability; the image comes back as a
		// platform object typed as Object.
		return xiyou_Manager.getAbility_IOable().createImage(src, start, len);
	}
	protected static final Object createImage(String fileName) {
		return xiyou_Manager.getAbility_IOable().createImage(fileName);
	}
	protected static final void rm_resFreeBmpsByPrio(int bmp_prio_xiyou) {
		xiyou_Manager.getAbility_IOable().freeBmpSt();
	}
	/********************************************************************************
	 * 						_  _    _  _   			     系统操作
	 ********************************************************************************/
	
	protected static final boolean mrc_fileState(String filename) {
		return xiyou_Manager.getAbility_IOable().fileState(filename);
	}
	
	protected static final void mrc_clearScreen(int r, int g, int b) {
		// Fills the whole SCREEN_WIDTH by SCREEN_HEIGHT area, so on a larger screen it covers
		// everything only after setPlatformData has set the size.
		xiyou_Manager.getAbility_Drawable().drawRectArea(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT,getColorValue2(r,g,b));
	}
	
	protected static final int mrc_getUptime() {
		// The cast keeps only the low 32 bits of the clock, so the value wraps and can be
		// negative. The int subtraction in isSendTimeout still yields the right elapsed time while
		// it is under about 24 days.
		return (int) System.currentTimeMillis();
	}

	public static final String XIYOU_LOADSTR(int stringIndex) {
		// Resource strings use $d and $s. Every occurrence is turned into %d or %s, because
		// uni_sprintf only searches for the percent forms.
		String str = Game_Canvas.getStr(stringIndex);
		str = str.replace("$d", "%d");
		str = str.replace("$s", "%s");
		return str;
	}

	/********************************************************************************
	 * 				D   r   a   w 			    Draw 基本操作
	 ********************************************************************************/
	protected static final void drawRectangle(int x, int y, int w, int h, int color) {
		// Draws an outline, not a filled box: drawRectXY goes to drawRectLine.
		drawRectXY(x, y, w, h,color);
	}
	
	protected static final void mrc_drawLine(int xStart, int yStart, int xEnd, int yEnd,
			int rColor, int gColor, int bColor) {
		// The three components are packed with getColorValue2 first, while mrc_drawPoint below
		// takes an already packed colour.
		xiyou_Manager.getAbility_Drawable().drawLine(xStart, yStart, xEnd, yEnd, getColorValue2(rColor,gColor,bColor));
	}
	
	protected static final void mrc_drawPoint(int x, int y, int color) {
		xiyou_Manager.getAbility_Drawable().drawPoint(x, y, color);
	}
	
	protected static final void bitmapShowDAC(Object p, int dst_x, int dst_y,
			int wfull, int block_w, int block_h, int rop, int block_x,
			int block_y) {
		// The drawing ability does the blit; wfull and the block size and offset are passed on
		// unchanged.
		xiyou_Manager.getAbility_Drawable().bitmapShowDAC(p, dst_x, dst_y, wfull, block_w, block_h, rop, block_x, block_y);
	}
	
	protected static final void bitmapShowDAC_Scale(Object p, float dst_x, float dst_y,
			float w, float h, float scale, int rop) {
		xiyou_Manager.getAbility_Drawable().bitmapShowDAC_Scale(p, dst_x, dst_y, w, h, scale, rop);
	}
	
	protected static final void bitmapShowDACTrans(Object p, int dst_x,
			int dst_y, int wfull, int block_w, int block_h, int rop, int block_x,
			int block_y, int transcolor) {
		bitmapShowDAC(p, dst_x, dst_y, wfull, block_w, block_h, rop, block_x, block_y);
	}
	
	protected static final void SET_RECT(Rect rect_t, int t_x, int t_y, int t_w, int t_h) {
		// Writes into the given rect and returns nothing, so every holder of that Rect sees the
		// change.
		rect_t.x = t_x;
		rect_t.y = t_y;
		rect_t.w = t_w;
		rect_t.h = t_h;
	}

	protected static final void SET_COLOR(mr_colourSt mr_colour, int r, int g,int b) {
		mr_colour.r = r;
		mr_colour.g = g;
		mr_colour.b = b;
	}

	/** Returns 1 (up), 2 (down), 3 (left) or 4 (right) for the point relative to the rect. */
	protected static final int getDirection(Rect rect, int posx, int posy) {
		// The reference point is (rect.x + rect.w) / 2, (rect.y + rect.h) / 2; for a rect at 0,0
		// this is its centre.
		int rm_ox = (rect.x + rect.w) / 2;
		int rm_oy = (rect.y + rect.h) / 2;
		int direction;
		// The squared offsets decide which axis wins. For rect 0,0,100,100 the point is 50,50: a
		// touch at 90,60 gives 1600 against 100, so 4 (right); a touch at 55,10 gives 25 against
		// 1600 and lies above, so 1 (up).
		int dx_squared = (posx - rm_ox) * (posx - rm_ox);
		int dy_squared = (posy - rm_oy) * (posy - rm_oy);
		// On a tie the horizontal result stays. A point exactly on the reference gives 3 because
		// posx is not greater.
		if (posx > rm_ox) {
			direction = 4;
			if (dy_squared > dx_squared) {
				direction = 1;
				if (posy > rm_oy)
					direction = 2;
			}
		} else {
			direction = 3;
			if (dy_squared > dx_squared) {
				direction = 1;
				if (posy > rm_oy)
					direction = 2;
			}
		}
		return direction;
	}

	protected static final void drawTextLeft(String pcText, int pos_x, int pos_y,
			Rect clipRect, int color, int flag, int font)
	{
		xiyou_Manager.getAbility_Drawable().drawTextLeft(pcText, pos_x, pos_y, clipRect, color, flag, font);
	}

	/********************************************************************************
	 * 					U           	      常用   				      Util
	 ********************************************************************************/
	protected static final String uni_sprintf(String textSrc, String str) {
		// Fills only the first %s; a null textSrc gives null back.
		return replace(textSrc, "%s", str);
	}
	protected static final String uni_sprintf(String textSrc, String str, int int_) {
		// %s is filled before %d, so a %d inside str itself would receive the number. Example:
		// ("Hi %s Lv %d", "X", 5) gives "Hi X Lv 5".
		String text = replace(textSrc, "%s", str);
		text = replace(text, "%d", "" + int_);
		return text;
	}
	protected static final String uni_sprintf(String textSrc, int int_, String str) {
		// Only swaps the arguments; the placeholder order in textSrc does not matter, because each
		// kind is found by searching.
		return uni_sprintf(textSrc, str, int_);
	}
	protected static final String uni_sprintf(String textSrc, int int_) {
		return replace(textSrc, "%d", "" + int_);
	}
	protected static final String uni_sprintf(String textSrc, int int_,
			int int_2) {
		// The first %d takes int_ and the next remaining %d takes int_2: ("%d/%d", 3, 9) gives
		// "3/9".
		String text = replace(textSrc, "%d", "" + int_);
		text = replace(text, "%d", "" + int_2);
		return text;
	}
	protected static final int unicodeTextRow(String pcText, int cFont, int xRightMax)
	{
		return xiyou_Manager.getAbility_Drawable().getTextRow(pcText, cFont, xRightMax);
	}

	protected static final int getTextWidth(String pcText)
	{
		// Font 0 is used when no font is given, and getTextHeight() below does the same.
		return getTextWidth(pcText, 0);
	}
	protected static final int getTextWidth(String pcText, int cFont)
	{
		return xiyou_Manager.getAbility_Drawable().getTextWidth(pcText, cFont);
	}
	protected static final int getTextHeight()
	{
		return getTextHeight(0);
	}
	protected static final int getTextHeight(int cFont)
	{
		return xiyou_Manager.getAbility_Drawable().getTextHeight(cFont);
	}

	/**
	 * Because this is 1, sendTimeoutCB goes on to its message-box step at the first counted
	 * timeout.
	 */
	private static final int ConnectTimes = 1; 
	
	/**
	 * Reset to 0 by every new send and raised by reSendXiyouData after each resend.
	 */
	private static int reSendCount = 0;
	/**
	 * Counts the timeout boxes shown since the last successful send; when it reaches 3,
	 * sendTimeoutCB switches to the final error box.
	 */
	private static int showTimeOut = 0;
	/**
	 * The start time from mrc_getUptime and whether a timer is running; isSendTimeout needs both.
	 */
	private static int sendTimer = 0;
	private static boolean sending = false;
	/**
	 * Copy of the last request sent with need_wait, or of the fighter request, which
	 * reSendXiyouData replays.
	 */
	protected static int _act_id = 0;
	protected static int _p1 = 0;
	protected static int _p2 = 0;
	protected static int _p3 = 0;
	protected static int _p4 = 0;
	protected static int _p5 = 0;
	protected static String _ps1 = null;
	protected static String _ps2 = null;
	protected static String _ps3 = null;

	protected static final boolean is_VIP_ACT_ID(int ACT_ID)
	{
		// Linear search of the five ids in vip_act_id; any other id, including 0, gives false.
		boolean isVip = false;

		for(int i=0; i<vip_act_id.length; ++i)
		{
			if (ACT_ID == vip_act_id[i])
			{
				isVip = true;
				break;
			}
		}

		return isVip;
	}

	protected static final boolean isSendTimeout(){
		// False whenever no timer runs, however much time has passed; otherwise true once
		// SEND_TIMEOUT ms have gone by since startSendTimer.
		if(sending && (mrc_getUptime()-sendTimer >= SEND_TIMEOUT) )
			return true;
		return false;
	}
	
	protected static final void startSendTimer(){
		sending = true;
		sendTimer = mrc_getUptime();
	}

	protected static final void stopSendTimer(boolean isSendOk){
		sending = false;
		sendTimer = 0;
		// Only a successful stop clears showTimeOut, so repeated timeouts keep counting toward the
		// final error box.
		if(isSendOk) {
			showTimeOut = 0;
		}
	}

	protected static final void sendTimeoutCB() {
		// Stops the timer and sets phase 3, then acts only if a reply was awaited. Trace with
		// xiyou_isInputing false: the first timeout shows the test-timeout box (101), clears
		// waiting and sets showTimeOut to 1, and the second and third do the same. With no success
		// in between, the fourth finds showTimeOut at 3, shows the network-error box (99), clears
		// the counter and asks the network layer to drop the pending send.
		stopSendTimer(false);
		netProcPrase = 3;
		if (xiyou_net_wait == true) {
			xy_net_error_count++;
			
			// The timer restarts before the checks, so while the user is typing and no box
			// appears, a further timeout is still caught after another SEND_TIMEOUT.
			startSendTimer();
			if ((xy_net_error_count >= ConnectTimes)&& (!xiyou_isInputing)) {
				if (showTimeOut >= 3) {
					show_MSG_Box(XIYOU_LOADSTR(R.string.STR_NET_ERROR));
					msgBox.identifying = 99;
					xiyou_net_wait = false;
					showTimeOut = 0;
					xiyou_Manager.getAbility_Netable().removeSend();
				}else{
					show_MSG_Box(XIYOU_LOADSTR(R.string.STR_NET_TEST_TIMEOUT));
					msgBox.identifying = 101;
					xiyou_net_wait = false;
					showTimeOut++;
				}
			}

		
		}
	}
	
	protected static final void setSendData(SendData sendData,
			int actID, int p1, int p2, int p3, int p4, int p5) {
		// Fills the bean passed in, which need not be the shared sendData.
		sendData.actID = actID;
		sendData.p1 = p1;
		sendData.p2 = p2;
		sendData.p3 = p3;
		sendData.p4 = p4;
		sendData.p5 = p5;
	}

	protected static int sendXiyouSendData(SendData sendData,
			boolean need_wait) {
		return sendXiyouIntData(sendData.actID, sendData.p1, sendData.p2,
				sendData.p3, sendData.p4, sendData.p5, need_wait);
	}

	protected static int sendXiyouIntData(
			int act_id, int p1, int p2,
			int p3, int p4, int p5, boolean need_wait) {
		// The three string parameters go out as null_String.
		return sendXiyouData(act_id, p1, p2, p3, p4, p5, null_String, null_String,
				null_String, need_wait);
	}

	protected static int sendXiyouNullData(int act_id, boolean need_wait) {
		// All five int values are sent as 0.
		return sendXiyouData(act_id, 0, 0, 0, 0, 0, null_String, null_String,
				null_String, need_wait);
	}

	protected static void sendXiyou(int act_id) {

		// Builds and sends a few fixed requests from shared state; ids not listed in the switch do
		// nothing.
		switch(act_id){
		case 100:
			// With no pending change (type 0) the server gets map 0 at 0,0. Either way the values
			// are left behind in sendData.p1..p3.
			if(mapChange_type == 0){
				sendData.p1 = 0;
				sendData.p2 = 0;
				sendData.p3 = 0;
			}else{
				sendData.p1 = mapChange_mapID;
				sendData.p2 = mapChange_map_x;
				sendData.p3 = mapChange_map_y;
			}
			sendXiyouIntData(100,sendData.p1, sendData.p2,
					sendData.p3, 0, 0, true);
			break;
		case 702:
			// p1 is whatever the caller stored in sendData.p1 beforehand.
			sendXiyouIntData(702,sendData.p1, 0, 0, 0, 0,
					true);
			break;
		case 208:
			// Sent without waiting, so sendXiyouData refuses it with -1 while another waited
			// request is outstanding. p4 comes from sendData.p4, and p5 is the current map id.
			sendXiyouIntData(208,PC.mapUserInfo.hint, PC.mapUserInfo.map_x,
						PC.mapUserInfo.map_y, sendData.p4, map_getMapId(),
						false);
			break;
		case 3:
			// The destination id is handed to the network layer before the login request goes out.
			// rmsSize is the storage the platform reports as free.
			xiyou_Manager.getAbility_Netable().set_net_SMOD_dst_ID(net_SMOD_dst_ID);
			int rmsSize = xiyou_Manager.getAbility_Basicable().getRmsSizeAvailable();
			sendXiyouIntData(3,isFirstLogin, rmsSize,SCREEN_WIDTH, SCREEN_HEIGHT, XY_CLN_VER,true);
			break;
		case 503:
			sendXiyouIntData(503,0,0,0,0,0,true);
			break;
		default:
			break;
		}
		
		
	}
	
	public static int sendXiyouData(int act_id, int p1,
			int p2, int p3, int p4, int p5, String ps1, String ps2, String ps3,
			boolean need_wait) {
		// A waited request is saved before anything else. Replays therefore repeat even the local
		// ids below, and for act 1198 the caller's own p5, which the override below replaces again
		// on each replay.
		if (need_wait) {
			_act_id = act_id;
			_p1 = p1;
			_p2 = p2;
			_p3 = p3;
			_p4 = p4;
			_p5 = p5;
			_ps1 = ps1;
			_ps2 = ps2;
			_ps3 = ps3;
		}
		// Ids 809, 810 and 811 never reach the network and return 0. Id 809 tears down the map if
		// the state is 7, frees everything for a reset, goes to state 0 and sets the message-box
		// type to 0.
		if (act_id == 809) {
			if(getGameState() == 7)
				map_destroy();
			
			freeForReset();
			change_GameState(0);
			msgBox.type = 0;
			return 0;
		} else if (act_id == 810) {
			Game_Canvas.AccountManager();
			return 0;
		}else if (act_id == 811) {
			Game_Canvas.versionUpdate();
			return 0;	
		} else if (act_id == 1198) {
			// Act 1198 always carries XY_CLN_VER as p5, whatever the caller passed.
			p5 = XY_CLN_VER;
			need_wait = true; //这里强制等待
		}
		// a send that does not wait is dropped while another one is still waiting
		if (!need_wait && xiyou_net_wait) {
			return -1;
		}
		// From here the request is really sent: phase 1 and resend count 0. The timer starts only
		// for waited requests; a non-waited send neither starts nor stops it.
		netProcPrase = 1;
		reSendCount = 0;
		xiyou_net_wait = need_wait;
		if(xiyou_net_wait)
			startSendTimer();

		// Returns what the network layer returns; -1 above marks a refused send.
		return xiyou_Manager.getAbility_Netable().sendXiyouData(act_id, p1, p2, p3, p4, p5, ps1, ps2,
						ps3, need_wait);
	}
	protected static void sendFighterData(SendData sendData1, SendData sendData2, SendData sendData3, SendData sendData4, int _SendDataSum) {
		// Sends up to four fighter requests as one packet. It always waits and skips the refusal
		// check in sendXiyouData, and _act_id 508 tells reSendXiyouData to resend cmd instead of
		// calling sendXiyouData.
		_act_id = 508;
		_p1 = 0;
		_p2 = 0;
		_p3 = 0;
		_p4 = 0;
		_p5 = 0;
		_ps1 = null_String;
		_ps2 = null_String;
		_ps3 = null_String;
		// Value pn of request k (1..4) lands at cmd[5 * (k - 1) + n - 1]; for example sendData2.p3
		// is cmd[7]. All four beans are read, so none may be null even when _SendDataSum is
		// smaller.
		cmd[0] = sendData1.p1;
		cmd[1] = sendData1.p2;
		cmd[2] = sendData1.p3;
		cmd[3] = sendData1.p4;
		cmd[4] = sendData1.p5;
		
		cmd[5] = sendData2.p1;
		cmd[6] = sendData2.p2;
		cmd[7] = sendData2.p3;
		cmd[8] = sendData2.p4;
		cmd[9] = sendData2.p5;
		
		cmd[10] = sendData3.p1;
		cmd[11] = sendData3.p2;
		cmd[12] =  sendData3.p3;
		cmd[13] =sendData3.p4;
		cmd[14] =  sendData3.p5;
		
		cmd[15] =  sendData4.p1;
		cmd[16] = sendData4.p2;
		cmd[17] =  sendData4.p3;
		cmd[18] =  sendData4.p4;
		cmd[19] =  sendData4.p5;
		
		SendDataSum = _SendDataSum;
		netProcPrase = 1;
		reSendCount = 0;
		startSendTimer();
		xiyou_net_wait = true;
		
		xiyou_Manager.getAbility_Netable().sendFighterData(cmd,
				SendDataSum);
	}

	protected static int reSendXiyouData() {
		// Replays the saved request and returns the number of replays so far.
		printLog("... reSendXiyouData ...");
		int times = reSendCount + 1;
		// Act 508 goes straight to the network layer, leaving the timer, phase and waiting flag as
		// they are. Any other id goes through sendXiyouData with waiting forced on, which restarts
		// the timer. Example: the first replay after a send returns 1, the next returns 2.
		if(_act_id == 508)
			xiyou_Manager.getAbility_Netable().sendFighterData(cmd,
					SendDataSum);
		else
			sendXiyouData(_act_id, _p1, _p2, _p3, _p4, _p5, _ps1, _ps2,	_ps3, true);
		
		// Every new send, in sendXiyouData and in sendFighterData, sets the counter back to 0; the
		// repeat through sendXiyouData is not a new send, so the count goes on from before it.
		reSendCount = times;
		
		return reSendCount;
	}
	
	protected final static void xiyou_showLocalInput(String title, String text, int type, int len) {
		xiyou_Manager.getAbility_Basicable().xiyou_showLocalInput(title, text, type, len);
	}

	protected final static String mrc_editGetText(int h){
		// Reads the text of edit handle h through the manager.
		return xiyou_Manager.mrc_editGetText(h);
	}

	protected static void arena_waitFight() {
		// The arena_* methods pass their arguments unchanged to xiyou_arena.
		xiyou_arena.arena_waitFight();
		
	}

	protected static void arena_freeFightOver() {
		xiyou_arena.arena_freeFightOver();
		
	}

	protected static void arena_init() {
		xiyou_arena.arena_init();
		
	}

	protected static void arena_goToFighting() {
		xiyou_arena.arena_goToFighting();
		
	}

	protected static void arena_setEnemyName(String enemyName) {
		xiyou_arena.arena_setEnemyName(enemyName);
		
	}

	protected static void arena_paint() {
		xiyou_arena.arena_paint();
		
	}

	protected static void arena_winKeyHandler(int data, int type, int p1,
			int p2) {
		xiyou_arena.arena_winKeyHandler(data, type, p1, p2);
		
	}

	protected static void arena_setSelectID(int _selectID) {
		xiyou_arena.arena_setSelectID(_selectID);
		
	}

	protected static void arena_paintWaitActID() {
		xiyou_arena.arena_paintWaitActID();
		
	}
	protected static void arena_close_MSG_Box() {
		xiyou_arena.arena_close_MSG_Box();
		
	}
	protected static boolean file_checkFile(String _fileName, int _fileNums,
			String ext) {
		// The file and stamp methods forward to xiyou_file; downloadFile alone goes to the network
		// layer.
		return xiyou_file.file_checkFile(_fileName, _fileNums, ext);
	}

	protected static void file_download_1_file(String fileName) {
		xiyou_file.file_download_1_file(fileName);
	}
	protected static final void downloadFile(String fileName) {
		xiyou_Manager.getAbility_Netable().downloadFile(fileName);
	}
	protected static void file_closeClientMsgBox(int seleIndex) {
		xiyou_file.file_closeClientMsgBox(seleIndex);
	}

	protected static void file_closeClientMsgBox880(int seleIndex) {
		xiyou_file.file_closeClientMsgBox880(seleIndex);
	}

	protected static void stamp_paint() {
		xiyou_file.stamp_paint();
	}

	protected static void stamp_WinKeyHandler(int data, int type, int p1,
			int p2) {
		xiyou_file.stamp_WinKeyHandler(data, type, p1, p2);
	}

	protected static void stamp_destroy() {
		xiyou_file.stamp_destroy();
	}

	protected static void stamp_init() {
		xiyou_file.stamp_init();
	}

	protected static void downloadFile_paint() {
		xiyou_file.downloadFile_paint();
	}

	protected static void downloadFile_init() {
		xiyou_file.downloadFile_init();
	}

	public static void change_GameState(int new_State) {
		// Game-state, message-box and free_* methods forward to xiyou_game.
		xiyou_game.change_GameState(new_State);
	}

	protected static void changToOldGameState() {
		// Switches back to the saved state, then sets xiyou_reFresh to 200.
		xiyou_game.changToOldGameState();
		xiyou_reFresh = 200;
	}
	protected static void changToOldGameState_MainPage() {
		xiyou_game.changToOldGameState_MainPage();
		xiyou_reFresh = 200;
	}

	protected static int getGameState() {
		return xiyou_game.getGameState();
	}
	protected static int getOldGameState() {
		return xiyou_game.getOldGameState();
	}
	
	protected static int getOldGameState_MainPage() {
		return xiyou_game.getOldGameState_MainPage();
	}
	
	protected static void change_MapSubState(int _gameMap_Sub_State) {
		xiyou_game.change_MapSubState( _gameMap_Sub_State);
		
	}

	protected static void xy_reFreshScreen() {
		xiyou_game.xy_reFreshScreen();
		
	}

	protected static void show_MSG_SEL_Box(String text, String but_name,
			int act_id, int p1, int p2, int p3,
			int p4, int p5) {
		xiyou_game.show_MSG_SEL_Box(text, but_name, act_id, p1, p2,
				p3, p4, p5);
		
	}

	protected static void show_MSG_Box(String text) {
		xiyou_game.show_MSG_Box(text);
		
	}

	protected static void close_MSG_Box() {
		xiyou_game.close_MSG_Box();
	}

	protected static void free_levelup_box() {
		xiyou_game.free_levelup_box();
		
	}
	protected static void free_page_arming_set() {
		xiyou_game.free_page_arming_set();
		
	}
	protected static void free_page_player_info() {
		xiyou_game.free_page_player_info();
		
	}

	protected static void free_chat_data() {
		xiyou_game.free_chat_data();
		
	}

	protected static void free_GLN_info_data() {
		xiyou_game.free_GLN_info_data();
	}

	protected static void free_player_info_data() {
		xiyou_game.free_player_info_data();
	}

	protected static void free_world_map() {
		xiyou_game.free_world_map();
	}
	protected static void free_dialog_data() {
		xiyou_game.free_dialog_data();
	}

	protected static void close_POPUP_Menu() {
		xiyou_game.close_POPUP_Menu();
	}

	protected static void freeForReset() {
		xiyou_game.freeForReset();
	}

	protected static void gif_initArray() {
		// The gif_* methods forward to xiyou_GIF.
		xiyou_GIF.gif_initArray();
	}

	protected static void gif_delInArray(int showID) {
		xiyou_GIF.gif_delInArray(showID);
	}

	protected static GIF gif_creat(int showID, int actID, int actionID, int face_to,
			int screen_x, int screen_y) {
		return xiyou_GIF.gif_creat(showID, actID, actionID, face_to, screen_x, screen_y);
	}

	protected static void gif_setVariablePos(GIF gif, Map_User_Info actGamePlayer, Fighter fighter, int posType) {
		xiyou_GIF.gif_setVariablePos(gif, actGamePlayer, fighter, posType);
		
	}

	protected static void gif_addInArray(GIF showAct, int loop, boolean isAutoDel) {
		xiyou_GIF.gif_addInArray(showAct, loop, isAutoDel);
		
	}

	protected static GIF gif_getInArray(int showID) {
		return xiyou_GIF.gif_getInArray(showID);
	}

	protected static boolean gif_isFinished(int showID) {
		return xiyou_GIF.gif_isFinished(showID);
	}

	protected static boolean gif_isLastFrame(int showID) {
		return xiyou_GIF.gif_isLastFrame(showID);
	}

	protected static void gif_setMaxFrame(GIF gif, int maxFrame) {
		xiyou_GIF.gif_setMaxFrame(gif, maxFrame);
	}

	protected static void gif_paintArray(int layer) {
		xiyou_GIF.gif_paintArray(layer);
	}

	protected static void gln_init() {
		// The GLN methods forward to xiyou_GLN.
		xiyou_GLN.gln_init();
	}

	protected static void gln_paint() {
		xiyou_GLN.gln_paint();
	}
	
	protected static void gln_WinKeyHandler(int code, int type, int x, int y){
		xiyou_GLN.gln_WinKeyHandler( code, type, x, y);
	}

	
	protected static void gln_destroy() {
		xiyou_GLN.gln_destroy();
	}
	
	protected static void paintGLNItemButton(GLN_ITEM gln_item, int x, int y) {
		xiyou_GLN.paintGLNItemButton(gln_item, x, y);
	}

	protected static void gln_getInputData(String pText) {
		xiyou_GLN.gln_getInputData(pText);
	}

	protected static void map_init() {
		// The map methods forward to xiyou_map; autoPathfinding below goes to xiyou_autoPath.
		xiyou_map.map_init();
	}

	protected static void map_destroy() {
		xiyou_map.map_destroy();
	}

	protected static boolean map_loadMap(int _mapID) {
		return xiyou_map.map_loadMap(_mapID);
	}

	protected static boolean map_checkMapFile(int fileId, int backState) {
		return xiyou_map.map_checkMapFile(fileId, backState);
	}

	protected static void map_destroyData() {
		xiyou_map.map_destroyData();
	}

	protected static void map_destroyMap() {
		xiyou_map.map_destroyMap();
	}

	protected static void map_destroyMapInfo() {
		xiyou_map.map_destroyMapInfo();
	}

	protected static void map_destroyMapNpcUpdateList() {
		xiyou_map.map_destroyMapNpcUpdateList();
	}

	protected static int getScreenXByMapPosX(int map_x) {
		return xiyou_map.getScreenXByMapPosX(map_x);
	}

	protected static int getScreenYByMapPosY(int map_y) {
		return xiyou_map.getScreenYByMapPosY(map_y);
	}

	protected static void map_setMapWinRect(int w, int h) {
		xiyou_map.map_setMapWinRect(w, h);
	}

	protected static void map_setMapPaintWin(int x, int y, int w, int h) {
		xiyou_map.map_setMapPaintWin(x, y, w, h);
	}

	protected static void map_setMapWinFocus(int map_x, int map_y, int offy) {
		xiyou_map.map_setMapWinFocus(map_x, map_y, offy);
	}

	protected static void map_setMapSize(int minTitleX, int minTitleY,
			int maxTitleX, int maxTitleY) {
		xiyou_map.map_setMapSize(minTitleX, minTitleY, maxTitleX, maxTitleY);
	}

	protected static void map_paintMapOnly() {
		xiyou_map.map_paintMapOnly();
	}

	protected static void map_paint() {
		xiyou_map.map_paint();
		
	}

	protected static void map_paintMiniMap() {
		xiyou_map.map_paintMiniMap();
	}

	protected static void map_paint_menu_all() {
		xiyou_map.map_paint_menu_all();
	}

	protected static void map_paintSYS_MSG() {
		xiyou_map.map_paintSYS_MSG();
		
	}

	protected static void map_WinKeyHandler(int iKey, int iType, int wParam, int lParam) {
		xiyou_map.map_WinKeyHandler( iKey, iType, wParam, lParam);
	}

	protected static void map_closeClientMsgBox(int seleIndex) {
		xiyou_map.map_closeClientMsgBox(seleIndex);
	}

	protected static boolean map_updateHelpTxt() {
		return xiyou_map.map_updateHelpTxt();
	}

	protected static void map_resetMyPos() {
		xiyou_map.map_resetMyPos();
		
	}

	protected static void goToChangAnMap() {
		xiyou_map.goToChangAnMap();
		
	}

	protected static void closeAutoRouting() {
		xiyou_map.closeAutoRouting();
	}
	protected static void map_setMyPos() {
		xiyou_map.map_setMyPos();
		
	}

	protected static void map_auto_routing() {
		xiyou_map.map_auto_routing();
		
	}

	protected static void map_change(boolean isEnter) {
		xiyou_map.map_change(isEnter);
		
	}

	protected static int map_getMapId() {
		return xiyou_map.map_getMapId();
	}

	protected static void map_updateNPC() {
		xiyou_map.map_updateNPC();
		
	}

	protected static void map_updateOtherPC() {
		xiyou_map.map_updateOtherPC();
		
	}

	protected static void map_setAircraft(Map_User_Info role, int t_aircraft) {
		xiyou_map.map_setAircraft(role, t_aircraft);
		
	}
	protected static void setAlterSelfGif(int showID, int map_x, int map_y) {
		xiyou_map.setAlterSelfGif(showID, map_x, map_y);
	}

	protected static void map_setToMapFly() {
		xiyou_map.map_setToMapFly();
		
	}

	protected static void map_paintInitMap() {
		xiyou_map.map_paintInitMap();
		
	}

	protected static void map_to_map_paint() {
		xiyou_map.map_to_map_paint();
		
	}

	protected static void map_to_map_fly_paint() {
		xiyou_map.map_to_map_fly_paint();
		
	}

	protected static void map_to_arena_paint() {
		xiyou_map.map_to_arena_paint();
		
	}

	protected static void paintInitMapStep(int posx, int posy) {
		xiyou_map.paintInitMapStep(posx, posy);
	}

	protected static int map_initMapStep() {
		return xiyou_map.map_initMapStep();
	}

	protected static void map_close_MSG_Box() {
		xiyou_map.map_close_MSG_Box();
		
	}

	protected static void autoPathfinding(User_Info player) {
		xiyou_autoPath.autoPathfinding(player);
	}

	protected static void paint_MapUI() {
		// Map UI painting, key handling and setup go to xiyou_map_ui.
		xiyou_map_ui.paint_MapUI();
		
	}

	protected static void xy_KeyHandler_MapUI(int iKey, int iType, int wParam, int lParam) {
		xiyou_map_ui.xy_KeyHandler_MapUI(iKey, iType, wParam, lParam);
	}

	protected static void xy_KeyHandler_ATTPOT(int iKey, int iType, int wParam, int lParam) {
		xiyou_map_ui.xy_KeyHandler_ATTPOT(iKey, iType, wParam, lParam);
	}

	protected static void xy_KeyHandler_ARMINGSET(int iKey, int iType, int wParam, int lParam) {
		xiyou_map_ui.xy_KeyHandler_ARMINGSET(iKey, iType, wParam, lParam);
	}

	protected static void xy_KeyHandler_QMENU(int iKey, int iType, int wParam, int lParam) {
		xiyou_map_ui.xy_KeyHandler_QMENU(iKey, iType, wParam, lParam);
	}

	protected static void xy_KeyHandler_PLAYERINFO(int iKey, int iType, int wParam, int lParam) {
		xiyou_map_ui.xy_KeyHandler_PLAYERINFO(iKey, iType, wParam, lParam);
	}

	protected static void xy_KeyHandler_WorldMap(int iKey, int iType, int wParam, int lParam) {
		xiyou_map_ui.xy_KeyHandler_WorldMap(iKey, iType, wParam, lParam);
	}

	protected static void xy_KeyHandler_CREATEROLE(int iKey, int iType, int wParam, int lParam) {
		xiyou_map_ui.xy_KeyHandler_CREATEROLE(iKey, iType, wParam, lParam);
	}

	protected static void xy_KeyHandler_SelROLE(int iKey, int iType, int wParam, int lParam) {
		xiyou_map_ui.xy_KeyHandler_SelROLE(iKey, iType, wParam, lParam);
	}

	protected static void xy_KeyHandler_SelArea(int iKey, int iType, int wParam, int lParam) {
		xiyou_map_ui.xy_KeyHandler_SelArea(iKey, iType, wParam, lParam);
	}

	protected static void xy_KeyHandler_MAIN(int iKey, int iType, int wParam, int lParam) {
		xiyou_map_ui.xy_KeyHandler_MAIN(iKey, iType, wParam, lParam);
	}

	protected static void xy_KeyHandler_MAIN_MENU(int iKey, int iType, int wParam, int lParam) {
		xiyou_map_ui.xy_KeyHandler_MAIN_MENU(iKey, iType, wParam, lParam);
	}

	protected static void xy_Paint_State_CreateRole() {
		xiyou_map_ui.xy_Paint_State_CreateRole();
		
	}
	protected static void xy_Paint_State_SelArea() {
		xiyou_map_ui.xy_Paint_State_SelArea();
	}
	protected static void xy_Paint_State_SelRole() {
		xiyou_map_ui.xy_Paint_State_SelRole();
		
	}

	protected static void xy_Paint_State_ATTPOT() {
		xiyou_map_ui.xy_Paint_State_ATTPOT();
		
	}

	protected static void xy_Paint_State_ARMINGSET() {
		xiyou_map_ui.xy_Paint_State_ARMINGSET();
		
	}
	
	protected static void xy_Paint_State_PLAYER_INFO() {
		xiyou_map_ui.xy_Paint_State_PLAYER_INFO();
		
	}
	
	protected static void xy_Paint_State_WorldMap() {
		xiyou_map_ui.xy_Paint_State_WorldMap();
		
	}

	protected static void xy_Paint_State_MAIN() {
		xiyou_map_ui.xy_Paint_State_MAIN();
		
	}

	protected static void xy_Paint_State_MENU() {
		xiyou_map_ui.xy_Paint_State_MENU();
		
	}

	protected static void xy_Paint_State_ChatInput() {
		xiyou_map_ui.xy_Paint_State_ChatInput();
		
	}
	
	protected static void xy_init_ChatInput() {
		xiyou_map_ui.xy_init_ChatInput();
		
	}
	

	protected static void paintMapUi_chatArea(boolean isUpdata) {
		xiyou_map_ui.paintMapUi_chatArea(isUpdata);
		
	}

	protected static void chatArea_WinKeyHandler(int iKey, int iType, int wParam,
			int lParam) {
		xiyou_map_ui.chatArea_WinKeyHandler(iKey, iType, wParam, lParam);
		
	}

	protected static void paintMapUi_Qmenu() {
		xiyou_map_ui.paintMapUi_Qmenu();
		
	}

	protected static void paint_MapUI_Nothing() {
		xiyou_map_ui.paint_MapUI_Nothing();
		
	}

	protected static void xy_print_Levelup_Box() {
		xiyou_map_ui.xy_print_Levelup_Box();
		
	}

	protected static void xy_print_Msg_Box() {
		xiyou_map_ui.xy_print_Msg_Box();
		
	}

	protected static void paintMapUi_topArea() {
		xiyou_map_ui.paintMapUi_topArea();
		
	}

	protected static void xy_print_POPUP_MENU() {
		xiyou_map_ui.xy_print_POPUP_MENU();
		
	}

	protected static void xy_set_menu_count_and_index() {
		xiyou_map_ui.xy_set_menu_count_and_index();
		
	}
	
	protected static void xy_init_menu() {
		xiyou_map_ui.xy_init_menu();
		
	}
	
	protected static void xy_init_UI_UserInfo() {
		xiyou_map_ui.xy_init_UI_UserInfo();
		
	}
	
	protected static void xy_init_playerlist() {
		xiyou_map_ui.xy_init_playerlist();
		
	}
	
	protected static void xy_init_chatlist() {
		xiyou_map_ui.xy_init_chatlist();
		
	}
	protected static void xy_init_AttPot_Page() {
		xiyou_map_ui.xy_init_AttPot_Page();
		
	}
	
	protected static void xy_init_Arming_Set() {
		xiyou_map_ui.xy_init_Arming_Set();
		
	}
	
	protected static void xy_init_PLAYERINFO_PAGE() {
		xiyou_map_ui.xy_init_PLAYERINFO_PAGE();
	}
	
	protected static void xy_init_WorldMap() {
		xiyou_map_ui.xy_init_WorldMap();
	}
	protected static void xy_init_SelRole() {
		xiyou_map_ui.xy_init_SelRole();
		
	}

	protected static void xy_init_PLAYERINFO_IMG_pos() {
		xiyou_map_ui.xy_init_PLAYERINFO_IMG_pos();
		
	}
	
	protected static void xy_init_CreateRole() {
		xiyou_map_ui.xy_init_CreateRole();
		
	}
	
	protected static void xy_Chat_update_input(String input) {
		xiyou_map_ui.xy_Chat_update_input(input);
		
	}
	
	protected static void xy_reset_info() {
		xiyou_map_ui.xy_reset_info();
		
	}
	
	protected static void xy_Chat_unload() {
		xiyou_map_ui.xy_Chat_unload();
		
	}

	protected static void show_NPC_DIALOG_For_Wait(int npcid) {
		xiyou_map_ui.show_NPC_DIALOG_For_Wait(npcid);
		
	}

	protected static void xy_KeyHandler_ChatInput(int iKey, int iType, int wParam, int lParam) {
		xiyou_map_ui.xy_KeyHandler_ChatInput(iKey, iType, wParam, lParam);
		
	}

	protected static void draw_rect_color_roll_update(int x, int y, int t_width,
			int t_height, int color, int update) {
		xiyou_map_ui.draw_rect_color_roll_update(x, y, t_width, t_height, color, update);
	}

	protected static void draw_rect_color_V_inRect(Rect rect,
			int x, int y, int _width, int _height, int from_color, int to_color) {
		xiyou_map_ui.draw_rect_color_V_inRect(rect, x, y, _width,_height, from_color, to_color);
		
	}

	protected static void draw_rect_color_V(int x, int y, int _width,
			int _height, int from_color, int to_color) {
		xiyou_map_ui.draw_rect_color_V(	x, y, _width, _height, from_color, to_color);
		
	}

	protected static void xy_draw_img_roll(int bmp_id, int x, int y,
			int w, int h, int img_w, int img_h, int timer, int dtype) {
		xiyou_map_ui.xy_draw_img_roll( bmp_id, x, y, w, h, img_w, img_h, timer, dtype);
	}
	
	protected static void draw_GLN_But_size(String p_name, int x,
			int t_y, int w, boolean is_sel,int color, int fBGcolor) {
		// The boolean is passed on as 1 for selected and 0 otherwise.
		xiyou_map_ui.draw_GLN_But_size(p_name, x, t_y, w,
				is_sel?1:0, color, fBGcolor);
	}
	/********************************************************************************
	 * 				T   I   M    E   R    
	 ********************************************************************************/
	protected static void startTimer(int milliseconds) {
		// The timer and delay helpers forward to xiyou_tool.
		xiyou_tool.startTimer(milliseconds);
	}

	protected static boolean isTimeOut() {
		return xiyou_tool.isTimeOut();
	}

	protected static void setDelayFrame(int time) {
		xiyou_tool.setDelayFrame(time);
	}

	protected static boolean isDelayTimeOut() {
		return xiyou_tool.isDelayTimeOut();
	}
	
	/********************************************************************************
	 * 						B          T    O    O    L
	 ********************************************************************************/
	protected static void img_Draw(int bmpID, int screen_x, int screen_y, int anchor, int p5, int p6) {
		// The image helpers forward to xiyou_tool.
		xiyou_tool.img_Draw(bmpID, screen_x, screen_y, anchor, p5, p6);
	}

	protected static void img_DrawMap(int bmpID, int x,
			int y, int w, int h, int dtype, int sx,
			int sy) {
		xiyou_tool.img_DrawMap(bmpID, x, y, w, h,
				dtype, sx, sy);
	}

	protected static void img_DrawTrans(int bmpID, int screen_x, int screen_y, int anchor, int p5, int p6) {
		// Calls img_Draw, the same routine as the plain version, with the same arguments.
		xiyou_tool.img_Draw(bmpID, screen_x, screen_y, anchor, p5, p6);
	}

	protected static void img_DrawTransMap(int bmpID, int x,
			int y, int w, int h, int dtype, int sx,
			int sy) {
		xiyou_tool.img_DrawTransMap(bmpID, x, y, w, h,
				dtype, sx, sy);
	}

	protected static void bitmapShowDAC_GIF_ID(int gifId, int x, int y) {
		xiyou_tool.bitmapShowDAC_GIF_ID(gifId, x, y);
	}

	protected static void paintShadow(int posx, int posy) {
		xiyou_tool.paintShadow(posx, posy);
		
	}

	protected static void img_Draw_POT_BG(int x, int y) {
		xiyou_tool.img_Draw_POT_BG(x, y);
	}

	protected static final int getColorValue(mr_colourSt colorSt) {
		// Packs as r << 16 | g << 8 | b with no masking, so each component must be 0..255; a g of
		// 256 would add one to red.
		int color = 0;
		color |= colorSt.r;
		color <<= 8;
		color |= colorSt.g;
		color <<= 8;
		color |= colorSt.b;

		return color;
	}

	protected static final int getColorValue2(int r, int g, int b) {
		// Same packing from separate components: 16, 32, 48 gives 0x102030.
		int color = 0;
		color |= r;
		color <<= 8;
		color |= g;
		color <<= 8;
		color |= b;
		return color;
	}

	protected static final mr_colourSt getColorSt(mr_colourSt colorSt, int color) {
		// Unpacks a packed colour into the given struct and returns that same struct; the masks
		// drop any bits above 24.
		SET_COLOR(colorSt, (color >> 16) & 0xFF, (color >> 8) & 0xFF, (color) & 0xFF);
		return colorSt;
	}

	protected static final int getColorAddColor(int color1, int color2) {
		// Adds the colours component by component and caps each at 250. Example: 0x808080 plus
		// 0x808080 gives 256 per component, capped to 0xFAFAFA.
		mr_colourSt colorST1 = getColorSt(colorStTemp, color1);
		mr_colourSt colorST2 = getColorSt(colorStTemp2, color2);

		int r = colorST1.r + colorST2.r;
		int g = colorST1.g + colorST2.g;
		int b = colorST1.b + colorST2.b;

		if (r > 250)
			r = 250;
		if (g > 250)
			g = 250;
		if (b > 250)
			b = 250;

		return getColorValue2(r, g, b);
	}

	private static int getPercent(int origin, int dest, int percent) {
		// Linear blend with integer division toward zero. Example: origin 200, dest 100 and 50
		// percent give -5000 / 100 + 200 = 150. Percent values outside 0..100 go past either end.
		return (((dest - origin) * percent) / 100) + origin;
	}

	protected static final int getColorPercent(int origin, int dest, int percent) {
		// Blends each component by percent: 0x000000 to 0xFF0000 at 50 percent gives red 127, so
		// 0x7F0000.
		mr_colourSt colorOrigin = getColorSt(colorStTemp, origin);
		mr_colourSt colorDest = getColorSt(colorStTemp2, dest);

		int r = getPercent(colorOrigin.r, colorDest.r, percent);
		int g = getPercent(colorOrigin.g, colorDest.g, percent);
		int b = getPercent(colorOrigin.b, colorDest.b, percent);

		return getColorValue2(r, g, b);
	}

	protected static void xy_drawRect(int x, int y, int w, int h, int color) {
		// A filled rectangle, while drawRectXY draws only the outline.
		xiyou_Manager.getAbility_Drawable().drawRectArea(x, y, w, h, color);
	}

	protected static void xy_drawLine(int x1, int y1, int x2, int y2, int color) {
		xiyou_Manager.getAbility_Drawable().drawLine(x1, y1, x2, y2, color);
	}

	protected static void paint_double_line(int x1, int y1, int x2, int y2, int offy, int lineColor, int lineColor2) {
		// The second line is drawn offy pixels lower, in lineColor2.
		xy_drawLine(x1, y1, x2, y2, lineColor);
		xy_drawLine(x1, y1 + offy, x2, y2 + offy, lineColor2);
	}
	// 画矩形框
	protected final static void drawRectXY(int x, int y, int w, int h, int color) {
		xiyou_Manager.getAbility_Drawable().drawRectLine(x, y, w, h, color);
	}

	protected static void drawRectBordure_V(int x, int y, int w,
			int h, int bgWidth, int bgColor,
			int bgColor2, int bordureColor) {
		// The vertical gradient fills bgWidth, but the outline uses w, so the two widths can
		// differ.
		draw_rect_color_V(x, y, bgWidth, h, bgColor, bgColor2);
		drawRectXY(x, y, w, h, bordureColor);
	}
	
	/**
	 * Two light rectangles, the second inset by one pixel, form the frame. Image BMP_XIYOU_BORDER is then drawn
	 * over the four corners.
	 */
	protected static final void paintRectBorder(int pos_x, int pos_y, int t_w, int t_h) {
		// Both outlines use the same colour, 192, 182, 182 packed.
		drawRectangle(pos_x, pos_y, t_w - 1, t_h - 1,
				getColorValue2(192, 182, 182));
		drawRectangle(pos_x + 1, pos_y + 1, t_w - 3, t_h - 3, getColorValue2(192, 182, 182));

		// 边框
		img_DrawTrans(BMP_XIYOU_BORDER, pos_x, pos_y, 0, 0,
				0);
				
		// The right corners are inset 14 pixels from the right edge. The bottom corners are inset
		// 10 (right) and 14 (left) from the bottom. The third argument is the anchor that img_Draw
		// receives.
		img_DrawTrans(BMP_XIYOU_BORDER, pos_x + t_w - 14, pos_y, 256, 0,
				0);
		img_DrawTrans(BMP_XIYOU_BORDER, pos_x + t_w - 14, pos_y + t_h - 10,
				1024, 0, 0);
		img_DrawTrans(BMP_XIYOU_BORDER, pos_x, pos_y + t_h - 14, 1280, 0,
				0);
				
	}

	protected static Rect getRect(int x, int y, int w, int h) {
		// A new Rect on each call, unlike getRectTemp.
		return new Rect(x, y, w, h);
	}

	protected static Rect getRectTemp(int x, int y, int w, int h) {
		// Shared temp: a second call overwrites the Rect returned by the first.
		SET_RECT(rectTemp, x, y, w, h);
		return rectTemp;
	}
	
	/********************************************************************************
	 * 						S     T    R    I     N    G
	 ********************************************************************************/
	protected static final int getStringRow(String pcText, int xRightMax) {
		return xiyou_Manager.getAbility_Drawable().getStringRow(pcText, xRightMax);
	}

	protected static final int getStringWidth(String pcText){
		return xiyou_Manager.getAbility_Drawable().getStringWidth(pcText);
	}

	protected static final int getStringHeight() {
		return xiyou_Manager.getAbility_Drawable().getStringHeight();
	}

	protected static final void drawString(String text, int pos_x, int pos_y,
			Rect clipRect, int color, int flag) {
		xiyou_Manager.getAbility_Drawable().drawString(text, pos_x,
				pos_y, clipRect, color, flag);
	}
	
	protected static final void xy_drawTextLeftRect(String pText, int x, int y,Rect rect, int color) {
		// Uses flag 0 and font 0.
		drawTextLeft(pText, x, y, rect, color, 0, 0);
	}

	protected static final void xy_drawTextLeft(String pText, int x, int y,int color) {
		drawTextLeft(pText, x, y, screenRect, color, 0, 0);
	}

	protected static void xy_drawTextLeftB(String pText, int x, int y,int color) {
		// Drawing twice, one pixel apart, thickens the text horizontally.
		xy_drawTextLeft(pText, x, y, color);
		xy_drawTextLeft(pText, x + 1, y, color);
	}

	protected static void drawTextRight(String pText, int x, int y, int color) {
		// Clips to screenRect with flag 0 and font 0.
		xiyou_Manager.getAbility_Drawable().drawTextRight(pText, x, y, screenRect, color, 0, 0);
	}

	
	protected static void drawTextCenter5Rect(String pText, int x, int y,Rect rect, int color, int fBGcolor) {
		// The centred, number and chat-frame text helpers forward to xiyou_tool.
		xiyou_tool.drawTextCenter5Rect(pText, x, y, rect, color, fBGcolor);
	}

	protected static void drawTextCenter5(String pText, int x, int y, int color, int fBGcolor) {
		xiyou_tool.drawTextCenter5(pText, x, y, color, fBGcolor);
	}

	protected static void draw_FX_Text(String pText, int x, int y,Rect rect, int color, int fBGcolor) {
		xiyou_tool.draw_FX_Text(pText, x, y, rect, color, fBGcolor);
	}

	protected static void drawTextCenter9Rect(String pText, int x, int y,Rect rect, int color, int fBGcolor) {
		xiyou_tool.drawTextCenter9Rect(pText, x, y, rect, color, fBGcolor);
	}

	protected static void drawTextCenter9(String pText, int x, int y, int color, int fBGcolor) {
		xiyou_tool.drawTextCenter9(pText, x, y, color, fBGcolor);
	}

	// ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

	/** 以下是基本函数 */
	protected static void drawTextCenterRect(String pcText, int pos_x, int pos_y,
			Rect clipRect, int color) {
		xiyou_tool.drawTextCenterRect(pcText, pos_x, pos_y, clipRect, color);
	}

	protected static void drawTextCenter(String pcText, int pos_x,int pos_y, int color) {
		xiyou_tool.drawTextCenter( pcText, pos_x, pos_y, color);
	}

	protected static void drawTextCenter2(String pcText, int pos_x, int pos_y,
			int color, int fBGcolor) {
		xiyou_tool.drawTextCenter2(pcText, pos_x, pos_y, color, fBGcolor);
	}

	protected static void drawTextCenterB(String pcText, int x, int y,int color) {
		xiyou_tool.drawTextCenterB(pcText, x, y, color);
	}

	protected static void drawNumberCenterB(int num, int x, int y, int color) {
		xiyou_tool.drawNumberCenterB( num, x, y, color);
	}

	protected static void drawNumberLeft(int number, int x, int y, int color) {
		xiyou_tool.drawNumberLeft(number,x, y, color);
	}

	protected static void drawNumberLeftB(int number, int x, int y, int color) {
		xiyou_tool.drawNumberLeftB(number, x, y, color);
	}

	protected static void drawNumberImg(int num, int x, int y, int bmpID, int anchor) {
		xiyou_tool.drawNumberImg(num, x, y, bmpID, anchor);
	}

	protected static int paintColorText(String content, int type, int x, int y, Rect tempRect) {
		return xiyou_tool.paintColorText(content, type, x, y, tempRect);
	}

	protected static void paintColorText1Line(String content, int type,int x, int y, Rect tempRect) {
		xiyou_tool.paintColorText1Line(content, type, x, y,tempRect);
	}

	/****************************** [View.常用界面 ]***********************************/
	
	/** [View.常用界面 ] */
	protected static void paintChatB_Line(int x, int y, int h) {
		xiyou_tool.paintChatB_Line(x, y, h);
	}

	protected static void paintChatB(int y) {
		xiyou_tool.paintChatB(y);
	}

	protected static void paintChatB_bottom(int y) {
		xiyou_tool.paintChatB_bottom(y);
	}

	protected static void paintTIT_2(int x1, int x2, int y) {
		xiyou_tool.paintTIT_2(x1, x2, y);
	}

	protected static void paintTITLE_NAME(String titleName, int y) {
		xiyou_tool.paintTITLE_NAME(titleName, y);
	}

	protected static void paintTIT_4(int y) {
		xiyou_tool.paintTIT_4(y);
	}

	protected static void paintCLOUD_LINE(int x, int y, int dtype) {
		xiyou_tool.paintCLOUD_LINE(x, y, dtype);
	}

	protected static void paintWUXING(int wx, int x, int y) {
		xiyou_tool.paintWUXING(wx, x, y);
	}

	protected static void paintDialogBg(int posy, int dialog_h) {
		xiyou_tool.paintDialogBg(posy, dialog_h);
	}

	protected static void draw_PIC_But(String text, int x, int y,
			int is_sel, int color, int fBGcolor) {
		xiyou_tool.draw_PIC_But(text, x, y, is_sel, color, fBGcolor);
	}

	protected static void drawButton(int x, int y, int t_width,
			int t_height, int butColor, boolean isSel, int bordure) {
		xiyou_tool.drawButton(x, y, t_width, t_height, butColor, isSel, bordure);
	}

	protected static void drawButton2DCenter(String text, int x, int y,
			int width, int height, int butColor, int txtColor, boolean isSel) {
		xiyou_tool.drawButton2DCenter(text, x, y, width, height, butColor, txtColor, isSel);
	}

	protected static void drawButton3D(int x, int y, int width, int height,
			int butColor, boolean isSel) {
		xiyou_tool.drawButton3D(x, y, width, height, butColor, isSel);
	}

	protected static int getSelect(int sel, int min, int max, int move) {
		return xiyou_tool.getSelect(sel, min, max, move);
	}

	public static void showClientMsgBox(String text, String but_name, String cancel, int identifying) {
		// Public, so code outside the package can open a client message box; identifying tags the
		// box for later handling.
		xiyou_tool.showClientMsgBox(text, but_name, cancel, identifying);
	}

	protected static void closeClientMsgBox(int seleIndex) {
		xiyou_tool.closeClientMsgBox(seleIndex);
	}

	protected static int getNumLength(int num) {
		return xiyou_tool.getNumLength(num);
	}

	protected static void act_destroy(ACT act) {
		xiyou_tool.act_destroy(act);
	}

	protected static ACTSprite getActKeyModulePos(int actID, int actionID,
			int frame_counter, int direction) {
		return xiyou_tool.getActKeyModulePos(actID, actionID, frame_counter, direction);
	}

	protected static void paintWeaponAndPC(int clothesID, int weaponID,
			int actionID, int frameIndex, int direction, int screen_x, int screen_y) {
		xiyou_tool.paintWeaponAndPC(clothesID, weaponID, actionID, frameIndex, direction, screen_x, screen_y);
	}

	protected static int paintAircraft(int aircraftID,
								int actionID, int direction, int screen_x, int screen_y) {
		return xiyou_tool.paintAircraft(aircraftID, actionID, direction, screen_x, screen_y);
	}

	protected static void paintPC_ACT(int clothesID, int weaponID,
			int aircraftID, int actionID, int direction, int screen_x, int screen_y, Rect rect) {
		xiyou_tool.paintPC_ACT(clothesID, weaponID,	aircraftID, actionID, direction, screen_x, screen_y, rect);
	}

	protected static void paintAction(int actID, int actionID,
			int frame_counter, int direction, int screen_x, int screen_y, boolean isFullScreen) {
		xiyou_tool.paintAction(actID, actionID, frame_counter, direction, screen_x, screen_y, isFullScreen);
	}

	protected static void paintActionInRect(int actID, int actionID,
			int frame_counter, int direction, int screen_x, int screen_y, Rect rect_t) {
		xiyou_tool.paintActionInRect(actID, actionID, frame_counter, direction, screen_x, screen_y, rect_t);
	}

	protected static void paintACTHeadPortrait(int clothesID, int screen_x, int screen_y, int rop) {
		xiyou_tool.paintACTHeadPortrait(clothesID, screen_x, screen_y, rop);
	}

	protected static int getActFrameLength(int actID, int actionID) {
		return xiyou_tool.getActFrameLength(actID, actionID);
	}
	
	protected static void setRandomValue() {
		// Reseeds from the clock, so two reseeds in the same millisecond give the same sequence.
		rand.setSeed(System.currentTimeMillis());		
	}
	protected static int random(int _rand) {
		// Returns 0 to _rand - 1; Random.nextInt throws IllegalArgumentException when _rand is 0
		// or less.
		return rand.nextInt(_rand);
	}

	/** Moves the object up to step_time pixels toward the target; returns true only if already there. */
	protected static boolean autoMove(moveable _mb, int dest_x,
			int dest_y, int step_time) {
		int x_old = _mb.getPosx();
		int y_old = _mb.getPosy();
		
		// step_time is reused as a counter of pixel changes, and the limit moves to step_timeTemp.
		int step_timeTemp = step_time;
		step_time = 0;
		boolean isArrived = false;
		
		float length;
		// True is returned only when the object is already at the target at the start. A call that
		// reaches the target returns false, and the next call returns true.
		if ((x_old == dest_x) && (y_old == dest_y)) {
			isArrived =  true;
		} else {
			// length is the larger axis distance, so each loop pass moves one unit along that axis
			// and a fraction along the other.
			if (abs(dest_x - x_old) >= abs(dest_y - y_old)) {
				length = abs(dest_x - x_old);
			} else {
				length = abs(dest_y - y_old);
			}

			if (length < 1) {
				isArrived =  true;
			} else {
				float deltx = (float) (dest_x - x_old) / length;
				float delty = (float) (dest_y - y_old) / length;
				float x = x_old;
				float y = y_old;

				int k = 1;
				int x_new, y_new;

				// Example: from 0,0 to 10,5 with step_time 4, deltx is 1 and delty 0.5. Every pass
				// changes x, so after four passes the object is at 4,2 and false comes back. A
				// step_time of 0 or less still moves one pass, since the check comes after the
				// first move.
				while (k++ <= length) {
					x += deltx;
					y += delty;

					// Casting truncates toward zero, so a position of -0.5 becomes 0, not -1.
					x_new = (int) x;
					y_new = (int) y;
					if ((x_old != x_new) || (y_old != y_new)) {
						x_old = x_new;
						y_old = y_new;
						step_time++;
					}
					if (step_time >= step_timeTemp) {
						_mb.setPosx((int) x);
						_mb.setPosy((int) y);
						return isArrived;
					}
				}
				// Reached when fewer than step_time changes cover the rest of the way; the object
				// takes the last stepped position.
				_mb.setPosx((int) x);
				_mb.setPosy((int) y);
				return isArrived;
			}
		}
		return isArrived;
	}

	protected static byte[] readFile(String fileName, int fileID, String fileType, int len) {
		// File reading and the rectangle, ACT and GIF-cache helpers forward to xiyou_tool.
		return xiyou_tool.readFile(fileName, fileID, fileType, len);
	}

	protected static boolean isInRectangle(Rect rect, int x, int y) {
		return xiyou_tool.isInRectangle(rect, x, y);
	}
	
	protected static boolean isXYWHInRectangle(Rect rect, int x, int y, int w, int h) {
		return xiyou_tool.isXYWHInRectangle(rect, x, y, w, h);
	}

	protected static int isRectangleOverlap(Rect rect, Rect otherRect) {
		return xiyou_tool.isRectangleOverlap(rect, otherRect);
	}


	protected static Rect get2RectangleCollection(Rect rect, Rect otherRect,
			int pos) {
		return xiyou_tool.get2RectangleCollection(rect, otherRect, pos);
	}

	protected static void bitmapShowDACinRectang(Rect rect, Object p, int x, int y,
			int mw, int w, int h, int rop, int sx, int sy) {
		xiyou_tool.bitmapShowDACinRectang(rect, p, x, y, mw, w, h, rop, sx, sy);
	}

	protected static void tool_init() {
		xiyou_tool.tool_init();
	}

	protected static boolean deleteLStackSrc(int actID) {
		return xiyou_tool.deleteLStackSrc(actID);
	}

	protected static ACT getACTFormLStackSrc(int actID) {
		return xiyou_tool.getACTFormLStackSrc(actID);
	}

	protected static void destroyLStackSrc() {
		xiyou_tool.destroyLStackSrc();
	}

	protected static int getActBackGauge(int actID, int gaugeID) {
		return xiyou_tool.getActBackGauge(actID, gaugeID);
	}

	protected static boolean deleteGifDB(int t_ID) {
		return xiyou_tool.deleteGifDB(t_ID);
	}

	protected static Object getDataFormGifDB(int key, int width, int height) {
		return xiyou_tool.getDataFormGifDB(key, width, height);
	}

	protected static void destroyGifDB() {
		xiyou_tool.destroyGifDB();
	}

	public static void orderSucceed() {
		// Shows the order-success text with an OK label, a null cancel label and tag 911.
		showClientMsgBox(XIYOU_LOADSTR(R.string.STR_XY_ORDERSUCCEED),
				XIYOU_LOADSTR(R.string.STR_XY_QD), null, 911);
	}

}
