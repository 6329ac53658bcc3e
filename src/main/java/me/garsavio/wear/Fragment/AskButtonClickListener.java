package me.garsavio.wear.Fragment;

import android.view.View;

/**
 * "Ask a doctor" under a wear record: opens the ask dialog for it.
 */
class AskButtonClickListener implements View.OnClickListener {

    private final WearDetailFragment mFragment;

    AskButtonClickListener(WearDetailFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        mFragment.showAskDialog();
    }
}
