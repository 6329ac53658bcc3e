/*
 * Runs the screen for one video consultation call on top of the Mtc call API and the Zmf
 * audio/video engine. onContinueCreate disables the keyguard, registers the phone-state, logout,
 * network, local-broadcast and headset receivers, reads the call from the Intent, and starts a
 * looping ringtone and a 60-second no-answer timer. When the engine reports connecting,
 * connecting() stops the ringtone and that timer, rebuilds the local preview as a small overlay
 * and starts VideoCountdownTimer, which reaches the screen only through local broadcasts. The
 * hang-up dialog, no-answer timeout, incoming phone call, logout, network loss and countdown end
 * all lead to mtcCallTermed, which stops video and finishes. onDestroy then releases receivers,
 * audio mode and the keyguard lock exactly once.
 */
package me.garsavio.askdoc.DoctorService.video;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.justalk.cloud.lemon.MtcCall;
import com.justalk.cloud.lemon.MtcConstants;
import com.justalk.cloud.lemon.MtcMdm;
import com.justalk.cloud.lemon.MtcNumber;
import com.justalk.cloud.zmf.ZmfAudio;
import com.justalk.cloud.zmf.ZmfVideo;

import java.util.Locale;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.VideoProblemDetailActivity;
import me.garsavio.base.activity.CYDoctorActivity40;
import me.garsavio.base.image.WebImageView;
import me.garsavio.cyutil.os.DeviceInfo;
import me.garsavio.cycommon.utils.AppContextUtil;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.FullScreen;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkUtils;
import me.garsavio.widget.dialog.CYAlertDialogFragment;

/**
 * 视频通话
 */
@ContentView(idStr = "activity_video_inquiry")
@FullScreen
public class VideoServiceLiveActivity extends CYDoctorActivity40 {

    /**
     * Set in onContinueCreate and cleared in releaseResource, so instance() returns null before
     * the screen is created and after it is released.
     */
    private static VideoServiceLiveActivity sJFVideoActivity;
    /**
     * gotoGrapText passes this key as a literal string with the same text, so changing the value
     * here alone does not change that extra.
     */
    public static final String INTENT_KEY_FROM_VIDEO_FLAG = "INTENT_KEY_FROM_VIDEO_FLAG";
    public static final String INTENT_KEY_FORM_VIDEO_HISTORY_FLAG = "INTENT_KEY_FORM_VIDEO_HISTORY_FLAG";

    /**
     * isVideo treats any value below VIDEO_VOICE_ONLY as a video call, so any new camera state
     * must stay below 3.
     */
    private static final int VIDEO_CAMERA_FRONT = 0;
    private static final int VIDEO_CAMERA_REAR = 1;
    private static final int VIDEO_VOICE_ONLY = 3;

    /**
     * True between setCallMode and clearCallMode. It stops audio focus and the audio task from
     * being started twice, and it gates setupSpeaker.
     */
    private boolean mCallMode;
    private AudioManager mAudioManager;

    @ViewBinding(idStr = "video_main")
    protected ViewGroup mViewMain;
    private SurfaceView mLocalView;

    private SurfaceView mRemoteView;

    /**
     * Engine call id taken in mtcCallReferIn. It stays INVALIDID when no referred-in call was set
     * up, and every teardown path passes it to the engine.
     */
    private int mCallId = MtcConstants.INVALIDID;
    /**
     * Holds one of the VIDEO_* constants and picks the capture device in videoCaptureStart and the
     * direction of onCameraSwitch. Its default of 0 is the front-camera value.
     */
    private int mVideo;

    private MediaPlayer mMediaPlayer;
    Handler mHandler = new Handler();
    /**
     * Set when the user leaves for the text consultation and cleared again in onResume.
     */
    private boolean mIsGotoGrapText = false;
    private VideoLiveInfo mVideoLiveInfo = null;
    /**
     * Becomes true in connecting(). From then on the volume keys adjust the voice-call stream
     * instead of the music stream that the ringtone plays on.
     */
    private boolean mConnectingFlag = false;
    private PhoneStateReceiver mBroadcastReceiverMgr;

    @ViewBinding(idStr = "video_live_function")
    protected View mFunctionPanel;
    private Animation mFadeOutAnim;
    private Animation mFadeInAnim;

    /**
     * Recomputed in onContinueCreate from whether a front capture id exists. When false, camera
     * switching is ignored and capture always uses the back camera.
     */
    private boolean mHasFrontCamera = true;

    @ViewBinding(idStr = "video_switch_graptext")
    protected View mSwitchGrapText;

    private CYAlertDialogFragment mHangupDialog;
    private KeyguardManager.KeyguardLock mKeyguardLock;

    @ViewBinding(idStr = "video_time_countdown")
    protected TextView mCountTimeTv;

    /**
     * Holds the 60-second no-answer timer from becomeCountDown. connecting() and mtcCallTermed
     * cancel and null it, so its onFinish only ends calls that never connected.
     */
    private CountDownTimer mVideoCountDown;
    private VideoLiveReceiver mVideoLiveReceiver;
    private LogoutReceiver mJFVideoLiveReceiver;

