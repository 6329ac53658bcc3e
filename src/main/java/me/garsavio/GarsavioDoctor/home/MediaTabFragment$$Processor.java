/*
 * Carries out, for MediaTabFragment, what that fragment's annotations declare. It supplies the
 * layout, looks up views in the inflated root to attach click handlers and fill the bound fields,
 * and routes the badge broadcast to the fragment's handler. The fragment dereferences these fields
 * in onViewCreated without null checks, so they need to be set by then.
 */
package me.garsavio.GarsavioDoctor.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class MediaTabFragment$$Processor<T extends MediaTabFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T fragment, Context context) {
        return R.layout.fragment_media_tab;
    }

    @Override
    protected void bindViewsInternal(final T fragment, View rootView) {
        View temp0;
        // View: actionbar_message_iv
        temp0 = getView(rootView, R.id.actionbar_message_iv, null);
        // A view missing from the layout gets no listener instead of causing a failure.
        if (temp0 != null) {
            temp0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    fragment.onMessageCenterClick(v);
                }
            });
        }
        // View: actionbar_content
        temp0 = getView(rootView, R.id.actionbar_content, null);
        if (temp0 != null) {
            temp0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    fragment.onSearchMediaClick(v);
                }
            });
        }

        // Fields
        fragment.mBadgeTv = (TextView) getView(rootView, R.id.actionbar_message_badge_tv, fragment.mBadgeTv);
        // Each field lookup passes the field's current value as the third argument. The casts
        // throw ClassCastException if the layout's view with that id is not a TextView.
        fragment.mTitle = (TextView) getView(rootView, R.id.actionbar_title_tv, fragment.mTitle);
        fragment.mSearchHint = (TextView) getView(rootView, R.id.actionbar_search_hint, fragment.mSearchHint);
        fragment.mMessageButton = getView(rootView, R.id.actionbar_message_layout, fragment.mMessageButton);
    }

    @Override
    protected String[] getBroadcastActions(T fragment) {
        return new String[] {
            "me.garsavio.GarsavioIntent.ACTION_ACTIONBAR_BADGE", // onMessageBadge
        };
    }

    @Override
    public void onReceiveBroadcastInternal(T fragment, Intent intent) {
        // Only the one action returned by getBroadcastActions is handled; any other action falls
        // through the switch and is ignored.
        switch(intent.getAction()) {
            case "me.garsavio.GarsavioIntent.ACTION_ACTIONBAR_BADGE":
                fragment.onMessageBadge(fragment.getActivity(), intent);
                break;
        }
    }
}
