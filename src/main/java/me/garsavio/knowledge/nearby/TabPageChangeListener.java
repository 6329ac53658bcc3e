/*
 * Keeps the two tab buttons of NearbyTabActivity in step with the pager. Each time a page is
 * selected, one button is marked selected and the other cleared.
 */
package me.garsavio.knowledge.nearby;

import android.support.v4.view.ViewPager;

import me.garsavio.knowledge.IdRes;

/**
 * Marks the tab button of the page shown (position 0 pharmacy, else hospital) as selected.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    private final NearbyTabActivity mActivity;

    TabPageChangeListener(NearbyTabActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 selects the pharmacy tab. Any other position, such as 1, selects the hospital
        // tab, so a third page would also light the hospital tab.
        mActivity.findViewById(IdRes.nearby_tab_pharmacy).setSelected(position == 0);
        mActivity.findViewById(IdRes.nearby_tab_hospital).setSelected(position != 0);
    }

    /**
     * Scroll progress and scroll-state events are ignored; only the settled page changes the tabs.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
