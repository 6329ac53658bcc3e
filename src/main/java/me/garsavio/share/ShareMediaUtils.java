package me.garsavio.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;

/**
 * Tells a local image file from an image url, and decodes local image files for sharing.
 */
public class ShareMediaUtils {

    /**
     * True when path names an existing local file.
     */
    public static boolean isValidPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.isFile();
    }

    /**
     * True when url is an http or https address.
     */
    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * Decodes the image file at path, or returns null if it can't be read.
     */
    public static Bitmap decodeFile(String path) {
        if (!isValidPath(path)) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
