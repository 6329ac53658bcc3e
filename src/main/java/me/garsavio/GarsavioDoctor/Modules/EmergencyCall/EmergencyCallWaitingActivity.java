/*
 * Shows the waiting screen for the emergency call whose id arrives in the "z0" extra, from the
 * first waiting countdown until the user picks a replying doctor or gives up. onContinueCreate
 * starts the waiting timer and the first status query, and it creates the handler that
 * scheduleNextQueryCallStatus uses to repeat the query every 10 seconds until stopQueryCallStatus
 * clears it. updateStatus redraws the replying doctors, and a tap on one leads on through
 * gotoEmergencyDoctorActivity. Once mCallTimer exists, the screen is in its calling phase: the
 * waiting timer stays cancelled, and onChooseDoctor and the back key act differently. onResume
 * refetches the call detail each time, and the give-up dialogs choose their text from that
 * detail's status.
 */
package me.garsavio.GarsavioDoctor.Modules.EmergencyCall;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Activities.Account.GarsavioLoginActivity40;
import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.Activities.MainActivity2;
import me.garsavio.GarsavioDoctor.Dialog.AlertDialogFragment;
import me.garsavio.GarsavioDoctor.Modules.DoctorService.ServiceHisTabActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.at;
import me.garsavio.GarsavioDoctor.View.StepsFragment;
import me.garsavio.GarsavioDoctor.m.ai;
import me.garsavio.GarsavioDoctor.m.b.et;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.ViewBinder;

/**
 * 急救电话等待医生界面。
 */
@ContentView(id = R.layout.activity_emergency_waiting)
@LoginRequired(entry = GarsavioLoginActivity40.class)
public class EmergencyCallWaitingActivity extends CYSupportNetworkActivity {

    public static final int RESULT_GIVE_UP = 256;

    private static final int REMAIN_CALL_MS = 3600 * 1000;
    private static final int WAITING_MS = 300 * 1000;

    /**
     * Sent in the path of both API requests, and forwarded under the same key to
     * EmergencyDoctorActivity.
     */
    @IntentArgs(key = "z0")
    String mCallId;

    @ViewBinding(id = R.id.emergency_view_giveup)
    View mGiveupView;

    @ViewBinding(id = R.id.emergency_fragment_steps)
    private StepsFragment mStepsFragment;
    @ViewBinding(id = R.id.emergency_layout_doctors)
    private LinearLayout mDoctorsLayout;
    @ViewBinding(id = R.id.emergency_textview_doctor_num)
    private TextView mDoctorNumView;

    // 电话计时
    @ViewBinding(id = R.id.emergency_textview_counter_tips)
    TextView mCounterTipsView;
    @ViewBinding(id = R.id.emergency_textview_time)
    TextView mTimeView;

    /**
     * Null means the call detail is not known yet. onClickGiveup then fetches it instead of
     * showing a dialog, and onDestroy clears the exit record.
     */
    a_2 mEmergencyCall;

    // 状态轮询
    private me.garsavio.GarsavioDoctor.Modules.EmergencyCall.a.a_2 mStatus;
    /**
     * Built once and reused, so each poll resends the same operation object for the same call id.
     */
    ai mQueryOperation;
    /**
     * Null both before onContinueCreate and after stopQueryCallStatus. Either way
     * scheduleNextQueryCallStatus posts nothing, and only onContinueCreate creates a new one.
     */
    private me.garsavio.GarsavioDoctor.n.a_2 mQueryCallStatusHandler;

    /**
     * onResume shows it again under the tag "waiting_timeout" when hasLostShow() returns true.
     */
    AlertDialogFragment mWaitingTimeoutDialog;

    // 等待倒计时
    private CountDownTimer mWaitingTimer;
    // 取消以及通话中计时
    private v mCallTimer;

    // 本次急救服务的医生总数
    private int mTotalDoctors;

    /**
     * Blocks the screen with the loading text. It runs on every onResume, and from onClickGiveup
     * when the detail is still missing.
     */
    final void fetchEmergencyCallDetail() {

        m callback = new m(this);

        ac operation = new ac(this.mCallId, callback);
        this.getScheduler().sendBlockOperation(this, operation, this.getString(R.string.loading));
    }

    /**
     * Used for the status "na". The message embeds the doctor name of the associated call, so that
     * call must carry a doctor.
     */
    private void giveupHalfCompleteCall(a_2 associatedCall) {

        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setTitle(this.getString(R.string.emergency_giveup_hint_title_half_complete));
        dialog.setMessage(this.getString(R.string.emergency_giveup_hint_half_complete, associatedCall.doctor.mDoctorName));
        dialog.setButtons(this.getString(R.string.emergency_call_continue_call), this.getString(R.string.emergency_giveup));
        dialog.setOnButtonClickListener(new t(this, associatedCall));
        this.showDialog(dialog, "giveup_half_complete");
    }

