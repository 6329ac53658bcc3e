/*
 * Writes the result of a report request into the report page's mHasLoadedData and mInfo fields,
 * then picks the view the page shows. Both outcomes store their state before checking getView, so
 * the result is kept even while the page has no views.
 */
package me.garsavio.wear.Fragment;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.wear.model.ReportInfo;

/**
 * Answer of one report page's request: keeps the report and shows its state (data, no report, or
 * error) once the page has its views.
 */
class ReportRequestCallback implements NetworkOperation.OperationCallback<ReportInfo> {

    private final WearReportFragment mFragment;

    ReportRequestCallback(WearReportFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void operationExecutedSuccess(NetworkOperation operation,
            NetworkOperation.OperationResult<ReportInfo> result) {
        mFragment.mHasLoadedData = true;
        mFragment.mInfo = result == null ? null : result.getData();
        if (mFragment.getView() == null) {
            return;
        }
        // The recordId picks the view: null data or a negative id such as -1 gives the error view,
        // 0 the no-data view, and any positive id the data view.
        if (mFragment.mInfo == null || mFragment.mInfo.recordId < 0) {
            mFragment.showErrorView();
        } else if (mFragment.mInfo.recordId == 0) {
            mFragment.showNodataView();
        } else {
            mFragment.showDataView();
        }
    }

    @Override
    public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
        mFragment.mHasLoadedData = true;
        // Clearing mInfo on failure keeps a report from an earlier success from surviving a failed
        // reload.
        mFragment.mInfo = null;
        if (mFragment.getView() != null) {
            mFragment.showErrorView();
        }
    }
}
