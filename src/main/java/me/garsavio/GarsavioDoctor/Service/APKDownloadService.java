/*
 * Downloads an update APK in the background and reports progress and completion through a
 * status-bar notification. onStartCommand hands the "ver" extra to checkAndDownload. That method
 * compares it with the version stored in the "apk_download_pref" preferences, and then either
 * reuses a file already downloaded or deletes old files and cache validators before starting a
 * DownloadTask thread. The static helpers take the service instance as a parameter and act on its
 * fields. Per-URL ETag and Last-Modified values live in the validators map, are loaded in
 * onCreate, and are written back to the "json" preference by saveValidators.
 */
package me.garsavio.GarsavioDoctor.Service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import me.garsavio.GarsavioDoctor.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APKDownloadService extends Service {

	/**
	 * Holds the keys version, file, fileUrl and json. It is assigned in onCreate, so every helper
	 * that reads it depends on onCreate having run.
	 */
	SharedPreferences prefs;
	
	/**
	 * Starts at -1. updateProgressNotification divides by it, so it must hold the real byte count
	 * before progress is shown.
	 */
	int totalSize = -1;
	int downloadState = 0;
	int attempts = 0;
	Handler handler = new DownloadHandler(this);
	/**
	 * Maps a download URL to its stored ETag and Last-Modified. It is loaded in onCreate and
	 * rewritten in full by saveValidators after each change.
	 */
	HashMap<String, CacheEntry> validators = new HashMap<String, CacheEntry>();
	/**
	 * Static, so it is shared across service instances. checkAndDownload reads it, while onDestroy
	 * and clearDownloading reset it to false.
	 */
	static boolean downloading = false;
	
	Notification notification = null;
	RemoteViews notificationView = null;
	int progress = 0;
	/**
	 * Wall-clock milliseconds of the last progress post, used for the one-second throttle.
	 */
	long lastNotifyTime;		
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		prefs =getSharedPreferences("apk_download_pref", MODE_PRIVATE);
		
		// A missing key defaults to an empty array, so a first run loads no validators. On
		// malformed JSON the error is logged, and any entries read before it stay in the map.
		String json = prefs.getString("json", "[]");
		
		try {
			JSONArray item_json_array = new JSONArray(json);
			for (int i=0; i<item_json_array.length(); i++) {
				JSONObject item_json = item_json_array.getJSONObject(i);
				CacheEntry e = new CacheEntry();
				String url = item_json.getString("url");
				// saveValidators drops null fields because JSONObject.put with null removes the
				// key, so an absent key comes back here as null rather than as an empty string.
				e.etag = item_json.optString("etag", null);
				e.lastModified= item_json.optString("last_modified", null);
				validators.put(url, e);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}	
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A sticky restart with a null intent, or an intent without extras, does nothing and keeps
		// the service sticky.
		if (intent == null || intent.getExtras() == null) {
			return START_STICKY;
		}
		String ver = (String)intent.getExtras().getString("ver");
		
		checkAndDownload(ver);
		
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		downloading = false;
		
	}

	/**
	 * The temp file sits beside the final file. For example, a URL ending in /app gives
	 * .../HealthAssistant/download/app.apk.tmp.
	 */
	static String getTempPathForUrl(String url) {
		return buildLocalPath(url) + ".tmp";
	}

	static void clearDownloading() {
		downloading = false;
	}

	/**
	 * The first call builds an ongoing, non-clearable notification and posts it. Later calls reuse
	 * the same RemoteViews. The percentage is computed in float, so 350000 of 1400000 bytes gives
	 * 25.
	 */
	static void updateProgressNotification(APKDownloadService service, int downloaded) {
		if (service.notificationView == null) {
			service.notification = new Notification();
			service.notification.icon = R.drawable.notification;
			service.notification.flags |= Notification.FLAG_NO_CLEAR;
			service.notification.flags |= Notification.FLAG_ONGOING_EVENT;
			service.notification.when = System.currentTimeMillis();
			service.notification.tickerText = "健康助手正在下载更新";
			service.notificationView = new RemoteViews(service.getPackageName(), R.layout.downloading_notification_view);
			service.notificationView.setImageViewResource(R.id.image, R.drawable.icon);
			service.progress = (int) (downloaded * 100.0F / service.totalSize);
			service.notificationView.setTextViewText(R.id.title, "健康助手正在下载更新(" + service.progress + "%)");
			service.notificationView.setProgressBar(R.id.progress_bar, 100, service.progress, false);
			service.notification.contentView = service.notificationView;
			Intent intent = new Intent();
			intent.setAction("me.garsavio.GarsavioDoctor.Activities.HealthAlert.HealthAlertActivity.FROMALERT");
			// Tapping the progress notice sends the FROMALERT action. FLAG_UPDATE_CURRENT replaces
			// the extras of a matching existing PendingIntent.
			PendingIntent pIntent = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			service.notification.contentIntent = pIntent;
			((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).notify(561986, service.notification);
			// Starting the throttle clock here means the first update can come only after another
			// full second.
			service.lastNotifyTime = System.currentTimeMillis();
		} else {
			long now = System.currentTimeMillis();
			// throttle updates to at most once per second
			if (now - service.lastNotifyTime > 1000L) {
				int newProgress = (int) (downloaded * 100.0F / service.totalSize);
				// Only a rising percentage triggers a re-post, and the throttle clock resets only
				// when a post actually happens.
				if (newProgress > service.progress) {
					service.progress = newProgress;
					service.lastNotifyTime = now;
					service.notificationView.setProgressBar(R.id.progress_bar, 100, service.progress, false);
					service.notificationView.setTextViewText(R.id.title, "健康助手正在下载更新(" + service.progress + "%)");
					((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).notify(561986, service.notification);
				}
			}
		}
	}

	static void showDownloadedNotification(APKDownloadService service, String filePath) {
		service.notification = new Notification();
		service.notification.icon = R.drawable.notification;
		// AUTO_CANCEL removes the notice when it is tapped, while NO_CLEAR keeps clear-all from
		// dismissing it.
		service.notification.flags |= Notification.FLAG_AUTO_CANCEL;
		service.notification.flags |= Notification.FLAG_NO_CLEAR;
		service.notification.when = System.currentTimeMillis();
		service.notification.tickerText = "健康助手更新下载完成";
		service.notificationView = new RemoteViews(service.getPackageName(), R.layout.downloaded_notification_view);
		service.notification.contentView = service.notificationView;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
		PendingIntent pIntent = PendingIntent.getActivity(service, 0, intent, 0);
		service.notification.contentIntent = pIntent;
		((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).notify(561986, service.notification);
	}

	/**
	 * Creates an entry for a URL not seen before and sets only its ETag, so any stored
	 * Last-Modified is kept. It then rewrites the whole preference.
	 */
	static void saveEtag(APKDownloadService service, String etag, String url) {
		CacheEntry e = service.validators.get(url);
		if (e == null) {
			e = new CacheEntry();
			service.validators.put(url, e);
		}
		e.etag = etag;
		service.saveValidators();
	}

	/**
	 * Same as saveEtag but for Last-Modified; the ETag is left untouched.
	 */
	static void saveLastModified(APKDownloadService service, String lastModified, String url) {
		CacheEntry e = service.validators.get(url);
		if (e == null) {
			e = new CacheEntry();
			service.validators.put(url, e);
		}
		e.lastModified = lastModified;
		service.saveValidators();
	}

	/**
	 * Returns an empty string when no URL is saved, including right after checkAndDownload resets
	 * it for a newer version.
	 */
	static String getFileUrl(APKDownloadService service) {
		return service.prefs.getString("fileUrl", "");
	}

	/**
	 * commit writes synchronously, so the value is persisted before the method returns.
	 */
	final void saveFilePath(String filePath) {
		prefs.edit().putString("file", filePath).commit();
	}
	
	final void saveFileUrl(String url) {
		prefs.edit().putString("fileUrl", url).commit();
	}
	
	final String getFilePath() {
		return prefs.getString("file","");
	}
	
	final String getTempFilePath() {
		return  getFilePath() + ".tmp";
	}
	
	/**
	 * Serializes every map entry as an object with url, etag and last_modified, then replaces the
	 * json preference in one commit.
	 */
	final void saveValidators() {
		JSONArray json_array = new JSONArray();
		
		Set<Map.Entry<String, CacheEntry>> entries = validators.entrySet();
		for(Iterator<Map.Entry<String, CacheEntry>> it = entries.iterator(); it.hasNext();) {
			Map.Entry<String, CacheEntry> entry = it.next();
			String key = entry.getKey();
			CacheEntry e = entry.getValue();
			JSONObject item_json = new JSONObject();
			try {
				item_json.put("url",key);
				item_json.put("etag",e.etag);
				item_json.put("last_modified",e.lastModified);
			} catch (JSONException e2) {
				e2.printStackTrace();
			}		
			
			json_array.put(item_json);		
		}
		
		String json = json_array.toString();	
		
		prefs.edit().putString("json", json).commit();
	}
	
	/**
	 * Compares the dot-separated parts from left to right and returns the first non-zero
	 * difference, which is positive when a is newer.
	 */
	private static int compareVersions(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			// A missing part compares as "". For example, "1.2" against "1.2.0" compares "" with
			// "0" as strings, giving -1, so "1.2" counts as older.
			String x = i < pa.length ? pa[i] : "";
			String y = i < pb.length ? pb[i] : "";
			int c;
			if (x.matches("\\d+") && y.matches("\\d+")) {
				x = x.replaceFirst("^0+", "");
				y = y.replaceFirst("^0+", "");
				// Two all-digit parts are compared by length after stripping leading zeros, then
				// lexically. So "10" against "9" gives 1, and "007" against "7" gives 0.
				c = x.length() != y.length() ? x.length() - y.length() : x.compareTo(y);
			} else {
				c = x.compareTo(y);
			}
			if (c != 0) return c;
		}
		return 0;
	}

	/**
	 * With an equal or older version and the stored file present, it posts message 1074 with the
	 * path and returns. With a newer version it deletes the old files and state. Every path that
	 * does not return early, including the one where the static flag is already set, ends by
	 * starting a DownloadTask thread.
	 */
	final void checkAndDownload(String ver) {
		if (APKDownloadService.downloading) {
			handler.sendMessage(handler.obtainMessage(42802));
		} else {
			// On a first run "" splits into one empty part, and any non-empty first part compares
			// greater than it. So the first request takes the newer-version branch.
			String preVer = prefs.getString("version",""); // if not set
			int v = compareVersions(ver, preVer);
			if (v == 0) {
				String filePath = getFilePath();
				File f = new File(filePath);
				if(f.exists()) {
					handler.sendMessage(handler.obtainMessage(1074, filePath));
					return;
				}
			} 
			else if (v>0){ // newer version
				
				// Deletes the previous version's temp and final files so neither is left on
				// storage.
				String tempFilePath = getTempFilePath();
				if (!TextUtils.isEmpty(tempFilePath)) {
					File tempFile = new File(tempFilePath);
					if(tempFile.exists()) {
						tempFile.delete();
					}
				}
				
				String retFilePath = getFilePath();
				if (!TextUtils.isEmpty(retFilePath)) {
					File retFile = new File(retFilePath);
					if(retFile.exists()) {
						retFile.delete();
					}
				}
				
				// After this reset a later call with the same version finds an empty file path,
				// new File("") does not exist, and a fresh download starts.
				saveFilePath("");
				saveFileUrl("");
				validators.clear();
				saveValidators();
				prefs.edit().putString("version", ver).commit();
			} else {
				// A version older than the stored one behaves like an equal one: it reuses the
				// stored file if present and leaves the stored version unchanged.
				String filePath = getFilePath();
				File f = new File(filePath);
				if(f.exists()) {
					handler.sendMessage(handler.obtainMessage(1074, filePath));
					return;
				}				
			}
		}
		
		new Thread(new DownloadTask(this)).start();
	}
	
	/**
	 * Takes the name from the URL's last path segment and adds .apk unless it is already there.
	 * For example, a URL ending in /dl/doctor gives <external
	 * storage>/HealthAssistant/download/doctor.apk. The directory is created as a side effect.
	 */
	static String buildLocalPath(String url) {
		Uri uri = Uri.parse(url);
		String name = new File(uri.getLastPathSegment()).getName();
		if (!name.endsWith(".apk"))	name += ".apk";
		
		String dir = Environment.getExternalStorageDirectory().getAbsolutePath();
		dir +="/HealthAssistant/download/";
		File dirFile = new File(dir);
		dirFile.mkdirs();
		return dir +name;
	}	
}
