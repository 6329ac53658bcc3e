/*
 * Wraps the Qiniu SDK UploadManager behind static entry points and runs batch uploads one after
 * another through a shared FIFO queue. upload(Context, ArrayList, ...) turns each byte array or
 * path into an UploadTask, and addTask queues it under sLock. Only the task that brings the queue
 * to one entry schedules startWorking on the thread pool; later tasks start when beginNextTask
 * pops the head. With waitSync the next task waits for the SyncFinishListener fired after the
 * upload completes; without it, the next one starts as soon as the put call returns. Single
 * uploads check the token, then the network, and hand off to QiniuUpload.loadTokenHandle when the
 * token check fails.
 */
package me.garsavio.k.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.Zone;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import me.garsavio.cyutil.image.ImageUtils;

public class QiniuUploader extends ConnectionConfig {
    /**
     * All state and entry points are static.
     */
    private QiniuUploader() {}

    /**
     * Created lazily by getUploadManager; each init call replaces it with a new instance.
     */
    private static UploadManager uploadManager;

    /**
     * Holds the tag passed to init(Context, String).
     */
    public static String sVersion = "";

    public static final String tag = "七牛上传";

    /**
     * Synchronized on the class, so concurrent first calls create only one manager; init itself is
     * not synchronized and can be called directly to rebuild it.
     */
    public synchronized static UploadManager getUploadManager(Context context) {
        if (uploadManager == null)
            init(context);
        return uploadManager;
    }

    public static void init(Context context, String tag) {
        init(context);
        sVersion = tag;
    }

    public static void init(Context context) {
        // The zone is built from hosts supplied by QiniuUpload. putThreshhold sets the size above
        // which the SDK switches from one form upload to chunked upload.
        Zone dns = new Zone(QiniuUpload.getUpHost(context), QiniuUpload.getUpBackupHost(context),
                QiniuUpload.getUpIp(context));
        com.qiniu.android.storage.Configuration config = new com.qiniu.android.storage.Configuration.Builder()
                .zone(dns)
                .putThreshhold(QiniuUpload.getPutThreshold(context))
                .build();
        uploadManager = new UploadManager(config);
    }

    /**
     * One global observer notified by every completion handler this class creates, across all
     * tasks and entry points; setting it replaces the previous one.
     */
    private static UploadFinishListener mUploadFinishListener;

    public static void setUpCompletionHandlerListener(UploadFinishListener listener) {
        mUploadFinishListener = listener;
    }

    // 上传等待
    private static ExecutorService mUploadService = null;
    /**
     * The zero-length array serves only as the monitor guarding sTaskQueue.
     */
    private static byte[] sLock = new byte[0];
    /**
     * Set to null whenever the queue empties; getTaskQueue recreates it on demand.
     */
    private static Queue<UploadTask> sTaskQueue = null;

    /**
     * The pool only starts a drain when the queue goes from empty to one task; the drain then runs
     * the following tasks itself.
     */
    private static ExecutorService getUploadService() {
        if (mUploadService == null) {
            mUploadService = Executors.newCachedThreadPool();
        }
        return mUploadService;
    }

    /**
     * Callers must hold sLock, since this both reads and may create the shared queue.
     */
    private static Queue<UploadTask> getTaskQueue() {
        if (sTaskQueue == null) {
            sTaskQueue = new LinkedList<UploadTask>();
        }
        return sTaskQueue;
    }

    /**
     * 上传封装接口
     *
     * @param filePaths       文件路径列表，仅在fileDatas为空时使用
     * @param fileDatas       文件字节数组组
     * @param callback        上传状态回调接口
     * @param options         上传参数
     * @param waitSync        是否等待上传异步回调
     * @param concurrentLimit 保存为任务的type
     */
    public static void upload(Context context,
                              ArrayList<Object> filePaths,
                              ArrayList<byte[]> fileDatas,
                              final UploadCallback callback,
                              final UploadOptions options,
                              final boolean waitSync,
                              final int concurrentLimit) {
        // Byte arrays win over paths. Example: fileDatas [a, b] with filePaths [p] queues tasks
        // for a and b, and p is dropped. With neither list filled, one empty task is queued, which
        // fails with FileNotFoundException in batchUpload.
        if (fileDatas != null && !fileDatas.isEmpty()) {
            for (byte[] data : fileDatas) {
                addTask(context, null, data, callback, options, waitSync, concurrentLimit);
            }
        } else if (filePaths != null && !filePaths.isEmpty()) {
            for (Object filePath : filePaths) {
                addTask(context, filePath, null, callback, options, waitSync, concurrentLimit);
            }
        } else {
            addTask(context, null, null, callback, options, waitSync, concurrentLimit);
        }
    }

