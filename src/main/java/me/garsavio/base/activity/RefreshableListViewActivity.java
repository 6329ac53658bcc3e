/*
 * Hosts one subclass-supplied fragment in the refreshable-list container, tagged with the runtime
 * class name.
 */
package me.garsavio.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import me.garsavio.base.AppResources;
import me.garsavio.g7anno.annotation.ContentView;

/**
 * 刷新功能的ListActivity
 *
 * 该基类activity 用来承载子类提供的fragment
 */
@ContentView(idStr = "activity_refreshable_list_demo")
public abstract class RefreshableListViewActivity extends CYSupportNetworkActivity {

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        String restorTag = getClass().getName();
        // After recreation the fragment manager restores the earlier fragment under the same tag.
        // A new one is therefore created and added only when none is found, which avoids two
        // stacked copies.
        Fragment refreshablelistFragment = fm.findFragmentByTag(restorTag);
        if (refreshablelistFragment == null) {
            refreshablelistFragment = getFragment();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(AppResources.IdRes2.refreshablelist_layout_fragment_container, refreshablelistFragment, getClass().getName());
            ft.commit();
        }
    }

    /**
     * Uses the same class-name tag, so it returns null until the commit made in onContinueCreate
     * has been executed.
     */
    protected Fragment getExistingFragment() {
        String tag = getClass().getName();
        Fragment f = getSupportFragmentManager().findFragmentByTag(tag);
        return f;
    }

    /**
     * 继承类返回要显示的fragment
     */
    protected abstract Fragment getFragment();
}
