/*
 * Builds tracking pings for ad exposures, clicks and errors and hands each one to the shared
 * RequestSender. Exposure and click calls both go through sendPing, which fills a parameter map
 * with the request id, Unix time in seconds, app id, channel, location id and the device id from
 * AdConfig, and targets AdConfig's expoUrl. sendError builds a similar map but posts it to
 * monitorUrl. The Ad-based variants first send the counted ping using the ad's orderId, then fire
 * a bare request for each third-party URL the ad carries. AppConfig.APPID and AdConfig are read at
 * send time, so they must be set up before the first ping.
 */
package com.talsarel.ads.ping;

import com.talsarel.ads.ad.Ad;
import com.talsarel.ads.config.AdConfig;
import com.talsarel.ads.http.ReportEvent;
import com.talsarel.ads.http.RequestSender;
import com.talsarel.ads.util.AppConfig;
import com.talsarel.ads.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class AdPing {

	public static void sendExposure(int eventId, int channel, int count, String nativeAdType, String requestId) {
		Logger.info("AdPing", "doExposurePing");
		sendPing(eventId, channel, count, nativeAdType, requestId, "");
	}

	private static void sendPing(int eventId, int channel, int count, String nativeAdType, String requestId, String value) {
		Logger.info("AdPing", "doPing type:" + value);
		ReportEvent reportEvent = new ReportEvent();
		Map<String, String> params = new HashMap<String, String>();
		params.put("", value);
		params.put("reqid", requestId);
		// Integer division by 1000 drops the milliseconds, so 12345 ms becomes "12".
		params.put("time", String.valueOf((System.currentTimeMillis() / 1000)));
		params.put("appid", AppConfig.APPID);
		params.put("", String.valueOf(eventId));
		params.put("pid", String.valueOf(channel));
		params.put("", String.valueOf(count));
		params.put("locid", nativeAdType);
		params.put("", String.valueOf(2));
		params.put("did", AdConfig.getInstance().did);
		// Exposure and click pings share this endpoint; only sendError uses monitorUrl.
		reportEvent.setUrl(AdConfig.getInstance().expoUrl);
		reportEvent.setData(params);
		RequestSender.getInstance().send(reportEvent);
	}

	public static void sendExposureDefault(int eventId, int channel, String nativeAdType, String requestId) {
		// Passes a fixed count of 90 where sendExposureAd passes the ad's orderId.
		sendExposure(eventId, channel, 90, nativeAdType, requestId);
	}

	public static void sendExposureAd(int eventId, int channel, String nativeAdType, String requestId, Ad ad) {
		// A null ad sends nothing at all, and the monitor URLs are walked only when the ad's list
		// is non-null.
		if (ad != null) {
			sendExposure(eventId, channel, ad.orderId, nativeAdType, requestId);
		}
		if (ad != null && ad.monitorUrls != null) {
			for (String monitorUrl : ad.monitorUrls) {
				sendUrl(monitorUrl);
			}
		}
	}

	/**
	 * Sends a request that has a URL but no data map; the Ad variants use this for third-party
	 * tracking URLs.
	 */
	public static void sendUrl (String url) {
		ReportEvent reportEvent = new ReportEvent();
		reportEvent.setUrl(url);
		RequestSender.getInstance().send(reportEvent);
	}

	public static void sendClick(int eventId, int channel, int count, String nativeAdType, String requestId) {
		Logger.info("AdPing", "doClickPing");
		sendPing(eventId, channel, count, nativeAdType, requestId, "");
	}

	public static void sendClickAd(int eventId, int channel, String nativeAdType, String requestId, Ad ad) {
		if (ad != null) {
			sendClick(eventId, channel, ad.orderId, nativeAdType, requestId);
		}
		if (ad != null && ad.clickUrls != null) {
			for (String clickUrl : ad.clickUrls) {
				sendUrl(clickUrl);
			}
		}
	}

	/**
	 * Argument order differs from the other senders: count comes before channel.
	 */
	public static void sendError(int errorCode, int count, int channel, String nativeAdType, String requestId) {
		Logger.info("AdPing", "doPing error:" + errorCode);
		ReportEvent reportEvent = new ReportEvent();
		Map<String, String> data = new HashMap<String, String>();
		data.put("error", String.valueOf(errorCode));
		data.put("", "");
		data.put("reqid", requestId);
		data.put("time", String.valueOf((System.currentTimeMillis() / 1000)));
		data.put("appid", AppConfig.APPID);
		data.put("", String.valueOf(count));
		data.put("pid", String.valueOf(channel));
		data.put("locid", nativeAdType);
		data.put("", String.valueOf(2));
		data.put("did", AdConfig.getInstance().did);
		reportEvent.setUrl(AdConfig.getInstance().monitorUrl);
		reportEvent.setData(data);
		RequestSender.getInstance().send(reportEvent);
	}

}
