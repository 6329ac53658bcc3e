/*
 * Downloads the update apk whose url AppUpdateManager reports, using the system DownloadManager,
 * and saves it as update.apk in the app's external Downloads directory. download() registers
 * mReceiver for download-complete broadcasts, enqueues the request and keeps the returned id in
 * mDownloadId. The receiver ignores any broadcast carrying another id. On the matching broadcast
 * it unregisters itself and opens the file with an ACTION_VIEW for the apk type. A second
 * download() call replaces mDownloadId, so only the latest download opens the installer.
 */
package me.garsavio.model.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import me.garsavio.model.datamanager.AppUpdateManager;

/**
 * Downloads the new version's apk (AppUpdateManager's apk url) with the system DownloadManager and
 * opens the installer when the download completes.
 */
public class ApkUpdateDownloader {

    private static final String APK_MIME = "application/vnd.android.package-archive";

    private final Context mContext;
    private final DownloadManager mDownloadManager;
    /**
     * -1 until a download is enqueued; the receiver treats -1 as no download.
     */
    private long mDownloadId = -1;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id == -1 || id != mDownloadId) {
                return;
            }
            // Unregistered before the installer starts, so one download opens it at most once.
            mContext.unregisterReceiver(this);
            // mDownloadManager is non-null here: download() returns before registering the
            // receiver when it is null. A null uri means no file is available for the id, and
            // nothing is started.
            Uri uri = mDownloadManager.getUriForDownloadedFile(id);
            if (uri != null) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(uri, APK_MIME);
                // NEW_TASK is needed because mContext is the application context, not an activity;
                // the read grant lets the installer open the content uri.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mContext.startActivity(install);
            }
        }
    };

    public ApkUpdateDownloader(Context context) {
        mContext = context.getApplicationContext();
        mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Starts the download; does nothing when no apk url is known.
     */
    public void download() {
        String url = AppUpdateManager.getInstance(mContext).getApkUrl();
        if (TextUtils.isEmpty(url) || mDownloadManager == null) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType(APK_MIME);
        request.setTitle(AppUpdateManager.getInstance(mContext).getNewVersion());
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS,
                "update.apk");
        mContext.registerReceiver(mReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        mDownloadId = mDownloadManager.enqueue(request);
    }
}
