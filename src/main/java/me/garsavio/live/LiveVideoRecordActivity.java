package me.garsavio.live;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.Timer;
import java.util.TimerTask;

import me.garsavio.base.activity.CYDoctorNetworkActivity40;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.live.model.GetPushStreamInfoOperation;
import me.garsavio.live.model.LiveConstants2;
import me.garsavio.live.model.LiveDetail;
import me.garsavio.live.model.SetPushInfoOperation;
import me.garsavio.model.data.CommonResult;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.widget.dialog.CYAlertDialogFragment;

@ContentView(idStr = "activity_live_video_record")
public class LiveVideoRecordActivity extends CYDoctorNetworkActivity40 implements ScaleGestureDetector.OnScaleGestureListener, ITXLivePushListener {

    private static final int BEAUTYFILTER_WHITENING_LEVEL = 2; //美白
    private static final int BEAUTYFILTER_BEAUTY_LEVEL = 6;   //美颜

    /**
     * Keys for the four flags written in onSaveInstanceState and read back in initVideo.
     */
    private static final String KEY_VIDEO_PUSHING = "LiveVideoPushFragment.KEY_VIDEO_PUSHING";
    private static final String KEY_USE_FRONT_CAMERA = "LiveVideoPushFragment.KEY_USE_FRONT_CAMERA";
    private static final String KEY_FLASH_TURN_ON = "LiveVideoPushFragment.KEY_FLASH_TURN_ON";
    private static final String KEY_IS_MUTE = "LiveVideoPushFragment.KEY_IS_MUTE";

    @IntentArgs(key = "ARG_LIVE_ROOM_ID")
    protected String mRoomId;

    @IntentArgs(key = "ARG_LIVE_LECTURE_ID")
    protected String mLectureId;

    /**
     * Last push state the server confirmed through setPushInfo. It flips only after a successful
     * response, so repeated calls with the same value send nothing.
     */
    protected boolean mIsPushInfoSet = false;

    @ViewBinding(idStr = "live_video_record_user_num")
    protected TextView mUserNum;

    @ViewBinding(idStr = "live_video_record_reward_num")
    protected TextView mRewardNum;

    @ViewBinding(idStr = "live_video_record_praise_num")
    protected TextView mPraiseNum;

    @ViewBinding(idStr = "live_video_record_tv_time")
    protected TextView mTimeView;

    @ViewBinding(idStr = "live_video_record_tv_tips")
    protected TextView mTipsView;

    @ViewBinding(idStr = "live_video_record_layout_msg")
    protected ViewGroup mMsgLayout;

    @ViewBinding(idStr = "live_video_record_iv_status")
    protected ImageView mVideoStatus;

    @ViewBinding(idStr = "live_video_record_iv_audio")
    protected ImageView mRecordAudio;

    @ViewBinding(idStr = "live_video_record_iv_light")
    protected ImageView mRecordLight;

    @ViewBinding(idStr = "live_video_record_tv_msg_toggle")
    protected TextView mMsgToggleView;

    @ViewBinding(idStr = "live_video_push_video_view")
    protected TXCloudVideoView mVideoView;

    // TXLivePusher 负责推流的 SDK 类
    private TXLivePusher mLivePusher;
    private TXLivePushConfig mLivePushConfig;

    /**
     * Starts null, so the first startPush always goes through getPushStreamUrl. It is filled only
     * from that server response.
     */
    private String mVideoPushURL;
    /**
     * True between a successful startPush and stopPush. It selects the status icon and decides
     * whether leaving or toggling needs a confirmation dialog.
     */
    private boolean mVideoPushing;
    private boolean mFrontCamera;
    private boolean mFlashTurnOn;
    /**
     * Set in onResume and cleared in onPause. The timer task drops its tick while this is false,
     * so the clock does not advance while the activity is paused.
     */
    private boolean mIsResumed;
    private boolean mIsMute;
    private ScaleGestureDetector mScaleGestureDetector;

    /**
     * Registered in onCreate and unregistered in onDestroy. getEventBus returns this same
     * instance.
     */
    private SerializableEventBus mEventBus = new SerializableEventBus();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display awake for the whole time this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mEventBus.register(this);

        // 展示消息列表
        addFragment(AppResources.IdRes2.live_video_record_layout_msg, LiveVideoMessageFragment.class, getIntent().getExtras());

