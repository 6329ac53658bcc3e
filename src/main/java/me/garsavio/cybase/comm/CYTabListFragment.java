/*
 * Shows a row of tabs over a pager whose pages are each a pull-to-refresh list, with each page's
 * list adapter supplied per tab by createListAdapter. Tabs come from getTabTitle, or from
 * getTabView when no titles are given. Both default to null, which gives no tabs and no pages.
 * Refresh and item-click events from the pages are forwarded to this fragment's own handlers.
 * Loading and empty-view requests go to whichever page the pager shows, found through the
 * adapter's position map.
 */
package me.garsavio.cybase.comm;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.Map;

import me.garsavio.cybase.AppResources;
import me.garsavio.cybase.base.GarsavioFragment;
import me.garsavio.cybase.base.GarsavioListAdapter;
import me.garsavio.cybase.event.PullRefreshListener;
import me.garsavio.cycommon.third.pulltorefresh.PullToRefreshBase;
import me.garsavio.cycommon.third.pulltorefresh.PullToRefreshListView;

public class CYTabListFragment extends GarsavioFragment implements TabLayout.OnTabSelectedListener, AdapterView.OnItemClickListener, PullRefreshListener {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private FragmentPagerAdapter mPageAdapter;
    private GarsavioFragment currentFragment;
    private String[] mTabTitle;
    private View[] mTabView;
    /**
     * Last tab reported by onTabSelected; it stays null until the first selection event.
     */
    private TabLayout.Tab cur_tab;

    @Override
    protected View onCreateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(AppResources.Layout2.fragment_tab_list, null);

        mViewPager = (ViewPager) fragmentView.findViewById(AppResources.Id.v_list_pager);
        mTabLayout = (TabLayout) fragmentView.findViewById(AppResources.Id.tabLayout);

