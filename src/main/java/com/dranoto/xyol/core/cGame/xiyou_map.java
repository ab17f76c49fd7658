/*
 * Runs the map screen. It loads a tile map file into the shared MAP bean, scrolls a window over
 * it, moves and draws the player (PC), NPCs and mirrored players, and handles taps, keys, doors
 * and map changes. map_paint drives one frame: it swaps in scaled copies of mapPaintWin and mapWin
 * from setMapScale, moves the PC, draws tiles, a y-sorted stack of ground roles and a list of
 * fliers, runs doTileEvent, then restores the real rectangles for the UI. Loading runs one step
 * per frame through map_initMapStep until it reports 100. Input handlers only record state that
 * the next map_paint acts on.
 */
package com.dranoto.xyol.core.cGame;

import com.dranoto.xyol.android.R;
import com.dranoto.xyol.core.beans.Clouds;
import com.dranoto.xyol.core.beans.GIF;
import com.dranoto.xyol.core.beans.MAP;
import com.dranoto.xyol.core.beans.Map_User_Info;
import com.dranoto.xyol.core.beans.StackRole;
import com.dranoto.xyol.core.beans.User_Info;
import com.dranoto.xyol.core.model.ACT;
import com.dranoto.xyol.core.model.ACTSprite;
import com.dranoto.xyol.core.model.Animation;
import com.dranoto.xyol.core.model.AnimationApp;
import com.dranoto.xyol.core.model.BmpInfo;
import com.dranoto.xyol.core.model.FlyingRole;
import com.dranoto.xyol.core.model.Frame;
import com.dranoto.xyol.core.model.ModuleApp;
import com.dranoto.xyol.core.model.Rect;

public class xiyou_map extends SuperMethod
{

	/**
	 * hauntType codes: 1–4 fly a role in toward its spot, 5 fades it in, 21–24 fly it out to a map
	 * edge, 25 fades it out, 0 is normal standing and 255 hides it. setRoleHaunt turns a code into
	 * positions and an aircraft, and paintFlyRole ends the flights.
	 */
	static final int HAUNT_TYPE_DEF = 0;
	static final int HAUNT_TYPE_ENTER_UP = 1;
	static final int HAUNT_TYPE_ENTER_DOWN = 2;
	static final int HAUNT_TYPE_ENTER_LEFT = 3;
	static final int HAUNT_TYPE_ENTER_RIGHT = 4;
	static final int HAUNT_TYPE_ENTER_DEF = 5;
	static final int HAUNT_TYPE_REMOVE_UP = 21;
	static final int HAUNT_TYPE_REMOVE_DOWN = 22;
	static final int HAUNT_TYPE_REMOVE_LEFT = 23;
	static final int HAUNT_TYPE_REMOVE_RIGHT = 24;
	static final int HAUNT_TYPE_REMOVE_DEF = 25;
	static final int HAUNT_TYPE_HIDE = 255;
	protected static final float MAP_SCALE_MIN = 1f;
	/**
	 * Slot count of stackRoleList and flyRoleList; the insert loops stop at 22 so that mrc_memmove
	 * can shift entries up by one without leaving the array.
	 */
	private static final int stackRoleListSize = 24;
	/**
	 * setRoleShowName marks at most this many of the nearest roles once more than this many are
	 * queued; paintRoleHint reads the mark only for type 1 roles.
	 */
	private static final int SHOW_NAME_COUNT = 5;
	private static final int SHOW_NAME_DELAY = 0;
	/**
	 * Visible part of the map in map pixels; the focus methods clamp x and y to the range 0 to map
	 * size minus window size.
	 */
	private static Rect mapWin = new Rect();
	/**
	 * Tiles drawn across and down: the window's whole tiles plus 2, so partly shown tiles at the
	 * edges are covered. Example: a 240 px wide window gives 240 / 24 + 2 = 12.
	 */
	private static int MAP_TILE_SCREEN_X_SUM = 12;
	private static int MAP_TILE_SCREEN_Y_SUM = 10;
	/**
	 * -1 when idle, 0 while the PC follows a computed path (set by map_auto_routing), 12–15 while
	 * a direction key drives keypressMove.
	 */
	private static int onKeyPress = -1;
	/**
	 * Frames since the PC last tried to move; setRolePos resets it and map_paint counts it up to a
	 * cap of 255.
	 */
	private static int isNeedShowName = 0;
	/**
	 * Cooldown for door checks in doTileEvent, counted down once per call; a door refused for
	 * level sets it to 36.
	 */
	private static int wait4Door = 0;
	private static MAP map = new MAP();
	/**
	 * Set once request 207 has been sent for this map; map_initMapStep clears it, and map_init
	 * starts the name banner only while it is false.
	 */
	private static boolean isReqMapInfo;
	/**
	 * True while the PC walks a path in map_paint's onKeyPress 0 branch; cleared when npcAutoMove
	 * ends the PC's path or closeAutoRouting runs.
	 */
	private static boolean isAutoRouting;
	/**
	 * Ground roles for this frame kept in ascending map_y, so drawing in order puts lower roles
	 * over higher ones; paintSort rebuilds it every frame.
	 */
	private static StackRole[] stackRoleList = StackRole.createBeanArray(24);
	/**
	 * Roles with a nonzero aircraftID, packed from slot 0 in insertion order and drawn by
	 * paintFlyRole after the ground roles.
	 */
	private static StackRole[] flyRoleList = StackRole.createBeanArray(24);
	/**
	 * Clouds of the flying interlude; map_setToMapFly fills and map_to_map_fly_paint moves slots
	 * 0–3.
	 */
	private static Clouds[] cloudsArray = Clouds.createBeanArray(8);
	/**
	 * Frame counter shared by the transition screens: map_to_map_paint grows its cover from it and
	 * stops at 18, map_to_map_fly_paint animates until it passes 100.
	 */
	private static int interludeStep = 0;
	/**
	 * Next step of map_initMapStep, 0 to 35; paintInitMapStep derives the progress bar from it.
	 */
	private static int mapInitStep = 0;
	/**
	 * Direction code 12–15 that keypressMove walks in; setRolePos turns it when the PC is blocked.
	 */
	private static int move_to;
	/**
	 * Point from which map_to_map_paint grows its cover rectangle; goToMap and goToChangAnMap set
	 * it to the screen centre.
	 */
	private static int mapToMapPosX;
	private static int mapToMapPosY;