    final void gotoEmergencyDoctorActivity(me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors.a_2 doctor) {
        NV.o(this, EmergencyDoctorActivity.class,
                "f4", doctor.mDoctorId,
                "f5", doctor.mDoctorName,
                "d5", doctor.mDoctorTitle,
                "j3", doctor.mHospital,
                "g8", doctor.mAvatar,
                "g14", doctor.mGoodAt,
                "z0", mCallId,
                "h13", mCallTimer.a());
    }

    final void scheduleNextQueryCallStatus() {
        if (mQueryCallStatusHandler != null) {
            // Posts nothing once the handler is cleared, so a reply that arrives after onDestroy
            // starts no new poll.
            mQueryCallStatusHandler.postDelayed(new p(this), 10000);
        }
    }

    final void startWaitingTimeer() {
        // In the calling phase the waiting countdown is only cancelled. Otherwise w is created on
        // the first call and started again on each later one.
        if (mCallTimer != null) {
            if (mWaitingTimer != null) {
                mWaitingTimer.cancel();
            }
            return;
        }
        if (mWaitingTimer == null) {
            mWaitingTimer = new w(this);
        }
        mWaitingTimer.start();
    }

    /**
     * Stops new posts and removes a runnable already posted by scheduleNextQueryCallStatus.
     */
    final void stopQueryCallStatus() {
        if (mQueryCallStatusHandler != null) {
            mQueryCallStatusHandler.removeCallbacksAndMessages(null);
        }
        mQueryCallStatusHandler = null;
    }

    final void updateStatus(me.garsavio.GarsavioDoctor.Modules.EmergencyCall.a.a_2 status) {

        mStatus = status;
        // 移除除了header之外的视图
        int childCount = mDoctorsLayout.getChildCount();
        // Removes index 1 childCount-1 times and keeps the header at index 0. For example, with 4
        // children it makes 3 removals; with 0 or 1 children the loop does not run.
        for (int i = 0; i < childCount - 1; ++i) {
            mDoctorsLayout.removeViewAt(1);
        }
        // With no replies, the text shows how many doctors the request went to, and the list stays
        // hidden.
        if (status.getDoctors() == null || status.getDoctors().isEmpty()) {
            mDoctorNumView.setText(this.getString(R.string.emergency_sent_out, Integer.valueOf(status.getDoctorNum())));
            mCounterTipsView.setText(R.string.emergency_waiting);
            mDoctorsLayout.setVisibility(View.GONE);
        } else {
            // The count shown is the number of replies, so 2 doctors in the list give "has reply"
            // with 2.
            mDoctorNumView.setText(this.getString(R.string.emergency_has_reply, Integer.valueOf(status.getDoctors().size())));
            // 医生回复后，计数器位置重新设置文案
            mCounterTipsView.setText(R.string.emergency_call_in_60min);
            mCounterTipsView.setTextColor(this.getResources().getColor(R.color.text_green_4));
            mDoctorsLayout.setVisibility(View.VISIBLE);

            // One binder serves every cell: ViewBinder.bindView points it at the new cell before
            // setData fills it.
            ab binder = new ab();
            for (me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors.a_2 doctor : status.getDoctors()) {
                View cell = this.getLayoutInflater().inflate(R.layout.cell_emergency_replied_doctor, null);
                ViewBinder.bindView(cell, binder);
                binder.setData(this, doctor);
                mDoctorsLayout.addView(cell);
                // Each listener is given its own doctor object, so a tap on a cell selects that
                // cell's doctor.
                cell.setOnClickListener(new q(this, doctor));
            }
        }
    }

    /**
     * 点击返回键回到主tab页。
     */
    @Override
    public void onBackPressed() {
        // Only in the calling phase, and only when b() returns true, does back open the main and
        // service-history screens. Otherwise back acts as the give-up button, passing a view it
        // never reads.
        if (mCallTimer != null && mCallTimer.b()) {
            NV.o(this, MainActivity2.class, "f0", 0);
            NV.o(this, ServiceHisTabActivity.class, "f0", "p");
            super.onBackPressed();
        } else {
            onClickGiveup(null);
        }
    }

    protected void onChooseDoctor(me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors.a_2 mDoctor) {
        // Ignored while still waiting. Afterwards it sends the call id and the doctor id as a
        // blocking submit.
        if (mCallTimer != null) {
            // 拨打电话
            r callback = new r(this, this, mDoctor);

            me.garsavio.GarsavioDoctor.Modules.EmergencyCall.b.a_2 operation =
                    new me.garsavio.GarsavioDoctor.Modules.EmergencyCall.b.a_2(mCallId, mDoctor.mDoctorId, callback);
            getScheduler().sendBlockOperation(this, operation, getString(R.string.submitting));
        }
    }

