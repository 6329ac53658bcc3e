/*
 * A click shows a progress dialog and sends a subscribe operation for the activity's plan id
 * through the activity's scheduler. On success, the program manager is flagged as changed and
 * fetches again, then the activity's own onActivityResult is called directly, as if a subscribe
 * screen had returned OK. On failure, the dialog closes and a network error toast is shown.
 */
package me.garsavio.GarsavioDoctor.Modules.HealthPlan;

import android.app.Activity;
import android.view.View;

import me.garsavio.GarsavioDoctor.Modules.HealthPlan.data.HealthPlanPreview;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.mediacenter.healthprogram.data.HealthProgramManager;
import me.garsavio.mediacenter.healthprogram.operations.PlanSubscribeArgs;
import me.garsavio.mediacenter.healthprogram.operations.PlanSubscribeOperation;
import me.garsavio.model.network.NetworkOperation;

/**
 * Subscribes the user to the previewed plan; once the server has it, the screen goes on as after a
 * subscription (request 512, RESULT_OK): it closes and the plan's tips open.
 */
class SubscribeClickListener implements View.OnClickListener {

    /**
     * The request code handed to onActivityResult on success.
     */
    static final int REQUEST_SUBSCRIBE = 512;

    private final HealthPlanPreviewActivity mActivity;
    private final HealthPlanPreview mPreview;

    SubscribeClickListener(HealthPlanPreviewActivity activity, HealthPlanPreview preview) {
        mActivity = activity;
        mPreview = preview;
    }

    @Override
    public void onClick(View v) {
        mActivity.showProgressDialog(mActivity.getString(R.string.submitting));
        // Only the plan id is sent; the other three arguments are null.
        PlanSubscribeArgs args = new PlanSubscribeArgs(mActivity.mPlanId, null, null, null);
        mActivity.getScheduler().sendOperation(new PlanSubscribeOperation(args, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                mActivity.dismissProgressDialog();
                HealthProgramManager.getInstance().setHasChange(mActivity, true);
                HealthProgramManager.getInstance().getRemoteData(mActivity, null);
                // The data intent is null here, so the activity's handling of request 512 gets no
                // extras.
                mActivity.onActivityResult(REQUEST_SUBSCRIBE, Activity.RESULT_OK, null);
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                mActivity.dismissProgressDialog();
                mActivity.showToast(R.string.network_error);
            }
        }));
    }
}
