package me.garsavio.askdoc.DoctorService.EmergencyCall;

import android.os.CountDownTimer;

import me.garsavio.askdoc.R;
import me.garsavio.askdoc.StringRes;
import me.garsavio.imageviewer.AlertDialogFragment;

/**
 * Counts down the five minutes a sent call waits for a doctor to answer; when they pass with no
 * answer, the timeout dialog offers to give up.
 */
class WaitingCountDownTimer extends CountDownTimer {
    private final EmergencyCallWaitingActivity mActivity;

    WaitingCountDownTimer(EmergencyCallWaitingActivity activity) {
        // five minutes, the activity's WAITING_MS
        super(300 * 1000, 1000);
        mActivity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mActivity.mTimeView.setText(CallTimer.format(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        mActivity.mTimeView.setText(CallTimer.format(0));
        mActivity.mWaitingTimeoutDialog = new AlertDialogFragment()
                .setTitle(mActivity.getString(StringRes.emergency_giveup_hint_title))
                .setMessage(mActivity.getString(R.string.emergency_doctor_empty))
                .setButtons(mActivity.getString(StringRes.emergency_giveup_ok),
                        mActivity.getString(StringRes.emergency_continue_waiting))
                .setOnButtonClickListener(new GiveupDialogListener(mActivity));
        mActivity.mWaitingTimeoutDialog.show(mActivity.getSupportFragmentManager(), "waiting_timeout");
    }
}
