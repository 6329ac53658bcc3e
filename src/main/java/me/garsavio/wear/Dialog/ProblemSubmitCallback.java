/*
 * Handles the reply to a question sent from the wear ask dialog; the reply's data is the new
 * problem's id.
 */
package me.garsavio.wear.Dialog;

import android.text.TextUtils;

import me.garsavio.model.network.NetworkOperation;

/**
 * Answer of the wear question: opens the new problem, or tells that it was not sent.
 */
class ProblemSubmitCallback implements NetworkOperation.OperationCallback<String> {

    private final WearAskDialog mDialog;

    ProblemSubmitCallback(WearAskDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult<String> result) {
        String id = result == null ? null : result.getData();
        // An empty or missing id counts as a failure and leaves the dialog open.
        if (TextUtils.isEmpty(id)) {
            mDialog.showToast("提交问题失败");
            return;
        }
        // Dismissing while allowing state loss means closing doesn't throw if the host's state was
        // already saved; the id is passed on afterwards.
        mDialog.dismissAllowingStateLoss();
        mDialog.onSuccess(id);
    }

    @Override
    public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
        mDialog.showToast("提交问题失败");
    }
}
