/*
 * Service that uploads ask images through QiniuUploader off the UI thread. uploadImage queues a
 * task on a single-thread executor, and that task decodes the image, gets a token and builds
 * upload options before calling uploadOne. Progress goes as UploadProgress messages to the Handler
 * set by setHandler. Successes fill mUrlList and the map from local path to URL, and failures are
 * reported with a QiniuFailLogRequest through a second executor and the OperationScheduler.
 * onDestroy shuts down both executors, which also makes the cancellation signal report true, and
 * then clears the Handler.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.garsavio.cyutil.garsavio.DoubleUtils;
import me.garsavio.cyutil.image.ImageUtils;
import me.garsavio.model.data.ImageObject2;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.k.upload.QiniuUploader;
import me.garsavio.k.upload.UploadResult;

/**
 * 提问后台上传service
 */
public class UploadImageForStartAskService extends Service {

    public final static String tag = "uploadImageService";
    private LocalBinder mBinder = new LocalBinder();
    /**
     * Set to the running instance in onCreate; volatile so getUploadImageService sees it from any
     * thread.
     */
    private static volatile UploadImageForStartAskService mUploadImageService;
    private UploadImageGridViewFragment uploadImageGridViewFragment;
    // 上传图片可能耗时较长，放在非UI线程
    ExecutorService mES;
    /**
     * A separate queue for failure reporting, so that work does not wait behind uploads queued on
     * mES.
     */
    ExecutorService mESForFail;
    private Handler mHandler;
    /**
     * Remote URLs in the order the uploads succeeded.
     */
    private ArrayList<String> mUrlList = new ArrayList<String>();
    /**
     * Maps each image's local path to its remote URL.
     */
    private HashMap<String, String> mUploadFinishUrlMap = new HashMap<String, String>();
    protected OperationScheduler scheduler;

    public static UploadImageForStartAskService getUploadImageService() {
        return mUploadImageService;
    }

    @Override
    public void onCreate() {
        Log.e(tag, "---onCreate---");
        super.onCreate();
        // Replaced by each new instance that gets created.
        mUploadImageService = this;
        mES = Executors.newSingleThreadExecutor();
        mESForFail = Executors.newSingleThreadExecutor();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.e(tag, "---onBind---");
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.e(tag, "---onUnbind---");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        Log.e(tag, "---onDestroy---");

        // The scheduler exists only if getScheduler was called at some point.
        if (scheduler != null)
            scheduler.destroy();
        // shutdownNow drops queued uploads and interrupts the running one. After this, uploadImage
        // ignores new requests.
        mES.shutdownNow();
        mESForFail.shutdownNow();
        removeReferences();
        super.onDestroy();
    }

    public class LocalBinder extends Binder {
        public UploadImageForStartAskService getService() {
            // Returns this service instance to in-process clients that bind to it.
            return UploadImageForStartAskService.this;
        }
    }

    /**
     * 上传图片
     */
    public void uploadImage(final ImageObject2 imageObject) {

        // Once the executor is shut down, the request is dropped without any notice.
        if (!mES.isShutdown()) {
            mES.submit(new Runnable() {
                @Override
                public void run() {
                    addUploadTask(imageObject);
                }
            });
        }
    }

    /**
     * 上传图片任务
     */
    private synchronized void addUploadTask(final ImageObject2 imageObject) {
        //监测图片是否合理
        String imagePath = ImageUtils.imageUri2Path(UploadImageForStartAskService.this.getApplicationContext(), Uri.parse(imageObject.mLocalPath));
        // An empty path means the URI could not be resolved. The image is then skipped with only a
        // log entry, and no success or failure callback fires.
        if (!TextUtils.isEmpty(imagePath)) {
            // Decoding and converting to bytes happen here on the mES thread.
            final byte[] data = ImageUtils.bitmapToBytes(getUploadBitmap(imageObject.mLocalPath));
            final String token = QiniuUploader.getToken(UploadImageForStartAskService.this.getApplicationContext());
            UploadOptions uploadOptions = getUploadOptions(imageObject);
            QiniuUploader.UploadCallback listener = getUploadFinishListener(imageObject);
            QiniuUploader.uploadOne(UploadImageForStartAskService.this.getApplicationContext(), data, null, token, uploadOptions, listener);
        } else {
            Log.e(tag, "读取图片异常");
        }
    }

