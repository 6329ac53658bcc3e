package me.garsavio.wear.Fragment;

import android.view.View;

/**
 * The right arrow of a wear record: turns to the page of the newer record.
 */
class RightArrowClickListener implements View.OnClickListener {

    private final WearDetailFragment mFragment;
    private final int mPosition;

    RightArrowClickListener(WearDetailFragment fragment, int position) {
        mFragment = fragment;
        mPosition = position;
    }

    @Override
    public void onClick(View v) {
        if (mFragment.getViewPager() != null) {
            mFragment.getViewPager().setCurrentItem(mPosition + 1);
        }
    }
}
