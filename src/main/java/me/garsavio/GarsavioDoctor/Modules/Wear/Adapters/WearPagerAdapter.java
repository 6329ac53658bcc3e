/*
 * Supplies a fixed number of fragment pages, asking a WearFragmentFactory for the fragment at each
 * position. Each item id is offset by a timestamp that notifyDataSetChanged renews, and every item
 * reports POSITION_NONE. Together these make a refresh drop the old fragments, because
 * FragmentPagerAdapter finds nothing under the new ids and calls getItem again.
 */
package me.garsavio.GarsavioDoctor.Modules.Wear.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class WearPagerAdapter extends FragmentPagerAdapter{

	/**
	 * Added to every item id; it changes only in notifyDataSetChanged.
	 */
	private long mCurrentTime;
	
	private int mCount;
	
	private WearFragmentFactory mWearFragmentFactory;

	public WearPagerAdapter(FragmentManager fm,int count,WearFragmentFactory factory) {
		super(fm);
		setCount(count);
		mWearFragmentFactory = factory;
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
	
    // offset ids by the last refresh time so fragments are recreated after notifyDataSetChanged
    @Override
    public long getItemId(int position) {
        return super.getItemId(position) + mCurrentTime;
    }

    @Override
    public int getItemPosition(Object item) {
        // Tells ViewPager that no page keeps its position, so notifyDataSetChanged destroys and
        // re-adds every page.
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
    		// The time must change before the super call, because the super call re-instantiates
    		// pages and looks them up by their ids.
    		mCurrentTime = System.currentTimeMillis();
        super.notifyDataSetChanged();
    }
    
    public void setCount(int count) {
        // Zero or a negative count becomes 1, so the pager always has at least one page.
        mCount = count <=0 ? 1 : count;
    }
}
