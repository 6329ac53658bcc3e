/*
 * Holds process-wide mutable app identity settings; the setters write the static fields directly,
 * and readers such as AdPing pick up the current values at call time.
 */
package com.talsarel.ads.util;

public class AppConfig {

	public static String APPID = "";
	public static String clientKey = "";
	public static String clientSecret = "";
	public static String channelId = "";

	public static void setChannelId(String id) {
		AppConfig.channelId = id;
	}

	public static void setAppId(String appId) {
		AppConfig.APPID = appId;
	}

}
