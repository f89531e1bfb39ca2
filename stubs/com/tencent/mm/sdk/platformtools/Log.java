package com.tencent.mm.sdk.platformtools;

/**
 * Stand-in for the old WeChat SDK's log class, which is not served by any registry: hands on to
 * android.util.Log.
 */
public class Log {

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}
}
