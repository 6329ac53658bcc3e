/*
 * Lazily created singleton holding ad settings kept in a private SharedPreferences file and
 * mirrored into public fields. loadConfig copies the stored strings into the fields with defaults;
 * fetchConfig posts device data to configUrl on a new thread once the settings are older than
 * expiredTime, and applyConfig writes the returned XML values back and reloads them.
 * Utils.appContext must be set before the first getInstance call, since init opens the preferences
 * through it.
 */
package com.talsarel.ads.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.talsarel.ads.http.HttpUtil;
import com.talsarel.ads.util.AppConfig;
import com.talsarel.ads.util.DeviceInfo;
import com.talsarel.ads.util.Logger;
import com.talsarel.ads.util.Utils;
import com.talsarel.ads.util.XmlParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.w3c.dom.Document;

public class AdConfig {

    private static AdConfig instance = null;
    private SharedPreferences prefs;

    public String configUrl;
    public String monitorUrl;
    public String expoUrl;
    public String clickUrl;
    /**
     * Milliseconds since the epoch of the last applyConfig, 0 before any.
     */
    public long lastUpdateTime;
    /**
     * Seconds; the default 7200 means a refetch after two hours.
     */
    public long expiredTime;
    public boolean adEnabled = true;

    /**
     * Percent weights read by AdManager.choosePlatform.
     */
    public int gdtRatio = 50;
    public int baiduRatio = 50;

    public String did = "";

    private AdConfig() {
    }

    private String getNodeText(Document doc, String path) {
        String itemText = XmlParser.selectNodeValue(doc, path);
        Logger.debug("AdConfig", "getNodeTextValue: " + itemText);
        return itemText;
    }

    private void init() {
        prefs = Utils.appContext.getSharedPreferences("ads.common.AdConfiguration", Context.MODE_PRIVATE);
        loadConfig();
    }

    private void saveString(String key, String val) {
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString(key, val);
        ed.commit();
    }

    private void loadConfig() {

        Logger.debug("updateSp");

        // Any value other than true, in any letter case, turns ads off.
        adEnabled = "true".equalsIgnoreCase(prefs.getString("openAd", "true"));
        monitorUrl = prefs.getString("monitorUrl", "http://d.adserver.example");
        configUrl = prefs.getString("configUrl", "http://img.adserver.example/conf/config.xml");
        expoUrl = prefs.getString("expoUrl", "http://t.adserver.example/ping?");
        clickUrl = prefs.getString("clickUrl", "http://c.adserver.example");
        lastUpdateTime = prefs.getLong("updateTime", 0);
        String temp = prefs.getString("expiredTime", "7200");
        // A non-numeric stored value leaves the field as it was, so expiredTime stays 0 on the
        // first load if its text is not a number.
        if (Utils.isNumeric(temp)) {
            expiredTime = Integer.parseInt(temp);
        }
        temp = prefs.getString("gdtRatio", "50");
        if (Utils.isNumeric(temp)) {
            gdtRatio = Integer.parseInt(temp);
        }

        temp = prefs.getString("baiduRatio", "50");
        if (Utils.isNumeric(temp)) {
            baiduRatio = Integer.parseInt(temp);
        }

        did = prefs.getString("did", "");

    }

    public static synchronized AdConfig getInstance() {
        if (instance == null) {
            instance = new AdConfig();
            instance.init();
        }
        return instance;
    }

    public static boolean isTestEnvironment() {
        // Reads a preferences file separate from the config one; any value other than test means
        // production.
        SharedPreferences prefs = Utils.appContext.getSharedPreferences("djt.setting", Context.MODE_PRIVATE);
        String environment = prefs.getString("environment", "product");
        if ("test".equals(environment)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * timeout is true while the settings are still fresh. With expiredTime 7200 and a last update
     * an hour ago, 3,600,000 is below 7,200,000, so nothing is fetched; force skips this check,
     * and a lastUpdateTime of 0 lets the fetch go ahead.
     */
    public void fetchConfig(boolean force) {
        boolean timeout = (System.currentTimeMillis() - lastUpdateTime) < (expiredTime * 1000);
        if (force) {
            timeout = false;
        }
        if (timeout) {
            return;
        }

        Runnable run = new Runnable() {
            @Override
            public void run() {
                Map<Object, Object> jmap = new HashMap<Object, Object>();
                jmap.put("datastr", Utils.getRequestData());
                jmap.put("openudid", DeviceInfo.getOpenUdid());
                jmap.put("appversion", "170815");
                jmap.put("pf", "1");
                jmap.put("appid", AppConfig.APPID);
                jmap.put("get_type", "sdkconfig");
                try {
                    JSONObject json = new JSONObject(jmap);
                    // Network or parse failures are dropped silently, leaving the stored settings
                    // and lastUpdateTime unchanged, so the next call tries again.
                    Document doc = HttpUtil.fetchConfig(AdConfig.this.configUrl, json.toString());
                    if (doc != null) {
                        AdConfig.this.applyConfig(doc);
                    }
                } catch (Throwable ex) {
                }
            }
        };
        try {
            Thread t = new Thread(run);
            t.start();
        } catch (Throwable ex) {
        }
    }

    public void applyConfig(Document doc) {
        // If getNodeText returns null for a node, putString removes that key and loadConfig falls
        // back to its default.
        SharedPreferences.Editor ed = prefs.edit();
        try {
            ed.putString("openAd", getNodeText(doc, "/root/config/ad"));
            ed.putString("expiredTime", getNodeText(doc, "/root/config/expiredTime"));
            ed.putString("configUrl", getNodeText(doc, "/root/server/configUrl"));
            ed.putString("monitorUrl", getNodeText(doc, "/root/server/monitorUrl"));
            ed.putString("expoUrl", getNodeText(doc, "/root/server/expoUrl"));
            ed.putString("clickUrl", getNodeText(doc, "/root/server/clickUrl"));

            ed.putString("gdtRatio", getNodeText(doc, "/root/config/gdtRatio"));
            ed.putString("baiduRatio", getNodeText(doc, "/root/config/baiduRatio"));
            // If an earlier put throws, the values already staged are still committed but
            // updateTime keeps its old value.
            ed.putLong("updateTime", System.currentTimeMillis());
        } catch (Exception ex) {
        }
        ed.commit();
        loadConfig();
    }

    /**
     * Ignores empty values and skips the write when the did has not changed.
     */
    public void setDid(String did) {
        if (TextUtils.isEmpty(did)) {
            return;
        }
        if (did.equals(this.did)) {
            return;
        }
        this.did = did;
        saveString("did", did);
    }

    public String getServerUrl() {
        // A non-empty serverUrl preference overrides both built-in hosts; nothing in this class
        // writes it.
        String serverUrl = prefs.getString("serverUrl", "");
        if (!TextUtils.isEmpty(serverUrl)) {
            return serverUrl;
        }
        if (isTestEnvironment()) {
            return "http://pre.s.adserver.example/ads";
        }
        return "http://s.adserver.example/ads";
    }

    public void update() {
        fetchConfig(false);
    }

}
