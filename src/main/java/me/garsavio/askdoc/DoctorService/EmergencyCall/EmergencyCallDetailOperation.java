/*
 * Receives the reply of a query for one call, stores it on the detail screen and renders it there,
 * or shows a toast on failure.
 */
package me.garsavio.askdoc.DoctorService.EmergencyCall;

import android.app.Activity;

import me.garsavio.model.data.emergency.EmergencyCall;
import me.garsavio.model.network.NetworkOperation;

/**
 * The answer to the detail screen's query for its call: kept and shown.
 */
class EmergencyCallDetailOperation implements NetworkOperation.OperationCallback {
    private final Activity mContext;
    private final EmergencyCallDetailActivity mActivity;

    EmergencyCallDetailOperation(Activity context, EmergencyCallDetailActivity activity) {
        mContext = context;
        mActivity = activity;
    }

    @Override
    public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
        EmergencyCall call = (EmergencyCall) result.getData();
        // A null reply leaves the kept call and the shown view as they were. The call is stored
        // before renderView, so anything renderView triggers reads the same call.
        if (call != null) {
            mActivity.mEmergencyCall = call;
            mActivity.renderView(call);
        }
    }

    @Override
    public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
        mActivity.showToast(exception == null ? "加载失败" : exception.getMessage());
    }
}
