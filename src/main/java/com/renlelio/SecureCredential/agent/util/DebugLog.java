/*
 * Sends a message to Android's Log at the level named by a one-letter code, ignoring case; while
 * the static switch is off, only level E is written.
 */
package com.renlelio.SecureCredential.agent.util;

import android.util.Log;

public class DebugLog {
	private static boolean enabled=false;
	public static void log(String TAG, String message, String level) {
		if (enabled) {
			if(level.compareToIgnoreCase("V")==0){
				Log.v(TAG, message);
			}else if(level.compareToIgnoreCase("D")==0){
				Log.d(TAG, message);
			}else if(level.compareToIgnoreCase("I")==0){
				Log.i(TAG, message);
			}else if(level.compareToIgnoreCase("W")==0){
				Log.w(TAG, message);
			}else{ 
				Log.e(TAG, message);
			}			
		}
		// Level E bypasses the switch, so errors reach the log even when debugging is off.
		if(level.compareToIgnoreCase("E")==0){
			Log.e(TAG, message);		
		}
	}
}
