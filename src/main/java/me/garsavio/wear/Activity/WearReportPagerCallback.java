package me.garsavio.wear.Activity;

import android.support.v4.app.Fragment;

import me.garsavio.wear.Adapters.WearFragmentFactory;
import me.garsavio.wear.Fragment.WearReportFragment;

/**
 * Pages of the wear report screen: the page at a position holds the report that many pages back
 * from the last (latest) one.
 */
class WearReportPagerCallback implements WearFragmentFactory {

    private final WearReportActivity mActivity;

    WearReportPagerCallback(WearReportActivity activity) {
        mActivity = activity;
    }

    @Override
    public Fragment createFragment(int position) {
        WearReportFragment fragment = new WearReportFragment();
        fragment.setRecordNum(mActivity.mAdapter.getCount() - 1 - position);
        fragment.setPagerAdapter(mActivity.mAdapter);
        fragment.setViewPager(mActivity.mViewPager);
        return fragment;
    }
}
