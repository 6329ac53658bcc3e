/*
 * Subscribes LiveVideoMessageFragment to the group-chat push broadcast and routes each intent with
 * that action to onReceiveReplyViewed, passing the fragment's activity. Intents with other actions
 * are ignored.
 */
package me.garsavio.live;

import android.content.Intent;

import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class LiveVideoMessageFragment$$Processor<T extends LiveVideoMessageFragment> extends V4FragmentProcessor<T> {
    @Override
    protected String[] getBroadcastActions(T target) {
        return new String[]{"me.garsavio.GarsavioIntent.ACTION_LIVE_GROUP_CHAT_PUSH"};
    }

    @Override
    public void onReceiveBroadcastInternal(T target, Intent data) {
        String action = data.getAction();
        // The case label must equal the action returned by getBroadcastActions for delivery to
        // happen.
        switch (action) {
            case "me.garsavio.GarsavioIntent.ACTION_LIVE_GROUP_CHAT_PUSH":
                target.onReceiveReplyViewed(target.getActivity(), data);
                return;
            default:
                return;
        }
    }
}
