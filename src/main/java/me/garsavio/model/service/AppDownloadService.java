/*
 * Runs a one-at-a-time queue of APK downloads keyed by package name, driven by start and cancel
 * intents. onStartCommand checks the extras, then either appends a task through addTask or removes
 * one through cancelTask. startNewDownload launches the task at the head of the static sTasksList
 * through the lazily created OperationScheduler. Success or failure removes the head and starts
 * the next task, so downloads run in queue order. Each stage is announced by a local broadcast
 * carrying the package name, and a ProcessNotification shows the progress of each download.
 * getStatus, fileExists and getFilePath are static, so other code can query state and paths
 * without a service instance.
 */
package me.garsavio.model.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

import me.garsavio.k.upload.FileUtils;
import me.garsavio.g7network.RequestListener;
import me.garsavio.g7network.NetworkResponse;
import me.garsavio.model.AppConstants;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.weboperations.FileDownloadOperation;
import me.garsavio.G7Annotation.Service.ServiceRegister;

/**
 * app下载service
 */
@Deprecated
@ServiceRegister(id = "download_app")
public class AppDownloadService extends Service {

    /**
     * One queued download. status holds a STATUS_ constant. operationRef and operationId are set
     * only when startNewDownload launches the task, so a waiting task keeps null and 0.
     */
    private static class DownloadTask {
        public String url;
        public String displayName;
        public String packageName;
        public int status;
        /**
         * Weak reference, so the task does not keep the operation reachable; once it is cleared,
         * cancelTask skips the network cancel.
         */
        public WeakReference<NetworkOperation> operationRef;
        public int operationId;
    }

    /**
     * STATUS_INVALID and STATUS_DOWNLOADED are only derived by getStatus: the first means the
     * package is neither queued nor on disk, the second means it is not queued but its APK file
     * exists.
     */
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_WAITING = 2;
    public static final int STATUS_INVALID = 3;
    public static final int STATUS_TO_CANCEL = 4;
    public static final int STATUS_DOWNLOADED = 5;
    /**
     * START and CANCEL are also command actions read by onStartCommand. ACTION_START is broadcast
     * when the request actually begins, not when the task is queued.
     */
    public static final String ACTION_START = "me.garsavio.Common.Modules.CoinModule.DownloadApps.START";
    public static final String ACTION_WAIT = "me.garsavio.Common.Modules.CoinModule.DownloadApps.ACTION_WAIT";
    public static final String ACTION_PROGRESS = "me.garsavio.Common.Modules.CoinModule.DownloadApps.PROGRESS";
    public static final String ACTION_CANCEL = "me.garsavio.Common.Modules.CoinModule.DownloadApps.CANCEL";
    public static final String ACTION_FINISH = "me.garsavio.Common.Modules.CoinModule.DownloadApps.FINISH";
    public static final String ACTION_FAIL = "me.garsavio.Common.Modules.CoinModule.DownloadApps.FAIL";

    /**
     * KEY_PROGRESS carries the raw Integer array from the progress callback; KEY_PATH carries the
     * absolute path of the finished file.
     */
    public static final String KEY_NAME = "name";
    public static final String KEY_PACKAGE_NAME = "pkg";
    public static final String KEY_URL = "url";
    public static final String KEY_PATH = "path";
    public static final String KEY_PROGRESS = "progress";

    private OperationScheduler mScheduler = null;

    /**
     * Static, so every service instance and the static getStatus share one queue; index 0 is the
     * active download.
     */
    private static ArrayList<DownloadTask> sTasksList = new ArrayList<AppDownloadService.DownloadTask>();

    /**
     * Returning null means the service cannot be bound and is driven only through start commands.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected OperationScheduler getWebOperationScheduler(Context applicationContext) {
        if (mScheduler == null) {
            mScheduler = new OperationScheduler(applicationContext);
        }
        return mScheduler;
    }

    /**
     * A queued task wins over the file on disk, so a package being downloaded again reports its
     * queue status even if an older APK is present.
     */
    public static int getStatus(String packageName) {
        for (DownloadTask mDownloadTask : sTasksList) {
            if (mDownloadTask.packageName.equals(packageName)) {
                return mDownloadTask.status;
            }
        }
        if (fileExists(packageName)) {
            return STATUS_DOWNLOADED;
        }
        return STATUS_INVALID;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY the system may restart a killed service with a null intent, so every
        // malformed command is ignored while the sticky mode is kept.
        if (intent == null) {
            return Service.START_STICKY;
        }

        Bundle extras = intent.getExtras();
        if (extras == null) {
            return Service.START_STICKY;
        }

        if (!extras.containsKey(KEY_PACKAGE_NAME)) {
            return Service.START_STICKY;
        }

        String packageName = extras.getString(KEY_PACKAGE_NAME);
        // displayName may be absent; it is stored as given and used only in notification titles.
        String displayName = extras.getString(KEY_NAME);
        if (TextUtils.isEmpty(packageName)) {
            return Service.START_STICKY;
        }

        // A start for a package that is already queued, and not marked for cancel, is ignored, so
        // duplicates are never enqueued; the URL is required only for a new task.
        if (ACTION_START.equals(intent.getAction())) {
            if (!taskExists(packageName)) {
                if (!extras.containsKey(KEY_URL)) {
                    return Service.START_STICKY;
                }
                String url = extras.getString(KEY_URL);
                if (TextUtils.isEmpty(url)) {
                    return Service.START_STICKY;
                }
                addTask(packageName, displayName, url);
            }
        } else if (ACTION_CANCEL.equals(intent.getAction())) {
            cancelTask(packageName);
        }
        return Service.START_STICKY;
    }

