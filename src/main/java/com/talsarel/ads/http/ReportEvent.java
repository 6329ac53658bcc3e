/*
 * Holds one report ping: its target URL, optional POST body, query parameters, enabled flag and
 * retry counter. serialize and parse turn it into a single string and back, with fields joined by
 * a fixed separator literal, so events can be stored and restored. The data map and extra are not
 * part of that string and are lost in the round trip.
 */
package com.talsarel.ads.http;

import android.text.TextUtils;

import com.talsarel.ads.util.Utils;

import java.util.Map;

public class ReportEvent {

    private int repeatCount;
    private String url;
    private String postData;
    private String extra;
    private boolean enabled;
    private Map<String, String> data;

    /**
     * Returns null for empty input or fewer than three parts. A non-numeric count leaves
     * repeatCount at 0, and enabled is true only for the exact text "true". Because String.split
     * drops trailing empty strings, "2<sep>u<sep>true<sep>" yields three parts and a null
     * postData.
     */
    public static ReportEvent parse(String serializations) {
        if (TextUtils.isEmpty(serializations)) {
            return null;
        }
        String[] datas = serializations.split("tencent_ads_reportevent");
        if (datas.length < 3) {
            return null;
        }

        ReportEvent reportEvent = new ReportEvent();
        if (Utils.isNumeric(datas[0])) {
            reportEvent.repeatCount = Integer.parseInt(datas[0]);
        }
        reportEvent.url = datas[1];
        String enabled = datas[2];
        if ("true".equals(enabled)) {
            reportEvent.enabled = true;
        } else {
            reportEvent.enabled = false;
        }

        if (datas.length > 3) {
            reportEvent.postData = datas[3];
        }

        return reportEvent;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getRepeatCount() {
        return repeatCount;
    }


    public String getUrl() {
        return url;
    }

    public Map<String, String> getData() {
        return data;
    }

    public String getPostData() {
        return postData;
    }

    public String getExtra() {
        return extra;
    }

    public void incrementRepeatCount() {
        repeatCount++;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The separator after enabled is always written, even without postData. parse tolerates it
     * because split discards the empty trailing part.
     */
    public String serialize() {
        StringBuilder sb = new StringBuilder();
        sb.append(repeatCount);
        sb.append("tencent_ads_reportevent");
        sb.append(url);
        sb.append("tencent_ads_reportevent");
        sb.append(enabled);
        sb.append("tencent_ads_reportevent");
        if (!TextUtils.isEmpty(postData)) {
            sb.append(postData);
        }
        return sb.toString();
    }


    public void setData(Map<String, String> data) {
        this.data = data;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
