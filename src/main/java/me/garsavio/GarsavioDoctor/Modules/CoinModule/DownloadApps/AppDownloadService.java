/*
 * Keeps a static queue of app download tasks and downloads only the task at its head.
 * onStartCommand adds a task for ACTION_START when it has a non-empty package name and URL, and
 * removes one for ACTION_CANCEL. A task added to an empty queue starts at once; any other new task
 * stays waiting, and an ACTION_WAIT broadcast is sent. startNewDownload marks the head as
 * downloading and hands an operation for its URL and .apk path to a scheduler that is created on
 * first use. It keeps a weak reference to that operation, plus the value the scheduler returns, so
 * a cancel can stop the running download. getStatus checks the queue first and then whether the
 * finished file is on disk.
 */
package me.garsavio.GarsavioDoctor.Modules.CoinModule.DownloadApps;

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

import me.garsavio.GarsavioDoctor.m.am;
import me.garsavio.GarsavioDoctor.m.c.x;
import me.garsavio.G7Annotation.Service.ServiceRegister;

/**
 * 按队列顺序逐个下载应用安装包，并通过本地广播通知等待、进度和取消等状态
 */
@ServiceRegister(id = "download_app")
public class AppDownloadService extends Service {

    public static final String ACTION_START = "me.garsavio.Common.Modules.CoinModule.DownloadApps.START";
    public static final String ACTION_CANCEL = "me.garsavio.Common.Modules.CoinModule.DownloadApps.CANCEL";
    public static final String ACTION_WAIT = "me.garsavio.Common.Modules.CoinModule.DownloadApps.ACTION_WAIT";
    public static final String ACTION_PROGRESS = "me.garsavio.Common.Modules.CoinModule.DownloadApps.PROGRESS";
    public static final String ACTION_FAIL = "me.garsavio.Common.Modules.CoinModule.DownloadApps.FAIL";
    public static final String ACTION_FINISH = "me.garsavio.Common.Modules.CoinModule.DownloadApps.FINISH";

    public static final String KEY_PROGRESS = "progress";
    public static final String KEY_PACKAGE_NAME = "pkg";
    public static final String KEY_URL = "url";
    public static final String KEY_PATH = "path";
    public static final String KEY_NAME = "name";

    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_WAITING = 2;
    public static final int STATUS_INVALID = 3;
    public static final int STATUS_TO_CANCEL = 4;
    public static final int STATUS_DOWNLOADED = 5;

    /**
     * Created by getWebOperationScheduler on first use, so the same instance that received
     * sendOperation also receives cancelOperation.
     */
    private am mScheduler = null;

