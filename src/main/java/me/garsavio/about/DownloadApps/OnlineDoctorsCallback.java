/*
 * On success the fragment's two lists are rebuilt from scratch, then the loading fragment is
 * hidden and the views are redrawn. An answer with no data is sent down the failure path, which
 * first runs ToastFailureCallback's handling and then shows the error state only while the
 * fragment is attached.
 */
package me.garsavio.about.DownloadApps;

import android.content.Context;

import me.garsavio.askdoc.DoctorService.DownloadApps.AppList;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;

/**
 * The answer of /api/gold/apps/: the apps are sorted into the task's list and the history list and
 * shown; a failure shows the loading fragment's retry.
 */
class OnlineDoctorsCallback extends ToastFailureCallback<AppList> {

    private final GoldModuleDownloadAppsFragment mFragment;

    OnlineDoctorsCallback(GoldModuleDownloadAppsFragment fragment, Context context) {
        super(context);
        mFragment = fragment;
    }

    @Override
    public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult<AppList> result) {
        // An answer that arrives after the fragment is detached is dropped before any list is
        // touched.
        if (!mFragment.isAdded()) {
            return;
        }
        AppList apps = result == null ? null : result.getData();
        // A null result or a null app list counts as a failure with a null exception, so the user
        // gets the retry state instead of an empty screen.
        if (apps == null || apps.getAppsList() == null) {
            operationExecutedFailed(operation, null);
            return;
        }
        // Both lists are cleared before mergeData so that a reload does not append duplicate rows.
        mFragment.mApps.clear();
        mFragment.mInstalledApps.clear();
        mFragment.mergeData(apps);
        mFragment.getLoadingFragment().hide();
        mFragment.updateViews();
    }

    @Override
    public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
        super.operationExecutedFailed(operation, exception);
        // super runs even when the fragment is detached; only the loading fragment call needs the
        // guard.
        if (mFragment.isAdded()) {
            mFragment.getLoadingFragment().showError();
        }
    }
}
