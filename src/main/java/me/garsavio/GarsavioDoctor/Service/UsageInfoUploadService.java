/*
 * Gathers navigation records (source, target, keyword, time) from anywhere in the app and uploads
 * them as JSON. recordUsageInfo adds to a recording queue. Each start of the service runs doMyJob,
 * which first moves all recorded entries into the upload queue, then hands their JSON to an am
 * request with an ff operation. With nothing to upload, it sets a repeating alarm to AlarmReceiver
 * and stops. Both static queues are shared across threads and outlive any one service instance.
 */
package me.garsavio.GarsavioDoctor.Service;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

import me.garsavio.GarsavioDoctor.Activities.Account.GarsavioLoginActivity40;
import me.garsavio.GarsavioDoctor.Activities.Account.RegisterActivity40;
import me.garsavio.GarsavioDoctor.Activities.Account.RegisterSelectionActivity;
import me.garsavio.GarsavioDoctor.Activities.AskDoctor.OthersProblemDetailActivity;
import me.garsavio.GarsavioDoctor.Activities.Clinic.ClinicProblemsActivity;
import me.garsavio.GarsavioDoctor.Activities.Knowledge.AvatarActivity;
import me.garsavio.GarsavioDoctor.Activities.Knowledge.ClinicsListActivity;
import me.garsavio.GarsavioDoctor.Activities.Knowledge.DiseaseListActivity;
import me.garsavio.GarsavioDoctor.Activities.Knowledge.DrugsListActivity;
import me.garsavio.GarsavioDoctor.Activities.Knowledge.Level2SearchResultActivity;
import me.garsavio.GarsavioDoctor.Activities.Knowledge.SearchResultActivity40;
import me.garsavio.GarsavioDoctor.Activities.Knowledge.SelfCheckResultActivity;
import me.garsavio.GarsavioDoctor.Activities.Search.SearchHistoryActivity;
import me.garsavio.GarsavioDoctor.BroadcastReceiver.AlarmReceiver;
import me.garsavio.GarsavioDoctor.Meizu.SearchResultActivity;
import me.garsavio.GarsavioDoctor.e.bi;
import me.garsavio.GarsavioDoctor.m.am;
import me.garsavio.GarsavioDoctor.m.b.ff;
import me.garsavio.G7Annotation.Service.ServiceRegister;

import org.json.JSONObject;

@ServiceRegister(id = "usage_upload")
public class UsageInfoUploadService extends GarsavioPollingService {
	/**
	 * Both intervals are in seconds as putAlarm takes them; putAlarm multiplies by 1000.
	 */
	public final static int NORMAL_INTERVAL = 30;
	public final static int RETRY_INTERVAL = 5;

	/**
	 * Tag strings passed as the source or target of a record; DIAGNOSE_COMMON_DISEASE,
	 * DIAGNOSE_COMMON_DRUG and DIAGNOSE_CLINIC_PROBLEM equal tags that getFromParamByActivity
	 * returns.
	 */
	public final static String DIAGNOSE_NEARBY = "nearby";
    public final static String DIAGNOSE_SEARCH = "search";
    public final static String DIAGNOSE_PRE_CHECK = "preselfcheck";
    public final static String DIAGNOSE_LAB = "inspectionlist";
    public final static String SELF_DRUG = "self_drug_search";
    public final static String SELF_DISEASE = "self_disease_search";
    public final static String SELF_BANNER = "self_banner";
    public final static String CHECKUP_SEARCH = "checkup_search";
    public final static String DRUG_SEARCH = "drug_search";
    public final static String DISEASE_SEARCH = "disease_search";
    public final static String MESSAGE_CENTER = "message_center";
    public final static String HOME_MY_DOC = "my_doctor";
    public final static String HOME_PROBLEM_HIS = "problem_history";
    public final static String HOME_ALL_READ = "message_center_all_read";
    public final static String HOME_ALL_CLEAR = "message_center_all_clear";
    public final static String RELATED_CONTENT = "related_content_search";
    public final static String KEYWORD_CLICK = "click";
    public final static String PROBLEM_DETAIL = "problem_detail";
    public final static String PROBLEM_SEARCH = "problem_search";
    public final static String NORMAL_SEARCH = "normal_search";
    public final static String HOME_FROM = "home_page";
    public final static String DIAGNOSE_COMMON_DISEASE = "commondisease";
    public final static String DIAGNOSE_COMMON_DRUG = "commondrug";
    public final static String DIAGNOSE_CLINIC_PROBLEM = "clinicproblem";
    public final static String DIAGNOSE_FROM = "diagnose";
    private static ConcurrentLinkedQueue<bi> gRecordingUsageInfos = new ConcurrentLinkedQueue<bi>();
    /**
     * Nothing in this class removes entries from this queue; it is package-visible, unlike the
     * recording queue.
     */
    static ConcurrentLinkedQueue<bi> gUploadingUsageInfos = new ConcurrentLinkedQueue<bi>();

    /**
     * Holds the same class lock as both recordUsageInfo methods, so no record can be added between
     * the copy loop and clear() and then be lost.
     */
    private static synchronized void commitUsageInfoCounts() {
        for (bi ui : gRecordingUsageInfos) {
            gUploadingUsageInfos.add(ui);
        }
        gRecordingUsageInfos.clear();
    }

