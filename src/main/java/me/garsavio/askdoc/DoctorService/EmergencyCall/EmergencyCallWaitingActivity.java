/*
 * Runs the waiting screen for one emergency call, identified by the call id passed under key "z0".
 * Creation starts a waiting countdown and a first status query. queryCallStatus reuses one request
 * to the waiting_info endpoint, and scheduleNextQueryCallStatus posts a ScheduleQueryRunnable 10
 * seconds ahead until stopQueryCallStatus clears the handler. updateStatus rebuilds the list of
 * replied doctors from a waiting status and gives each row a listener for its doctor. Once a call
 * timer exists, the waiting timer is cancelled, doctor choice is allowed, and back navigation
 * leaves instead of offering to give up. The give-up dialog depends on the call detail, which is
 * fetched again on every resume.
 */
package me.garsavio.askdoc.DoctorService.EmergencyCall;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.askdoc.ArrayRes;
import me.garsavio.askdoc.BoolRes;
import me.garsavio.askdoc.ColorRes;
import me.garsavio.askdoc.LayoutRes;
import me.garsavio.askdoc.StringRes;
import me.garsavio.askdoc.DoctorService.EmergencyCall.data.EmergencyWaitingStatus;
import me.garsavio.askdoc.DoctorService.EmergencyCall.operation.ChooseDoctorOperation;
import me.garsavio.cyutil.garsavio.AppEnvUtils;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;
import me.garsavio.model.data.emergency.EmergencyCall;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.OS.SafeHandler;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.askdoc.DoctorService.AskDoctor.History.ServiceHisTabActivity;
import me.garsavio.askdoc.DoctorService.StepsFragment;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.imageviewer.AlertDialogFragment;

@ContentView(idStr = "activity_emergency_waiting")
@LoginRequired
public class EmergencyCallWaitingActivity extends CYSupportNetworkActivity {
    public static final int RESULT_GIVE_UP = 256;

    /**
     * 3600 * 1000 = 3,600,000 ms, one hour; this fits easily in an int.
     */
    private static final int REMAIN_CALL_MS = 3600 * 1000;
    /**
     * 300 * 1000 = 300,000 ms, five minutes.
     */
    private static final int WAITING_MS = 300 * 1000;
    @ViewBinding(idStr = "emergency_layout_doctors")
    private LinearLayout mDoctorsLayout;

    /**
     * Kept in a field so onResume can show it again when hasLostShow reports that it missed being
     * shown.
     */
    AlertDialogFragment mWaitingTimeoutDialog;

    /**
     * Latest call detail, null until set; onClickGiveup and onDestroy branch on its status field.
     */
    EmergencyCall mEmergencyCall;

    /**
     * Built once by queryCallStatus and resent on each poll.
     */
    NetworkOperation mQueryOperation;
    @ViewBinding(idStr = "emergency_view_giveup")
    View mGiveupView;
    @ViewBinding(idStr = "emergency_textview_time")
    TextView mTimeView;
    @ViewBinding(idStr = "emergency_textview_counter_tips")
    TextView mCounterTipsView;

    @IntentArgs(key = "z0")
    String mCallId;

    /**
     * Created in onContinueCreate and set to null by stopQueryCallStatus, which turns later
     * scheduleNextQueryCallStatus calls into no-ops.
     */
    private SafeHandler mQueryCallStatusHandler;

    private int mTotalDoctors;
    @ViewBinding(idStr = "emergency_textview_doctor_num")
    private TextView mDoctorNumView;

    /**
     * Created lazily by startWaitingTimeer; startCallTimerIfUnstarted calls cancel on it without a
     * null check, so it must exist by then.
     */
    private CountDownTimer mWaitingTimer;

    /**
     * Null until startCallTimerIfUnstarted creates it once; whether it exists changes the
     * behaviour of the back button, doctor choice and the waiting timer.
     */
    private CallTimer mCallTimer;

    private EmergencyWaitingStatus mStatus;

