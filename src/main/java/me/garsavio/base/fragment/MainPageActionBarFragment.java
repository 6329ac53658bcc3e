/*
 * Shows the main page's action bar in either a search mode or a titled mode, together with a
 * message badge. The badge is visible whenever BadgeManager reports a positive message count, and
 * it is rechecked on every resume and on each badge broadcast. Tapping the message area sends a
 * local badge-click broadcast. Tapping search records an event and passes the search-suggestion
 * action to NV.o.
 */
package me.garsavio.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.AppResources;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.badge.BadgeManager;
import me.garsavio.model.utils.EventTracker;

@ContentView(idStr = "view_action_bar_60")
public class MainPageActionBarFragment extends CYDoctorFragment {
    @ViewBinding(idStr = "actionbar_content")
    public View mActionBarContent;
    @ViewBinding(idStr = "actionbar_search")
    public View mSearchLayout;
    @ViewBinding(idStr = "actionbar_title_tv")
    protected TextView mTitle;
    @ViewBinding(idStr = "actionbar_message_badge_tv")
    protected TextView mBadgeTv;
    @ViewBinding(idStr = "actionbar_divider")
    protected View mTitleDivider;

    @ClickResponder(idStr = "actionbar_message_layout")
    protected void onMessageCenterClick(View view) {
        // Sent through LocalBroadcastManager, so only receivers registered within this app process
        // get it.
        LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(new Intent("me.garsavio.GarsavioIntent.ACTION_ACTIONBAR_BADGE_CLICK"));
    }

    @ClickResponder(idStr = "actionbar_search")
    protected void onSeachClick(View view) {
        EventTracker.getInstance(getActivity()).addEvent("HomeSearchClick");
        NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_SEARCH_SUGGESTION");
    }

    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_ACTIONBAR_BADGE")
    protected void onMessageBadge(Context context, Intent intent) {
        setMessageBadge();
    }

    /**
     * mBadgeTv must already be bound; a count of 0 or below hides the badge.
     */
    private void setMessageBadge() {
        if (BadgeManager.getMessageBadgeNum() > 0) {
            mBadgeTv.setVisibility(View.VISIBLE);
        } else {
            mBadgeTv.setVisibility(View.GONE);
        }
    }

    /**
     * Search mode hides the title and divider and shows the search view on one background; title
     * mode does the reverse and sets the text. The title argument is ignored in search mode. Call
     * this only after the views are bound.
     */
    public void setTitleBar(boolean isSearchMode, String title) {
        if (isSearchMode) {
            mTitleDivider.setVisibility(View.GONE);
            mActionBarContent.setBackgroundResource(AppResources.ColorIds.A9);
            mSearchLayout.setVisibility(View.VISIBLE);
            mTitle.setVisibility(View.GONE);
        } else {
            mTitleDivider.setVisibility(View.VISIBLE);
            mActionBarContent.setBackgroundResource(AppResources.ColorIds.action_bar_bg_2);
            mSearchLayout.setVisibility(View.GONE);
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(title);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setMessageBadge();
    }

}
