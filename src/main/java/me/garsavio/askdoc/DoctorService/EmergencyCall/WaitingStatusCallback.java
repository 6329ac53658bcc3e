/*
 * Handles each reply of the call-status poll: a parsed status refreshes the activity, and a
 * non-empty list of answered doctors starts the call timer.
 */
package me.garsavio.askdoc.DoctorService.EmergencyCall;

import me.garsavio.askdoc.DoctorService.EmergencyCall.data.EmergencyWaitingStatus;
import me.garsavio.model.network.NetworkOperation;

/**
 * Shows a waiting call's status; once a doctor has answered, the time left to call starts
 * counting. Polling goes on either way.
 */
class WaitingStatusCallback implements NetworkOperation.OperationCallback {
    private final EmergencyCallWaitingActivity mActivity;

    WaitingStatusCallback(EmergencyCallWaitingActivity activity) {
        mActivity = activity;
    }

    @Override
    public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
        EmergencyWaitingStatus status = (EmergencyWaitingStatus) result.getData();
        if (status != null) {
            mActivity.updateStatus(status);
            if (status.getDoctors() != null && !status.getDoctors().isEmpty()) {
                // Seconds become milliseconds, e.g. 120 s gives 120000 ms; every poll with doctors
                // calls this again.
                mActivity.startCallTimerIfUnstarted(status.mRemainSeconds * 1000);
            }
        }
        mActivity.scheduleNextQueryCallStatus();
    }

    @Override
    public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
        // A failed request still schedules the next poll, so one error does not end polling.
        mActivity.scheduleNextQueryCallStatus();
    }
}
