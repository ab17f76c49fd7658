package com.dranoto.xyol.core.cGame;

import com.dranoto.xyol.android.Game_Canvas;

/**
 * Reads the game server's answer to one request and hands each command to its xiyou_unpack
 * handler.
 * <p>
 * An answer is a run of commands, each written as
 *
 * <pre>
 *   u16 id, u16 length, length bytes of payload
 * </pre>
 *
 * little-endian like every number in a payload, and ended by id 0: HttpConnectManager hands on
 * its buffer zero-padded to a multiple of 4096. A handler reads its payload through
 * xiyou_unpack.unpack, with the payload length as cmdLen; the next command starts after the
 * payload whatever the handler read. Strings are UTF-8, led by their byte length (u8, or u16
 * where the handler reads a long text).
 * <p>
 * Command ids, in the order the handlers stand in xiyou_unpack.java:
 *
 * <pre>
 *    1 AreaList   2 Login   3 register_ok   4 tit_msg   5 Change_State
 *    6 MSGBOX   7 Popup_Menu   8 LEVELUP_BOX   9 C_Q_Rtn_Site  10 NET_OK
 *   11 CHAT_CHANNEL  12 RPS_VIP_INFO  13 OrderID  14 ZFB_PAY  15 Menu
 *   16 QMenu  17 UPDATA_CLIENT  18 UPDATA_RES  19 SET_CLIENT_VALUE  20 GET_CLIENT_VALUE
 *   21 MAP_ALL_PC_LIST  22 MAP_CHANGE  23 SITEINFO  24 MAP_ALL_PC_INFO  25 MAP_NPC_UPDATE
 *   26 HELPER_TXT  27 MAP_AUTO_ROUTING  28 MAP_HELP_ARROWS  29 MY_BASIC_INFO  30 MY_POS_INFO
 *   31 MY_INFO_UPDATE  32 MY_ASSISTANT_INFO  33 MY_INFO_Content  34 MAP_CHANGE_FLYING  35 NPC_DIALOG
 *   36 INIT_FIGHT  37 FIGHT_OPERATE  38 FIGHT_AUTO  39 WAIT_FIGHT  40 FIGHT_LOGS
 *   41 GOODS_INFO  42 DRUG_INFO  43 ASSISTANT_INFO  44 FIGHT_change_role  45 FIGHT_IS_REPLAY
 *   46 FIGHT_RESULT  47 GEL_PAGE  48 DOWNLOAD_FILE  49 CHECK_RES_FILE  50 STAMP_PAGE
 *   51 ATTPOT_PAGE  52 ARMING_SET_PAGE  53 PLAYERINFO_PAGE  54 WorldMap  55 RESET_MYPOS
 *   56 Chat_Edit  57 MORE_GAME  58 SMS_RECHARGE  59 CardPay  60 Set_Tmp_discode
 * </pre>
 */
public class GameParser extends xiyou_unpack {

	public static void setReadData(byte[] data, int actId) {
		Game_Canvas.instance.parser_working = true;
		try {
			// Parsing waits for the frame being painted and blocks the next one.
			synchronized (Game_Canvas.instance.getHolder()) {
				// The answer to the waiting send ends the wait, and closes the box or popup
				// whose button sent it.
				if (actId == _act_id) {
					xiyou_net_wait = false;
					stopSendTimer(true);
					if (msgBox.net_cls == 1)
						close_MSG_Box();
					if (xyPopup.net_cls == 1) {
						xyPopup.net_cls = 0;
						close_POPUP_Menu();
					}
				}
				int pos = 0;
				while (data != null && pos + 4 <= data.length) {
					int id = get_uint16_H(data[pos], data[pos + 1]);
					int len = get_uint16_H(data[pos + 2], data[pos + 3]);
					if (id == 0)
						break;
					pos += 4;
					unpack.setData(data, pos, len);
					parse(id, data, len);
					pos += len;
				}
			}
		} finally {
			Game_Canvas.instance.parser_working = false;
		}
	}