    @ViewBinding(idStr = "emergency_fragment_steps")
    private StepsFragment mStepsFragment;

    /**
     * 获取急救电话信息
     */
    final void fetchEmergencyCallDetail() {
        // Sends a blocking query that shows the loading text, and the result goes to
        // EmergencyCallDetailCallback bound to this activity. It is called on every resume, and
        // from onClickGiveup when no detail is known yet.
        EmergencyCallDetailCallback callback = new EmergencyCallDetailCallback(this);
        EmergencyCallQueryOperation op = new EmergencyCallQueryOperation(mCallId, callback);
        getScheduler().sendBlockOperation(this, op, getString(StringRes.loading));
    }

    private void giveupHalfCompleteCall(final EmergencyCall detail) {
        AlertDialogFragment dialog = new AlertDialogFragment();
        // The message reads detail.doctor, so a half-complete call must carry a doctor; the first
        // button continues the call, the second gives up, and HalfCompleteGiveupListener receives
        // the clicks.
        dialog.setTitle(getString(StringRes.emergency_giveup_hint_title_half_complete))
                .setMessage(
                        getString(StringRes.emergency_giveup_hint_half_complete,
                                detail.doctor.mDoctorName))
                .setButtons(getString(StringRes.emergency_call_continue_call),
                        getString(StringRes.emergency_giveup))
                .setOnButtonClickListener(new HalfCompleteGiveupListener(this, detail));
        showDialog(dialog, "giveup_half_complete");
    }


    final void gotoEmergencyDoctorActivity(ClinicDoctorDetail doctor) {
        // The intent keys match the @IntentArgs keys of EmergencyDoctorActivity. mCallTimer must
        // already exist, because its remaining time becomes the "h13" starting point of that
        // screen's countdown.
        NV.o(EmergencyCallWaitingActivity.this,
                EmergencyDoctorActivity.class,
                "f4", doctor.mDoctorId,
                "f5", doctor.mDoctorName,
                "d5", doctor.mDoctorTitle,
                "j3", doctor.mHospital,
                "g8", doctor.mAvatar,
                "g14", doctor.mGoodAt,
                "z0", mCallId,
                "h13", mCallTimer.getRemainingTime());
    }

    final void scheduleNextQueryCallStatus() {
        // A null handler means polling was stopped, so no further query is scheduled.
        if (mQueryCallStatusHandler != null) {
            mQueryCallStatusHandler.postDelayed(new ScheduleQueryRunnable(this), 10 * 1000);
        }
    }

    final void startWaitingTimeer() {
        // Once the call timer exists, the waiting phase is over, so any waiting timer is cancelled
        // and not restarted.
        if (mCallTimer != null) {
            if (mWaitingTimer != null) {
                mWaitingTimer.cancel();
            }
            return;
        }

        // Reused across calls; start() on an existing CountDownTimer restarts it from its full
        // duration.
        if (mWaitingTimer == null) {
            mWaitingTimer = new WaitingCountDownTimer(this);
        }
        mWaitingTimer.start();
    }

    final void stopQueryCallStatus() {
        if (mQueryCallStatusHandler != null) {
            // Passing null removes every pending runnable and message, including a queued
            // ScheduleQueryRunnable.
            mQueryCallStatusHandler.removeCallbacksAndMessages(null);
            mQueryCallStatusHandler = null;
        }
    }

