/*
 * Builds a JSON ad request for one placement with app and device details, posts it on a new thread
 * and turns the reply into an Ad through parseAd. The callback receives either that Ad or an error
 * message, with NO AD. used when parsing yields null. Any did the server returns is handed to
 * AdConfig.setDid, so the next request echoes it back.
 */
package com.talsarel.ads.ad;

import android.text.TextUtils;

import com.talsarel.ads.config.AdConfig;
import com.talsarel.ads.http.HttpCallback;
import com.talsarel.ads.http.HttpUtil;
import com.talsarel.ads.util.AppConfig;
import com.talsarel.ads.util.DeviceInfo;
import com.talsarel.ads.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdRequester {

    /**
     * Returns at once; the callback is invoked on the worker thread, not the caller's.
     */
    public static void requestAd(final String appId, final String locationId, final int timeout, final HttpCallback callback) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jobj = new JSONObject();
                    // The imp array carries a single impression for locationId, with type 1 and
                    // zero width and height.
                    JSONArray jArray = new JSONArray();
                    JSONObject jobj1 = new JSONObject();
                    jobj1.put("locationid", locationId);
                    jobj1.put("type", 1);
                    jobj1.put("w", 0);
                    jobj1.put("h", 0);
                    jArray.put(jobj1);
                    jobj.put("imp", jArray);

                    jobj1 = new JSONObject();
                    jobj1.put("id", appId);
                    jobj1.put("name", DeviceInfo.getPackageName());
                    jobj1.put("sdkversion", "170815");
                    jobj.put("app", jobj1);

                    jobj1 = new JSONObject();
                    jobj1.put("idfa", "");
                    jobj1.put("idfa_enc", 0);
                    jobj1.put("mac", DeviceInfo.getMacAddress());
                    jobj1.put("mac_enc", 0);
                    jobj1.put("imei", DeviceInfo.getImei());
                    jobj1.put("imei_enc", 0);
                    jobj1.put("carrier", DeviceInfo.getSimOperator());
                    jobj1.put("make", DeviceInfo.getBrand());
                    jobj1.put("model", DeviceInfo.getDeviceName());
                    jobj1.put("os", "android");
                    jobj1.put("osv", DeviceInfo.getOsVersion());
                    jobj1.put("connectiontype", DeviceInfo.getConnectionType());
                    jobj1.put("devicetype", 1);
                    // Putting a null value removes the key in org.json, so no geo field is sent.
                    jobj1.put("geo", null);
                    jobj.put("device", jobj1);
                    // The did stored from an earlier reply is echoed back; it is empty until a
                    // server first returns one.
                    jobj.put("did", AdConfig.getInstance().did);
                    jobj.put("usertag", AppConfig.channelId);

                    JSONObject jResult = HttpUtil.postJson(AdConfig.getInstance().getServerUrl(), jobj.toString(), timeout);
                    // optString yields an empty string when did is absent, and setDid ignores
                    // empty or unchanged values, so a reply without did keeps the old one.
                    String did = jResult.optString("did");
                    AdConfig.getInstance().setDid(did);
                    Logger.debug("ad server:" + jResult.toString());
                    final Ad ad = parseAd(jResult, locationId);
                    if (ad != null) {
                        if (callback != null) {
                            callback.onResult(ad);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError("NO AD.");
                        }
                    }
                } catch (Throwable ex) {
                    // Any failure while building, posting or parsing ends here;
                    // getLocalizedMessage may be null.
                    if (callback != null) {
                        callback.onError(ex.getLocalizedMessage());
                    }
                }
            }
        };

        try {
            Thread t = new Thread(run);
            t.start();
        } catch (Throwable ex) {
            // A failure to start the thread is reported on the caller's own thread.
            if (callback != null) {
                callback.onError(ex.getLocalizedMessage());
            }
        }
    }

    /**
     * Reads the object keyed by locationId; a missing placement or orderid throws and the catch
     * turns that into null, while the other top-level strings default to empty.
     */
    public static Ad parseAd(JSONObject json, String locationId) {
        Ad ad = new Ad();
        try {
            JSONObject jobj = json.getJSONObject(locationId);
            ad.orderId = jobj.getInt("orderid");
            ad.landingPageUrl = jobj.optString("landingpage_url");
            ad.ext = jobj.optString("ext");
            ad.dspName = jobj.optString("dsp_name");

            // Type mapping: splash is 1, banner 2 and stream 3; stream sub types are bigpic 1,
            // 3pic 2, native_lp 3, native_lt 4 and text 5. For example type stream with sub_type
            // 3pic gives adType 3, adSubType 2 and three images; unknown values leave the codes at
            // 0.
            if (!jobj.isNull("ad_info")) {
                JSONObject tmp = jobj.getJSONObject("ad_info");

                String typeStr = tmp.optString("type");
                // images is created whenever ad_info is present but filled only for 3pic.
                ad.images = new ArrayList<String>();
                if (typeStr.equals("stream")) {
                    ad.adType = 3;
                    typeStr = tmp.optString("sub_type");
                    if (typeStr.equals("native_lp")) {
                        ad.adSubType = 3;
                    } else if (typeStr.equals("native_lt")) {
                        ad.adSubType = 4;
                    } else if (typeStr.equals("bigpic")) {
                        ad.adSubType = 1;
                    } else if (typeStr.equals("3pic")) {
                        ad.adSubType = 2;
                        ad.images.add(tmp.optString("image_1"));
                        ad.images.add(tmp.optString("image_2"));
                        ad.images.add(tmp.optString("image_3"));
                    } else if (typeStr.equals("text")) {
                        ad.adSubType = 5;
                    }
                } else if (typeStr.equals("banner")) {
                    ad.adType = 2;
                } else if (typeStr.equals("splash")) {
                    ad.adType = 1;
                }
                // imageUrl is always image_1, whatever the type.
                ad.imageUrl = tmp.optString("image_1");
                ad.title = tmp.optString("title");
                ad.adTitle = tmp.optString("ad_title");
                ad.subTitle = tmp.optString("sub_title");
                ad.owner = tmp.optString("ad_owner");
                // The literal text null is treated as no owner.
                if ("null".equals(ad.owner)) {
                    ad.owner = "";
                }
                // Only an exact Y makes the ad closable.
                ad.closable = tmp.optString("close").equals("Y");
            }

            // monitorUrls and clickUrls stay null when their keys are missing or null; monitor
            // entries are objects holding monitor_url, and empty URLs are skipped.
            if (!jobj.isNull("monitor")) {
                JSONArray jArray = jobj.getJSONArray("monitor");
                ad.monitorUrls = new ArrayList<String>();
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject tmp = jArray.getJSONObject(i);
                    String url = tmp.optString("monitor_url");
                    if (!TextUtils.isEmpty(url)) {
                        ad.monitorUrls.add(url);
                    }
                }

            }
            if (!jobj.isNull("click_url")) {
                // click_url is a plain array of strings rather than objects.
                JSONArray aArray = jobj.getJSONArray("click_url");
                ad.clickUrls = new ArrayList<String>();
                for (int i = 0; i < aArray.length(); i++) {
                    String url = aArray.optString(i);
                    if (!TextUtils.isEmpty(url)) {
                        ad.clickUrls.add(url);
                    }
                }
            }

        } catch (Throwable ex) {
            // Any exception discards the partly filled Ad.
            ex.printStackTrace();
            ad = null;
        }

        return ad;
    }

}
