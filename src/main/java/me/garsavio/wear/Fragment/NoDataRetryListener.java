/*
 * Forwards a click on the report page's no-data view to that page, which the listener holds from
 * construction.
 */
package me.garsavio.wear.Fragment;

import android.view.View;

/**
 * Loads the report of this page again.
 */
class NoDataRetryListener implements View.OnClickListener {

    private final WearReportFragment mFragment;

    NoDataRetryListener(WearReportFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The retry goes through showLoadingView, the same call the error view's retry uses.
        mFragment.showLoadingView();
    }
}