    /**
     * Maps the current activity, and for some activities the simple class name in its "an_from"
     * extra, to a source tag. Branches are tested in order and the first instanceof match wins. An
     * unlisted activity gives "", as does a search result activity opened from neither listed
     * screen. A missing extra is null and matches no name, so Level2SearchResultActivity then
     * falls back to "possibledisease".
     */
    private static String getFromParamByActivity(Activity act) {
        String fromClass = act.getIntent().getStringExtra("an_from");
        String from = "";
        if (act instanceof RegisterActivity40) {
            from = "RegisterActivity";
        } else if (act instanceof RegisterSelectionActivity) {
            from = "RegisterSelection";
        } else if (act instanceof GarsavioLoginActivity40) {
            from = "LoginActivity";
        } else if (act instanceof Level2SearchResultActivity) {
            if (DiseaseListActivity.class.getSimpleName().equals(fromClass))
                from = "diseaseresult";
            else if (DrugsListActivity.class.getSimpleName().equals(fromClass))
                from = "drugresult";
            else if (ClinicProblemsActivity.class.getSimpleName()
                    .equals(fromClass))
                from = "clinicproblemresult";
            else
                from = "possibledisease";
        } else if (act instanceof SelfCheckResultActivity) {
            from = "selfcheckresult";
        } else if (act instanceof SearchHistoryActivity) {
            from = "search";
        } else if ((act instanceof SearchResultActivity)
                || (act instanceof SearchResultActivity40)) {
            if (OthersProblemDetailActivity.class.getSimpleName().equals(
                    fromClass)) {
                from = "possibledisease";
            } else if (SearchHistoryActivity.class.getSimpleName().equals(
                    fromClass))
                from = "searchresult";
        } else if (act instanceof AvatarActivity) {
            from = "selfcheck";
        } else if (act instanceof DiseaseListActivity) {
            from = "commondisease";
        } else if (act instanceof DrugsListActivity) {
            from = "commondrug";
        } else if (act instanceof ClinicsListActivity) {
            from = "clinicproblem";
        } else if (act instanceof ClinicProblemsActivity) {
            from = "clinicproblemresult";
        } else if (act instanceof OthersProblemDetailActivity) {
            from = "probleminfo";
        }
        return from;
    }

    /**
     * Joins the three parts with &: ("search", "problem_detail", "kw") gives
     * "search&problem_detail&kw".
     */
    private static String getSignatureString(String from, String to,
                                             String keyword) {
        return from + "&" + to + "&" + keyword;
    }

    public static synchronized void recordUsageInfo(Activity act, String to,
                                                    String keyword) {
        String from = getFromParamByActivity(act);
        recordUsageInfo(from, to, keyword);
    }

    public static synchronized void recordUsageInfo(String from, String to,
                                                    String keyword) {
        // The timestamp is taken when the record is made, not at upload.
        long time = System.currentTimeMillis();
        bi ui = new bi(from, to, keyword, time);
        gRecordingUsageInfos.add(ui);
    }

    @Override
    protected void doMyJob(Intent intent) {
        commitUsageInfoCounts();
        if (gUploadingUsageInfos.size() > 0) {
            List<JSONObject> uploadInfoJsonArray = new LinkedList<JSONObject>();
            for (bi ui : gUploadingUsageInfos) {
                uploadInfoJsonArray.add(ui.toJSONObject());
                new StringBuilder().append("from:").append(ui.getFrom()).append(", to:").append(ui.getTo()).append(", keyword:").append(ui.getKeyword()).append(", time:").append(ui.getTime());
            }
            am request = new am(this);
            ff uploader = new ff(uploadInfoJsonArray,
                    new e(this));
            // On this path the service neither sets an alarm nor stops itself here.
            request.sendOperation(uploader);
        } else {
            // Nothing to send: set the repeating alarm at NORMAL_INTERVAL (30 s) and stop; if an
            // alarm is already pending, putAlarm leaves it as it is.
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
        // Fixed request code that, with AlarmReceiver, identifies this service's alarm for
        // alarmExists and putAlarm.
        return 545585;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Unlike the base class, this runs the job on every start, even while an alarm is pending.
        // START_STICKY lets the system restart the service after it is killed, then with a null
        // intent, which doMyJob does not read.
        doMyJob(intent);
        return START_STICKY;
    }

    /**
     * Unlike the base version, this ignores on_test and sets a repeating alarm: with 30 seconds,
     * the first firing comes 30 to just under 35 s from now, then about every 30 s. A pending
     * alarm is never replaced, so its first interval keeps applying.
     */
    @Override
    protected void putAlarm(long nextSeconds) {
        new StringBuilder().append(getClass().getSimpleName()).append(" put alarm after ").append(nextSeconds);
        if (!alarmExists()) {
            Intent intent = new Intent(this, getAlarmReceiverClass());
            intent.putExtra("n", getClass().getName());
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
                    getRequestCode(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            long time = System.currentTimeMillis();
            Random sleep = new Random(time);
            time += nextSeconds * 1000 + sleep.nextInt(5000);
            am.setRepeating(AlarmManager.RTC_WAKEUP, time, nextSeconds * 1000,
                    pendingIntent);
        }
        new StringBuilder().append(getClass().getSimpleName()).append(" put alarm after ").append(nextSeconds).append(" ok");
    }
}
