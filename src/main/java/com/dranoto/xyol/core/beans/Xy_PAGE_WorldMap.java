/*
 * Holds the world map page: fixed pools of 50 roads, 50 sites and 12 clouds, each of the first two
 * with a count, plus view offsets, the selection and the cloud image handle. The pools are built
 * once in the constructor; init() resets every element in place and zeroes both counts.
 */
package com.dranoto.xyol.core.beans;

/** The world map page. */
public class Xy_PAGE_WorldMap extends SuperBean {

	public int xy_page_bg_h;
	public int scr_id;
	public int map_x;
	public int map_y;
	public int map_line_count;
	public Xy_WorldMap_Line[] map_line;
	public int map_site_count;
	public Xy_WorldMap_Site[] map_site;
	public int sel_index;
	public int type;
	public Xy_WorldMap_Cloud[] cloud;
	/** Image handle of the cloud picture. */
	public Object cloud_img_data;
	public int map_t_x;
	public int map_t_y;
	public String title;
	public int sel_site_id;

	public Xy_PAGE_WorldMap() {
		map_line = new Xy_WorldMap_Line[50];
		for (int i = 0; i < map_line.length; i++) {
			map_line[i] = new Xy_WorldMap_Line();
		}
		map_site = new Xy_WorldMap_Site[50];
		for (int i = 0; i < map_site.length; i++) {
			map_site[i] = new Xy_WorldMap_Site();
		}
		cloud = new Xy_WorldMap_Cloud[12];
		for (int i = 0; i < cloud.length; i++) {
			cloud[i] = new Xy_WorldMap_Cloud();
		}
	}

	@Override
	public void init() {
		xy_page_bg_h = 0;
		scr_id = 0;
		map_x = 0;
		map_y = 0;
		map_line_count = 0;
		for (int i = 0; i < map_line.length; i++) {
			map_line[i].init();
		}
		map_site_count = 0;
		for (int i = 0; i < map_site.length; i++) {
			map_site[i].init();
		}
		sel_index = 0;
		type = 0;
		for (int i = 0; i < cloud.length; i++) {
			cloud[i].init();
		}
		// Set to null rather than reset, since it is an image handle and not a bean.
		cloud_img_data = null;
		map_t_x = 0;
		map_t_y = 0;
		title = null;
		sel_site_id = 0;
	}
}
