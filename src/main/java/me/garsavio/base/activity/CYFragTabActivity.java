/*
 * Hosts one fragment per tab in a FragmentTabHost whose own tab strip is hidden. During
 * onContinueCreate it points the host at the container named "cy_tab_content", forwards tab
 * changes to onTabSelected, optionally pre-adds the first getOffscreenPageLimit() fragments in a
 * detached state, and then builds every tab from getTabCount, getTabId and getFragmentForTabId.
 * The current tab tag is saved under TAB_KEY and selected again by tag on restore. Each lifecycle
 * callback writes one line to the file log.
 */
package me.garsavio.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TabHost;

import me.garsavio.cyutil.os.LogUtils2;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.widget.widget.FragmentTabHost;

/**
 * 使用FragmentTabHost的tab页Activity
 *
 *         使用方法：
 *         继承CYFragTabActivity，提供每个tab对应的Fragment。
 */
public abstract class CYFragTabActivity extends CYDoctorNetworkActivity40 {

    /**
     * Bundle key for the current tab tag, written in onSaveInstanceState and read back in onCreate
     * and onRestoreInstanceState.
     */
    public static final String TAB_KEY = "tab";

    /**
     * onContinueCreate calls setup on this field with no null check, so the layout must contain
     * android.R.id.tabhost.
     */
    @ViewBinding(id = android.R.id.tabhost)
    protected FragmentTabHost mTabHost;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        // The container id is looked up by name at runtime, and getIdentifier returns 0 when the
        // package has no id called cy_tab_content.
        mTabHost.setup(this,
                getSupportFragmentManager(),
                getResources().getIdentifier("cy_tab_content", "id", getPackageName()));

        // This lookup is dereferenced without a check, so the layout must also include
        // android.R.id.tabs.
        final View defaultTabs = findViewById(android.R.id.tabs);
        defaultTabs.setVisibility(View.GONE);

        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tag) {
                onTabSelected(tag);
            }
        });
        // prestrain runs before createTabs, so the first N fragments already sit in the
        // FragmentManager under their tab ids when the tabs are added. With the default limit of
        // 0, nothing is added.
        prestrain(getOffscreenPageLimit());
        createTabs();
    }

    /**
     * 预加载
     */
    protected int getOffscreenPageLimit() {
        // A subclass override must stay between 0 and getTabCount(), because prestrain throws
        // IllegalArgumentException for any other value.
        return 0;
    }

    protected FragmentTabHost getTabHost() {
        return mTabHost;
    }

    /**
     * A tab id acts at once as the tab spec tag, the indicator text and the fragment tag that
     * prestrain looks up.
     */
    protected abstract int getTabCount();
    protected abstract String getTabId(int index);
    protected abstract Class<?> getFragmentForTabId(String tabId);
    /**
     * Returning null gives the tab's fragment no arguments.
     */
    protected Bundle getBundleForTabId(String tabId) {
        return null;
    }

    /**
     * 按getTabCount()创建所有tab，子类可以复写此方法
     */
    protected void createTabs() {
        for (int index = 0; index < getTabCount(); index++) {
            String tabId = getTabId(index);
            mTabHost.addTab(mTabHost.newTabSpec(tabId).setIndicator(tabId), getFragmentForTabId(tabId), getBundleForTabId(tabId));
        }
    }

    /**
     * 将前tabCountToInflate项页面预先加入FragmentManager（但全部detach）
     */
    protected void prestrain(int tabCountToInflate) {
        // The valid range includes both ends. For example, with 3 tabs the values 0 to 3 pass and
        // 4 throws.
        if (tabCountToInflate < 0 || tabCountToInflate > getTabCount()) {
            throw new IllegalArgumentException("tabCount must be >=0 & <=" + getTabCount());
        }
        for (int index = 0; index < tabCountToInflate; index++) {
            String tabId = getTabId(index);

            // 已存在该页时跳过，以免重复prestrain
            if (getSupportFragmentManager().findFragmentByTag(tabId) == null) {

                // The application context is used only to load the class by name and build the
                // fragment with its Bundle.
                Fragment fragment = Fragment.instantiate(getApplicationContext(),
                        getFragmentForTabId(tabId).getName(),
                        getBundleForTabId(tabId));
                // The add and the detach are two transactions committed in this order. The
                // fragment is therefore registered under tabId in the container but left detached,
                // so no view is shown for it.
                getSupportFragmentManager().beginTransaction()
                        .add(getResources().getIdentifier("cy_tab_content", "id", getPackageName()), fragment, tabId)
                        .commit();
                getSupportFragmentManager().beginTransaction()
                        .detach(fragment)
                        .commit();
            }

        }
    }

    /**
     * An IllegalStateException from the host is printed and swallowed. Every other exception still
     * propagates.
     */
    protected void setCurrentTab(int index) {
        try{
            mTabHost.setCurrentTab(index);
        } catch(IllegalStateException e){
            e.printStackTrace();
        }
    }

    /**
     * Reached through the listener set in onContinueCreate with the new tab's tag. It does nothing
     * by default.
     */
    protected void onTabSelected(String tag) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        LogUtils2.fileLog(this, getClass().getSimpleName() + ": saveInstanceState - " + mTabHost.getCurrentTabTag());

        outState.putString(TAB_KEY, mTabHost.getCurrentTabTag());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        LogUtils2.fileLog(this, getClass().getSimpleName() + ": onRestoreState");

        // Without a bundle the first tab is selected.
        if (savedInstanceState == null) {
            LogUtils2.fileLog(this, getClass().getSimpleName() + ": restore with no bundle");

            mTabHost.setCurrentTab(0);
            return;
        }

        // If the key is missing, tabTag is null and is still passed to setCurrentTabByTag.
        String tabTag = savedInstanceState.getString(TAB_KEY);
        LogUtils2.fileLog(this, getClass().getSimpleName() + ": restore bundle is " + tabTag);

        if (mTabHost != null) {
            mTabHost.setCurrentTabByTag(tabTag);
        }
    }

    /**
     * Every lifecycle override below calls super first and then logs the class's simple name with
     * the callback name.
     */
    @Override
    protected void onStop() {
        super.onStop();
        LogUtils2.fileLog(this, getClass().getSimpleName() + ": onStop");
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils2.fileLog(this, getClass().getSimpleName() + ": onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils2.fileLog(this, getClass().getSimpleName() + ": onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils2.fileLog(this, getClass().getSimpleName() + ": onPause");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils2.fileLog(this, getClass().getSimpleName() + ": onCreate");
        // Here the saved tag is only logged. Selecting it again happens in onRestoreInstanceState.
        if (savedInstanceState != null) {
            String tabTag = savedInstanceState.getString(TAB_KEY);
            if (!TextUtils.isEmpty(tabTag)) {
                LogUtils2.fileLog(this, getClass().getSimpleName() + ": ceate bundle is " + tabTag);
            } else {
                LogUtils2.fileLog(this, getClass().getSimpleName() + ": create bundle is empty");
            }
        } else {
            LogUtils2.fileLog(this, getClass().getSimpleName() + ": create with no bundle");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils2.fileLog(this, getClass().getSimpleName() + ": onDestroy");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils2.fileLog(this, getClass().getSimpleName() + ": onRestart");
    }
}
