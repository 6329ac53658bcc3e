/*
 * Uploads queued event records to a statistics server, one at a time, as a Runnable. run takes the
 * first entry from the EventStore, appends the device id, and passes it to
 * urlConnectionForEventData, which opens a signed POST and writes the entry as the body. Only a
 * 2xx status removes the entry and moves on to the next one. An empty queue, a missing device id,
 * a non-2xx status or any exception ends the run without removing the current entry.
 */
package me.garsavio.stat;

import android.os.Build;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;

/**
 * 事件提交类
 */
public class EventSubmitter implements Runnable{

    private final String serverUrl;
    private final EventStore store;
    private final DeviceId deviceId;

    /**
     * Connect and read limits are set separately, 30000 ms (30 s) each.
     */
    private static final int CONNECT_TIMEOUT_IN_MILLISECONDS = 30000;
    private static final int READ_TIMEOUT_IN_MILLISECONDS = 30000;

    EventSubmitter(final String serverUrl, final EventStore store, final DeviceId deviceId) {
        this.serverUrl = serverUrl;
        this.store = store;
        this.deviceId = deviceId;

        // Froyo 之前的版本关闭 keep-alive
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            // This is a process-wide system property, so it affects every HTTP connection in the
            // app on those API levels.
            System.setProperty("http.keepAlive", "false");
        }
    }

    URLConnection urlConnectionForEventData(final String eventData) throws IOException {

        // Query parameters come from StatConfig's statInfo, while the event data travels in the
        // POST body.
        final String urlStr = serverUrl + "/stat/event_analyse/data_upload/?"+StatConfig.sharedInstance().statInfo;
        // 设置URL
        final URL url = new URL(urlStr);
        final URLConnection conn = url.openConnection();

        ((HttpURLConnection) conn).setRequestMethod("POST");

        // 设置超时
        conn.setConnectTimeout(CONNECT_TIMEOUT_IN_MILLISECONDS);
        conn.setReadTimeout(READ_TIMEOUT_IN_MILLISECONDS);

        conn.setUseCaches(false);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        ((HttpURLConnection) conn).setInstanceFollowRedirects(true);
        conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");

        // Integer division truncates, e.g. 12345678 ms becomes 12345 s.
        long timestamp = System.currentTimeMillis()/1000; //时间戳以秒为单位
        //签名伪码:sign = md5_upper('app_key=...&device_id=...&timestamp=...&app_secret=...')
        String str = "app_key="+"YOUR_APP_KEY" + "&" +"device_id="+deviceId.getId()+"&" +"timestamp="+timestamp+"&" +"app_secret="+"YOUR_APP_SECRET";
        // Passing true uppercases the hex digest, matching md5_upper in the pseudo-code above.
        String sign = SignUtils.md5Sign(str,true);

        // The timestamp header carries the same value that went into the signed string.
        conn.setRequestProperty("sign", sign);
        conn.setRequestProperty("timestamp", timestamp+"");

        // All request properties must already be set here, because changing them after connect
        // throws IllegalStateException.
        conn.connect();

        final OutputStream os = conn.getOutputStream();
        // getBytes() encodes with the platform default charset.
        os.write(eventData.getBytes());
        os.flush();
        os.close();
        // The request body has been sent, and the caller reads the response and disconnects.
        return conn;
    }

    @Override
    public void run() {
        // 依次提交队列中的请求，直到队列为空或出错
        while (true) {
            // The queue is fetched again on each pass, so a removed entry drops out and newly
            // stored entries are picked up.
            final String[] connections = store.connections();
            if (connections == null || connections.length == 0) {
                return;
            }
            final String deviceIDString = deviceId.getId();
            if (deviceIDString == null) {
                if (StatConfig.sharedInstance().isLoggingEnabled())
                    Log.i("CountEngine", "No Device ID available yet, skipping request " + connections[0]);
                return;
            }

            URLConnection conn = null;
            BufferedInputStream responseInputStream = null;

            // For example, entry "a=1" with id "abc" becomes "a=1&device_id=abc".
            final String requestStr = connections[0] + "&device_id=" + deviceIDString;
            try {
                URLDecoder.decode(requestStr, "UTF-8");
                conn = urlConnectionForEventData(requestStr);

                // 读取响应数据
                responseInputStream = new BufferedInputStream(conn.getInputStream());

                // The response body is drained in full but not inspected, and the buffer grows
                // beyond 256 bytes as needed.
                ByteArrayOutputStream responseStream = new ByteArrayOutputStream(256);
                int read;

                while ((read = responseInputStream.read()) != -1) {
                    responseStream.write(read);
                }

                final boolean responseOK;
                if (conn instanceof HttpURLConnection) {
                    final HttpURLConnection httpConn = (HttpURLConnection) conn;
                    final int responseCode = httpConn.getResponseCode();
                    // For example, 204 counts as success, while 304 and 500 do not.
                    final boolean httpOK = 200 <= responseCode && responseCode < 300;
                    if (httpOK)
                        responseOK = true;
                    else
                        responseOK = false;

                    // The entry is removed only after success, so a failed entry stays queued for
                    // a later run.
                    if (responseOK)
                        store.removeConnection(connections[0]);

                    if (!responseOK && StatConfig.sharedInstance().isLoggingEnabled()) {
                        Log.w("CountEngine", "HTTP error response code was " + responseCode + " from submitting event data: " + requestStr);
                    }

                    // Stopping at the first failure means later entries are never sent ahead of an
                    // earlier failed one.
                    if (!responseOK)
                        return;
                }
            } catch (Exception e) {
                if (StatConfig.sharedInstance().isLoggingEnabled())
                    Log.w("CountEngine", "Got exception while trying to submit event data: " + requestStr, e);
                // Timeouts and I/O errors end the whole run, not just this entry.
                return;
            } finally {
                if (responseInputStream != null) {
                    try {
                        responseInputStream.close();
                    } catch (IOException ignored) {
                    }
                }

                // The finally block also runs on the returns inside the try, so each pass releases
                // its stream and connection.
                if (conn != null && conn instanceof HttpURLConnection) {
                    ((HttpURLConnection) conn).disconnect();
                }

            }
        }
    }

    String getServerURL() {
        return this.serverUrl;
    }

    /**
     * Returns the same store instance that run drains.
     */
    EventStore getCountlyStore() {
        return this.store;
    }

    DeviceId getDeviceId() {
        return this.deviceId;
    }
}
