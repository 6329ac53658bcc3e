/*
 * Gathers device, network and app facts from Android system services and caches most of them in
 * static fields, so each is queried once per process. Most getters read Utils.appContext, so
 * Utils.init must run first. Failed lookups fall back to "", although a few stay null and are
 * retried on the next call. getDeviceInfoMap collects every getter into one map, which
 * Utils.getRequestData turns into an encrypted query string. The WiFi name and router address
 * share loadWifiInfo, which fills both caches in a single pass.
 */
package com.talsarel.ads.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.HashMap;

public class DeviceInfo {

	/**
	 * 判断网络连接状态
	 */
	public static String getNetworkStatus(Context context) {
		// A null context, a missing service or any throwable all yield "unavailable". WiFi is
		// checked before mobile, so a device with both links up reports "wifi".
		try {
			if (null == context) {
				return "unavailable";
			}

			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (connectivityManager == null) {
				return "unavailable";
			}

			NetworkInfo wifiinfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			if (wifiinfo != null && wifiinfo.getState() == NetworkInfo.State.CONNECTED) {
				return "wifi";
			}

			NetworkInfo mobileinfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

			// isConnectedOrConnecting also covers isConnected, so a mobile link that is still
			// connecting counts here too.
			if (mobileinfo != null && (mobileinfo.isConnected() || mobileinfo.isConnectedOrConnecting())) {
				switch (mobileinfo.getSubtype()) {
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					return "";
				case TelephonyManager.NETWORK_TYPE_LTE:
					return "";
				case TelephonyManager.NETWORK_TYPE_UNKNOWN:
					return "wwan";
				default:
					return "";
				}
			}
		} catch (Throwable t) {
			return "unavailable";
		}

		// Reached when neither a WiFi link nor a mobile link is active.
		return "unavailable";
	}

	/**
	 * 获取应用名称
	 * 
	 * @return 应用名称
	 */
	public static String getAppName() {

		String labelName = DeviceInfo.getAppLabel();

		String versionName = getAppVersionName();

		// Joins the label and the version with a space, so "Demo" and "1.2" give "Demo 1.2"; a
		// failed lookup leaves its part empty.
		return labelName + " " + versionName;
	}

	/**
	 * 获取网络连接类型
	 */
	public static int getConnectionType() {
		String networkStatus = getNetStatus();

		// Starts at 3, so "unavailable" and any unmatched status report the same code as "wwan",
		// while "wifi" gives 2.
		int connectionType = 3;
		if ("wifi".equals(networkStatus)) {
			connectionType = 2;
		} else if ("wwan".equals(networkStatus)) {
			connectionType = 3;
		} else if ("".equals(networkStatus)) {
			connectionType = 4;
		} else if ("".equals(networkStatus)) {
			connectionType = 5;
		} else if ("".equals(networkStatus)) {
			connectionType = 6;
		}

		return connectionType;
	}

	/**
	 * 获取手机的IMEI号
	 * 
	 * @return IMEI号
	 */
	public static synchronized String getImei() {
		// The first result is cached, including "" on failure or missing permission, so later
		// calls never query the TelephonyManager again.
		if (null == imei) {
			try {
				TelephonyManager telManager = (TelephonyManager) Utils.appContext.getSystemService(Context.TELEPHONY_SERVICE);

				String d = null;

				if (null != telManager) {
					d = telManager.getDeviceId();
				}

				if (d != null) {
					imei = d;
				} else {
					imei = "";
				}
			} catch (Throwable t) {
				imei = "";
			}
		}

		return imei;
	}

	/**
	 * 获取手机的系统版本
	 * 
	 * @return 手机的系统版本
	 */
	public static String getOsVersion() {
		if (null == osVersion) {
			// Prefixes the release string, so release "13" gives "Android 13".
			osVersion = "Android " + android.os.Build.VERSION.RELEASE;
		}

		return osVersion;
	}

	public static String getPackageName() {
		if (null == packageName) {
			try {
				if (null != Utils.appContext) {
					packageName = Utils.appContext.getPackageName();
				}
			} catch (Throwable t) {

			}
		}

		// With no context yet, "" is cached and later calls will not retry, even after Utils.init
		// has run.
		if (null == packageName) {
			packageName = "";
		}

		return packageName;

	}

	public static String getSdkVersion() {
		return sdkVersion;
	}

	/**
	 * 获取手机运行商
	 * 
	 * @return 手机运行商
	 */
	public static synchronized String getSimOperator() {
		if (null == simOperator) {
			try {
				Context context = Utils.appContext;

				// In airplane mode, or when the SIM is not ready, the operator stays unset and
				// becomes "" below. Otherwise it holds TelephonyManager's MCC+MNC string.
				boolean airplane = Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;

				if (!airplane) {
					TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
					if (telManager != null && telManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
						simOperator = telManager.getSimOperator();
					}
				}
			} catch (Throwable t) {

			}

			// Caching "" means a lookup that failed is not repeated.
			if (null == simOperator) {
				simOperator = "";
			}
		}
		return simOperator;
	}

