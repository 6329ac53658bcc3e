/*
 * Plays a live stream or a recorded video inside a detail screen and drives its overlay controls.
 * The host LiveDetailActivity supplies an EventBus in onAttach; the fragment registers on it in
 * onCreate, posts orientation and visibility changes to it, and receives LiveDetailLoaded updates
 * from it. onViewCreated builds a LivePlayController from the injected views and mLiveDetail, and
 * from then on click handlers, lifecycle callbacks, broadcasts and player events steer that
 * controller and the tips, reload and play views. A network receiver registered in onCreate stops
 * playback when it leaves wifi, until the user chooses to continue. Landscape live mode adds a
 * chat fragment plus praise and reward actions.
 */
package me.garsavio.live;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ui.TXCloudVideoView;

import de.greenrobot.event.EventBus;

import java.util.Locale;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.cyutil.os.NetworkUtils;
import me.garsavio.cyutil.os.ViewUtils;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.live.model.LiveConstants;
import me.garsavio.live.model.LiveDetail;
import me.garsavio.askdoc.DoctorService.live.model.LiveUserInfo;
import me.garsavio.live.model.SetLiveStateOperation;
import me.garsavio.live.model.SupportLectureOperation;
import me.garsavio.live.regards.LiveRewardsDialogFragment;
import me.garsavio.live.regards.modals.SendRegardsModel;
import me.garsavio.askdoc.DoctorService.live.regards.modals.jsons.GiftListObject;
import me.garsavio.model.data.CommonResult;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ResultCallback;
import me.garsavio.cynetwork.bean.SimpleNetResult;
import me.garsavio.model.user.User;
import me.garsavio.widget.dialog.CYAlertDialogFragment;
import me.garsavio.widget.widget.CheckableImageView;

/**
 * 视频直播，点播
 */
@ContentView(idStr = "fragment_live_video2")
public class LiveVideoFragment2 extends CYDoctorNetworkFragment implements TextView.OnEditorActionListener, ITXLivePlayListener {
    @ViewBinding(idStr = "live_video_layout_living_portrait")
    protected ViewGroup mLivingPortraitLayout;//直播时的竖屏底部布局
    @ViewBinding(idStr = "live_video_layout_cache_strategy")
    protected ViewGroup mCacheStrategyLayout;//缓存策略布局
    /**
     * Not injected: onViewCreated picks it from the view tree by play type, and it is the control
     * bar that setChoiceVisibility shows and hides.
     */
    protected ViewGroup mBottomLayout;//底部布局
    @ViewBinding(idStr = "live_video_tv_tips")
    protected TextView mTipsView;//提示文字
    @ViewBinding(idStr = "live_video_tv_reload")
    protected TextView mReloadView;//重新加载按钮
    @ViewBinding(idStr = "live_close_switch")
    protected TextView mCloseSwitch;//关闭直播
    @ViewBinding(idStr = "live_video_tv_online_num")
    protected TextView mOnlineNum;//在线人数
    @ViewBinding(idStr = "live_video_tv_time")
    protected TextView mTimeView;//当前播放时间
    @ViewBinding(idStr = "live_video_tv_total_time")
    protected TextView mTotalTimeView;//总播放时间
    @ViewBinding(idStr = "live_video_iv_play")
    protected CheckableImageView mPlayView;//播放/暂停/停止
    @ViewBinding(idStr = "live_video_seekbar")
    protected SeekBar mSeekBar;//播放进度条
    /**
     * Filled from the z13 argument, then replaced whenever a LiveDetailLoaded event carries a
     * non-null detail; most handlers dereference it and its roomInfo or liveInfo directly.
     */
    @IntentArgs(key = "z13")
    protected LiveDetail mLiveDetail;
    @ViewBinding(idStr = "live_video_view")
    protected TXCloudVideoView mVideoView;
    @ViewBinding(idStr = "live_video_iv_vod_full_screen")
    protected ImageView mFullVodScreenView;
    @ViewBinding(idStr = "live_video_layout_msg")
    protected ViewGroup mMsgLayout;//评论列表布局
    @ViewBinding(idStr = "live_video_layout_msg_list")
    protected ViewGroup mMsgListLayout;//评论列表布局
    @ViewBinding(idStr = "live_video_tv_msg_toggle")
    protected TextView mMsgToggleView;//评论展开收起
    @ViewBinding(idStr = "live_video_layout_living_landscape")
    protected ViewGroup mLivingLandscapeLayout;
    @ViewBinding(idStr = "live_video_iv_praise")
    protected CheckableImageView mPraiseView;

