package me.garsavio.wear.Activity;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.wear.model.WearInfo;

/**
 * Answer of the wear data request: the list when the device reported data, else the no-content
 * state (with its retry).
 */
class WearDataCallback implements NetworkOperation.OperationCallback<WearInfo> {

    private final WearMainActivity mActivity;

    WearDataCallback(WearMainActivity activity) {
        mActivity = activity;
    }

    @Override
    public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult<WearInfo> result) {
        WearInfo info = result == null ? null : result.getData();
        if (info == null || info.typeList == null || info.typeList.isEmpty()) {
            mActivity.showErrorView();
            return;
        }
        mActivity.mInfo = info;
        mActivity.showDataView();
    }

    @Override
    public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
        mActivity.showErrorView();
    }
}
