package com.dranoto.xyol.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.util.DisplayMetrics;

import com.dranoto.xyol.core.cGame.SuperMethod;
import com.dranoto.xyol.core.cGame.xiyou_Manager;
import com.dranoto.xyol.core.cGame.xiyou_game;

import org.json.JSONObject;

/**
 * The launcher activity: it shows Game_Canvas full screen and answers the platform calls of the
 * game (links, SMS, account box, exit). While the title screen shows "版本检查中..." it asks the
 * update service for the newest version; when there is none newer, isUpdated is set, and the
 * title passes straight on to the main menu whenever the game comes back to it. The first time,
 * the player leaves the title with a tap.
 */
public class XYOL_Activity extends Activity implements GetHTTP_Listener {

	/** Set when the version check found no newer version; state 0 then goes on to the menu. */
	public static boolean isUpdated = false;

	/** The update service; a setting, so that runs can point it at this machine. */
	private static final String update_URL = System.getProperty("xyol.update",
			"http://download.example/res/version");

	/** The billing service that takes the payment orders; a setting like the update service. */
	private static final String pay_URL = System.getProperty("xyol.pay", "http://pay.example/pay");

	private Game_Canvas gameCanvas;

	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gameCanvas = new Game_Canvas(this, this);
		setContentView(gameCanvas);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		gameCanvas.setScreen(dm.widthPixels, dm.heightPixels);
		handler.post(versionCheck);
	}

	/** Waits for the title screen (state 0), then asks the update service once. */
	private Runnable versionCheck = new Runnable() {
		public void run() {
			if (isUpdated || gameCanvas.gameout)
				return;
			if (xiyou_game.getGameState() == 0) {
				HttpConnectManager.getHttpUrl(update_URL, XYOL_Activity.this);
			} else {
				handler.postDelayed(this, 100);
			}
		}
	};

	/** The update service answers {"version": n}; a version above the client's is newer. */
	public void onGetHTTPUrl(int responseCode, String json) {
		int version = Integer.MAX_VALUE;
		try {
			if (responseCode == 200)
				version = new JSONObject(json).getInt("version");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (version <= Game_Canvas.XY_CLN_VER)
			isUpdated = true;
	}

	public void gotoURL(String url, boolean isExitGame) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		if (isExitGame)
			gameCanvas.exitGame();
	}

	public void sendSMS(String smsContent, String address) {
		SmsManager.getDefault().sendTextMessage(address, null, smsContent, null, null);
	}

	/** Opens the account box (900): its first button logs in, the second registers. */
	public void accountLogin() {
		synchronized (gameCanvas.getHolder()) {
			SuperMethod.showClientMsgBox(SuperMethod.XIYOU_LOADSTR(R.string.STR_XY_DLYX_TISHI),
					SuperMethod.XIYOU_LOADSTR(R.string.STR_XY_LOGIN_OK),
					SuperMethod.XIYOU_LOADSTR(R.string.STR_REGISTER), 900);
		}
	}

	/** Forgets the signed-in account of the connection. */
	public void accountLogout() {
		xiyou_Manager.getAbility_Netable().setUserID("0");
		xiyou_Manager.getAbility_Netable().setSID("");
	}

	public void AccountManager() {
		accountLogin();
	}

	/** Hands the player to the update service, as the update box does. */
	public void versionUpdate() {
		gotoURL(update_URL, false);
	}

	/**
	 * Hands the server's order to the billing service, which answers {"paid": true|false}; the
	 * game takes the answer through egameFeeSucceed (with par) or egameFeeFailed.
	 */
	public void recharge(String orderId, final int par) {
		HttpConnectManager.getHttpUrl(pay_URL + "?order=" + Uri.encode(orderId) + "&par=" + par,
				new GetHTTP_Listener() {
					public void onGetHTTPUrl(int responseCode, String json) {
						boolean paid = false;
						try {
							paid = responseCode == 200 && new JSONObject(json).getBoolean("paid");
						} catch (Exception e) {
							e.printStackTrace();
						}
						synchronized (gameCanvas.getHolder()) {
							if (paid)
								gameCanvas.egameFeeSucceed(par);
							else
								gameCanvas.egameFeeFailed();
						}
					}
				});
	}

	public void sdkExit() {
		finish();
	}
}
