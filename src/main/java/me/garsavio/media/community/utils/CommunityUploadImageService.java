/*
 * Scales local images and uploads them one at a time through QiniuUploader, reports progress and
 * failures to a Handler, and keeps the resulting URLs. uploadImage queues work on mES.
 * addUploadTask then resolves the file path, scales the image and starts the upload with the
 * options and callback built below. A successful upload records the path and URL in
 * mUploadFinishUrlMap and adds the URL to mUrlList, and removeUploaderUrl later trims that list by
 * path. onCreate must run before uploadImage, because it creates the executors. onDestroy shuts
 * the executors down, which also cancels uploads, and drops the handler.
 */
package me.garsavio.media.community.utils;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.garsavio.cyutil.image.ImageUtils;
import me.garsavio.k.upload.QiniuUploader;
import me.garsavio.k.upload.UploadResult;
import me.garsavio.media.community.fragment.CommunityImageUploadFragment;
import me.garsavio.model.data.ImageObject2;
import me.garsavio.model.network.OperationScheduler;

public class CommunityUploadImageService extends Service {
	
	public static final String tag = "uploadImageService";
	
	private static CommunityUploadImageService mUploadImageService;
	/**
	 * Runs upload tasks one at a time. Its shutdown state is also the cancellation signal that
	 * getUploadOptions reads.
	 */
	ExecutorService mES;
	/**
	 * No tasks are ever submitted to this executor. Only its shutdown state is read, so failure
	 * messages stop after onDestroy.
	 */
	ExecutorService mESForFail;
	protected OperationScheduler scheduler;
	private LocalBinder mBinder = new LocalBinder();
	private CommunityImageUploadFragment uploadImageGridViewFragment;
	private Handler mHandler;
	/**
	 * URLs of successful uploads in the order they finish. getUrlList hands out this same list.
	 */
	private ArrayList<String> mUrlList = new ArrayList<String>();
	// 用于存放上传成功的文件路径和URL之间的对应关系
	private HashMap<String, String> mUploadFinishUrlMap = new HashMap<String, String>();
	
	public static CommunityUploadImageService getUploadImageService(){
		return mUploadImageService;
	}
	
	public class LocalBinder extends Binder {
		public CommunityUploadImageService getService() {
			return CommunityUploadImageService.this;
		}
	}
	
	@Override
	public void onCreate() {
		Log.e(tag, "---onCreate---");
		super.onCreate();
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
		if (scheduler != null) {
			scheduler.destroy();
		}
		mES.shutdownNow();
		mESForFail.shutdownNow();
		removeReferences();
		super.onDestroy();
	}
	
	public void uploadImage(final ImageObject2 imageObject) {
		// After onDestroy the executor is shut down, so a new request is dropped here and submit
		// never throws RejectedExecutionException.
		if (!mES.isShutdown()) {
			mES.submit(new Runnable() {
				
				@Override
				public void run() {
					addUploadTask(imageObject);
				}
			});
		}
	}
	
	private synchronized void addUploadTask(final ImageObject2 imageObject) {
		if (null != imageObject) {
			// If the URI resolves to no path, only a log line is written. No callback runs, so the
			// handler gets neither progress nor a failure for this image.
			String imageFilePath = ImageUtils.imageUri2Path(getApplicationContext(), Uri.parse(imageObject.mLocalPath));
			if (!TextUtils.isEmpty(imageFilePath)) {
				// getUploadBitmap runs first and points mUrl at the scaled image. If scaling
				// returns null, the object's earlier mUrl is passed instead.
				QiniuUploader.uploadOne(getApplicationContext(), getUploadBitmap(imageObject).mUrl, null, QiniuUploader
						.getToken(getApplicationContext()), getUploadOptions(imageObject), getUploadFinishListener(imageObject));
			} else {
				Log.e(tag, "读取图片异常");
			}
		}
	}
	
