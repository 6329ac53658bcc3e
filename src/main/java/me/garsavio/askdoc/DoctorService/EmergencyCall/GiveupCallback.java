/*
 * Handles the reply to giving up a call. Success stops polling, sets the give-up result for the
 * screen that started the waiting screen, and finishes it; failure shows a toast and keeps
 * waiting.
 */
package me.garsavio.askdoc.DoctorService.EmergencyCall;

import me.garsavio.model.network.NetworkOperation;

/**
 * A call given up ends the waiting screen.
 */
class GiveupCallback implements NetworkOperation.OperationCallback {
    private final EmergencyCallWaitingActivity mActivity;

    GiveupCallback(EmergencyCallWaitingActivity activity) {
        mActivity = activity;
    }

    @Override
    public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
        mActivity.stopQueryCallStatus();
        mActivity.setResult(EmergencyCallWaitingActivity.RESULT_GIVE_UP);
        mActivity.finish();
    }

    @Override
    public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
        // A null exception falls back to a fixed message.
        mActivity.showToast(exception == null ? "放弃失败" : exception.getMessage());
    }
}
