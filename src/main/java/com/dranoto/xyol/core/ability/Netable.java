/*
 * Declares the calls that the game core makes on its network host: actions for the game server,
 * fight commands, the session identity, and starting or cutting file downloads.
 */
package com.dranoto.xyol.core.ability;

/**
 * The connection to the game server and the download server.
 */
public interface Netable {
	public int sendXiyouData(int act_id, int p1, int p2, int p3, int p4, int p5,
			String ps1, String ps2, String ps3, boolean isNeedWait);

	public void sendFighterData(int[] FD_CMD, int SendDataSum);

	public void removeSend();

	public int getCurrSendActId();

	public void set_net_SMOD_dst_ID(String net_SMOD_dst_ID);

	/**
	 * The activity's accountLogout clears the session through setUserID and setSID.
	 */
	public void setSID(String sid);

	public void setUserID(String user_id);

	public void downloadFile(String fileName);

	public void cutDownloadFile(String fileName);

	public void initNetable();
}
