/*
 * Backs a ViewPager with a fragment list supplied by the caller: page i is list entry i, and the
 * page count is the list size.
 */
package me.garsavio.knowledge.clinics;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of a clinic's detail: its related diseases and its star hospitals.
 */
public class ClinicPagerAdapter extends FragmentPagerAdapter {

    /**
     * The list is kept as passed, not copied, so later changes to it by the caller show through
     * the adapter.
     */
    private final List<Fragment> mFragments;

    public ClinicPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws, as List.get does.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
