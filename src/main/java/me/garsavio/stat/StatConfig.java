/*
 * Collects events into a JSON array. When ten have gathered, or the last started screen stops, it
 * turns the batch into an app_key/events form body and queues it in EventStore. It then hands the
 * store to an EventSubmitter on a single background thread. init must come before recordEvent, and
 * onStart and onStop count the started screens.
 */
package me.garsavio.stat;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The event statistics: recorded events are batched (sent at ten, and when the app leaves the
 * foreground) to host + /stat/event_analyse/data_upload/ by EventSubmitter.
 */
public class StatConfig {

    private static final int BATCH_SIZE = 10;

    /**
     * Created lazily by sharedInstance under the class lock.
     */
    private static StatConfig sInstance;

    /**
     * The app's stat parameters, put on each upload url.
     */
    String statInfo = "";

    private String mServerUrl;
    private String mAppKey;
    private EventStore mStore;
    private DeviceId mDeviceId;
    /**
     * Events recorded since the last flush; replaced by a fresh array once they are queued.
     */
    private JSONArray mPending = new JSONArray();
    private int mActivityCount;
    private boolean mLoggingEnabled;
    /**
     * One thread, so submitters run one after another in the order they were submitted.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public static synchronized StatConfig sharedInstance() {
        if (sInstance == null) {
            sInstance = new StatConfig();
        }
        return sInstance;
    }

    public synchronized void init(Context context, String serverUrl, String appKey, String deviceId) {
        mServerUrl = serverUrl;
        mAppKey = appKey;
        mStore = new EventStore(context.getApplicationContext());
        mDeviceId = new DeviceId(deviceId);
    }

    public synchronized void setStatInfo(String info) {
        statInfo = info == null ? "" : info;
    }

    public boolean isLoggingEnabled() {
        return mLoggingEnabled;
    }

    public void recordEvent(String key, Map<String, String> segmentation) {
        recordEvent(key, segmentation, 1, 0);
    }

    public synchronized void recordEvent(String key, Map<String, String> segmentation, int count, double sum) {
        if (mStore == null) {
            throw new IllegalStateException("StatConfig.init must be called before recordEvent");
        }
        try {
            JSONObject event = new JSONObject();
            event.put("key", key);
            event.put("count", count);
            event.put("sum", sum);
            // Seconds since the epoch; the millisecond part is dropped.
            event.put("timestamp", System.currentTimeMillis() / 1000);
            if (segmentation != null) {
                event.put("segmentation", new JSONObject(segmentation));
            }
            mPending.put(event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Example: the tenth event since the last flush makes the length 10 and sends the batch at
        // once.
        if (mPending.length() >= BATCH_SIZE) {
            flush();
        }
    }

    public synchronized void onStart() {
        mActivityCount++;
    }

    public synchronized void onStop() {
        // The count never drops below zero, so an extra onStop still flushes without throwing
        // later counts off.
        if (mActivityCount > 0) {
            mActivityCount--;
        }
        if (mActivityCount == 0) {
            flush();
        }
    }

    private void flush() {
        // Does nothing before init.
        if (mStore == null) {
            return;
        }
        if (mPending.length() > 0) {
            try {
                mStore.addConnection("app_key=" + URLEncoder.encode(mAppKey == null ? "" : mAppKey, "UTF-8")
                        + "&events=" + URLEncoder.encode(mPending.toString(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            mPending = new JSONArray();
        }
        // Starts a submitter even with nothing new, when bodies from earlier flushes or runs are
        // still queued.
        if (mStore.connections().length > 0) {
            mExecutor.submit(new EventSubmitter(mServerUrl, mStore, mDeviceId));
        }
    }
}
