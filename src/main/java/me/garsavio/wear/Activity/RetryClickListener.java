package me.garsavio.wear.Activity;

import android.view.View;

/**
 * The error image of the wear main screen: loads again.
 */
class RetryClickListener implements View.OnClickListener {

    private final WearMainActivity mActivity;

    RetryClickListener(WearMainActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mActivity.showLoadingView();
    }
}