	/**
	 * 获取WIFI热点的mac地址
	 * 
	 * @return WIFI热点的mac地址
	 */
	public static synchronized String getRouterMacAddress() {
		// If the WiFi load fails, "" is cached, so later calls skip loadWifiInfo.
		if (null == wifiBssid) {
			loadWifiInfo();
		}

		if (null == wifiBssid) {
			wifiBssid = "";
		}

		return wifiBssid;
	}

	/**
	 * Fills wifiSsid and wifiBssid from one connection-info read; getWifiName and
	 * getRouterMacAddress both call it while holding the class lock.
	 */
	public static synchronized void loadWifiInfo() {
		Context context = Utils.appContext;
		if (null == context) {
			return;
		}

		try {
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

			if (null != wifi) {
				WifiInfo info = wifi.getConnectionInfo();

				if (info != null) {
					wifiSsid = info.getSSID();

					// Android reports UTF-8 SSIDs wrapped in double quotes; stripping them turns
					// "\"net\"" into "net".
					if (wifiSsid.startsWith("\"") && wifiSsid.endsWith("\"")) {
						wifiSsid = wifiSsid.substring(1, wifiSsid.length() - 1);
					}

					wifiBssid = info.getBSSID();
					// A non-empty BSSID is normalised to upper case; a null or empty one is left
					// as is.
					if (!TextUtils.isEmpty(wifiBssid)) {
						wifiBssid = wifiBssid.toUpperCase();
					}
				}
			}
		} catch (Throwable t) {}
	}

	public static String getDeviceName() {
		// Reads Build.DEVICE once and caches it; getBrand and getModel follow the same pattern
		// with their own Build fields.
		if (null == deviceName) {
			try {
				deviceName = android.os.Build.DEVICE;
			} catch (Throwable t) {
				deviceName = "";
				Logger.error(t.getMessage());
			}
		}

		return deviceName;
	}

	public static String getBrand() {
		if (null == brand) {
			try {
				brand = android.os.Build.BRAND;
			} catch (Throwable t) {
				brand = "";
				Logger.error(t.getMessage());
			}
		}

		return brand;
	}

	public static String getModel() {
		if (null == model) {
			try {
				model = android.os.Build.MODEL;

			} catch (Throwable t) {
				model = "";
				Logger.error(t.getMessage());
			}
		}

		return model;
	}

	public static String getNetStatus() {
		return getNetworkStatus(Utils.appContext);
	}

	public static String getAppLabel() {
		// Any failure, including a null Utils.appContext, returns "". The result is not cached, so
		// every call queries the PackageManager.
		try {
			final Context context = Utils.appContext;
			final String pkgName = context.getPackageName();
			final PackageManager pm = context.getPackageManager();
			final ApplicationInfo info = pm.getApplicationInfo(pkgName, 0);
			final String labelName = pm.getApplicationLabel(info).toString();
			return labelName;
		} catch (Throwable t) {
		}

		return "";
	}

	public static String getAppVersionName() {
		try {
			PackageManager pm = Utils.appContext.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(Utils.appContext.getPackageName(), 0);
			return pi.versionName;
		} catch (Throwable t) {
		}

		return "";
	}

	/**
	 * 
	 * @return 版本名
	 */
	public static String getAppVersion() {
		return "";
	}

	/**
	 * 获取分辨率
	 * 
	 * @return 分辨率
	 */
	public static String getResolution() {
		if (null == resolution) {
			// Cached on the first call, so calling this before Utils.init fixes the value from the
			// zero defaults.
			resolution = Utils.screenShort + "" + Utils.screenLong;
		}

		return resolution;
	}

	/**
	 * 获取屏幕尺寸
	 * 
	 * @return 屏幕尺寸
	 */
	public static String getScreenSize() {
		if (null == screenSize) {
			// Computes the diagonal in inches: pixels divided by dpi on each axis, then
			// Pythagoras. For example, 1080/432 = 2.5 and 1920/384 = 5.0 give sqrt(31.25) ≈ 5.59,
			// formatted as "5.6". When densityDpi is 0, the result stays null.
			if (Utils.densityDpi != 0) {
				float x1 = Utils.screenShort / Utils.xdpi;
				float y1 = Utils.screenLong / Utils.ydpi;
				double dis = Math.sqrt(x1 * x1 + y1 * y1);
				screenSize = decimalFormat.format(dis);
			}
		}

		return screenSize;
	}

