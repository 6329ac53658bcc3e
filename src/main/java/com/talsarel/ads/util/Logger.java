/*
 * Thin wrapper over android.util.Log that logs only when debugEnabled is true. Messages pass
 * through String.valueOf, so a null message is logged as "null".
 */
package com.talsarel.ads.util;

import android.util.Log;

public class Logger {

	/**
	 * Private and never assigned in this class, so it keeps its default of false.
	 */
	private static boolean debugEnabled;
	
	public static void debug (String message) {
		if (debugEnabled) {
			Log.d(""+"",String.valueOf(message));
		}
	}

	public static void debug (String tag,String message) {
		if (debugEnabled) {
			Log.d(""+tag,String.valueOf(message));
		}
	}
	
	public static void error (String message) {
		if (debugEnabled) {
			Log.e(""+"",String.valueOf(message));
		}
	}

	public static void info(String tag, String message) {
		if (debugEnabled) {
			Log.i(""+tag,String.valueOf(message));
		}
	}

	public static void verbose(String tag, String message) {
		if (debugEnabled) {
			Log.v(""+tag,String.valueOf(message));
		}
	}
}
