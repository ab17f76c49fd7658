/*
 * Downloads resource files one at a time and draws two screens from shared static state: a
 * progress dialog for a batch of files, and a stamp screen that lists maps three at a time with
 * their install status. downloadFile_init fills downloadPercent through setDownloadNfiles, which
 * requests the first file via download_1_file. downloadFileOk is the completion callback and marks
 * the current file finished. Each dialog frame, goonDownloadFiles moves to the next finished file
 * or ends the batch in game state 18, and checks the timer so a stalled file is retried. The stamp
 * screen uses xiyou_reFresh as a redraw level that stamp_WinKeyHandler sets and stamp_paint
 * consumes.
 */
package com.dranoto.xyol.core.cGame;

import com.dranoto.xyol.android.R;
import com.dranoto.xyol.core.beans.DownloadPercent;
import com.dranoto.xyol.core.model.Rect;

public class xiyou_file extends SuperMethod {
	/**
	 * Countdown given to startTimer by each real download attempt and by the retry choice of box
	 * 702.
	 */
	private static final int			downloadCountDown				= 60000;
	/**
	 * Set when a request goes to downloadFile and cleared by disconnect; while set,
	 * download_1_file starts nothing, so the file it was asked for waits until reconnect calls it
	 * again.
	 */
	private static boolean				downloading						= false;
	/**
	 * Batch and single-file progress read and written by every download method here;
	 * setDownloadNfiles resets it before each batch.
	 */
	private static DownloadPercent		downloadPercent					= new DownloadPercent();
	/**
	 * Stamp screen area between 32-pixel bands at top and bottom; its w also places the right
	 * arrow.
	 */
	private static Rect					rect							= new Rect(0, 32, SCREEN_WIDTH, SCREEN_HEIGHT - 32);

	/**
	 * Looks for a local file named _fileName, or the decimal fileID when _fileName is null,
	 * followed by fileType; e.g. fileID 1000005 with ".xym" checks "1000005.xym".
	 */
	protected final static boolean file_checkFile(String _fileName, int fileID, String fileType) {
		String fileName;
		if (_fileName != null) {
			fileName = _fileName + fileType;
		} else {
			fileName = fileID + fileType;
		}
		return mrc_fileState(fileName);
	}

	/**
	 * Called each frame of the batch, but acts only after the countdown from the last attempt has
	 * run out.
	 */
	private static void monitorTimeOutMSG() {

		if (isTimeOut()) {
			// linkCounter goes up once per attempt in download_1_file and starts at 0 for each file
			// of the batch, so a file gets four attempts before message box 702 asks the player
			// what to do.
			if (downloadPercent.linkCounter < 4) {
				reconnect();
			} else {

				showClientMsgBox(XIYOU_LOADSTR(R.string.STR_XY_DOWNLOAD_TIME_OUT), XIYOU_LOADSTR(R.string.STR_XY_DOWNLOAD_NEW_LINK),
						XIYOU_LOADSTR(R.string.STR_XY_DOWNLOAD_WAIT), 702);
			}
		}

	}

	// 连续下载 N 张图片资源包
	private static void goonDownloadFiles() {
		// The batch is over: dropping the name arrays lets file_download_1_file accept single
		// files again, then the GIF and stack caches are cleared before the state change.
		if (downloadPercent.fileIndex >= downloadPercent.fileSum) {
			downloadFile.mapNameArray = null;
			downloadPercent.fileNameArray = null;
			destroyGifDB();
			destroyLStackSrc();
			change_GameState(18);

		} else if (downloadPercent.isFinish == true && downloadPercent.fileIndex < downloadPercent.fileSum) {
			// 未下载完毕
			dload_allload_end();
		}
		monitorTimeOutMSG();

	}

