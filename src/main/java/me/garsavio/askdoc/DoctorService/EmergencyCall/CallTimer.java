/*
 * Runs an Android CountDownTimer that ticks once a second. On each tick it writes the time left
 * into the waiting screen's time view and remembers it, so the screen can ask how much is left and
 * whether ticking has begun.
 */
package me.garsavio.askdoc.DoctorService.EmergencyCall;

import android.os.CountDownTimer;

import java.util.Locale;

/**
 * Counts down the time left to call a doctor who answered, shown as mm:ss on the waiting screen.
 */
class CallTimer extends CountDownTimer {
    private final EmergencyCallWaitingActivity mActivity;
    private long mRemainingMS;
    private boolean mStarted;

    CallTimer(EmergencyCallWaitingActivity activity, long remainMS) {
        super(remainMS, 1000);
        mActivity = activity;
        mRemainingMS = remainMS;
    }

    /**
     * Shows whole seconds only, and minutes are not capped at 59: 125000 ms gives 125 s, shown as
     * "02:05", and 1999 ms shows "00:01".
     */
    static String format(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    long getRemainingTime() {
        return mRemainingMS;
    }

    boolean hasStarted() {
        return mStarted;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // mStarted turns true only on a tick, so before the first tick getRemainingTime returns
        // the value passed to the constructor.
        mStarted = true;
        mRemainingMS = millisUntilFinished;
        mActivity.mTimeView.setText(format(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        mRemainingMS = 0;
        mActivity.mTimeView.setText(format(0));
    }
}