	/**
	 * Returns the squared distance, so callers compare with squared limits: 2304 is 48 px, and
	 * 5200 is a little over 72 px (72 * 72 = 5184).
	 */
	private static int getDistance(int x1, int y1, int x2, int y2)
	{
		return (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
	}

	/**
	 * Starts the banner gif 9900003 centred 30 px above the bottom of the paint window on layer 2;
	 * paintMapName writes the map name over it while it plays.
	 */
	private static void setShowMapName()
	{

		GIF mapNameBg = gif_creat(9900003, 9900003, 0, 0, SCREEN_CENTRE_X, mapPaintWin.y + mapPaintWin.h - 30);
		mapNameBg.layer = 2;
		gif_addInArray(mapNameBg, 1, true);
	}

	private static void paintMapName()
	{
		GIF mapNameGif = gif_getInArray(9900003);
		if (mapNameGif != null)
		{
			// The name is drawn only from frame 5 up to max_frame - 3, so it is absent during the
			// first five and the last two frames of the banner.
			if (mapNameGif.frameIndex > 4 && mapNameGif.frameIndex < mapNameGif.max_frame - 2)
			{
				drawTextCenterB(mapInfo.name, SCREEN_CENTRE_X, mapPaintWin.y + mapPaintWin.h - 30 - 6, 0x000000);
			}
		}
	}

	/**
	 * 地图焦点框框
	 * 
	 */
	private static Rect rectNpcFocus = new Rect();

	/**
	 * NPC chosen by the latest doTileEvent: the closest one of roleType 2, 3 or 4 within two tiles
	 * of the PC. doTileEvent clears it at the start of each call; while it is set paintMapFocusBT
	 * draws the portrait bubble and a tap on rectNpcFocus talks to it.
	 */
	private static Map_User_Info nearestNPC = null;

	/**
	 * 人物随机移动算法表
	 */
	private static final int[][] aiArray =
	{
	{// AI=0
	0, 0, 0, 1, 1, 1, 0, 0, 0, 2,
	// 0 1 2 3 4 5 6 7 8 9
	2, 2, 0, 0, 0, 3, 3, 4, 0, 4
	// 10 11 12 13 14 15 16 17 18 19
	},
	{
	// AI=1
	0, 0, 0, 3, 3, 0, 0, 0, 4, 4,// 0-9
	0, 3, 4, 0, 0, 2, 1, 1, 2, 0// 10-19
	},
	{
	// AI=2
	0, 2, 2, 3, 3, 1, 1, 0, 4, 4,// 0-9
	0, 1, 2, 1, 2, 0, 0, 1, 2, 0// 10-19
	},
	{
	// AI=3
	0, 0, 4, 4, 0, 0, 0, 2, 2, 1,// 0-9
	0, 3, 4, 3, 0, 2, 1, 1, 3, 0// 10-19
	} };

	/**
	 * Draws the portrait bubble after map_paint has restored the real rectangles. rectNpcFocus
	 * holds screen coordinates of the scaled space, set by doTileEvent(true) earlier in the same
	 * frame, so offsets are given in scaled units (value * MAP_SCALE_MAX / MAP_SCALE) and the
	 * final point is multiplied back by MAP_SCALE / MAP_SCALE_MAX. The rectangle is shifted in
	 * place, so the tap test in map_paint sees the shifted box of the previous frame.
	 */
	private static void paintMapFocusBT()
	{
		if (nearestNPC != null)
		{
			// 焦点按钮上下浮动的偏移
			int[] offy =
			{ 0, -1, -2, -1 };
			Object pic = getDataFormGifDB(nearestNPC.portraitID, 50, 50);
			int face;
			// face_to 0 puts the bubble 32 units left of the body box with transform 0; otherwise
			// it sits 14 units left of the box's right edge with transform 256.
			if (nearestNPC.face_to == 0)
			{
				face = 0;
				rectNpcFocus.x += -32.0f * MAP_SCALE_MAX / MAP_SCALE;
			} else
			{
				face = 256;
				rectNpcFocus.x += rectNpcFocus.w + -14.0f * MAP_SCALE_MAX / MAP_SCALE;
			}
			// offy cycles 0, -1, -2, -1 with xiyou_update, so the bubble bobs by up to 2 units
			// while sitting 32 units above the box top.
			rectNpcFocus.y += (offy[xiyou_update % offy.length] - 32) * MAP_SCALE_MAX / MAP_SCALE;

			// The 50x50 portrait sits 11 units right and 4 down inside the bubble and is drawn at
			// half of MAP_SCALE_MAX.
			float rectNpcPic_x = (rectNpcFocus.x + 11.0f * MAP_SCALE_MAX / MAP_SCALE) * MAP_SCALE / MAP_SCALE_MAX;
			float rectNpcPic_y = (rectNpcFocus.y + 4.0f * MAP_SCALE_MAX / MAP_SCALE) * MAP_SCALE / MAP_SCALE_MAX;
			bitmapShowDAC_Scale(pic, rectNpcPic_x, rectNpcPic_y, 50.0f, 50.0f, MAP_SCALE_MAX / 2.0f, face);
			img_Draw(BMP_XIYOU_BUBBLE, (int) (rectNpcFocus.x * MAP_SCALE / MAP_SCALE_MAX), (int) (rectNpcFocus.y * MAP_SCALE / MAP_SCALE_MAX), face, 0, 0);
		}
	}

	/**
	 * Starts the effect gif keyed 9900005 + showID at a map point (posType 1); paintMapChange
	 * looks up the PC's key to see when a fade has ended.
	 */
	protected static final void setAlterSelfGif(int showID, int map_x, int map_y)
	{
		GIF alterSelf = gif_creat(9900005 + showID, 9900005, 0, 0, map_x, map_y);
		alterSelf.posType = 1;
		gif_addInArray(alterSelf, 1, true);
	}

	/**
	 * Aircraft act per mapChange_type, read by map_change for types 2 and 5–11; type 7, for
	 * example, flies with 1500001.
	 */
	private static final int aircraftId[] =
	{ 0, 0, 1500002, 0, 0, 1500006, 1500005, 1500001, 1500003, 1500004,
			2200191, 2200204, 0 };
	/**
	 * Unit steps for direction codes: 1 lowers y, 2 raises y, 3 lowers x, 4 raises x, and 0 stands
	 * still; used by the AI tables and by paths.
	 */
	private static final int[] dx =
	{ 0, 0, 0, -1, 1 };
	private static final int[] dy =
	{ 0, -1, 1, 0, 0 };
	/**
	 * 帮助箭头的16个方向点,配合autoMove判断箭头朝向
	 */
	private static final int[] directionPoint_x =
			{ 0, 1, 2, 2, 2, 2, 2, 1, 0, -1, -2, -2, -2, -2, -2, -1 };
	/**
	 * With directionPoint_x, the 16 positions on a 5x5 square ring around the PC, clockwise from
	 * straight up; paintHelpArrowsGif matches the PC's 2 px test step against them.
	 */
	private static final int[] directionPoint_y =
			{ -2, -2, -2, -1, 0, 1, 2, 2, 2, 2, 2, 1, 0, -1, -2, -2 };
	/**
	 * Screen offset of the arrow from the PC for each of the 16 directions: index 4 puts it 36 px
	 * right and 24 px up, index 8 puts it 23 px below.
	 */
	private static final int[] off_x =
	{ 0, 15, 26, 33, 36, 33, 26, 15, 0, -15, -26, -33, -36, -33, -26, -15 };

	private static final int[] off_y =
	{ -72, -67, -58, -43, -24, -5, 9, 18, 23, 18, 9, -5, -24, -43, -58, -67 };

	/**
	 * While helpArrows_state is set and the PC is more than 48 px from the target, one 2 px
	 * autoMove step from the PC's position is taken on a scratch Clouds and matched against the 16
	 * ring points to choose the arrow's action. Example: a step to (+2, 0) matches index 4, so
	 * action 4 is placed 36 px right of and 24 px above the PC. Without a match action 0 is used;
	 * within 48 px the arrow gif is left as it is.
	 */
	private static void paintHelpArrowsGif()
	{
		if (helpArrows_state)
		{
			GIF arrows = gif_getInArray(9900006);
			int actionID = 0;
			int origin_x = PC.mapUserInfo.map_x;
			int origin_y = PC.mapUserInfo.map_y;
			Clouds direction = new Clouds();
			if (getDistance(origin_x, origin_y, helpArrows_x, helpArrows_y) > 2304)
			{
				direction.setPosx(origin_x);
				direction.setPosy(origin_y);
				autoMove(direction, helpArrows_x, helpArrows_y, 2);
				// 根据移动一步后的位置求出箭头方向
				for (int i = 0; i < 16; i++)
				{
					if (direction.getPosx() == directionPoint_x[i] + origin_x
							&& direction.getPosy() == directionPoint_y[i] + origin_y)
					{
						actionID = i;
						break;
					}
				}
				if (arrows == null)
				{
					gif_addInArray(gif_creat(9900006, 9900006, actionID, 0,
							getScreenXByMapPosX(off_x[actionID] + origin_x),
							getScreenYByMapPosY(off_y[actionID] + origin_y)), 1, true);
				} else
				{
					arrows.actionID = actionID;
					arrows.screen_x = getScreenXByMapPosX(off_x[actionID] + origin_x);
					arrows.screen_y = getScreenYByMapPosY(off_y[actionID] + origin_y);
				}
			}
		}
	}

	/**
	 * @descriptio 自动取图块的随机位置
	 * @param defX
	 * @param defY
	 * @return Rect_mapPos
	 */
	private static Rect getRandomMapTile(int defX, int defY)
	{
		// The result is written into the shared rectTemp, so the caller must read x and y before
		// anything else uses rectTemp.
		Rect point = rectTemp;

		// Tile under the window's top-left corner.
		int tile_off_x = mapWin.x / 24;
		int tile_off_y = mapWin.y / 24;

		// Random index below (X + Y - 2) * 8: index % 4 picks the side (0 row above, 1 column
		// right, 2 row below, 3 column left) and the index modulo that side's tile count picks the
		// spot along it. Example with X 12 and Y 10: index 37 gives side 1, tile (tile_off_x + 13,
		// tile_off_y + 7).
		int mapPosIndex = random((MAP_TILE_SCREEN_X_SUM + MAP_TILE_SCREEN_Y_SUM - 2) * 8);

		// Up to 12 consecutive indexes are tried, each moving on to the next side.
		for (int i = 0; i < 12; i++)
		{
			int mapPosX;
			int mapPosY;
			if (mapPosIndex % 4 == 0)
			{
				mapPosX = tile_off_x + mapPosIndex % MAP_TILE_SCREEN_X_SUM;
				mapPosY = tile_off_y - 1;
			} else if (mapPosIndex % 4 == 1)
			{
				mapPosX = tile_off_x + MAP_TILE_SCREEN_X_SUM + 1;
				mapPosY = tile_off_y + mapPosIndex % MAP_TILE_SCREEN_Y_SUM;
			} else if (mapPosIndex % 4 == 2)
			{
				mapPosX = tile_off_x + mapPosIndex % MAP_TILE_SCREEN_X_SUM;
				mapPosY = MAP_TILE_SCREEN_Y_SUM + tile_off_y + 1;
			} else
			{
				mapPosX = tile_off_x - 1;
				mapPosY = tile_off_y + mapPosIndex % MAP_TILE_SCREEN_Y_SUM;
			}
			// 检测整个屏幕是否在地图范围之内
			if (mapPosX < 1 || mapPosY < 1 || mapPosX >= map.tile_x_count || mapPosY >= map.tile_y_count)
			{
				// A spot on tile 0 or at or past the file's tile counts is skipped.
				mapPosIndex++;
				continue;
			}
			// 探测随机地图图块是否能走
			if (isCanMove(mapPosY, mapPosX))
			{
				// Returns the tile centre in map pixels: tile 5 gives 5 * 24 + 12 = 132.
				point.x = mapPosX * 24 + (24 / 2);
				point.y = mapPosY * 24 + (24 / 2);
				return point;
			}
			mapPosIndex++;
		}

		// With no walkable edge tile found, the caller's own position comes back.
		point.x = defX;
		point.y = defY;
		return point;
	}

	/**
	 * @description 更新镜像玩家在地图上行走的数据
	 */
	protected static final void map_updateOtherPC()
	{
		// For every occupied mirror slot: a role in state 0 is sent toward a random tile just
		// outside the window, and a role in state 1 gets its spot as destination while it is moved
		// to such a tile, so it walks in from off screen. paintSort later releases state-0 mirrors
		// whose path has ended.
		for (int i = 0; i < 24; i++)
		{
			if (mapPcList[i].mapUserInfo.ID != 0)
			{
				if (mapPcList[i].mapUserInfo.hauntType == HAUNT_TYPE_DEF)
				{
					Rect point = getRandomMapTile(mapPcList[i].mapUserInfo.map_x, mapPcList[i].mapUserInfo.map_y);
					mapPcList[i].mapUserInfo.map_destination_x = point.x;
					mapPcList[i].mapUserInfo.map_destination_y = point.y;
				} else if (mapPcList[i].mapUserInfo.hauntType == HAUNT_TYPE_ENTER_UP)
				{
					Rect point = getRandomMapTile(mapPcList[i].mapUserInfo.map_x, mapPcList[i].mapUserInfo.map_y);

					mapPcList[i].mapUserInfo.map_destination_x = mapPcList[i].mapUserInfo.map_x;
					mapPcList[i].mapUserInfo.map_destination_y = mapPcList[i].mapUserInfo.map_y;
					mapPcList[i].mapUserInfo.map_x = point.x;
					mapPcList[i].mapUserInfo.map_y = point.y;
				}
				// 计算自动寻路路径
				autoPathfinding(mapPcList[i]);
			}
		}
	}

	/**
	 * Moves an NPC by its AI table row (AI % 4), advancing 3 px per frame while the command is 1–4
	 * and showing action 2, else standing with action 0; setRolePos refuses steps onto blocked
	 * tiles.
	 */
	private static void doRoleAI(Map_User_Info role)
	{
		int npc_speed = 3;
		// Each table entry holds for 8 frames and the table repeats every 160; actOffFrame
		// staggers roles. Example: AI 0 at frame 24 with offset 0 gives step 3, command 1, a 3 px
		// step with y decreasing.
		int step = ((xiyou_update + role.actOffFrame) / 8) % 20;

		int moveCommand = aiArray[role.AI % 4][step];
		switch (moveCommand)
		{
		case 1:
		case 2:
		case 3:
		case 4:
			role.actionID = 2;
			setRolePos(role, role.map_x + dx[moveCommand] * npc_speed, role.map_y + dy[moveCommand] * npc_speed);
			break;
		default:
			role.actionID = 0;
			break;
		}
	}

	/**
	 * AI runs before queueing, so sorting uses this frame's positions; hidden NPCs still run their
	 * AI but are not queued.
	 */
	private static void paintNPC()
	{
		for (int i = 0; i < mapNpcList_npcListSize; i++)
		{
			if (mapNpcList_npcList[i].ID != 0)
			{

				int hauntType = mapNpcList_npcList[i].hauntType;
				// AI行走
				if (mapNpcList_npcList[i].AI != 0)
				{
					doRoleAI(mapNpcList_npcList[i]);
				}
				if (hauntType != HAUNT_TYPE_HIDE)
				{
					putIntoStackRole(mapNpcList_npcList[i]);
				}
			}
		}
	}

	/**
	 * Polled each frame to finish an exit begun by map_change(false): a fade (type 4) ends when
	 * the PC's gif 9900005 + ID shows its last frame, and a flight (2, 5–11, 128) ends when
	 * paintFlyRole has hidden the PC. Both call goToMap with mapChange_mapID.
	 */
	private static void paintMapChange()
	{
		if (mapChange_type == 4)
		{
			GIF g = gif_getInArray(9900005 + PC.mapUserInfo.ID);
			if (g != null && g.frameIndex == g.max_frame - 1)
			{
				goToMap(mapChange_mapID, PC.mapUserInfo.map_x,
						PC.mapUserInfo.map_y);
			}
		} else if ((mapChange_type == 2 || (mapChange_type >= 5 && mapChange_type <= 11) || mapChange_type == 128)
				&& PC.mapUserInfo.hauntType == HAUNT_TYPE_HIDE)
		{
			goToMap(mapChange_mapID, PC.mapUserInfo.map_x,
					PC.mapUserInfo.map_y);
		}
	}

	/**
	 * Turns a role's hauntType into a start point, destination and aircraft. Entries 1–4 keep the
	 * current spot as the destination, move the role 160 px up, 180 px down or 120 px left or
	 * right, and give it aircraft 1500002 so paintFlyRole flies it back. Exits 21–24 set the
	 * destination to y 24, the map's bottom, x 0 or the map's right edge. Types 5 and 25 start the
	 * fade gif and switch straight to 0 or 255. Other values change nothing.
	 */
	private static void setRoleHaunt(Map_User_Info pRole)
	{
		switch (pRole.hauntType)
		{
		case HAUNT_TYPE_ENTER_UP:
		case HAUNT_TYPE_ENTER_DOWN:
		case HAUNT_TYPE_ENTER_LEFT:
		case HAUNT_TYPE_ENTER_RIGHT:
			pRole.map_destination_x = pRole.map_x;
			pRole.map_destination_y = pRole.map_y;

			if (pRole.hauntType == HAUNT_TYPE_ENTER_UP)
			{
				pRole.map_y -= 160;
			} else if (pRole.hauntType == HAUNT_TYPE_ENTER_DOWN)
			{
				pRole.map_y += 180;
			} else if (pRole.hauntType == HAUNT_TYPE_ENTER_LEFT)
			{
				pRole.map_x -= 120;
			} else if (pRole.hauntType == HAUNT_TYPE_ENTER_RIGHT)
			{
				pRole.map_x += 120;
			}
			map_setAircraft(pRole, 1500002);
			break;
		case HAUNT_TYPE_ENTER_DEF:
			setAlterSelfGif(pRole.ID, pRole.map_x, pRole.map_y);
			pRole.hauntType = HAUNT_TYPE_DEF;
			break;
		case HAUNT_TYPE_REMOVE_UP:
		case HAUNT_TYPE_REMOVE_DOWN:
		case HAUNT_TYPE_REMOVE_LEFT:
		case HAUNT_TYPE_REMOVE_RIGHT:
			pRole.map_destination_x = pRole.map_x;
			pRole.map_destination_y = pRole.map_y;

			if (pRole.hauntType == HAUNT_TYPE_REMOVE_UP)
			{
				pRole.map_destination_y = 24;
			} else if (pRole.hauntType == HAUNT_TYPE_REMOVE_DOWN)
			{
				pRole.map_destination_y = map.map_px_height;
			} else if (pRole.hauntType == HAUNT_TYPE_REMOVE_LEFT)
			{
				pRole.map_destination_x = 0;
			} else if (pRole.hauntType == HAUNT_TYPE_REMOVE_RIGHT)
			{
				pRole.map_destination_x = map.map_px_width;
			}
			map_setAircraft(pRole, 1500002);
			break;
		case HAUNT_TYPE_REMOVE_DEF:
			setAlterSelfGif(pRole.ID, pRole.map_x, pRole.map_y);
			pRole.hauntType = HAUNT_TYPE_HIDE;
			break;
		default:
			break;
		}
	}

	/**
	 * The later map_setAircraft replaces the 1500002 set by setRoleHaunt with aircraftId; with 0
	 * the PC stays on foot, as the fades need.
	 */
	private static void setPCHaunt(int hauntType, int aircraftId)
	{
		PC.mapUserInfo.hauntType = hauntType;
		setRoleHaunt(PC.mapUserInfo);
		map_setAircraft(PC.mapUserInfo, aircraftId);

	}

	/**
	 * Starts the entry (isEnter) or exit animation for mapChange_type: 4 fades, 3 leaves at once,
	 * 2 and 5–11 enter from above (1) and exit downward (22) with the table's aircraft, and 128
	 * enters from above and exits upward (21) with mapChangeFlying's aircraft.
	 */
	protected static final void map_change(boolean isEnter)
	{
		if (mapChange_type == 4)
		{
			if (isEnter)
			{
				// 普通淡入淡出
				setPCHaunt(5, 0);
			} else
			{
				// 普通淡入淡出
				setPCHaunt(25, 0);
			}
		} else if (mapChange_type == 3)
		{
			goToMap(mapChange_mapID, PC.mapUserInfo.map_x,
					PC.mapUserInfo.map_y);
		} else if (mapChange_type == 2
				|| (mapChange_type >= 5 && mapChange_type <= 11))
		{
			if (isEnter)
			{
				// 上
				setPCHaunt(1, aircraftId[mapChange_type]);
			} else
			{
				// 下
				setPCHaunt(22, aircraftId[mapChange_type]);
			}
		} else if (mapChange_type == 128)
		{
			if (isEnter)
			{
				// 飞城
				setPCHaunt(1, mapChangeFlying.aircraftID);
			} else
			{
				// 飞城
				setPCHaunt(21, mapChangeFlying.aircraftID);
			}
		}
	}

	protected static final void map_updateNPC()
	{
		// Applies setRoleHaunt to every occupied NPC slot (ID not 0) of the first
		// mapNpcList_npcListSize.
		for (int i = 0; i < mapNpcList_npcListSize; i++)
		{
			if (mapNpcList_npcList[i].ID != 0)
			{
				setRoleHaunt(mapNpcList_npcList[i]);
			}

		}
	}

	protected static final void map_setMapPaintWin(int x, int y, int w, int h)
	{
		SET_RECT(mapPaintWin, x, y, w, h);
	}

	/**
	 * Sets the window size, recomputes the tile counts and re-runs setMapScale so the scaled
	 * copies follow; setMapScale also reads mapPaintWin, which map_init sets right after this
	 * call.
	 */
	protected static final void map_setMapWinRect(int w, int h)
	{
		mapWin.w = w;
		mapWin.h = h;

		MAP_TILE_SCREEN_X_SUM = (mapWin.w / 24) + 2;
		MAP_TILE_SCREEN_Y_SUM = (mapWin.h / 24) + 2;

		setMapScale(MAP_SCALE);
	}

	/**
	 * Centres the window on a map point raised by offy and clamps it to the map on both axes,
	 * ignoring isMapWinMoveX/Y. Example: map 960 px wide, window 240, point x 900: 900 - 120 = 780
	 * exceeds 720, so x becomes 720.
	 */
	protected static final void map_setMapWinFocus(int map_x, int map_y, int offy)
	{
		mapWin.x = map_x - (mapWin.w / 2);
		mapWin.y = map_y - (mapWin.h / 2) - offy;

		if (mapWin.x < 0)
		{
			mapWin.x = 0;
		} else if (mapWin.x > (map.map_px_width - mapWin.w))
		{
			mapWin.x = map.map_px_width - mapWin.w;
		}

		if (mapWin.y < 0)
		{
			mapWin.y = 0;
		} else if (mapWin.y > (map.map_px_height - mapWin.h))
		{
			mapWin.y = map.map_px_height - mapWin.h;
		}
	}

	/**
	 * Cleared by setMapScale when the map is narrower or shorter than the window, which pins the
	 * window at 0 on that axis.
	 */
	private static boolean isMapWinMoveX = true;
	private static boolean isMapWinMoveY = true;
	/**
	 * Pending tap inside the map area, stored by map_WinKeyHandler with mapPaintWin.y added; -1
	 * means none. map_paint consumes and resets it.
	 */
	private static int onMouseUp_x = -1;
	private static int onMouseUp_y = -1;

	/**
	 * Same clamping as map_setMapWinFocus, but an axis pinned by setMapScale is left alone.
	 * map_paint calls it inside the scaled block, so mapWin here is the scaled copy.
	 */
	private static final void setMapWinFocus(int map_x, int map_y, int offy)
	{
		if (isMapWinMoveX)
		{
			mapWin.x = map_x - (mapWin.w / 2);
			if (mapWin.x < 0)
			{
				mapWin.x = 0;
			} else if (mapWin.x > (map.map_px_width - mapWin.w))
			{
				mapWin.x = map.map_px_width - mapWin.w;
			}
		}

		if (isMapWinMoveY)
		{
			mapWin.y = map_y - (mapWin.h / 2) - offy;
			if (mapWin.y < 0)
			{
				mapWin.y = 0;
			} else if (mapWin.y > (map.map_px_height - mapWin.h))
			{
				mapWin.y = map.map_px_height - mapWin.h;
			}
		}
	}

	private static final boolean isInCurrMapWin(int tile_x, int tile_y)
	{
		return true;
	}

	/**
	 * Resets flyFrame and sets the aircraft; a nonzero aircraft also starts the role's effect gif.
	 * putIntoStackRole routes a role with an aircraft to flyRoleList, where paintFlyRole moves it.
	 */
	protected static final void map_setAircraft(Map_User_Info role, int aircraftID)
	{
		if (role != null)
		{
			role.flyFrame = 0;
			role.aircraftID = aircraftID;
			// 飞行
			if (role.aircraftID != 0)
			{
				setAlterSelfGif(role.ID, role.map_x, role.map_y);
			}
		}
	}

	/**
	 * Map pixel to screen pixel: subtract the window origin and add the paint window origin.
	 * Example: mapWin.x 100, mapPaintWin.x 0 and map x 150 give screen x 50. getMapXByScreenPosX
	 * is the inverse.
	 */
	protected static final int getScreenXByMapPosX(int mapPosX)
	{
		return mapPosX - mapWin.x + mapPaintWin.x;
	}

	protected static final int getScreenYByMapPosY(int mapPosY)
	{
		return mapPosY - mapWin.y + mapPaintWin.y;
	}

	private static int getMapXByScreenPosX(int screenPosX)
	{
		return mapWin.x + screenPosX - mapPaintWin.x;
	}

	private static int getMapYByScreenPosY(int screenPosY)
	{
		return mapWin.y + screenPosY - mapPaintWin.y;
	}

	/**
	 * Returns the tile index along x (map_x / 24); pixel 50 gives tile 2. getPositionCol does the
	 * same along y.
	 */
	private static int getPositionRow(int map_x)
	{
		return map_x / 24;

	}

	private static int getPositionCol(int map_y)
	{
		return map_y / 24;
	}

	/**
	 * Reads the tile byte at tile x row and tile y col of the current sub-map, shifted by
	 * startTileX/Y. Example: tile_x_count 40, start 0, col 3 and row 5 give index 3 * 40 + 5 =
	 * 125. Bit 7 of the byte marks a blocked tile and bits 0–6 select a module. An index outside
	 * mapData, or no map data, reads as 0.
	 */
	private static int getMapData(int col, int row)
	{
		if (map.mapData != null)
		{

			int index = (map.startTileY + col) * map.tile_x_count
					+ (map.startTileX + row);

			if (index < 0 || index >= map.mapData.length)
			{
				return 0;
			}
			return map.mapData[index];
		} else
		{
			return 0;
		}
	}

	/**
	 * imgID keeps the image index in its low 4 bits and a transformation in the bits above, which
	 * are moved up to bit 8 and ORed into rop. Example: imgID 0x21 draws from bmpInfo[1] with
	 * transformation 0x200. Drawing is clipped to mapPaintWin.
	 */
	private static void paintMapModule(com.dranoto.xyol.core.model.Module module, int screen_x,
			int screen_y, int rop)
	{
		byte imgID;
		imgID = module.imgID;
		int transformation = imgID;
		imgID &= 0x0F;
		transformation = transformation >> 4;
		transformation = transformation << 8;
		bitmapShowDACinRectang(mapPaintWin, map.bmpInfo[imgID].pData,
				screen_x, screen_y, map.bmpInfo[imgID].width, module.w,
				module.h, rop | transformation, module.x, module.y);
	}

	/**
	 * True when src is on des's tile row and its tile x is des or one to the right; used for doors
	 * and the destination marker.
	 */
	private static boolean isIn2TILE(int srcPosx, int srcPosy, int desPosx,
			int desPosy)
	{
		return srcPosx >= desPosx && srcPosx <= desPosx + 1 && srcPosy == desPosy;
	}

	/**
	 * True when src lies within two tiles of des on both axes, a 5x5 tile square.
	 */
	private static boolean isIn9TILE(int srcPosx, int srcPosy, int desPosx,
			int desPosy)
	{
		return srcPosx >= desPosx - 2 && srcPosx <= desPosx + 2
				&& srcPosy >= desPosy - 2 && srcPosy <= desPosy + 2;
	}

	/**
	 * Takes tile y first, then tile x. The bounds are the whole file's tile counts while
	 * getMapData adds the sub-map start. Returns false with no map data or out of bounds, else
	 * true unless bit 7 of the tile byte is set.
	 */
	protected static final boolean isCanMove(int col, int row)
	{
		if (map.mapData == null)
		{
			return false;
		} else
		{
			if (row < 0 || row >= map.tile_x_count || col < 0
					|| col >= map.tile_y_count)
			{
				return false;
			} else
			{
				return (getMapData(col, row) & 0x80) == 0;
			}
		}
	}

	/**
	 * Draws a role's label and hint above its head during the second stack pass. Heights start
	 * from the clothes act's backGaugeTop, plus the mount's when one is ridden, and each label
	 * drawn lifts screen_y by 13 so the hint lands above it.
	 */
	private static void paintRoleHint(Map_User_Info actGamePlayer, int screen_x, int screen_y)
	{
		int hint = 0;
		int actionID = 0;

		if (actGamePlayer != null && actGamePlayer.hauntType != HAUNT_TYPE_HIDE)
		{
			int backGaugeTop = getActBackGauge(actGamePlayer.clothesID, 0);
			// Mounts from 1600000 to 1699999 first cut the body's top to five sixths before the
			// mount's own top is added: a body top of 60 becomes 50.
			if (actGamePlayer.mountID > 0)
			{
				// 坐骑偏移系数
				if (actGamePlayer.mountID >= 1600000 && actGamePlayer.mountID < 1700000)
				{
					backGaugeTop = (backGaugeTop * 5) / 6;
				}
				backGaugeTop += getActBackGauge(actGamePlayer.mountID, 0);
			}
			if (isNeedShowName >= 0)
			{
				if (actGamePlayer.type == 2 || actGamePlayer.ID == PC.mapUserInfo.ID)
				{
					// roleType % 10 of 1–3 selects a 25 px column (0, 25, 50) of image BMP_XIYOU_ZY_2. Above
					// 10 a badge is drawn left of the name, and above 100 one is drawn right too.
					// 112 draws both from column 25.
					int rType = actGamePlayer.roleType % 10;
					if (rType >= 1 && rType <= 3)
					{
						rType -= 1;
					} else
					{
						rType = 0;
					}
					paintColorText1Line(actGamePlayer.name, actGamePlayer.style, screen_x - (getTextWidth(actGamePlayer.name) / 2), screen_y + backGaugeTop - 16, mapPaintWin);
					if (actGamePlayer.roleType > 10)
					{
						img_DrawTransMap(BMP_XIYOU_ZY_2, screen_x - (getTextWidth(actGamePlayer.name) / 2) - 25,
								screen_y + backGaugeTop - 16, 25, 13, 0, rType * 25, 0);

					}
					if (actGamePlayer.roleType > 100)
					{
						img_DrawTransMap(BMP_XIYOU_ZY_2, (getTextWidth(actGamePlayer.name) / 2) + screen_x,
								screen_y + backGaugeTop - 16, 25, 13, 0, rType * 25, 0);

					}

					screen_y -= 13;

				} else if (actGamePlayer.type == 1 && actGamePlayer.roleType <= 2 && actGamePlayer.isShowName)
				{
					// Type 1 roles get a boxed label only for roleType 1 or 2 and only when
					// setRoleShowName marked them; roleType 1 uses background 0xFF0000 and 2 uses
					// 0x00F0.
					int fBGcolor = 0x000000;
					int color = 0xFFFFFF;

					switch (actGamePlayer.roleType)
					{
					case 1:
						fBGcolor = 0xFF0000;
						break;
					case 2:
						fBGcolor = 0x00F0;
						break;
					case 4:
						fBGcolor = 0x00FF00;
						break;
					case 5:
						fBGcolor = 0x000000;
						color = 0xFFFF00;
						break;
					case 6:
						fBGcolor = 0xFFFFFF;
						color = 0x0000A0;
						break;
					}

					drawTextCenter5Rect(actGamePlayer.name, screen_x, screen_y + backGaugeTop - 12, mapPaintWin, color, fBGcolor);
					screen_y -= 13;
				}
			}

			// 任务
			int paintFrame = xiyou_map.xiyou_update + actGamePlayer.actOffFrame;
			// actOffFrame in paintFrame staggers the animation between roles. Type 2 roles show
			// act 5100001 with the hint as action; hint 5 is instead played once as a separate gif
			// that follows the role, and the hint is cleared so it fires a single time. Other
			// roles use a hint above 5000000 as an act ID.
			if (actGamePlayer.type == 2)
			{
				if (actGamePlayer.hint > 0)
				{
					hint = 5100001;
					actionID = actGamePlayer.hint;

					if (actGamePlayer.hint == 5)
					{
						GIF gifHint = gif_creat(5100001 + actGamePlayer.ID, 5100001, 5, 0, actGamePlayer.map_x,
								actGamePlayer.map_y);
						gifHint.layer = 0;
						gif_setVariablePos(gifHint, actGamePlayer, null, 2);
						gif_addInArray(gifHint, 1, true);
						actGamePlayer.hint = 0;
						hint = 0;
					}
				}
			} else
			{
				if (actGamePlayer.hint > 5000000)
				{
					hint = actGamePlayer.hint;
				}
			}
			paintAction(hint, actionID, paintFrame, 0, screen_x, screen_y + backGaugeTop, false);
		}
	}

	/**
	 * Empties both role lists; paintSort calls it at the start of each frame before requeueing
	 * roles.
	 */
	private static void initStackRole()
	{
		memset(stackRoleList);
		memset(flyRoleList);
	}

	/**
	 * A role counts as on screen when the box from its clothes act overlaps mapWin. With that act
	 * not loaded it counts as off screen, so it is neither stacked nor landed.
	 */
	private static boolean isInMapWin(Map_User_Info role)
	{
		boolean result = false;
		Rect roleRect = rectTemp;
		ACT roleBody = getACTFormLStackSrc(role.clothesID);
		if (roleBody != null)
		{
			roleRect.setRect(role.map_x + roleBody.backGaugeLeft, role.map_y
					+ roleBody.backGaugeTop, roleBody.backGaugeRight
					- roleBody.backGaugeLeft, roleBody.backGaugeBottom
					- roleBody.backGaugeTop);
			if (isRectangleOverlap(mapWin, roleRect) != 0)
			{
				result = true;
			}
		}
		return result;
	}

	private static int getStackRolePosY(Map_User_Info role)
	{
		// An empty slot reports 0xFFFF, so any real role sorts before it. This lets the "between"
		// test in putIntoStackRole append after the last filled slot.
		int curr_y = 0xFFFF;
		if (role != null)
		{
			curr_y = role.map_y;
		}
		return curr_y;
	}

	/**
	 * Stores a flier in the first free slot of the first 22; with all taken the role is not stored
	 * and not drawn this frame.
	 */
	private static void putIntoFlyRoleArray(Map_User_Info role)
	{
		for (int i = 0; i < (stackRoleListSize - 2); i++)
		{
			Map_User_Info pRole = flyRoleList[i].pRole;
			if (pRole == null)
			{
				flyRoleList[i].pRole = role;
				break;
			}
		}
	}

	/**
	 * Shifts pRole entries src..len up one slot, copying from the top down so each is moved before
	 * it is overwritten; the entry at len + 1 is lost. With len 22, slot 23 is overwritten.
	 */
	private static void mrc_memmove(int src, int len)
	{
		for (int i = len; i >= src; i--)
		{
			stackRoleList[i + 1].pRole = stackRoleList[i].pRole;
		}
	}

	/**
	 * Inserts a role keeping map_y ascending. Example: y values [50, 120, empty] and a role at 80:
	 * at i 0, 50 ≤ 80 ≤ 120, so entries from 1 shift up and it lands at 1. A role at 30 fails that
	 * test but 30 ≤ 50 puts it at 0. A role at 200 reaches i 1, where the empty slot reports
	 * 0xFFFF, and lands at 2. Fliers skip sorting and off-screen ground roles are not queued.
	 */
	private static void putIntoStackRole(Map_User_Info role)
	{
		if (role.aircraftID != 0)
		{
			// 飞行物体插入飞行数组的动画
			putIntoFlyRoleArray(role);
		} else if (isInMapWin(role))
		{
			// 地面物体插入排序数组的动画
			int newNode_y = getStackRolePosY(role);
			for (int i = 0; i < (stackRoleList.length - 2); i++)
			{
				Map_User_Info pRole = stackRoleList[i].pRole;
				if (pRole == null)
				{
					stackRoleList[i].pRole = role;
					break;
				}
				int curr_y = getStackRolePosY(stackRoleList[i].pRole);
				int next_y = getStackRolePosY(stackRoleList[i + 1].pRole);
				if (curr_y <= newNode_y && newNode_y <= next_y)
				{
					mrc_memmove(i + 1, stackRoleList.length - 2);
					stackRoleList[i + 1].pRole = role;
					break;
				}
				if (newNode_y <= curr_y)
				{
					mrc_memmove(i + 0, stackRoleList.length - 2);
					stackRoleList[i].pRole = role;
					break;
				}
			}
		}
	}

	/**
	 * Pass 0 draws shadows and bodies, pass 1 labels and hints; map_paint draws the fliers between
	 * the passes so labels stay on top. Type 1 roles with roleType above 2 get no shadow.
	 */
	private static void paintLStackRole(int paintType)
	{
		for (int i = 0; i < stackRoleList.length; i++)
		{
			Map_User_Info pRole = stackRoleList[i].pRole;
			if (pRole != null && pRole.ID != 0)
			{

				int screen_x = getScreenXByMapPosX(pRole.map_x);
				int screen_y = getScreenYByMapPosY(pRole.map_y);
				if (paintType == 1)
				{
					paintRoleHint(pRole, screen_x, screen_y);
				} else
				{
					if (pRole.type != 1 || pRole.roleType <= 2)
					{
						paintShadow(screen_x, screen_y);
					}
					paintGamePlayer(pRole, screen_x, screen_y);
				}
			}
		}
	}

	/**
	 * The mount is dropped while the role has an aircraft so the body rides the aircraft; hidden
	 * roles are skipped.
	 */
	private static void paintGamePlayer(Map_User_Info actGamePlayer, int screen_x, int screen_y)
	{
		int actionID = actGamePlayer.actionID;
		if (actGamePlayer != null && actGamePlayer.hauntType != HAUNT_TYPE_HIDE)
		{
			int mountID = actGamePlayer.mountID;
			if (actGamePlayer.aircraftID != 0)
			{
				mountID = 0;
			}
			// 绘制PC或NPC动画
			paintPC_ACT(actGamePlayer.clothesID, actGamePlayer.weaponID, mountID, actionID, actGamePlayer.face_to, screen_x, screen_y, mapPaintWin);
		}
	}

	/**
	 * The flier is drawn 24 px above its map point with the idle action, and the body is set on
	 * top of the aircraft by the offset paintAircraft returns.
	 */
	private static void paintFlyingRoleInMap(Map_User_Info pRole, int screen_x, int screen_y)
	{
		int fly_screen_y = screen_y - 24;
		pRole.actionID = 0;
		int aircraftTop = paintAircraft(pRole.aircraftID, 0, pRole.face_to, screen_x, fly_screen_y);
		paintGamePlayer(pRole, screen_x, fly_screen_y + aircraftTop);
	}

	/**
	 * The loop stops at the first empty slot because putIntoFlyRoleArray fills slots contiguously.
	 * Roles move 4 px per call even while off screen. Landing, hiding and shadow drawing happen
	 * only while the role is inside the window.
	 */
	private static void paintFlyRole()
	{

		for (int i = 0; i < stackRoleListSize; i++)
		{
			Map_User_Info pRole = flyRoleList[i].pRole;
			if (pRole == null || pRole.ID == 0)
			{
				break;
			} else
			{
				boolean isMoveFinish = autoMove(pRole, pRole.map_destination_x, pRole.map_destination_y, 4);
				if (isInMapWin(pRole))
				{
					int screen_x = getScreenXByMapPosX(pRole.map_x);
					int screen_y = getScreenYByMapPosY(pRole.map_y);
					// face_to 0 means facing right: it is chosen when the destination lies to the
					// right and kept when the x values match.
					if (pRole.map_destination_x > pRole.map_x)
					{
						pRole.face_to = 0;
					} else if (pRole.map_destination_x < pRole.map_x)
					{
						pRole.face_to = 1;
					}
					paintFlyingRoleInMap(pRole, screen_x, screen_y);

					// The shadow is drawn only while the flier is over a walkable tile.
					if (isCanMove(pRole.map_y / 24, pRole.map_x / 24))
					{
						paintShadow(screen_x, screen_y);
					}

					// On arrival the aircraft is removed: exits 21–24 end hidden, which
					// paintMapChange waits for, and anything else becomes state 0 with the effect
					// gif.
					if (isMoveFinish)
					{
						pRole.aircraftID = 0;
						pRole.actionID = 0;
						if (pRole.hauntType >= 21 && pRole.hauntType <= 24)
						{
							pRole.hauntType = HAUNT_TYPE_HIDE;
						} else
						{
							pRole.actionID = 0;
							pRole.hauntType = 0;
							setAlterSelfGif(pRole.ID, pRole.map_x, pRole.map_y);
						}
					}
				}

			}
		}
	}

	/**
	 * Stores each queued role's squared distance to the PC in its slot and clears its mark. With 5
	 * or fewer roles all are marked; otherwise 5 rounds each mark the nearest unmarked role,
	 * skipping type 1 roleType 5. The start bound 0x7FFF means a role farther than about 181 px
	 * (181 * 181 = 32761) is never picked, so fewer than 5 may be marked. The PC at distance 0
	 * uses one round when it is queued.
	 */
	private static void setRoleShowName()
	{
		int roleCount = 0;
		for (int i = 0; i < stackRoleListSize - 2; i++)
		{
			Map_User_Info pRole = stackRoleList[i].pRole;
			if (pRole != null)
			{
				stackRoleList[i].distance = (pRole.map_x - PC.mapUserInfo.map_x)
						* (pRole.map_x - PC.mapUserInfo.map_x)
						+ (pRole.map_y - PC.mapUserInfo.map_y)
						* (pRole.map_y - PC.mapUserInfo.map_y);

				pRole.isShowName = false;
				roleCount++;
			}
		}

		if (roleCount <= SHOW_NAME_COUNT)
		{
			for (int i = 0; i < stackRoleListSize - 2; i++)
			{
				Map_User_Info pRole = stackRoleList[i].pRole;
				if (pRole != null)
				{
					pRole.isShowName = true;
				}
			}
		} else
		{
			for (int j = 0; j < SHOW_NAME_COUNT; j++)
			{
				int distance = 0x7FFF;
				int roleIndex = -1;
				for (int i = 0; i < stackRoleListSize - 2; i++)
				{
					Map_User_Info pRole = stackRoleList[i].pRole;
					if (pRole != null && !pRole.isShowName)
					{
						if (pRole.type == 1 && pRole.roleType == 5)
						{
							continue;
						}
						if (stackRoleList[i].distance <= distance)
						{
							distance = stackRoleList[i].distance;
							roleIndex = i;

						}
					}
				}
				if (roleIndex != -1)
				{
					stackRoleList[roleIndex].pRole.isShowName = true;
				}
			}
		}
	}

	/**
	 * Single maps span from startTileX/Y to the file's last tile; with an arena background the
	 * bottom 10 rows are dropped first. Multi maps use mapInfo's sub-rectangle. It needs the tile
	 * counts already read.
	 */
	private static void setMapSize()
	{
		if (mapInfo.isMultiMap == false)
		{
			if (mapInfo.isHasArenaBg)
			{
				map.tile_y_count = map_tile_y_count - 10;
			}

			map_setMapSize(mapInfo.startTileX, mapInfo.startTileY,
					map.tile_x_count - 1, map.tile_y_count - 1);
		} else
		{
			map_setMapSize(mapInfo.startTileX, mapInfo.startTileY,
					mapInfo.endTileX, mapInfo.endTileY);
		}
	}

	/**
	 * Draws each placed animation at its tile plus each module's offset. Placement tiles are
	 * whole-file coordinates, so the sub-map start is subtracted: tile 10 with startTileX 8 and
	 * offset 5 gives map x 240 + 5 - 192 = 53. Adding i to the frame counter keeps equal
	 * animations out of step.
	 */
	private static void paintAnimationApp(AnimationApp[] animationApp, int animationAppCount)
	{
		int rop = 0;
		if (map.mapData != null)
		{
			for (int i = 0; i < animationAppCount; i++)
			{
				int animationID = animationApp[i].animationID;
				int tile_x = animationApp[i].x;
				int tile_y = animationApp[i].y;
	
				if (isInCurrMapWin(tile_x, tile_y))
				{
					Animation ani = map.animation[animationID];
					if (ani.frameCount > 0)
					{
	
						int frameIndex = (xiyou_update + i) % ani.frameCount;
						Frame ani_frame = ani.frame[frameIndex];
						int moduleAppCount = ani_frame.moduleAppCount;
	
						for (int j = 0; j < moduleAppCount; j++)
						{
							ModuleApp ma = ani_frame.moduleApp[j];
							int moduleID = ma.moduleID;
							int off_x = ma.x;
							int off_y = ma.y;
							int screen_x = getScreenXByMapPosX(tile_x
									* 24 + off_x
									- map.startTileX * 24);
							int screen_y = getScreenYByMapPosY(tile_y
									* 24 + off_y
									- map.startTileY * 24);
	
							com.dranoto.xyol.core.model.Module ma_module = map.mapModule[moduleID];
							paintMapModule(ma_module, screen_x, screen_y, rop);
						}
					}
				}
			}
		}
	}

	/**
	 * Stores the sub-map range, both ends inclusive, and derives sizes. Example: tiles 0 to 39
	 * give currTileXcount 39 and a width of 40 * 24 = 960 px; paintTile and setMapScale treat
	 * currTileXcount as the last tile index.
	 */
	protected static final void map_setMapSize(int startTileX, int startTileY, int endTileX, int endTileY)
	{
		map.startTileX = startTileX;
		map.startTileY = startTileY;
		map.endTileX = endTileX;
		map.endTileY = endTileY;

		map.currTileXcount = map.endTileX - map.startTileX;
		map.currTileYcount = map.endTileY - map.startTileY;

		map.map_px_width = (map.endTileX - map.startTileX + 1)
				* 24;
		map.map_px_height = (map.endTileY - map.startTileY + 1)
				* 24;

		printLog(map.startTileX + " " + map.startTileY + " "
				+ map.endTileX + " " + map.endTileY);
		printLog("map.map_px_width=" + map.map_px_width
				+ "map.map_px_height=" + map.map_px_height);
	}

	/**
	 * Returns the saved real paint window y, which stays correct inside and outside map_paint's
	 * scaled block.
	 */
	public static final int getMapOffy()
	{
		return mapPaintWin_bak.y;
	}

	/**
	 * Scaled copies built by setMapScale that map_paint swaps in, and backups of the real
	 * rectangles used to restore them.
	 */
	protected static Rect mapPaintWin_temp = new Rect(0, 0, SCREEN_WIDTH,
			SCREEN_HEIGHT);
	protected static Rect mapPaintWin_bak = new Rect(0, 0, SCREEN_WIDTH,
			SCREEN_HEIGHT);

	protected static float MAP_SCALE_TMP = 1.0f;
	protected static Rect mapWin_temp = new Rect(0, 0, SCREEN_WIDTH,
			SCREEN_HEIGHT);
	protected static Rect mapWin_bak = new Rect(0, 0, SCREEN_WIDTH,
			SCREEN_HEIGHT);

	/**
	 * Clamps the scale to MAP_SCALE_MIN..MAP_SCALE_MAX and builds the temp rectangles by
	 * multiplying by MAP_SCALE_MAX / scale: at the maximum they equal the real ones, at half of it
	 * they are twice as large, so more map fits on screen. At the bounds a nonzero state becomes 1
	 * (minimum) or 3 (maximum); in between a whole-number scale sets 31 unless zooming in (123).
	 * As map_paint steps 0.25 per frame, zooming out stops at the next whole number and zooming in
	 * runs to the maximum.
	 */
	protected static final void setMapScale(float _scale)
	{
		MAP_SCALE_TMP = _scale;

		if (MAP_SCALE_TMP <= MAP_SCALE_MIN)
		{
			MAP_SCALE_TMP = MAP_SCALE_MIN;
			if (MAP_SCALE_STATE != 0)
			{
				MAP_SCALE_STATE = 1;
			}
		} else if (MAP_SCALE_TMP >= MAP_SCALE_MAX)
		{
			MAP_SCALE_TMP = MAP_SCALE_MAX;
			if (MAP_SCALE_STATE != 0)
			{
				MAP_SCALE_STATE = 3;
			}
		} else if (MAP_SCALE_TMP == (int) MAP_SCALE_TMP
				&& MAP_SCALE_STATE != 123)
		{
			MAP_SCALE_STATE = 31;
		}

		printLog("setMapScale MAP_SCALE_TMP=" + MAP_SCALE_TMP);

		MAP_SCALE = MAP_SCALE_TMP;

		mapPaintWin_temp.x = 0;
		mapPaintWin_temp.y = (int) ((mapPaintWin.y * MAP_SCALE_MAX) / MAP_SCALE_TMP);
		mapPaintWin_temp.w = (int) ((mapPaintWin.w * MAP_SCALE_MAX) / MAP_SCALE_TMP);
		mapPaintWin_temp.h = (int) ((mapPaintWin.h * MAP_SCALE_MAX) / MAP_SCALE_TMP);

		mapWin_temp.x = (int) ((mapWin.x * MAP_SCALE_MAX) / MAP_SCALE_TMP);
		mapWin_temp.y = (int) ((mapWin.y * MAP_SCALE_MAX) / MAP_SCALE_TMP);
		mapWin_temp.w = (int) ((mapWin.w * MAP_SCALE_MAX) / MAP_SCALE_TMP);
		mapWin_temp.h = (int) ((mapWin.h * MAP_SCALE_MAX) / MAP_SCALE_TMP);

		MAP_TILE_SCREEN_X_SUM = (mapWin_temp.w / 24) + 2;
		MAP_TILE_SCREEN_Y_SUM = (mapWin_temp.h / 24) + 2;
		isMapWinMoveX = true;
		isMapWinMoveY = true;
		// A map smaller than the window is centred: the window is pinned at 0 and the paint window
		// offset and narrowed. Example: X_SUM 12 and currTileXcount 5 (6 tiles): x = (10 - 5) * 24
		// / 2 = 60 and w = 6 * 24 = 144.
		if (map.currTileXcount < MAP_TILE_SCREEN_X_SUM - 2)
		{
			mapWin_temp.x = 0;
			mapPaintWin_temp.x = ((MAP_TILE_SCREEN_X_SUM - 2 - map.currTileXcount) * 24) / 2;
			mapPaintWin_temp.w = ((map.currTileXcount + 1)) * 24;
			isMapWinMoveX = false;
		}
		if (map.currTileYcount < MAP_TILE_SCREEN_Y_SUM - 2)
		{
			mapWin_temp.y = 0;
			mapPaintWin_temp.y += ((MAP_TILE_SCREEN_Y_SUM - 2 - map.currTileYcount) * 24) / 2;
			mapPaintWin_temp.h = ((map.currTileYcount + 1)) * 24;
			isMapWinMoveY = false;
		}
	}

	/**
	 * Draws at most X_SUM by Y_SUM tiles from the window's top-left tile, not past the sub-map's
	 * last tile. Bits 0–6 of each tile byte index mapModule; an index of moduleCount or more is
	 * skipped and leaves map_paint's black fill.
	 */
	private static void paintTile()
	{
		if (map.mapData != null)
		{
			int rop = 0;

			int tile_off_x = mapWin.x / 24;
			int tile_off_y = mapWin.y / 24;

			for (int y = tile_off_y; y <= map.currTileYcount && y < MAP_TILE_SCREEN_Y_SUM + tile_off_y; y++)
			{
				int screen_y = getScreenYByMapPosY(y * 24);

				for (int x = tile_off_x; x <= map.currTileXcount && x < MAP_TILE_SCREEN_X_SUM + tile_off_x; x++)
				{
					int screen_x = getScreenXByMapPosX(x * 24);
					int mapTileData = getMapData(y, x);
					int mapIndex = mapTileData & 0x7F;
					if (mapIndex >= 0 && mapIndex < map.moduleCount)
					{
						com.dranoto.xyol.core.model.Module ma_module = map.mapModule[mapIndex];
						paintMapModule(ma_module, screen_x, screen_y, rop);
					}
				}
			}
		}
	}

	/**
	 * For map-changing doors fully inside the window and near the PC, plays act 9900007 with the
	 * 50x50 picture keyed mapDoorID + 160000 at its key module position. showTime counts through
	 * action 0 once, then action 1 loops on xiyou_update; moving out of range resets showTime so
	 * action 0 plays again.
	 */
	private static void paintMapDoorMiniPic()
	{
		ACT door = getACTFormLStackSrc(9900007);
		if (door != null)
		{
			for (int i = 0; i < mapInfo.mapDoorCount; i++)
			{
				Rect doorRect = rectTemp2;
				doorRect.setRect(mapInfo.mapDoor[i].mapDoorX
						+ door.backGaugeLeft, mapInfo.mapDoor[i].mapDoorY
						+ door.backGaugeTop, door.backGaugeRight
						- door.backGaugeLeft, door.backGaugeBottom
						- door.backGaugeTop);

				int overlappingRegion = isRectangleOverlap(mapWin, doorRect);

				// 地图块区域是否完全呈现在屏幕上的门，只有在屏幕上显示的时候才会出图块的详细信息
				// 距离检测不超过72像素的距离
				if (overlappingRegion == 15
						&& getDistance(
								mapInfo.mapDoor[i].mapDoorX
										+ 24, 
										mapInfo.mapDoor[i].mapDoorY
										+ (24 / 2), 
										PC.mapUserInfo.map_x,
										PC.mapUserInfo.map_y) <= 5200)
				{
					if (mapInfo.mapDoor[i].notChangeMap == false)
					{
						int actionID = 0;
						int frame_counter = mapInfo.mapDoor[i].showTime;
						int screen_x = getScreenXByMapPosX(mapInfo.mapDoor[i].mapDoorX);
						int screen_y = getScreenYByMapPosY(mapInfo.mapDoor[i].mapDoorY);
						// 是否到达动画的停止时间
						
						if (frame_counter >= getActFrameLength(9900007, actionID))
						{
							actionID = 1;
							frame_counter = xiyou_update;
						} else
						{
							mapInfo.mapDoor[i].showTime++;
						}
						
						ACTSprite actSprite = getActKeyModulePos(9900007, actionID,
								frame_counter, 0);
						Object xy_img_data = getDataFormGifDB(mapInfo.mapDoor[i].mapDoorID + 160000, 50, 50);
						bitmapShowDACinRectang(
								mapPaintWin,
								xy_img_data,
								actSprite.x + screen_x - 20,
								actSprite.y + screen_y - 50, 50, 50, 50, 0, 0,
								0);
						paintAction(9900007, actionID, frame_counter, 0, screen_x, screen_y, false);
					}
				} else
				{
					// 距离超出范围
					mapInfo.mapDoor[i].showTime = 0;
				}
			}
		}
	}
	
	/**
	 * Draws each door whose act box overlaps the window, with its name boxed 26 px right of and 30
	 * px below the door point; doors with notChangeMap use action 1.
	 */
	private static void paintMapDoor()
	{
		ACT door = getACTFormLStackSrc(9900001);
		if (door != null)
		{
			for (int i = 0; i < mapInfo.mapDoorCount; i++)
			{
				Rect doorRect = rectTemp;
				doorRect.setRect(mapInfo.mapDoor[i].mapDoorX + door.backGaugeLeft, mapInfo.mapDoor[i].mapDoorY
						+ door.backGaugeTop, door.backGaugeRight - door.backGaugeLeft, door.backGaugeBottom
						- door.backGaugeTop);
				if (isRectangleOverlap(mapWin, doorRect) != 0)
				{
					int screen_x = getScreenXByMapPosX(mapInfo.mapDoor[i].mapDoorX);
					int screen_y = getScreenYByMapPosY(mapInfo.mapDoor[i].mapDoorY);
					// Doors with notChangeMap use action 1.
					int actionID = 0;
					// 门的打开关闭图标
					if (mapInfo.mapDoor[i].notChangeMap)
					{
						actionID = 1;
					}
					paintAction(9900001, actionID, xiyou_update, 0, screen_x, screen_y, false);
					drawTextCenter5Rect(mapInfo.mapDoor[i].doorName, screen_x + 26, screen_y + 30, mapPaintWin, 0x0000A0, 0xFFFFFF);
				}
			}
		}
	}
	

	/**
	 * Before a mirror slot is cleared, its clothes, weapon and mount acts are deleted only when no
	 * other of the 24 mirror slots and not the PC uses the same ID, so shared resources stay
	 * loaded.
	 */
	private static void deleteUnsharedActs(User_Info mapPc)
	{
		boolean isCanDel_clothes = true;
		boolean isCanDel_weapon = true;
		boolean isCanDel_mount = true;
		for (int i = 0; i < 24; i++)
		{
			if ((mapPc != mapPcList[i]))
			{
				if (mapPc.mapUserInfo.clothesID == mapPcList[i].mapUserInfo.clothesID)
				{
					isCanDel_clothes = false;
				}
				if (mapPc.mapUserInfo.weaponID == mapPcList[i].mapUserInfo.weaponID)
				{
					isCanDel_weapon = false;
				}
				if (mapPc.mapUserInfo.mountID == mapPcList[i].mapUserInfo.mountID)
				{
					isCanDel_mount = false;
				}
			}
		}

		// The PC's own equipment is kept as well.
		if (mapPc.mapUserInfo.clothesID == PC.mapUserInfo.clothesID)
		{
			isCanDel_clothes = false;
		}
		if (mapPc.mapUserInfo.weaponID == PC.mapUserInfo.weaponID)
		{
			isCanDel_weapon = false;
		}
		if (mapPc.mapUserInfo.mountID == PC.mapUserInfo.mountID)
		{
			isCanDel_mount = false;
		}

		if (isCanDel_clothes)
		{
			deleteLStackSrc(mapPc.mapUserInfo.clothesID);
		}
		if (isCanDel_weapon)
		{
			deleteLStackSrc(mapPc.mapUserInfo.weaponID);
		}
		if (isCanDel_mount)
		{
			deleteLStackSrc(mapPc.mapUserInfo.mountID);
		}
	}

	/**
	 * Rebuilds the role lists each frame: the PC unless hidden, then NPCs, then mirror players.
	 * Each mirror player takes one path step here; one in state 0 whose path has ended (step -1)
	 * is released instead of queued, finishing the walk-off set up by map_updateOtherPC. The loop
	 * stops at the first null slot.
	 */
	private static void paintSort()
	{
		initStackRole();

		if (PC.mapUserInfo.hauntType != HAUNT_TYPE_HIDE)
		{
			putIntoStackRole(PC.mapUserInfo);
		}
		paintNPC();
		for (int i = 0; i < 24; i++)
		{
			if (mapPcList[i] == null)
			{
				break;
			}
			if (mapPcList[i].mapUserInfo.ID != 0)
			{
				npcAutoMove(mapPcList[i]);
				if (mapPcList[i].mapUserInfo.hauntType == HAUNT_TYPE_DEF && mapPcList[i].autoPathFindingStep == -1)
				{
					deleteUnsharedActs(mapPcList[i]);
					memset(mapPcList[i]);
				} else
				{
					putIntoStackRole(mapPcList[i].mapUserInfo);
				}
			}
		}
	}

	/**
	 * Draws the map without roles, or a black rectangle while no map is loaded (zero tile counts).
	 */
	protected static final void map_paintMapOnly()
	{
		if (map.tile_x_count == 0 || map.tile_y_count == 0)
		{
			xy_drawRect(mapPaintWin.x, mapPaintWin.y, mapPaintWin.w, mapPaintWin.h, 0);
		} else
		{
			paintTile();
			paintAnimationApp(map.animationAppOBJ, map.animationAppOBJCount);
			paintAnimationApp(map.animationAppNPC, map.animationAppNPCCount);
			map_paintMiniMap();
		}
	}

	/**
	 * Black band from the middle of the paint window down a quarter of its height, with the arena
	 * message centred in it.
	 */
	protected static final void map_to_arena_paint()
	{
		xy_drawRect(mapPaintWin.x, mapPaintWin.y + mapPaintWin.h / 2, mapPaintWin.w, mapPaintWin.h / 4, 0);

		drawTextCenter5Rect(XIYOU_LOADSTR(R.string.STR_XY_MAP_TO_ARENA), mapPaintWin.x + mapPaintWin.w / 2, mapPaintWin.y
				+ mapPaintWin.h / 2 + 6, mapPaintWin, 0xFFFF00, 0xFF0000);
	}

	/**
	 * Like goToMap but marks mapChange_type 129 and leaves sendData.p1 as it is.
	 */
	protected static final void goToChangAnMap()
	{
		mapChange_type = 129;
		interludeStep = 2;
		IsCanGoMap = false;
		mapToMapPosX = SCREEN_CENTRE_X;
		mapToMapPosY = SCREEN_CENTRE_Y;
		change_GameState(5);
	}

	/**
	 * Puts the door or exit ID into sendData.p1 and enters game state 5, whose cover
	 * (map_to_map_paint) starts at step 2 from the screen centre and waits for IsCanGoMap.
	 */
	private static void goToMap(int doorId, int map_x, int map_y)
	{
		sendData.p1 = doorId;
		interludeStep = 2;
		IsCanGoMap = false;
		mapToMapPosX = SCREEN_CENTRE_X;
		mapToMapPosY = SCREEN_CENTRE_Y;
		change_GameState(5);
	}

	/**
	 * Stops both routing modes; request 230 is sent only when a task route was running.
	 */
	protected static final void closeAutoRouting()
	{
		if (taskAutoRouting_isAutoRouting)
		{
			sendXiyouNullData(230, false);
			taskAutoRouting_isAutoRouting = false;
		}
		isAutoRouting = false;
		taskAutoRouting_isIgnoreNPC = false;
		onKeyPress = -1;
		PC.mapUserInfo.actionID = 0;
	}

	/**
	 * Grows a rectangle from mapToMapPos outward by distance * step² / mapPaintWin.w on each side.
	 * Example with a 240 px wide window and 120 px to each side: step 2 gives 4 * 120 / 240 = 2
	 * px, step 17 gives 289 * 120 / 240 = 144 px. It is filled sky blue for flying-city trips
	 * (128), else black. At step 18 it switches to state 6 for type 128, to 7 once IsCanGoMap is
	 * set, or shows the waiting animation.
	 */
	protected static final void map_to_map_paint()
	{
		int top = mapToMapPosY - mapPaintWin.y;
		int bottom = (mapPaintWin.y + mapPaintWin.h) - mapToMapPosY;

		int left = mapToMapPosX - mapPaintWin.x;
		int right = (mapPaintWin.x + mapPaintWin.w) - mapToMapPosX;

		int basic = interludeStep * interludeStep;
		top = basic * top / mapPaintWin.w;
		bottom = basic * bottom / mapPaintWin.w;
		left = basic * left / mapPaintWin.w;
		right = basic * right / mapPaintWin.w;

		if (top < 0)
		{
			top = 0;
		}
		if (bottom < 0)
		{
			bottom = 0;
		}
		if (left < 0)
		{
			left = 0;
		}
		if (right < 0)
		{
			right = 0;
		}

		int x = mapToMapPosX - left;
		int y = mapToMapPosY - top;
		int w = left + right;
		int h = top + bottom;

		if (y < mapPaintWin.y)
		{
			y = mapPaintWin.y;
		}
		// A cover taller than the paint window is cut to it and the top area is redrawn over it.
		if (h > mapPaintWin.h)
		{
			h = mapPaintWin.h;
			paintMapUi_topArea();
		}

		if (mapChange_type == 128)
		{
			xy_drawRect(x, y, w, h, 0x2E7DF0);
		} else
		{
			xy_drawRect(x, y, w, h, 0);
		}
		map_paint_menu_all();
		interludeStep++;

		if (interludeStep >= 18)
		{
			interludeStep = 18;
			if (mapChange_type == 128)
			{
				change_GameState(6);
			} else if (IsCanGoMap)
			{
				change_GameState(7);
				IsCanGoMap = false;
			} else
			{
				// 等待地图资源加载
				paintAction(9900011, 0, xiyou_update, 0, SCREEN_CENTRE_X, SCREEN_CENTRE_Y, true);
			}
		}
	}

	/**
	 * Cloud start points, targets and speeds for map_to_map_fly_paint; a cloud that arrives jumps
	 * back to its start.
	 */
	private static final int pos_x[] =
	{ 380, 260, 380, 400 };
	private static final int pos_y[] =
	{ 100, 120, 160, 200 };
	private static final int destination_x[] =
	{ -100, -180, -160, -200 };
	private static final int destination_y[] =
	{ 100, 120, 160, 200 };
	private static final int speed[] =
	{ 8, 16, 24, 32 };

	/**
	 * Prepares the flying screen: four clouds from the tables, the PC's flier moving from x 10 to
	 * 100 on y 220 at speed 4, and up to 8 other players crossing between x -40 and 280 at a
	 * random y from 160 to 279, even ones rightward at speed 6 and odd ones leftward at 6–11.
	 * interludeStep restarts at 0.
	 */
	protected static final void map_setToMapFly()
	{
		memset(cloudsArray);

		for (int i = 0; i < 4; i++)
		{
			cloudsArray[i].map_x = pos_x[i];
			cloudsArray[i].map_y = pos_y[i];
			cloudsArray[i].map_destination_x = destination_x[i];
			cloudsArray[i].map_destination_y = destination_y[i];
		}

		{
			mapChangeFlying.PC.name = PC.mapUserInfo.name;
			mapChangeFlying.PC.aircraftID = mapChangeFlying.aircraftID;
			mapChangeFlying.PC.clothesID = PC.mapUserInfo.clothesID;
			mapChangeFlying.PC.weaponID = PC.mapUserInfo.weaponID;

			mapChangeFlying.PC.origin_x = 10;
			mapChangeFlying.PC.origin_y = 220;
			mapChangeFlying.PC.destination_x = 100;
			mapChangeFlying.PC.destination_y = 220;
			mapChangeFlying.PC.speed = 4;
		}

		for (int i = 0; i < mapChangeFlying.flyPlayersSUM && i < 8; i++)
		{
			mapChangeFlying.player[i].origin_x = (i % 2) == 0 ? -40
					: 280;
			mapChangeFlying.player[i].origin_y = random(120) + 160;
			mapChangeFlying.player[i].destination_x = (i % 2) == 0 ? 280
					: -40;
			mapChangeFlying.player[i].destination_y = mapChangeFlying.player[i].origin_y;
			mapChangeFlying.player[i].speed = (i % 2) == 0 ? (6) : random(6) + 6;
		}
		interludeStep = 0;
	}

	/**
	 * Moves a sky flier one step, draws aircraft, body and name, and returns whether it arrived.
	 */
	private static boolean paintFlyingSkyRole(FlyingRole flyRole)
	{
		boolean isMoveOK;

		isMoveOK = autoMove(flyRole, flyRole.destination_x, flyRole.destination_y, flyRole.speed);

		int aircraftTop = paintAircraft(flyRole.aircraftID, 0, 0, flyRole.origin_x, flyRole.origin_y);
		paintWeaponAndPC(flyRole.clothesID, flyRole.weaponID, 0, xiyou_update, 0, flyRole.origin_x, flyRole.origin_y + aircraftTop);
		drawTextCenter5Rect(flyRole.name, flyRole.origin_x, flyRole.origin_y
				+ aircraftTop - 16, mapPaintWin, 0xFFFFFF, 0x000000);
		return isMoveOK;
	}

	/**
	 * For 100 frames, and after that until IsCanGoMap is set, clouds drift and other players cross
	 * one at a time (the next starts when the current arrives), with the PC drawn after cloud 1 so
	 * it sits between cloud layers. Afterwards map_initMapStep runs once per frame; at 100 the
	 * cached resources are released and state 7 begins.
	 */
	protected static final void map_to_map_fly_paint()
	{
		xy_drawRect(mapPaintWin.x, mapPaintWin.y, mapPaintWin.w, mapPaintWin.h, 0x2E7DF0);

		if (interludeStep < 100 || IsCanGoMap == false)
		{
			boolean isMoveOk;
			for (int i = 0; i < 4; i++)
			{
				isMoveOk = autoMove(cloudsArray[i],
						cloudsArray[i].map_destination_x,
						cloudsArray[i].map_destination_y, speed[i]);
				if (isMoveOk)
				{
					cloudsArray[i].map_x = pos_x[i];
					cloudsArray[i].map_y = pos_y[i];
					cloudsArray[i].map_destination_x = destination_x[i];
					cloudsArray[i].map_destination_y = destination_y[i];
				}

				bitmapShowDACTrans(getDataFormGifDB(519005, 84, 23), cloudsArray[i].map_x, cloudsArray[i].map_y, 84, 84, 23, 0, 0, 0, 63519);

				if (i == 1)
				{
					if (mapChangeFlying.playersIndex < mapChangeFlying.flyPlayersSUM
							&& mapChangeFlying.playersIndex < 8)
					{
						boolean isMoveOK;
						isMoveOK = paintFlyingSkyRole(mapChangeFlying.player[mapChangeFlying.playersIndex]);
						if (isMoveOK)
						{
							mapChangeFlying.playersIndex++;
						}
					}
					paintFlyingSkyRole(mapChangeFlying.PC);
				}
			}
			interludeStep++;
		} else
		{
			if (map_initMapStep() >= 100)
			{
				// 释放内存
				destroyLStackSrc();
				destroyGifDB();
				change_GameState(7);
				IsCanGoMap = false;
			} else
			{
				paintFlyingSkyRole(mapChangeFlying.PC);
			}
		}
		map_paintMiniMap();
		map_paint_menu_all();
	}

	/**
	 * In state 7, taskAutoRouting_isNeedTask becomes true only for help text of type 2 that is
	 * present; outside state 7 it is unchanged and false is returned.
	 */
	protected static final boolean map_updateHelpTxt()
	{
		boolean result = false;
		if (getGameState() == 7)
		{
			taskAutoRouting_isNeedTask = false;

			if (taskbar_xy_help_txt_type == 2 && taskbar_xy_has_help_txt && getGameState() == 7)
			{
				taskAutoRouting_isNeedTask = true;
			}
			result = taskAutoRouting_isNeedTask;
		}
		return result;
	}

	/**
	 * One map frame. The order matters: zoom step, swap in scaled rectangles, move the PC and
	 * focus the window, handle a pending tap, draw ground, sorted roles, fliers and labels, run
	 * doTileEvent(true) to pick the focus NPC, restore the real rectangles, then draw the UI over
	 * them and send timed requests.
	 */
	protected static final void map_paint()
	{
		xy_drawRect(mapPaintWin.x, mapPaintWin.y, mapPaintWin.w, mapPaintWin.h, 0);
		
		isNeedShowName++;
		if (isNeedShowName >= 0xFF)
		{
			isNeedShowName = 0xFF;
		}
		// 123 and 321 are the zoom-in and zoom-out states set by the zoom button; each frame moves
		// the scale 0.25 until setMapScale changes the state.
		if (MAP_SCALE_STATE == 123)
		{
			setMapScale(MAP_SCALE_TMP + 0.25f);
		} else if (MAP_SCALE_STATE == 321)
		{
			setMapScale(MAP_SCALE_TMP - 0.25f);
		}
		float temp_scale = MAP_SCALE;
		MAP_SCALE = MAP_SCALE_TMP;

		IS_PAINT_MAP = true;

		// 备份实际地图大小
		mapPaintWin_bak.setRect(mapPaintWin);
		// From here until the restore below, mapPaintWin, mapWin and MAP_SCALE hold the scaled
		// logical values from setMapScale. Every map-space draw, hit test and coordinate
		// conversion between these two points works in that logical space. Code placed after the restore
		// sees the real screen rectangles again.
		mapPaintWin.setRect(mapPaintWin_temp);

		mapWin_bak.setRect(mapWin);
		mapWin.setRect(mapWin_temp);

		// On foot the PC is kept 24 px below the window centre, flying 48 px; a held key moves it,
		// and with onKeyPress 0 it follows its path.
		if (PC.mapUserInfo.aircraftID == 0)
		{
			int offy = 24;
			if (onKeyPress > 0)
			{
				keypressMove();
			} else if (onKeyPress == 0 && PC.autoPathFindingStep >= 0)
			{
				isAutoRouting = true;
				npcAutoMove(PC);
			}
			setMapWinFocus(PC.mapUserInfo.map_x, PC.mapUserInfo.map_y, offy);
		} else
		{
			int offy = 0 + (24 + 24);
			setMapWinFocus(PC.mapUserInfo.map_x, PC.mapUserInfo.map_y, offy);
		}

		// 自动寻路
		if (onMouseUp_x >= 0 && onMouseUp_y >= 0)
		{
			// Removing 32, the paint window's y set in map_init, cancels what map_WinKeyHandler
			// added, and the scaling maps the tap into the scaled screen space that
			// getMapXByScreenPosX expects.
			int p1 = onMouseUp_x;
			int p2 = onMouseUp_y;
			// 移动图块需减去MAP窗口上方空出的32像素座标偏移
			p2 = (p2 - 32);
			// 按地图的缩放系数,还原窗口的点击坐标
			int x = (int) ((p1 * MAP_SCALE_MAX) / MAP_SCALE_TMP);
			int y = (int) ((p2 * MAP_SCALE_MAX) / MAP_SCALE_TMP);

			// Tap priority is the NPC focus gif first, then the focus button while an NPC is near,
			// then walking to the spot. Walking is skipped when breakAutoRouting opens the confirm
			// dialog.
			if (isKeyPressNpc(x, y))
			{
				doTileEvent(false);
			} else if (nearestNPC != null && isInRectangle(getRectTemp(rectNpcFocus.x, rectNpcFocus.y, (int) ((46.0f * MAP_SCALE_MAX) / MAP_SCALE_TMP), (int) ((38.0f * MAP_SCALE_MAX) / MAP_SCALE_TMP)), x, y))
			{
				doTileEvent(false);
			} else if (!breakAutoRouting())
			{
				// The tapped map point becomes the destination, the marker is placed and a path
				// built; map_auto_routing moves an unwalkable target first.
				PC.mapUserInfo.map_destination_x = getMapXByScreenPosX(x);
				PC.mapUserInfo.map_destination_y = getMapYByScreenPosY(y);
				setPCdestination(PC.mapUserInfo.map_destination_x, PC.mapUserInfo.map_destination_y);
				map_auto_routing();
			}
			onMouseUp_x = -1;
			onMouseUp_y = -1;
		}

		// 显示脚下的箭头
		paintHelpArrowsGif();

		// 画地图
		paintTile();
		// 地图浮动对象表现出的动画
		paintAnimationApp(map.animationAppOBJ, map.animationAppOBJCount);
		// 画传送门
		paintMapDoor();

		// Gifs painted with 1 go under the roles, 0 over them, and 2 after the restore in real
		// screen coordinates.
		gif_paintArray(1);
		// 模型按中心点Y坐标排序
		paintSort();

		if (isNeedShowName >= SHOW_NAME_DELAY)
		{
			// 设置名字相关属性
			setRoleShowName();
		}

		// 后景人物
		paintLStackRole(0);
		// 后景地图浮动对象表现出的动画
		paintAnimationApp(map.animationAppNPC, map.animationAppNPCCount);
		// Fliers are drawn after the ground bodies so they appear above them. Labels follow
		// below so names stay on top of both.
		paintFlyRole();
		paintLStackRole(1);

		gif_paintArray(0);

		// 画传送门上的小地图图片
		paintMapDoorMiniPic();
		// 处理焦点
		doTileEvent(true);

		IS_PAINT_MAP = false;
		// 显示人物能力
		xiyou_Manager.getAbility_Drawable().setMapShow();

		// Restores the real paint window and map window saved above. Anything drawn
		// below, such as the menu, the focus button and the mini map, uses unscaled screen
		// coordinates.
		mapPaintWin.setRect(mapPaintWin_bak);

		mapWin.setRect(mapWin_bak);
		MAP_SCALE = temp_scale;

		// With a task route available a help bar shows the task text; text longer than 10
		// characters (16 on screens wider than 240) scrolls left 1 px per frame from the right
		// edge, repeating every 240 frames.
		if (taskAutoRouting_isNeedTask)
		{
			if (xiyou_reFresh == 200)
			{
				map_updateHelpTxt();
			}

			if (taskbar_npcId != 0)
			{
				img_Draw(BMP_XIYOU_TOP_2_BG, SCREEN_CENTRE_X - 160, mapPaintWin.y, 0, 0, 0);
				// 滚动
				int textRoll = 10;
				if (SCREEN_WIDTH > 240)
				{
					textRoll = 16;
				}
				if (taskbar_xy_help_text.length() > textRoll)
				{
					drawTextCenter2(taskbar_xy_help_text, SCREEN_WIDTH - xiyou_update % 240, 34, 0xFFFFFF, 0);

				} else
				{
					drawTextCenter2(taskbar_xy_help_text, SCREEN_CENTRE_X, 34, 0xFFFFFF, 0);
				}

				img_Draw(BMP_XIYOU_AUTO_BT, -2, mapPaintWin.y, 0, 0, 0);
			}
		}

		gif_paintArray(2);

		// 地图名动画
		paintMapName();
		// 画底边按钮
		map_paint_menu_all();

		// 画MAP窗口焦点上的按钮
		paintMapFocusBT();

		paintMapUi_topArea();

		// 画小地图
		map_paintMiniMap();
		

		// Map info request 207 goes out once, 60 frames after entering the map.
		if (isReqMapInfo == false)
		{

			if (xiyou_update - mapInfo.beginTimeRecord > 60)
			{
				sendXiyouNullData(207, false);
				isReqMapInfo = true;
			}
		}
		paintMapChange();
		if (taskAutoRouting_isDoTask || xiyou_net_wait)
		{
			paintAction(9900011, 0, xiyou_update, 0, SCREEN_CENTRE_X,
					mapPaintWin.y + mapPaintWin.h / 2 + 12 + 24, true);
		}

		{
			// 定时发送位置坐标点的心跳包
			if ((xiyou_update % 420) == 20)
			{
				// Sent at frames 20, 440, 860 and so on, with the PC's hint and map position.
				sendXiyouIntData(200, PC.mapUserInfo.hint, PC.mapUserInfo.map_x, PC.mapUserInfo.map_y, 0, 0, false);
			}
		}

		if (xiyou_reFresh == 200)
		{
			xiyou_reFresh = 100;
		}
	}

	/**
	 * Bottom menu for the map, transition and flying states; the zoom icon is MENU_3 at minimum
	 * scale and MENU_2 at maximum or at a whole-number stop.
	 */
	protected static final void map_paint_menu_all()
	{
		if (getGameState() == 7 || getGameState() == 5 || getGameState() == 6)
		{
			int map_y = mapPaintWin.y + mapPaintWin.h;
			int map_w = mapPaintWin.x + mapPaintWin.w;
			img_Draw(BMP_XIYOU_MENU_0, 0, map_y - 18, 0, 0, 0);
			img_Draw(BMP_XIYOU_MENU_1, 60, map_y - 25, 0, 0, 0);
			if (MAP_SCALE_STATE != 0)
			{
				if (MAP_SCALE_STATE == 1)
				{
					img_Draw(BMP_XIYOU_MENU_3, map_w - 35, map_y - 36, 0, 0, 0);
				} else if (MAP_SCALE_STATE == 3 || MAP_SCALE_STATE == 31)
				{
					img_Draw(BMP_XIYOU_MENU_2, map_w - 35, map_y - 36, 0, 0, 0);
				}
			}

		}
	}

	private static Rect miniMap = new Rect(175, 2, 40, 40);

	/**
	 * Plots onto a 40x40 box in the mini-map image at the top right, scaling map pixels by 40 /
	 * map size: on a 960 px wide map, x 480 lands 20 px into the box. Dots are drawn only in state
	 * 7: mirror players grey, state-0 NPCs by role, doors, then the PC.
	 */
	protected static final void map_paintMiniMap()
	{
		if (getGameState() == 7 || getGameState() == 5 || getGameState() == 6 || getGameState() == 20)
		{
			int color = 0xF800;
			if (SCREEN_WIDTH == 320)
			{
				drawTextCenterB(mapInfo.name, 215, 0 + 10, 0xFFFF00);
			}

			img_Draw(BMP_XIYOU_MINI_MAP, SCREEN_WIDTH - 65, 0, 0, 0, 0);

			if (map.map_px_width > 0 && map.map_px_height > 0)
			{
				if (getGameState() == 7)
				{
					// 画人物
					miniMap.x = SCREEN_WIDTH - 65 + 20;
					for (int i = 0; i < 24; i++)
					{
						if (mapPcList[i].mapUserInfo.ID != 0)
						{
							int map_x = mapPcList[i].mapUserInfo.map_x;
							int map_y = mapPcList[i].mapUserInfo.map_y;
							int x = miniMap.x + ((miniMap.w * map_x) / map.map_px_width);
							int y = miniMap.y + ((miniMap.h * map_y) / map.map_px_height);
							xy_drawRect(x, y, 3, 3, 0xCCCCCC);
						}
					}

					// 画NPC
					for (int i = 0; i < mapNpcList_npcListSize; i++)
					{
						if (mapNpcList_npcList[i].ID != 0)
						{
							if (mapNpcList_npcList[i].hauntType != HAUNT_TYPE_DEF)
							{
								continue;
							}
							int map_x = mapNpcList_npcList[i].map_x;
							int map_y = mapNpcList_npcList[i].map_y;
							int x = miniMap.x + ((miniMap.w * map_x) / map.map_px_width);
							int y = miniMap.y + ((miniMap.h * map_y) / map.map_px_height);

							if (mapNpcList_npcList[i].hint > 5000000)
							{
								xy_drawRect(x, y, 4, 4, 0xFFFF00);
								// NPCs with a hint are yellow on one frame of four and 0xF800 on
								// the others.
								if (xiyou_update % 4 >= 1)
								{
									xy_drawRect(x, y, 4, 4, color);
								}
							} else if (mapNpcList_npcList[i].roleType == 1)
							{
								xy_drawRect(x, y, 3, 3, 0xFF0000);
							} else if (mapNpcList_npcList[i].roleType == 2)
							{
								xy_drawRect(x, y, 4, 4, 0xFF7F00);
							}

						}
					}

					// 画传送门
					for (int i = 0; i < mapInfo.mapDoorCount; i++)
					{
						int map_x = mapInfo.mapDoor[i].mapDoorX;
						int map_y = mapInfo.mapDoor[i].mapDoorY;
						int x = miniMap.x + ((miniMap.w * map_x) / map.map_px_width);
						int y = miniMap.y + ((miniMap.h * map_y) / map.map_px_height);

						img_DrawTransMap(BMP_XIYOU_POINT, x, y, 4, 4, 0, 16, 0);
					}

					// 本人
					{
						int x = miniMap.x + ((PC.mapUserInfo.map_x * miniMap.w) / map.map_px_width);
						int y = miniMap.y + ((PC.mapUserInfo.map_y * miniMap.h) / map.map_px_height);

						img_DrawTransMap(BMP_XIYOU_POINT, x, y, 4, 4, 0, 20, 0);
					}
				}
			}
		}
	}

	/**
	 * Shows the message icon while notify_type is set; types 2 and 3 pick other columns of the
	 * strips, and the two small parts switch every 3 and every 2 frames.
	 */
	protected static final void map_paintSYS_MSG()
	{
		int img_sx = 24;
		int img2_sx = 14;
		if (notify_type != 0)
		{
			switch (notify_type)
			{
			case 2:
				img_sx = 0;
				img2_sx = 0;
				break;
			case 3:
				img_sx = 48;
				img2_sx = 28;
				break;
			default:
				break;
			}

			img_DrawTransMap(BMP_XIYOU_MSG, 144, 8, 24, 21, 0, img_sx, 0);
			img_DrawTransMap(BMP_XIYOU_MSG2, 162, 4, 14, 14, 0, img2_sx, xiyou_update / 3 % 2 == 0 ? 0 : 14);
			img_DrawTransMap(BMP_XIYOU_MSG3, 165, 17, 7, 10, 0, xiyou_update / 2 % 2 == 0 ? 0 : 7, 0);
		}
	}

	/**
	 * Puts the PC on a random walkable tile near the window, trying 16 random picks; all-blocked
	 * picks fall back to the centre of the window's middle tile without a walk check.
	 */
	protected static final void map_resetMyPos()
	{
		for (int i = 0; i < 16; i++)
		{
			int mapPos = random(MAP_TILE_SCREEN_X_SUM * MAP_TILE_SCREEN_Y_SUM);

			int mapPosX = mapWin.x / 24 + mapPos
					/ MAP_TILE_SCREEN_X_SUM;
			int mapPosY = mapWin.y / 24 + mapPos
					% MAP_TILE_SCREEN_X_SUM;

			if (isCanMove(mapPosY, mapPosX))
			{
				PC.mapUserInfo.map_x = mapPosX * 24
						+ (24 / 2);
				PC.mapUserInfo.map_y = mapPosY * 24
						+ (24 / 2);
				return;
			}
		}

		PC.mapUserInfo.map_x = (mapWin.x / 24 + MAP_TILE_SCREEN_X_SUM / 2) * 24 + (24 / 2);
		PC.mapUserInfo.map_y = (mapWin.y / 24 + MAP_TILE_SCREEN_Y_SUM / 2) * 24 + (24 / 2);
	}

	/**
	 * False only when the loaded map has the same ID and, for multi maps, the same tile range;
	 * map_setMyPos then keeps the PC where it is.
	 */
	private static boolean isChangeMap()
	{
		boolean result = true;
		if (map.mapID == mapInfo.ID)
		{
			if (mapInfo.isMultiMap == false)
			{
				result = false;
			} else if (map.startTileX == mapInfo.startTileX
					&& map.startTileY == mapInfo.startTileY
					&& map.endTileX == mapInfo.endTileX
					&& map.endTileY == mapInfo.endTileY)
			{
				result = false;
			}
		}
		return result;
	}

	protected static final int map_getMapId()
	{
		return map.mapID;
	}

	protected static final void map_setMyPos()
	{
		if (isChangeMap())
		{
			// 主角出生的位置坐标点
			PC.mapUserInfo.map_x = mapInfo.map_x;
			PC.mapUserInfo.map_y = mapInfo.map_y;
		}
	}

	/**
	 * Chat input is handled first. Map input is then dropped while waiting on the network, while
	 * the PC is hidden, during a map change or while flying. Accepted input ends the destination
	 * marker's loop so it plays out and is deleted.
	 */
	protected static final void map_WinKeyHandler(int data, int type, int p1,
			int p2)
	{

		chatArea_WinKeyHandler(data, type, p1, p2);

		if (xiyou_net_wait) return;

		if (PC.mapUserInfo.hauntType == HAUNT_TYPE_HIDE) return;

		if ((mapChange_type != 0) || PC.mapUserInfo.aircraftID != 0) return;

		{
			GIF g = gif_getInArray(9900004);
			if (g != null)
			{
				g.loop = 1;
				g.isAutoDel = true;
			}
		}

		// Event types: 1 stops routing, 12 turns a press in the map area into a direction and
		// re-enters as key type 0, 3 is a tap, 0 is a key or menu code, and 14 does nothing.
		if (type == 1)
		{
			breakAutoRouting();
		} else if (type == 14)
		{

		} else if (type == 12)
		{
			// Presses count as direction input only between 22 px below the paint window's top and
			// 36 px above its bottom.
			if (p2 > mapPaintWin.y + 22 && p2 < mapPaintWin.y + mapPaintWin.h - 36)
			{
				int direction = getDirection(mapPaintWin, p1, p2);
				direction += 11;
				map_WinKeyHandler(0, 0, direction, 0);
			}
		} else if (type == 3)
		{
			// Tap targets in order: the 34x36 zoom button at bottom right, the message icon, the
			// 6209 icon, the top bar (x below 180 substate 2, else 3), the chat strip (first 50 px
			// substate 1, next 50 px quick menu), the help bar, and then the map, where the point
			// is stored for map_paint.
			if (isInRectangle(getRectTemp(SCREEN_WIDTH - 34, mapPaintWin.y + mapPaintWin.h - 36, 34, 36), p1, p2) == true)
			{
				if (MAP_SCALE_STATE == 1)
				{
					MAP_SCALE_STATE = 123;
				} else if ((MAP_SCALE_STATE == 3) || (MAP_SCALE_STATE == 31))
				{
					MAP_SCALE_STATE = 321;
				}
			} else if (isInRectangle(getRectTemp(144, 0, 28, 32), p1, p2) == true)
			{
				openSysMsg();
			} else if (isInRectangle(getRectTemp(116, 0, 28, 32), p1, p2) == true)
			{
				sendXiyouIntData(6209, 0, 0, 0, 0, 0, true);
			} else if (p2 < 32)
			{
				if (p1 < 180)
				{
					change_MapSubState(2);
				} else
				{
					change_MapSubState(3);
				}
			}
			else if (p2 > chatRoom.AREA_Y - 16 && p2 < chatRoom.AREA_Y + 22 && p1 < 100)
			{

				if (p1 < 50)
				{
					change_MapSubState(1);
				} else
				{
					show_QMENU_Box();
				}
			} else if (taskAutoRouting_isNeedTask && isInRectangle(getRectTemp(0, mapPaintWin.y, mapPaintWin.w, 30), p1, p2))
			{
				doAutoRouting();
			} else if (p2 >= 32 && p2 < chatRoom.AREA_Y - 20)
			{
				// 记录点击位置,在map_paint中处理寻路
				p2 = p2 + mapPaintWin.y;
				onMouseUp_x = p1;
				onMouseUp_y = p2;
			}
		} else if (type == 0)
		{
			switch (p1)
			{
			case 1:
				change_MapSubState(2);
				break;
			case 2:
				openSysMsg();
				break;
			case 3:
				change_MapSubState(3);
				break;
			case 4:
				sendXiyouNullData(1150, true);
				break;
			case 5:
				doAutoRouting();
				break;
			case 6:
				show_QMENU_Box();
				break;
			case 8:
				sendXiyouIntData(6209, 0, 0, 0, 0, 0, true);
				break;
			case 12:
			case 13:
			case 14:
			case 15:
				// Direction keys 12–15 start walking unless a confirmation dialog opened.
				if (breakAutoRouting() == false)
				{
					PC.mapUserInfo.actionID = 2;
					onKeyPress = p1;
					move_to = p1;
				}
				break;
			case 17:
			case 30:
				change_MapSubState(1);
				break;
			case 20:
				doTileEvent(false);
				break;
			default:
				break;
			}

		}
	}

	protected static final void map_destroyMapInfo()
	{
		// 地图信息
		memset(mapInfo);
	}

	protected static final void map_destroyMapNpcUpdateList()
	{
		// Frees each NPC's clothes act and clears the list; the size becomes 0, so loops over the
		// now null list do nothing until it is refilled.
		for (int i = 0; i < mapNpcList_npcListSize; i++)
		{
			mapNpcList_npcList[i].dialogue = "";
			deleteLStackSrc(mapNpcList_npcList[i].clothesID);
		}
		mapNpcList_npcListSize = 0;
		memset(mapNpcList_npcList);
		mapNpcList_npcList = null;
	}

	protected static final void map_destroyMap()
	{
		// Drops image data and animation frames before clearing the MAP bean.
		for (int i = 0; i < map.imgNameCount; i++)
		{
			map.bmpInfo[i].pData = null;
		}

		for (int i = 0; i < map.animationCount; i++)
		{
			for (int j = 0; j < map.animation[i].frameCount; j++)
			{
				map.animation[i].frame[j].moduleApp = null;
			}
			map.animation[i].frame = null;
		}
		memset(map);
		// the arena takes zero tile counts for no map loaded
		map_tile_x_count = 0;
		map_tile_y_count = 0;
	}

	protected static final void map_destroyData()
	{
		onKeyPress = -1;
		memset(mapPcList);
		initStackRole();
		gif_initArray();
		destroyGifDB();
		destroyLStackSrc();
	}

	protected static final void map_destroy()
	{
		// Full teardown: map data, then roles and gifs, then bitmaps of priority 23.
		map_destroyMap();
		map_destroyData();
		rm_resFreeBmpsByPrio(23);
	}

	protected static final void map_close_MSG_Box()
	{
		// Closing a message box stops key walking but keeps path following (onKeyPress 0) running.
		if (onKeyPress != 0)
		{
			onKeyPress = -1;
			PC.mapUserInfo.actionID = 0;
		}
	}

	protected static final boolean map_checkMapFile(int fileId, int backState)
	{
		// With the .xym file missing it requests it (702), records the state to return to and
		// enters download state 17; false keeps map_initMapStep at step 0, which retries next
		// frame.
		boolean result = true;
		if (!file_checkFile(null, fileId, ".xym"))
		{
			sendData.p1 = fileId;
			sendXiyou(702);
			downloadFile.backState = backState;
			change_GameState(17);
			result = false;
		}
		return result;
	}

	private static void openSysMsg()
	{
		// Answers the pending notice and clears it: 1 and 2 send 1023 with the sender ID, 3 sends
		// 1171 with 2, and 5 sends 91 with the sender ID; other types stay pending.
		switch (notify_type)
		{
		case 1:
		case 2:
			notify_type = 0;
			sendXiyouIntData(1023, notify_fuserid, 0, 0, 0, 0, true);
			break;
		case 3:
			notify_type = 0;
			sendXiyouIntData(1171, 2, 0, 0, 0, 0, true);
			break;
		case 5:
			notify_type = 0;
			sendXiyouIntData(91, notify_fuserid, 0, 0, 0, 0, true);
			break;
		}
	}

	private static void show_QMENU_Box()
	{
		// Opens the quick menu with its position and selection reset.
		xyQmenu.isShow = true;
		xyQmenu.x = 25;
		xyQmenu.bg_y = 0;
		xyQmenu.draw_OK = 0;
		xyQmenu.sel = 0;
	}

	protected static final void map_closeClientMsgBox(int seleIndex)
	{
		if (seleIndex == 0)
		{
			closeAutoRouting();
		}
	}

	private static boolean breakAutoRouting()
	{
		// Called before a manual move. A PC of level 10 or below on a task route gets confirmation
		// dialog 800 and the move is refused (true); map_closeClientMsgBox stops routing if button
		// 0 is chosen. Otherwise routing stops and false lets the move go ahead.
		boolean result;
		if (taskAutoRouting_isAutoRouting && (isAutoRouting == true)
				&& PC.mapUserInfo.level <= 10)
		{
			showClientMsgBox(XIYOU_LOADSTR(R.string.STR_XY_MAP_AUTO_ROUTING),
					XIYOU_LOADSTR(R.string.STR_XY_MAP_AUTO_OK),
					XIYOU_LOADSTR(R.string.STR_XY_MAP_AUTO_CANCEL), 800);
			result = true;
		} else
		{
			closeAutoRouting();
			result = false;
		}
		return result;
	}

	private static void doAutoRouting()
	{
		// Asks the server to route to the task NPC (231) unless a route is already running.
		if (taskAutoRouting_isNeedTask)
		{
			if (!taskAutoRouting_isAutoRouting || (isAutoRouting == false))
			{
				taskAutoRouting_isDoTask = true;
				sendXiyouIntData(231, taskbar_npcId, 0, 0, 0, 0, true);
			}
		}
	}

	protected final static boolean map_loadMap(int mapID)
	{
		// Parses a .xym file. After an 8-byte header: image count, then per image width, height,
		// name length and name; 4 skipped bytes and the tile counts; 4 skipped and one byte per
		// tile; 5 skipped and the modules, 5 bytes each; 5 skipped and the animations, frames of
		// 3-byte placements; 5 skipped and the object placements; 5 skipped and the NPC-layer
		// placements. Counts and coordinates are single bytes. Each image is then read from its
		// .xyp file.
		printLog(" map_loadMap.mapID=" + mapID);
		int len = 0;
		byte[] data = readFile(null, mapID, ".xym", len);

		if (data != null)
		{
			len = data.length;
			int offset = 8;

			map.imgNameCount = data[offset++];
			if (map.imgNameCount > 0)
			{
				map.bmpInfo = new BmpInfo[map.imgNameCount];
				for (int i = 0; i < map.imgNameCount; i++)
				{
					int width = data[offset++];
					int height = data[offset++];
					int imgNameLength = data[offset++];
					map.bmpInfo[i] = new BmpInfo();
					// Only the first imgNameLength - 5 bytes become the name, while offset skips
					// the full length.
					map.bmpInfo[i].name = new String(data, offset,
							imgNameLength - 5);
					map.bmpInfo[i].width = width;
					map.bmpInfo[i].height = height;
					offset += imgNameLength;
				}
			}

			printLog("}WH{=" + data[offset] + " " + data[offset + 1] + " "
					+ data[offset + 2] + " " + data[offset + 3] + " "
					+ data[offset + 4]);
			offset += 4;

			map_tile_x_count = data[offset++];
			map_tile_y_count = data[offset++];

			int mapSize = map_tile_x_count * map_tile_y_count;

			map.tile_x_count = map_tile_x_count;
			map.tile_y_count = map_tile_y_count;

			// setMapSize needs the tile counts, so it runs right after they are read.
			setMapSize();
			printLog("}MD{=" + data[offset] + " " + data[offset + 1] + " "
					+ data[offset + 2] + " " + data[offset + 3] + " "

					+ data[offset + 4]);
			offset += 4;
			// Tile data is copied only for maps of more than one tile; otherwise mapData stays
			// null, which drawing and walk checks treat as no map.
			if (mapSize > 1)
			{
				int mapDataSize = mapSize * 1;
				map.mapData = new byte[mapDataSize];
				System.arraycopy(data, offset, map.mapData, 0, mapDataSize);
				offset += mapDataSize;
			}
			printLog("}MOD{=" + data[offset] + " " + data[offset + 1] + " "
					+ data[offset + 2] + " " + data[offset + 3] + " "
					+ data[offset + 4]);
			offset += 5;

			map.moduleCount = data[offset++];
			if (map.moduleCount > 0)
			{
				printLog(" map.moduleCount=" + map.moduleCount);
				map.mapModule = new com.dranoto.xyol.core.model.Module[map.moduleCount];
				for (int i = 0; i < map.moduleCount; i++)
				{
					// Module bytes: signed imgID (image and transformation, see paintMapModule),
					// then x, y, w and h read unsigned.
					map.mapModule[i] = new com.dranoto.xyol.core.model.Module(data[offset],
							get_uint8_B(data[offset + 1]),
							get_uint8_B(data[offset + 2]),
							get_uint8_B(data[offset + 3]),
							get_uint8_B(data[offset + 4]));
					offset += 5;
				}
			}

			printLog("}ANI{=" + data[offset] + " " + data[offset + 1] + " "
					+ data[offset + 2] + " " + data[offset + 3] + " "

					+ data[offset + 4]);
			offset += 5;
			map.animationCount = data[offset++];

			if (map.animationCount > 0)
			{
				map.animation = new Animation[map.animationCount];

				for (int i = 0; i < map.animationCount; i++)
				{
					map.animation[i] = new Animation();
					map.animation[i].frameCount = data[offset++];

					Frame[] frame = new Frame[map.animation[i].frameCount];
					for (int j = 0; j < map.animation[i].frameCount; j++)
					{
						frame[j] = new Frame();
						frame[j].moduleAppCount = data[offset++];
						ModuleApp[] moduleApp = new ModuleApp[frame[j].moduleAppCount];
						for (int k = 0; k < frame[j].moduleAppCount; k++)
						{
							moduleApp[k] = new ModuleApp();
							moduleApp[k].moduleID = data[offset++];
							moduleApp[k].x = data[offset++];
							moduleApp[k].y = data[offset++];
						}
						frame[j].moduleApp = moduleApp;
					}
					map.animation[i].frame = frame;

				}
			}
			printLog("}OBJ{=" + data[offset] + " " + data[offset + 1] + " "
					+ data[offset + 2] + " " + data[offset + 3] + " "

					+ data[offset + 4]);
			offset += 5;
			map.animationAppOBJCount = data[offset++];

			if (map.animationAppOBJCount > 0)
			{
				map.animationAppOBJ = new AnimationApp[map.animationAppOBJCount];
				for (int i = 0; i < map.animationAppOBJCount; i++)
				{
					map.animationAppOBJ[i] = new AnimationApp();
					map.animationAppOBJ[i].animationID = data[offset++];
					map.animationAppOBJ[i].x = data[offset++];
					map.animationAppOBJ[i].y = data[offset++];
				}
			}

			printLog("}NPC{=" + data[offset] + " " + data[offset + 1] + " "
					+ data[offset + 2] + " " + data[offset + 3] + " "

					+ data[offset + 4]);
			offset += 5;

			map.animationAppNPCCount = data[offset++];
			if (map.animationAppNPCCount > 0)
			{
				map.animationAppNPC = new AnimationApp[map.animationAppNPCCount];
				for (int i = 0; i < map.animationAppNPCCount; i++)
				{
					map.animationAppNPC[i] = new AnimationApp();
					map.animationAppNPC[i].animationID = data[offset++];
					map.animationAppNPC[i].x = data[offset++];
					map.animationAppNPC[i].y = data[offset++];
				}
			}
			data = null;
			
			int i;
			for (i = 0; i < map.imgNameCount; i++)
			{
				printLog(" map.bmpInfo[i].pData = " + map.bmpInfo[i].name);
				byte[] image = readFile(map.bmpInfo[i].name, 0, ".xyp", 0);

				// A failed image is logged and leaves pData null; the load still returns true.
				try
				{
					map.bmpInfo[i].pData = createImage(image, 0, image.length);
				}catch (Exception e) {
					printLog("error map.bmpInfo[i].pData = " + map.bmpInfo[i].name);
					e.printStackTrace();
				}
			}

			return true;
		}
		return false;
	}

	private static void setNpcFocus(int npcMapx, int npcMapy)
	{
		// Creates or moves focus gif 9900002 at a map point; posType 1 marks map coordinates,
		// which isKeyPressNpc converts before its hit test.
		GIF npcFocus = gif_getInArray(9900002);
		if (npcFocus == null)
		{
			GIF focus = gif_creat(9900002, 9900002, 0, 0, npcMapx, npcMapy);
			focus.layer = 1;
			focus.posType = 1;
			gif_addInArray(focus, 1, true);
		} else
		{
			npcFocus.screen_x = npcMapx;
			npcFocus.screen_y = npcMapy;
		}
	}

	private static void setPCdestination(int pcMapx, int pcMapy)
	{
		// Places marker gif 9900004. A walkable target snaps to its tile centre and loops until
		// doTileEvent sees the PC arrive: (100, 75) becomes (108, 84). An unwalkable target plays
		// action 1 once and is deleted.
		GIF pcDestination = gif_getInArray(9900004);
		int actionID = 1;
		// 目标点能走时对齐到图块中心
		if (isCanMove(pcMapy / 24, pcMapx / 24))
		{
			actionID = 0;
			pcMapx = pcMapx / 24 * 24 + 12;
			pcMapy = pcMapy / 24 * 24 + 12;
		}
		if (pcDestination == null)
		{
			GIF destination = gif_creat(9900004, 9900004, actionID, 0, pcMapx, pcMapy);
			destination.layer = actionID == 0 ? 1 : 0;
			destination.posType = 1;
			if (actionID == 0)
			{
				gif_addInArray(destination, -1, false);
			} else
			{
				gif_addInArray(destination, 1, true);
			}
		} else
		{
			pcDestination.screen_x = pcMapx;
			pcDestination.screen_y = pcMapy;
			if (actionID == 0)
			{
				pcDestination.loop = -1;
				pcDestination.isAutoDel = false;
			} else
			{
				pcDestination.loop = 1;
				pcDestination.isAutoDel = true;
			}
		}
	}

	protected static final void map_init()
	{
		// If the loaded map matches mapInfo it is reused (banner, sizes, delayed routing, scale);
		// otherwise the old map is destroyed and state 8 loads it step by step. The window size
		// comes first because the paint window copies it.
		map_setMapWinRect(SCREEN_WIDTH, MAP_WIN_H);
		map_setMapPaintWin(0, 32, mapWin.w, mapWin.h);

		mapInitStep = 0;

		if (map.mapID == mapInfo.ID && map.mapData != null)
		{
			if (!isReqMapInfo)
			{
				// 设置地图名字显示属性
				setShowMapName();
			}

			setMapSize();

			if (taskAutoRouting_isNeedDelayRouting)
			{
				map_auto_routing();
				taskAutoRouting_isNeedDelayRouting = false;
			}

			PC.mapUserInfo.actionID = 0;

			mapInfo.beginTimeRecord = xiyou_update;

			setMapScale(MAP_SCALE);
		} else
		{
			if (map.mapData != null)
			{
				map_destroy();
			}
			destroyGifDB();
			onKeyPress = -1;
			change_GameState(8);
		}
	}

	protected static final int map_initMapStep()
	{
		// Runs one step and returns progress: after step n it returns (n + 1) * 3 - 3, so step 0
		// reports 0 and step 33 reports 99; step 34 reports 100 and parks at 35. Step 0 repeats
		// while the file is missing, 1 loads it, 2 places the PC and starts the entry animation,
		// 4–11 load mirror players 0–7, 12–32 load NPCs 0–20 one per step, 33 the NPCs from 20 on,
		// 34 resets the gifs.
		int progress = 0;
		
		switch (mapInitStep)
		{
		case 0:
			if (!map_checkMapFile(mapInfo.ID, 8))
			{
				mapInitStep = 0;
				return progress;
			}

			map_setMapWinRect(SCREEN_WIDTH, MAP_WIN_H);
			map_setMapPaintWin(0, 32, mapWin.w, mapWin.h);
			break;
		case 1:
			// 加载地图
			map_loadMap(mapInfo.ID);
			break;
		case 2:
			{
				// A spawn point on a blocked tile is replaced by a random walkable one.
				if (!isCanMove(PC.mapUserInfo.map_y / 24, PC.mapUserInfo.map_x / 24))
				{
					map_resetMyPos();
				}

				if (map.mapID != mapInfo.ID)
				{
					map.mapID = mapInfo.ID;
				}

				// 地图换场景的处理
				if (mapChange_type != 0
						&& mapChange_type != 3)
				{
					map_change(true);
				}
				// Type 3 has no entry animation; clearing the type lets map_WinKeyHandler accept
				// input again.
				mapChange_type = 0;

				for (int j = 0; j < mapInfo.mapDoorCount; j++)
				{
					if (mapInfo.mapDoor[j].notChangeMap == false)
					{
						// Asks for each map-changing door's picture under the same key that
						// paintMapDoorMiniPic uses.
						getDataFormGifDB(mapInfo.mapDoor[j].mapDoorID + 160000, 50, 50);
					}
				}
			}
			break;
		case 3:
			isReqMapInfo = false;
			isNeedShowName = 0;
			onKeyPress = -1;
			break;

		// 加载前8个玩家形象
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
			int idx = mapInitStep - 4;
			if (mapPcList[idx].mapUserInfo.ID != 0)
			{
				getACTFormLStackSrc(mapPcList[idx].mapUserInfo.clothesID);
			}
			break;
		case 33:
			// 加载剩余的NPC形象
			for (int i = 20; i < mapNpcList_npcListSize; i++)
			{
				if (mapNpcList_npcList[i].ID != 0)
				{
					getACTFormLStackSrc(mapNpcList_npcList[i].clothesID);
				}
			}
			break;
		case 34:
			gif_initArray();
			break;
		default:
			break;
		}
		
		// 逐步加载NPC形象
		if (mapInitStep >= 12 && mapInitStep <= 32)
		{
			int i = mapInitStep - 12; 
			if (i < mapNpcList_npcListSize)
			{
				if (mapNpcList_npcList[i].ID != 0)
				{
					getACTFormLStackSrc(mapNpcList_npcList[i].clothesID);
				}
			}
		}
		if (mapInitStep >= 34)
		{
			mapInitStep = 35;
			progress = 100;
		} else
		{
			mapInitStep++;
			progress = mapInitStep * 3 - 3;
		}

		return progress;
	}

	protected static final void paintInitMapStep(int posx, int posy)
	{
		// 100x6 bar centred on posx; the fill follows mapInitStep * 3 - 3 clamped to 0–100.
		int w = 100;
		int h = 6;
		int x = posx - w / 2;
		int y = posy;
		int progress = mapInitStep * 3 - 3;

		if (progress > 100)
		{
			progress = 100;
		} else if (progress < 0)
		{
			progress = 0;
		}
		drawRectBordure_V(x, y, w, h, progress, 0x66EBFF, 102, 0xFFFFFF);
	}

	protected static final void map_paintInitMap()
	{
		// Step 1 and refresh frames show one of 17 consecutive strings chosen by xiyou_update %
		// 17; later steps show the PC and the progress bar.
		if (map_initMapStep() >= 100)
		{
			change_GameState(7);
		} else
		{
			if (mapInitStep == 0)
			{
				xy_drawRect(mapPaintWin.x, mapPaintWin.y, mapPaintWin.w, mapPaintWin.h, 0);
			} else if (mapInitStep == 1 || xiyou_reFresh == 200)
			{
				xy_drawRect(mapPaintWin.x, mapPaintWin.y, mapPaintWin.w, mapPaintWin.h, 0);
				drawTextCenter(XIYOU_LOADSTR(R.string.STR_XY_MAP_INIT_INFO_0 + xiyou_update % 17), SCREEN_CENTRE_X, mapPaintWin.y + mapPaintWin.h - 30, 0x7D939B);
				paint_MapUI_Nothing();
			} else
			{
				xy_drawRect(mapPaintWin.x, mapPaintWin.y, mapPaintWin.w, mapPaintWin.h - 31, 0);
				paintGamePlayer(PC.mapUserInfo, SCREEN_CENTRE_X, mapPaintWin.y + mapPaintWin.h - 80);
				paintInitMapStep(SCREEN_CENTRE_X, mapPaintWin.y + mapPaintWin.h - 50);
			}
		}
	}

	protected static final void map_auto_routing()
	{
		// A flying PC only restarts its aircraft effect. On foot an unwalkable target is moved to
		// a nearby walkable tile, autoPathfinding builds the path, and onKeyPress 0 makes
		// map_paint step along it.
		if (PC.mapUserInfo.aircraftID != 0)
		{
			map_setAircraft(PC.mapUserInfo, PC.mapUserInfo.aircraftID);
		} else
		{
			// 检测目标点是否能走
			if (!isCanMove(PC.mapUserInfo.map_destination_y / 24,
					PC.mapUserInfo.map_destination_x / 24))
			{
				// 查找最优点
				findBestPos();
			}
			
			autoPathfinding(PC);
			onKeyPress = 0;
		}
	}

	private static void findBestPos()
	{
		// 取四个方向上的离目标点最接近的位置
		boolean isTop = (PC.mapUserInfo.map_y < PC.mapUserInfo.map_destination_y);
		boolean isDown = PC.mapUserInfo.map_y > PC.mapUserInfo.map_destination_y;
		boolean isLeft = PC.mapUserInfo.map_x < PC.mapUserInfo.map_destination_x;
		boolean isRight = PC.mapUserInfo.map_x > PC.mapUserInfo.map_destination_x;

		{
			// 先搜索靠近主角一侧,再搜索另一侧
			int[] length =
			{ 3, 8 };
			for (int i = 0; i < length.length; i++)
			{
				if ((isTop && searchPoint(top, length[i]))
						|| (isDown && searchPoint(down, length[i]))
						|| (isLeft && searchPoint(left, length[i]))
						|| (isRight && searchPoint(right, length[i]))
						|| ((!isTop && searchPoint(top, length[i])))
						|| (!isDown && searchPoint(down, length[i]))
						|| (!isLeft && searchPoint(left, length[i]))
						|| (!isRight && searchPoint(right, length[i])))
				{
					break;
				}
			}
		}
	}

	/**
	 * x offsets (row) and y offsets (col) of the 24 tiles around a point: indexes 0–7 form the
	 * ring one tile out, 8–23 the ring two tiles out. top, down, left and right list the ones on
	 * each side, nearest first.
	 */
	private static final int[] row =
	{ -1, 0, 1, 1, 1, 0, -1, -1, -2, -1, 0, 1, 2, 2, 2, 2, 2, 1, 0, -1, -2,
			-2, -2, -2 };
	private static final int[] col =
	{ -1, -1, -1, 0, 1, 1, 1, 0, -2, -2, -2, -2, -2, -1, 0, 1, 2, 2, 2, 2, 2,
			1, 0, -1 };
	private static final int[] top =
	{ 1, 0, 2, 10, 9, 11, 12, 8 };
	private static final int[] down =
	{ 5, 6, 4, 18, 19, 17, 16, 20 };
	private static final int[] left =
	{ 7, 6, 0, 22, 23, 21, 20, 8 };
	private static final int[] right =
	{ 3, 4, 2, 14, 13, 15, 16, 12 };

	private static boolean searchPoint(int[] pos, int length)
	{
		// Moves the destination by the first walkable offset among the first length entries of
		// pos, in whole tiles, and returns true; false leaves it unchanged.
		boolean result = false;
		for (int i = 0; i < length; i++)
		{
			int posX = getPositionRow(PC.mapUserInfo.map_destination_x);
			int posY = getPositionCol(PC.mapUserInfo.map_destination_y);
			if (isCanMove(col[pos[i]] + posY, row[pos[i]] + posX))
			{
				PC.mapUserInfo.map_destination_y += col[pos[i]] * 24;
				PC.mapUserInfo.map_destination_x += row[pos[i]] * 24;
				result = true;
				break;
			}
		}
		return result;
	}

	private static boolean isKeyPressNpc(int p1, int p2)
	{
		// The hit box is 40 px wide and 52 px tall, standing on the focus point.
		boolean result = false;
		GIF npcFocus = gif_getInArray(9900002);
		if (npcFocus != null)
		{
			int screen_x = npcFocus.screen_x;
			int screen_y = npcFocus.screen_y;
			// 地图坐标转换为屏幕坐标
			if (npcFocus.posType == 1)
			{
				screen_x = getScreenXByMapPosX(npcFocus.screen_x);
				screen_y = getScreenYByMapPosY(npcFocus.screen_y);
			}
			result = isInRectangle(getRectTemp(screen_x - 20, screen_y - 52, 40, 52), p1, p2);
		}
		return result;
	}

	private static void setRolePos(Map_User_Info role, int newMapPosX, int newMapPosY)
	{
		// face_to is 0 when x grows and 1 when it shrinks. A role on a walkable tile moves only
		// onto another walkable tile, while one on a blocked tile moves without a check. Any move
		// attempt by the PC, blocked or not, resets isNeedShowName.
		if (newMapPosX > role.map_x)
		{
			role.face_to = 0;
		} else if (newMapPosX < role.map_x)
		{
			role.face_to = 1;
		}
		if (isCanMove(role.map_y / 24, role.map_x / 24))
		{
			if (isCanMove(newMapPosY / 24, newMapPosX / 24))
			{
				// A successful key step sets the pressed key as the walking direction again after
				// an earlier turn.
				if (onKeyPress != 0 && role == PC.mapUserInfo)
				{
					move_to = onKeyPress;
				}
				role.map_x = newMapPosX;
				role.map_y = newMapPosY;
			} else if (role == PC.mapUserInfo)
			{
				// 前方有障碍物时转向
				switch (move_to)
				{
				// When the PC is blocked, only move_to turns: up to left, down to right, left to
				// down, right to up. Another role's blocked step leaves it alone.
				case 12:
					move_to = 14;
					role.face_to = 1;
					break;
				case 13:
					move_to = 15;
					role.face_to = 0;
					break;
				case 14:
					move_to = 13;
					break;
				case 15:
					move_to = 12;
					break;
				default:
					break;
				}
			}
		} else
		{
			role.map_x = newMapPosX;
			role.map_y = newMapPosY;
		}
		if (role.ID == PC.mapUserInfo.ID)
		{
			isNeedShowName = 0;
		}
	}

	/**
	 * @description 按键移动主角, 根据move_to方向计算新的地图坐标并交给setRolePos处理
	 */
	private static void keypressMove()
	{
		// Moves SPEED px per frame in move_to while the PC shows action 2; with any other action
		// setRolePos gets the unchanged position.
		int posx = PC.mapUserInfo.map_x;
		int posy = PC.mapUserInfo.map_y;
		switch (PC.mapUserInfo.actionID)
		{
		case 2:
			switch (move_to)
			{
			case 12:
				posy = PC.mapUserInfo.map_y - PC.mapUserInfo.SPEED;
				break;
			case 13:
				posy = PC.mapUserInfo.map_y + PC.mapUserInfo.SPEED;
				break;
			case 14:
				posx = PC.mapUserInfo.map_x - PC.mapUserInfo.SPEED;
				break;
			case 15:
				posx = PC.mapUserInfo.map_x + PC.mapUserInfo.SPEED;
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		setRolePos(PC.mapUserInfo, posx, posy);
	}

	/**
	 * 按自动寻路路径移动角色
	 * 
	 * @param player
	 */
	private static void npcAutoMove(User_Info player)
	{

		// Each autoPath entry is a direction 1–4 held for 24 / SPEED frames, one tile: SPEED 4
		// gives 6 frames of 4 px = 24 px. Any other entry ends the path (step -1). actionID is
		// reset to 0 each call and set to 2 while walking.
		int del_x;
		int del_y;

		int player_speed = player.mapUserInfo.SPEED;
		player.mapUserInfo.actionID = 0;
		if (player.autoPathFindingStep >= 0)
		{
			int moveOrientation = player.autoPath[player.autoPathFindingStep];

			switch (moveOrientation)
			{
			case 1:
			case 2:
			case 3:
			case 4:

				del_x = dx[moveOrientation] * player_speed;
				del_y = dy[moveOrientation] * player_speed;
				setRolePos(player.mapUserInfo, player.mapUserInfo.map_x + del_x,
						player.mapUserInfo.map_y + del_y);

				// 走完一个图块后进入下一步
				player.roleMoveTime++;
				if (player.roleMoveTime >= (24 / player_speed))
				{
					player.roleMoveTime = 0;
					player.autoPathFindingStep++;
				}

				player.mapUserInfo.actionID = 2;
				break;
			default:
				player.autoPathFindingStep = -1;
				player.mapUserInfo.actionID = 0;
				// Finishing the PC's own task route fires the tile event.
				if (player == PC)
				{
					isAutoRouting = false;
					if (taskAutoRouting_isAutoRouting)
					{
						taskAutoRouting_isAutoRouting = false;
						doTileEvent(false);
					}
				}

				break;
			}
		}
	}

	private static void doTileEvent(boolean isAutoEvent)
	{
		// With isAutoEvent true (each map_paint) it checks doors and touching roleType 1 NPCs and
		// picks the focus NPC; with false (tap or key) it talks to the nearest NPC. Nothing
		// happens while waiting on the network or flying.
		nearestNPC = null;
		int distance = 32767;
		int posX = PC.mapUserInfo.map_x / 24;
		int posY = PC.mapUserInfo.map_y / 24;

		int NPC_X;
		int NPC_Y;

		int GIF_X;
		int GIF_Y;

		int Door_X;
		int Door_Y;

		if (!xiyou_net_wait && PC.mapUserInfo.aircraftID == 0)
		{

			GIF pcDestination = gif_getInArray(9900004);
			// The marker holds map coordinates (posType 1), so dividing by 24 gives its tile.
			if (pcDestination != null)
			{
				// 到达自动寻路终点时删除终点标记
				GIF_X = pcDestination.screen_x / 24;
				GIF_Y = pcDestination.screen_y / 24;
				if (isIn2TILE(posX, posY, GIF_X, GIF_Y))
				{
					pcDestination.loop = 1;
					pcDestination.isAutoDel = true;
				}
			}

			// 隔几帧检测一次, 避免门事件重复触发
			wait4Door--;
			// 进入事件(门的事件)
			if (((xiyou_update % 4) == 0) && wait4Door <= 0)
			{
				// Doors are checked only on every fourth frame once wait4Door has run out; the
				// counter is floored at 0 here.
				wait4Door = 0;
				// 检查门
				for (int i = 0; i < mapInfo.mapDoorCount; i++)
				{
					// 门事件
					Door_X = mapInfo.mapDoor[i].mapDoorX / 24;
					Door_Y = mapInfo.mapDoor[i].mapDoorY / 24;

					// Doors fire only on automatic checks, with the PC on the door tile or the one
					// to its right.
					if (isIn2TILE(posX, posY, Door_X, Door_Y) && isAutoEvent)
					{
						// A PC below minimumLevelLimit gets the door's message and a 36-call
						// cooldown instead.
						if (PC.mapUserInfo.level >= mapInfo.mapDoor[i].minimumLevelLimit)
						{
							mapChange_notChangeMap = mapInfo.mapDoor[i].notChangeMap;
							goToMap(mapInfo.mapDoor[i].exitID,
									mapInfo.mapDoor[i].mapDoorX
											+ 24,
									mapInfo.mapDoor[i].mapDoorY
											+ (24 / 2));

							{
								// 放弃其他的角色事件
								return;
							}
						}
						// 等级不够
						onKeyPress = -1;
						wait4Door = 36;
						show_MSG_Box(mapInfo.mapDoor[i].prompted);
						return;
					}
				}
			}

			// Only NPCs in state 0 within two tiles of the PC are considered.
			for (int k = 0; k < mapNpcList_npcListSize; k++)
			{

				NPC_X = mapNpcList_npcList[k].map_x / 24;
				NPC_Y = mapNpcList_npcList[k].map_y / 24;
				if (mapNpcList_npcList[k].hauntType == HAUNT_TYPE_DEF && isIn9TILE(posX, posY, NPC_X, NPC_Y))
				{
					// roleType 1 NPCs start a battle when the lower body boxes overlap, more than
					// 100 frames after entering the map, and only with hp above 1; with hp 1 the
					// overlap still ends the call.
					if (mapNpcList_npcList[k].roleType == 1 && isAutoEvent)
					{
						// Skipped while a task route ignores NPCs, unless a key drives the PC or
						// it stands still.
						if (taskAutoRouting_isIgnoreNPC == false || onKeyPress != 0
								|| PC.mapUserInfo.actionID == 0)
						{
							ACT myAct = getACTFormLStackSrc(PC.mapUserInfo.clothesID);
							ACT npcAct = getACTFormLStackSrc(mapNpcList_npcList[k].clothesID);
							// Without both acts no box can be built, so this NPC is skipped.
							if (myAct == null || npcAct == null) continue;

							Rect myRect = rectTemp;
							// The box uses the act's side gauges mirrored by face_to and starts at
							// half the top gauge, so only the lower part of the body counts.
							myRect.setRect(
									PC.mapUserInfo.map_x
											+ (PC.mapUserInfo.face_to == 0 ? myAct.backGaugeLeft
													: -myAct.backGaugeRight),
									PC.mapUserInfo.map_y
											+ (myAct.backGaugeTop / 2),
									myAct.backGaugeRight - myAct.backGaugeLeft,
									myAct.backGaugeBottom
											- (myAct.backGaugeTop / 2));

							Rect npcRect = rectTemp2;
							npcRect.setRect(
									mapNpcList_npcList[k].map_x
											+ (mapNpcList_npcList[k].face_to == 0 ? npcAct.backGaugeLeft
													: -npcAct.backGaugeRight),
									mapNpcList_npcList[k].map_y
											+ (npcAct.backGaugeTop / 2),
									npcAct.backGaugeRight - npcAct.backGaugeLeft,
									npcAct.backGaugeBottom
											- (npcAct.backGaugeTop / 2));

							if (xiyou_update - mapInfo.beginTimeRecord > 100
									&& (isRectangleOverlap(myRect, npcRect) != 0 || isRectangleOverlap(npcRect, myRect) != 0))
							{
								if (PC.hp > 1)
								{
									arena_setEnemyName(mapNpcList_npcList[k].name);
									change_GameState(10);
									sendXiyouIntData(500, mapNpcList_npcList[k].ID, 0, 0, 0, 0, true);

								}
								return;
							}
						}
					} else
					{
						if (mapNpcList_npcList[k].roleType == 4
								|| mapNpcList_npcList[k].roleType == 2
								|| mapNpcList_npcList[k].roleType == 3)
						{
							// Nearest by squared distance among roleType 2, 3 and 4; ties keep the
							// earlier NPC.
							if (nearestNPC == null)
							{
								nearestNPC = mapNpcList_npcList[k];
								distance = (nearestNPC.map_x - PC.mapUserInfo.map_x)
										* (nearestNPC.map_x - PC.mapUserInfo.map_x)
										+ (nearestNPC.map_y - PC.mapUserInfo.map_y)
										* (nearestNPC.map_y - PC.mapUserInfo.map_y);
							} else
							{
								Map_User_Info currNPC = mapNpcList_npcList[k];
								int currDistance = (currNPC.map_x - PC.mapUserInfo.map_x)
										* (currNPC.map_x - PC.mapUserInfo.map_x)
										+ (currNPC.map_y - PC.mapUserInfo.map_y)
										* (currNPC.map_y - PC.mapUserInfo.map_y);
								if (currDistance < distance)
								{
									nearestNPC = currNPC;
									distance = currDistance;
								}
							}
						}
					}
				}
			}
			if (nearestNPC != null)
			{
				if (isAutoEvent)
				{
					// roleType 2 turns toward the PC: face_to 0 (right) when the PC is to its
					// right.
					if (nearestNPC.roleType == 2)
					{
						if (PC.mapUserInfo.map_x > nearestNPC.map_x)
						{
							nearestNPC.face_to = 0;
						} else
						{
							nearestNPC.face_to = 1;
						}

					}
					ACT npcAct = getACTFormLStackSrc(nearestNPC.clothesID);
					// An NPC whose clothes act is not loaded is not drawn (isInMapWin): no focus.
					if (npcAct == null)
					{
						nearestNPC = null;
						return;
					}
					setNpcFocus(nearestNPC.map_x, nearestNPC.map_y);
					rectNpcFocus.setRect(
							nearestNPC.map_x
									+ (nearestNPC.face_to == 0 ? npcAct.backGaugeLeft
											: -npcAct.backGaugeRight),
							nearestNPC.map_y + npcAct.backGaugeTop,
							npcAct.backGaugeRight - npcAct.backGaugeLeft,
							npcAct.backGaugeBottom - npcAct.backGaugeTop);
					// Converted with the scaled rectangles active during doTileEvent(true);
					// paintMapFocusBT scales the box back to the real screen.
					rectNpcFocus.x = (getScreenXByMapPosX(rectNpcFocus.x));
					rectNpcFocus.y = (getScreenYByMapPosY(rectNpcFocus.y));
				} else
				{
					// Talking: roleType 4 sends 206; others send 205, call
					// show_NPC_DIALOG_For_Wait with the ID and fill npcDialog's name and portrait.
					if (nearestNPC.roleType == 4)
					{
						if (!xiyou_net_wait)
						{
							sendXiyouIntData(206, nearestNPC.ID, 0, 0, 0, 0, true);
						}
					} else
					{
						sendXiyouIntData(205, nearestNPC.ID, 0, 0, 0, 0, true);
						show_NPC_DIALOG_For_Wait(nearestNPC.ID);
						npcDialog.npc_name = nearestNPC.name;
						npcDialog.npc_head = nearestNPC.portraitID;
					}
				}
			}
		}
	}
}