    /**
     * 将一个上传任务加入等待队列
     *
     * @param context         携带的上下文对象
     * @param file            需要上传的文件路径或uri
     * @param data            需要上传的字节流
     * @param callback        上传结果回调接口
     * @param options         上传参数
     * @param waitSync        是否等待异步上传
     * @param concurrentLimit 保存为任务的type
     */
    private static void addTask(Context context,
                                Object file,
                                byte[] data,
                                UploadCallback callback,
                                UploadOptions options,
                                boolean waitSync,
                                int concurrentLimit) {
        // The size is captured inside the lock. A value of 1 means the queue was empty, so no
        // drain is running; three back-to-back adds see 1, 2, 3 and only the first submits.
        int tasks;
        synchronized (sLock) {
            Queue<UploadTask> taskQueue = getTaskQueue();
            taskQueue.add(new UploadTask(context, file, data, callback, options, waitSync, concurrentLimit));
            tasks = taskQueue.size();
        }
        if (tasks == 1)
            getUploadService().submit(new Runnable() {
                @Override
                public void run() {
                    startWorking();
                }
            });
    }

    /**
     * 弹出一个任务
     */
    private static void popTask() {
        // Called from beginNextTask while it already holds sLock; Java monitors are reentrant, so
        // the nested synchronized does not block.
        synchronized (sLock) {
            Queue<UploadTask> taskQueue = getTaskQueue();
            taskQueue.poll();

            // Clearing to null lets the next addTask start a fresh list, see size 1 and launch a
            // new drain.
            if (taskQueue.size() == 0) clearTasks();
        }
    }

    private static void clearTasks() {
        sTaskQueue = null;
    }

    /**
     * One queued upload; concurrentLimit is kept as type.
     */
    private static class UploadTask {
        public UploadTask(Context context,
                   Object file,
                   byte[] data,
                   UploadCallback callback,
                   UploadOptions options,
                   boolean waitSync,
                   int concurrentLimit) {
            // A weak reference keeps a waiting task from holding the Context alive; if it is
            // collected first, batchUpload fails the task with UploadException.
            this.contextRef = new WeakReference<Context>(context);
            this.source = file;
            this.data = data;
            this.callback = callback;
            this.options = options;
            this.waitSync = waitSync;
            this.type = concurrentLimit;
        }

        public WeakReference<Context> contextRef;
        public Object source;
        public byte[] data;
        public UploadCallback callback;
        public UploadOptions options;
        public boolean waitSync;
        public int type;

    }

    /**
     * peek rather than poll keeps the running task at the head, so the queue stays non-empty and
     * addTask won't start a second drain; beginNextTask removes it later.
     */
    private static void startWorking() {
        UploadTask task;
        synchronized (sLock) {
            task = getTaskQueue().peek();
        }

        if (task != null)
            batchUpload(task);
    }

    /**
     * 批量上传任务
     *
     * @param task 指定的任务参数
     */
    private static void batchUpload(UploadTask task) {
        // A collected context still reports a failure and advances the queue, so later tasks are
        // not stuck behind it.
        Context context = task.contextRef.get();
        if (context == null) {
            UploadResult result = new UploadResult();
            result.exception = new UploadException();
            task.callback.onUploadOneFail(result);
            beginNextTask();
            return;
        }

        // 上传结束回调
        SyncFinishListener listener = null;
        // The listener exists only with waitSync; then it alone advances the queue, fired from the
        // completion handler or an early-failure path.
        if (task.waitSync)
            listener = new SyncFinishListener() {
                @Override
                public void onUploadSyncFinished() {
                    beginNextTask();
                }
            };

        // The null argument reaches UploadManager.put as the object key and the getToken value as
        // the upload token, because originalUpload forwards them in that order.
        if (task.data != null) {
            // 如果需要上传的数据不为空，则直接传送字节流
            QiniuUploader.uploadOneSync(context,
                    task.data,
                    null, getToken(context),
                    task.options,
                    task.callback, listener);
            // put is asynchronous in the SDK, so without waitSync the next task starts while this
            // transfer may still be in progress.
            if (!task.waitSync)
                beginNextTask();
        } else if (task.source != null) {
            // 如果数据为空，则传递source，有可能是path，也有可能是uri
            QiniuUploader.uploadOneSimpleSync(context,
                    String.valueOf(task.source),
                    task.options,
                    task.callback, listener);
            if (!task.waitSync)
                beginNextTask();
        } else {
            // 如果两者均为空，则标识异常
            UploadResult result = new UploadResult();
            result.exception = new FileNotFoundException();
            task.callback.onUploadOneFail(result);
            beginNextTask();
        }
    }

    /**
     * 开始下一个任务
     */
    private static void beginNextTask() {
        UploadTask next;
        // Pop and peek share one lock hold, so the head seen is the task after the one just
        // removed.
        synchronized (sLock) {
            popTask();
            // Checks for null directly, because popTask may have cleared the queue and
            // getTaskQueue would create a new empty one.
            next = sTaskQueue == null ? null : sTaskQueue.peek();
        }
        if (next != null)
            batchUpload(next);
    }