	private static void parse(int id, byte[] data, int len) {
		switch (id) {
		case 1:
			unpack_AreaList(data, len);
			break;
		case 2:
			unpack_Login(data, len);
			break;
		case 3:
			unpack_register_ok(data, len);
			break;
		case 4:
			unpack_tit_msg(data, len);
			break;
		case 5:
			unpack_Change_State(data, len);
			break;
		case 6:
			unpack_MSGBOX(data, len);
			break;
		case 7:
			unpack_Popup_Menu(data, len);
			break;
		case 8:
			unpack_LEVELUP_BOX(data, len);
			break;
		case 9:
			unpack_C_Q_Rtn_Site(data, len);
			break;
		case 10:
			unpack_NET_OK(data, len);
			break;
		case 11:
			unpack_CHAT_CHANNEL(data, len);
			break;
		case 12:
			unpack_RPS_VIP_INFO(data, len);
			break;
		case 13:
			unpack_OrderID(data, len);
			break;
		case 14:
			unpack_ZFB_PAY(data, len);
			break;
		case 15:
			unpack_Menu(data, len);
			break;
		case 16:
			unpack_QMenu(data, len);
			break;
		case 17:
			unpack_UPDATA_CLIENT(data, len);
			break;
		case 18:
			unpack_UPDATA_RES(data, len);
			break;
		case 19:
			unpack_SET_CLIENT_VALUE(data, len);
			break;
		case 20:
			unpack_GET_CLIENT_VALUE(data, len);
			break;
		case 21:
			unpack_MAP_ALL_PC_LIST(data, len);
			break;
		case 22:
			unpack_MAP_CHANGE(data, len);
			break;
		case 23:
			unpack_SITEINFO(data, len);
			break;
		case 24:
			unpack_MAP_ALL_PC_INFO(data, len);
			break;
		case 25:
			unpack_MAP_NPC_UPDATE(data, len);
			break;
		case 26:
			unpack_HELPER_TXT(data, len);
			break;
		case 27:
			unpack_MAP_AUTO_ROUTING(data, len);
			break;
		case 28:
			unpack_MAP_HELP_ARROWS(data, len);
			break;
		case 29:
			unpack_MY_BASIC_INFO(data, len);
			break;
		case 30:
			unpack_MY_POS_INFO(data, len);
			break;
		case 31:
			unpack_MY_INFO_UPDATE(data, len);
			break;
		case 32:
			unpack_MY_ASSISTANT_INFO(data, len);
			break;
		case 33:
			unpack_MY_INFO_Content(data, len);
			break;
		case 34:
			unpack_MAP_CHANGE_FLYING(data, len);
			break;
		case 35:
			unpack_NPC_DIALOG(data, len);
			break;
		case 36:
			unpack_INIT_FIGHT(data, len);
			break;
		case 37:
			unpack_FIGHT_OPERATE(data, len);
			break;
		case 38:
			unpack_FIGHT_AUTO(data, len);
			break;
		case 39:
			unpack_WAIT_FIGHT(data, len);
			break;
		case 40:
			unpack_FIGHT_LOGS(data, len);
			break;
		case 41:
			unpack_GOODS_INFO(data, len);
			break;
		case 42:
			unpack_DRUG_INFO(data, len);
			break;
		case 43:
			unpack_ASSISTANT_INFO(data, len);
			break;
		case 44:
			unpack_FIGHT_change_role(data, len);
			break;
		case 45:
			unpack_FIGHT_IS_REPLAY(data, len);
			break;
		case 46:
			unpack_FIGHT_RESULT(data, len);
			break;
		case 47:
			unpack_GEL_PAGE(data, len);
			break;
		case 48:
			unpack_DOWNLOAD_FILE(data, len);
			break;
		case 49:
			unpack_CHECK_RES_FILE(data, len);
			break;
		case 50:
			unpack_STAMP_PAGE(data, len);
			break;
		case 51:
			unpack_ATTPOT_PAGE(data, len);
			break;
		case 52:
			unpack_ARMING_SET_PAGE(data, len);
			break;
		case 53:
			unpack_PLAYERINFO_PAGE(data, len);
			break;
		case 54:
			unpack_WorldMap(data, len);
			break;
		case 55:
			unpack_RESET_MYPOS(data, len);
			break;
		case 56:
			unpack_Chat_Edit(data, len);
			break;
		case 57:
			unpack_MORE_GAME(data, len);
			break;
		case 58:
			unpack_SMS_RECHARGE(data, len);
			break;
		case 59:
			unpack_CardPay(data, len);
			break;
		case 60:
			unpack_Set_Tmp_discode(data, len);
			break;
		default:
			printLog("GameParser: unknown command " + id);
			break;
		}
	}
}
