/*
 * Hosts a MoreNewsListFragment on a refreshable list screen titled with the news search result
 * string.
 */
package me.garsavio.knowledge.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import me.garsavio.base.activity.RefreshableListViewActivity;
import me.garsavio.knowledge.ResourceIds;

public class MoreNewsListActivity extends RefreshableListViewActivity {

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(getString(ResourceIds.StringRes2.search_result_news_title));
    }

    @Override
    protected Fragment getFragment() {
        MoreNewsListFragment f = new MoreNewsListFragment();
        // The launching intent's extras become the fragment's arguments, so the search key and
        // source tag given to the activity reach the fragment.
        f.setArguments(getIntent().getExtras());
        return f;
    }
}
