/*
 * Downloads one image per task in the background, keeps it as a file under a hidden
 * external-storage directory, and hands the decoded bitmap and its path to a callback. A relative
 * path becomes a full URL on the test or online host, chosen by a boolean resource. A static set
 * of in-progress URLs, guarded by the class lock, makes a second task for a URL already
 * downloading return null at once, and onPostExecute removes the URL again.
 */
package me.garsavio.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.sina.weibo.sdk.c.e;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Locale;

import me.garsavio.imageloader.callback.BitmapDownloadCallback;
import me.garsavio.share.ResourceIds;

public class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {

	private String mTempImageDir;
	private Context mContext;
	private BitmapDownloadCallback mCallback;
	/**
	 * Shared by all tasks and created lazily; it is read and changed only under the
	 * ImageDownloadTask.class lock, the same lock the static synchronized getter uses.
	 */
	private static HashSet<String> sDownloading;

	private String mCurrentImgUrl = null;
	private String mCurrentImgPath = null;

	/**
	 * 正在下载的图片列表
	 */
	public static synchronized HashSet<String> getDownloading() {
		if (sDownloading == null) {
			sDownloading = new HashSet<String>();
		}
		return sDownloading;
	}

	protected static int BUFFER_SIZE = 4096;

	protected static final String MEDIA_PREFIX = "/media/";

	/**
	 * @param context
	 *            used for resources and to build the temporary image
	 *            directory under external storage.
	 */
	public ImageDownloadTask(Context context, final BitmapDownloadCallback callback) {
		mContext = context.getApplicationContext();
		mCallback = callback;

		String packageName = context.getPackageName();
		int dotLocation = packageName.lastIndexOf('.');
		String packageTail = (dotLocation >= 0) ? packageName
				.substring(dotLocation + 1) : packageName;

		// Package "a.b.demo" gives tail "demo", so images go to "<external
		// storage>/.demo/.image/".
		mTempImageDir = String.format(Locale.getDefault(), "%s/.%s/%s/",
				Environment.getExternalStorageDirectory().getAbsolutePath(),
				packageTail, ".image");

	}

	@Nullable
	protected String getHost() {
		String host = mContext.getResources().getBoolean(ResourceIds.BoolIds.on_test) ?
				mContext.getString(ResourceIds.StringIds.test_auth_host) :
				mContext.getString(ResourceIds.StringIds.online_auth_host);
		return host;
	}

	/**
	 * "http..." strings pass through unchanged; "/media/a.jpg" becomes the host plus
	 * "/media/a.jpg", and "a.jpg" also becomes the host plus "/media/a.jpg".
	 */
	protected String getUrl(String uriString) {
		StringBuilder urlString = new StringBuilder();

		if ( !uriString.startsWith("http") ) {
			urlString.append(getHost());

			if ( !uriString.startsWith(MEDIA_PREFIX) ) {
				urlString.append(MEDIA_PREFIX);
			}
		}
		urlString.append(uriString);
		return urlString.toString();
	}

	@Override
	protected Bitmap doInBackground(String... pUrl) {
		String uriString = pUrl[0];
		if (TextUtils.isEmpty(uriString))
			return null;

		mCurrentImgUrl = getUrl(uriString);

		// The check and the add happen under one lock, so only one task at a time downloads a
		// given URL; the losing task clears its URL so onPostExecute removes nothing that another
		// task owns.
		synchronized (ImageDownloadTask.class) {
			if (getDownloading().contains(mCurrentImgUrl)) {
				mCurrentImgUrl = null;
				return null;
			} else {
				getDownloading().add(mCurrentImgUrl);
			}
		}

		new File(mTempImageDir).mkdirs(); // 创建目录

		Bitmap bmp = null;
		mCurrentImgPath = mTempImageDir + "." + e.bC(mCurrentImgUrl);
		File f = new File(mCurrentImgPath);
		// A file already on disk is reused, and one that fails to decode is downloaded again into
		// the same file.
		if (f.exists()) {
			bmp = decodeFile(mCurrentImgPath);
		}

		if (bmp == null) {
			try {
				f.createNewFile(); // 创建文件
				if (downloadUrlToFile(mCurrentImgUrl, f)) {
					bmp = decodeFile(mCurrentImgPath);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// A failed download or decode deletes the file so a broken file is not reused, and the
		// callback receives an empty path.
		if (bmp == null) {
			// 下载失败，删除文件
			f.delete();
			mCurrentImgPath = "";
		}

		return bmp;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		synchronized (ImageDownloadTask.class) {
			getDownloading().remove(mCurrentImgUrl);
		}

		if (mCallback != null) {
			mCallback.onBitmapDownloadComplete(result, mCurrentImgPath);
		}
	}

	protected Bitmap decodeFile(String fileName) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true; // 获取图片的大小
		BitmapFactory.decodeFile(fileName, opt);

		// RGB_565 takes two bytes per pixel and no alpha; running out of memory is caught and
		// returns null, which the caller treats like a failed download.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		opt.inJustDecodeBounds = false;
		opt.inSampleSize = 1;
		try {
			Bitmap b = BitmapFactory.decodeFile(fileName, opt);
			return b;
		} catch (OutOfMemoryError ex) {
			ex.printStackTrace();
		}

		return null;
	}

	/**
	 * Copies the response in BUFFER_SIZE chunks until read returns -1 and returns true only if the
	 * whole stream was copied; the finally block disconnects, then flushes and closes both streams
	 * whatever the outcome.
	 */
	private boolean downloadUrlToFile(String url, File outputFile) {
		HttpURLConnection con = null;
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		try {
			con = (HttpURLConnection) new URL(url).openConnection();
			con.setInstanceFollowRedirects(true);
			in = new BufferedInputStream(con.getInputStream());
			out = new BufferedOutputStream(new FileOutputStream(outputFile));
			byte[] buffer = new byte[BUFFER_SIZE];
			int len = in.read(buffer);
			while (len != -1) {
				out.write(buffer, 0, len);
				len = in.read(buffer);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (con != null) {
				con.disconnect();
			}
			try {
				if (out != null) {
					out.flush();
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
