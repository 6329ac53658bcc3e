package me.garsavio.wear.Fragment;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.wear.data.WearDetailInfo;

/**
 * Answer of one detail page's request: keeps the record and shows its state (data, no data, or
 * error) once the page has its views; a run-out wear service also brings up its dialog.
 */
class WearDetailRequestCallback implements NetworkOperation.OperationCallback<WearDetailInfo> {

    private final WearDetailFragment mFragment;

    WearDetailRequestCallback(WearDetailFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void operationExecutedSuccess(NetworkOperation operation,
            NetworkOperation.OperationResult<WearDetailInfo> result) {
        mFragment.mHasLoadedData = true;
        mFragment.mInfo = result == null ? null : result.getData();
        if (mFragment.getView() == null) {
            return;
        }
        if (mFragment.mInfo == null) {
            mFragment.showErrorView();
        } else if (mFragment.mInfo.recordId != 0) {
            mFragment.showDataView();
        } else {
            mFragment.showNodataView();
        }
        if (mFragment.mInfo != null && mFragment.mInfo.vipExpired) {
            mFragment.showVipExpiredDialog();
        }
    }

    @Override
    public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
        mFragment.mHasLoadedData = true;
        mFragment.mInfo = null;
        if (mFragment.getView() != null) {
            mFragment.showErrorView();
        }
    }
}
