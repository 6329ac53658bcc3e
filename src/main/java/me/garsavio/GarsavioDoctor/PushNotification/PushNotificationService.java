/*
 * Runs a long-poll push loop for the user stored as "name" in the "autologin" preferences. When a
 * username exists, a watchdog runnable fires after 5 seconds and then every 5 minutes, starting a
 * new PushTask if the last poll thread is missing or dead. Each finished poll calls back on the
 * main thread, which handles the decrypted payload and chains the next poll. The started flag
 * keeps onCreate and onStartCommand from scheduling the watchdog twice.
 */
package me.garsavio.GarsavioDoctor.PushNotification;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.List;

import me.garsavio.common.SimpleRsaCodec;
import me.garsavio.cyutil.os.LogUtils2;
import me.garsavio.model.datamanager.NewReplyManager;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class PushNotificationService extends Service {

	/**
	 * Static lock that serializes concurrent running-service queries.
	 */
	private static Object obj = new Object();
	
	private SharedPreferences pref;
	
	private String username;

	public static void startServiceInstance(Context context) {
		
		// Check if service is running
		if (isServiceRunning(context))
            return;
		
		// Start if not
		context.startService(new Intent(context, PushNotificationService.class));
	}
	
	public static boolean isServiceRunning(Context context) {
		
		boolean isRunning = false;
		
		synchronized (obj) {
	        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	        
	        List<RunningServiceInfo> services = am.getRunningServices(100);
	        if (services.size() <= 0)
	            return false;
	        
			for (int i = 0; i < services.size(); i++) {
				String className = services.get(i).service.getClassName();
				if (className.equals(PushNotificationService.class.getName())) {
					isRunning = true;
					break;
				}
			}
		}
		
		return isRunning;
	}
	
	private boolean started = false;
	private Thread thread = null;
	
	/**
	 * Runs on the main thread, because each PushTask builds its Handler on the thread that creates
	 * it. Every outcome ends by queueing the next poll.
	 */
	private PushTask.PushCallback callback = new PushTask.PushCallback() {
		@Override
		public void onPushReturn(int ret, String result) {
			
			LogUtils2.debug("push return");
			
			// Delay before the next request is 5000 ms after success or PUSH_TIMEOUT, and 300000
			// ms (5 minutes) after PUSH_NETFAIL.
			int sleep = 5000;
			
			if (ret == PushTask.PUSH_OK) {
				
				try {
					
					// The body goes through SimpleRsaCodec.decrypt before parsing. Malformed JSON
					// is only logged, and the next poll still starts.
					result = SimpleRsaCodec.decrypt(result);
					
					JSONObject obj = new JSONObject(result);
					
					int pushType = obj.getInt("push_type");
					// Only push_type 1 is handled: its problem_id is passed to
					// NewReplyManager.shouldNotify, and any other type is dropped.
					if (pushType == 1) {
						int qid = obj.getInt("problem_id");
						String question = obj.getString("push_msg");
						NewReplyManager.getInstance(PushNotificationService.this).shouldNotify(qid);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}				
			}
			
			if (ret == PushTask.PUSH_NETFAIL) {
				sleep = 300000;
			}
			
			LogUtils2.debug("will sleep " + sleep / 1000 + " seconds");
			startNewPush(sleep);
		}
	};
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Wraps the existing default handler, so uncaught exceptions on any thread are logged and
		// then still passed on to it.
		final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				LogUtils2.debug("uncaught exception");
				if (previousHandler != null) {
					previousHandler.uncaughtException(thread, ex);
				}
			}
		});
		
		LogUtils2.debug("on create");
		
		username = getPreference().getString("name", "");
		if (!TextUtils.isEmpty(username)) {
			handler.postDelayed(runnable, 5000);
			LogUtils2.debug("start push in onCreate");
			started = true;
		} else {
			started = false;
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		LogUtils2.debug("on start command");
		
		username = getPreference().getString("name", "");
		
		// Skipped when onCreate already scheduled the watchdog. Otherwise, with no stored
		// username, the service stops itself.
		if (!started) {
			if (!TextUtils.isEmpty(username)) {
				started = true;
				LogUtils2.debug("start push in onStartCommand");
				handler.postDelayed(runnable, 5000);
			} else {
				LogUtils2.debug("stop self");
				started = false;
				this.stopSelf();
			}
		}
		
		return START_STICKY;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	private Handler handler = new Handler();
	private Runnable runnable = new Runnable() {
		
		public void run() {
			// A missing or finished thread means no poll is pending, so one starts after the
			// default 5000 ms wait. Either way, the check repeats in 5 minutes.
			if (thread == null || !thread.isAlive()) {
				LogUtils2.debug("found thread get killed");
				startNewPush();
				handler.postDelayed(runnable, 300000);
				return;
			}
			
			LogUtils2.debug("thread is still alive");
			handler.postDelayed(runnable, 300000);
		}
	};
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Only the watchdog is cancelled here. The flag is reset so that a new instance schedules
		// again.
		if (started) {
			LogUtils2.debug("destroy and restart me.garsavio.me.garsavio.search.model.service");
			handler.removeCallbacks(runnable);
			started = false;
			username = null;
		} else {
			LogUtils2.debug("destroy and don't restart me.garsavio.me.garsavio.search.model.service");
		}
	}
	
	private SharedPreferences getPreference() {
		if (pref == null) {
			pref = getSharedPreferences("autologin", MODE_PRIVATE);
		}		
		return pref;
	}
	
	private void startNewPush() {
		startNewPush(5000);
	}
	
	/**
	 * With no username, no task is started. The returned thread is kept so the watchdog can test
	 * whether it is alive.
	 */
	private void startNewPush(int wait) {
		
		if (TextUtils.isEmpty(username)) {
			return ;
		}
		LogUtils2.debug("push start for " + username);
		thread = new PushTask(username, callback).start(wait);
	}
	
}
