/*
 * Connects LiveVideoFragment2 to its layout, views, broadcasts and arguments. It names the layout
 * to inflate and attaches click listeners that forward to the fragment's handler methods. It
 * copies looked-up views into the fragment's fields, declares which broadcast actions to listen
 * for, and routes each received intent to the matching handler. It also copies the live detail out
 * of the argument bundle. The fragment methods and fields it touches must stay non-private,
 * because this processor sets and calls them directly from the same package.
 */
package me.garsavio.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.rtmp.ui.TXCloudVideoView;

import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.live.model.LiveDetail;
import me.garsavio.widget.widget.CheckableImageView;

/**
 * The type bound lets the same processor serve LiveVideoFragment2 and any subclass, with every
 * call typed to that subclass.
 */
public class LiveVideoFragment2$$Processor<T extends LiveVideoFragment2> extends V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T fragment, Context context) {
        // This is the same layout that the fragment's ContentView annotation names, so the two
        // must change together.
        return R.layout.fragment_live_video2;
    }

    @Override
    protected void bindViewsInternal(final T fragment, View root) {
        // One local is reused for every lookup; each listener captures the final fragment
        // parameter rather than this variable, so reassigning it does not affect earlier
        // listeners.
        View view;

        //process click responder
        view = getView(root, R.id.live_close_switch, null);
        // A null lookup result is skipped, so a layout without this id gets no close handler and
        // no error.
        if (view != null) {
              view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onCloseSwitchClick(v);
                }
            });
        }

        view = getView(root, R.id.live_video_layout_root, null);
        if (view != null) {
              view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onRootLayoutClick(v);
                }
            });
        }

        // The reload button is wired here and is also stored below as mReloadView, so the same
        // view serves both roles.
        view = getView(root, R.id.live_video_tv_reload, null);
        if (view != null) {
              view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onClickReload(v);
                }
            });
        }

        view = getView(root, R.id.live_video_iv_play, null);
        if (view != null) {
              view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onPlayClick(v);
                }
            });
        }

        // The living full-screen, VOD full-screen and portrait buttons all route to
        // onFullScreenClick, which flips orientation from the current configuration rather than
        // from which button was pressed.
        view = getView(root, R.id.live_video_iv_living_full_screen, null);
        if (view != null) {
              view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onFullScreenClick(v);
                }
            });
        }

        view = getView(root, R.id.live_video_iv_vod_full_screen, null);
        if (view != null) {
              view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onFullScreenClick(v);
                }
            });
        }

        view = getView(root, R.id.live_video_iv_portrait_screen, null);
        if (view != null) {
              view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onFullScreenClick(v);
                }
            });
        }

        view = getView(root, R.id.live_video_tv_cache_selected, null);
        if (view != null) {
              view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onSelectedCacheClick(v);
                }
            });
        }

        view = getView(root, R.id.live_video_tv_landscape_input_entry, null);
        if (view != null) {
              view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onInputEntryClick(v);
                }
            });
        }

        view = getView(root, R.id.live_video_layout_msg_toggle, null);
        if (view != null) {
              view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onMsgToggleClick(v);
                }
            });
        }

        view = getView(root, R.id.live_video_iv_praise, null);
        if (view != null) {
              view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onPraiseClick(v);
                }
            });
        }

        view = getView(root, R.id.live_video_iv_thank, null);
        if (view != null) {
              view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onThankClick(v);
                }
            });
        }

        //process view binding
        fragment.mLivingPortraitLayout = (ViewGroup) getView(root, R.id.live_video_layout_living_portrait, fragment.mLivingPortraitLayout);
        // Each binding passes the field's current value as the third argument and casts the result
        // to the field's declared type, so changing a view's class in the layout without changing
        // the field type raises a ClassCastException here.
        fragment.mTipsView = (TextView) getView(root, R.id.live_video_tv_tips, fragment.mTipsView);
        fragment.mReloadView = (TextView) getView(root, R.id.live_video_tv_reload, fragment.mReloadView);
        fragment.mOnlineNum = (TextView) getView(root, R.id.live_video_tv_online_num, fragment.mOnlineNum);
        fragment.mTimeView = (TextView) getView(root, R.id.live_video_tv_time, fragment.mTimeView);
        fragment.mPlayView = (CheckableImageView) getView(root, R.id.live_video_iv_play, fragment.mPlayView);
        fragment.mSeekBar = (SeekBar) getView(root, R.id.live_video_seekbar, fragment.mSeekBar);
        fragment.mVideoView = (TXCloudVideoView) getView(root, R.id.live_video_view, fragment.mVideoView);
        fragment.mCacheStrategyLayout = (ViewGroup) getView(root, R.id.live_video_layout_cache_strategy, fragment.mCacheStrategyLayout);
        fragment.mFullVodScreenView = (ImageView) getView(root, R.id.live_video_iv_vod_full_screen, fragment.mFullVodScreenView);
        fragment.mCloseSwitch = (TextView) getView(root, R.id.live_close_switch, fragment.mCloseSwitch);
        fragment.mTotalTimeView = (TextView) getView(root, R.id.live_video_tv_total_time, fragment.mTotalTimeView);
        fragment.mMsgLayout = (ViewGroup) getView(root, R.id.live_video_layout_msg, fragment.mMsgLayout);
        fragment.mMsgListLayout = (ViewGroup) getView(root, R.id.live_video_layout_msg_list, fragment.mMsgListLayout);
        fragment.mMsgToggleView = (TextView) getView(root, R.id.live_video_tv_msg_toggle, fragment.mMsgToggleView);
        fragment.mLivingLandscapeLayout = (ViewGroup) getView(root, R.id.live_video_layout_living_landscape, fragment.mLivingLandscapeLayout);
        fragment.mPraiseView = (CheckableImageView) getView(root, R.id.live_video_iv_praise, fragment.mPraiseView);
    }

    @Override
    protected String[] getBroadcastActions(T fragment) {
        // These action strings must match the case labels in onReceiveBroadcastInternal and the
        // fragment's BroadcastResponder annotations; an action listed here but not handled there
        // is received and ignored.
        return new String[] {
                "me.garsavio.GarsavioIntent.ACTION_LIVE_VIDEO_LIVE_START",
                "me.garsavio.GarsavioIntent.ACTION_LIVE_GROUP_CHAT_PUSH",
        };
    }

    @Override
    public void onReceiveBroadcastInternal(T fragment, Intent intent) {
        String action = intent.getAction();
        // Dispatch is by exact string match; any other action falls out of the switch without
        // effect.
        switch (action) {
            case "me.garsavio.GarsavioIntent.ACTION_LIVE_VIDEO_LIVE_START":
                // The fragment's current activity is passed as the context argument, not the
                // context the broadcast arrived with.
                fragment.onReceiveLiveStart(fragment.getActivity(), intent);
                break;
            case "me.garsavio.GarsavioIntent.ACTION_LIVE_GROUP_CHAT_PUSH":
                fragment.onLiveChatPush(fragment.getActivity(), intent);
                break;
        }
    }

    @Override
    protected void parseExtrasInternal(T fragment, Bundle extras) {
        // With no argument bundle, the fragment keeps whatever mLiveDetail it already had.
        if (extras == null) {return;}
        // The containsKey check keeps an existing mLiveDetail when the key is absent; a value of
        // another type under this key would fail the cast.
        if (extras.containsKey("z13")) {
            fragment.mLiveDetail = (LiveDetail) extras.get("z13");
        }
    }
}
