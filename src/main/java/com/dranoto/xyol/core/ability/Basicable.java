package com.dranoto.xyol.core.ability;

/**
 * The platform services the game asks of its host: log, links, SMS, memory and exit.
 */
public interface Basicable {
	public void printLog(String log);

	public void gotoURL(String url, boolean isExitGame);

	public void sendSMS(String smsContent, String address);

	public void GC();

	public void exitGame();

	public int getRmsSizeAvailable();

	public void xiyou_showLocalInput(String title, String text, int type, int len);

	public void drawVersionInfo();

	public void drawVersionDetailedInfo();

	public boolean isTouch();

	public int getTotalMemory();

	public String getPlatform();
}
