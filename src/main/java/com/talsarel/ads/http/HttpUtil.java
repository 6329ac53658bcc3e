/*
 * Sends report pings and JSON requests over HttpURLConnection and downloads an XML config. ping
 * chooses between two paths: a POST through postPing when the event has a body, or a GET through
 * pingUrl to a URL that buildUrl expands with the event's parameters and an encoded datastr
 * payload. Each network method catches every Throwable, disconnects in finally and signals failure
 * by returning false or null instead of throwing. A response counts as success when its code is
 * from 0 to 399.
 */
package com.talsarel.ads.http;

import android.text.TextUtils;

import com.talsarel.ads.util.DeviceInfo;
import com.talsarel.ads.util.Logger;
import com.talsarel.ads.util.Utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Document;

public class HttpUtil {

    private static final String TAG = "httpUtil";

    /**
     * Returns false for a null event. Only the GET path changes the event, and only when the ping
     * fails.
     */
    public static boolean ping(ReportEvent event) {
        if (event == null) {
            return false;
        }

        Logger.debug(TAG, "start ping, url:" + event.getUrl());

        if (!TextUtils.isEmpty(event.getPostData())) {
            return postPing(event.getUrl(), event.getPostData());
        } else {
            String url = buildUrl(event.getUrl(), event.getData());
            boolean successed = pingUrl(url);
            if (successed) {
                return true;
            }
            // Saving the expanded URL lets a retry that runs this event through buildUrl again
            // append nothing new. For example, "h?a=1&datastr=D" gains "&", skips key a and
            // datastr because both are present, then loses the trailing "&", so it comes back
            // unchanged.
            event.setUrl(url);
            return false;
        }
    }

