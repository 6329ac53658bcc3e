/*
 * Moves the report page's pager one item past the position this listener was made with.
 */
package me.garsavio.wear.Fragment;

import android.view.View;

/**
 * Turns the report pager to the newer report.
 */
class NextRecordListener implements View.OnClickListener {

    private final WearReportFragment mFragment;
    private final int mPosition;

    NextRecordListener(WearReportFragment fragment, int position) {
        mFragment = fragment;
        mPosition = position;
    }

    @Override
    public void onClick(View v) {
        // With no pager the click is ignored; a listener made with position 3 asks the pager for
        // item 4.
        if (mFragment.getViewPager() != null) {
            mFragment.getViewPager().setCurrentItem(mPosition + 1);
        }
    }
}
