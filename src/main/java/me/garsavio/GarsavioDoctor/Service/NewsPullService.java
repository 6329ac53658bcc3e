/*
 * Polls for news as a GarsavioPollingService. doMyJob sends a NewsPullOperation with the last pull
 * time and last result from preferences, and a NewsPullCallback holding this service. The interval
 * constants, the failure-count helpers and the putAlarm override are package-visible so the
 * callback side can plan the next pull. The OperationScheduler is created on first use and
 * destroyed with the service.
 */
package me.garsavio.GarsavioDoctor.Service;

import android.content.Intent;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.garsavio.G7Annotation.Service.ServiceRegister;
import me.garsavio.base.service.GarsavioPollingService;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.weboperations.NewsPullOperation;

@ServiceRegister(id = "news_pull")
public class NewsPullService extends GarsavioPollingService {
    static final long ERROR_INTERVAL = 300;
    static final long GIVEUP_INTERVAL = 7200;
    static final long NORMAL_INTERVAL = 14400;
    static final int MAX_FAILED_TIME = 3;

    private static final String LAST_PULL_TIME = "last_pull_time";
    private static final String LAST_PULL_RESULT = "last_pull_result";
    private static final String FAILED_TIMES = "failed";

    public static final int MEDIA_NOTIFICATION_ID = 49837139;

    /**
     * Created lazily by getScheduler and destroyed in onDestroy only if it was ever created.
     */
    private OperationScheduler mScheduler = null;

    final int getFailedTimes() {
        return getPref().getInt(FAILED_TIMES, 0);
    }

    private OperationScheduler getScheduler() {
        if (mScheduler == null) {
            mScheduler = new OperationScheduler(this);
        }

        return mScheduler;
    }

    final void setFailedTimes(int times) {
        // commit writes synchronously, so the count is stored before the method returns.
        getPref().edit().putInt(FAILED_TIMES, times).commit();
    }

    final void setPullResult(boolean successOrFail) {
        getPref().edit().putBoolean(LAST_PULL_RESULT, successOrFail).commit();
    }

    private void setPullTime() {
        // Month, day and time with no year.
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd_HH:mm:ss");
        getPref().edit().putString(LAST_PULL_TIME, formatter.format(new Date())).commit();
    }

    @Override
    protected void doMyJob(Intent intent) {
        SharedPreferences pref = getPref();
        // "0" stands for a pull that has never happened.
        String lastPull = pref.getString(LAST_PULL_TIME, "0");
        boolean failed = pref.getBoolean(LAST_PULL_RESULT, false);

        NewsPullOperation op = new NewsPullOperation(lastPull, failed, new NewsPullCallback(this));
        getScheduler().sendOperation(op);

        // Recorded right after sending, before any result, so the time marks the attempt rather
        // than a success.
        setPullTime();
    }

    @Override
    protected void putAlarm(long seconds) {
        // Here so that NewsPullCallback (this package) can plan the next pull.
        super.putAlarm(seconds);
    }

    @Override
    protected int getRequestCode() {
        return 101;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mScheduler != null) {
            mScheduler.destroy();
        }
    }
}