    /**
     * Returns false at once when DeviceInfo reports no network. Otherwise it sends a GET with
     * 30-second connect and read timeouts, follows redirects and never reads the response body.
     */
    public static boolean pingUrl(String urlString) {
        if (!DeviceInfo.isNetworkConnected()) {
            return false;
        }
        boolean succeed = false;
        HttpURLConnection connect = null;
        try {
            URL serviceUrl = new URL(urlString);
            connect = (HttpURLConnection) serviceUrl.openConnection();
            connect.setInstanceFollowRedirects(true);
            connect.setRequestMethod("GET");
            connect.setConnectTimeout(30000);
            connect.setReadTimeout(30000);
            int code = connect.getResponseCode();
            // getResponseCode returns -1 when the reply is not valid HTTP, so that value and any
            // 4xx or 5xx code count as failure.
            if (code > -1 && code < 400) {
                succeed = true;
                Logger.debug(TAG, "ping " + urlString + " succeed");
            } else {
                Logger.debug(TAG, "ping " + urlString + " failed");
            }
        } catch (Throwable t) {
            t.printStackTrace();
            Logger.debug(TAG, "ping " + urlString + " failed");
        } finally {
            try {
                if (connect != null) {
                    connect.disconnect();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return succeed;
    }

    /**
     * Unlike the ping methods, this one does no connectivity check. The timeout, in milliseconds,
     * applies separately to connecting and reading. It returns null on a failing status code, on
     * any exception (including a null params), or when the body is not a JSON object.
     */
    public static JSONObject postJson(String urlString, String params, int timeout) {
        Logger.debug(TAG, "getHttpData: " + params);
        DataOutputStream printWriter = null;
        HttpURLConnection connect = null;

        try {
            URL serviceUrl = new URL(urlString);
            connect = (HttpURLConnection) serviceUrl.openConnection();
            connect.setInstanceFollowRedirects(true);
            connect.setRequestMethod("POST");
            connect.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            connect.setConnectTimeout(timeout);
            connect.setReadTimeout(timeout);
            connect.setUseCaches(false);
            connect.setDoOutput(true);

            // getOutputStream already opens the connection, so the later connect() call has no
            // further effect; the body is fully written before the status is read.
            printWriter = new DataOutputStream(connect.getOutputStream());

            byte[] writebytes = params.getBytes("UTF-8");
            printWriter.write(writebytes);

            connect.connect();

            int code = connect.getResponseCode();
            if (code > -1 && code < 400) {
                Logger.debug(TAG, "get data " + urlString + params + " succeed");
                // Lines are joined without their line breaks. This keeps JSON content intact, and
                // new JSONObject throws, ending in a null return, if the text is not an object.
                BufferedReader in = new BufferedReader(new InputStreamReader(connect.getInputStream()));
                StringBuffer buffer = new StringBuffer("");
                String lineString = null;
                while ((lineString = in.readLine()) != null) {
                    lineString = new String(lineString.getBytes(), "utf-8");
                    buffer.append(lineString);
                }
                String jsonString = buffer.toString();
                JSONObject json = new JSONObject(jsonString);
                return json;
            } else {
                Logger.debug(TAG, "get data " + urlString + params + " failed");
            }
        } catch (Throwable t) {
            t.printStackTrace();
            Logger.debug(TAG, "get data " + urlString + params + " failed");
        } finally {
            try {
                if (connect != null) {
                    connect.disconnect();
                }

                if (printWriter != null) {
                    printWriter.close();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String buildUrl(String url, Map<String, String> data) {
        if (url == null || data == null) {
            return url;
        }
        if (!url.contains("?")) {
            url += "?";
        }

        if (!url.endsWith("?") && !url.endsWith("&")) {
            url += "&";
        }

        String downloadJsonData = "";
        try {
            // 构造Params
            for (Map.Entry<String, String> entry : data.entrySet()) {
                if (entry == null) {
                    continue;
                }
                String key = entry.getKey();
                String value = "";
                try {
                    // URLEncoder turns spaces into "+", which is replaced by "%20". If encoding
                    // throws, the value stays empty and the key is still added as "key=".
                    value = entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue(), "UTF-8").replace("+", "%20");
                } catch (Exception e) {

                }

                // Matching "&key=" or "?key=" stops a parameter from being added twice, while a
                // longer key that merely ends with it, such as "xa=", does not block "a".
                if (!url.contains("&" + key + "=") && !url.contains("?" + key + "=")) {
                    downloadJsonData += key + "=" + value + "&";
                }
            }
        } catch (Exception e) {

        }
        url += downloadJsonData;

        String datastr = "";
        try {
            // If fetching or encoding the request data throws, datastr stays empty and "datastr="
            // is appended with no value.
            datastr = URLEncoder.encode(Utils.getRequestData(), "UTF-8").replace("+", "%20");
        } catch (Exception e) {

        }
        if (!url.contains("&datastr=") && !url.contains("?datastr=")) {
            url += "datastr=" + datastr;
        }

        Logger.verbose(TAG, "createUrl-->" + url);

        // A trailing "&" survives only when datastr was already present and so not appended; it is
        // trimmed here.
        if (url.endsWith("&")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }


    /**
     * Returns false when offline. Otherwise it POSTs datastr as the body with 30-second timeouts.
     * writeBytes sends only the low eight bits of each char, so the bytes match datastr exactly
     * only for Latin-1 text.
     */
    public static boolean postPing(String urlString, String datastr) {
        Logger.debug(TAG, "doPostPing: " + datastr);
        if (!DeviceInfo.isNetworkConnected()) {
            return false;
        }

        boolean succeed = false;
        DataOutputStream out = null;
        HttpURLConnection connect = null;
        try {
            URL serviceUrl = new URL(urlString);
            connect = (HttpURLConnection) serviceUrl.openConnection();
            connect.setInstanceFollowRedirects(true);
            connect.setRequestMethod("POST");
            connect.setRequestProperty("Content-Type", "application/json");
            connect.setConnectTimeout(30000);
            connect.setReadTimeout(30000);
            connect.setUseCaches(false);
            connect.setDoOutput(true);
            out = new DataOutputStream(connect.getOutputStream());
            out.writeBytes(datastr);

            connect.connect();

            int code = connect.getResponseCode();
            if (code > -1 && code < 400) {
                Logger.debug(TAG, "ping " + urlString + datastr + " succeed");
                succeed = true;
            } else {
                Logger.debug(TAG, "ping " + urlString + datastr + " failed");
            }
        } catch (Throwable t) {
            t.printStackTrace();
            Logger.debug(TAG, "ping " + urlString + datastr + " failed");
        } finally {
            try {
                if (connect != null) {
                    connect.disconnect();
                }

                if (out != null) {
                    out.close();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return succeed;
    }

    /**
     * Downloads the config with 60-second timeouts, buffers the whole body as a string for
     * logging, wraps it back into a stream and parses it into a DOM. Any failure, including a
     * parse error, makes it return null.
     */
    public static Document fetchConfig(String configurl, String configFile) {
        Document doc = null;
        try {
            Logger.debug(TAG, "configurl: " + configurl);
            URL confUrl = new URL(configurl);
            HttpURLConnection conn = (HttpURLConnection) confUrl.openConnection();
            conn.setInstanceFollowRedirects(true);
            conn.setConnectTimeout(60000);
            conn.setReadTimeout(60000);
            conn.setRequestMethod("GET");
            conn.connect();
            String sdksign = conn.getHeaderField("sdk-xml-check");
            String soid = conn.getHeaderField("soid");
            String sdkversion = conn.getHeaderField("sdk-xml-id-version");
            String xml = Utils.streamToString(conn.getInputStream());
            Logger.debug(TAG, "config xml: " + xml);
            InputStream ins = Utils.stringToStream(xml);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // keep the downloaded XML from pulling in external entities; not every parser supports these features
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception e) {
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            // If the string could not be turned back into a stream, nothing is parsed and doc
            // stays null.
            if (ins != null) {
                Logger.debug(TAG, "get config xml succeed.");
                doc = builder.parse(ins);
            }
        } catch (Throwable t) {

        }
        return doc;
    }
}
