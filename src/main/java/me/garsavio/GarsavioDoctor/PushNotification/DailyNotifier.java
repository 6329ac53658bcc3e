/*
 * Keeps a process-wide set of daily notification managers. Callers register or deprecate managers,
 * then runTask hands each registered one to DailyNotificationHelper.startTask and tears the
 * singleton down.
 */
package me.garsavio.GarsavioDoctor.PushNotification;

import android.content.Context;

import java.util.HashSet;

import me.garsavio.push.dailynotify.DailyNotificationHelper;
import me.garsavio.push.dailynotify.DailyNotificationMgr;

public class DailyNotifier {
	
	private static DailyNotifier sInstance;
	private HashSet<DailyNotificationMgr> registerSet = new HashSet<DailyNotificationMgr>();
	private Context context;
	
	private DailyNotifier(Context context) {
		this.context = context.getApplicationContext();
	}
	
	public static DailyNotifier getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new DailyNotifier(context);
		}
		return sInstance;
	}
	
	public DailyNotifier register(DailyNotificationMgr task) {
		registerSet.add(task);
		task.onRegister();
		return this;
	}
	
	public DailyNotifier deprecate(DailyNotificationMgr task) {
		DailyNotificationHelper.deprecateMgr(context, task);
		registerSet.remove(task);
		task.onDeprecate();
		return this;
	}
	
	/**
	 * After the loop, destroy nulls both the set and sInstance, so the next getInstance builds a
	 * fresh notifier. A reference kept from before cannot be used to register again.
	 */
	public void runTask() {
		for (DailyNotificationMgr task : registerSet) {
			DailyNotificationHelper.startTask(context, task);
		}
		destroy();
	}
	
	protected void destroy() {
		registerSet.clear();
		registerSet = null;
		sInstance = null;
	}
	
}
