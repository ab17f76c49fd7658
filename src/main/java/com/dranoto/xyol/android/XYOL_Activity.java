package com.dranoto.xyol.android;

import android.app.Activity;

/**
 * The launcher activity. Only the members the game calls stand here so far.
 */
public class XYOL_Activity extends Activity {

	public static boolean isUpdated = false;

	public void gotoURL(String url, boolean isExitGame) {
	}

	public void sendSMS(String smsContent, String address) {
	}

	public void accountLogin() {
	}

	public void accountLogout() {
	}

	public void AccountManager() {
	}

	public void versionUpdate() {
	}

	public void recharge(String orderId, int par) {
	}

	public void sdkExit() {
	}
}