        // init surface view
        initVideo(savedInstanceState);

        mScaleGestureDetector = new ScaleGestureDetector(this, this);

        // Every touch on the preview goes to the scale detector, whose onScale callbacks drive the
        // camera zoom.
        mVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mScaleGestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * Creates the pusher only once, applies a base config, and restores the four flags. It runs in
     * onCreate before onStart uses mLivePusher for the preview, and that order must hold.
     */
    private void initVideo(Bundle savedInstanceState) {

        if (mLivePusher == null) {
            mLivePusher = new TXLivePusher(getApplicationContext());
        }

        mLivePusher.setRenderRotation(0);

        mLivePushConfig = new TXLivePushConfig();
        mLivePushConfig.setTouchFocus(false);
        mLivePushConfig.setHomeOrientation(0);
        mLivePusher.setConfig(mLivePushConfig);

        // A fresh start uses front camera, flash off, sound on and not pushing. A restored bundle
        // supplies the same defaults for any missing key.
        if (savedInstanceState == null) {
            mVideoPushing = false;
            mFrontCamera = true;
            mFlashTurnOn = false;
            mIsMute = false;
        } else {
            mVideoPushing = savedInstanceState.getBoolean(KEY_VIDEO_PUSHING, false);
            mFrontCamera = savedInstanceState.getBoolean(KEY_USE_FRONT_CAMERA, true);
            mFlashTurnOn = savedInstanceState.getBoolean(KEY_FLASH_TURN_ON, false);
            mIsMute = savedInstanceState.getBoolean(KEY_IS_MUTE, false);
        }

        mVideoView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These four flags are exactly what initVideo reads back when the activity is recreated.
        outState.putBoolean(KEY_VIDEO_PUSHING, mVideoPushing);
        outState.putBoolean(KEY_USE_FRONT_CAMERA, mFrontCamera);
        outState.putBoolean(KEY_FLASH_TURN_ON, mFlashTurnOn);
        outState.putBoolean(KEY_IS_MUTE, mIsMute);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // ActivityStart 的时候启动 Camera 预览
        mLivePusher.startCameraPreview(mVideoView);
        // The icon follows the flag, which after recreation comes from the saved bundle.
        if (mVideoPushing) {
            mVideoStatus.setImageResource(AppResources.DrawableRes2.live_video_record_iv_close);
        } else {
            mVideoStatus.setImageResource(AppResources.DrawableRes2.live_video_record_start);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mVideoView != null) {
            mVideoView.onResume();
            mVideoView.setBackgroundColor(Color.TRANSPARENT);
        }
        mIsResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        mIsResumed = false;
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mVideoView != null) {
            mVideoView.onPause();
        }

        // ActivityStop 的时候停止 Camera 的预览
        mLivePusher.stopCameraPreview(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Tells the server the push has ended. setPushInfo sends nothing unless a true state was
        // confirmed earlier and mLectureId is non-empty.
        setPushInfo(mLectureId, false);

        mEventBus.unregister(this);

        // ActivityDestroy 的时候停止推流
        stopPush();
        if (mVideoView != null) {
            mVideoView.onDestroy();
        }
    }

    @ClickResponder(idStr = "live_video_record_iv_audio")
    protected void onAudioClick(View v) {
        // Toggles relative to the stored flag. setAudio updates the pusher, the flag and the icon
        // together.
        setAudio(!mIsMute);
    }

    private void setAudio(boolean mute) {
        // With no pusher, neither the flag nor the icon changes.
        if(mLivePusher == null) {
            return;
        }

        mIsMute = mute;
        mLivePusher.setMute(mIsMute);

        mRecordAudio.setImageResource(mIsMute ? AppResources.DrawableRes2.live_record_forbid_audio : AppResources.DrawableRes2.live_record_audio);
    }

    @ClickResponder(idStr = "live_record_back")
    protected void onRecordBackClick(View v) {

        quitConfirm(true);
    }

    @ClickResponder(idStr = "live_video_record_iv_camera")
    protected void onCameraClick(View v) {
        // Flash is forced off before switching, so mFlashTurnOn never carries over to the other
        // camera.
        setFlashLight(false);

        mFrontCamera = !mFrontCamera;
        if(mLivePusher != null) {
            mLivePusher.switchCamera();
            // The config is updated as well, so later setConfig calls such as the one in startPush
            // keep the current facing.
            mLivePushConfig.setFrontCamera(mFrontCamera);
            mLivePusher.setConfig(mLivePushConfig);
        }
    }