	private ImageObject2 getUploadBitmap(ImageObject2 imageObject) {
		
		if (imageObject != null) {
			// 默认压缩的
			
			ImageUtils.ScaledImage uploadImage = ImageUtils.scaleImageToWithSize(getApplicationContext(), Uri
					.parse(imageObject.mLocalPath), ImageUtils.getImageScale(getApplicationContext(), Uri
					.parse(imageObject.mLocalPath), 2048, 2048, true), true);
			
			if (uploadImage != null) {
				imageObject.mUrl = uploadImage.imageUri;
				// 保存上传图片的高度 宽度
				imageObject.mHeight = uploadImage.height;
				imageObject.mWidth = uploadImage.width;
			}
			return imageObject;
		}
		return null;
	}
	
	private QiniuUploader.UploadCallback getUploadFinishListener(final ImageObject2 imageObject) {
		
		return new QiniuUploader.UploadCallback() {
			@Override
			public void onUploadOneSuccess(UploadResult result) {
				if (imageObject != null) {
					// For a scaled image 1536 wide and 2048 high, a result U becomes
					// U?imageView2/2/w/1536/h/2048.
					result.result = result.result + "?imageView2/2/w/" + imageObject.mWidth + "/h/" + imageObject.mHeight;
					// The map is keyed by the original local path, which is what removeUploaderUrl
					// receives. A repeat upload of the same path overwrites the entry.
					mUploadFinishUrlMap.put(imageObject.mLocalPath, result.result);
					imageObject.mUrl = result.result;
					
				}
				mUrlList.add(result.result);
			}
			
			@Override
			public void onUploadOneFail(UploadResult result) {
				if (mESForFail.isShutdown()) {
					return;
				}
				// The picture area marks the image failed and tells the user (what 1, the image
				// as obj).
				Handler handler = mHandler;
				if (handler != null) {
					handler.sendMessage(handler.obtainMessage(1, imageObject));
				}
			}
		};
	}
	
	private UploadOptions getUploadOptions(final ImageObject2 imageObject) {
		return new UploadOptions(null, null, false, new UpProgressHandler() {
			
			double lastProgress = 0;
			
			@Override
			public void progress(String key, double percent) {
				// Progress is sent in steps of at least 0.1. From a baseline of 0, a percent of
				// 0.05 is skipped, 0.12 is sent as 12.0 and becomes the new baseline, and 1.0 is
				// always sent.
				if (percent - lastProgress >= 0.1 || percent == 1.0) {
					Message msg = new Message();
					msg.what = 0;
					msg.obj = new CommunityImageUploadFragment.UploadProgress(imageObject.mLocalPath, (percent * 100));
					// mHandler is set through setHandler while uploads run. Progress is not sent
					// while no handler is set.
					Handler handler = mHandler;
					if (handler != null) {
						handler.sendMessage(msg);
					}
					lastProgress = percent;
				}
			}
		}, new UpCancellationSignal() {
			
			@Override
			public boolean isCancelled() {
				return mES.isShutdown();
			}
			
		});
	}
	
	public OperationScheduler getScheduler() {
		if (scheduler == null) {
			scheduler = new OperationScheduler(this);
		}
		return scheduler;
	}
	
	public ArrayList<String> getUrlList() {
		return mUrlList;
	}
	
	public void removeUploaderUrl(String path) {
		if (TextUtils.isEmpty(path)) {
			return;
		}
		String url = mUploadFinishUrlMap.get(path);
		// Only paths whose upload succeeded have an entry, so any other path stops here.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		if (mUrlList != null && mUrlList.size() > 0) {
			Iterator<String> iterator = mUrlList.iterator();
			while (iterator.hasNext()) {
				String uploadUrl = iterator.next();
				if (uploadUrl.equals(url)) {
					iterator.remove();
					// Only the first equal URL is removed, so when two uploads returned the same
					// URL, one copy stays in the list.
					break;
				}
			}
		}
	}
	
	/**
	 * This handler receives what 0 messages carrying an UploadProgress and what 1 messages
	 * carrying the ImageObject2. It must be set before uploading for those messages to arrive.
	 */
	public void setHandler(Handler handler) {
		this.mHandler = handler;
	}
	
	public void removeReferences() {
		mHandler = null;
	}
}
