package me.garsavio.wear.Fragment;

import android.view.View;

/**
 * The left arrow of a wear record: turns to the page of the older record.
 */
class LeftArrowClickListener implements View.OnClickListener {

    private final WearDetailFragment mFragment;
    private final int mPosition;

    LeftArrowClickListener(WearDetailFragment fragment, int position) {
        mFragment = fragment;
        mPosition = position;
    }

    @Override
    public void onClick(View v) {
        if (mFragment.getViewPager() != null) {
            mFragment.getViewPager().setCurrentItem(mPosition - 1);
        }
    }
}
