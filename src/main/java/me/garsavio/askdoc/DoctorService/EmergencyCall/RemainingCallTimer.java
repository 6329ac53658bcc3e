package me.garsavio.askdoc.DoctorService.EmergencyCall;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Counts down the time left to call the chosen doctor; when it runs out the waiting view gives
 * way to the timeout view.
 */
class RemainingCallTimer extends CountDownTimer {
    private final EmergencyDoctorActivity mActivity;

    RemainingCallTimer(EmergencyDoctorActivity activity, long remainMS) {
        super(remainMS, 1000);
        mActivity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mActivity.mTimeView.setText(CallTimer.format(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        mActivity.mTimeView.setText(CallTimer.format(0));
        mActivity.mWaitingView.setVisibility(View.GONE);
        mActivity.mTimeoutView.setVisibility(View.VISIBLE);
    }
}
