/*
 * Hosts one NewsSpecialListFragment for the topic passed in the launch intent. It creates the
 * fragment on first request and returns the same instance on later calls.
 */
package me.garsavio.mediacenter.news.special;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.base.activity.RefreshableListViewActivity;

public class NewsSpecialListActivity extends RefreshableListViewActivity {

    NewsSpecialListFragment mListFragment;
    @IntentArgs(key = "z13")
    public NewsSpecialInfo mSpecialId;

    @Override
    protected Fragment getFragment() {
        // The topic is set on the fragment before it is returned, since the fragment's header, bar
        // and request path read mItem.
        if (null == this.mListFragment) {
            this.mListFragment = new NewsSpecialListFragment();
            this.mListFragment.mItem = this.mSpecialId;
        }
        return this.mListFragment;
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        getSupportActionBar().n();
    }
}
