/*
 * Hosts a swipeable set of pages with a tab strip and a custom indicator, where subclasses supply
 * the page count, each page's fragment and its title. onCreate inflates the layout and builds a
 * pager adapter whose three callbacks forward to the abstract methods. It attaches that adapter to
 * the ViewPager, fills the TabLayout's tabs from it, and then ties the indicator to both the tabs
 * and the pager.
 */
package me.garsavio.base.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import me.garsavio.base.AppResources;
import me.garsavio.base.view.ShapeIndicatorView;

/**
 * 左右滑动的分页
 */
public abstract class CYSwipeTabActivity extends CYSupportActivity {

    /**
     * Created once in onCreate. As a FragmentPagerAdapter, it asks onFragment only for positions
     * whose fragment the fragment manager does not already hold.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes2.activity_swipe_tab);
        // Create the adapter that will return a fragment for each section of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(AppResources.IdRes2.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(AppResources.IdRes2.tab_layout);
        ShapeIndicatorView indicator = (ShapeIndicatorView) findViewById(AppResources.IdRes2.custom_indicator);

        // Tabs are read from the adapter only after it is set on the pager, so the tab count and
        // titles come from onFragmentCount and onFragmentTitle.
        tabLayout.setTabsFromPagerAdapter(mViewPager.getAdapter());
        indicator.setupWithTabLayout(tabLayout);
        indicator.setupWithViewPager(mViewPager);

    }


    private ViewPager mViewPager;

    protected abstract Fragment onFragment(int index);

    protected abstract int onFragmentCount();

    protected abstract String onFragmentTitle(int position);

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return CYSwipeTabActivity.this.onFragment(position);
        }

        @Override
        public int getCount() {
            return CYSwipeTabActivity.this.onFragmentCount();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return CYSwipeTabActivity.this.onFragmentTitle(position);
        }
    }
}
