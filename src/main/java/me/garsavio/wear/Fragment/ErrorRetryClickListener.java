package me.garsavio.wear.Fragment;

import android.view.View;

/**
 * The error image of a wear record page: loads it again.
 */
class ErrorRetryClickListener implements View.OnClickListener {

    private final WearDetailFragment mFragment;

    ErrorRetryClickListener(WearDetailFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        mFragment.showLoadingView();
    }
}
