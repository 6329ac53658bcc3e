package com.renlelio.SecureCredential.agent.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The agent's own small settings, kept in a private preferences file.
 */
public class SettingsStore {
	private static final String PREFS_NAME = "secure_credential_agent";
	private static final String KEY_MAC_ADDRESS = "mac_address";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Returns the text "null" while no address was saved, which is what DeviceInfo checks for.
	 */
	public static String getStoredMacAddress(Context context) {
		return prefs(context).getString(KEY_MAC_ADDRESS, "null");
	}

	public static void saveMacAddress(Context context, String macAddress) {
		prefs(context).edit().putString(KEY_MAC_ADDRESS, String.valueOf(macAddress)).apply();
	}

	public static String getString(Context context, String key) {
		return prefs(context).getString(key, null);
	}

	public static void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).apply();
	}
}
