/*
 * Handles the reply to choosing a doctor for a waiting call. On success it stops the waiting
 * screen's status polling, opens the doctor's screen and closes mContext; on failure it shows a
 * toast.
 */
package me.garsavio.askdoc.DoctorService.EmergencyCall;

import android.app.Activity;

import me.garsavio.model.data.clinic.ClinicDoctorDetail;
import me.garsavio.model.network.NetworkOperation;

/**
 * The chosen doctor: polling stops and the doctor's screen opens with the time left to call.
 */
class ChooseDoctorCallback implements NetworkOperation.OperationCallback {
    private final Activity mContext;
    private final EmergencyCallWaitingActivity mActivity;
    private final ClinicDoctorDetail mDoctor;

    ChooseDoctorCallback(Activity context, EmergencyCallWaitingActivity activity, ClinicDoctorDetail doctor) {
        mContext = context;
        mActivity = activity;
        mDoctor = doctor;
    }

    @Override
    public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
        // Polling stops before leaving, so no status reply arrives for a screen that is closing.
        mActivity.stopQueryCallStatus();
        mActivity.gotoEmergencyDoctorActivity(mDoctor);
        mContext.finish();
    }

    @Override
    public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
        // With no exception the fixed fallback text is shown instead, and the waiting screen stays
        // open.
        mActivity.showToast(exception == null ? "提交失败" : exception.getMessage());
    }
}
