/*
 * A LiveBaseFragment chat list for the live group chat. It draws rows with LiveMsgSimpleViewHolder
 * and takes its event bus from a hosting LiveVideoRecordActivity. It reloads when a group-chat
 * push names this room's group conversation.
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
import me.garsavio.live.view.LiveMsgSimpleViewHolder;

public class LiveSimpleMsgFragment extends LiveBaseFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The row holder is added in onCreate, before the list view exists.
        getAdapter().addViewHolder(LiveMsgSimpleViewHolder.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView().setDividerHeight(0);
    }

    @Override
    protected SerializableEventBus onEventBus(Activity parent) {
        // Any other host activity gets a null bus.
        if (parent instanceof LiveVideoRecordActivity) {
            return ((LiveVideoRecordActivity) parent).getEventBus();
        }
        return null;
    }

    @Override
    protected LiveConstants.ChatType getChatType() {
        return LiveConstants.ChatType.live_group;
    }

    @Override
    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_LIVE_GROUP_CHAT_PUSH")
    protected void onReceiveReplyViewed(Context context, Intent intent) {
        // A missing conversation id extra becomes an empty string, which the check below rejects.
        String reviewID = intent.getExtras().getString("ARG_LIVE_CONVERSATION_ID", "");
        // Reload only when the push names this room's group conversation; before mRoomInfo is set,
        // every push is ignored.
        if (!TextUtils.isEmpty(reviewID) && mRoomInfo != null && reviewID.equals(mRoomInfo.mGroupConversationId)) {
            loadingData(false);
        }
    }
}
