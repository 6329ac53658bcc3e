/*
 * Holds the fragment, a context and the one AppItem whose gold was requested. Failures of the
 * request itself go to ToastFailureCallback; here only the answer's mSucc flag decides between
 * showing a message and moving the app to the history list.
 */
package me.garsavio.about.DownloadApps;

import android.content.Context;
import android.text.TextUtils;

import me.garsavio.askdoc.DoctorService.DownloadApps.AppList.AppItem;
import me.garsavio.askdoc.DoctorService.DownloadApps.DownloadAppTakeGoldModel.TakeGoldResult;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;

/**
 * The answer of /api/app_download/gold/: on success the app's gold is taken (it moves to the
 * history list and its coin dialog shows at the next resume); else the server's message shows.
 */
class TakeGoldCallback extends ToastFailureCallback<TakeGoldResult> {

    private final GoldModuleDownloadAppsFragment mFragment;
    private final Context mContext;
    private final AppItem mApp;

    TakeGoldCallback(GoldModuleDownloadAppsFragment fragment, Context context, AppItem app) {
        super(context);
        mFragment = fragment;
        mContext = context;
        mApp = app;
    }

    @Override
    public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult<TakeGoldResult> result) {
        TakeGoldResult taken = result == null ? null : result.getData();
        // Covers both a missing answer and mSucc false; the server's mMsg is shown when present,
        // else a fixed fallback text.
        if (taken == null || !taken.mSucc) {
            if (mFragment.isAdded()) {
                mFragment.showToast(taken == null || TextUtils.isEmpty(taken.mMsg) ? "领取失败" : taken.mMsg);
            }
            return;
        }
        // The store update uses mContext rather than the fragment, and it runs even if the
        // fragment is no longer added.
        mFragment.mAppManager.removeInstalledNotGoldedApps(mContext, mApp.getAppPackageName());
        mApp.setGoldToken(true);
        // Removed from the task list before being added to the history list, so the app sits in
        // exactly one of the two.
        mFragment.mApps.remove(mApp);
        mFragment.mInstalledApps.add(mApp);
        // Recorded as mFinished for the fragment to pick up later.
        mFragment.mFinished = mApp;
        // The model changes above happen regardless; only the redraw needs an attached fragment.
        if (mFragment.isAdded()) {
            mFragment.updateViews();
        }
    }
}
