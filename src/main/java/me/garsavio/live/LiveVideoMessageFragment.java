/*
 * Group-chat message list shown with LiveMsgSimpleViewHolder inside a LiveVideoRecordActivity,
 * whose event bus it borrows. It reloads on a push for its own group conversation. Each detail
 * response it gets is passed on to the bus as LiveDetailChanged, so other listeners see the same
 * data.
 */
package me.garsavio.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.live.model.LiveConstants;
import me.garsavio.live.model.LiveDetail;
import me.garsavio.live.view.LiveMsgSimpleViewHolder;

public class LiveVideoMessageFragment extends LiveBaseFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rows are drawn with the same holder as LiveSimpleMsgFragment.
        getAdapter().addViewHolder(LiveMsgSimpleViewHolder.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView().setDividerHeight(0);
    }

    @Override
    protected SerializableEventBus onEventBus(Activity parent) {
        // Outside a LiveVideoRecordActivity the bus is null, so onResponse below posts nothing.
        if (parent instanceof LiveVideoRecordActivity) {
            return ((LiveVideoRecordActivity) parent).getEventBus();
        }
        return null;
    }

    @Override
    protected void onResponse(LiveDetail response, boolean success) {
        // The base handling runs first, then the response is posted even when success is false;
        // listeners must check the detail themselves.
        super.onResponse(response, success);
        if (mEventBus != null) {
            mEventBus.post(new LiveEvents.LiveDetailChanged(response));
        }
    }

    @Override
    protected LiveConstants.ChatType getChatType() {
        return LiveConstants.ChatType.live_group;
    }

    @Override
    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_LIVE_GROUP_CHAT_PUSH")
    protected void onReceiveReplyViewed(Context context, Intent intent) {
        // An absent id falls back to an empty string and is rejected by the next check.
        String reviewID = intent.getExtras().getString("ARG_LIVE_CONVERSATION_ID", "");
        // The reload happens only if the room is known and its group conversation id equals the
        // pushed one.
        if (!TextUtils.isEmpty(reviewID) && mRoomInfo != null && reviewID.equals(mRoomInfo.mGroupConversationId)) {
            loadingData(false);
        }
    }
}
