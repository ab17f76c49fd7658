package com.dranoto.xyol.core.model;

/**
 * State of the player/NPC list on the map. type 0 lists players, 1 NPCs with roleType 2, 2 NPCs
 * with roleType 1.
 */
public class Map_User_List {
	public int type;
	/** Array index of the first row shown. */
	public int startIndex;
	/** Selected row on the page. */
	public int seleIndex;
	/** Number of matching entries above the first row. */
	public int currIndex;
	public int currCounts;
	/** Rows on the page, at most 6. */
	public int currPageMax;
	/** First row of the player list, sent by the server. */
	public String info;
}
