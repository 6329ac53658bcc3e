package com.talsarel.ads.http;

import android.text.TextUtils;

import com.talsarel.ads.util.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the report events (exposure, click and error pings) one after another on a background
 * thread; a failed ping is tried again up to MAX_REPEAT times.
 */
public class RequestSender {

    private static final String TAG = "RequestSender";
    private static final int MAX_REPEAT = 3;
    private static RequestSender sInstance;

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public static synchronized RequestSender getInstance() {
        if (sInstance == null) {
            sInstance = new RequestSender();
        }
        return sInstance;
    }

    public void send(final ReportEvent event) {
        if (event == null || TextUtils.isEmpty(event.getUrl())) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                while (!HttpUtil.ping(event)) {
                    event.incrementRepeatCount();
                    if (event.getRepeatCount() >= MAX_REPEAT) {
                        Logger.info(TAG, "ping dropped: " + event.getUrl());
                        return;
                    }
                }
            }
        });
    }
}