    @ClickResponder(idStr = "live_video_record_iv_light")
    protected void onLightClick(View v) {
        setFlashLight(!mFlashTurnOn);
    }

    private void setFlashLight(boolean flashLight) {
        if(mLivePusher == null) {
            return;
        }

        // A request that matches the current state returns early, which also avoids a redundant
        // pusher call.
        if(mFlashTurnOn == flashLight) {
            return;
        }

        mFlashTurnOn = flashLight;
        // If the pusher refuses, a toast names the active camera and the flag is reset to false,
        // so the icon below shows the light as off.
        if (!mLivePusher.turnOnFlashLight(mFlashTurnOn)) {
            showToast(String.format("闪光灯打开失败！请确认%s摄像头支持闪光灯", mFrontCamera ? "前置" : "后置"));
            mFlashTurnOn = false;
        }

        mRecordLight.setImageResource(mFlashTurnOn ? AppResources.DrawableRes2.live_record_light : AppResources.DrawableRes2.live_record_forbid_light);
    }

    @ClickResponder(idStr = "live_video_record_iv_status")
    protected void onPlaySwitchClick(View v) {
        // While pushing, this stops through the confirm dialog without leaving the activity.
        // Otherwise it starts a push.
        if (mVideoPushing) {
            quitConfirm(false);
        } else {
            startPush();
        }
    }

    @ClickResponder(idStr = "live_video_record_tv_msg_toggle")
    protected void onMsgToggleClick(View v) {
        // Toggles the chat panel, and sets the label and arrow to describe the next action.
        if (mMsgLayout.getVisibility() == View.VISIBLE) {
            mMsgLayout.setVisibility(View.GONE);
            mMsgToggleView.setText("展开聊天内容");
            mMsgToggleView.setCompoundDrawablesWithIntrinsicBounds(AppResources.DrawableRes2.live_record_arrow_up, 0, 0, 0);
            return;
        }
        mMsgLayout.setVisibility(View.VISIBLE);
        mMsgToggleView.setText("收起聊天内容");
        mMsgToggleView.setCompoundDrawablesWithIntrinsicBounds(AppResources.DrawableRes2.live_record_arrow_down, 0, 0, 0);
    }

    @Override
    public void finish() {
        // The tip is set before finishing so it is shown while the activity closes.
        mTipsView.setText("正在退出直播...");
        super.finish();
    }

    /**
     * Fetches the push URL for mLectureId with a blocking operation that shows the loading text.
     * On success, a valid rtmp URL leads straight to startPush. An empty or non-rtmp URL, null
     * data, or a network failure only shows load_failed, with no retry.
     */
    private void getPushStreamUrl() {

        NetworkOperation.OperationCallback callback = new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                // Null result or null data goes to the failure path, so both show the same toast.
                if (result == null || result.getData() == null) {
                    operationExecutedFailed(operation, null);
                    return;
                }

                GetPushStreamInfoOperation.Result streamInfoResult = (GetPushStreamInfoOperation.Result)result.getData();
                mVideoPushURL = streamInfoResult.pushUrl;

                if (checkPushUrl()) {
                    showToast(AppResources.StringRes2.load_failed);
                } else {
                    startPush();
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exp) {
                showToast(AppResources.StringRes2.load_failed);
            }
        };

