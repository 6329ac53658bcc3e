/*
 * Keeps one shared loader with an in-memory cache and two worker threads. showImage checks the
 * cache on the calling thread; on a miss it downloads on a worker, caches the bitmap and then goes
 * back to the main thread to set the bitmap and notify the listener. Local pictures skip the cache
 * and are subsampled through BitmapSpliceUtils.
 */
package me.garsavio.base.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures into bitmaps: local files scaled down to a size, remote ones fetched in the
 * background and kept in a memory cache by URL.
 */
public class ImageLoader {

    /**
     * Told on the main thread once the picture for url is loaded; bitmap is null on failure.
     */
    public interface Listener {
        void onBitmapLoaded(Bitmap bitmap, String url);
    }

    private static ImageLoader sInstance;

    private final LruCache<String, Bitmap> mCache;
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private ImageLoader() {
        // The cache budget is one eighth of the VM's maximum heap, counted in kilobytes; for
        // example, a 256 MB heap gives 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        mCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Entries are weighed in kilobytes so they match the unit of the budget.
                return value.getByteCount() / 1024;
            }
        };
    }

    /**
     * The context is unused, and one loader is shared by all callers.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ImageLoader();
        }
        return sInstance;
    }

    public boolean isInLruCache(String url) {
        return url != null && mCache.get(url) != null;
    }

    public Bitmap loadLocalImage(String path, int width, int height) {
        // Sizes below 1 are raised to 1 so that the subsampling loop has a positive bound.
        return BitmapSpliceUtils.getThumb(path, Math.max(width, 1), Math.max(height, 1));
    }

    /**
     * Shows the picture of view's URL in it, from the cache or fetched, and tells listener.
     */
    public void showImage(final WebImageView view, final Listener listener) {
        final String url = view.getImageURL();
        if (url == null) {
            if (listener != null) {
                listener.onBitmapLoaded(null, null);
            }
            return;
        }
        Bitmap cached = mCache.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            if (listener != null) {
                listener.onBitmapLoaded(cached, url);
            }
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                if (bitmap != null) {
                    mCache.put(url, bitmap);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been given another URL while this download ran. The
                        // bitmap is then cached but not shown, and the listener is still told.
                        if (bitmap != null && url.equals(view.getImageURL())) {
                            view.setImageBitmap(bitmap);
                        }
                        if (listener != null) {
                            listener.onBitmapLoaded(bitmap, url);
                        }
                    }
                });
            }
        });
    }

    /** The picture at url, or null when it can't be had. */
    public static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            InputStream in = connection.getInputStream();
            try {
                return android.graphics.BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any failure, such as a bad URL, a network error or an undecodable stream, gives null
            // instead of an exception.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