    /**
     * 获取上传的图片
     * 这只是获取接口，无论多耗时，都应该放在线程中调用
     *
     * @param imagePath
     * @return 上传的图片
     */
    private Bitmap getUploadBitmap(String imagePath) {
        return ImageUtils.getCommonBitmap(UploadImageForStartAskService.this.getApplicationContext(), Uri.parse(imagePath));
    }

    /**
     * 上传结束监听器
     */
    private QiniuUploader.UploadCallback getUploadFinishListener(final ImageObject2 imageObject) {
        return new QiniuUploader.UploadCallback() {

            @Override
            public void onUploadOneSuccess(UploadResult result) {
                // result.result holds the uploaded image's URL. It is recorded in the list, in the
                // map and on the image object.
                mUrlList.add(result.result);
                mUploadFinishUrlMap.put(imageObject.mLocalPath, result.result);
                imageObject.mUrl = result.result;
            }

            @Override
            public void onUploadOneFail(UploadResult result) {
                if (!mESForFail.isShutdown()) {
                    mESForFail.submit(new Runnable() {

                        @Override
                        public void run() {
                            // The failed image is decoded again only to measure the byte count
                            // sent in the report.
                            byte[] uploadBytes = ImageUtils.bitmapToBytes(getUploadBitmap(imageObject.mLocalPath));
                            recordUploadImageFail(uploadBytes.length);
                        }
                    });
                }
            }
        };
    }

    private UploadOptions getUploadOptions(final ImageObject2 imageObject) {

        return new UploadOptions(null, null, false,
                new UpProgressHandler() {

                    // Each upload gets its own handler, so throttling is tracked separately per
                    // image.
                    double lastReportedProgress = 0.0;

                    @Override
                    public void progress(String s, double v) {
                        // 避免信息过于密集。
                        if (mHandler != null && (v - lastReportedProgress >= 0.1d || DoubleUtils.isEqual(v, 1.0d))) {
                            Message message = new Message();
                            // UploadProgress carries the local path so the receiver can match the
                            // update to its image, with progress scaled to 0–100.
                            message.what = 0;
                            message.obj = new UploadImageGridViewFragment.UploadProgress(imageObject.mLocalPath, v * 100);
                            mHandler.sendMessage(message);

                            lastReportedProgress = v;
                        }
                    }
                }, new UpCancellationSignal() {

            @Override
            public boolean isCancelled() {
                // Uploads still running are cancelled once the service is destroyed.
                return mES.isShutdown();
            }
        });
    }

    /**
     * 记录七牛上传失败
     *
     * @param bytes 上传数据的字节数
     */
    public void recordUploadImageFail(int bytes) {
        // Both results are ignored, so the report is sent without any follow-up.
        OperationCallback callback = new OperationCallback() {

            @Override
            public void operationExecutedSuccess(NetworkOperation operation,
                                                 OperationResult result) {

            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation,
                                                Exception exception) {

            }
        };
        final QiniuFailLogRequest operation = new QiniuFailLogRequest(bytes, callback);
        // This method is called from the mESForFail thread, and the send is posted to the main
        // looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                getScheduler().sendBlockOperation(new FragmentActivity(), operation, "");
            }
        });
    }

    /**
     * 获取Scheduler
     */
    public OperationScheduler getScheduler() {
        // Created once on first use, then reused until onDestroy destroys it.
        if (scheduler == null) {
            scheduler = new OperationScheduler(this);
        }
        return scheduler;
    }

    /**
     * 获取Url列表
     */
    public ArrayList<String> getUrlList() {
        // Returns the live list itself, so callers see uploads that finish later.
        return mUrlList;
    }

    /**
     * 给上传图片操作设置Handler
     */
    public void setHandler(Handler handler) {
        // Passing null stops progress messages, because progress checks for a null handler.
        mHandler = handler;
    }

    /**
     * 清空引用
     */
    public void removeReferences() {
        // Called from onDestroy. Only the progress handler is cleared here.
        mHandler = null;
    }
}
