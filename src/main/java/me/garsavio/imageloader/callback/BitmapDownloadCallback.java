package me.garsavio.imageloader.callback;

import android.graphics.Bitmap;

/**
 * Told by ImageDownloadTask once a picture is downloaded: the bitmap and the local file it was
 * saved to (null on failure).
 */
public interface BitmapDownloadCallback {
    void onBitmapDownloadComplete(Bitmap bitmap, String localPath);
}
