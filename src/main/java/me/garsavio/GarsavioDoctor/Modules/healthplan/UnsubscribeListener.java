package me.garsavio.GarsavioDoctor.Modules.HealthPlan;

import android.app.Activity;
import android.app.Application;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.mediacenter.healthprogram.data.HealthProgramManager;
import me.garsavio.model.network.NetworkOperation;

/**
 * After the server has dropped the subscription: the subscribed programs are fetched again and the
 * tips screen closes. The refetch uses the application, which outlives the screen.
 */
class UnsubscribeListener implements NetworkOperation.OperationCallback {

    private final HealthPlanTipsActivity mActivity;
    private final Application mApplication;

    UnsubscribeListener(HealthPlanTipsActivity activity, Application application) {
        mActivity = activity;
        mApplication = application;
    }

    @Override
    public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
        mActivity.dismissProgressDialog();
        HealthProgramManager.getInstance().setHasChange(mApplication, true);
        HealthProgramManager.getInstance().getRemoteData(mApplication, null);
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    @Override
    public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
        mActivity.dismissProgressDialog();
        mActivity.showToast(R.string.network_error);
    }
}
