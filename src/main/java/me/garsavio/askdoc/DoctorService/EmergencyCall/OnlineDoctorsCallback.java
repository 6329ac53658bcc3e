package me.garsavio.askdoc.DoctorService.EmergencyCall;

import me.garsavio.model.network.NetworkOperation;

/**
 * Keeps the online doctor counts and shows them; a failed query shows that none is online.
 */
class OnlineDoctorsCallback implements NetworkOperation.OperationCallback {
    private final EmergencyCallPublishActivity mActivity;

    OnlineDoctorsCallback(EmergencyCallPublishActivity activity) {
        mActivity = activity;
    }

    @Override
    public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
        mActivity.mOnlineDoctors = (Presenter.OnlineDoctorCounts) result.getData();
        mActivity.updateDoctors();
    }

    @Override
    public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
        mActivity.updateDoctors();
    }
}
