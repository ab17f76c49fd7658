package com.dranoto.xyol.core.ability;

import com.dranoto.xyol.core.model.BmpInfo;

/**
 * Images, asset and stored files, and the key/value store of the device.
 */
public interface IOable {
	public Object createImage(byte[] src, int start, int len);

	public Object createImage(String fileName);

	public void freeBmpSt();

	public BmpInfo getBmpSt(int bmpID);

	public boolean fileState(String fileName);

	public byte[] readFile(String fileName);

	public byte[] readFileDB(String fileName);

	public String getDataByKey(String key);

	public boolean setDataKV(String key, String value);

	public int remove_RES_RMS();
}
