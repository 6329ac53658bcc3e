/*
 * Subscribes LiveSimpleMsgFragment to the group-chat push broadcast and routes each intent with
 * that action to onReceiveReplyViewed, passing the fragment's current activity. Intents with other
 * actions do nothing.
 */
package me.garsavio.live;

import android.content.Intent;

import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class LiveSimpleMsgFragment$$Processor<T extends LiveSimpleMsgFragment> extends V4FragmentProcessor<T> {
    @Override
    protected String[] getBroadcastActions(T target) {
        return new String[]{"me.garsavio.GarsavioIntent.ACTION_LIVE_GROUP_CHAT_PUSH"};
    }

    @Override
    public void onReceiveBroadcastInternal(T target, Intent data) {
        String action = data.getAction();
        // A switch on a String compares by equals, so the case label must match the registered
        // action exactly.
        switch (action) {
            case "me.garsavio.GarsavioIntent.ACTION_LIVE_GROUP_CHAT_PUSH":
                target.onReceiveReplyViewed(target.getActivity(), data);
                return;
            default:
                return;
        }
    }
}
