/*
 * Callbacks for pull-down and pull-up refresh gestures, each given the refresh view and the list
 * adapter it feeds.
 */
package me.garsavio.cybase.event;

import me.garsavio.cybase.base.GarsavioListAdapter;
import me.garsavio.cycommon.third.pulltorefresh.PullToRefreshBase;

public interface PullRefreshListener {
    void onPullDownToRefresh(PullToRefreshBase refreshView, GarsavioListAdapter adapter);

    void onPullUpToRefresh(PullToRefreshBase refreshView, GarsavioListAdapter adapter);
}
