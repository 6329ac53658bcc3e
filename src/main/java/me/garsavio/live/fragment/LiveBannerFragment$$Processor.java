/*
 * Wires LiveBannerFragment to its layout, views, one broadcast and its intent extras.
 * bindViewsInternal looks up each bound view in the root, writes it into the fragment's field and
 * sends clicks on the tip switch to onSwitchClick. getBroadcastActions names the single action the
 * fragment listens for, and onReceiveBroadcastInternal routes that action to onLiveChatPush.
 * parseExtrasInternal copies the "z13" extra into mLiveDetail.
 */
package me.garsavio.live.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.live.AppResources;
import me.garsavio.live.model.LiveDetail;

public class LiveBannerFragment$$Processor<T extends LiveBannerFragment> extends V4FragmentProcessor<T> {
    @Override
    protected void bindViewsInternal(final T t, View root) {
        View view;

        // The click listener is attached only when the switch view is present in the inflated
        // layout, so a layout without it simply gets no switch behaviour.
        view = getView(root, AppResources.IdRes2.live_banner_tip_switch, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    t.onSwitchClick(v);
                }
            });
        }

        // Each lookup passes the field's current value as the third argument, unlike the listener
        // lookup above, which passes null.
        t.mBgImage = (WebImageView) getView(root, AppResources.IdRes2.live_banner_backgroud_image, t.mBgImage);
        t.mBottomTipLayout = (RelativeLayout) getView(root, AppResources.IdRes2.live_banner_tip_layout, t.mBottomTipLayout);
        t.mTipStatus = (TextView) getView(root, AppResources.IdRes2.live_banner_tip_status, t.mTipStatus);
        t.mSwitch = (TextView) getView(root, AppResources.IdRes2.live_banner_tip_switch, t.mSwitch);
        t.mPartinNumber = (TextView) getView(root, AppResources.IdRes2.live_banner_tip_people_number, t.mPartinNumber);
    }

    @Override
    protected int layoutResource(T t, Context context) {
        return AppResources.LayoutRes2.fragment_live_banner;
    }

    @Override
    protected String[] getBroadcastActions(T t) {
        return new String[] {
                "me.garsavio.GarsavioIntent.ACTION_LIVE_GROUP_CHAT_PUSH"
        };
    }

    @Override
    public void onReceiveBroadcastInternal(T t, Intent intent) {
        String action = intent.getAction();
        // The action is matched on its hash first and then confirmed with equals, so another
        // action whose hash happens to collide falls through to break. The action must be
        // non-null, because hashCode is called on it directly.
        switch (action.hashCode()) {
            case 1946331357:
                if (!action.equals("me.garsavio.GarsavioIntent.ACTION_LIVE_GROUP_CHAT_PUSH")) {
                    break;
                }
                t.onLiveChatPush(t.getActivity(), intent);
                break;
            }
    }

    @Override
    protected void parseExtrasInternal(T t, Bundle extras) {
        if (extras == null) {
            return;
        }

        // The field is written only when the key is present, so without "z13" the fragment keeps
        // whatever mLiveDetail it already holds.
        if (extras.containsKey("z13")) {
            t.mLiveDetail = (LiveDetail) extras.get("z13");
        }
    }
}
