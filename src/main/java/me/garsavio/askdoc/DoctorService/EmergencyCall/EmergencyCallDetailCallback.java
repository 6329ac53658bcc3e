/*
 * Stores the queried call on the waiting screen, or shows a toast with the error message when the
 * query fails.
 */
package me.garsavio.askdoc.DoctorService.EmergencyCall;

import me.garsavio.model.data.emergency.EmergencyCall;
import me.garsavio.model.network.NetworkOperation;

/**
 * Keeps the waiting call's detail, which the give-up button reads.
 */
class EmergencyCallDetailCallback implements NetworkOperation.OperationCallback {
    private final EmergencyCallWaitingActivity mActivity;

    EmergencyCallDetailCallback(EmergencyCallWaitingActivity activity) {
        mActivity = activity;
    }

    @Override
    public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
        // Assigned without a null check, so an empty reply replaces any call kept before with
        // null.
        mActivity.mEmergencyCall = (EmergencyCall) result.getData();
    }

    @Override
    public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
        mActivity.showToast(exception == null ? "加载失败" : exception.getMessage());
    }
}
