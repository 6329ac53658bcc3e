/*
 * Keeps downloaded ad images as files under ad_cache in the app's external files directory, one
 * file per URL named by the MD5 of the URL plus .pic. loadImage returns the cached bitmap when
 * that file decodes, otherwise fetches the URL with HTTP GET, writes the body to the file and
 * decodes it. The directory is resolved lazily from Utils.appContext and remembered once found.
 */
package com.talsarel.ads.ad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.talsarel.ads.util.Logger;
import com.talsarel.ads.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageCache {

    public final static String SEPARATOR = File.separator;

    /**
     * Ends with a separator so file names can be appended directly; null until resolved.
     */
    private static String cacheDir = null;

    /**
     * Returns null when no cache directory is available or url is empty.
     */
    public static String getCachePath(String url) {
        String out = null;
        if (getCacheDir() != null) {
            if (!TextUtils.isEmpty(url)) {
                out = getCacheDir() + Utils.md5(url) + ".pic";
            }
        }
        return out;
    }

    /**
     * Blocks on network I/O, so it cannot run on the main thread; returns null on any failure or
     * non-200 response.
     */
    public static Bitmap loadImage(String url) {
        Bitmap bp = null;
        String fileName = getCachePath(url);
        if (fileName != null) {
            bp = decodeBitmapFile(fileName);
        }
        if (bp != null) {
            return bp;
        }

        InputStream inStream = null;
        FileOutputStream outStream = null;
        HttpURLConnection connection = null;
        boolean complete = false;
        try {
            URL httpUrl = new URL(url);
            connection = (HttpURLConnection) httpUrl
                    .openConnection();
            connection.setConnectTimeout(30000);
            connection.setRequestMethod("GET");
            if (connection.getResponseCode() == 200) {
                inStream = connection.getInputStream();
                outStream = new FileOutputStream(fileName);
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = inStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
                }
                // Both streams are closed before decoding so the file is complete on disk; the
                // repeated close in finally has no effect.
                inStream.close();
                outStream.close();
                // Setting complete before returning keeps the finally block from deleting the
                // finished file.
                complete = true;
                return decodeBitmapFile(fileName);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (Throwable ex) {
                }
            }
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (Throwable ex) {
                }
                // The file is removed only when writing started and did not finish, so no
                // truncated image is left to be decoded later.
                if (!complete) {
                    new File(fileName).delete();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return bp;
    }

    /**
     * Returns null for a missing file or a failed decode; out-of-memory and illegal-argument
     * errors are swallowed.
     */
    public static Bitmap decodeBitmapFile(String fileName) {
        Logger.debug("ImageCache", "fromFileToBitmap: " + fileName);
        Bitmap bp = null;
        File imageFile = new File(fileName);
        if (imageFile.exists()) {
            try {
                bp = BitmapFactory.decodeFile(fileName);

            } catch (OutOfMemoryError ex) {

            } catch (java.lang.IllegalArgumentException ex) {

            }
        }
        return bp;
    }

    /**
     * With no context or no external storage the result is null and nothing is cached, and later
     * calls try again.
     */
    public static String getCacheDir() {
        if (cacheDir != null) {
            return cacheDir;
        }
        if (Utils.appContext == null) {
            return null;
        }
        try {
            File extFile = Utils.appContext.getExternalFilesDir(null);
            if (extFile != null) {
                cacheDir = extFile.getAbsoluteFile() + SEPARATOR + "ad_cache" + SEPARATOR;
                File cacheFile = new File(cacheDir);
                if (!cacheFile.exists()) {
                    cacheFile.mkdirs();
                }
            }
        } catch (Throwable ex) {
        }

        return cacheDir;
    }
}