        GetPushStreamInfoOperation operation = new GetPushStreamInfoOperation(mLectureId, callback);
        getScheduler().sendBlockOperation(this, operation, getString(AppResources.StringRes2.loading));
    }

    private boolean checkPushUrl() {
        if (TextUtils.isEmpty(mVideoPushURL) || !mVideoPushURL.toLowerCase().startsWith("rtmp://")) {
            return true;
        }
        return false;
    }

    public boolean startPush() {
        // An unusable URL starts a fetch whose success callback calls startPush again. This call
        // returns false, and the push may begin later, asynchronously.
        if (checkPushUrl()) {
            mVideoPushing = false;
            Log.e("live_video", "推流地址不合法，目前支持rtmp推流!");

            /* 重新获取推流地址 */
            getPushStreamUrl();

            return false;
        }

        // The clock restarts at zero for each push.
        mLiveTime = 0;
        mTimer = new Timer();
        // The task runs on the Timer thread every 1000 ms, starting at once, and drops ticks while
        // paused. It hands the view update to mHandler because views must be changed on the main
        // thread.
        mTask = new TimerTask() {
            @Override
            public void run() {

                if(!mIsResumed) {
                    return;
                }

                Message msg = new Message();
                msg.what = 1;
                mHandler.sendMessage(msg);
            }
        };
        mTimer.schedule(mTask, 0, 1000);

        // setVideoBitRate applies its own setConfig. The config is then completed with camera
        // facing and beauty levels and applied again.
        setVideoBitRate(LiveConstants2.BitRate.BIT_RATE_AUTO);
        mLivePushConfig.setTouchFocus(false);
        mLivePushConfig.setFrontCamera(mFrontCamera); // 设置摄像头方向，前置或者后置
        mLivePushConfig.setBeautyFilter(BEAUTYFILTER_BEAUTY_LEVEL, BEAUTYFILTER_WHITENING_LEVEL); // 设置本地美颜等级
        mLivePusher.setConfig(mLivePushConfig);

        // The listener is set before startPusher so that early push events reach onPushEvent.
        // stopPush clears it again.
        mLivePusher.setPushListener(this);
        mLivePusher.startPusher(mVideoPushURL);

        TXLiveBase.setLogLevel(Log.INFO);

        mVideoStatus.setImageResource(AppResources.DrawableRes2.live_video_record_iv_close);
        setNumVisibile(true);
        mVideoPushing = true;
        return true;
    }

    /**
     * The three counters are shown only while pushing.
     */
    private void setNumVisibile(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        mUserNum.setVisibility(visibility);
        mPraiseNum.setVisibility(visibility);
        mRewardNum.setVisibility(visibility);
    }

    private void stopPush() {
        // The listener is cleared before stopping, so the pusher no longer has this activity to
        // call back.
        mLivePusher.setPushListener(null);
        mLivePusher.stopPusher();
        mVideoPushing = false;

        setNumVisibile(false);

        mVideoStatus.setImageResource(AppResources.DrawableRes2.live_video_record_start);
        mTimeView.setText(getString(AppResources.StringRes2.live_time_tip));
        mTipsView.setText(getString(AppResources.StringRes2.live_netspeed_tip));
        // Both the timer and the task are still null if no push ever started, hence the checks.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTask != null) {
            mTask.cancel();
        }
    }

    /**
     * Fills mLivePushConfig for the chosen preset and applies it. It does nothing until initVideo
     * has built the pusher and config. Auto mode lets the bitrate range from 500 to 1000, starting
     * at 700. The fixed presets turn adaptation off and set 700, 1000 or 1500. An enum value
     * matching no branch still reapplies the unchanged config.
     */
    public void setVideoBitRate(LiveConstants2.BitRate mBitRate) {
        if (null == mLivePushConfig || null == mLivePusher) {
            return;
        }
        if (mBitRate == LiveConstants2.BitRate.BIT_RATE_AUTO) {
            mLivePushConfig.setVideoResolution(0);
            mLivePushConfig.setAutoAdjustBitrate(true);
            mLivePushConfig.setMaxVideoBitrate(1000);
            mLivePushConfig.setMinVideoBitrate(500);
            mLivePushConfig.setVideoBitrate(700);
            mLivePushConfig.setHardwareAcceleration(false);
        } else if (mBitRate == LiveConstants2.BitRate.BIT_RATE_360P) {
            mLivePushConfig.setVideoResolution(0);
            mLivePushConfig.setAutoAdjustBitrate(false);
            mLivePushConfig.setVideoBitrate(700);
            mLivePushConfig.setHardwareAcceleration(false);
        } else if (mBitRate == LiveConstants2.BitRate.BIT_RATE_540P) {
            mLivePushConfig.setVideoResolution(1);
            mLivePushConfig.setAutoAdjustBitrate(false);
            mLivePushConfig.setVideoBitrate(1000);
            // In the 540 and 720 presets, hardware acceleration is only ever switched on here,
            // when all three conditions hold. Otherwise the previous setting is kept.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN && LiveDeviceUtils.isHWVideoEncodeSupport() && getResources().getBoolean(AppResources.BoolRes2.enable_video_hardware_acceleration)) {
                mLivePushConfig.setHardwareAcceleration(true);
            }
        } else if (mBitRate == LiveConstants2.BitRate.BIT_RATE_720P) {
            mLivePushConfig.setVideoResolution(2);
            mLivePushConfig.setAutoAdjustBitrate(false);
            mLivePushConfig.setVideoBitrate(1500);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN && LiveDeviceUtils.isHWVideoEncodeSupport() && getResources().getBoolean(AppResources.BoolRes2.enable_video_hardware_acceleration)) {
                mLivePushConfig.setHardwareAcceleration(true);
            }
        }
        mLivePusher.setConfig(mLivePushConfig);
    }

    /**
     * 接收直播推流事件通知
     */
    @Override
    public void onPushEvent(int event, Bundle param) {

        Log.e("live_video", "onPlayEvent event: " + event + " , params: " + param.toString());

        //错误还是要明确的报一下
        if (event < 0) {
            // Any negative event code shows the SDK's description text as a toast, in addition to
            // the specific handling below.
            showToast(param.getString("EVT_DESCRIPTION"));
        }

        if (event == 1002) {
            // 推流开始后同步静音状态
            mLivePusher.setMute(mIsMute);
        } else if (event == -1307) {
            // 网络断开
            stopPush();
            // After stopPush the status icon shows start again, so the next status click begins a
            // fresh push.
            showToast(getString(AppResources.StringRes2.live_status_break_tip), Toast.LENGTH_SHORT, Gravity.CENTER);
        } else if (event == 1103) {
            // 硬件编码失败，关闭硬件加速
            Log.e("live_video", "HW_ACCELERATION_FAIL " + param.getString("EVT_DESCRIPTION"));
            // The change takes effect only once the updated config is reapplied.
            mLivePushConfig.setHardwareAcceleration(false);
            mLivePusher.setConfig(mLivePushConfig);
        }
    }

    @Override
    public void onNetStatus(Bundle status) {
        // The status bundle is formatted into a fixed-width multi-line table only for the debug
        // log.
        String msg = "Current status: " +
                String.format("%-14s %-14s %-12s\n%-14s %-14s %-12s\n%-14s %-14s %-12s\n%-14s",
                "CPU:" + status.getString("CPU_USAGE"),
                "RES:" + status.getInt("VIDEO_WIDTH") + "*" + status.getInt("VIDEO_HEIGHT"),
                "SPD:" + status.getInt("NET_SPEED") + "Kbps",
                "JIT:" + status.getInt("NET_JITTER"),
                "FPS:" + status.getInt("VIDEO_FPS"),
                "ARA:" + status.getInt("AUDIO_BITRATE") + "Kbps",
                "QUE:" + status.getInt("CODEC_CACHE") + "|" + status.getInt("CACHE_SIZE"),
                "DRP:" + status.getInt("CODEC_DROP_CNT") + "|" + status.getInt("DROP_SIZE"),
                "VRA:" + status.getInt("VIDEO_BITRATE") + "Kbps",
                "SVR:" + status.getString("SERVER_IP"));

        Log.d("live_video", msg);

        Log.d("live_video", "Current net speed: " + status.getInt("NET_SPEED") + "Kbps");

        if (status.containsKey("NET_SPEED")) {
            // NET_SPEED is in Kbps and is divided by 8 with integer division to give KB/s. For
            // example, 803 becomes 直播中 100KB/s. Without the key, the tip keeps its previous text.
            String tips = String.format("直播中 %sKB/s", status.getInt("NET_SPEED", 0) / 8);
            mTipsView.setText(tips);
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        // Zoom grows by the cube of each step's scale factor, which amplifies the gesture: a
        // factor of 1.1 multiplies mZoom by 1.331. The value is clamped between 1 and getMaxZoom
        // and truncated to an int for the pusher. mZoom keeps its fraction, so small steps still
        // accumulate.
        float scaleFactor = scaleGestureDetector.getScaleFactor();
        mZoom *=  (scaleFactor * scaleFactor * scaleFactor);
        if (mZoom < 1.0f) {
            mZoom = 1.0f;
        } else if(mZoom > mLivePusher.getMaxZoom()) {
            mZoom = mLivePusher.getMaxZoom();
        }
        mLivePusher.setZoom((int)mZoom);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // Returning true lets the detector go on to deliver onScale calls for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
    }

    /**
     * Returns the same bus this activity registers with in onCreate.
     */
    public SerializableEventBus getEventBus() {
        return mEventBus;
    }

    /**
     * Handles LiveDetailChanged events and ignores a null liveInfo. Each call asks setPushInfo to
     * report an active push, which sends nothing once the server has confirmed it. It then shows
     * the participant, support and thanks counts.
     */
    public void onEventMainThread(LiveEvents.LiveDetailChanged event) {

        LiveDetail.LiveInfo liveInfo = event.liveDetail.liveInfo;
        if (liveInfo == null) {
            return;
        }

        setPushInfo(mLectureId, true);

        mUserNum.setText(String.valueOf(liveInfo.mPartinNum));
        mPraiseNum.setText(String.valueOf(liveInfo.mSupportNum));
        mRewardNum.setText(String.valueOf(liveInfo.mThanksNum));
    }

    @Override
    public void onBackPressed() {

        // Back goes through the same confirm path as the back button in the layout.
        quitConfirm(true);
    }

    /**
     * While pushing, asks for confirmation. The button at index 1 either leaves through the
     * superclass onBackPressed or, when exitActivity is false, turns the flash off, unmutes and
     * stops the push while staying here. Any other index only dismisses the dialog. When not
     * pushing, it leaves immediately.
     */
    private void quitConfirm(final boolean exitActivity) {
        if (mVideoPushing) {

            final CYAlertDialogFragment dialog = new CYAlertDialogFragment();
            dialog.setMessage(getString(AppResources.StringRes2.live_close_tip_title))
                    .setButtons(getString(AppResources.StringRes2.confirm), getString(AppResources.StringRes2.cancel))
                    .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int index) {
                            if (index == 1) {
                                if (exitActivity) {
                                    // Calling the superclass directly skips this class's
                                    // onBackPressed, which would route back into quitConfirm and
                                    // show the dialog again.
                                    LiveVideoRecordActivity.super.onBackPressed();
                                } else {
                                    setFlashLight(false);
                                    setAudio(false);
                                    stopPush();
                                }
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
            showDialog(dialog, "");
            return;
        }

        super.onBackPressed();
    }

    /**
     * Reports push start or end for mRoomId and lectureId. Nothing is sent when the confirmed
     * state already equals isPush or lectureId is empty. Only a response with success set updates
     * mIsPushInfoSet, and failures are dropped silently, so a later call retries.
     */
    protected void setPushInfo(String lectureId, final boolean isPush) {
        if (mIsPushInfoSet == isPush || TextUtils.isEmpty(lectureId)) {
            return;
        }

        NetworkOperation.OperationCallback callback = new NetworkOperation.OperationCallback() {
            @Override public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                if (result == null || result.getData() == null) {
                    operationExecutedFailed(operation, null);
                    return;
                }

                CommonResult commonResult = (CommonResult)result.getData();
                if (commonResult.success) {
                    mIsPushInfoSet = isPush;
                } else {
                    operationExecutedFailed(operation, null);
                }
            }

            @Override public void operationExecutedFailed(NetworkOperation operation, Exception exp) {
            }
        };

        new SetPushInfoOperation(mRoomId, lectureId, isPush, callback).sendOperation(getScheduler());
    }

    private void setCustomModeType() {
    }

    /**
     * Elapsed push seconds, counted by mHandler ticks.
     */
    private long mLiveTime = 0;

    /**
     * Created without a Looper, it runs on the thread that constructs the activity, the main
     * thread. Each message adds one second and splits the total into hh:mm:ss. For example, 3725
     * gives hour 1, minute 62 % 60 = 2 and second 5, shown as 01:02:05. Hours never wrap, so past
     * 99 the text gets wider.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mLiveTime++;
            long second = mLiveTime % 60;
            long hour = mLiveTime / 3600;
            long minute = ((mLiveTime / 60) % 60);
            mTimeView.setText(String.format("%02d:%02d:%02d", hour, minute, second));
        }
    };
    /**
     * Created anew by each startPush and cancelled in stopPush.
     */
    private Timer mTimer;
    private TimerTask mTask;
    /**
     * Current zoom as a float, starting at 1, the lowest value onScale allows.
     */
    private float mZoom = 1.0f;
}
