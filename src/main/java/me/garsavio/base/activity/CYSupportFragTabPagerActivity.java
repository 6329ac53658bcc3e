/*
 * Pager-based variant of CYSupportFragTabActivity: a ViewPager bound from "tab_pager" shows the
 * pages, and the FragmentTabHost keeps track of the selection. createTabs builds a TabsAdapter
 * that serves as the pager's adapter and page listener and as the host's tab listener. Each tab
 * gets an empty content view and a placeholder Fragment on the host, while the adapter keeps the
 * real class and arguments. Tab changes drive the pager, and page changes drive the host and
 * onTabSelected, so both stay at the same index.
 */
package me.garsavio.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;

import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.widget.widget.FragmentTabHost;

/**
 * Implementation for support fragment tab support.
 */
public abstract class CYSupportFragTabPagerActivity extends CYSupportFragTabActivity {

    @ViewBinding(idStr = "tab_pager")
    protected ViewPager mViewPager;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        // Hidden if present, because the pager, not the host, shows page content.
        final View defaultTabs = findViewById(android.R.id.tabcontent);
        if (defaultTabs != null) {
            defaultTabs.setVisibility(View.GONE);
        }
    }

    @Override
    protected void createTabs() {
        // Built before the loop so that each addTab grows the pager and the host in step.
        TabsAdapter adapter = new TabsAdapter(this, getTabHost(), mViewPager);
        for (int index = 0; index < getTabCount(); index++) {
            String tabId = getTabId(index);
            adapter.addTab(getTabHost().newTabSpec(tabId).setIndicator(tabId), getFragmentForTabId(tabId), getBundleForTabId(tabId));
        }
    }

    /**
     * Keeps mTabs index i equal to host tab index i, because both lists are appended in the same
     * addTab call.
     */
    public static class TabsAdapter extends FragmentPagerAdapter
    implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {
        private final CYSupportFragTabPagerActivity mPagerActivity;
        private final FragmentTabHost mTabHost;
        private final ViewPager mViewPager;
        private final ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();

        /**
         * Fragment class and arguments for one page, stored under its tab tag.
         */
        public static final class TabInfo {
            private final String tag;
            private final Class<?> clss;
            private final Bundle args;

            TabInfo(String tag, Class<?> clss, Bundle args) {
                this.tag = tag;
                this.clss = clss;
                this.args = args;
            }

            public String getTag() {
                return tag;
            }

            public Class<?> getClss() {
                return clss;
            }

            public Bundle getArgs() {
                return args;
            }
        }

        /**
         * Each tab gets an empty view with zero minimum size as its content.
         */
        static class EmptyTabContentFactory implements TabHost.TabContentFactory {
            private final Context mContext;

            public EmptyTabContentFactory(Context context) {
                mContext = context;
            }

            public View createTabContent(String tag) {
                View v = new View(mContext);
                v.setMinimumWidth(0);
                v.setMinimumHeight(0);
                return v;
            }
        }

        public TabsAdapter(CYSupportFragTabPagerActivity activity, FragmentTabHost tabHost, ViewPager pager) {
            super(activity.getSupportFragmentManager());
            mPagerActivity = activity;
            mTabHost = tabHost;
            mViewPager = pager;
            // Replaces the listener installed in CYSupportFragTabActivity.onContinueCreate, so
            // onTabSelected is now called from onPageSelected.
            mTabHost.setOnTabChangedListener(this);
            mViewPager.setAdapter(this);
            mViewPager.setOnPageChangeListener(this);
        }

        public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
            tabSpec.setContent(new EmptyTabContentFactory(mPagerActivity));
            String tag = tabSpec.getTag();

            TabInfo info = new TabInfo(tag, clss, args);
            mTabs.add(info);
            // The host gets a plain Fragment with null args. getItem builds the real one from
            // mTabs.
            mTabHost.addTab(tabSpec, Fragment.class, null);
            // Lets the pager see the larger getCount.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mTabs.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Called by FragmentPagerAdapter when it has no fragment for this position yet. It
            // builds the stored class by name with its args.
            TabInfo info = mTabs.get(position);
            Fragment fragment = Fragment.instantiate(mPagerActivity, info.clss.getName(),
                    info.args);
            return fragment;
        }

        @Override
        public void onTabChanged(String tab) {
            // The host index is used directly as the pager position.
            int position = mTabHost.getCurrentTab();
            mViewPager.setCurrentItem(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            TabWidget widget = mTabHost.getTabWidget();
            int oldFocusability = widget.getDescendantFocusability();
            // Focus is kept out of the tab widget while the host switches tabs, then the saved
            // focusability is put back.
            widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            mTabHost.setCurrentTab(position);
            widget.setDescendantFocusability(oldFocusability);

            // Passes the tag of the tab that is now current to the activity hook.
            mPagerActivity.onTabSelected(mTabHost.getCurrentTabTag());
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
