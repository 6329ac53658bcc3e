/*
 * Records navigation events (a source, a target, a keyword and the time they happened) and uploads
 * them in batches from a polling service. Any caller adds events through the static
 * recordUsageInfo methods into a recording queue. Each time the service starts, doMyJob moves
 * those events into the uploading queue, turns every queued event into JSON and sends one
 * UsageInfoUploadRequest through OperationScheduler, with a callback that holds this service. When
 * nothing is queued, it sets a repeating wake-up alarm aimed at AlarmReceiver and stops itself.
 */
package me.garsavio.base.statistics;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.LinkedList;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

import me.garsavio.G7Annotation.Service.ServiceRegister;
import me.garsavio.base.receiver.AlarmReceiver;
import me.garsavio.base.service.GarsavioPollingService;
import me.garsavio.model.network.OperationScheduler;

import org.json.JSONObject;

@ServiceRegister(id = "usage_upload")
public class UsageInfoUploadService extends GarsavioPollingService {

	public final static String NORMAL_SEARCH = "normal_search";
	public final static String PROBLEM_SEARCH = "problem_search";
	public final static String DISEASE_SEARCH = "disease_search";
	public final static String DRUG_SEARCH = "drug_search";
	public final static String MESSAGE_CENTER = "message_center";
	public final static String SELF_DISEASE = "self_disease_search";
	public final static String SELF_DRUG = "self_drug_search";
	public final static String SELF_BANNER = "self_banner";

	public final static String RELATED_CONTENT = "related_content_search";
	public final static String CHECKUP_SEARCH = "checkup_search";
	public final static String KEYWORD_CLICK = "click";
	public final static String DIAGNOSE_FROM = "diagnose";
	public final static String DIAGNOSE_SEARCH = "search";
	public final static String DIAGNOSE_NEARBY = "nearby";
	public final static String DIAGNOSE_PRE_CHECK = "preselfcheck";
	public final static String DIAGNOSE_CLINIC_PROBLEM = "clinicproblem";
	public final static String DIAGNOSE_LAB = "inspectionlist";
	public final static String HOME_FROM = "home_page";
	public final static String HOME_ALL_CLEAR = "message_center_all_clear";
	public final static String HOME_ALL_READ = "message_center_all_read";
	public final static String HOME_PROBLEM_HIS = "problem_history";
	public final static String HOME_MY_DOC = "my_doctor";
	public final static String PROBLEM_DETAIL = "problem_detail";
	public final static String DIAGNOSE_COMMON_DISEASE = "commondisease";
	public final static String DIAGNOSE_COMMON_DRUG = "commondrug";

	/**
	 * Shared with other code in this package; nothing in this class removes entries from it, so a
	 * later run sends again whatever is still queued.
	 */
	static ConcurrentLinkedQueue<UsageInfo> gUploadingUsageInfos = new ConcurrentLinkedQueue<UsageInfo>();
	private static ConcurrentLinkedQueue<UsageInfo> gRecordingUsageInfos = new ConcurrentLinkedQueue<UsageInfo>();
	public static final int NORMAL_INTERVAL = 30;
	public static final int RETRY_INTERVAL = 5;

	/**
	 * This method and both recordUsageInfo overloads are static synchronized, so they share the
	 * class lock, and no new event can arrive between the copy loop and the clear and then be
	 * lost.
	 */
	private synchronized static void commitUsageInfoCounts() {
		for (final UsageInfo elem : gRecordingUsageInfos) {
			gUploadingUsageInfos.add(elem);
		}
		gRecordingUsageInfos.clear();
	}

	private static String getFromParamByActivity(Activity act) {
		// Reads the "an_from" extra of the launching Intent; a missing extra becomes "" so the
		// event still has a non-null source.
		final String from = act.getIntent().getStringExtra("an_from");
		return from != null ? from : "";
	}
	
	private static String getSignatureString(String from, String to, String keyword) {
		return from + "&" + to + "&" + keyword;
	}

	/**
	 * Delegates to the String overload; the class lock is reentrant, so taking it again there does
	 * not block.
	 */
	public synchronized static void recordUsageInfo(final Activity from, final String to, final String keyword) {
		recordUsageInfo(getFromParamByActivity(from), to, keyword);
	}

	public synchronized static void recordUsageInfo(final String from, final String to, final String keyword) {
		// The timestamp records when the event happened, not when it is uploaded.
		final long time = System.currentTimeMillis();
		final UsageInfo usageInfo = new UsageInfo(from, to, keyword, time);
		gRecordingUsageInfos.add(usageInfo);		
	}

	@Override
	protected void doMyJob(Intent intent) {
		commitUsageInfoCounts();
		// With events pending, the request is sent and no alarm is set here; only an empty queue
		// leads to scheduling and stopping.
		if (gUploadingUsageInfos.size() > 0) {
			final LinkedList<JSONObject> jobjs = new LinkedList<JSONObject>();
			for (final UsageInfo elem : gUploadingUsageInfos) {
				jobjs.add(elem.toJSONObject());
			}
			final OperationScheduler sched = new OperationScheduler(this);
			sched.sendOperation(new UsageInfoUploadRequest(jobjs, new UsageInfoUploadCallback(this)));
			
		} else {
			// Schedules the next poll in NORMAL_INTERVAL seconds, 30, before the service stops.
			putAlarm(NORMAL_INTERVAL);
			stopSelf();
		}
	}

	@Override
	protected Class<?> getAlarmReceiverClass() {
		return AlarmReceiver.class;
	}

	@Override
	protected int getRequestCode() {
		// The same request code is used every time the PendingIntent is built, so each call refers
		// to the same broadcast.
		return 545585;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Runs the job on every start command; START_STICKY asks the system to recreate the
		// service if it is killed.
		doMyJob(intent);
		return START_STICKY;
	}
	
	@Override
	protected void putAlarm(long sec) {
		// Schedules only when no alarm exists, so repeated calls do not reset an alarm that is
		// already running.
		if (!alarmExists()) {
			Intent intent = new Intent(this, getAlarmReceiverClass());
			// Extra "n" carries this service's class name to the receiver.
			intent.putExtra("n", getClass().getName());
			PendingIntent sender = PendingIntent.getBroadcast(this,
					getRequestCode(), intent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			long st = System.currentTimeMillis();
			// Example with sec = 30: the first trigger lands 30000 ms from now plus a random 0 to
			// 4999 ms, and later triggers repeat every 30000 ms.
			final Random random = new Random(st);
			st += sec * 1000;
			st += random.nextInt(5000);
			am.setRepeating(AlarmManager.RTC_WAKEUP, st, sec * 1000, sender);
		}
	}

}