	protected final static void file_paintDownloadFailed() {
		xy_drawRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0x212B30);
		drawTextCenter5(XIYOU_LOADSTR(R.string.STR_XY_CHECK_RES_FAILED), SCREEN_CENTRE_X, 160, 0xFFFF00, 0xFF0000);
	}

	// 下载 1 张图片资源包
	private static void download_1_file(String fileName) {
		printLog(" download_1_file:" + fileName + "");
		// Every call starts the file as unfinished at 0 percent; only the branch below or a later
		// downloadFileOk marks it finished.
		downloadPercent.isFinish = false;
		downloadPercent.currLoadingPercent = 0;
		// 下载文件名长度 小于 5 一般是 0 默认是没有下载文件
		if (mrc_strlen(fileName) >= 5 && file_checkFile(fileName, 0, "") == false) {
			// While another request is open, isFinish stays false and nothing starts, so the batch
			// waits on this file until reconnect or the timeout path calls here again.
			if (downloading == false) {
				// Only a real attempt restarts the timer and raises linkCounter, the count
				// monitorTimeOutMSG compares with four.
				startTimer(downloadCountDown);
				++downloadPercent.linkCounter;
				downloadFile(fileName);
				downloading = true;
				downloadPercent.isAllFinish = false;
			}

		} else {
			// 因为没有下, 直接容是下载完毕就可以了.
			downloadPercent.isFinish = true;
			downloadPercent.currLoadingPercent = 100;
		}

	}

	// 下载 1 张图片资源包
	protected final static void file_download_1_file(String fileName) {
		// Ignored while a request is open or a batch holds its name array, so a single file never
		// replaces a batch's current file.
		if (downloading == false && downloadFile.mapNameArray == null) {
			downloadFile.backState = 0;
			downloadPercent.currFileName = fileName;
			download_1_file(fileName);
		}
	}

	// 下载 N 张图片资源包
	private static void download_N_files() {
		// Does nothing once fileIndex reaches fileSum; goonDownloadFiles notices the end on its
		// next call.
		if (downloadPercent.fileNameArray != null && downloadPercent.fileIndex < downloadPercent.fileSum) {
			downloadPercent.currFileName = downloadPercent.fileNameArray[downloadPercent.fileIndex];
			// Each file of a batch gets its own attempt count.
			downloadPercent.linkCounter = 0;
			download_1_file(downloadPercent.currFileName);
		}

	}

	// 设置下载n张图片资源包
	private static void setDownloadNfiles(int fileSum, int fileIndex, String[] fileNameArray, boolean isNeedUtoC) {
		// memset clears the previous batch's flags, counters and percentages before the new values
		// are written.
		memset(downloadPercent);
		downloadPercent.fileSum = fileSum;
		downloadPercent.fileIndex = fileIndex;
		downloadPercent.fileNameArray = fileNameArray;
		downloadPercent.isNeedUtoC = isNeedUtoC;

		// Files already on disk are marked finished at once, and goonDownloadFiles then steps past
		// them one per frame.
		download_N_files();

	}

	// 下载n张图片的收尾工作
	private static void dload_allload_end() {
		downloadPercent.isAllFinish = false;
		// A sum of 0 becomes 1 so the percentage below never divides by zero.
		if (downloadPercent.fileSum == 0) {
			downloadPercent.fileSum = 1;
		}
		++downloadPercent.fileIndex;
		if (downloadPercent.fileIndex >= downloadPercent.fileSum) {
			downloadPercent.fileIndex = downloadPercent.fileSum;
		}
		// Rounded down: with fileSum 3 and fileIndex now 2, 2 * 100 / 3 gives 66.
		downloadPercent.percentFileCount = (downloadPercent.fileIndex * 100) / downloadPercent.fileSum;
		downloadPercent.isFinish = false;
		download_N_files();
	}

	protected static void disconnect() {
		downloading = false;
	}

	protected final static void downloadFileOk(String fileName, int downloadState) {
		// A single file still on its way when a batch started: its end, whatever its state, frees
		// the line, and the batch's current file, which download_1_file could not start then,
		// starts now.
		if (downloadPercent.fileNameArray != null && fileName.equals(downloadPercent.currFileName) == false) {
			reconnect();
		} else if (downloadState == 0) {
			// State 0 frees the line and marks the current file finished, which goonDownloadFiles
			// turns into a step to the next file.
			disconnect();
			downloadPercent.isFinish = true;
			downloadPercent.isAllFinish = true;
		}
		// 下载没有完成
		else if (downloadState != 200 && fileName.endsWith(".xym") ) {
			// 不能进行下载，因为地图没有下载完全
			disconnect();
			downloadPercent.isFinish = true;
			downloadPercent.isAllFinish = true;
			// The file is still marked finished so the batch can go on; the answer to box 880
			// reaches file_closeClientMsgBox880.
			showClientMsgBox(XIYOU_LOADSTR(R.string.STR_DOWNLOAD_MAP_FAILED), XIYOU_LOADSTR(R.string.STR_DOWNLOAD_MAP_AGAIN),
					XIYOU_LOADSTR(R.string.STR_XY_BACK), 880);
		}

		else if (downloadState == 404) {
			// A 404 is handled like state 0, so the file is passed over rather than retried.
			disconnect();
			downloadPercent.isFinish = true;
			downloadPercent.isAllFinish = true;

		} else {
			
			// Any other state leaves downloading set and isFinish false, so only the timeout path
			// in monitorTimeOutMSG can move on.
			printLog(" filename="+ fileName);
			printLog("downloadState=" + downloadState);
		}

	}

	/**
	 * Clears the busy flag so download_1_file can issue a fresh request for the same current file;
	 * that attempt also counts in linkCounter.
	 */
	private static void reconnect() {
		downloading = false;

		disconnect();
		download_1_file(downloadPercent.currFileName);
	}

	/**
	 * Answer to box 702: choice 1 cancels the stalled request and reports state 0, so the batch
	 * skips the file; any other choice resets the count for four more attempts and retries at
	 * once.
	 */
	protected final static void file_closeClientMsgBox(int seleIndex) {
		if (seleIndex == 1) {
			xiyou_Manager.getAbility_Netable().cutDownloadFile(downloadPercent.currFileName);
			downloadFileOk(downloadPercent.currFileName, 0);
		} else {
			downloadPercent.linkCounter = 0;
			reconnect();
			// Restarts the countdown even when reconnect found the file present and started none.
			startTimer(downloadCountDown);
		}

	}

	/**
	 * Any choice other than 1 leaves the player where they are.
	 */
	protected final static void file_closeClientMsgBox880(int seleIndex) {
		if (seleIndex == 1) {
			goToChangAnMap();
		}

	}

	/**
	 * Thumb width is 170 / (mapInfoSum + 2) and its left edge moves by that step per select; e.g.
	 * 4 maps give 28 pixels, and select 1 puts the thumb at start + 28.
	 */
	private static void paintScrollBarHorizontal() {// 绘制横向滚动条
		final int x = screen_offx + 22;
		final int y = screen_offy + 235;
		final int w = 196;
		final int currSelect = stamp.select;
		final int sum = stamp.mapInfoSum;
		final int capLength = 13;
		final int start = x + capLength;
		final int end = x + w - capLength;
		final int w2 = 170;
		int r_w = w2 / (sum + 2);
		int r_x = start + currSelect * w2 / (sum + 2);
		int blankWidth = 0;
		xy_drawRect(x, y, w, 9, 0x404040);
		img_DrawMap(BMP_XIYOU_SCROLL, x - 1, y, 9, capLength, 1792, 0, 0);
		img_DrawMap(BMP_XIYOU_SCROLL, end + 1, y, 9, capLength, 768, 0, 0);
		// Only a thumb wider than its two 11-pixel end caps gets a filled middle; width 28 leaves
		// 6 pixels.
		if (r_w > 22) {
			blankWidth = r_w - 22;
			xy_drawRect(r_x + 11, y, blankWidth, 8, 0);
			paint_double_line(r_x + 11, y, r_x + 11 + blankWidth, y, 8, 0xE5D6D3, 0x89877E);
		}
		img_DrawMap(BMP_XIYOU_SCROLL, r_x, y, 9, 11, 1792, 0, capLength);
		img_DrawMap(BMP_XIYOU_SCROLL, r_x + 11 + blankWidth, y, 9, 11, 768, 0, capLength);
	}

	/**
	 * Highlight for column 0 to 2, 64 pixels apart: a 50-pixel vertical gradient, a 40-pixel solid
	 * band, then the gradient reversed.
	 */
	private static void paintSelectBg(int index) {
		int x = 27 + index * 64 + screen_offx;
		int y = 90 + screen_offy;
		int w = 58;
		int h = 140;
		xy_drawRect(x, y + 50, w, 40, 0xFFF77A);
		draw_rect_color_V(x, y, w, h - 90, 0xD7B865, 0xFFF77A);
		draw_rect_color_V(x, y + h - 50, w, h - 90, 0xFFF77A, 0xD7B865);
	}

	/**
	 * Fills the area, then draws 33 rows at the top and bottom edges whose colour is blended
	 * between black and the fill by i * 3.
	 */
	private static void paintBg() {
		xy_drawRect(rect.x, rect.y, rect.w, rect.h, 0xD7B865);
		for (int i = 0; i < 33; i++) {
			int cor = getColorPercent(0, 0xD7B865, i * 3);
			xy_drawLine(rect.x, rect.y + i, rect.w, rect.y + i, cor);
			xy_drawLine(rect.x, rect.y + rect.h - i, rect.w, rect.y + rect.h - i, cor);
		}
	}

	private static void paintTitle() {
		paintChatB_Line(0, rect.y, 2);
		paintTITLE_NAME(XIYOU_LOADSTR(R.string.STR_XY_STAMP), rect.y);

	}

	/**
	 * Checks one map per call; while maps remain it sets level 200, so the next stamp_paint
	 * redraws everything and checks the next map.
	 */
	private static void paintProgress() {
		// S 进度条处理
		if (stamp.mapInfoIndex < stamp.mapInfoSum) {
			// A map counts as installed when file mapID + 1000000 with ".xym" exists; mapID 5
			// means "1000005.xym".
			if (file_checkFile(null, stamp.mapInfoArray[stamp.mapInfoIndex].mapID + 1000000, ".xym")) {
				stamp.mapInfoArray[stamp.mapInfoIndex].isFinish = true;
				++stamp.finishSum;
			}
			// With 3 of 12 maps installed, the bar fills 25 percent of rect.w.
			stamp.finishPercent = (stamp.finishSum * 100) / stamp.mapInfoSum;
			++stamp.mapInfoIndex;
			xiyou_reFresh = 200;
		}
		// E 进度条处理
		drawButton(rect.x, rect.y + 28 + screen_offy, rect.w, 20, 0xCFEAF7, false, 1);
		xy_drawRect(rect.x, rect.y + 29 + screen_offy, rect.w * stamp.finishPercent / 100, 18, 0xFF9494);
		String temp = uni_sprintf(XIYOU_LOADSTR(R.string.STR_XY_STAMP_DCD), stamp.finishPercent);// 下载进度
		xy_drawTextLeft(temp, rect.x + 10, rect.y + 32 + screen_offy, 0x777777);
		temp = uni_sprintf(XIYOU_LOADSTR(R.string.STR_XY_STAMP_YAZ), stamp.finishSum, stamp.mapInfoSum);// 已安装{A}个,共{B}个
		drawTextRight(temp, rect.w - 10, rect.y + 32 + screen_offy, 0x777777);
	}

	/**
	 * Draws the slots for maps select to select + 2, so select + 2 must be below mapInfoSum.
	 */
	private static void paintMapIcon() {

		// 一次只能绘制一张图
		boolean isCanShow = true;
		xy_drawRect(0 + screen_offx, 86 + screen_offy, SCREEN_WIDTH, 14, 0xD7B865);
		for (int i = 0; i < 3; i++) {
			int j = i + stamp.select;
			int itemX = 56 + i * 64 + screen_offx;
			int itemY = 0;
			// The selected slot is raised 6 pixels and, if its map is missing, shows the download
			// button, highlighted when selectKey is 2.
			if (i == stamp.selectSub) {
				paintSelectBg(stamp.selectSub);
				itemY = -6;
				if (stamp.mapInfoArray[j].isFinish == false) {
					draw_GLN_But_size(XIYOU_LOADSTR(R.string.STR_XY_STAMP_DOWNLOAD), itemX - 25, 170 + screen_offy, 50,
							stamp.selectKey == 2, 0xFFFFFF, 0);
				}
			} else {
				xy_drawRect(itemX - 30, 86 + screen_offy, 60, 140, 0xD7B865);
			}
			// At most one icon loads per call, and only when update % 20 is 19; navigation resets
			// update to 0, so the first new icon shows on the 19th paint after a scroll.
			if (isCanShow && (stamp.update % 20) == 19 && stamp.mapInfoArray[j].isShowIcon == false) {
				stamp.mapInfoArray[j].isShowIcon = true;
				isCanShow = false;
			}
			if (stamp.mapInfoArray[j].isShowIcon == true) {
				bitmapShowDAC_GIF_ID(stamp.mapInfoArray[j].mapID + 1160000, itemX - 25, itemY + 120 + screen_offy);
			} else {

				img_Draw(BMP_XIYOU_ITEM_MR, itemX - 25, itemY + 120 + screen_offy, 0, 0, 0);
			}
			if (stamp.mapInfoArray[j].isFinish == true) {
				drawTextCenter(stamp.mapInfoArray[j].mapName, itemX, 86 + screen_offy, 0);
				drawTextCenter(XIYOU_LOADSTR(R.string.STR_XY_STAMP_AZ_ON), itemX, 200 + screen_offy, 0);
				img_DrawTrans(BMP_XIYOU_STAMP, itemX, 145 + itemY + screen_offy, 0, 0, 0);

			} else {
				drawTextCenter(stamp.mapInfoArray[j].mapName, itemX, 86 + screen_offy, 0x777777);
				drawTextCenter(XIYOU_LOADSTR(R.string.STR_XY_STAMP_AZ_OFF), itemX, 200 + screen_offy, 0x777777);
			}

		}

	}

	/**
	 * Dividers at x 24, 88, 152 and 216 frame the three 64-pixel columns.
	 */
	private static void paint4Line() {
		for (int i = 0; i < 4; i++) {
			xy_drawLine(24 + i * 64 + screen_offx, 100 + screen_offy, 24 + i * 64 + screen_offx, 216 + screen_offy, 0xB09753);
		}
	}

	/**
	 * The arrows shift one pixel for half of each 10-frame cycle and are cleared first, because
	 * partial redraws skip the background; source row 0 gives the pressed look when selectKey is 1
	 * or 3.
	 */
	private static void paintArrows() {
		int offx = (screen_offx + 24) / 2 + (xiyou_update % 10 > 5 ? 0 : 1);
		xy_drawRect(offx - 6 - 4, SCREEN_CENTRE_Y - 5, 16, 32, 0xD7B865);
		xy_drawRect(rect.w - offx - 6 - 4, SCREEN_CENTRE_Y - 5, 16, 32, 0xD7B865);
		img_DrawTransMap(BMP_XIYOU_ARROW_1, offx - 6, SCREEN_CENTRE_Y - 5, 32, 10, 1792, 0,
				(stamp.selectKey == 1 ? 0 : 10));
		img_DrawTransMap(BMP_XIYOU_ARROW_1, rect.w - offx - 6, SCREEN_CENTRE_Y - 5, 32, 10, 768, 0,
				(stamp.selectKey == 3 ? 0 : 10));
	}

	private static void stamp_reFreshAll() {
		paintBg();
		paintTitle();
		paintProgress();
		paint4Line();
		paintArrows();
		paintMapIcon();
		paintScrollBarHorizontal();
		drawButton2DCenter(XIYOU_LOADSTR(R.string.STR_XY_STAMP_KEY_4), 24 + screen_offx, 250 + screen_offy, 0, 0, 0xF0E072, 0,
				stamp.selectKey == 4);
		drawButton2DCenter(XIYOU_LOADSTR(R.string.STR_XY_STAMP_KEY_6), 168 + screen_offx, 250 + screen_offy, 0, 0, 0xF0E072, 0,
				stamp.selectKey == 6);
		xy_drawTextLeft(stamp.info_main, 20, SCREEN_HEIGHT - 48, 0xB70000);
		xy_drawTextLeft(stamp.info_minor, 20, SCREEN_HEIGHT - 32, 0x212B30);
		drawTextCenter9(XIYOU_LOADSTR(R.string.STR_XY_BACK), SCREEN_WIDTH - 32, SCREEN_HEIGHT - 20, 0xFFFFFF, 0);
	}

	/**
	 * Levels 0 and 200 repaint everything; 202 repaints the scroll bar and page buttons, then
	 * falls through into 100, which repaints icons, arrows and, during the install scan, the
	 * progress bar.
	 */
	protected final static void stamp_paint() {
		++stamp.update;
		switch (xiyou_reFresh) {
		case 0:
		case 200:
			stamp_reFreshAll();
			xiyou_reFresh = 100;
			break;
		case 202:
			paintScrollBarHorizontal();
			drawButton2DCenter(XIYOU_LOADSTR(R.string.STR_XY_STAMP_KEY_4), 24 + screen_offx, 250 + screen_offy, 0, 0, 0xF0E072, 0,
					stamp.selectKey == 4);
			drawButton2DCenter(XIYOU_LOADSTR(R.string.STR_XY_STAMP_KEY_6), 168 + screen_offx, 250 + screen_offy, 0, 0, 0xF0E072, 0,
					stamp.selectKey == 6);
			xiyou_reFresh = 100;
			// 继续绘制动态部分
		case 100:
			paintMapIcon();
			if (stamp.mapInfoIndex < stamp.mapInfoSum) {
				paintProgress();
			}
			paintArrows();
			break;
		}
	}

	/**
	 * Installed maps are ignored; otherwise message 702 carries the map ID in p1.
	 */
	private static void doDownload() {
		int index = stamp.select + stamp.selectSub;
		if (stamp.mapInfoArray[index].isFinish == false) {
			stamp.selectKey = 2;
			sendData.p1 = stamp.mapInfoArray[index].mapID;
			downloadFile.backState = 16;
			sendXiyou(702);
		}
	}

	/**
	 * Clearing isShowIcon makes paintMapIcon load the icon again when the map comes back into
	 * view.
	 */
	private static void freeIcon(int mapInfoIndex) {
		if (stamp.mapInfoArray[mapInfoIndex].isShowIcon == true) {
			deleteGifDB(stamp.mapInfoArray[mapInfoIndex].mapID + 1160000);
			stamp.mapInfoArray[mapInfoIndex].isShowIcon = false;
		}
	}

	/**
	 * A tap on the column already selected starts its download.
	 */
	private static void setSelectSub(int index) {
		if (stamp.selectSub == index) {
			doDownload();
		} else if (index >= 0 && index <= 3) {
			stamp.selectSub = index;
		}
	}

	private static void setSelectKey(int key) {
		stamp.selectKey = key;
		xiyou_reFresh = 202;
	}

	/**
	 * Types 3 and 2 hit-test the point p1, p2: type 3 maps it to a key code and calls itself with
	 * type 1, type 2 only highlights. Type 0 highlights keys 4 and 6, and type 1 acts on key code
	 * p1.
	 */
	protected final static void stamp_WinKeyHandler(int data, int type, int p1, int p2) {
		Rect rectLeftArrows = getRect(0, SCREEN_CENTRE_Y - 50, 24 + screen_offx, 100);
		Rect rectRightArrows = getRect(rect.w - (24 + screen_offx), SCREEN_CENTRE_Y - 50, 24 + screen_offx, 100);
		Rect rectKey4 = getRect(24 + screen_offx, 250 + screen_offy, 48, 14);
		Rect rectKey6 = getRect(168 + screen_offx, 250 + screen_offy, 48, 14);
		// Each event clears the highlight first, so a pressed look lasts only until the next
		// event.
		stamp.selectKey = 0;
		if (type == 3) {
			xiyou_reFresh = 202;
			// The first hit wins, so the back area comes before the scroll bar halves, side
			// arrows, page buttons and columns.
			if (isInRectangle(getRectTemp(SCREEN_WIDTH / 4 * 3, SCREEN_HEIGHT - 20, SCREEN_WIDTH / 4, 30), p1, p2)) {// 返回
				stamp_WinKeyHandler(0, 1, 18, 0);
			} else if (isInRectangle(getRectTemp(22 + screen_offx, 232 + screen_offy, 98, 14), p1, p2)) {// 左箭头
				stamp_WinKeyHandler(0, 1, 14, 0);
			} else if (isInRectangle(getRectTemp(120 + screen_offx, 232 + screen_offy, 98, 14), p1, p2)) {// 右箭头
				stamp_WinKeyHandler(0, 1, 15, 0);
			} else if (isInRectangle(rectLeftArrows, p1, p2)) {// 左箭头
				stamp_WinKeyHandler(0, 1, 14, 0);
			} else if (isInRectangle(rectRightArrows, p1, p2)) {// 右箭头
				stamp_WinKeyHandler(0, 1, 15, 0);
			} else if (isInRectangle(rectKey4, p1, p2)) {// 左移3格
				stamp_WinKeyHandler(0, 1, 4, 0);
			} else if (isInRectangle(rectKey6, p1, p2)) {// 右移3格
				stamp_WinKeyHandler(0, 1, 6, 0);
			} else if (isInRectangle(getRectTemp(27 + screen_offx, 90 + screen_offy, 58, 140), p1, p2)) {// 1号
				setSelectSub(0);
			} else if (isInRectangle(getRectTemp(91 + screen_offx, 90 + screen_offy, 58, 140), p1, p2)) {// 2号
				setSelectSub(1);
			} else if (isInRectangle(getRectTemp(155 + screen_offx, 90 + screen_offy, 58, 140), p1, p2)) {// 3号
				setSelectSub(2);
			}
		} else if (type == 2) {
			xiyou_reFresh = 202;
			if (isInRectangle(rectKey4, p1, p2)) {// 左移3格
				stamp_WinKeyHandler(0, 0, 4, 0);
			} else if (isInRectangle(rectKey6, p1, p2)) {// 右移3格
				stamp_WinKeyHandler(0, 0, 6, 0);
			} else if (isInRectangle(rectLeftArrows, p1, p2)) {
				setSelectKey(1);
			} else if (isInRectangle(rectRightArrows, p1, p2)) {
				setSelectKey(3);
			}
		} else if (type == 0) {
			switch (p1) {
			case 4:
				setSelectKey(4);
				break;
			case 6:
				setSelectKey(6);
				break;
			}
		} else if (type == 1) {

			final int select = stamp.select;
			stamp.update = 0;
			xiyou_reFresh = 202;
			switch (p1) {
			case 15:
				// At the rightmost column key 15 scrolls the page by one; key 14 does the same at
				// the leftmost column.
				if (stamp.selectSub >= 2) {
					stamp.selectSub = 2;
					// mapInfoSum - 3 is the last page start that still shows three maps.
					stamp.select = getSelect(stamp.select, 0, stamp.mapInfoSum - 3, 1);
				} else {
					stamp.selectSub = getSelect(stamp.selectSub, 0, 2, 1);
				}
				break;
			case 14:
				if (stamp.selectSub == 0) {
					stamp.select = getSelect(stamp.select, 0, stamp.mapInfoSum - 3, -1);
				} else {
					stamp.selectSub = getSelect(stamp.selectSub, 0, 2, -1);
				}
				break;
			case 18:
			case 31:
				// Reports the installed count, frees the three visible icons and clears stamp;
				// returning skips the icon freeing below.
				sendXiyouIntData(792, stamp.finishSum, 0, 0, 0, 0, false);
				for (int i = 0; i < 3; i++) {
					deleteGifDB(stamp.mapInfoArray[stamp.select + i].mapID + 1160000);
				}
				stamp_destroy();
				change_GameState(7);
				return;
			case 4:
				// Keys 4 and 6 page by three maps within the same bounds.
				stamp.select = getSelect(stamp.select, 0, stamp.mapInfoSum - 3, -3);
				break;
			case 6:
				stamp.select = getSelect(stamp.select, 0, stamp.mapInfoSum - 3, 3);
				break;
			case 20:
				doDownload();
				return;
			}
			if (select != stamp.select) {
				int off = stamp.select - select;
				// A move left frees the last |off| old slots, e.g. select 5 to 4 frees 7, and 5 to
				// 3 frees 7 and 6. A move right frees the first off old slots: 5 to 6 frees 5, and
				// 3 to 6 frees 3, 4 and 5.
				if (off < 0) {
					for (int i = 0; i < -off; i++) {
						freeIcon(select + 2 - i);
					}
				} else {
					for (int i = 0; i < off; i++) {
						freeIcon(select + i);
					}
				}
			}
		}
	}

	protected final static void stamp_destroy() {
		memset(stamp);
	}

	/**
	 * Restarts the install scan from the first map and asks for a full redraw on the next paint.
	 */
	protected final static void stamp_init() {
		stamp.finishSum = 0;
		stamp.mapInfoIndex = 0;
		xiyou_reFresh = 0;
	}

	/**
	 * Drawn every frame; the batch advances only here, through goonDownloadFiles, and only while
	 * downloadFile.fileSum is nonzero. The map name alternates colour every 5 frames.
	 */
	protected static final void downloadFile_paint() {

		int msgBox_h = 140;
		int box_y = 90;
		xiyou_reFresh = 100;
		paintDialogBg(box_y, msgBox_h);
		drawTextCenter(XIYOU_LOADSTR(R.string.STR_XY_STAMP_DOWNLOAD_INFO), SCREEN_CENTRE_X, 212, 0xB4B0B0);
		if (downloadFile.mapNameArray == null) {
			paintAction(9900011, 0, xiyou_update, 0, SCREEN_CENTRE_X, 160, true);
		} else {
			drawTextCenter(downloadFile.mapName, SCREEN_CENTRE_X, 106, (xiyou_update % 10 / 5 == 0 ? 0xFFFFFF : 0xFFE6A2));
			SET_RECT(rectTemp, SCREEN_CENTRE_X + 20 - 120, 126, 144, 52);
			drawTextLeft(downloadFile.info, rectTemp.x, rectTemp.y, rectTemp, 0xFFFFFF, 2, 0);
			if (downloadFile.fileSum != 0) {
				// Bar width is percentFileCount * 162 / 100, so 50 percent fills 81 pixels.
				drawRectBordure_V(rectTemp.x, 184, 162, 8, downloadPercent.percentFileCount * 162 / 100, 0x66EBFF, 0x66, 0xFFFFFF);
				bitmapShowDAC_GIF_ID(downloadFile.iconID, rectTemp.x + 156, 120);
				String waitInfo = uni_sprintf(XIYOU_LOADSTR(R.string.STR_XY_SIGN_PERCENT), downloadPercent.percentFileCount);
				drawTextRight(waitInfo, rectTemp.x + 200, 184, 0xFFC52A);
				goonDownloadFiles();
			}
		}

	}

	/**
	 * Without a name array this only resets the redraw level; with one, the batch starts from
	 * index 0.
	 */
	protected static final void downloadFile_init() {
		xiyou_reFresh = 0;
		if (downloadFile.mapNameArray != null) {
			destroyGifDB();
			destroyLStackSrc();
			setDownloadNfiles(downloadFile.fileSum, 0, downloadFile.mapNameArray, true);
		}
	}

}
