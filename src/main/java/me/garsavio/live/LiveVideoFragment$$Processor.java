/*
 * Connects LiveVideoFragment to its layout, views, launch arguments and broadcasts through the
 * hooks of the V4FragmentProcessor base. layoutResource names the layout. bindViewsInternal wires
 * click handlers and assigns the fragment's view fields from the inflated tree.
 * parseExtrasInternal copies argument values into fields. getBroadcastActions lists the two
 * actions the fragment listens for, and onReceiveBroadcastInternal routes each received intent to
 * the matching fragment method. All state lives on the fragment passed in as target; the processor
 * keeps none of its own.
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

import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.live.model.LiveDetail;
import me.garsavio.live.widget.CYTXCloudVideoView;
import me.garsavio.widget.widget.CheckableImageView;

public class LiveVideoFragment$$Processor<T extends LiveVideoFragment> extends V4FragmentProcessor<T> {

	/**
	 * Returns the same layout that the fragment's ContentView annotation names, whatever the
	 * target and context.
	 */
	@Override
	protected int layoutResource(T t, Context context) {
		return AppResources.LayoutRes2.fragment_live_video;
	}

	/**
	 * Click listeners come first, and each is attached only when its id is found, so a layout
	 * lacking a view skips that handler instead of failing. Two pairs of ids share a handler: the
	 * root layout and the video view both toggle the controls, and the full-screen and
	 * portrait-screen icons both switch orientation. The play and reload views receive both a
	 * listener and a field.
	 */
	@Override
	protected void bindViewsInternal(final T target, View view) {
		 View temp;
			temp = getView(view, AppResources.IdRes2.live_close_switch, null);
			if(temp != null){
				// The anonymous listener closes over the final target, so clicks reach the
				// fragment instance bound here.
				temp.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View view) {
						target.onCloseSwitchClick(view);
					}
				});
			}
			temp = getView(view, AppResources.IdRes2.live_video_layout_root, null);
			if(temp != null){
				temp.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View view) {
						target.onRootLayoutClick(view);
					}
				});
			}
			temp = getView(view, AppResources.IdRes2.live_video_view, null);
			if(temp != null){
				temp.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View view) {
						target.onRootLayoutClick(view);
					}
				});
			}
			temp = getView(view, AppResources.IdRes2.live_video_tv_reload, null);
			if(temp != null){
				temp.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View view) {
						target.onClickReload(view);
					}
				});
			}
			temp = getView(view, AppResources.IdRes2.live_video_iv_play, null);
			if(temp != null){
				temp.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View view) {
						target.onPlayClick(view);
					}
				});
			}
			temp = getView(view, AppResources.IdRes2.live_video_iv_full_screen, null);
			if(temp != null){
				temp.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View view) {
						target.onFullScreenClick(view);
					}
				});
			}
			temp = getView(view, AppResources.IdRes2.live_video_iv_portrait_screen, null);
			if(temp != null){
				temp.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View view) {
						target.onFullScreenClick(view);
					}
				});
			}
			temp = getView(view, AppResources.IdRes2.live_video_tv_cache_selected, null);
			if(temp != null){
				temp.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View view) {
						target.onSelectedCacheClick(view);
					}
				});
			}
			temp = getView(view, AppResources.IdRes2.live_video_tv_landscape_input_entry, null);
			if(temp != null){
				temp.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View view) {
						target.onInputEntryClick(view);
					}
				});
			}
			temp = getView(view, AppResources.IdRes2.live_video_layout_msg_toggle, null);
			if(temp != null){
				temp.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View view) {
						target.onMsgToggleClick(view);
					}
				});
			}
			temp = getView(view, AppResources.IdRes2.live_video_iv_praise, null);
			if(temp != null){
				temp.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View view) {
						target.onPraiseClick(view);
					}
				});
			}
			temp = getView(view, AppResources.IdRes2.live_video_iv_thank, null);
			if(temp != null){
				temp.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View view) {
						target.onThankClick(view);
					}
				});
			}
			// Each field lookup also passes the field's current value as the last argument. The
			// casts assume each id's view has the declared type, so changing a view's class in the
			// layout surfaces here as a ClassCastException.
			target.mPortraitLayout = (ViewGroup) getView(view, AppResources.IdRes2.live_video_layout_portrait, target.mPortraitLayout);
		    target.mTipsView = (TextView) getView(view, AppResources.IdRes2.live_video_tv_tips, target.mTipsView);
		    target.mReloadView = (TextView) getView(view, AppResources.IdRes2.live_video_tv_reload, target.mReloadView);
		    target.mLivingLayout = (ViewGroup) getView(view, AppResources.IdRes2.live_video_layout_living, target.mLivingLayout);
		    target.mOnlineNum = (TextView) getView(view, AppResources.IdRes2.live_video_tv_online_num, target.mOnlineNum);
		    target.mReplayLayout = (ViewGroup) getView(view, AppResources.IdRes2.live_video_layout_replay, target.mReplayLayout);
		    target.mTimeView = (TextView) getView(view, AppResources.IdRes2.live_video_tv_time, target.mTimeView);
		    target.mPlayView = (ImageView) getView(view, AppResources.IdRes2.live_video_iv_play, target.mPlayView);
		    target.mSeekBar = (SeekBar) getView(view, AppResources.IdRes2.live_video_seekbar, target.mSeekBar);
		    // This is the surface the player later renders into through setPlayerView in
		    // startPlay.
		    target.mVideoView = (CYTXCloudVideoView) getView(view, AppResources.IdRes2.live_video_view, target.mVideoView);
		    target.mCacheStrategyLayout = (ViewGroup) getView(view, AppResources.IdRes2.live_video_layout_cache_strategy, target.mCacheStrategyLayout);
		    target.mFullScreenView = (ImageView) getView(view, AppResources.IdRes2.live_video_iv_full_screen, target.mFullScreenView);
		    target.mCloseSwitch = (TextView) getView(view, AppResources.IdRes2.live_close_switch, target.mCloseSwitch);
		    target.mTotalTimeView = (TextView) getView(view, AppResources.IdRes2.live_video_tv_total_time, target.mTotalTimeView);
		    target.mMsgLayout = (ViewGroup) getView(view, AppResources.IdRes2.live_video_layout_msg, target.mMsgLayout);
		    target.mMsgListLayout = (ViewGroup) getView(view, AppResources.IdRes2.live_video_layout_msg_list, target.mMsgListLayout);
		    target.mMsgToggleView = (TextView) getView(view, AppResources.IdRes2.live_video_tv_msg_toggle, target.mMsgToggleView);
		    target.mLandscapeLayout = (ViewGroup) getView(view, AppResources.IdRes2.live_video_layout_landscape, target.mLandscapeLayout);
		    target.mPraiseView = (CheckableImageView) getView(view, AppResources.IdRes2.live_video_iv_praise, target.mPraiseView);
	}

    @Override
    protected void parseExtrasInternal(T target, Bundle extras) {
        // With no extras, the fragment keeps whatever values its fields already hold.
        if (extras == null) return;
		// getString with a default returns the field's current value when the key is missing or
		// maps to null, so an absent argument never clears an earlier value.
		target.mRoomId = extras.getString("ARG_LIVE_ROOM_ID", target.mRoomId);
		target.mVedioSegID = extras.getString("ARG_LIVE_VIDEO_SEG_ID", target.mVedioSegID);
		// The detail object is replaced only when the key exists, and the cast assumes the stored
		// value is a LiveDetail.
		if (extras.containsKey("z13")) {
			target.mLiveDetail = (LiveDetail) extras.get("z13");
		}
	}

    /**
     * These match the two BroadcastResponder methods on the fragment. An action added here also
     * needs a case in onReceiveBroadcastInternal to have any effect.
     */
    @Override
    protected String[] getBroadcastActions(T t) {
        return new String[] {
			"me.garsavio.GarsavioIntent.ACTION_LIVE_VIDEO_LIVE_START",
			"me.garsavio.GarsavioIntent.ACTION_LIVE_GROUP_CHAT_PUSH",
		};
    }

    @Override
    public void onReceiveBroadcastInternal(T target, Intent intent) {
        String action = intent.getAction();
        // Switching on hashCode narrows the candidates cheaply. Each case still compares the full
        // action string, so another action sharing a hash value does nothing, and actions with no
        // case are ignored.
        switch (action.hashCode()) {
            case 1946331357: {
                if (action.equals("me.garsavio.GarsavioIntent.ACTION_LIVE_GROUP_CHAT_PUSH")) {
                    // Handlers get the host activity as their context, which is null if the
                    // fragment is detached when the broadcast arrives.
                    target.onLiveChatPush(target.getActivity(), intent);
                }
                break;
            }
            case 230436343: {
                if (action.equals("me.garsavio.GarsavioIntent.ACTION_LIVE_VIDEO_LIVE_START")) {
                    target.onReceiveLiveStart(target.getActivity(), intent);
                }
                break;
            }
        }
    }
}
