/*
 * Sends ad click-tracking requests and builds ad query parameters. uploadClickUrls reads the
 * WebView user agent once, replaces the $TS token in each URL, and then starts a separate thread
 * per URL that runs sendUrl. getUAStringParam and getLanLonParam return "key=value" fragments that
 * a caller appends to an ad request. The only shared state is the two timeout constants.
 */
package me.garsavio.base.ad;

import android.content.Context;
import android.util.Pair;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import me.garsavio.cycommon.utils.LogUtil;
import me.garsavio.cyutil.garsavio.GarsavioPrefs;

/**
 * Used to add some utilities for ads.
 */
public class AdUtils {
    /**
     * Both timeouts are 30 seconds, so one stalled tracker can hold its thread for about 30 s to
     * connect plus 30 s per read.
     */
    private static final int CONNECT_TIMEOUT_IN_MILLISECONDS = 30000;
    private static final int READ_TIMEOUT_IN_MILLISECONDS = 30000;

    /**
     * A null or empty list returns before any WebView is built. The user agent is read once on the
     * calling thread, which must be one that Android allows to create a WebView. Each URL then
     * gets its own thread, so the requests run in parallel and the method returns without waiting
     * for any of them.
     */
    public static void uploadClickUrls(Context activity, ArrayList<String> clickUrls) {
        if (clickUrls == null || clickUrls.size() <= 0) {
            return;
        }

        final String userAgent = getUAString(activity.getApplicationContext());
        for (String clickUrl : clickUrls) {
            // The timestamp is taken in this loop, not when the thread runs, so URLs in one call
            // carry nearly equal values.
            final String url = replaceTS(clickUrl);

            new Thread() {
                @Override
                public void run() {
                    sendUrl(url, userAgent);
                }
            }.start();
        }
    }

    /**
     * getResponseCode is what actually sends the GET. The body is never read, and only the status
     * code is logged. Any exception, including a malformed URL, is logged and swallowed, and the
     * finally block always releases the connection.
     */
    private static void sendUrl(String clickUrl, String userAgent) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(clickUrl).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(CONNECT_TIMEOUT_IN_MILLISECONDS);
            conn.setReadTimeout(READ_TIMEOUT_IN_MILLISECONDS);
            conn.addRequestProperty("User-Agent", userAgent);

            LogUtil.d("InMoBi:", "" + conn.getResponseCode());
        } catch (Exception e) {
            LogUtil.d("InMoBi:", e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Every occurrence of $TS is replaced with the current epoch milliseconds, so "a?t=$TS"
     * becomes something like "a?t=12345". A URL without the token is returned unchanged.
     */
    private static String replaceTS(String url) {
        if (url.contains("$TS")) {
            long ts = System.currentTimeMillis();
            url = url.replace("$TS", "" + ts);
        }

        return url;
    }

    public static String getUAStringParam(Context context) {
        return "ua=" + getUAStringEncoded(context);
    }

    /**
     * The one-argument URLEncoder.encode uses the platform default charset and turns spaces into
     * '+'. Each call builds a new WebView just to read its settings.
     */
    private static String getUAStringEncoded(Context context) {
        WebView webView = new WebView(context);
        WebSettings webSettings = webView.getSettings();
        return URLEncoder.encode(webSettings.getUserAgentString());
    }

    private static String getUAString(Context context) {
        WebView webView = new WebView(context);
        WebSettings webSettings = webView.getSettings();
        return webSettings.getUserAgentString();
    }

    /**
     * Gives "lat=<a>&lon=<b>", built from the coordinates stored in GarsavioPrefs.
     */
    public static String getLanLonParam(Context context) {
        // Both parts of the stored pair must be non-null, because the doubleValue unboxing needs
        // them. For example, (31.2, 121.5) gives "lat=31.2&lon=121.5".
        Pair<Double, Double> latLon = GarsavioPrefs.getLatLon(context);
        return "lat=" + latLon.first.doubleValue() + "&lon=" + latLon.second.doubleValue();
    }
}
