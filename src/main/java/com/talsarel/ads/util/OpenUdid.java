/*
 * Produces a per-install identifier hashed with Utils.md5 and stores it in SharedPreferences.
 * getOpenUdid loads it once. loadOpenUdid first tries the preferences of the
 * "net.openudid.android" package context, falls back to the app's own context, and either reuses a
 * stored value or generates a new one. Generation prefers the WiFi MAC, then ANDROID_ID, then the
 * IMEI, then a random UUID, and each source gets a distinct prefix before hashing.
 */
package com.talsarel.ads.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class OpenUdid {
	private static String openUdid = null;

	/**
	 * 从 SharedPreferences 获取UDID
	 */
	private static void loadOpenUdid() {
		Context context = null;

		if (Utils.appContext == null) {
			return;
		}

		try {
			// CONTEXT_IGNORE_SECURITY lets another package's context load; if that package is not
			// installed, the exception falls back to the app's own context.
			context = Utils.appContext.createPackageContext("net.openudid.android", Context.CONTEXT_IGNORE_SECURITY);
		} catch (Throwable t) {
			context = Utils.appContext;
		}

		SharedPreferences prefs = context.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);

		if (null == prefs.getString("openudid", null)) {
			generateId(context);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("openudid", OpenUdid.openUdid);
			// commit() writes synchronously, so the id is on disk before getOpenUdid returns.
			editor.commit();
		} else {
			OpenUdid.openUdid = prefs.getString("openudid", null);
		}
	}

	/**
	 * 生成UDID
	 *
	 * @param context 上下文
	 */
	private static void generateId(Context context) {
		loadWifiMac(context);
		// A readable MAC ends generation here, so ANDROID_ID is used only when no MAC is
		// available.
		if (OpenUdid.openUdid != null) {
			return;
		}
		final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

		// Uses the same rule as DeviceInfo.getAndroidId: only IDs longer than 14 characters
		// qualify.
		if (androidId != null && androidId.length() > 14 && !androidId.equals("")) {
			OpenUdid.openUdid = Utils.md5("ANDROID:" + androidId);
			return;
		}

		// Cleared so the null check below can tell whether loadImei found a usable id.
		OpenUdid.openUdid = null;
		loadImei(context);

		if (OpenUdid.openUdid == null) {
			OpenUdid.openUdid = Utils.md5(getUUID());
		}
	}

	/**
	 * 加载IMEI
	 *
	 * @param context 上下文
	 */
	private static void loadImei(Context context) {
		try {
			final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			final String id = telephonyManager.getDeviceId();

			// Skips IDs that start with "000". An id shorter than 3 characters throws inside
			// substring, and that exception is swallowed, leaving the value unset.
			if (id != null && !id.substring(0, 3).equals("000")) {
				OpenUdid.openUdid = Utils.md5("IMEI:" + id);
			}
		} catch (Exception e) {
		}

	}

	/**
	 * 加载WifiMac地址
	 *
	 * @param context 上下文
	 */
	private static void loadWifiMac(Context context) {
		try {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wInfo = wifiManager.getConnectionInfo();
			String macAddress = wInfo.getMacAddress();

			if (macAddress != null) {
				OpenUdid.openUdid = Utils.md5("WIFIMAC:" + macAddress);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 获取UUID
	 * 
	 * @return UUID
	 */
	public static String getUUID() {
		try {
			return UUID.randomUUID().toString();
		} catch (Throwable t) {
			// The fallback joins the current time, the IMEI and a random double with underscores.
			return System.currentTimeMillis() + "_" + DeviceInfo.getImei() + "_" + Math.random();
		}
	}

	/**
	 * 获取UDID
	 * 
	 * @return UDID
	 */
	public static String getOpenUdid() {

		// A throw during loading caches "", so later calls return it without retrying. A null
		// Utils.appContext returns early and leaves null, so that case is retried.
		if (null == OpenUdid.openUdid) {

			try {
				loadOpenUdid();
			} catch (Throwable t) {
				OpenUdid.openUdid = "";
			}
		}

		return OpenUdid.openUdid;
	}
}