	/**
	 * 获取AndroidId
	 * 
	 * @return AndroidId
	 */
	public static String getAndroidId() {
		if (null == androidId) {
			try {
				final String id = Settings.Secure.getString(Utils.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);

				// Only IDs longer than 14 characters are accepted; otherwise androidId stays null
				// and the next call tries again.
				if (id != null && id.length() > 14 && !id.equals("")) {
					androidId = id;
				}
			} catch (Throwable t) {

			}
		}

		return androidId;
	}

	/**
	 * 获取OpenUdid
	 * 
	 * @return OpenUdid
	 */
	public static String getOpenUdid() {
		try {
			// Delegates to OpenUdid, which persists the id; a throwable leaves the cache null.
			if (null == openUdid) {
				openUdid = OpenUdid.getOpenUdid();
			}
		} catch (Throwable t) {
		}

		return openUdid;
	}

	public static HashMap<String, String> getDeviceInfoMap() {
		// HashMap keeps no key order, so the parameter order in the final query string can vary.
		HashMap<String, String> dataMap = new HashMap<String, String>();

		dataMap.put("openudid", DeviceInfo.getOpenUdid()); // 唯一标识
		dataMap.put("macaddress", DeviceInfo.getMacAddress()); // 网卡地址
		dataMap.put("wifiname", DeviceInfo.getWifiName()); // wifi名称
		// 连接wifi时才有内容
		dataMap.put("routermacaddress", DeviceInfo.getRouterMacAddress()); // 路由器MAC地址
		dataMap.put("hwmodel", DeviceInfo.getDeviceName()); // 型号
		dataMap.put("hwmachine", DeviceInfo.getModel()); // 机器标示
		dataMap.put("osversion", DeviceInfo.getOsVersion()); // 系统版本
		dataMap.put("netstatus", DeviceInfo.getNetStatus());
		dataMap.put("appname", DeviceInfo.getAppName());
		dataMap.put("imei", DeviceInfo.getImei()); // imei
		dataMap.put("mobilenetworkcode", DeviceInfo.getSimOperator()); // 移动网络运营商代码
		dataMap.put("brands", DeviceInfo.getBrand()); // 品牌
		dataMap.put("resolution", DeviceInfo.getResolution());
		dataMap.put("screensize", DeviceInfo.getScreenSize());
		dataMap.put("sdkversion", DeviceInfo.getSdkVersion());
		dataMap.put("androidid", DeviceInfo.getAndroidId());
		dataMap.put("appversion", DeviceInfo.getAppVersion());

		return dataMap;
	}

	/**
	 * 判断网络连接
	 * 
	 * @return 是否已连上网络
	 */
	public static boolean isNetworkConnected() {
		// Returns true if any network of any type reports CONNECTED; returns false for a null
		// context or any error.
		Context _context = Utils.appContext;
		if (_context == null) {
			return false;
		}

		try {
			ConnectivityManager cm = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (cm == null) {
				return false;
			}

			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		} catch (Throwable t) {
		}
		return false;
	}

	public static String getMacAddress() {
		// Looks in three places in order: the memory cache, the stored preference, then
		// WifiManager. Only a non-empty result is upper-cased and persisted, so a null read is
		// retried on the next call, while an exception caches "".
		if (macAddress != null) {
			return macAddress;
		}

		try {
			macAddress = Utils.getPref("macAddress", null);

			if (macAddress != null) {
				return macAddress;
			}

			WifiManager wifi = (WifiManager) Utils.appContext.getSystemService(Context.WIFI_SERVICE);
			if (null != wifi) {
				WifiInfo info = wifi.getConnectionInfo();
				if (info != null) {
					macAddress = info.getMacAddress();
				}
			}
			if (!TextUtils.isEmpty(macAddress)) {
				macAddress = macAddress.toUpperCase();
				Utils.putPref("macAddress", macAddress);
			}

		} catch (Throwable t) {
			macAddress = "";
		}

		return macAddress;
	}

	public static synchronized String getWifiName() {
		// Works like getRouterMacAddress: a failed load caches "" for the process.
		if (null == wifiSsid) {
			loadWifiInfo();
		}

		if (null == wifiSsid) {
			wifiSsid = "";
		}

		return wifiSsid;

	}

	/**
	 * Per-process caches for the getters above. For most of them, null means not loaded yet and ""
	 * means a lookup that already ran and failed.
	 */
	private static String wifiSsid = null;

	private static String wifiBssid = null;

	private static String imei = null;

	private static String simOperator = null;

	private static String deviceName = null;

	private static String osVersion = null;

	private static String brand = null;

	private static String model = null;

	private static String resolution = null;

	private static String screenSize = null;

	private static String androidId = null;

	private static String openUdid = null;

	private static String sdkVersion = "";

	private static String packageName = null;

	/**
	 * Formats screen diagonals to one decimal place for getScreenSize.
	 */
	private static final DecimalFormat decimalFormat = new DecimalFormat("0.0");

	private static String macAddress = null;

	private static String cachedValue = null;
}