    final void updateStatus(EmergencyWaitingStatus status) {
        mStatus = status;

        // Keeps the first child (index 0) and removes the rest by deleting index 1 n-1 times. With
        // 4 children, 3 removals leave only the first; with 0 or 1 children the loop does not run.
        int n = mDoctorsLayout.getChildCount();
        for (int i = 0; i < n - 1; i++) {
            mDoctorsLayout.removeViewAt(1);
        }
        // No replies yet, so the screen shows how many doctors the call went out to and hides the
        // list.
        if(status.getDoctors() == null || status.getDoctors().isEmpty()) {
            mDoctorNumView.setText(
                    getString(StringRes.emergency_sent_out, Integer.valueOf(status.getDoctorNum())));
            mCounterTipsView.setText(StringRes.emergency_waiting);
            mDoctorsLayout.setVisibility(View.GONE);
        } else {
            mDoctorNumView.setText(getString(
                    StringRes.emergency_has_reply, Integer.valueOf(status.getDoctors().size())));
            mCounterTipsView.setText(StringRes.emergency_call_in_60min);
            mCounterTipsView.setTextColor(getResources().getColor(ColorRes.text_green_4));
            mDoctorsLayout.setVisibility(View.VISIBLE);

            // One holder is rebound to each new row by ViewBinder, so it only carries the current
            // row's data until the next inflate.
            RepliedDoctorHolder holder = new RepliedDoctorHolder();
            for (final ClinicDoctorDetail doctor : status.getDoctors()) {
                View view = getLayoutInflater().inflate(LayoutRes.cell_emergency_replied_doctor,
                        null);
                ViewBinder.bindView(view, holder);
                holder.setData(this, doctor);
                mDoctorsLayout.addView(view);

                // Each row's listener captures its own doctor.
                view.setOnClickListener(new RepliedDoctorClickListener(this, doctor));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Before the call timer has started, back acts like the give-up button. Afterwards it
        // opens the user center and the service history tab with "f0" = "p", then closes this
        // screen.
        if (mCallTimer == null || !mCallTimer.hasStarted()) {
            onClickGiveup(null);
        } else {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_USERCENTER");
            NV.o(this, ServiceHisTabActivity.class, "f0", "p");
            super.onBackPressed();
        }
    }

    protected void onChooseDoctor(final ClinicDoctorDetail doctor) {
        // Choosing is ignored until the call timer exists; after that the request blocks the
        // screen with the submitting text.
        if (mCallTimer != null) {
            ChooseDoctorCallback callback = new ChooseDoctorCallback(this, this,
                        doctor);
            ChooseDoctorOperation op = new ChooseDoctorOperation(
                        mCallId, doctor.mDoctorId, callback);
            getScheduler().sendBlockOperation(this, op, getString(StringRes.submitting));
        }
    }

    @ClickResponder(idStr = "emergency_view_giveup")
    protected void onClickGiveup(View view) {
        // Without a detail the click only triggers a fetch, so the dialog needs a second click
        // once the detail is set.
        if (mEmergencyCall == null) {
            fetchEmergencyCallDetail();
            return;
        }

        // A half-complete call gets its own dialog, which names the doctor.
        if ("na".equals(mEmergencyCall.status)) {
            giveupHalfCompleteCall(mEmergencyCall);
            return;
        }

        String message;
        // Message choice: "n" depends on whether any doctor replied, "a" always uses the
        // has-doctor text, other statuses use it when replies exist, and otherwise the title text
        // becomes the message.
        if ("n".equals(mEmergencyCall.status)) {
            message = mStatus != null && mStatus.mDoctors != null && mStatus.mDoctors.size() > 0 ?
                    getString(StringRes.emergency_giveup_hint_has_doc) :
                    getString(StringRes.emergency_giveup_hint_no_doc);
        } else if ("a".equals(mEmergencyCall.status)) {
            message = getString(StringRes.emergency_giveup_hint_has_doc);
        } else if (mStatus != null && mStatus.mDoctors != null && !mStatus.mDoctors.isEmpty()) {
            message = getString(StringRes.emergency_giveup_hint_has_doc);
        } else if ("na".equals(mEmergencyCall.status)) {
            message = getString(StringRes.emergency_giveup_hint_half_complete);
        } else {
            message = getString(StringRes.emergency_giveup_hint_title);
        }
        // True when nobody replied; the second button then offers to keep waiting instead of a
        // plain cancel.
        boolean giveupFirst = mStatus == null
                || mStatus.getDoctors() == null
                || mStatus.getDoctors().isEmpty();
        // The dialog is not cancelable, so the user must pick a button; GiveupDialogListener
        // handles the choice.
        showDialog(new AlertDialogFragment()
                .setTitle(getString(StringRes.emergency_giveup_hint_title))
                .setMessage(message)
                .setCanCancel(false)
                .setButtons(getString(StringRes.emergency_giveup_ok), giveupFirst ?
                                getString(StringRes.emergency_continue_waiting) : getString(StringRes.cancel))
                .setOnButtonClickListener(new GiveupDialogListener(this)), "");
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle(StringRes.emergency_call_title);
        mStepsFragment.setTexts(getResources().getStringArray(ArrayRes.emergency_call_steps));
        mStepsFragment.setCurrentStep(1);

        // When the on_test boolean resource is true, the call id "0" is replaced before any
        // request uses it.
        if (getResources().getBoolean(BoolRes.on_test)) {
            if ("0".equals(mCallId)) {
                mCallId = "20";
            }
        }
        mDoctorNumView.setText(StringRes.emergency_sending);
        // The handler is created before the first query so a follow-up poll can be scheduled; the
        // waiting timer starts before that query.
        mQueryCallStatusHandler = new SafeHandler(this);
        startWaitingTimeer();
        queryCallStatus();
        // Records this screen with its call id as the last exit activity; onDestroy later rewrites
        // or clears that record by call status.
        AppEnvUtils.setLastExitActivity(this, this,
                "z0", mCallId);
    }

    @Override
    protected void onDestroy() {
        // Stops polling and both timers so none of them keeps running after this activity is gone.
        super.onDestroy();
        stopQueryCallStatus();
        if (mWaitingTimer != null) {
            mWaitingTimer.cancel();
        }
        if (mCallTimer != null) {
            mCallTimer.cancel();
        }

        // Only statuses "n" and "a" rewrite the record. Other statuses, and a missing detail,
        // clear it.
        if (mEmergencyCall != null) {
            if ("n".equals(mEmergencyCall.status) || "a".equals(mEmergencyCall.status)) {
                // 记住最后的状态
                AppEnvUtils.setLastExitActivity(this, this, "z0", mCallId);
            } else {
                AppEnvUtils.setLastExitActivity(this, null);
            }
        } else {
            AppEnvUtils.setLastExitActivity(this, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reshows the timeout dialog when hasLostShow reports it was not shown.
        if (mWaitingTimeoutDialog != null && mWaitingTimeoutDialog.hasLostShow()) {
            mWaitingTimeoutDialog.show(getSupportFragmentManager(), "waiting_timeout");
        }

        // The detail is refetched on every resume so give-up and exit handling see the current
        // status.
        fetchEmergencyCallDetail();
    }

    protected void queryCallStatus() {
        // Built once and reused, so every poll sends the same request object to the waiting_info
        // endpoint for mCallId.
        if (mQueryOperation == null) {
            String url = "/api/v5/emergency_call/" + mCallId + "/waiting_info";
            mQueryOperation = new ObjectRequestOperation(url, EmergencyWaitingStatus.class,
                    new WaitingStatusCallback(this));
        }
        getScheduler().sendOperation(mQueryOperation);
    }

    protected void sendGiveupAndFinish() {
        // Sends the call's cancel request while blocking the screen with the giving-up text;
        // GiveupCallback handles the reply.
        ObjectRequestOperation op = new ObjectRequestOperation(
                "/api/v5/emergency_call/" + mCallId + "/cancel",
                EmergencyCall.class, new GiveupCallback(this));
        getScheduler().sendBlockOperation(this, op, getString(StringRes.emergency_giving_up));
    }

    protected void startCallTimerIfUnstarted(long remainMS) {
        // mWaitingTimer is non-null here after onContinueCreate, because startWaitingTimeer
        // created it while no call timer existed.
        mWaitingTimer.cancel();

        // Only the first call creates a timer, so remaining times passed in later calls are
        // ignored.
        if (mCallTimer == null) {
            mCallTimer = new CallTimer(this, remainMS);
            mCallTimer.start();
        }
    }
}
