/*
 * Loads a bitmap on a newly started background thread through ImageCache and reports the outcome
 * to an optional callback: onSuccess with the bitmap, or onFailure when the load returned null.
 */
package com.talsarel.ads.http;

import android.graphics.Bitmap;

import com.talsarel.ads.ad.ImageCache;

public class AsyncBitmapLoader {

    public AsyncBitmapLoader(final String url, final BitmapCallback callback) {
        try {
            // The callback methods run on this worker thread, not on the thread that built the
            // loader, so UI work inside them needs its own thread switch.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = ImageCache.loadImage(url);
                    if (bitmap != null) {
                        if (callback != null) {
                            callback.onSuccess(bitmap);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                }
            }).start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static interface BitmapCallback {
        void onSuccess(Bitmap bitmap);

        void onFailure();
    }

}
