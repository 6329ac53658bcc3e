/*
 * Listens to the history ViewPager and marks the text tab selected on page 0 and the phone tab on
 * page 1, looking each tab up in the activity on every call.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.History;

import android.support.v4.view.ViewPager;

import me.garsavio.askdoc.IdRes;

/**
 * Keeps the two tabs of the question history (text, phone) in step with the
 * page shown.
 */
class ProblemHistoryPageListener extends ViewPager.SimpleOnPageChangeListener {

    private final ProblemHistoryTabActivity mActivity;

    ProblemHistoryPageListener(ProblemHistoryTabActivity activity) {
        mActivity = activity;
        // Called once at construction so the tabs show page 0 as selected before any swipe
        // happens.
        onPageSelected(0);
    }

    @Override
    public void onPageSelected(int position) {
        if (mActivity.findViewById(IdRes.history_tab_text) != null) {
            mActivity.findViewById(IdRes.history_tab_text).setSelected(position == 0);
        }
        if (mActivity.findViewById(IdRes.history_tab_phone) != null) {
            mActivity.findViewById(IdRes.history_tab_phone).setSelected(position == 1);
        }
    }
}