    public static final String INTENT_ACTION_VIDEO_NOTIFACATION = "INTENT_ACTION_VIDEO_NOTIFACATION";
    public final static String VIDEO_BD_ACTION_COUNTDOWN_TICK = "VIDEO_BD_ACTION_COUNTDOWN_TICK";
    public final static String VIDEO_BD_ACTION_HANGUP = "VIDEO_BD_ACTION_HANGUP";
    public final static String VIDEO_BD_ACTION_COUNTDOWN_FINSH = "VIDEO_BD_ACTION_COUNTDOWN_FINSH";
    public final static String VIDEO_BD_INTENT_KEY_COUNTDOWN_TICK = "VIDEO_BD_INTENT_KEY_COUNTDOWN_TICK";
    public final static String VIDEO_BD_INTENT_KEY_COUNTDOWN_LESS_20 = "VIDEO_BD_INTENT_KEY_COUNTDOWN_LESS_20";
    public static final String INTENT_ACTION_VIDEO_REFRESH = "INTENT_ACTION_VIDEO_REFRESH";//刷新图文医生

    /**
     * Call-length timer created by startVideoTimer after connecting. It stays null when the
     * duration is missing, unparseable or not positive.
     */
    private VideoCountdownTimer mCYCountDownTimer = null;
    private NetStateReceiver mNetStateReceiver;

    /**
     * True from mtcCallReferIn until connecting(). videoCaptureStart uses it to build only a
     * full-screen local preview while dialing, and both the remote and local views afterwards.
     */
    private boolean mCurrentState = false;
    public static final int APPOINT_REMIND_NOTI_ID = 889900337;
    /**
     * One timestamp shared by every debounced tap, so taps on different buttons also debounce each
     * other.
     */
    private long mLastClickTime;

    /**
     * Makes the body of releaseResource run only once.
     */
    private boolean isFinshFlag = false;

    @ViewBinding(idStr = "video_switch_camera")
    protected View mSwitchCamera;

    @ViewBinding(idStr = "video_hangup")
    protected View mHangUp;

    @ViewBinding(idStr = "video_dialing_layout")
    protected View mDialingLayout;

    @ViewBinding(idStr = "video_dialing_doctor_icon")
    protected WebImageView mDialingDoctorIcon;

    @ViewBinding(idStr = "video_dialing_doctor_name")
    protected TextView mDialingDoctorName;

    @ViewBinding(idStr = "tip_red_dot")
    protected View mTipRedDot;

    public static VideoServiceLiveActivity instance() {
        return sJFVideoActivity;
    }

    /**
     * Created lazily by the first onStatistic call.
     */
    private VideoStatistics mStatistics;