    /**
     * 上传一个简单文件
     *
     * @param context  携带上下文对象
     * @param path     简单文件路径，可能是path，也可能是uri
     * @param callback 上传回调接口
     */
    public static void uploadOneSimple(Context context, final String path, final UploadCallback callback) {
        // Runs with no options and no sync listener.
        QiniuUploader.uploadOneSimpleSync(context, path, null, callback, null);
    }

    /**
     * 用于同步的上传一个简单文件
     */
    public static void uploadOneSimpleSync(Context context, final String path,
                                           final UploadOptions options,
                                           final UploadCallback callback,
                                           final SyncFinishListener listener) {
        // Order: token check, then network check, then path conversion. Each early failure still
        // fires the listener so a waitSync queue keeps moving.
        if (QiniuUpload.checkToken(context)) {

            if (!NetworkConfig2.getNetworkState(context)) {
                callback.onUploadOneFail(QiniuUpload.getFailResult(new Exception(), "暂无网络"));

                if (listener != null)
                    listener.onUploadSyncFinished();

                return;
            }

            // The converted path is only tested for emptiness; the bitmap is read from the
            // original string's Uri, and the bytes from bitmapToBytes are uploaded rather than the
            // raw file.
            String realPath = ImageUtils.imageUri2Path(context, Uri.parse(path));
            if (!TextUtils.isEmpty(realPath)) {
                Bitmap bitmap = ImageUtils.getCommonBitmap(context, Uri.parse(path));
                byte[] data = ImageUtils.bitmapToBytes(bitmap);
                if (data == null) {
                    callback.onUploadOneFail(QiniuUpload.getFailResult(new IOException(), "读取图片失败", path));

                    if (listener != null)
                        listener.onUploadSyncFinished();
                } else
                    QiniuUploader.uploadOneSync(context, data,
                            null,
                            getToken(context),
                            options,
                            callback, listener);
            } else {
                callback.onUploadOneFail(QiniuUpload.getFailResult(new IOException(), "读取图片失败", path));

                if (listener != null)
                    listener.onUploadSyncFinished();
            }
        } else {
            // 加载完token后回调进行一次上传
            QiniuUpload.loadTokenHandle(context, null, path, null,
                    options,
                    callback, listener);
        }
    }

    public static void uploadOne(final Context context, final byte[] data, final String token,
                                 final String key,
                                 final UploadOptions options,
                                 final UploadCallback callback) {
        QiniuUploader.uploadOneSync(context,
                data,
                token,
                key,
                options,
                callback, null);
    }

    /**
     * 上传一个数据流文件
     *
     * @param data     需要上传的字节流
     */
    public static void uploadOneSync(final Context context, final byte[] data, final String token,
                                     final String key,
                                     final UploadOptions options,
                                     final UploadCallback callback,
                                     final SyncFinishListener listener
    ) {
        // Same order as uploadOneSimpleSync: token, then network, then upload.
        if (QiniuUpload.checkToken(context)) {

            if (!NetworkConfig2.getNetworkState(context)) {
                callback.onUploadOneFail(QiniuUpload.getFailResult(new Exception(), "暂无网络"));

                if (listener != null)
                    listener.onUploadSyncFinished();

                return;
            }

            // The token parameter becomes put's object key and key becomes put's upload token, as
            // originalUpload passes them through positionally.
            originalUpload(context, data, token, key,
                    getCompletionHandler(callback, listener), options);
        } else {// 加载完token后回调进行一次上传
            QiniuUpload.loadTokenHandle(context, data, null, token,
                    options,
                    callback, listener);
        }
    }

    /**
     * 用于上传一个指定文件
     */
    public static void uploadOne(final Context context, String realPath, final String token,
                                 final String key,
                                 final UploadOptions options,
                                 final UploadCallback callback
    ) {
        // The emptiness check uses the converted path, the token-loading branch uses the original
        // string, and the direct upload receives the converted path. This variant takes no listener.
        String path = realPath;
        // 将URI转为File path
        realPath = ImageUtils.imageUri2Path(context, Uri.parse(realPath));
        if (!TextUtils.isEmpty(realPath)) {
            if (QiniuUpload.checkToken(context)) {

                if (!NetworkConfig2.getNetworkState(context)) {
                    callback.onUploadOneFail(QiniuUpload.getFailResult(new Exception(), "暂无网络"));
                    return;
                }

                // The converted path string itself goes to UploadManager.put, unlike
                // uploadOneSimpleSync which uploads bitmap bytes.
                QiniuUploader.originalUpload(context,
                        realPath,
                        token,
                        key,
                        getCompletionHandler(callback, null), options);// 上传指定文件
            } else {// 加载完token后回调进行一次上传
                QiniuUpload.loadTokenHandle(context, null, path, token,
                        options,
                        callback, null);
            }
        } else {
            // Logs both the original string and the converted result to show which input failed to
            // resolve.
            Log.e(tag, "用path上传图片失败：" + "原始path ：" + path + " , 处理后上传用的path ：" + realPath);
            callback.onUploadOneFail(QiniuUpload.getFailResult(new IOException(), "读取图片失败", path));
        }
    }

