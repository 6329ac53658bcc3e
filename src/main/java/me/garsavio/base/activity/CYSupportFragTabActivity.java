/*
 * Builds the same hidden-strip FragmentTabHost as CYFragTabActivity, but on top of
 * CYSupportNetworkActivity. It takes its content container id from AppResources and does not
 * pre-add any fragments. Tabs come from getTabCount, getTabId and getFragmentForTabId, and tab
 * changes are forwarded to onTabSelected. The current tag is saved on save, yet restoring always
 * selects the first tab. Lifecycle callbacks are written to the file log.
 */
package me.garsavio.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TabHost;

import me.garsavio.base.AppResources;
import me.garsavio.cyutil.os.LogUtils2;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.widget.widget.FragmentTabHost;

/**
 * 子类至少要实现三个方法：<br>
 *      {@link #getTabId(int)}<br>
 *      {@link #getTabCount()}<br>
 *      {@link #getFragmentForTabId(String)}<br>
 *         继承CYSupportFragTabActivity，提供每个tab对应的Fragment。
 */
public abstract class CYSupportFragTabActivity extends CYSupportNetworkActivity {

    /**
     * Written in onSaveInstanceState. Among the methods here, it is read only in onCreate, and
     * only for logging.
     */
    private static final String TAB_KEY = "tab";

    /**
     * Dereferenced in onContinueCreate without a check, so the layout must contain
     * android.R.id.tabhost.
     */
    @ViewBinding(id = android.R.id.tabhost)
    protected FragmentTabHost mTabHost;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        // The container id comes from a resource constant rather than a runtime name lookup.
        mTabHost.setup(this, getSupportFragmentManager(), AppResources.IdRes2.cy_tab_content);

        // No null check, so the layout must include android.R.id.tabs.
        final View defaultTabs = findViewById(android.R.id.tabs);
        defaultTabs.setVisibility(View.GONE);

        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tag) {
                onTabSelected(tag);
            }
        });

        // The listener is set before this call, so tab changes made while adding tabs go to
        // onTabSelected.
        createTabs();
    }

    protected FragmentTabHost getTabHost() {
        return mTabHost;
    }

    protected abstract int getTabCount();
    protected abstract String getTabId(int index);
    protected abstract Class<?> getFragmentForTabId(String tabId);
    /**
     * Null means the tab's fragment gets no arguments.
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
            // The tab id is used both as the spec tag and as the indicator text.
            mTabHost.addTab(mTabHost.newTabSpec(tabId).setIndicator(tabId), getFragmentForTabId(tabId), getBundleForTabId(tabId));
        }
    }

    /**
     * Unlike CYFragTabActivity, any exception from the host propagates to the caller.
     */
    protected void setCurrentTab(int index) {
        mTabHost.setCurrentTab(index);
    }

    /**
     * Called with the new tab's tag by the listener set in onContinueCreate. It is empty by
     * default.
     */
    protected void onTabSelected(String tag) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        LogUtils2.fileLog(this, getClass().getSimpleName() + ": saveInstanceState - " + mTabHost.getCurrentTabTag());

        // The saved tag is not used for restoring; see onRestoreInstanceState.
        outState.putString(TAB_KEY, mTabHost.getCurrentTabTag());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        LogUtils2.fileLog(this, getClass().getSimpleName() + ": onRestoreState");

        // 保存的tab不被恢复，总是回到第一个tab
        if(savedInstanceState != null) {
            // tabTag is fixed to an empty string, so when a bundle exists this branch always logs
            // "restore bundle is empty".
            String tabTag = "";
            if(!TextUtils.isEmpty(tabTag)) {
                LogUtils2.fileLog(this, getClass().getSimpleName() + ": restore bundle is " + tabTag);
            } else {
                LogUtils2.fileLog(this, getClass().getSimpleName() + ": restore bundle is empty");
            }
        } else {
            LogUtils2.fileLog(this, getClass().getSimpleName() + ": restore with no bundle");
        }
        
        if(savedInstanceState != null && mTabHost != null) {
        	// tagInBundle is fixed empty, so every branch ends in getTabId(0). For example, a
        	// bundle saved while on the third tab still comes back on the first.
        	String tagInBundle = "";
        	if(!TextUtils.isEmpty(tagInBundle)) {
        		mTabHost.setCurrentTabByTag(savedInstanceState.getString(TAB_KEY));
        	} else {
        		mTabHost.setCurrentTabByTag(getTabId(0));
        	}
        } else {
        	mTabHost.setCurrentTabByTag(getTabId(0));
        }
    }

    /**
     * Each lifecycle override below calls super and then logs the class's simple name with the
     * callback name.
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
        if(savedInstanceState != null) {
            // The saved tag is read here, and this read is only for logging.
            String tabTag = savedInstanceState.getString(TAB_KEY);
            if(!TextUtils.isEmpty(tabTag)) {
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