    // 拨号界面，点击切换全屏
    private void functionPanel() {
        // The debounce shares mLastClickTime with the buttons, so a tap within 700 ms of any other
        // accepted tap is dropped.
        if (isFastDoubleClick(700)) {
            return;
        }
        // The animation is chosen from the visibility before the toggle below, so fade-out plays
        // when hiding and fade-in when showing.
        if (mFunctionPanel.getVisibility() == View.VISIBLE) {
            mFunctionPanel.startAnimation(mFadeOutAnim);
        } else {
            mFunctionPanel.startAnimation(mFadeInAnim);
        }
        mFunctionPanel.setVisibility(mFunctionPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    // 切换图文
    @ClickResponder(idStr = "video_switch_graptext")
    protected void gotoGrapText(View v) {
        if (isFastDoubleClick(700)) {
            return;
        }

        // Without a problem id there is nothing to open, and the red dot and the flag stay as they
        // are.
        if (mVideoLiveInfo == null || TextUtils.isEmpty(mVideoLiveInfo.problemId)) {
            return;
        }

        // Clears the new-message dot that the ACTION_BD_VIDEO_TIP_NEW_MSG broadcast shows.
        mTipRedDot.setVisibility(View.INVISIBLE);
        mIsGotoGrapText = true;

        NV.o(this, VideoProblemDetailActivity.class, "f1", mVideoLiveInfo.problemId, "h0", 1,
                "INTENT_KEY_FROM_VIDEO_FLAG", true);
    }

    // 点击挂断按钮
    @ClickResponder(idStr = "video_hangup")
    protected void showHangupDialog(View v) {
        if (isFastDoubleClick(700)) {
            return;
        }

        // The dialog is built once and reused on later taps. Only a click reporting which == 1
        // ends the call; other values do nothing here.
        if (mHangupDialog == null) {
            mHangupDialog = new CYAlertDialogFragment();
            mHangupDialog.setCanCancel(false)
                    .setMessage(getString(AppResourceIds.StringRes2.video_live_hangup_dialog_title))
                    .setButtons(getString(AppResourceIds.StringRes2.video_live_hangup_dialog_hangup),
                            getString(AppResourceIds.StringRes2.video_live_hangup_dialog_cancel));
            mHangupDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 1) {
                        // Passing true makes onEnd send the hang-up tip text to
                        // JfVideoManager.termed.
                        onEnd(true);
                    }
                }
            });
        }
        mHangupDialog.show(getSupportFragmentManager(), "hangup");
    }

    // 切换摄像头
    @ClickResponder(idStr = "video_switch_camera")
    protected void onCameraSwitch(View v) {
        if (isFastDoubleClick(700)) {
            return;
        }

        // Without a front camera, capture already runs on the back camera, so there is nothing to
        // switch to.
        if (!mHasFrontCamera) {
            return;
        }

        // A voice-only call (mVideo 3) matches neither branch and is left alone.
        if (mVideo == VIDEO_CAMERA_FRONT) {
            cameraRear();
        } else if (mVideo == VIDEO_CAMERA_REAR) {
            cameraFront();
        }
    }

    private void cameraFront() {
        // Only a running rear capture needs unbinding and stopping. A front capture falls through
        // to a restart, and voice-only returns before touching the engine.
        switch (mVideo) {
            case VIDEO_CAMERA_FRONT:
                // don't need to stop capture.
                break;
            case VIDEO_CAMERA_REAR:
                ZmfVideo.renderRemoveAll(mLocalView);
                ZmfVideo.captureStopAll();
                break;
            default:
                return;
        }
        // mVideo must change before videoCaptureStart, which picks the capture device from it.
        mVideo = VIDEO_CAMERA_FRONT;
        videoCaptureStart();
        // Reattaches the call to the front capture id so the call uses the new source.
        MtcCall.Mtc_CallCameraAttach(mCallId, ZmfVideo.CaptureFront());
    }

    /**
     * Mirror of cameraFront: only a running front capture is stopped, and voice-only returns
     * unchanged.
     */
    private void cameraRear() {
        switch (mVideo) {
            case VIDEO_CAMERA_FRONT:
                ZmfVideo.renderRemoveAll(mLocalView);
                ZmfVideo.captureStopAll();
                break;
            case VIDEO_CAMERA_REAR:
                // don't need to stop capture.
                break;
            default:
                return;
        }
        // Updated before videoCaptureStart, which reads it to choose the back capture id.
        mVideo = VIDEO_CAMERA_REAR;
        videoCaptureStart();
        MtcCall.Mtc_CallCameraAttach(mCallId, ZmfVideo.CaptureBack());
    }

    /**
     * Listens on the in-process LocalBroadcastManager. VideoCountdownTimer sends the countdown
     * actions, and the two literal actions come from senders outside this class. The receiver is
     * unregistered in releaseResource.
     */
    private void registerLiveReciver() {
        mVideoLiveReceiver = new VideoLiveReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(VIDEO_BD_ACTION_COUNTDOWN_TICK);
        filter.addAction(VIDEO_BD_ACTION_COUNTDOWN_FINSH);
        filter.addAction("me.cunyu.GarsavioIntent.ACTION_BD_VIDEO_TIP_REMIND");
        filter.addAction("me.cunyu.GarsavioIntent.ACTION_BD_VIDEO_TIP_NEW_MSG");
        filter.addAction(INTENT_ACTION_VIDEO_REFRESH);
        LocalBroadcastManager.getInstance(this).registerReceiver(mVideoLiveReceiver, filter);
    }

    class VideoLiveReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (VIDEO_BD_ACTION_COUNTDOWN_TICK.equals(intent.getAction())) {
                mCountTimeTv.setText(intent.getStringExtra(VIDEO_BD_INTENT_KEY_COUNTDOWN_TICK));

                // The timer sets this extra once 20 or fewer seconds remain. The text colour is
                // only ever switched to red, never back.
                if (intent.getBooleanExtra(VIDEO_BD_INTENT_KEY_COUNTDOWN_LESS_20, false)) {// 还剩20秒以下变成红色
                    mCountTimeTv.setTextColor(getResources().getColor(AppResourceIds.ColorRes2.text_red));
                }
            } else if (VIDEO_BD_ACTION_COUNTDOWN_FINSH.equals(intent.getAction())) {
                // Countdown end: passes the call id and the over-tip text to
                // JfVideoManager.termed, then tears down and finishes this screen. The toast is
                // shown while the screen is finishing.
                JfVideoManager.termed(mCallId, getString(AppResourceIds.StringRes2.video_over_tip));
                mtcCallTermed(mCallId);
                showToast(getString(AppResourceIds.StringRes2.video_over_tip));
            } else if ("me.cunyu.GarsavioIntent.ACTION_BD_VIDEO_TIP_REMIND".equals(intent.getAction())) {
                // A missing or empty body shows no toast.
                String bodyStr = intent.getStringExtra("vedio_bd_tip_body_key");
                if (!TextUtils.isEmpty(bodyStr))
                    createCenterTipToast(context, bodyStr, Toast.LENGTH_LONG).show();
            } else if ("me.cunyu.GarsavioIntent.ACTION_BD_VIDEO_TIP_NEW_MSG".equals(intent.getAction())) {
                mTipRedDot.setVisibility(View.VISIBLE);
            } else if (INTENT_ACTION_VIDEO_REFRESH.equals(intent.getAction())) {
                // The null check lets a refresh broadcast arrive safely even if the view was never
                // bound.
                if (mTipRedDot != null) {
                    mTipRedDot.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        mIsGotoGrapText = false;

        // remindMsg is shown on every resume, including each return from the text consultation,
        // not just once.
        if (mVideoLiveInfo != null && !TextUtils.isEmpty(mVideoLiveInfo.remindMsg)) {
            showToast(mVideoLiveInfo.remindMsg, Toast.LENGTH_LONG);
        }

    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    // 居中显示的自定义Toast
    public static Toast createCenterTipToast(Context context, String text, int duration) {
        // Static and needs only a Context, so the receivers can call it with the context they were
        // given. custom_toast must contain toast_tv, or tv is null and setText throws.
        Toast toast = new Toast(context);
        LayoutInflater inflater = LayoutInflater.from(context);

        View layout = inflater.inflate(AppResourceIds.LayoutRes2.custom_toast, null);

        TextView tv = (TextView) layout.findViewById(AppResourceIds.IdRes2.toast_tv);
        tv.setText(text);

        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);

        return toast;
    }

    private void gotoVideoDetail() {
        // Needs a video id. isDirect counts as true only when it is exactly the string "true".
        if (mVideoLiveInfo == null || TextUtils.isEmpty(mVideoLiveInfo.videoId)) {
            return;
        } else {
            NV.o(this, VideoServiceDetailActivity.class, "z0", mVideoLiveInfo.videoId, "is_from_video",
                    "true".equals(mVideoLiveInfo.isDirect));
        }
    }

    /**
     * Teardown order: drop pending network checks, cancel the no-answer timer, stop the ringtone,
     * send VIDEO_BD_ACTION_HANGUP to local listeners, call gotoVideoDetail, release camera and
     * render views, then finish. onDestroy does the remaining release.
     */
    public void mtcCallTermed(int callId) {
        // Removes the delayed network-check runnables so none of them calls onEnd again after
        // this.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mVideoCountDown != null) {
            mVideoCountDown.cancel();
            mVideoCountDown = null;
        }

        if (mMediaPlayer != null) {
            // Stopped but not released; releaseResource releases the player later.
            mMediaPlayer.stop();
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(VIDEO_BD_ACTION_HANGUP));

        gotoVideoDetail();

        mtcCallStopVideo(mCallId);

        finish();
    }

    public void mtcCallStopVideo(int callId) {
        MtcCall.Mtc_CallCameraDetach(callId);

        // stop camera.
        ZmfVideo.captureStopAll();

        mViewMain.setVisibility(View.GONE);

        // Each render view is unbound, stopped, removed from the layout and nulled. A view that
        // was never created, as in a voice-only call, is skipped.
        if (mLocalView != null) {
            ZmfVideo.renderRemoveAll(mLocalView);
            ZmfVideo.renderStop(mLocalView);
            mViewMain.removeView(mLocalView);
            mLocalView = null;

        }
        if (mRemoteView != null) {
            ZmfVideo.renderRemoveAll(mRemoteView);
            ZmfVideo.renderStop(mRemoteView);
            mViewMain.removeView(mRemoteView);
            mRemoteView = null;
        }

    }

    /**
     * Engine callback left as a no-op; the alerted state changes nothing on this screen.
     */
    public void mtcCallAlerted(final int callId, final int timeout) {

    }

    /**
     * Engine callback left as a no-op; talking changes nothing here because connecting already did
     * the switch.
     */
    public void mtcCallTalking(final int callId) {

    }

    /**
     * mRemoteView is the surface that createLocalView made during dialing; createVideoViews later
     * reuses it instead of creating a new one.
     */
    public void mtcCallConnecting(final int callId) {
        // The remote view is bound only for a call with video. connecting is the step that stops
        // the ringtone and the no-answer timer.
        if (MtcCall.Mtc_CallHasVideo(callId)) {
            // create remote view and add it.
            ZmfVideo.renderAdd(mRemoteView, MtcCall.Mtc_CallGetName(callId), 0, -1);
        }
        connecting();
    }

    private void connecting() {
        if (mVideoCountDown != null) {
            mVideoCountDown.cancel();
            mVideoCountDown = null;
        }

        mConnectingFlag = true;

        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }

        mDialingLayout.setVisibility(View.GONE);
        // Clearing the flag makes the videoCaptureStart below take the createVideoViews branch, so
        // the local view becomes the small overlay over the remote view.
        mCurrentState = false;
        // remove local view so it is created again as the small view
        if (mLocalView != null) {
            ZmfVideo.renderRemoveAll(mLocalView);
            mViewMain.removeView(mLocalView);
            mLocalView = null;
        }
        // Capture restarts because the old local surface was just removed. Voice-only calls skip
        // this step.
        if (isVideo()) {
            ZmfVideo.captureStopAll();
            videoCaptureStart();
        }

        // Starts the call-length timer and posts the ongoing notification.
        startVideoTimer();

        vibrate();
    }

    private void startVideoTimer() {
        // The ongoing notification is posted even when no timer starts below.
        displayNotification(this);

        // duration is given in minutes as text. For example, "15" gives 15 * 60 * 1000 = 900000 ms
        // with 1-second ticks. A non-number keeps -1, and any value of zero or below starts no
        // timer.
        int duration = -1;
        try {
            duration = Integer.parseInt(mVideoLiveInfo.duration);
        } catch (NumberFormatException e) {
        }
        if (duration <= 0) {
            return;
        }
        mCYCountDownTimer = new VideoCountdownTimer(duration * 60 * 1000, 1000, this);
        mCYCountDownTimer.start();

    }

    private void handleIntent(Intent intent) {
        // The call info is read first, so the dialing layout shows the doctor's icon and name even
        // when no call is set up below.
        mVideoLiveInfo = (VideoLiveInfo) intent.getSerializableExtra("mtc_user_data");
        if (mVideoLiveInfo != null) {
            mDialingDoctorIcon.setImageURL(mVideoLiveInfo.docImage, this);
            // The doctor's name is shown followed by the video_doctor string.
            mDialingDoctorName.setText(mVideoLiveInfo.docName + getString(AppResourceIds.StringRes2.video_doctor));
        }

        int callId = intent.getIntExtra("extra_call_id", MtcConstants.INVALIDID);
        String numUri = intent.getStringExtra("extra_number");
        boolean video = intent.getBooleanExtra("extra_video", false);

        boolean callRefer = intent.getBooleanExtra("extra_is_call_referin", false);
        // Only a referred-in call is started. Without extra_is_call_referin no engine call is
        // placed, and the screen stays on dialing until the 60-second timer ends it.
        if (callRefer) {

            mtcCallReferIn(callId, numUri, video);
        }
    }

    public void mtcCallReferIn(final int callId, final String callerUri, final boolean video) {

        // An empty caller uri sets nothing up, which leaves mCallId invalid and mVideo at its
        // default.
        if (TextUtils.isEmpty(callerUri)) {
            return;
        }

        mCallId = callId;
        // A video call starts on the front-camera value. Voice sets 3, which isVideo and
        // onCameraSwitch treat as having no camera.
        mVideo = video ? VIDEO_CAMERA_FRONT : VIDEO_VOICE_ONLY;

        // Audio mode and focus must be set first, because setupSpeaker acts only once mCallMode is
        // true.
        setCallMode();

        setupSpeaker();

        MtcCall.Mtc_CallOut(callId, 0);
        // Makes videoCaptureStart build only the full-screen local preview while the call waits
        // for the doctor.
        mCurrentState = true;
        if (mVideo == VIDEO_CAMERA_FRONT) {
            videoCaptureStart();
            // Falls back to the back capture id when the device has no front camera.
            MtcCall.Mtc_CallCameraAttach(mCallId, mHasFrontCamera ? ZmfVideo.CaptureFront() : ZmfVideo.CaptureBack());
        }
    }

    private void videoCaptureStart() {
        // The device follows mVideo, but without a front camera the back id is used in every case.
        String defaultId = mVideo == VIDEO_CAMERA_FRONT ? ZmfVideo.CaptureFront() : ZmfVideo.CaptureBack();
        MtcNumber width = new MtcNumber();
        MtcNumber height = new MtcNumber();
        MtcNumber fps = new MtcNumber();

        // Capture width, height and frame rate come from the engine's media settings through
        // MtcNumber out-parameters.
        MtcMdm.Mtc_MdmGetCaptureParms(width, height, fps);

        int cx = width.getValue();
        int cy = height.getValue();
        int hz = fps.getValue();
        String id = mHasFrontCamera ? defaultId : ZmfVideo.CaptureBack();

        ZmfVideo.captureStart(id, cx, cy, hz);
        // Dialing (mCurrentState true) gets a single full-screen local view. After connecting, the
        // remote view is full screen and the local view is small.
        if (!mCurrentState) {
            createVideoViews();
        } else {
            createLocalView();
        }
        // Must come after the branch above, since either branch may have just created mLocalView.
        ZmfVideo.renderAdd(mLocalView, id, 0, 0);
    }

    // 点击两个surfaceView时,互换位置
    private void swichRemoteLocalView(View view) {
        // Swapping is only possible after both surfaces exist.
        if (mLocalView == null || mRemoteView == null) { return; }

        // The tapped view is the small one and becomes the full-screen background. For example,
        // tapping local makes local full and remote small.
        boolean isLocalBackground = view == mLocalView;
        SurfaceView backgroundSurfaceView = isLocalBackground ? mLocalView : mRemoteView;
        SurfaceView foregroundSurfaceView = isLocalBackground ? mRemoteView : mLocalView;

        swichMaxMin(backgroundSurfaceView, foregroundSurfaceView);

        // The listeners swap to match: the full-screen surface toggles the function panel, and the
        // small one swaps again.
        backgroundSurfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                functionPanel();
            }
        });

        foregroundSurfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swichRemoteLocalView(v);
            }
        });
    }

    private void swichMaxMin(SurfaceView backgroundSurfaceView, SurfaceView foregroundSurfaceView) {
        if(backgroundSurfaceView == null || foregroundSurfaceView == null)
            return;

        RelativeLayout.LayoutParams paramsMax = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams paramsMini = new RelativeLayout.LayoutParams(
                ((int) getResources().getDimension(AppResourceIds.DimenRes.video_min_width)),
                ((int) getResources().getDimension(AppResourceIds.DimenRes.video_min_height)));

        // The top margin ends up three times the right margin. For example, a 10 px margin
        // dimension gives right 10 and top 30.
        paramsMini.rightMargin = paramsMini.topMargin = (int) getResources().getDimension(
                AppResourceIds.DimenRes.video_min_maigin);
        paramsMini.topMargin *= 3;
        // -1 is RelativeLayout.TRUE and anchors the small view to the right edge.
        paramsMini.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);

        // Both views are removed and re-added so their child order changes: index 0 is the
        // full-screen one and index 1 sits above it.
        mViewMain.removeView(foregroundSurfaceView);
        mViewMain.removeView(backgroundSurfaceView);

        // The media-overlay flag decides which SurfaceView's surface draws on top; child order
        // alone does not.
        backgroundSurfaceView.setZOrderMediaOverlay(false);
        backgroundSurfaceView.setLayoutParams(paramsMax);
        mViewMain.addView(backgroundSurfaceView, 0);

        foregroundSurfaceView.setZOrderMediaOverlay(true);
        foregroundSurfaceView.setLayoutParams(paramsMini);
        mViewMain.addView(foregroundSurfaceView, 1);
    }

    private void createLocalView() {
        // Returns at once if a local view exists, so repeated capture starts during dialing reuse
        // it.
        if (mLocalView != null) {
            return;
        }

        Context context = getApplicationContext();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        mLocalView = ZmfVideo.renderNew(context);
        // Also creates the remote surface without adding it to the layout. mtcCallConnecting binds
        // the remote stream to it, and createVideoViews adds it later.
        mRemoteView = ZmfVideo.renderNew(context);
        mLocalView.setLayoutParams(params);
        // Added as the first child of mViewMain and sized to fill it.
        mViewMain.addView(mLocalView, 0);
        ZmfVideo.renderStart(mLocalView);

        mLocalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                functionPanel();
            }
        });

    }

    private void createVideoViews() {
        // Returns at once if a local view exists, so connecting() nulls mLocalView before it gets
        // here.
        if (mLocalView != null) {
            return;
        }

        Context context = getApplicationContext();
        RelativeLayout.LayoutParams paramsMax = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams paramsMini = new RelativeLayout.LayoutParams(
                ((int) getResources().getDimension(AppResourceIds.DimenRes.video_min_width)),
                ((int) getResources().getDimension(AppResourceIds.DimenRes.video_min_height)));

        paramsMini.rightMargin = paramsMini.topMargin = (int) getResources().getDimension(
                AppResourceIds.DimenRes.video_min_maigin);
        paramsMini.topMargin *= 3;
        paramsMini.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);

        // Reuses the remote surface from createLocalView when there is one.
        if (mRemoteView == null) {
            mRemoteView = ZmfVideo.renderNew(context);
        }
        mRemoteView.setLayoutParams(paramsMax);
        mViewMain.addView(mRemoteView, 0);
        ZmfVideo.renderStart(mRemoteView);

        // mLocalView is always null at this point because of the early return, so a new surface is
        // always made.
        if (mLocalView == null) {
            mLocalView = ZmfVideo.renderNew(context);
        }
        mLocalView.setZOrderMediaOverlay(true);
        mLocalView.setLayoutParams(paramsMini);
        mViewMain.addView(mLocalView, 1);
        ZmfVideo.renderStart(mLocalView);

        // The small local view swaps places when tapped, and the full-screen remote view toggles
        // the function panel.
        mLocalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swichRemoteLocalView(v);
            }
        });

        mRemoteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                functionPanel();
            }
        });
    }


    private boolean isVideo() {
        // Front (0) and rear (1) count as video; voice-only (3) does not.
        return mVideo < VIDEO_VOICE_ONLY;
    }

    private void setupSpeaker() {
        // Forces the loudspeaker only after setCallMode. HeadsetPlugReceiver later turns it off
        // when a headset is plugged in.
        if (mCallMode && !mAudioManager.isSpeakerphoneOn()) {
            mAudioManager.setSpeakerphoneOn(true);
        }
    }

    private void setCallMode() {
        // Runs once per call, so a second call neither requests focus again nor starts a second
        // audio task.
        if (mCallMode) {
            return;
        }
        mCallMode = true;

        // set audio mode.
        int audioMode = MtcMdm.Mtc_MdmGetAndroidAudioMode();
        if (audioMode != mAudioManager.getMode()) {
            mAudioManager.setMode(audioMode);
        }
        mAudioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);

        audioStart();
    }

    private void audioStart() {
        // Starts engine audio input and output off the main thread. It synchronizes on the
        // activity, so the stop in clearCallMode cannot interleave with this start.
        AsyncTask<Void, Void, Void> audioTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                synchronized (VideoServiceLiveActivity.this) {
                    int inputDevice = MtcMdm.Mtc_MdmGetAndroidAudioInputDevice();
                    boolean aec = MtcMdm.Mtc_MdmGetOsAec();
                    boolean agc = MtcMdm.Mtc_MdmGetOsAgc();
                    // The OS echo cancellation and gain control settings are passed as 1 or 0.
                    ZmfAudio.inputStart(inputDevice, 0, 0, aec ? 1 : 0, agc ? 1 : 0);

                    int outputDevice = MtcMdm.Mtc_MdmGetAndroidAudioOutputDevice();
                    ZmfAudio.outputStart(outputDevice, 0, 0);

                    return null;
                }
            }
        };
        audioTask.execute();
    }

    private void onEnd(boolean isCancelByUser) {
        // A hang-up by the user sends the hang-up tip text; every other ending sends an empty
        // string.
        JfVideoManager.termed(mCallId, isCancelByUser ? getString(AppResourceIds.StringRes2.video_hangup_tip) : "");
        mtcCallTermed(mCallId);
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        JfVideoManager.cancleAllNotification(getApplicationContext());
        super.onContinueCreate(savedInstanceState);

        // Keyguard handling and front-camera probing share one try. If the keyguard step throws,
        // mHasFrontCamera keeps its default of true.
        try {
            // remove keyguard.
            KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            mKeyguardLock = km.newKeyguardLock("Lock");
            mKeyguardLock.disableKeyguard();

            mHasFrontCamera = ZmfVideo.CaptureFront() != null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        registerReceiverMgr();
        regJFVideoLIveReceiver();
        // From here until releaseResource, instance() returns this activity.
        sJFVideoActivity = this;

        mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Keeps the screen on and shows the call over the lock screen, turning the display on.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        mFadeOutAnim = AnimationUtils.loadAnimation(this, AppResourceIds.AnimRes.abc_fade_out);
        mFadeInAnim = AnimationUtils.loadAnimation(this, AppResourceIds.AnimRes.abc_fade_in);

        // handleIntent can reach setCallMode and setupSpeaker, which use mAudioManager, so it runs
        // after that field is set.
        handleIntent(getIntent());

        registerNetStateReciver();
        registerLiveReciver();
        registerHeadSetPlugReceiver();
        startRingtone();
        // Hides the statistics button in the online configuration. The layout must contain
        // btn_statistic, or findViewById returns null.
        if (AppContextUtil.ON_LINE) {
            findViewById(AppResourceIds.IdRes2.btn_statistic).setVisibility(View.GONE);
        }

        // The 60-second no-answer timer starts last, after the call is placed.
        becomeCountDown();
    }

    private void registerNetStateReciver() {
        mNetStateReceiver = new NetStateReceiver();
        IntentFilter mFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered with the highest priority on the activity context and removed in
        // releaseResource.
        mFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(mNetStateReceiver, mFilter);
    }

    /**
     * Being synchronized and checking isFinshFlag make the body run once, even if it is entered
     * again.
     */
    private synchronized void releaseResource() {
        if (isFinshFlag) {
            return;
        }
        isFinshFlag = true;

        cancleNotification();

        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            if (mVideoCountDown != null) {
                mVideoCountDown.cancel();
                mVideoCountDown = null;
            }
            // One try covers every unregister call. An exception from one skips those after it and
            // is ignored.
            unregisterReceiver(mBroadcastReceiverMgr);
            unregisterReceiver(mNetStateReceiver);
            unregisterReceiver(mHeadsetPlugReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mVideoLiveReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mJFVideoLiveReceiver);
        } catch (Exception e) {
            // ignore.
        }
        if (mCYCountDownTimer != null) {
            mCYCountDownTimer.cancel();
            mCYCountDownTimer = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        try {
            if (mKeyguardLock != null) {
                mKeyguardLock.reenableKeyguard();
                mKeyguardLock = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clears the static reference so instance() no longer returns a destroyed screen.
        sJFVideoActivity = null;
        // Audio is restored last, after the receivers that could call setSpeakerphoneOn are
        // unregistered.
        clearCallMode();
    }

    @Override
    protected void onDestroy() {
        releaseResource();
        super.onDestroy();
    }

    private void clearCallMode() {
        mCallMode = false;

        // If the audio manager was never fetched, only the flag is reset.
        if (mAudioManager == null) { return; }

        // Same lock as audioStart, so a stop cannot run in the middle of a start.
        synchronized (this) {
            ZmfAudio.inputStopAll();
            ZmfAudio.outputStopAll();
        }
        mAudioManager.abandonAudioFocus(null);
        if (mAudioManager.getMode() != AudioManager.MODE_NORMAL) {
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    private void startRingtone() {
        try {
            // A looping ringtone plays while dialing. connecting() and mtcCallTermed stop it, and
            // releaseResource releases it. If create returns null, setLooping throws, the generic
            // catch handles it, and mMediaPlayer stays null.
            mMediaPlayer = MediaPlayer.create(this, AppResourceIds.RawRes.ring);
            mMediaPlayer.setLooping(true);
            mMediaPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isFastDoubleClick(int minTimespan) {
        // Returns true when the last accepted click was under minTimespan ms ago. With 700, clicks
        // at 1000 and 1500 differ by 500, so the second is rejected and mLastClickTime stays 1000.
        // A difference of exactly 0 is accepted, and abs covers a clock that moves backwards.
        long time = System.currentTimeMillis();
        long timeD = Math.abs(time - mLastClickTime);
        if (0 < timeD && timeD < minTimespan) {
            return true;
        } else {
            mLastClickTime = time;
        }

        return false;
    }

    @SuppressWarnings("deprecation")
    private void displayNotification(Context context) {
        // Built with the deprecated getNotification and then filled in field by field.
        Notification videoNotification = new Notification.Builder(context).setContentInfo(
                getString(AppResourceIds.StringRes2.video_live_notification_content)).getNotification();

        Intent notificationIntent = NV.buildIntent(getApplicationContext(), VideoServiceLiveActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        videoNotification.icon = AppResourceIds.DrawableRes2.notification;
        videoNotification.tickerText = String.format(Locale.CHINA, "%s: %s", getString(AppResourceIds.StringRes2.app_name),
                getString(AppResourceIds.StringRes2.video_live_notification_content));
        videoNotification.when = System.currentTimeMillis();
        // Ongoing and not clearable, so it stays until cancleNotification runs in releaseResource.
        videoNotification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        videoNotification.contentIntent = contentIntent;

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses a resource id value as the notification id; cancleNotification cancels the same
        // one.
        manager.notify(AppResourceIds.IdRes2.video_notification_id, videoNotification);
    }

    class NetStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            // Broadcasts that arrive while the screen is finishing are ignored.
            if (isFinishing()) { return; }

            String action = intent.getAction();

            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // Each connectivity change drops the earlier pending checks, so only the latest
                // one runs.
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }
                final String netType = DeviceInfo.getInstance(context.getApplicationContext()).getConnectionType();

                // No network or 2G: check again after 10 s and end the call only if it is still
                // so. A drop that recovers within 10 s does not end the call.
                if (!NetworkUtils.getNetworkState(context) || netType.equals("2g")) {
                    if (mHandler != null) {

                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String netType = DeviceInfo.getInstance(context.getApplicationContext())
                                        .getConnectionType();
                                boolean isAvailbale = NetworkUtils.getNetworkState(context);
                                if (!isAvailbale || netType.equals("2g")) {
                                    createCenterTipToast(context, getString(AppResourceIds.StringRes2.video_live_net_error),
                                            Toast.LENGTH_LONG).show();
                                    onEnd(false);
                                }
                            }
                        }, 10 * 1000);

                    }
                    return;
                } else {

                    // Connected but not on Wi-Fi: after 10 s, if still not on Wi-Fi, only a
                    // warning toast is shown and the call continues.
                    if (!"wifi".equals(netType) && mHandler != null) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String connectionType = DeviceInfo.getInstance(context.getApplicationContext()).getConnectionType();
                                if (!connectionType.equals("wifi")) {
                                    createCenterTipToast(context, getString(AppResourceIds.StringRes2.video_live_net_no_3g),
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        }, 10 * 1000);
                    }

                }

            }
        }
    }

    /**
     * Empty so the back key cannot leave the call; hanging up goes through the dialog.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Before connecting, the ringtone plays on the music stream; after connecting, the
                // voice-call stream is adjusted. The key is consumed in both cases.
                mAudioManager.adjustStreamVolume(mConnectingFlag ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                mAudioManager.adjustStreamVolume(mConnectingFlag ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    class PhoneStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Any action other than the phone-state action is ignored.
            if (!action.equals("android.intent.action.PHONE_STATE")) { return; }
            // 拿到电话状态
            TelephonyManager mTelephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            int state = mTelephonyManager.getCallState();

            // Only a ringing incoming call ends the video call; the off-hook and idle states do
            // nothing.
            if (TelephonyManager.CALL_STATE_RINGING == state) {
                showToast("呼入电话，视频已结束");
                onEnd(false);
            }
        }
    }

    /**
     * 耳机状态改变监听器
     */
    public class HeadsetPlugReceiver extends BroadcastReceiver {

        private static final String TAG = "HeadsetPlugReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            // state 0 means unplugged and turns the loudspeaker on; 1 means plugged in and turns
            // it off. Other values, or a missing extra, change nothing.
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    mAudioManager.setSpeakerphoneOn(true);
                } else if (intent.getIntExtra("state", 0) == 1) {
                    mAudioManager.setSpeakerphoneOn(false);
                }
            }
        }

    }

    public static final String HEADSET_ACTION = "android.intent.action.HEADSET_PLUG";
    /**
     * Created in registerHeadSetPlugReceiver and unregistered in releaseResource.
     */
    private HeadsetPlugReceiver mHeadsetPlugReceiver = null;

    private void registerHeadSetPlugReceiver() {
        mHeadsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter intentFilter = new IntentFilter(HEADSET_ACTION);
        registerReceiver(mHeadsetPlugReceiver, intentFilter);
    }

    private void cancleNotification() {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(AppResourceIds.IdRes2.video_notification_id);
    }

    private void registerReceiverMgr() {
        mBroadcastReceiverMgr = new PhoneStateReceiver();
        IntentFilter mFilterMgr = new IntentFilter("android.intent.action.PHONE_STATE");
        // Registered on the activity context with an explicit priority and unregistered in
        // releaseResource.
        mFilterMgr.setPriority(100000000);
        registerReceiver(mBroadcastReceiverMgr, mFilterMgr);
    }

    private void becomeCountDown() {
        // 60000 ms with 1000 ms ticks and no work on each tick. Only onFinish matters, and it ends
        // a call that never connected.
        mVideoCountDown = new CountDownTimer(60 * 1000, 1 * 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                showToast(getString(AppResourceIds.StringRes2.video_no_respond));
                onEnd(false);
            }
        };
        mVideoCountDown.start();
    }

    /**
     * Broadcasts text such as "14:59 / 15:00" on each tick instead of touching views, and
     * VideoLiveReceiver applies it to the screen.
     */
    class VideoCountdownTimer extends CountDownTimer {

        private String totalTimeText;
        private LocalBroadcastManager broadcastManager;

        public VideoCountdownTimer(long millisInFuture, long countDownInterval, Context context) {
            super(millisInFuture, countDownInterval);
            broadcastManager = LocalBroadcastManager.getInstance(context);

            // The total is formatted once. For example, 900000 ms gives 900 s, which is "15:00".
            totalTimeText = formatTime(millisInFuture / 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates. For example, 899950 ms left gives 899 s, which is
            // "14:59".
            long seconds = millisUntilFinished / 1000;
            String text = formatTime(seconds) + " / " + totalTimeText;
            Intent intent = new Intent(VIDEO_BD_ACTION_COUNTDOWN_TICK);
            intent.putExtra(VIDEO_BD_INTENT_KEY_COUNTDOWN_TICK, text);
            // True for 20 seconds or fewer, which turns the text red in VideoLiveReceiver.
            intent.putExtra(VIDEO_BD_INTENT_KEY_COUNTDOWN_LESS_20, seconds <= 20 ? true : false);
            broadcastManager.sendBroadcast(intent);
        }

        @Override
        public void onFinish() {
            // VideoLiveReceiver reacts to this by ending the call.
            broadcastManager.sendBroadcast(new Intent(VIDEO_BD_ACTION_COUNTDOWN_FINSH));
        }

        private String formatTime(long seconds) {
            // Zero or negative seconds give "00:00". Otherwise, for example, 125 splits into 2
            // minutes and 5 seconds.
            if (seconds <= 0) {
                return "00:00";
            } else {
                long minutes = seconds / 60;
                seconds = seconds % 60;
                return formatMinutesSeconds(minutes, seconds);
            }
        }

        /**
         * Pads each part below 10 with a zero, so (2, 5) becomes "02:05". Minutes of 10 or more
         * are written in full, for example "100:00".
         */
        private String formatMinutesSeconds(long minutes, long seconds) {
            StringBuilder result = new StringBuilder();
            if (minutes < 10 && minutes >= 0) {
                result.append("0" + minutes + ":");
            } else if (minutes >= 10) {
                result.append(minutes + ":");
            }

            if (seconds < 10 && seconds >= 0) {
                result.append("0" + seconds);
            } else if (seconds >= 10) {
                result.append(seconds);
            }

            return result.toString();
        }

    }

    /**
     * Any local broadcast with the action MtcLogoutedNotification ends the call.
     */
    private void regJFVideoLIveReceiver() {
        mJFVideoLiveReceiver = new LogoutReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(mJFVideoLiveReceiver,
                new IntentFilter("MtcLogoutedNotification"));
    }

    class LogoutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            onEnd(false);
        }
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // A single 100 ms pulse marks that the call has connected.
        vibrator.vibrate(100);
    }

    public void onStatistic(View view) {
        if (mStatistics == null) {
            // Created once and added to mViewMain with width and height -1, which is MATCH_PARENT.
            // Later taps only update the static call id.
            mStatistics = new VideoStatistics(this.getApplicationContext(), mCallId);
            mViewMain.addView(mStatistics, -1, -1);
        } else {
            VideoStatistics.mCallId = mCallId;
        }

        // Each call toggles the statistics overlay between shown and hidden.
        if (mStatistics.isShow()) {
            mStatistics.hideStat();
        } else {
            mStatistics.showStat();
        }
    }

}