    /**
     * Created on the first close click and reused afterwards, with its message, buttons and
     * listener set again on each click.
     */
    private CYAlertDialogFragment mSwitchDialog;
    /**
     * Set only when the host activity is LiveDetailActivity; with any other host it stays null.
     */
    protected EventBus mEventBus;
    private LivePlayController mLiveVideoController;
    private Handler mHandler = new Handler();
    /**
     * Kept in step by onConfigurationChanged and handed to the rewards dialog; it starts as
     * portrait because no configuration change has arrived yet.
     */
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Hides the controls; posted three seconds after a full-screen click made in portrait, and
     * cancelled when the user taps the root layout.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            setChoiceVisibility(View.GONE);
        }
    };

    /**
     * Not final because onClickReload sets it to null after unregistering it, which is how
     * onDestroy knows not to unregister it again.
     */
    private BroadcastReceiver mNetStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts can arrive before the view exists or after it is torn down; this check
            // keeps checkNetworkSateChange from touching views at those times.
            if (getView() == null) {
                return;
            }
            Parcelable parcelable = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            NetworkInfo networkInfo = (NetworkInfo) parcelable;
            checkNetworkSateChange(networkInfo);
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof LiveDetailActivity) {
            mEventBus = ((LiveDetailActivity) activity).getEventBus();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter netWorkFilter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Registered on the activity rather than the fragment, so it must be unregistered through
        // getActivity, in onClickReload or in onDestroy.
        getActivity().registerReceiver(mNetStateReceiver, netWorkFilter);
        // Any exception from registration, including the NullPointerException a null bus raises,
        // is printed and creation continues.
        try {
            mEventBus.register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The controller needs the injected video view and seek bar, so it is built here rather
        // than in onCreate; this fragment, which implements ITXLivePlayListener, is passed as the
        // last argument.
        mLiveVideoController = new LivePlayController(getActivity(), mLiveDetail, mVideoView, mSeekBar, this);
        if (mLiveDetail.getPlayType() == 2) {//直播播放布局
            mBottomLayout = (ViewGroup) view.findViewById(R.id.live_video_layout_living_portrait);
        } else if (mLiveDetail.getPlayType() == 3) {//点播播放布局
            mBottomLayout = (ViewGroup) view.findViewById(R.id.live_video_layout_vod);
        }
        // Runs the network check once at the start, so a mobile-data warning appears without
        // waiting for the first connectivity broadcast.
        checkNetworkSateChange(NetworkUtils.getActiveNetworkInfo(view.getContext()));

        // Dragging pauses the player and records where the drag started and ended; on release the
        // player seeks and resumes. The time labels update on every progress change, including
        // programmatic ones.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private int mStartProgress;
            private int mEndProgress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTimeView.setText(getFactTimeTextByProgress(progress));
                mTotalTimeView.setText(getTotalTimeTextByProgress(seekBar.getMax()));
                Log.e("live_video", "onProgressChanged -  fromUser: " + fromUser + " seekbar.progress: " + seekBar.getProgress() + " progress: " + progress);
                // Only user-driven changes move the end point, so progress updates from playback
                // during a drag do not alter the seek target.
                if (fromUser) {
                    mEndProgress = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mStartProgress = seekBar.getProgress();
                mEndProgress = mStartProgress;
                mLiveVideoController.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // For example, a drag from 30 to 95 calls seek(30, 95) and then resume; a tap with
                // no movement seeks from a value to itself.
                mLiveVideoController.seek(mStartProgress, mEndProgress);
                mLiveVideoController.resume();
            }
        });
    }

    @ClickResponder(idStr = "live_close_switch")
    public void onCloseSwitchClick(View view) {
        if (mSwitchDialog == null) {
            mSwitchDialog = new CYAlertDialogFragment();
        }
        mSwitchDialog.setMessage(getString(R.string.live_banner_live_dialog_close_title))
                .setButtons(getString(R.string.live_banner_live_dialog_button_close),
                        getString(R.string.live_banner_live_dialog_button_cancel))
                .setOnButtonClickListener(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only button index 1 closes the live session; any button dismisses the
                        // dialog.
                        if (which == 1) {
                            requestCloseLive();
                        }
                        mSwitchDialog.dismiss();
                    }
                });
        showDialog(mSwitchDialog);
    }

    private void requestCloseLive() {
        NetworkOperation.OperationCallback operateCallback = new NetworkOperation.OperationCallback() {

            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                // The request may finish after the user has left, so nothing is shown or started
                // when the activity is gone or finishing.
                Activity activity = getActivity();
                if(activity == null || activity.isFinishing()){
                    return;
                }

                // A missing result is reported through the same failure path as a network error.
                if (result == null || result.getData() == null) {
                    operationExecutedFailed(operation, null);
                    return;
                }

                CommonResult commonResult = (CommonResult) result.getData();
                if (commonResult.success) {//关闭成功后，需要进入观看界面
                    // Finishes the current screen and reopens LiveDetailActivity for the same room
                    // and lecture, with the is_video_live flag set to true.
                    activity.finish();
                    NV.o(activity, LiveDetailActivity.class, "ARG_LIVE_ROOM_ID", mLiveDetail.roomInfo.mId,
                            "ARG_LIVE_LECTURE_ID", mLiveDetail.roomInfo.lectureId,
                            "is_video_live", true);
                } else if (TextUtils.isEmpty(commonResult.errorMsg)) {
                    // A failed result with no message falls back to the generic close-failed
                    // toast; otherwise the server's message is shown.
                    operationExecutedFailed(operation, null);
                } else {
                    showToast(commonResult.errorMsg);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception e) {
                String msg = getString(R.string.live_banner_live_close_failed);
                showToast(msg);
            }
        };

        // Sends a SetLiveStateOperation for this room with false as its flag, through the
        // scheduler's blocking send, with the closing message as its text.
        SetLiveStateOperation op = new SetLiveStateOperation(mLiveDetail.roomInfo.mId, false, operateCallback);
        String msg = getString(R.string.live_banner_live_closing);
        getScheduler().sendBlockOperation(getActivity(), op, msg);
    }

    /**
     * 返回进度事件对应的格式化时间
     *
     * @param progress 当前进度(秒)
     * @return eg:00:00/00:30
     */
    private String getTimeTextByProgress(int progress, int totalProgress) {
        // For example, progress 75 and total 3725 give 01:15/01:02:05.
        return String.format("%s/%s", getFactTimeTextByProgress(progress), getTotalTimeTextByProgress(totalProgress));
    }

    private String getFactTimeTextByProgress(int progress) {
        StringBuilder builder = new StringBuilder();
        // Hours are printed only when non-zero. For 3725 seconds: 3725 / 3600 = 1 hour, (3725 %
        // 3600) / 60 = 2 minutes and 3725 % 60 = 5 seconds, giving 01:02:05; 90 gives 01:30.
        int temp = progress / 3600;
        if (temp > 0) {
            builder.append(String.format(Locale.getDefault(), "%02d:", temp));
        }
        builder.append(String.format(Locale.getDefault(), "%02d:%02d", (progress % 3600) / 60, progress % 60));
        return builder.toString();
    }

    /**
     * Same arithmetic as getFactTimeTextByProgress, applied to the seek bar maximum.
     */
    private String getTotalTimeTextByProgress(int progress) {
        StringBuilder builder = new StringBuilder();
        int temp = progress / 3600;
        if (temp > 0) {
            builder.append(String.format(Locale.getDefault(), "%02d:", temp));
        }
        builder.append(String.format(Locale.getDefault(), "%02d:%02d", (progress % 3600) / 60, progress % 60));
        return builder.toString();
    }

    @ClickResponder(idStr = "live_video_layout_root")
    public void onRootLayoutClick(View view) {
        // Cancels any pending auto-hide so a manual toggle is not undone moments later.
        mHandler.removeCallbacks(mRunnable);
        // GONE minus the current visibility toggles it: VISIBLE (0) gives 8, which is GONE; GONE
        // (8) gives 0, which is VISIBLE; INVISIBLE (4) stays 4.
        setChoiceVisibility(View.GONE - mBottomLayout.getVisibility());
    }

    public void setChoiceVisibility(int visibility) {
        // A delayed runnable can fire after the fragment is detached, when the activity and
        // resources are no longer available.
        if (getActivity() == null) {
            return;
        }
        mBottomLayout.setVisibility(visibility);
        mFullVodScreenView.setVisibility(visibility);
        // The landscape live bar follows the requested visibility only while a session is ongoing
        // in landscape; in every other case it is forced hidden.
        if (mLiveDetail.liveInfo.mStatus == LiveConstants.LiveStatus.ongoing && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLivingLandscapeLayout.setVisibility(visibility);
        } else {
            mLivingLandscapeLayout.setVisibility(View.GONE);
        }
        // Other subscribers on the activity's bus learn the new visibility.
        mEventBus.post(new LiveEvents.VisibilityChanged(visibility));
    }

    @ClickResponder(idStr = "live_video_tv_reload")
    public void onClickReload(View view) {
        // The reload button reads continue-playing only after the mobile-data warning. Tapping it
        // then means the user accepts mobile data, so the network receiver is removed and nulled
        // and no further warnings appear.
        if (mReloadView.getText().toString().equals(getText(R.string.live_continue_playing))) {
            getActivity().unregisterReceiver(mNetStateReceiver);
            mNetStateReceiver = null;
        }
        mReloadView.setVisibility(View.GONE);
        mTipsView.setText(R.string.live_connecting);
        mPlayView.setChecked(true);
        // The play view is checked before starting, so onResume later knows playback was wanted.
        mLiveVideoController.startPlay();
    }

    @ClickResponder(idStr = "live_video_iv_play")
    protected void onPlayClick(View view) {
        // The checked state is flipped first, so the branch acts on the new state: checked means
        // play was requested.
        mPlayView.setChecked(!mPlayView.isChecked());
        if (mPlayView.isChecked()) {// 开始播放
            mLiveVideoController.resume();
            mTipsView.setText(R.string.live_connecting);
            mReloadView.setVisibility(View.GONE);
        } else {// 暂停播放
            mLiveVideoController.pause();
        }
    }

    @ClickResponder(idStr = {"live_video_iv_living_full_screen", "live_video_iv_vod_full_screen", "live_video_iv_portrait_screen"})
    protected void onFullScreenClick(View view) {
        int orientation = getResources().getConfiguration().orientation;
        // When leaving portrait, the controls are scheduled to auto-hide after 3000 ms; going back
        // to portrait sets no timer.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 3000);
        }
        // Three minus the current orientation flips it: portrait (1) becomes 2, landscape, and
        // landscape (2) becomes 1, portrait.
        mEventBus.post(new LiveEvents.OrientationChanged(3 - orientation));
    }

    @ClickResponder(idStr = "live_video_tv_cache_selected")
    protected void onSelectedCacheClick(View view) {
        if (mCacheStrategyLayout.getVisibility() != View.VISIBLE) {
            mCacheStrategyLayout.setVisibility(View.VISIBLE);
        } else {
            mCacheStrategyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause always pauses but leaves the play view's checked state alone, so playback
        // resumes here only if it was playing or requested before.
        if (mPlayView.isChecked()) {
            mLiveVideoController.resume();
        }
        mVideoView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mLiveVideoController.pause();
    }

    @Override
    public void onDestroy() {
        try {
            mEventBus.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is null when the user already chose to continue on mobile data and onClickReload
        // unregistered it.
        if (mNetStateReceiver != null) {
            getActivity().unregisterReceiver(mNetStateReceiver);
        }
        // Playback is stopped before the video view is destroyed.
        mLiveVideoController.stopPlay();
        mVideoView.onDestroy();
        super.onDestroy();
    }

    public void onEventMainThread(LiveEvents.LiveDetailLoaded event) {
        // A null detail in the event is ignored, so the previous detail is kept.
        if (event.liveDetail != null) {
            mLiveDetail = event.liveDetail;
            refreshView();
        }
    }

    /**
     * The close switch appears only for an admin user while the session is ongoing; a missing
     * detail or missing user info hides it.
     */
    void refreshView() {
        // 创建者显示结束直播
        if (mLiveDetail != null && mLiveDetail.userInfo != null && mLiveDetail.userInfo.mRole == LiveUserInfo.UserRole.admin && mLiveDetail.liveInfo.mStatus == LiveConstants.LiveStatus.ongoing) {
            mCloseSwitch.setVisibility(View.VISIBLE);
        } else {
            mCloseSwitch.setVisibility(View.GONE);
        }
        if (mLiveDetail != null && mLiveDetail.liveInfo != null) {
            mOnlineNum.setText((mLiveDetail.liveInfo.mPartinNum) + "");
        }
    }

    private void startLoading() {
        mTipsView.setVisibility(View.VISIBLE);
    }

    private void stopLoading() {
        mTipsView.setVisibility(View.GONE);
    }

    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_LIVE_VIDEO_LIVE_START")
    protected void onReceiveLiveStart(Context context, Intent intent) {
        Log.e("live_video", "receive GarsavioIntent.ACTION_LIVE_VIDEO_LIVE_START");
        LiveDetail.RoomInfo room = mLiveDetail.roomInfo;
        // The broadcast is ignored when the fragment is not shown, the room is missing, the player
        // is already playing, or the conversation id matches neither the room's group conversation
        // nor its live conversation.
        if (!isShow() || room == null) {
            return;
        }
        if (mLiveVideoController.getLivePlayer().isPlaying()) {
            return;
        }
        String conversationId = intent.getStringExtra("ARG_LIVE_CONVERSATION_ID");
        if (!TextUtils.equals(room.mGroupConversationId, conversationId) && !TextUtils.equals(room.mLiveConversationId, conversationId)) {
            return;
        }
        mBottomLayout.setVisibility(View.VISIBLE);
        mLiveVideoController.startPlay();
    }

    @Override
    public boolean onBackPressed() {
        // In full screen, back requests portrait through the bus, brings the controls back and
        // consumes the key; otherwise the default handling applies.
        if (ViewUtils.isFullScreen(getActivity())) {
            mEventBus.post(new LiveEvents.OrientationChanged(Configuration.ORIENTATION_PORTRAIT));
            setChoiceVisibility(View.VISIBLE);
            return true;
        }
        return super.onBackPressed();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Stored so the rewards dialog opened from onThankClick matches the current orientation.
        mOrientation = newConfig.orientation;
        boolean isLiving = mLiveDetail.liveInfo.mStatus == LiveConstants.LiveStatus.ongoing;
        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // 直在播状态下，竖屏显示输入
        mLivingPortraitLayout.setVisibility(isLiving && !isLandscape ? View.VISIBLE : View.GONE);
        LiveDetail.RoomInfo room = mLiveDetail.roomInfo;
        // Landscape live mode shows the landscape bar and the message area; any other combination
        // hides both.
        mLivingLandscapeLayout.setVisibility(isLiving && isLandscape ? View.VISIBLE : View.GONE);
        mMsgLayout.setVisibility(isLiving && isLandscape ? View.VISIBLE : View.GONE);
        if (isLiving && isLandscape) {
            // The chat fragment is added once and reused across later rotations. It receives the
            // room and lecture ids as arguments, and onEditorAction sends text through it.
            if (findFragment(LiveSimpleMsgFragment.class) == null) {
                Fragment fragment = addFragment(R.id.live_video_layout_msg_list, LiveSimpleMsgFragment.class);
                Bundle args = new Bundle();
                args.putString("ARG_LIVE_ROOM_ID", room.mId);
                args.putString("ARG_LIVE_LECTURE_ID", room.lectureId);
                fragment.setArguments(args);
            }
            // Restores the praise state that onPraiseClick saved under the lecture id, so a user
            // who already praised cannot praise again; a false value leaves the view unchanged.
            boolean praised = PreferenceUtils.getFrom(getActivity().getApplicationContext(),
                    LiveConstants.PREF_NAME_PRAISE, room.lectureId, false);
            if (praised) {
                mPraiseView.setChecked(true);
            }
        }
        // The VOD full-screen button shows the normal-screen icon in landscape and the full-screen
        // icon otherwise.
        mFullVodScreenView.setImageResource(isLandscape ? R.drawable.live_video_normal_screen : R.drawable.live_video_full_screen);
    }

    @ClickResponder(idStr = "live_video_tv_landscape_input_entry")
    protected void onInputEntryClick(View view) {
        // This fragment is set as the dialog's listener; it implements
        // TextView.OnEditorActionListener, and its onEditorAction handles sending.
        LiveTextInputDialog dialog = new LiveTextInputDialog();
        dialog.setListener(this);
        showDialog(dialog);
    }

    @ClickResponder(idStr = "live_video_layout_msg_toggle")
    protected void onMsgToggleClick(View view) {
        if (mMsgListLayout.getVisibility() == View.VISIBLE) {
            mMsgListLayout.setVisibility(View.GONE);
            mMsgToggleView.setText("展开聊天内容");
            mMsgToggleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.live_record_arrow_up, 0, 0, 0);
        } else {
            mMsgListLayout.setVisibility(View.VISIBLE);
            mMsgToggleView.setText("收起聊天内容");
            mMsgToggleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.live_record_arrow_down, 0, 0, 0);
        }
    }

    @ClickResponder(idStr = "live_video_iv_praise")
    protected void onPraiseClick(final View view) {
        // Checked means this lecture was already praised, either earlier in this session or as
        // restored from preferences on rotation.
        if (mPraiseView.isChecked()) {
            showToast("您已经赞过了");
            return;
        }
        ResultCallback callback = new ResultCallback(view.getContext()) {
            @Override
            public void onSuccess(NetworkOperation op, Object result) {
                onSendSuccess(op, (SimpleNetResult) result);
            }

            public void onSendSuccess(NetworkOperation op, SimpleNetResult result) {
                mPraiseView.setChecked(true);
                // Persisting under the lecture id lets onConfigurationChanged restore the checked
                // state later.
                PreferenceUtils.setTo(view.getContext(), LiveConstants.PREF_NAME_PRAISE, mLiveDetail.roomInfo.lectureId, true);
            }
        };
        SupportLectureOperation op = new SupportLectureOperation(mLiveDetail.roomInfo.mId, mLiveDetail.roomInfo.lectureId, callback);
        getScheduler().sendBlockOperation(getActivity(), op, R.string.submitting);
    }

    @ClickResponder(idStr = "live_video_iv_thank")
    protected void onThankClick(View view) {
        // onRootLayoutClick does not read its view argument; the call toggles the controls and
        // cancels any pending auto-hide.
        onRootLayoutClick(null);
        Context context = getActivity().getApplicationContext();
        User user = User.getUser(context);
        // A logged-out user is sent to login and no dialog is shown.
        if (!user.isLoggedIn()) {
            NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_LOGIN");
            return;
        }
        final LiveRewardsDialogFragment rewardsDialog = new LiveRewardsDialogFragment();
        rewardsDialog.setOrientation(mOrientation);
        SendRegardsModel model = new SendRegardsModel(context);
        // A cached gift list, if one exists, fills the dialog at once; the fetched list later
        // replaces it through the callback.
        GiftListObject giftListObject = model.getGiftListObject();
        if (giftListObject != null) {
            rewardsDialog.setGiftList(giftListObject, mLiveDetail.roomInfo.lectureId);
        }
        model.getGiftList(new SendRegardsModel.GiftListCallback() {
            @Override
            public void onGiftListListener(GiftListObject giftList, Exception exception) {
                rewardsDialog.setGiftList(giftList, mLiveDetail.roomInfo.lectureId);
            }
        });
        showDialog(rewardsDialog);
    }

    private void checkNetworkSateChange(NetworkInfo networkInfo) {
        // With no usable network, only the tip and reload texts change and playback is left alone.
        if (networkInfo == null || !networkInfo.isAvailable()) {
            mTipsView.setText(R.string.live_connect_reload);
            mReloadView.setText(R.string.reload);
        } else if ((networkInfo.getState() == NetworkInfo.State.CONNECTED && networkInfo.getType() != ConnectivityManager.TYPE_WIFI)
                | (networkInfo.getState() == NetworkInfo.State.DISCONNECTED && networkInfo.getType() == ConnectivityManager.TYPE_WIFI)) {
            // Two cases count as leaving wifi: connected on a non-wifi type, or a wifi network
            // disconnecting. The non-short-circuit | evaluates both sides, and either one being
            // true stops playback and offers continue-playing.
            mLiveVideoController.stopPlay();
            mTipsView.setVisibility(View.VISIBLE);
            mTipsView.setText(R.string.live_waring_wifi_unavailable);
            mReloadView.setVisibility(View.VISIBLE);
            mReloadView.setText(R.string.live_continue_playing);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the send IME action is handled. Every handled path returns true to consume the
        // action, and other actions return false so default handling applies.
        if (EditorInfo.IME_ACTION_SEND == actionId) {
            if (!User.getUser(getAppContext()).isLoggedIn()) {
                NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_LOGIN");
                return true;
            } else if (mLiveDetail.liveInfo.mIsGag) {
                showToast(R.string.live_user_is_gaged);
                return true;
            }
            CharSequence spannableContent = v.getText();
            if (spannableContent == null || TextUtils.isEmpty(spannableContent.toString().trim())) {
                showToast("请您输入要发送的内容");
                return true;
            }
            // The text goes to the LiveSimpleMsgFragment that onConfigurationChanged adds in
            // landscape live mode, and the soft keyboard is then hidden.
            LiveSimpleMsgFragment fragment = findFragment(LiveSimpleMsgFragment.class);
            fragment.onSendTextMsgEvent(spannableContent.toString(), null);
            AppUtils.hideSoftInput(getActivity());
            return true;
        }
        return false;
    }

    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_LIVE_GROUP_CHAT_PUSH")
    void onLiveChatPush(Context context, Intent intent) {
        // A chat push restarts playback whenever the player is not already playing, without
        // checking which conversation the push came from.
        if (!mLiveVideoController.getLivePlayer().isPlaying()) {
            mLiveVideoController.startPlay();
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        // Player callbacks can arrive after the view is gone; in that case nothing is updated.
        if (getView() == null) {
            return;
        }
        //视频播放事件通知
        if (event == 2004) {
            // Event 2004 shows the control bar, marks the play view checked and hides the tip and
            // reload views.
            mBottomLayout.setVisibility(View.VISIBLE);
            mPlayView.setChecked(true);
            mTipsView.setVisibility(View.GONE);
            mReloadView.setVisibility(View.GONE);
        } else if (event == 2007) {
            mTipsView.setVisibility(View.VISIBLE);
            mTipsView.setText(R.string.live_connecting);
        } else if (event == 2103) {
            mTipsView.setVisibility(View.VISIBLE);
            mTipsView.setText(R.string.live_connecting);
        } else if (event == 2006) {
            mPlayView.setChecked(false);
        } else if (event == -2301) {
            mTipsView.setVisibility(View.VISIBLE);
            mReloadView.setVisibility(View.VISIBLE);
            if (NetworkUtils.isNetworkConnected(getView().getContext()) || mLiveDetail.liveInfo.mStatus == LiveConstants.LiveStatus.ongoing) {
                mTipsView.setText(R.string.live_connect_wait_anchor);
                mReloadView.setText(R.string.live_reload_video);
            } else {
                mTipsView.setText(R.string.live_connect_reload);
                mReloadView.setText(R.string.reload);
            }
            mPlayView.setChecked(false);
        }
    }

    /**
     * Network status reports are ignored.
     */
    @Override
    public void onNetStatus(Bundle status) {
        //视频网络状况通知
    }
}
