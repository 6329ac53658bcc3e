package me.garsavio.cyutil.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Process-wide memory cache of downloaded bitmaps, keyed by url, holding up to an eighth of the
 * heap.
 */
public class BitmapCache {
    private static BitmapCache sInstance;

    private final LruCache<String, Bitmap> mCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    public static synchronized BitmapCache getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BitmapCache();
        }
        return sInstance;
    }

    /** Downloads the picture at url into the cache, unless it is there already. */
    public void addBitmapToCache(String url) throws IOException {
        if (mCache.get(url) != null) {
            return;
        }
        try (InputStream in = new URL(url).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("not a picture: " + url);
            }
            mCache.put(url, bitmap);
        }
    }
}
