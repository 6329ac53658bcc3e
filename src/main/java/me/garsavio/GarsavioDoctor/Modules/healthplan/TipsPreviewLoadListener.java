/*
 * Callback for the plan request made by the tips screen. A successful HealthPlanPreview goes to
 * the activity's setupPreview, and a failure shows a network error toast.
 */
package me.garsavio.GarsavioDoctor.Modules.HealthPlan;

import me.garsavio.GarsavioDoctor.Modules.HealthPlan.data.HealthPlanPreview;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.model.network.NetworkOperation;

/**
 * Fills the tips screen's header with the plan's intro.
 */
class TipsPreviewLoadListener implements NetworkOperation.OperationCallback {

    private final HealthPlanTipsActivity mActivity;

    TipsPreviewLoadListener(HealthPlanTipsActivity activity) {
        mActivity = activity;
    }

    @Override
    public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
        // Unlike the preview screen, no subscribe button is set here; a null result or other data
        // is ignored.
        if (result != null && result.getData() instanceof HealthPlanPreview) {
            mActivity.setupPreview((HealthPlanPreview) result.getData());
        }
    }

    @Override
    public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
        mActivity.showToast(R.string.network_error);
    }
}
