/*
 * A global click throttle shared by every caller through one static timestamp.
 */
package com.zalvaria.cc.utils;

public class Utils {

	private static long lastClickTime;

	// True if called again within two seconds of the last accepted click
	public static synchronized boolean isFastClick() {
		// On the first call lastClickTime is 0, so the difference is huge and the click is
		// accepted.
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 2000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

}
