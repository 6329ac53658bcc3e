package me.garsavio.GarsavioDoctor.Modules.MessageFlow;

import android.support.v4.view.ViewPager;
import android.view.View;

import me.garsavio.GarsavioDoctor.R;

/**
 * Keeps the two tab labels of the call history (emergency calls, phone asks) in step with the page
 * shown.
 */
class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final PhoneCallHistoryTabActivity mActivity;

    TabPageChangeListener(PhoneCallHistoryTabActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        View tab1 = mActivity.findViewById(R.id.tabs_tv_tab1);
        View tab2 = mActivity.findViewById(R.id.tabs_tv_tab2);
        if (tab1 != null) {
            tab1.setSelected(position == 0);
        }
        if (tab2 != null) {
            tab2.setSelected(position == 1);
        }
    }
}
