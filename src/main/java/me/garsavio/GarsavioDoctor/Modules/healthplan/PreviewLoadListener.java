/*
 * Callback for the preview screen's plan request. A successful HealthPlanPreview is handed to the
 * activity twice, first to fill the intro and then to set the subscribe button. A failure shows a
 * network error toast.
 */
package me.garsavio.GarsavioDoctor.Modules.HealthPlan;

import me.garsavio.GarsavioDoctor.Modules.HealthPlan.data.HealthPlanPreview;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.model.network.NetworkOperation;

/**
 * Shows the plan's intro on the preview screen, with the subscribe button.
 */
class PreviewLoadListener implements NetworkOperation.OperationCallback {

    private final HealthPlanPreviewActivity mActivity;

    PreviewLoadListener(HealthPlanPreviewActivity activity) {
        mActivity = activity;
    }

    @Override
    public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
        // A null result or data of another type is dropped silently: the screen keeps its state
        // and no toast is shown.
        if (result != null && result.getData() instanceof HealthPlanPreview) {
            HealthPlanPreview preview = (HealthPlanPreview) result.getData();
            mActivity.setupPreview(preview);
            mActivity.setSubscribeBtn(preview);
        }
    }

    @Override
    public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
        mActivity.showToast(R.string.network_error);
    }
}
