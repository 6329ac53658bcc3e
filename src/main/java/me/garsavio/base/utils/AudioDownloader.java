/*
 * Serves audio download requests that arrive as local broadcasts inside one activity.
 * requestDownload broadcasts ACTION_START_DOWNLOAD with a media key and a caller tag. The receiver
 * this headless fragment registers in onCreate maps the key to a local path. It answers at once
 * when a non-empty file is already there, and otherwise queues an AudioDownloadTask on a small
 * thread pool. Each answer is an ACTION_DOWNLOAD_FINISH broadcast sent from the main thread with
 * the file, a success flag, the tag and the request's categories.
 */
package me.garsavio.base.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;

import java.io.File;
import java.io.Serializable;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.k.upload.FileUtils;
import me.garsavio.cyutil.os.IntentEx;
import me.garsavio.g7network.NetworkResponse;
import me.garsavio.model.network.weboperations.FileDownloadOperation;

public class AudioDownloader extends Fragment{

    public static final String ACTION_START_DOWNLOAD = AudioDownloader.class.getName() + ".action.start_download";
    public static final String ACTION_DOWNLOAD_FINISH = AudioDownloader.class.getName() + ".action.download_finish";

    /**
     * Holds at most 8 waiting tasks. With 3 core and 5 maximum threads, the 4th to 11th concurrent
     * requests wait here and the 12th and 13th get extra threads. Any further request makes
     * execute throw RejectedExecutionException under the default policy.
     */
    private BlockingQueue<Runnable> mPoolWorkQueue = new LinkedBlockingQueue<Runnable>(8);
    private ThreadFactory mThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "AudioDownloader#" + mCount.getAndIncrement());
        }
    };
    /**
     * Threads above the 3 core ones end after 1 idle second.
     */
    private Executor mExecutor = new ThreadPoolExecutor(3, 5, 1, TimeUnit.SECONDS, mPoolWorkQueue, mThreadFactory);

    private static final String KEY_TAG = AudioDownloader.class.getName() + ".key_tag";

    /**
     * Finds the fragment by its class-name tag and adds it only when absent, so repeated calls
     * share one instance. commit is asynchronous, so the receiver exists only after the
     * transaction has run; requests sent earlier reach nobody.
     */
    public static AudioDownloader setup(FragmentActivity activity){
        String tag = AudioDownloader.class.getName();
        FragmentManager fm = activity.getSupportFragmentManager();
        AudioDownloader fragment = (AudioDownloader) fm.findFragmentByTag(tag);
        if(fragment == null){
            fragment = new AudioDownloader();
            fm.beginTransaction().add(fragment, tag).commit();
        }
        return fragment;
    }

    public static IntentEx requestDownload(FragmentActivity activity, String mediaKey, Serializable tag){
        return new IntentEx(ACTION_START_DOWNLOAD)
                .putSimpleExtras(mediaKey)
                .putKeyValueExtras(KEY_TAG, tag)
                .activityBroadcast(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(ACTION_START_DOWNLOAD);
        // An intent matches this filter only if every category it carries is listed here, so
        // requests tagged with another activity's key are not received.
        filter.addCategory(IntentEx.getKey(getActivity()));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // shutdown stops new tasks from being accepted but lets queued and running downloads
        // finish.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        ((ThreadPoolExecutor) mExecutor).shutdown();
        super.onDestroy();
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String mediaKey = IntentEx.getExtra(intent, String.class);
            Serializable tag = intent.getSerializableExtra(KEY_TAG);
            File file = new File(getAudioFileName(mediaKey));
            // The request's categories are copied onto the finish broadcast so the answer goes
            // back under the same key.
            Set<String> categories = intent.getCategories();
            // An existing non-empty file is reported at once as success and no download is queued.
            if(file.exists() && file.length() > 0){
                broadcastResult(file, true, tag, categories);
            }else{
                mExecutor.execute(new AudioDownloadTask(mediaKey, tag, intent.getCategories()));
            }
        }
    };

    private class AudioDownloadTask implements Runnable{

        private String mediaKey;
        private Serializable tag;
        private Set<String> categories;

        public AudioDownloadTask(String mediaKey, Serializable tag, Set<String> categories){
            this.mediaKey = mediaKey;
            this.tag = tag;
            this.categories = categories;
        }

        @Override
        public void run() {
            String filePath = getAudioFileName(mediaKey);
            FileDownloadOperation operation = new FileDownloadOperation(mediaKey, filePath, 0, null);
            NetworkResponse response = operation.execute();
            File file = new File(filePath);
            // A successful response alone is not enough: an absent or empty file at the target
            // path counts as failure.
            boolean success = response.isSuccess() && file.exists() && file.length() > 0;
            // Pool threads have no looper, so from the executor the result is posted to the main
            // thread; the direct branch covers a task that runs on the main thread.
            if(Looper.getMainLooper() == Looper.myLooper()){
                broadcastResult(file, success, tag, categories);
            }else{
                final boolean resultSuccess = success;
                final File resultFile = file;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        broadcastResult(resultFile, resultSuccess, tag, categories);
                    }
                });
            }
        }
    }

    private void broadcastResult(File file, boolean result, Serializable tag, Set<String> categories){
        new IntentEx(ACTION_DOWNLOAD_FINISH)
                .addCategories(categories)
                .putSimpleExtras(file, result, tag)
                .activityBroadcast(getActivity());
    }

    /**
     * Path of the local copy for a media key: the name from NetworkConfig under the temp audio
     * directory. The receiver's existence check and the download target both use it.
     */
    public static String getAudioFileName(String mediaKey) {
        String fileName = NetworkConfig.getLocalMediaFileName(mediaKey);
        File file = new File(FileUtils.getTempAudioPath(), fileName);
        return file.getAbsolutePath();
    }
}
