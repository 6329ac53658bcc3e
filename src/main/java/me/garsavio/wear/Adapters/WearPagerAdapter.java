/*
 * Supplies a fixed number of pages built by a factory, and forces every page to be rebuilt on each
 * notifyDataSetChanged call. The call refreshes a stored timestamp, item ids shift by it, and
 * every existing page reports POSITION_NONE.
 */
package me.garsavio.wear.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class WearPagerAdapter extends FragmentPagerAdapter {

    private int mCount;

    private WearFragmentFactory mWearFragmentFactory;
    private long mCurrentTime;

    public WearPagerAdapter(FragmentManager fm, int iCount,
            WearFragmentFactory wearFragmentFactory) {
        super(fm);
        this.setCount(iCount);
        mWearFragmentFactory = wearFragmentFactory;
        mCurrentTime = System.currentTimeMillis();
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public Fragment getItem(int position) {
        return mWearFragmentFactory.createFragment(position);
    }

    // Offsetting by the last refresh time gives new ids, so fragments are recreated after a refresh.
    @Override
    public long getItemId(int position) {
        return super.getItemId(position) + mCurrentTime;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager drop each existing page on a data change, so getItem runs
        // again for every position.
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        // The timestamp must change before the super call, so the pages rebuilt during it get the
        // new ids.
        mCurrentTime = System.currentTimeMillis();
        super.notifyDataSetChanged();
    }

    public void setCount(int iCount) {
        // The count is at least 1, so both 0 and -3 give one page.
        mCount = iCount <= 0 ? 1 : iCount;
    }

}
