/*
 * Turns the reply of a call query into the doctor screen's phone text, or into a toast when the
 * query fails.
 */
package me.garsavio.askdoc.DoctorService.EmergencyCall;

import me.garsavio.model.data.emergency.EmergencyCall;
import me.garsavio.model.network.NetworkOperation;

/**
 * Shows the service phone number that the chosen doctor's call goes through.
 */
class DoctorRefreshCallback implements NetworkOperation.OperationCallback {
    private final EmergencyDoctorActivity mActivity;

    DoctorRefreshCallback(EmergencyDoctorActivity activity) {
        mActivity = activity;
    }

    @Override
    public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
        EmergencyCall call = (EmergencyCall) result.getData();
        // A missing call or phone number leaves whatever the phone view already shows.
        if (call != null && call.servicePhone != null) {
            mActivity.mPhoneView.setText(call.servicePhone);
        }
    }

    @Override
    public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
        // A null exception falls back to a fixed message.
        mActivity.showToast(exception == null ? "加载失败" : exception.getMessage());
    }
}