    /**
     * Static, so onStartCommand and the static status methods share it; index 0 is the task being
     * downloaded and every later entry is waiting.
     */
    static ArrayList<c_2> sTasksList = new ArrayList<c_2>();

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means clients can't bind; the service is driven only through start
        // intents.
        return null;
    }

    /**
     * For package "p" this gives the .apk path from getFilePath plus ".temp", for example
     * "<download dir>/p.apk.temp".
     */
    public static String getTempFilePath(String packageName) {
        return getFilePath(packageName) + ".temp";
    }

    public static String getFilePath(String packageName) {
        File path = me.garsavio.GarsavioDoctor.Utility.m.getTempDownloadPath();
        return new File(path, packageName + ".apk").getAbsolutePath();
    }

    /**
     * A queued task wins over the file check, so a package still in the queue reports its task
     * status even if its .apk already exists.
     */
    public static int getStatus(String pkg) {
        for (c_2 task : sTasksList) {
            if (task.a.equals(pkg)) {
                return task.d;
            }
        }
        return fileExists(pkg) ? STATUS_DOWNLOADED : STATUS_INVALID;
    }

    public static boolean fileExists(String pkg) {
        File file = new File(getFilePath(pkg));
        return file.exists();
    }

    /**
     * Tasks marked STATUS_TO_CANCEL are ignored here, so they don't block a new START for the same
     * package.
     */
    private static boolean taskExists(String pkg) {
        for (c_2 task : sTasksList) {
            if (task.a.equals(pkg) && task.d != STATUS_TO_CANCEL) {
                return true;
            }
        }
        return false;
    }

    /**
     * 广播下载进度
     *
     * @param pkg       任务的id
     * @param arguments 参数列表
     */
    final void sendProgress(String pkg, Integer... arguments) {
        Intent intent = new Intent(ACTION_PROGRESS);
        // The varargs arrive as an Integer[], which is stored as a Serializable extra, so
        // receivers must read KEY_PROGRESS as an array.
        intent.putExtra(KEY_PROGRESS, arguments);
        intent.putExtra(KEY_PACKAGE_NAME, pkg);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    protected am getWebOperationScheduler(Context context) {
        if (mScheduler == null) {
            mScheduler = new am(context);
        }
        return mScheduler;
    }

    private void addTask(String pkg, String name, String url) {
        c_2 task = new c_2();
        task.a = pkg;
        task.b = name;
        task.d = STATUS_WAITING;
        task.c = url;
        sTasksList.add(task);
        // A size of 1 means the queue was empty before this add, so the new task is the head and
        // starts now.
        if (sTasksList.size() == 1) {
            startNewDownload();
        } else {
            Intent intent = new Intent(AppDownloadService.ACTION_WAIT);
            intent.putExtra(AppDownloadService.KEY_PACKAGE_NAME, pkg);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    private void cancelTask(String pkg) {
        for (c_2 task : sTasksList) {
            if (task.a.equals(pkg)) {
                // Removing during the for-each is only safe because the loop breaks right after;
                // another iteration would throw ConcurrentModificationException.
                sTasksList.remove(task);
                // Only a task whose operation is still referenced is stopped, after which the next
                // head is started; a waiting task is just dropped from the queue.
                if (task.e != null && task.e.get() != null) {
                    task.d = STATUS_TO_CANCEL;
                    task.e.get().cancel();
                    getWebOperationScheduler(getApplicationContext()).cancelOperation(task.f);
                    startNewDownload();
                }
                // The cancel broadcast goes out for a running or a waiting task, but a package
                // that isn't queued gets no broadcast.
                Intent intent = new Intent(AppDownloadService.ACTION_CANCEL);
                intent.putExtra(AppDownloadService.KEY_PACKAGE_NAME, task.a);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                break;
            }
        }
    }

    final void startNewDownload() {
        // With an empty queue nothing happens; otherwise the head task's URL and final .apk path
        // go into the operation.
        if (sTasksList.size() > 0) {
            c_2 task = sTasksList.get(0);
            task.d = STATUS_DOWNLOADING;
            x operation = new x(task.c, getFilePath(task.a), 2, new a_2(this, task));
            // The weak reference keeps the static queue from holding the operation alive;
            // cancelTask treats a cleared reference as not running.
            task.e = new WeakReference<x>(operation);
            task.f = getWebOperationScheduler(
                    getApplicationContext()).sendOperation(operation, new b_2(this, task));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY the system may restart the service with a null intent; that call is
        // ignored.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey(KEY_PACKAGE_NAME)) {
                String pakcageName = bundle.getString(KEY_PACKAGE_NAME);
                String name = bundle.getString(KEY_NAME);
                if (!TextUtils.isEmpty(pakcageName)) {
                    // A START for a package that already has a live task matches neither branch
                    // and is dropped.
                    if (ACTION_START.equals(intent.getAction()) && !taskExists(pakcageName)) {
                        if (bundle.containsKey(KEY_URL)) {
                            String url = bundle.getString(KEY_URL);
                            if (!TextUtils.isEmpty(url)) {
                                addTask(pakcageName, name, url);
                            }
                        }
                    } else if (ACTION_CANCEL.equals(intent.getAction())) {
                        cancelTask(pakcageName);
                    }
                }
            }
        }
        return START_STICKY;
    }
}
