/*
 * Connects LiveVideoRecordActivity to the ActivityProcessor base. It supplies the layout id,
 * copies the room and lecture ids from the launch extras into the activity's fields, and attaches
 * click listeners and view references. The listeners call back into the activity's protected click
 * methods, so those methods and the bound fields must stay non-private and keep their signatures.
 * The extra keys and resource ids here match the annotations on the activity, so renaming one side
 * needs the same change on the other.
 */
package me.garsavio.live;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.rtmp.ui.TXCloudVideoView;

import me.garsavio.g7anno.processor.ActivityProcessor;

public class LiveVideoRecordActivity$$Processor<T extends LiveVideoRecordActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T t, Context context) {
        return AppResources.LayoutRes2.activity_live_video_record;
    }

    @Override
    protected void parseExtrasInternal(T t, Bundle bundle) {

        // A null bundle leaves both ids at whatever values the activity already holds.
        if(bundle == null) {
            return;
        }
        // Each field's current value is the fallback, so a missing key keeps it instead of writing
        // null. For example, extras with only ARG_LIVE_ROOM_ID leave mLectureId unchanged.
        t.mRoomId = bundle.getString("ARG_LIVE_ROOM_ID", t.mRoomId);
        t.mLectureId = bundle.getString("ARG_LIVE_LECTURE_ID", t.mLectureId);
    }

    @Override
    protected void bindViewsInternal(final T t) {
        // getView is called with a null fallback here. A listener is attached only when a view
        // comes back, so an id missing from the layout leaves that control without a handler.
        View view = getView(t, AppResources.IdRes2.live_video_record_iv_audio, null);

        if(view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    t.onAudioClick(v);
                }
            });
        }
        view = getView(t, AppResources.IdRes2.live_record_back, null);

        if(view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    t.onRecordBackClick(v);
                }
            });
        }
        view = getView(t, AppResources.IdRes2.live_video_record_iv_camera, null);

        if(view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    t.onCameraClick(v);
                }
            });
        }
        view = getView(t, AppResources.IdRes2.live_video_record_iv_light, null);

        if(view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    t.onLightClick(v);
                }
            });
        }
        view = getView(t, AppResources.IdRes2.live_video_record_iv_status, null);

        if(view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    t.onPlaySwitchClick(v);
                }
            });
        }
        view = getView(t, AppResources.IdRes2.live_video_record_tv_msg_toggle, null);

        if(view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    t.onMsgToggleClick(v);
                }
            });
        }
        // Each assignment passes the field's current value as the fallback and casts the result to
        // the declared field type. The status, audio, light and message-toggle ids already got
        // listeners above and are looked up again here to fill their fields.
        t.mTimeView = (TextView)getView(t, AppResources.IdRes2.live_video_record_tv_time, t.mTimeView);
        t.mTipsView = (TextView)getView(t, AppResources.IdRes2.live_video_record_tv_tips, t.mTipsView);
        t.mMsgLayout = (ViewGroup)getView(t, AppResources.IdRes2.live_video_record_layout_msg, t.mMsgLayout);
        t.mVideoStatus = (ImageView)getView(t, AppResources.IdRes2.live_video_record_iv_status, t.mVideoStatus);
        t.mRecordAudio = (ImageView)getView(t, AppResources.IdRes2.live_video_record_iv_audio, t.mRecordAudio);
        t.mRecordLight = (ImageView)getView(t, AppResources.IdRes2.live_video_record_iv_light, t.mRecordLight);
        t.mMsgToggleView = (TextView)getView(t, AppResources.IdRes2.live_video_record_tv_msg_toggle, t.mMsgToggleView);
        t.mVideoView = (TXCloudVideoView)getView(t, AppResources.IdRes2.live_video_push_video_view, t.mVideoView);
        t.mUserNum = (TextView)getView(t, AppResources.IdRes2.live_video_record_user_num, t.mUserNum);
        t.mRewardNum = (TextView)getView(t, AppResources.IdRes2.live_video_record_reward_num, t.mRewardNum);
        t.mPraiseNum = (TextView)getView(t, AppResources.IdRes2.live_video_record_praise_num, t.mPraiseNum);
    }
}