        return fragmentView;
    }

    @Override
    protected void onCompleteLayout() {
        // The adapter is built before the tab sources are read; its getCount and getPageTitle read
        // mTabTitle and mTabView later, when the pager asks.
        mPageAdapter = new CYTabLayoutAdapter(getFragmentManager());
        mTabTitle = getTabTitle();
        mTabView = getTabView();

        // Titles take precedence, and custom views are used only when getTabTitle returns null.
        if (mTabTitle != null) {

            for (String titile : mTabTitle) {
                mTabLayout.addTab(mTabLayout.newTab().setText(titile));
            }

        } else if (mTabView != null) {
            for (View customView : mTabView) {
                mTabLayout.addTab(mTabLayout.newTab().setCustomView(customView));
            }
        }


        mTabLayout.addOnTabSelectedListener(this);
        mViewPager.setAdapter(mPageAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, replacing the tabs
        // added above. Titles survive through getPageTitle, but custom views do not.
        mTabLayout.setupWithViewPager(mViewPager);
        // Custom views are set again on the rebuilt tabs; with three views and no titles, tabs 0
        // to 2 get views 0 to 2 over empty titles.
        if (mTabTitle == null && mTabView != null) {
            for (int i = 0; i < mTabView.length; i++) {
                mTabLayout.getTabAt(i).setCustomView(mTabView[i]);
            }
        }


    }

    @Override
    public void showLoading() {
        // Does nothing when the page at the current pager position has not been created yet.
        if (getCurrentFragment() != null)
            getCurrentFragment().showLoading();
    }

    @Override
    public void dismissLoading() {
        if (getCurrentFragment() != null)
            getCurrentFragment().dismissLoading();
    }

    @Override
    public void showEmptyView() {
        if (getCurrentFragment() != null)
            getCurrentFragment().showEmptyView();
    }

    @Override
    public void showEmptyView(String s) {
        if (getCurrentFragment() != null)
            getCurrentFragment().showEmptyView(s);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        cur_tab = tab;
    }

    public TabLayout.Tab getCurrentTab() {
        return cur_tab;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * 获取ListView适配器
     */
    protected GarsavioListAdapter createListAdapter(TabLayout.Tab position) {
        // With this default, each page's list gets no adapter; getItem passes the tab at the
        // page's position.
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Assumes the current page exists and is a CYListFragment; getCurrentFragment returns null for
     * a page not yet created.
     */
    public GarsavioListAdapter getCurrentAdapter() {

        CYListFragment fragment = (CYListFragment) getCurrentFragment();

        return fragment.getAdapter();
    }

    private GarsavioFragment getCurrentFragment() {
        // mPageAdapter is only assigned a CYTabLayoutAdapter, in onCompleteLayout, so this cast
        // holds once layout is complete.
        CYTabLayoutAdapter adapter = (CYTabLayoutAdapter) mPageAdapter;
        return adapter.getCurrentFragment(mViewPager.getCurrentItem());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView, GarsavioListAdapter mAdapter) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView, GarsavioListAdapter mAdapter) {

    }

    /**
     * Returning null from both this and getTabView leaves the pager with no pages.
     */
    protected String[] getTabTitle() {
        return null;
    }

    protected View[] getTabView() {
        return null;
    }

    /**
     * Creates one list page per position and wires it back to the outer fragment. It also records
     * each page by position, which is how the outer fragment reaches the current page.
     */
    public class CYTabLayoutAdapter extends FragmentPagerAdapter {
        private Map<Integer, GarsavioFragment> indexFragment = new HashMap<>();

        public CYTabLayoutAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // FragmentPagerAdapter calls getItem when its FragmentManager holds no fragment for
            // this position.
            CYListFragment listFragment = new CYListFragment();
            listFragment.setAdapter(createListAdapter(mTabLayout.getTabAt(i)));
            listFragment.setOnRereshListener(CYTabListFragment.this);
            listFragment.setOnItemClickListener(CYTabListFragment.this);
            // Only the first fragment created for a position is recorded; a later one for the same
            // position is returned but not stored.
            if (!indexFragment.containsKey(i)) {
                indexFragment.put(i, listFragment);
            }
            return listFragment;
        }


        public GarsavioFragment getCurrentFragment(int position) {

            if (indexFragment.containsKey(position)) {
                return indexFragment.get(position);
            }
            return null;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // When tabs come from custom views the titles are empty, and the views are reapplied
            // after setupWithViewPager.
            return mTabTitle == null ? "" : mTabTitle[position];
        }

        @Override
        public int getCount() {
            // Titles decide the count, then views, else zero; for example, two titles and five
            // views give two pages.
            return mTabTitle == null ? (mTabView == null ? 0 : mTabView.length) : mTabTitle.length;
        }
    }

    /**
     * A single page whose list does no work of its own but hands each refresh and item click to
     * listeners set by the pager adapter.
     */
    public static class CYListFragment extends GarsavioFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {
        private PullToRefreshListView mPullToRefreshListView;
        private GarsavioListAdapter mAdapter;
        private PullRefreshListener onRereshListener;
        private AdapterView.OnItemClickListener onItemClickListener;

        @Override
        protected View onCreateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View listFragmentView;
            listFragmentView = inflater.inflate(AppResources.Layout2.fragment_list, null);
            mPullToRefreshListView = (PullToRefreshListView) listFragmentView.findViewById(AppResources.Id.pull_refresh_list);

            return listFragmentView;
        }

        @Override
        protected void onCompleteLayout() {
            // The adapter must be set before layout completes, because it is handed to the list
            // only here.
            mPullToRefreshListView.setAdapter(mAdapter);
            mPullToRefreshListView.setOnRefreshListener(this);
            mPullToRefreshListView.setOnItemClickListener(this);
        }

        @Override
        public void onRefresh() {
            if (onRereshListener != null)
                onRereshListener.onPullDownToRefresh(mPullToRefreshListView, mAdapter);
        }

        public void setAdapter(GarsavioListAdapter mAdapter) {
            this.mAdapter = mAdapter;
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Each forwarded refresh carries this page's own adapter, so one shared listener can
            // tell which page to reload.
            if (onRereshListener != null)
                onRereshListener.onPullDownToRefresh(refreshView, mAdapter);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            if (onRereshListener != null)
                onRereshListener.onPullUpToRefresh(refreshView, mAdapter);
        }

        public void setOnRereshListener(PullRefreshListener onRereshListener) {
            this.onRereshListener = onRereshListener;
        }

        public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public GarsavioListAdapter getAdapter() {
            return mAdapter;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Click details are passed on unchanged, so positions are those reported by this list
            // view.
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(parent,view,position,id);
        }
    }

}
