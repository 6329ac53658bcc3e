/*
 * Generated glue for LiveChatFragment. It routes clicks on the praise image to onPraiseClick and
 * delivers the group chat push broadcast to onReceiveReplyViewed. getBroadcastActions lists the
 * single action the fragment subscribes to.
 */
package me.garsavio.live;

import android.content.Intent;
import android.view.View;

import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class LiveChatFragment$$Processor<T extends LiveChatFragment> extends V4FragmentProcessor<T> {
    @Override
    protected void bindViewsInternal(T fragment, View content) {
        View view = getView(content, AppResources.IdRes2.live_fragment_iv_praise, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onPraiseClick(v);
                }
            });
        }
    }

    @Override
    protected String[] getBroadcastActions(T fragment) {
        return new String[]{"me.garsavio.GarsavioIntent.ACTION_LIVE_GROUP_CHAT_PUSH"};
    }

    @Override
    public void onReceiveBroadcastInternal(T fragment, Intent intent) {
        char c;
        String action = intent.getAction();
        // The hash code narrows the match and equals confirms it, since different strings can
        // share a hash. Any mismatch sets c to 65535, which falls to the default branch and
        // ignores the intent.
        switch (action.hashCode()) {
            case 1946331357:
                if (action.equals("me.garsavio.GarsavioIntent.ACTION_LIVE_GROUP_CHAT_PUSH")) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        switch (c) {
            case 0:
                // The fragment's own activity is passed as the context argument.
                fragment.onReceiveReplyViewed(fragment.getActivity(), intent);
                return;
            default:
                return;
        }
    }
}
