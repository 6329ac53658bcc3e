/*
 * Uploads a batch of images and audio one item at a time and stores each returned URL on its
 * MediaItem2. Each operation's callback marks its item and then re-enters uploadMedia, which picks
 * the next item whose uploadedUrl is empty. A failed item is marked with a sentinel so it is not
 * picked again. Sentinels are cleared back to null before the single final callback, which then
 * carries an UploadException.
 */
package me.garsavio.model.network;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.garsavio.cyutil.image.ImageUtils;
import me.garsavio.model.network.weboperations.MediaUploaderOperation;

public class MediaUploader {

	public static class MediaItem2 {
		public String uploadedUrl;
		public String contentType;
		public String path;
		public int width;
		public int height;
		
		public MediaItem2(String path, String contentType) {
			if(path.startsWith("file://")){
				this.path = path.substring(7);
			} else {
				this.path = path;
			}
			this.contentType = contentType;
			uploadedUrl = null;
		}		
	}
	
	public static class UploadException extends Exception {
		private static final long serialVersionUID = 1543572223936819649L;
	}
	
	public static interface UploadCallback {
		void onUploadReturn(Collection<MediaItem2> items, Exception ex);
	}
	
	/**
	 * Marks an item whose upload failed, so the item is not chosen again; it is reset to null
	 * before the final callback.
	 */
	protected static final String sFailedURL = "failed_url";
	
	protected static MediaUploader sInstance;
	protected OperationScheduler mScheduler = null;
	
	protected static MediaUploader sharedInstance() {
		if(sInstance == null) {
			sInstance = new MediaUploader();
		}
		return sInstance;
	}
	
	/**
	 * The scheduler is created on first use from the application context and then reused for every
	 * later upload.
	 */
	protected OperationScheduler getScheduler(Context context) {
		if (mScheduler == null) {
			mScheduler = new OperationScheduler(context.getApplicationContext());
		}
		return mScheduler;
	}
	
	public static void uploadOneMedia(Context context, final MediaItem2 item, final UploadCallback callback) {
		List<MediaItem2> items = new ArrayList<MediaItem2>();
		items.add(item);
		uploadMedia(items, callback, context);
	}
	
	// Uploads the items one by one, recursing until none is left without an uploaded URL
	public static void uploadMedia(final Collection<MediaItem2> items, final UploadCallback callback, final Context context) {
		MediaItem2 item = null;
		for(MediaItem2 it : items) {
			if(TextUtils.isEmpty(it.uploadedUrl)) {
				item = it;
				break;
			}
		}
		// No item is pending, so the callback is made once, with an exception only if at least one
		// item failed. An empty collection arrives here at once, with a null exception.
		if(item == null) {
			Exception ex = null;
			for(MediaItem2 it : items) {
				if(it.uploadedUrl.equals(sFailedURL)) {
					it.uploadedUrl = null;
					if(ex == null) {
						ex = new UploadException();
					}
				}
			}
			callback.onUploadReturn(items, ex);
			return;
		}
		// Content types other than audio and image are sent with an empty type.
		String type="";
		String path = item.path;
		
		if("audio".equals(item.contentType)){
			type = "audio";
		} else if("image".equals(item.contentType)){
			type = "image";
			// Images are scaled toward 768 by 1024 first; if scaling returns null, the original
			// path is uploaded.
			ImageUtils.ScaledImage s = ImageUtils.scaleImageToWithSize(context, item.path, ImageUtils.getImageScale(context, Uri.parse(item.path), 768, 1024, false), false);
			if(null!=s){
				path =  s.imageUri;
			}
		}
		final MediaItem2 currentItem = item;
		new MediaUploaderOperation(type, path,
				new NetworkOperation.OperationCallback() {

					@Override
					public void operationExecutedSuccess(
							NetworkOperation operation,
							NetworkOperation.OperationResult result) {
						
						// A success without a MediaUploadResult payload counts as a failure for
						// this item.
						if (result != null && result.getData() != null 
								&& result.getData() instanceof MediaUploaderOperation.MediaUploadResult) {
							MediaUploaderOperation.MediaUploadResult rst = (MediaUploaderOperation.MediaUploadResult)result.getData();
							currentItem.uploadedUrl = rst.mFilePath;
						} else {
							currentItem.uploadedUrl = sFailedURL;
						}

						uploadMedia(items, callback, context);
					}

					@Override
					public void operationExecutedFailed(
							NetworkOperation operation, Exception exception) {
						currentItem.uploadedUrl = sFailedURL;
						uploadMedia(items, callback, context);
					}
				}).sendOperation(sharedInstance().getScheduler(context));
	}
}
