/*
 * Callback that receives the status code and body text from getHttpUrl, on that request's own
 * thread.
 */
package com.dranoto.xyol.android;

public interface GetHTTP_Listener {
	public void onGetHTTPUrl(int responseCode, String json);
}
