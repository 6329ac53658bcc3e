package me.garsavio.wear.Activity;

import android.support.v4.app.Fragment;

import me.garsavio.wear.Adapters.WearFragmentFactory;
import me.garsavio.wear.Fragment.WearDetailFragment;

/**
 * Pages of the wear detail screen: the page at a position holds the record that many pages back
 * from the last (latest) one.
 */
class WearDetailPagerCallback implements WearFragmentFactory {

    private final WearDetailActivity mActivity;

    WearDetailPagerCallback(WearDetailActivity activity) {
        mActivity = activity;
    }

    @Override
    public Fragment createFragment(int position) {
        WearDetailFragment fragment = new WearDetailFragment();
        fragment.setTypeId(mActivity.mTypeId);
        fragment.setRecordNum(mActivity.mAdapter.getCount() - 1 - position);
        fragment.setPagerAdapter(mActivity.mAdapter);
        fragment.setViewPager(mActivity.mViewPager);
        return fragment;
    }
}
