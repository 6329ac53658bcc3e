/*
 * Listens to the service history ViewPager: page 0 selects the reserve tab, page 1 the phone tab,
 * and any other position leaves both unselected.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.History;

import android.support.v4.view.ViewPager;

import me.garsavio.askdoc.IdRes;

/**
 * Keeps the two tabs of the service history (reservations, phone) in step with
 * the page shown.
 */
class ServiceHisPageListener extends ViewPager.SimpleOnPageChangeListener {

    private final ServiceHisTabActivity mActivity;

    ServiceHisPageListener(ServiceHisTabActivity activity) {
        mActivity = activity;
        // Run in the constructor so the reserve tab starts selected; if the tab views are not yet
        // in the activity, the null checks skip them.
        onPageSelected(0);
    }

    @Override
    public void onPageSelected(int position) {
        if (mActivity.findViewById(IdRes.service_his_tab_reserve) != null) {
            mActivity.findViewById(IdRes.service_his_tab_reserve).setSelected(position == 0);
        }
        if (mActivity.findViewById(IdRes.service_his_tab_phone) != null) {
            mActivity.findViewById(IdRes.service_his_tab_phone).setSelected(position == 1);
        }
    }
}
