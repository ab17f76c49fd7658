package com.dranoto.xyol.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * The store on the device: downloaded files in the app's files folder and the key/value data
 * (accounts) in its preferences. Both stay across runs.
 */
public class RmsDb {

	private static final String DB_NAME = "RmsDb";

	private static Context getContext() {
		return Game_Canvas.instance.getContext();
	}

	private static File getFile(String name) {
		return new File(getContext().getFilesDir(), name);
	}

	/** The bytes of a stored file, or null if there is none. */
	public static byte[] readFile(String name) {
		File file = getFile(name);
		if (!file.isFile())
			return null;
		try {
			FileInputStream is = new FileInputStream(file);
			byte[] data = Game_Canvas.toByteArray(is);
			is.close();
			return data;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean fileState(String name) {
		return getFile(name).isFile();
	}

	/** Stores a downloaded file. Returns 0 when it is saved, 1 when it could not be. */
	public static int saveFile(String name, byte[] data) {
		try {
			FileOutputStream os = new FileOutputStream(getFile(name));
			os.write(data);
			os.close();
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}
	}

	/** Deletes every stored file; the key/value data stays. Returns how many were deleted. */
	public static int removeFiles() {
		int count = 0;
		File[] files = getContext().getFilesDir().listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isFile() && files[i].delete())
				count++;
		}
		return count;
	}

	/** The stored value, or null when the key was never set. */
	public static String getDataByKey(String key) {
		return getPreferences().getString(key, null);
	}

	public static boolean setDataKV(String key, String value) {
		return getPreferences().edit().putString(key, value).commit();
	}

	private static SharedPreferences getPreferences() {
		return getContext().getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
	}
}
