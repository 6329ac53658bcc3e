/*
 * Polls for new replies to the user's questions. doMyJob reads the logged-in username. Without
 * one, it sets an alarm for 3600 and stops. With one, it sends a RepliesPullOperation with the
 * stored reply timestamp and a RepliesPullCallback. The interval constants, the failure count and
 * the putAlarm override are package-visible for that callback. New-reply notifications open
 * ProblemHistoryActivity600 under a fixed id.
 */
package me.garsavio.GarsavioDoctor.Service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Service.ServiceRegister;
import me.garsavio.askdoc.DoctorService.AskDoctor.History.ProblemHistoryActivity600;
import me.garsavio.base.service.GarsavioPollingService;
import me.garsavio.model.datamanager.NewReplyManager;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.weboperations.RepliesPullOperation;
import me.garsavio.model.user.User;
import me.garsavio.cyutil.os.AppUtils;

@ServiceRegister(id = "replies_pull")
public class RepliesPullService extends GarsavioPollingService {
	static final long ERROR_INTERVAL = 300;
	static final long GIVEUP_INTERVAL = 3600;
	static final long NORMAL_INTERVAL = 3600;

	private static final String FAILED_TIMES = "failed";

	static final int MAX_FAILED_TIME = 3;

	public static final int REPLY_NOTIFICATION_ID = 49838139;

	/**
	 * Created on first use and destroyed in onDestroy only if it exists.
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

	/**
	 * The notification text is always the push_new_reply string and the opened screen is the
	 * history list, whatever problem or count is passed. The fixed id means a newer notification
	 * replaces an older one.
	 */
	public static void postNewReplyNotification(Context context, int problemId, int replyCount, String title) {
		Intent intent = NV.buildIntent(context.getApplicationContext(), ProblemHistoryActivity600.class);
		AppUtils.displayNotification(context, REPLY_NOTIFICATION_ID,
				intent, context.getString(R.string.push_new_reply), "", null);
	}

	final void setFailedTimes(int times) {
		getPref().edit().putInt(FAILED_TIMES, times).commit();
	}

	@Override
	protected void doMyJob(Intent intent) {
		String username = User.getUser(getApplicationContext()).getUsername();
        if (TextUtils.isEmpty(username)) {
            // With nobody logged in, the service checks again after the 3600 alarm rather than
            // pulling now.
            putAlarm(3600L);
            stopSelf();
        } else {
            // The stored timestamp is sent to the server alongside the username.
            String tstamp = NewReplyManager.getInstance(this).getTimeStamp();

            RepliesPullOperation operation = new RepliesPullOperation(username, tstamp, new RepliesPullCallback(this));
            getScheduler().sendOperation(operation);
        }
	}

	@Override
	protected void putAlarm(long seconds) {
		// Here so that RepliesPullCallback (this package) can plan the next pull.
		super.putAlarm(seconds);
	}

	@Override
	protected int getRequestCode() {
		return 102;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (mScheduler != null) {
			mScheduler.destroy();
		}
	}

	/**
	 * A shortcut for the static version, using this service as the context.
	 */
	public void postNewReplyNotification(int problemId, int replyCount) {
		postNewReplyNotification(this, problemId, replyCount, this.getString(R.string.push_new_reply));
	}
}