    /**
     * The task starts at once only if the list was empty before it was added. Example: with one
     * download running, adding a second gives size 2, so ACTION_WAIT is broadcast and the new task
     * starts after the first completes or fails.
     */
    private void addTask(String packageName, String displayName, String url) {
        DownloadTask task = new DownloadTask();
        task.packageName = packageName;
        task.displayName = displayName;
        task.status = STATUS_WAITING;
        task.url = url;
        sTasksList.add(task);

        if (sTasksList.size() == 1) {
            startNewDownload();
        } else {
            Intent intentWait = new Intent(ACTION_WAIT);
            intentWait.putExtra(KEY_PACKAGE_NAME, packageName);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intentWait);
        }
    }

    /**
     * Removes the first task with this package name. Only a task whose operation is still
     * reachable is cancelled on the network and followed by startNewDownload; only the head ever
     * gets an operation. A waiting task is simply dropped. ACTION_CANCEL is broadcast in both
     * cases.
     */
    private void cancelTask(String packageName) {
        for (DownloadTask task : sTasksList) {
            if (task.packageName.equals(packageName)) {
                // Removing during the for-each is tolerated only because the method returns before
                // the iterator advances again.
                sTasksList.remove(task);
                if (task.operationRef != null) {
                    NetworkOperation op = task.operationRef.get();
                    if (op != null) {
                        task.status = STATUS_TO_CANCEL;
                        op.cancel();
                        getWebOperationScheduler(getApplicationContext()).cancelOperation(task.operationId);
                        // The cancelled head is already removed, so this starts the next task in
                        // line, if any.
                        startNewDownload();
                    }
                }
                Intent intent = new Intent(ACTION_CANCEL);
                intent.putExtra(KEY_PACKAGE_NAME, task.packageName);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                return;
            }
        }
    }

    /**
     * Both callbacks below remove index 0 and recurse, which relies on the finished task still
     * being the head when they run.
     */
    private void startNewDownload() {
        if (sTasksList.size() > 0) {
            final DownloadTask task = sTasksList.get(0);
            task.status = STATUS_DOWNLOADING;
            FileDownloadOperation operation = new FileDownloadOperation(task.url, getFilePath(task.packageName), 2, new NetworkOperation.OperationCallback() {

                @Override
                public void operationExecutedSuccess(NetworkOperation operation,
                        NetworkOperation.OperationResult result) {
                    // A successful operation counts as finished only if the APK actually exists at
                    // the target path; otherwise listeners get ACTION_FAIL.
                    File f = new File(getFilePath(task.packageName));
                    if (f.exists()) {
                        Intent intent = new Intent(ACTION_FINISH);
                        intent.putExtra(KEY_PACKAGE_NAME, task.packageName);
                        intent.putExtra(KEY_PATH, f.getAbsolutePath());
                        LocalBroadcastManager.getInstance(AppDownloadService.this).sendBroadcast(intent);
                    } else {
                        Intent intent = new Intent(ACTION_FAIL);
                        intent.putExtra(KEY_PACKAGE_NAME, task.packageName);
                        LocalBroadcastManager.getInstance(AppDownloadService.this).sendBroadcast(intent);
                    }
                    sTasksList.remove(0);
                    startNewDownload();
                }

                @Override
                public void operationExecutedFailed(NetworkOperation operation, Exception e) {
                    Intent intent = new Intent(ACTION_FAIL);
                    intent.putExtra(KEY_PACKAGE_NAME, task.packageName);
                    LocalBroadcastManager.getInstance(AppDownloadService.this).sendBroadcast(intent);
                    sTasksList.remove(0);
                    startNewDownload();
                }
            });
            task.operationRef = new WeakReference<NetworkOperation>(operation);
            // The returned id is what cancelTask passes to the scheduler. This listener drives the
            // notification and the ACTION_START and ACTION_PROGRESS broadcasts.
            task.operationId = getWebOperationScheduler(getApplicationContext()).sendOperation(operation, new RequestListener() {

                // Assigned only in onRequestStart, so the other callbacks rely on that callback
                // running first.
                ProcessNotification notification;

                int progressCounter = 0;
                @Override
                public void onRequestStart() {
                    Intent intent = new Intent(ACTION_START);
                    intent.putExtra(KEY_PACKAGE_NAME, task.packageName);
                    LocalBroadcastManager.getInstance(AppDownloadService.this).sendBroadcast(intent);

                    notification = new ProcessNotification(AppDownloadService.this.getApplicationContext(), AppConstants.Icons.notification);
                    // The initial text reads "downloading"; tapping the notification fires the
                    // ACTION_VIEW_APP_DOWNLOAD intent.
                    notification.setContentTitle(task.displayName).setContentText("正在下载");
                    notification.setIntent(new Intent("me.garsavio.GarsavioIntent.ACTION_VIEW_APP_DOWNLOAD"));
                    notification.show();
                }

                @Override
                public void onRequestReturn(NetworkResponse response) {

                    notification.setContentTitle(task.displayName);
                    if (response.isSuccess()) {
                        notification.finish();
                    } else {
                        notification.fail();
                    }
                }

                @Override
                public void onRequestProgress(Integer... progress) {
                    // Only refresh every 30th progress callback
                    if (progressCounter % 30 == 0) {
                        sendProgress(task.packageName, progress);

                        // progress[0] is read as bytes downloaded, and progress[1], only when
                        // exactly two values arrive, as the total; -1 marks either as unknown.
                        int downloadedSize = -1;
                        if(progress.length >= 1) {
                            downloadedSize = progress[0];
                        }


                        int totalSize = -1;
                        if(progress.length == 2) {
                            totalSize = progress[1];
                        }

                        // Unknown total: show the downloaded size in binary units. Example:
                        // 1572864 bytes is not below 1024*1024, so it is shown as
                        // 1572864/1024/1024 = 1.5, giving "（1.5M）".
                        if(totalSize == -1) {
                            if(downloadedSize < 1024*1024) {
                                notification.setContentTitle(task.displayName + String.format("（%.1fK）", downloadedSize/(float)1024));
                            } else if(downloadedSize < 1024*1024*1024) {
                                notification.setContentTitle(task.displayName + String.format("（%.1fM）", downloadedSize/(float)1024/1024));
                            } else {
                                notification.setContentTitle(task.displayName + String.format("（%.1fG）", downloadedSize/(float)1024/1024/1024));
                            }
                        } else {
                            // The long cast keeps downloadedSize*100 from overflowing int once
                            // more than about 21 MB has arrived. Example: 512 of 2048 bytes gives
                            // bar 25 and the title suffix "（25.0％）".
                            notification.update((int) ((long) downloadedSize * 100 / totalSize));
                            notification.setContentTitle(task.displayName + String.format(Locale.getDefault(), "（%.1f％）",downloadedSize*100f/totalSize));
                        }
                    }
                    progressCounter++;

                }

                @Override
                public void onRequestCancelled(NetworkResponse response) {
                    // Removes the notification entirely rather than showing a cancelled state.
                    notification.cancel();
                }
            });
        }
    }

    /**
     * Receivers get the array in the same layout as the callback: downloaded bytes, then total
     * when known.
     */
    private void sendProgress(String packageName, Integer... progress) {
        Intent intent = new Intent(ACTION_PROGRESS);
        intent.putExtra(KEY_PROGRESS, progress);
        intent.putExtra(KEY_PACKAGE_NAME, packageName);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Tasks marked STATUS_TO_CANCEL do not count, so a new start for that package can queue a
     * fresh task.
     */
    private static boolean taskExists(String packageName) {
        for (DownloadTask task : sTasksList) {
            if (task.packageName.equals(packageName) && task.status != STATUS_TO_CANCEL) {
                return true;
            }
        }
        return false;
    }

    public static boolean fileExists(String packageName) {
        File file = new File(getFilePath(packageName));
        return file.exists();
    }

    /**
     * Both the download target and the existence checks use this path. Example: package a.b gives
     * "<temp download dir>/a.b.apk".
     */
    public static String getFilePath(String packageName) {
        File dir = FileUtils.getTempDownloadPath();
        File file = new File(dir, packageName + ".apk");
        return file.getAbsolutePath();
    }

    /**
     * Example: package a.b gives "<temp download dir>/a.b.apk.temp".
     */
    public static String getTempFilePath(String packageName) {
        return getFilePath(packageName) + ".temp";
    }
}