    /**
     * 用于上传一个指定文件 ，传递的path参数为绝对路径
     */
    public static void upload(final Context context, final String path,
                              final String token,
                              final String key,
                              final UploadCallback callback,
                              final UploadOptions options) {
        if (QiniuUpload.checkToken(context)) {

            if (!NetworkConfig2.getNetworkState(context)) {
                callback.onUploadOneFail(QiniuUpload.getFailResult(new Exception(), "暂无网络"));
                return;
            }

            QiniuUploader.originalUpload(context,
                    path,
                    token,
                    key,
                    getCompletionHandler(callback, null), options);// 上传指定文件
        } else {// 加载完token后回调进行一次上传
            QiniuUpload.loadTokenHandle(context, null, path, token,
                    options,
                    callback, null);
        }
    }

    public static com.qiniu.android.storage.UpCompletionHandler
    getCompletionHandler(final UploadCallback callback, final SyncFinishListener listener) {
        return new com.qiniu.android.storage.UpCompletionHandler() {
            @Override
            public void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject jsonObject) {
                // A fresh result per completion; on failure only errorMsg is set, taken from the
                // response's error text.
                UploadResult result = new UploadResult();

                // Success needs both a successful response and a non-empty img_url. jsonObject is
                // read only after isOK() passes.
                if (info.isOK() && !TextUtils.isEmpty(jsonObject.optString("img_url"))) {
                    Log.e(tag, "--------七牛上传单个文件成功：" + "responseInfo ： " + info.toString() + "  , jsonObject ： " + jsonObject.toString() + "--------");
                    // The img_url field of the response body is the value reported as the upload's
                    // result.
                    result.result = jsonObject.optString("img_url");
                    callback.onUploadOneSuccess(result);

                    if (mUploadFinishListener != null)
                        mUploadFinishListener.completeResult(true, info);
                } else {
                    Log.e(tag, "--------七牛上传单个文件失败：" + "responseInfo ： " + info.toString() + "--------");
                    result.errorMsg = info.error;
                    callback.onUploadOneFail(result);

                    if (mUploadFinishListener != null)
                        mUploadFinishListener.completeResult(false, info);
                }

                // Fired last, after the caller's callback and the global listener, so a waitSync
                // queue advances only once both have been notified.
                if (listener != null)
                    listener.onUploadSyncFinished();
            }
        };
    }

    /**
     * 通过参数上传文件路径上传文件
     */
    public static void originalUpload(final Context context, final String uploadParams,
                                      final String key1,
                                      final String key2,
                                      final com.qiniu.android.storage.UpCompletionHandler handler,
                                      final UploadOptions options) {
        // Goes through getUploadManager, so the first upload builds the manager; key1 and key2
        // fill put's key and token positions in that order.
        getUploadManager(context).put(uploadParams, key1, key2, handler, options);
    }

    /**
     * 通过参数传递字节流上传文件
     */
    public static void originalUpload(final Context context, final byte[] data,
                                      final String key1,
                                      final String key2,
                                      final com.qiniu.android.storage.UpCompletionHandler handler,
                                      final UploadOptions options) {
        // The byte-array overload of put takes the same key and token order.
        getUploadManager(context).put(data, key1, key2, handler, options);
    }

    public static String getToken(Context context) {
        // Every queued upload calls this when it runs, so the token is read at upload time, not
        // when the task was queued.
        return QiniuUpload.getToken(context);
    }

    public static void loadQiniuServerConfig(Context context) {
        // Delegates to QiniuUpload.loadServerConfigHandle with the same context.
        QiniuUpload.loadServerConfigHandle(context);
    }


    /**
     * Fired when a waitSync upload ends, in success or failure, so the queue can start its next
     * task.
     */
    public interface SyncFinishListener {
        void onUploadSyncFinished();
    }

    /**
     * The same instance serves every task created by one batch upload call, so it fires once per
     * item there.
     */
    public interface UploadCallback {
        void onUploadOneSuccess(UploadResult result);

        void onUploadOneFail(UploadResult result);
    }

    /**
     * Gets the raw SDK ResponseInfo with a success flag for each completed upload.
     */
    public interface UploadFinishListener {
        void completeResult(boolean success, com.qiniu.android.http.ResponseInfo info);
    }
}
