/*
 * Group chat tab of a live lecture, built on LiveFragment. It reloads data when a push arrives for
 * the current group conversation. If the user is scrolled away from the bottom, it shows a
 * new-message button, and tapping that button returns to the bottom. isHasNewTip links the push
 * handler to onChatRefreshSetting: a pending tip set by a push causes one more reload the next
 * time chat refresh settings are applied. refreshBottomBar keeps a single input bar fragment in
 * sync with the user's role, any pending reply and the gag state.
 */
package me.garsavio.askdoc.DoctorService.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import me.garsavio.askdoc.R;
import me.garsavio.askdoc.DoctorService.live.model.LiveChatModel.ChatType;
import me.garsavio.askdoc.DoctorService.live.model.LiveUserInfo;
import me.garsavio.g7anno.annotation.BroadcastResponder;

public class LiveChatFragment extends LiveFragment {

    private static final String tag = LiveChatFragment.class.getSimpleName();
    public static final String TAB_ID_GROUP_CHAT = "TAB_ID_GROUP_CHAT";
    protected TextView mNewMsgTipButton;
    /**
     * Set by the push handler and cleared either when the list is already at the bottom or in
     * onChatRefreshSetting; volatile so each thread reads the latest value.
     */
    protected volatile boolean isHasNewTip = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mNewMsgTipButton = (TextView) view.findViewById(R.id.live_fragment_news_tip_button);
        mNewMsgTipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToBottom();
            }
        });
    }

    @Override
    protected void onChatRefreshSetting() {
        mNewMsgTipButton.setVisibility(View.GONE);
        // A tip left pending by a push is consumed here exactly once, followed by a non-forced
        // reload.
        if (isHasNewTip) {
            isHasNewTip = false;
            loadingData(false);
        }
    }

    @Override
    protected void refreshBottomBar() {
        //Add bottom input bar
        boolean hideVoice = true;
        // Voice input stays hidden for a missing user info or the normal role, and is shown for
        // any other role.
        if (mUserInfo != null && !LiveUserInfo.UserRole.normal.equals(mUserInfo.mRole)) {
            hideVoice = false;
        }
        // The bar is created and added only once; later calls reuse the same instance.
        LiveInputBarFragment barFragment = findFragment(LiveInputBarFragment.class);
        if (barFragment == null) {
            barFragment = LiveInputBarFragment.newInstance(hideVoice, getTabID());
            addFragment(R.id.live_layout_bottom_container, barFragment);
        }
        barFragment.setHideVoice(hideVoice);
        // A pending reply target is handed to the bar and then cleared, so it is delivered at most
        // once.
        if (mReplyToMsg != null) {
            barFragment.setReplyToMsg(mReplyToMsg);
            mReplyToMsg = null;
        }
        // Missing timely info counts as not gagged.
        barFragment.setGaged(mTimelyLiveInfo != null && mTimelyLiveInfo.mIsGag);
    }

    @Override
    protected ChatType getChatType() {
        return ChatType.live_group;
    }

    @Override
    protected String getTabID() {
        return TAB_ID_GROUP_CHAT;
    }

    /**
     * The button is shown only while a tip is pending.
     */
    private void showNewTipButton() {
        if (isHasNewTip) {
            mNewMsgTipButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_LIVE_GROUP_CHAT_PUSH")
    protected void onReceiveReplyViewed(final Context context, final Intent intent) {
        Bundle extras = intent.getExtras();
        // A missing conversation id becomes "", which fails the check below, so the push is
        // ignored.
        String replyUUDI = extras.getString("ARG_LIVE_CONVERSATION_ID", "");
        // Only pushes for this room's group conversation are handled; pushes for other
        // conversations change nothing.
        if (!TextUtils.isEmpty(replyUUDI) && mRoomInfo != null && replyUUDI.equals(mRoomInfo.mGroupConversationId)) {
            // 收到当前群聊的新消息：刷新数据，不在列表底部时显示新消息提示
            isHasNewTip = true;
            loadingData(false);
            // Shown and at the bottom: the flag is cleared and no button appears. Shown but
            // scrolled up: the button appears.
            if (isShow()) {
                if (isOnListBottom) {
                    isHasNewTip = false;
                } else {
                    showNewTipButton();
                }
            } else {
                // When the tab is not shown, the button is set visible and the flag stays true, so
                // onChatRefreshSetting later hides it and reloads.
                showNewTipButton();
            }
        }
    }
}
