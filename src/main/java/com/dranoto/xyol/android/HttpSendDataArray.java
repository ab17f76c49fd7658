package com.dranoto.xyol.android;

import java.util.Vector;

/**
 * The send queue of HttpConnectManager, first in first out. The game thread adds and clears it;
 * the network thread sends the head and removes it when done.
 */
public class HttpSendDataArray {

	private Vector<HttpSendData> list = new Vector<HttpSendData>();

	public synchronized void add(HttpSendData hsd) {
		list.addElement(hsd);
	}

	public synchronized boolean isNeedSend() {
		return list.size() > 0;
	}

	/** The item being sent, or null when the queue is empty. */
	public synchronized HttpSendData getCurrData() {
		return list.size() > 0 ? list.elementAt(0) : null;
	}

	/** The current item was answered. */
	public synchronized void send_OK() {
		removeCurr();
	}

	public synchronized void removeCurr() {
		if (list.size() > 0)
			list.removeElementAt(0);
	}

	public synchronized void removeAll() {
		list.removeAllElements();
	}
}
