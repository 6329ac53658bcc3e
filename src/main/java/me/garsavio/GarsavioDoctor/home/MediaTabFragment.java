/*
 * Runs the media tab's action bar. It hides the message button and title, shows a search hint,
 * opens search or the message center on click, and shows or hides the unread badge. The badge is
 * refreshed on every resume and whenever the badge broadcast arrives, both through
 * updateMessageBadge. MediaTabFragment$$Processor binds the views from the annotations, so the ids
 * here must match those in fragment_media_tab.
 */
package me.garsavio.GarsavioDoctor.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.message.MessageTypeListActivity;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.DoctorList.QuickSearchHistoryActivity;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.media.main.MediaMainFragment;
import me.garsavio.model.badge.BadgeManager;
import me.garsavio.model.utils.EventTracker;

@ContentView(idStr = "fragment_media_tab")
public class MediaTabFragment extends CYDoctorFragment{

    @ViewBinding(idStr = "actionbar_message_layout")
    protected View mMessageButton;

    @ViewBinding(idStr = "actionbar_message_badge_tv")
    protected TextView mBadgeTv;

    @ViewBinding(idStr = "actionbar_title_tv")
    protected TextView mTitle;

    @ViewBinding(idStr = "actionbar_search_hint")
    protected TextView mSearchHint;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These bound fields are used without null checks, so the layout must contain each of them
        // or this line throws NullPointerException.
        mMessageButton.setVisibility(View.GONE);
        mTitle.setVisibility(View.GONE);
        mSearchHint.setText(getString(R.string.media_search_hint));
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
    }

    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_ACTIONBAR_BADGE")
    protected void onMessageBadge(Context context, Intent intent) {
        updateMessageBadge();
    }

    /**
     * Forwards tabIndex to the child MediaMainFragment in the media_tab_fragment_main container.
     * If that container holds nothing or another fragment type, the call does nothing.
     */
    public void switchChildFragmentTab(int tabIndex) {
        Fragment mainFrag = getChildFragmentManager().findFragmentById(R.id.media_tab_fragment_main);
        if (mainFrag != null && mainFrag instanceof MediaMainFragment) {
            ((MediaMainFragment) mainFrag).switchPage(tabIndex);
        }
    }

    private void updateMessageBadge() {
        // Skips the update while mBadgeTv has not been bound.
        if (mBadgeTv == null)
            return;

        // Only visibility changes; the count itself is never written into mBadgeTv, so a count of
        // 3 looks the same as a count of 1.
        if (BadgeManager.getMessageBadgeNum() > 0) {
            mBadgeTv.setVisibility(View.VISIBLE);
        } else {
            mBadgeTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateMessageBadge();
        EventTracker.createBuilder().event("PageView")
                .append("page_readable_name", "news_home_page")
                .append("page_name", getClass().getName())
                .build(getContext());
    }

    @ClickResponder(idStr = "actionbar_message_iv")
    protected void onMessageCenterClick(View sender) {
        NV.o(this, MessageTypeListActivity.class);
        EventTracker.getInstance(sender.getContext()).addEvent("MsgCenterEntry", "from_type", "Science");
    }

    @ClickResponder(idStr = "actionbar_content")
    protected void onSearchMediaClick(View sender) {
        // Extras are given as key–value pairs: "k1" to "TypeMedia" and "always_show_cancel" to
        // true.
        NV.o(this, QuickSearchHistoryActivity.class,
                "k1", "TypeMedia", "always_show_cancel", true);
        EventTracker.createBuilder().clickEvent()
                .pageReadableName("news_home_page")
                .clickPosition("search_click")
                .build(getContext());
    }
}
