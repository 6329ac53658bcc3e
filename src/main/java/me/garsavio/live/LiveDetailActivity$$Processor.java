/*
 * Connects a LiveDetailActivity to its layout, views, clicks, broadcasts and launch extras by
 * overriding the hooks of ActivityProcessor. bindViewsInternal first attaches click listeners that
 * forward to the activity's handlers, then stores each looked-up view in the activity's
 * package-visible fields. getBroadcastActions lists the actions that onReceiveBroadcastInternal
 * routes to handler methods. parseExtrasInternal copies bundle values into the argument fields.
 * The ids, keys and actions here match the annotations on LiveDetailActivity, so a renamed id, key
 * or action there has to change here as well.
 */
package me.garsavio.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.widget.widget.RelativeLayoutEx;

public class LiveDetailActivity$$Processor<T extends LiveDetailActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T object, Context context) {
        return AppResources.LayoutRes2.activity_live_detail;
    }

    @Override
    protected void bindViewsInternal(final T object) {
        // Listener lookups pass null as the third argument, while the field assignments below pass
        // the field's current value. A listener is attached only when the view is found, so a
        // layout without one of these ids just skips that listener.
        View bannerShowView = getView(object, AppResources.IdRes2.act_live_iv_banner_show, null);
        if (bannerShowView != null) {
            bannerShowView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    object.onClickBannerShow(v);
                }
            });
        }
        View introView = getView(object, AppResources.IdRes2.act_live_tv_intro, null);
        if (introView != null) {
            introView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    object.onClickToChangeTab(v);
                }
            });
        }
        View liveView = getView(object, AppResources.IdRes2.act_live_tv_live, null);
        if (liveView != null) {
            liveView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    object.onClickToChangeTab(v);
                }
            });
        }
        View groupChatView = getView(object, AppResources.IdRes2.act_live_tv_group_chat, null);
        if (groupChatView != null) {
            groupChatView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    object.onClickToChangeTab(v);
                }
            });
        }
        // Fields are filled after the listeners are attached. The three tab labels and the banner
        // button are each looked up twice: once for the listener and once for the field.
        object.mRootLayout = (ViewGroup)getView(object, AppResources.IdRes2.live_detail_layout_root, object.mRootLayout);
        object.mTabLayout = (ViewGroup)getView(object, AppResources.IdRes2.act_live_layout, object.mTabLayout);
        object.mTVIntro = (TextView)getView(object, AppResources.IdRes2.act_live_tv_intro, object.mTVIntro);
        object.mTVLive = (TextView)getView(object, AppResources.IdRes2.act_live_tv_live, object.mTVLive);
        object.mTVGroupChat = (TextView)getView(object, AppResources.IdRes2.act_live_tv_group_chat, object.mTVGroupChat);
        object.mShowBannerButton = (ImageView)getView(object, AppResources.IdRes2.act_live_iv_banner_show, object.mShowBannerButton);
        object.mLayoutFloat = (ViewGroup)getView(object, AppResources.IdRes2.act_live_layout_float, object.mLayoutFloat);
        object.mRIVFloatAvatar = (RoundedImageView)getView(object, AppResources.IdRes2.act_live_layout_float_avatar, object.mRIVFloatAvatar);
        object.mTVFloatText = (TextView)getView(object, AppResources.IdRes2.act_live_layout_float_text, object.mTVFloatText);
        object.mLayoutTop = (RelativeLayout)getView(object, AppResources.IdRes2.live_layout_top, object.mLayoutTop);
        object.mLayoutContainer = (RelativeLayout)getView(object, AppResources.IdRes2.live_layout_container, object.mLayoutContainer);
        // mTopLayout and mLayoutTop both receive the view with id live_layout_top, one cast to
        // RelativeLayoutEx and one to RelativeLayout, so that view's class has to satisfy both
        // casts.
        object.mTopLayout = (RelativeLayoutEx)getView(object, AppResources.IdRes2.live_layout_top, object.mTopLayout);
        object.mLiveDetailBanner = (ViewGroup)getView(object, AppResources.IdRes2.live_detail_banner_fragment, object.mLiveDetailBanner);
    }

    @Override
    protected String[] getBroadcastActions(T object) {
        // These strings must match the cases in onReceiveBroadcastInternal. An action listed here
        // but missing there is received and ignored.
        return new String[]{
                "me.garsavio.GarsavioIntent.ACTION_LIVE_GROUP_CHAT_PUSH",
                "me.garsavio.GarsavioIntent.ACTION_LIVE_VIDEO_SPEAKER_START"
        };
    }

    public void onReceiveBroadcastInternal(T object, Intent intent) {
        String action = intent.getAction();

        // The action is first mapped to an index and then dispatched. An unlisted action leaves
        // -1, which matches no case, so nothing runs. Both handlers receive the activity itself as
        // the Context.
        int type = -1;
        switch(action) {
        case "me.garsavio.GarsavioIntent.ACTION_LIVE_GROUP_CHAT_PUSH":
            type = 0;
            break;
        case "me.garsavio.GarsavioIntent.ACTION_LIVE_VIDEO_SPEAKER_START":
            type = 1;
            break;
        default:
            break;
        }

        switch (type) {
        case 0:
            object.onLiveChatPush(object, intent);
            break;
        case 1:
            object.onReceiveNeedPush(object, intent);
            break;
        }
    }

    protected void parseExtrasInternal(T object, Bundle bundle) {
        // With no extras bundle, every argument field keeps its prior value.
        if (bundle == null) {
            return;
        }

        // Each key falls back to the field's current value, so a missing key leaves that field
        // unchanged. For example, a bundle holding only ARG_LIVE_ROOM_ID updates mRoomID and keeps
        // the other three fields.
        object.mRoomID = bundle.getString("ARG_LIVE_ROOM_ID", object.mRoomID);
        object.mLectureID = bundle.getString("ARG_LIVE_LECTURE_ID", object.mLectureID);
        object.mIsVideoLive = bundle.getBoolean("is_video_live", object.mIsVideoLive);
        object.mVedioSegID = bundle.getString("ARG_LIVE_VIDEO_SEG_ID", object.mVedioSegID);
    }

}
