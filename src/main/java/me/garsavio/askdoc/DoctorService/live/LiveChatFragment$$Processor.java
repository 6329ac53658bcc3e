/*
 * Registers LiveChatFragment for a single broadcast action, the group chat push, and forwards each
 * matching intent to onReceiveReplyViewed, passing the fragment's activity as the context.
 */
package me.garsavio.askdoc.DoctorService.live;

import android.content.Intent;

import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class LiveChatFragment$$Processor<T extends LiveChatFragment> extends V4FragmentProcessor<T> {
    @Override
    protected String[] getBroadcastActions(T target) {
        return new String[] {
                "me.garsavio.GarsavioIntent.ACTION_LIVE_GROUP_CHAT_PUSH",
        };
    }

    @Override
    public void onReceiveBroadcastInternal(T target, Intent intent) {
        // Only the one registered action has a case; any other action is ignored.
        switch (intent.getAction()) {
            case "me.garsavio.GarsavioIntent.ACTION_LIVE_GROUP_CHAT_PUSH":
                target.onReceiveReplyViewed(target.getActivity(), intent);
                break;
        }
    }
}
