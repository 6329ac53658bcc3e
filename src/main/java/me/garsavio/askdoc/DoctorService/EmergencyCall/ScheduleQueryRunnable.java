package me.garsavio.askdoc.DoctorService.EmergencyCall;

/**
 * The next poll of a waiting call's status.
 */
class ScheduleQueryRunnable implements Runnable {
    private final EmergencyCallWaitingActivity mActivity;

    ScheduleQueryRunnable(EmergencyCallWaitingActivity activity) {
        mActivity = activity;
    }

    @Override
    public void run() {
        mActivity.queryCallStatus();
    }
}