    @ClickResponder(idStr = "emergency_view_giveup")
    protected void onClickGiveup(View view) {

        if (mEmergencyCall == null) {
            // The first tap without a detail only loads it, so the user must tap again to see a
            // dialog.
            fetchEmergencyCallDetail();
        } else {
            if ("na".equals(mEmergencyCall.status)) {
                giveupHalfCompleteCall(mEmergencyCall);
            } else {
                String message = null;
                // For "n", the wording depends on whether any doctor has replied. For "a", it
                // always uses the has-doctor text.
                if ("n".equals(mEmergencyCall.status)) {
                    message = (mStatus != null && mStatus.mDoctors != null && mStatus.mDoctors.size() > 0) ?
                        this.getString(R.string.emergency_giveup_hint_has_doc) :
                        this.getString(R.string.emergency_giveup_hint_no_doc);
                } else if ("a".equals(mEmergencyCall.status)) {
                    message = getString(R.string.emergency_giveup_hint_has_doc);
                } else {
                    // For any other status, the doctor list in mStatus decides the message.
                    if (mStatus != null && mStatus.mDoctors != null && !mStatus.mDoctors.isEmpty()) {
                        message = this.getString(R.string.emergency_giveup_hint_has_doc);
                    } else {
                        if ("na".equals(mEmergencyCall.status)) {
                            message = this.getString(R.string.emergency_giveup_hint_half_complete);
                        } else {
                            message = this.getString(R.string.emergency_giveup_hint_title);
                        }
                    }
                }

                // With no status or no replies, the second button reads "continue waiting",
                // otherwise "cancel". setCanCancel(false) forces a choice between the two buttons.
                boolean showWaiting = (mStatus == null) || (mStatus.getDoctors() == null || mStatus.getDoctors().isEmpty());
                AlertDialogFragment dialog = new AlertDialogFragment()
                        .setTitle(this.getString(R.string.emergency_giveup_hint_title))
                        .setMessage(message)
                        .setCanCancel(false)
                        .setButtons(this.getString(R.string.emergency_giveup_ok),
                            showWaiting ? this.getString(R.string.emergency_continue_waiting) : this.getString(R.string.cancel))
                        .setOnButtonClickListener(new s(this));

                this.showDialog(dialog, "");
            }
        }
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle(R.string.emergency_call_title);

        // 设置进度
        mStepsFragment.setTexts(getResources().getStringArray(R.array.emergency_call_steps));
        // Step 1 of the shared step list. EmergencyDoctorActivity shows step 2.
        mStepsFragment.setCurrentStep(1);

        // 测试流程
        if (this.getResources().getBoolean(R.bool.on_test) && "0".equals(mCallId)) {
            mCallId = "20";
        }

        mDoctorNumView.setText(R.string.emergency_sending);

        // Created before queryCallStatus runs, so polling can be scheduled from the first reply.
        mQueryCallStatusHandler = new me.garsavio.GarsavioDoctor.n.a_2(this);
        startWaitingTimeer();
        queryCallStatus();

        at.setLastExitActivity(this, this, "z0", mCallId);
    }

    @Override
    protected void onDestroy() {
        // The handler and both timers are stopped so that no post or tick runs against the
        // destroyed screen.
        super.onDestroy();
        this.stopQueryCallStatus();
        if (mWaitingTimer != null) {
            mWaitingTimer.cancel();
        }
        if (mCallTimer != null) {
            mCallTimer.cancel();
        }

        // The call id is kept only for status "n" or "a". If the detail never loaded, the record
        // is cleared. Other statuses clear the record as well.
        if (mEmergencyCall != null) {
            if ("n".equals(mEmergencyCall.status)
                || "a".equals(mEmergencyCall.status)) {
                at.setLastExitActivity(this, this, "z0", mCallId);
            } else {
                at.setLastExitActivity(this, null);
            }
        } else {
            at.setLastExitActivity(this, null);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (mWaitingTimeoutDialog != null && mWaitingTimeoutDialog.hasLostShow()) {
            mWaitingTimeoutDialog.show(this.getSupportFragmentManager(), "waiting_timeout");
        }
        fetchEmergencyCallDetail();
    }

    protected void queryCallStatus() {
        if (mQueryOperation == null) {
            o callback = new o(this);
            // For example, the id "20" gives "/api/v5/emergency_call/20/waiting_info". It is sent
            // without blocking, unlike the detail and cancel requests.
            mQueryOperation = new et("/api/v5/emergency_call/" + mCallId + "/waiting_info",
                    me.garsavio.GarsavioDoctor.Modules.EmergencyCall.a.a_2.class, callback);
        }
        getScheduler().sendOperation(mQueryOperation);
    }

    protected void sendGiveupAndFinish() {
        u callback = new u(this);

        // A new blocking operation is built for each give-up, showing the giving-up text.
        et operation = new et("/api/v5/emergency_call/" + mCallId + "/cancel", a_2.class, callback);
        this.getScheduler().sendBlockOperation(this, operation, this.getString(R.string.emergency_giving_up));
    }

    protected void startCallTimerIfUnstarted(long timeRemains) {

        // Relies on mWaitingTimer, which onContinueCreate creates through startWaitingTimeer.
        mWaitingTimer.cancel();

        // Only the first call starts a timer, so a later timeRemains is ignored.
        if (mCallTimer == null) {
            mCallTimer = new v(this, timeRemains);
            mCallTimer.start();
        }
    }
}
