/*
 * Plays a lecture video either as a live stream or as a replay whose recorded parts share one seek
 * bar. setVideoLiveParams picks the mode and part list from the LiveDetail.
 * startPlayByActivityType maps the bar position to a part and offset, and startPlay configures the
 * TXLivePlayer. The player's onPlayEvent callbacks then drive progress, errors, and moving on to
 * the next part or segment. Controls auto-hide after a delay and reappear on taps. Network
 * changes, lifecycle calls and broadcasts stop or restart playback. Other parts of the screen are
 * reached through the EventBus taken from LiveDetailActivity.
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXRtmpApi;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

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
import me.garsavio.live.model.LiveVideoVodUrl;
import me.garsavio.live.model.SetLiveStateOperation;
import me.garsavio.live.model.SupportLectureOperation;
import me.garsavio.live.regards.LiveRewardsDialogFragment;
import me.garsavio.live.regards.modals.SendRegardsModel;
import me.garsavio.askdoc.DoctorService.live.regards.modals.jsons.GiftListObject;
import me.garsavio.live.widget.CYTXCloudVideoView;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.CommonResult;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ResultCallback;
import me.garsavio.cynetwork.bean.SimpleNetResult;
import me.garsavio.model.network.weboperations.GetOperation;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.dialog.CYAlertDialogFragment;
import me.garsavio.widget.widget.CheckableImageView;

/**
 * Implements the player's event listener, the send action of the landscape input dialog, and a
 * touch hook that cancels the pending auto-hide.
 */
@ContentView(idStr = "fragment_live_video")
public class LiveVideoFragment extends CYDoctorNetworkFragment implements View.OnTouchListener,
        TextView.OnEditorActionListener, ITXLivePlayListener {
    public static String ACTION_VIDEO_PLAY_URL = "LiveVideoFragment.ACTION_VIDEO_URL";
    /**
     * Keys under which the cache strategy and play status survive recreation; onSaveInstanceState
     * writes them and initVideo reads them back.
     */
    private static final String KEY_CACHE_STRATEGY = "LiveVideoFragment.KEY_CACHE_STRATEGY";
    private static final String KEY_VIDEO_STATUS = "LiveVideoFragment.KEY_VIDEO_STATUS";

    /**
     * Set in onAttach only when the host is a LiveDetailActivity. Events this fragment posts and
     * receives all go through it.
     */
    protected EventBus mEventBus;
    @IntentArgs(key = "ARG_LIVE_ROOM_ID")
    protected String mRoomId;
    @IntentArgs(key = "ARG_LIVE_VIDEO_SEG_ID")
    protected String mVedioSegID;
    /**
     * Arrives under the argument key z13 and is replaced later by RoomEnter and LiveDetailUpdate
     * events.
     */
    @IntentArgs(key = "z13")
    protected LiveDetail mLiveDetail;
    @ViewBinding(idStr = "live_video_layout_portrait")
    protected ViewGroup mPortraitLayout;
    @ViewBinding(idStr = "live_video_tv_tips")
    protected TextView mTipsView;
    @ViewBinding(idStr = "live_video_tv_reload")
    protected TextView mReloadView;
    @ViewBinding(idStr = "live_video_layout_living")
    protected ViewGroup mLivingLayout;
    @ViewBinding(idStr = "live_video_tv_online_num")
    protected TextView mOnlineNum;
    @ViewBinding(idStr = "live_video_layout_replay")
    protected ViewGroup mReplayLayout;
    @ViewBinding(idStr = "live_video_tv_time")
    protected TextView mTimeView;
    @ViewBinding(idStr = "live_video_iv_play")
    protected ImageView mPlayView;
    @ViewBinding(idStr = "live_video_seekbar")
    protected SeekBar mSeekBar;
    /**
     * Copied from mLiveDetail in onCreate. Supplies the lecture and conversation ids used by
     * broadcasts, praise, rewards and the close request.
     */
    protected LiveDetail.RoomInfo mRoomInfo;
    @ViewBinding(idStr = "live_video_view")
    protected CYTXCloudVideoView mVideoView;
    /**
     * True while the user holds the seek bar thumb. Progress events are ignored meanwhile so the
     * thumb is not pulled away.
     */
    private boolean mStartSeek = false;
    /**
     * Time of the last seek release or accepted progress event. Progress events arriving within
     * 500 ms of it are dropped.
     */
    private long mTrackingTouchTS = 0;
    /**
     * Shared config, re-applied to the player by setCacheStrategy and startPlay.
     */
    private TXLivePlayConfig mPlayConfig;
    private TXLivePlayer mLivePlayer;
    /**
     * Index into mVideoVodUrls of the part loaded in the player. Progress events are offset by the
     * durations of the parts before it.
     */
    private int mCurrentVodUrlIndex = 0;
    /**
     * Offset within the part being loaded. Event 2004 applies it with seek and then resets it to
     * 0.
     */
    private int mCurrentVodUrlSeek = 0;
    @ViewBinding(idStr = "live_video_layout_cache_strategy")
    protected ViewGroup mCacheStrategyLayout;
    // 缓存策略 1:极速 2:固定缓存 3:自动
    private int mCacheStrategy = 1;
    /**
     * Player type code that checkPlayUrl derives from the URL form: 0 for rtmp live, 1 for flv
     * live, and 2, 3 and 4 for flv, m3u8 and mp4 replay. Types 2 to 4 allow pause and resume.
     */
    private int mVideoType;
    // 播放状态 1: 播放中 2: 停止 3: 暂停
    private int mVideoStatus = 2;
    /**
     * Only the first onResume of a replay starts playback from the bar; later ones only resume
     * what was playing.
     */
    private boolean mIsFirstShow = true;
    private String DIALOG_TAG = "DIALOG_VIDEO_TAG";
    @ViewBinding(idStr = "live_video_iv_full_screen")
    protected ImageView mFullScreenView;
    @ViewBinding(idStr = "live_close_switch")
    protected TextView mCloseSwitch;
    @ViewBinding(idStr = "live_video_tv_total_time")
    protected TextView mTotalTimeView;
    private Handler mHandler = new Handler();
    /**
     * Set once the first auto-hide has run or the user has touched. onTouch cancels the pending
     * hide only while this is false.
     */
    private boolean mInitDisplay = false;
    /**
     * Delay in milliseconds before the controls hide, counted from view creation or from switching
     * to landscape.
     */
    private long mDelayTime = 3000;
    /**
     * Last orientation seen in onConfigurationChanged; it is handed to the rewards dialog.
     */
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    @ViewBinding(idStr = "live_video_layout_msg")
    protected ViewGroup mMsgLayout;
    @ViewBinding(idStr = "live_video_layout_msg_list")
    protected ViewGroup mMsgListLayout;
    @ViewBinding(idStr = "live_video_tv_msg_toggle")
    protected TextView mMsgToggleView;
    @ViewBinding(idStr = "live_video_layout_landscape")
    protected ViewGroup mLandscapeLayout;
    @ViewBinding(idStr = "live_video_iv_praise")
    protected CheckableImageView mPraiseView;
    /**
     * Drives the bar backgrounds. Read from the window in onCreate and flipped by the orientation
     * button.
     */
    private boolean isFullScreen;
    /**
     * Set once the user agrees to play on mobile data. After that, the network check stops
     * interrupting on mobile connections.
     */
    private boolean mCanPlayWithoutWifi = false;
    private CYAlertDialogFragment mSwitchDialog;
    /**
     * Parts currently on the seek bar: either the full replay list from mLiveDetail or a single
     * segment. The bar's max is the sum of their durations.
     */
    private ArrayList<LiveVideoVodUrl> mVideoVodUrls;
    // 视频当前播放类型 2: 直播 3: 回放
    private int mActivityType;
    /**
     * Live stream URL in use. A LiveDetail carrying the same URL does not count as a change.
     */
    private String mVideoLiveUrl;
    /**
     * Hides the controls and marks the first auto-hide as done.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mInitDisplay = true;
            setChoiceVisibility(View.GONE);
        }
    };
    /**
     * Set before asking the activity to refresh the detail. onEventMainThread(LiveDetailUpdate)
     * ignores updates unless it is set, then clears it.
     */
    private boolean mRequestStreamStatus = false;
    /**
     * True while a horizontal drag on the video view is in progress, so player progress does not
     * overwrite the dragged position.
     */
    private boolean mIsDragProgress = false;
    /**
     * Seek bar position at the start of a drag; the finger movement is added to it.
     */
    private int mStartProgress = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // With any other host activity, mEventBus stays null and onCreate and onDestroy skip
        // registration.
        if (activity instanceof LiveDetailActivity) {
            mEventBus = ((LiveDetailActivity) activity).getEventBus();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration errors are caught and printed so that creation continues.
        try {
            if (mEventBus != null) {
                mEventBus.register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isFullScreen = ViewUtils.isFullScreen(getActivity());
        if (mLiveDetail != null && mLiveDetail.roomInfo != null) {
            mRoomInfo = mLiveDetail.roomInfo;
        }
        // Creates the player and restores the saved mode, cache strategy and play status before
        // the views are set up.
        initVideo(savedInstanceState);

        // Connectivity broadcasts feed checkNetworkSateChange. The receiver is unregistered either
        // in onClickReload, once mobile playback is allowed, or in onDestroy.
        getActivity().registerReceiver(mNetStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null argument makes the check read the current active network itself.
        checkNetworkSateChange(null);
        setBottomBarVisible(true);
        // Announces the segment chosen at launch so other views can mark it.
        mEventBus.post(new LiveEvents.SegFinished(mVedioSegID));
        // Schedules the first auto-hide. A touch or a tap on the video removes it, and entering
        // landscape reschedules it.
        mHandler.postDelayed(mRunnable, mDelayTime);
        mFullScreenView.setImageResource(isFullScreen ? AppResources.DrawableRes2.live_video_normal_screen : AppResources.DrawableRes2.live_video_full_screen);
        setBottomBackground();

    }

    /**
     * Reuses one dialog instance. Button index 1 sends the close request, and every button
     * dismisses the dialog.
     */
    @ClickResponder(idStr = "live_close_switch")
    public void onCloseSwitchClick(View view) {
        if (mSwitchDialog == null) {
            mSwitchDialog = new CYAlertDialogFragment();
        }
        mSwitchDialog.setMessage(getString(AppResources.StringRes2.live_banner_live_dialog_close_title))
                .setButtons(getString(AppResources.StringRes2.live_banner_live_dialog_button_close), getString(AppResources.StringRes2.live_banner_live_dialog_button_cancel))
                .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 1) {
                            requestCloseLive();
                        }
                        mSwitchDialog.dismiss();
                    }
                });
        mSwitchDialog.show(getFragmentManager(), DIALOG_TAG);
    }

    /**
     * Asks the server to end the live broadcast while a blocking progress message is shown. On
     * success, the activity finishes and a new LiveDetailActivity opens for the same room and
     * lecture with is_video_live set. A failed result shows its error message. When that message
     * is empty, or the response has no data, the generic close-failed toast appears instead.
     */
    private void requestCloseLive() {
        NetworkOperation.OperationCallback operationCallback = new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                Activity activity = getActivity();
                // The callback can arrive after the screen has gone, and it does nothing then.
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                if (result != null && result.getData() != null) {
                    CommonResult data = (CommonResult) result.getData();
                    if (data.success) {
                        activity.finish();
                        NV.o(activity, LiveDetailActivity.class,
                                "ARG_LIVE_ROOM_ID", mRoomInfo.mId,
                                "ARG_LIVE_LECTURE_ID", mRoomInfo.lectureId,
                                "is_video_live", true);
                    } else {
                        if (TextUtils.isEmpty(data.errorMsg)) {
                            operationExecutedFailed(operation, null);
                        } else {
                            showToast(data.errorMsg);
                        }
                    }
                } else {
                    operationExecutedFailed(operation, null);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception error) {
                String message = getString(AppResources.StringRes2.live_banner_live_close_failed);
                showToast(message);
            }
        };
        NetworkOperation networkOperation = new SetLiveStateOperation(mLiveDetail.roomInfo.mId, false, operationCallback);
        String message = getString(AppResources.StringRes2.live_banner_live_closing);
        getScheduler().sendBlockOperation(getActivity(), networkOperation, message);
    }

    /**
     * 根据liveInfo.mStatus参数获取当前播放类型
     *
     * @param currentUrl 当前播放的录播地址
     */
    protected void setVideoLiveParams(LiveVideoVodUrl currentUrl) {
        // Records whether the part list changed, so the seek bar is reset only then.
        boolean isModify = false;
        // Ongoing: live mode is set only when the detail brings a URL different from the one in
        // use. An unchanged URL leaves everything as it was.
        if (mLiveDetail.liveInfo.mStatus == LiveConstants.LiveStatus.ongoing) {
            if (mLiveDetail.mVideoLiveUrl != null && !mLiveDetail.mVideoLiveUrl.equals(mVideoLiveUrl)) {
                mActivityType = 2;
                isModify = true;
                mVideoLiveUrl = mLiveDetail.mVideoLiveUrl;
                Log.e("live_video", "setVideoLiveParams mVideoLiveUrl: " + mVideoLiveUrl + this);
            }
        } else if (mLiveDetail.liveInfo.mStatus == LiveConstants.LiveStatus.closed) {
            // Closed with recordings: replay mode, and the part index always returns to 0, even
            // when the list itself stays the same. Statuses other than ongoing and closed change
            // nothing.
            if (mLiveDetail.mVideoVodUrls != null) {
                mActivityType = 3;
                mCurrentVodUrlIndex = 0;
                if (currentUrl == null) {
                    // With no segment given, the full replay list is taken unless it equals the
                    // list already loaded.
                    if (!mLiveDetail.mVideoVodUrls.equals(mVideoVodUrls)) {
                        mVideoVodUrls = mLiveDetail.mVideoVodUrls;
                        isModify = true;
                    }
                } else {
                    // A given segment becomes a one-element list, so the bar spans only that
                    // segment; this counts as a change every time.
                    mVideoVodUrls = currentUrl != null ? new ArrayList<LiveVideoVodUrl>(1) : null;
                    if (mVideoVodUrls != null) {
                        mVideoVodUrls.add(currentUrl);
                        isModify = true;
                    }
                }

                if (isModify) {
                    Log.e("live_video", "setVideoLiveParams mVideoVodUrls: " + mVideoVodUrls + this);
                    // Example: parts of 120 and 60 give a bar max of 180, and the position returns
                    // to 0.
                    if (mSeekBar != null) {
                        mSeekBar.setMax(getTotalDuration());
                        mSeekBar.setProgress(0);
                    }
                }
            }
        }
    }

    /**
     * Sums the part durations, skipping negative ones, and returns 0 with no list; durations 100,
     * -1 and 50 give 150.
     */
    private int getTotalDuration() {
        if (mVideoVodUrls == null) {
            return 0;
        }
        int duration = 0;
        for (LiveVideoVodUrl videoVodUrl : mVideoVodUrls) {
            if (videoVodUrl.mDuration >= 0) {
                duration += videoVodUrl.mDuration;
            }
        }
        return duration;
    }

    /**
     * Finds the part that contains a bar position by subtracting durations until the remainder
     * goes negative. With durations 100, 200 and 50, position 250 leaves 150 and then -50, giving
     * 1. Position 350 reaches exactly 0 and never goes negative, so the result is -1, as it is
     * with no list.
     */
    private int getVodUrlByProgress(int progress) {
        if (mVideoVodUrls != null) {
            for (int index = 0; index < mVideoVodUrls.size(); index++) {
                progress -= mVideoVodUrls.get(index).mDuration;
                if (progress < 0) {
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * Splits a bar position into a part index and the offset inside that part. With durations 100,
     * 200 and 50, position 250 gives (1, 150). A position at or past the end, or no list at all,
     * falls back to part 0 with the leftover remainder, so 350 gives (0, 0).
     */
    private Pair<Integer, Integer> getVodCurrentProgress(int totalProgress) {
        if (mVideoVodUrls != null) {
            for (int index = 0; index < mVideoVodUrls.size(); index++) {
                LiveVideoVodUrl videoVodUrl = mVideoVodUrls.get(index);
                if (totalProgress < videoVodUrl.mDuration) {
                    return new Pair<Integer, Integer>(index, totalProgress);
                }
                totalProgress -= videoVodUrl.mDuration;
            }
        }
        return new Pair<Integer, Integer>(0, totalProgress);
    }

    /**
     * Reverse of getVodCurrentProgress: adds the durations of all parts before seIndex to an
     * offset in that part. With durations 100, 200 and 50, part 1 at offset 30 gives 130.
     */
    private int getTotalProgressByCurrent(int seIndex, int progress) {
        if (mVideoVodUrls != null) {
            for (int index = 0; index < mVideoVodUrls.size(); index++) {
                if (index >= seIndex) {
                    break;
                }
                LiveVideoVodUrl videoVodUrl = mVideoVodUrls.get(index);
                progress += videoVodUrl.mDuration;
            }
        }
        return progress;
    }

    /**
     * Joins the elapsed and total labels as elapsed/total.
     */
    private String getTimeTextByProgress(int factProgress, int totalProgress) {
        String timeText = String.format("%s/%s", getFactTimeTextByProgress(factProgress), getTotalTimeTextByProgress(totalProgress));
        return timeText;
    }


    /**
     * Formats seconds as mm:ss and adds an hh: prefix only from one hour up: 125 gives 02:05 and
     * 3725 gives 01:02:05. Minutes stay under 60 because whole hours are removed first.
     */
    private String getFactTimeTextByProgress(int totalProgress) {
        int hour = totalProgress / 3600;
        StringBuilder sb = new StringBuilder();
        if (hour > 0) {
            sb.append(String.format(Locale.getDefault(), "%02d:", hour));
        }
        int minute = (totalProgress % 3600) / 60;
        int second = totalProgress % 60;
        sb.append(String.format(Locale.getDefault(), "%02d:%02d", minute, second));
        return sb.toString();
    }

    /**
     * Uses the same pattern as the elapsed label, so the two labels line up.
     */
    private String getTotalTimeTextByProgress(int totalProgress) {
        int hour = totalProgress / 3600;
        StringBuilder sb = new StringBuilder();
        if (hour > 0) {
            sb.append(String.format(Locale.getDefault(), "%02d:", hour));
        }
        int minute = (totalProgress % 3600) / 60;
        int second = totalProgress % 60;
        sb.append(String.format(Locale.getDefault(), "%02d:%02d", minute, second));
        return sb.toString();
    }

    /**
     * A tap cancels the pending auto-hide and flips the controls of the current mode.
     */
    @ClickResponder(idStr = {"live_video_layout_root", "live_video_view"})
    public void onRootLayoutClick(View view) {
        mHandler.removeCallbacks(mRunnable);
        setChoiceVisibility(isShowChoice() ? View.GONE : View.VISIBLE);
    }

    /**
     * Controls count as shown when the bar of the current mode is visible. With no mode set, they
     * count as hidden.
     */
    private boolean isShowChoice() {
        int visibility;
        if (this.mActivityType == 2) {
            visibility = mLivingLayout.getVisibility();
        } else if (mActivityType == 3) {
            visibility = mReplayLayout.getVisibility();
        } else {
            visibility = View.GONE;
        }
        return visibility == View.VISIBLE ? true : false;
    }

    /**
     * Applies one visibility to the current mode's bar and the views tied to it, then posts
     * VisibilityChanged so other views follow. Returns early once the fragment is detached.
     */
    public void setChoiceVisibility(int visibility) {
        if (getActivity() == null) {
            return;
        }

        // The cache strategy panel closes whenever the controls change.
        mCacheStrategyLayout.setVisibility(View.GONE);

        if (mActivityType == 2) {
            mLivingLayout.setVisibility(visibility);
        } else if (mActivityType == 3) {
            mReplayLayout.setVisibility(visibility);
        }

        // The full-screen button keeps its place in the layout but collapses to zero width while
        // hidden.
        if (visibility == View.VISIBLE) {
            ViewUtils.setViewWidth(mFullScreenView, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            ViewUtils.setViewWidth(mFullScreenView, 0);
        }

        // The close switch follows the controls only for admins while the live is ongoing. For
        // other users it is left as it is.
        if (mLiveDetail.userInfo != null && mLiveDetail.userInfo.mRole == LiveUserInfo.UserRole.admin) {
            if (mLiveDetail.liveInfo.mStatus == LiveConstants.LiveStatus.ongoing) {
                mCloseSwitch.setVisibility(visibility);
            } else {
                mCloseSwitch.setVisibility(View.GONE);
            }
        }

        // The landscape overlay follows the controls only for an ongoing live in landscape;
        // otherwise it stays hidden.
        if (mLiveDetail.liveInfo.mStatus == LiveConstants.LiveStatus.ongoing && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLandscapeLayout.setVisibility(visibility);
        } else {
            mLandscapeLayout.setVisibility(View.GONE);
        }
        mEventBus.post(new LiveEvents.VisibilityChanged(visibility));
    }

    /**
     * Acts on the label the reload view currently shows, which the network check or doTxVideoError
     * set. The continue-playing label allows mobile data for the rest of the fragment's life,
     * stops listening for network changes, and plays. The reload-video label asks the activity for
     * a fresh detail and lets onEventMainThread decide. Any other label plays directly. Every path
     * hides the button and shows the connecting text.
     */
    @ClickResponder(idStr = "live_video_tv_reload")
    public void onClickReload(View view) {
        if (mReloadView.getText().toString().equals(getText(AppResources.StringRes2.live_continue_playing))) {
            mCanPlayWithoutWifi = true;
            // Clearing the field after unregistering keeps onDestroy from unregistering it a
            // second time.
            getActivity().unregisterReceiver(mNetStateReceiver);
            mNetStateReceiver = null;
            startPlayByActivityType();
        } else if (TextUtils.equals(mReloadView.getText().toString(), getString(AppResources.StringRes2.live_reload_video))) {
            mRequestStreamStatus = true;
            mEventBus.post(new LiveEvents.LiveDetailRefresh());
        } else {
            startPlayByActivityType();
        }
        mReloadView.setVisibility(View.GONE);
        mTipsView.setText(AppResources.StringRes2.live_connecting);
    }

    /**
     * Handles the detail refresh this fragment asked for. A missing detail, or a stream that is
     * not actually live, shows the wait or reload state. Otherwise the mode is recomputed and
     * playback starts. The request flag is cleared either way.
     */
    public void onEventMainThread(LiveEvents.LiveDetailUpdate event) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || !mRequestStreamStatus) {
            return;
        }
        if (event.liveDetail == null) {
            doTxVideoError(false);
        } else {
            mLiveDetail = event.liveDetail;
            setVideoLiveParams(null);
            if (mLiveDetail.liveInfo.mActualStatus) {
                startPlayByActivityType();
            } else {
                doTxVideoError(false);
            }
        }
        mRequestStreamStatus = false;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // A launch segment id plays only that segment. No id, or -1, uses the full replay list.
        setVideoLiveParams(getVideoVodUrl(mVedioSegID));
        if (mActivityType != 2) {
            // The online count is shown only in live mode.
            mOnlineNum.setVisibility(View.GONE);
        } else {
            mOnlineNum.setVisibility(View.VISIBLE);

            if (mLiveDetail != null && mLiveDetail.liveInfo != null) {
                mOnlineNum.setText(mLiveDetail.liveInfo.mPartinNum + "");
            }
        }
        mSeekBar.setMax(getTotalDuration());
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs on every change, whether from the user or from setProgress, so the labels
                // always match the bar.
                mTimeView.setText(getFactTimeTextByProgress(progress));
                mTotalTimeView.setText(getTotalTimeTextByProgress(seekBar.getMax()));
                Log.e("live_video", "seekbar onStopTrackingTouch seekbar.progress: " + seekBar.getProgress() + " , progress: " + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Suppresses player progress updates while the thumb is held.
                mStartSeek = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e("live_video", "seekbar onStopTrackingTouch seekbar.progress: " + seekBar.getProgress());
                // Seeks first, then stamps the time, so progress events in the next 500 ms cannot
                // snap the bar back to the old position.
                stopTrackingTouch(seekBar.getProgress());
                mTrackingTouchTS = System.currentTimeMillis();
                mStartSeek = false;
                mIsDragProgress = false;
            }
        });

        // Horizontal drags on the video act as a seek: the bar follows the finger while moving,
        // and the seek happens on release.
        mVideoView.setDragListener(new CYTXCloudVideoView.DragListener() {
            @Override
            public void onMove(boolean isStart, boolean isStop, float totalFingerMove) {
                // Cleared on the final move so that progress events resume after the seek.
                mIsDragProgress = !isStop;
                if (!isShowChoice()) {
                    setChoiceVisibility(View.VISIBLE);
                }
                if (isStart) {
                    mStartProgress = mSeekBar.getProgress();
                }
                int progress = mStartProgress;
                int durationTotal = mSeekBar.getMax();
                int videoWidth = mVideoView.getMeasuredWidth();
                if (durationTotal > 0) {
                    // A full-width swipe moves two thirds of the total duration. Example: with a
                    // total of 600, a 540 px move on a 1080 px wide view adds 600 × 540 / 1080 × 2
                    // / 3 = 200 to the start position. A leftward move subtracts instead.
                    progress = (int) (durationTotal * totalFingerMove / videoWidth * 2.0F / 3.0F) + progress;
                }

                // Clamped to the bar range, so dragging past either edge stops at 0 or at the
                // total.
                if (progress < 0) {
                    progress = 0;
                } else if (progress > durationTotal) {
                    progress = durationTotal;
                }
                if (isStop) {
                    stopTrackingTouch(progress);
                } else {
                    setProgress(progress);
                }
            }
        });

        // Both bars start hidden, and only the one for the resolved mode is shown.
        mReplayLayout.setVisibility(View.GONE);
        mLivingLayout.setVisibility(View.GONE);

        if (mActivityType == 2) {
            mLivingLayout.setVisibility(View.VISIBLE);
        } else if (mActivityType == 3) {
            mReplayLayout.setVisibility(View.VISIBLE);
            mFullScreenView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Seeks to a timeline position. While playing, a position in another part loads that part and
     * leaves the offset in mCurrentVodUrlSeek for event 2004 to apply. While paused, a position in
     * another part stops playback, so the play button restarts from the bar. Otherwise the offset
     * is passed to seek on the loaded player.
     */
    private void stopTrackingTouch(int totalProgress) {
        if (mLivePlayer != null) {
            Pair<Integer, Integer> currentPositon = getVodCurrentProgress(totalProgress);
            if (currentPositon.first != mCurrentVodUrlIndex && mVideoStatus == 1) {
                mCurrentVodUrlIndex = currentPositon.first;
                mCurrentVodUrlSeek = currentPositon.second;
                // An index outside the list clicks play instead, which pauses or stops the player
                // while the status is 1.
                if (mCurrentVodUrlIndex >= 0 && mCurrentVodUrlIndex < mVideoVodUrls.size()) {
                    LiveVideoVodUrl currentUrl = mVideoVodUrls.get(mCurrentVodUrlIndex);
                    startPlay(currentUrl.mVideoUrl);
                } else {
                    mPlayView.performClick();
                }
            } else if (currentPositon.first != mCurrentVodUrlIndex && mVideoStatus == 3) {
                stopPlay();
            } else {
                // For the same part, or for another part while stopped, only the offset goes to
                // seek; the bar already shows the new position.
                mLivePlayer.seek(currentPositon.second);
            }
        }
    }

    /**
     * Steps the replay through the statuses of mVideoStatus and does nothing in live mode. Types 2
     * to 4 pause and resume in place. Other types stop instead of pausing and restart from the bar
     * position.
     */
    @ClickResponder(idStr = "live_video_iv_play")
    protected void onPlayClick(View view) {
        if (mActivityType != 3) {
            return;
        }
        if (mVideoStatus == 1) {
            if (isSupportPlayBackgroud(mVideoType)) {
                mLivePlayer.pause();
                mVideoStatus = 3;
                refreshVodPlayView(mVideoStatus);
            } else {
                stopPlay();
            }
        } else if (mVideoStatus == 3) {
            if (isSupportPlayBackgroud(mVideoType)) {
                mLivePlayer.resume();
                mVideoStatus = 1;
                refreshVodPlayView(mVideoStatus);
            } else {
                // Restarting maps the bar position to a part and offset. The offset is applied
                // once the player reports event 2004.
                Pair<Integer, Integer> currentPositon = getVodCurrentProgress(mSeekBar.getProgress());
                mCurrentVodUrlIndex = currentPositon.first;
                mCurrentVodUrlSeek = currentPositon.second;
                LiveVideoVodUrl currentUrl = mVideoVodUrls.get(mCurrentVodUrlIndex);
                startPlay(currentUrl.mVideoUrl);
                mReloadView.setVisibility(View.GONE);
            }
        } else if (mVideoStatus == 2) {
            Pair<Integer, Integer> currentPositon = getVodCurrentProgress(mSeekBar.getProgress());
            mCurrentVodUrlIndex = currentPositon.first;
            mCurrentVodUrlSeek = currentPositon.second;
            LiveVideoVodUrl currentUrl = mVideoVodUrls.get(mCurrentVodUrlIndex);
            startPlay(currentUrl.mVideoUrl);
            mReloadView.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the activity to rotate by posting OrientationChanged, based on the current orientation.
     * Entering landscape restarts the auto-hide countdown so the controls disappear after the
     * delay.
     */
    @ClickResponder(idStr = {"live_video_iv_full_screen", "live_video_iv_portrait_screen"})
    protected void onFullScreenClick(View view) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mEventBus.post(new LiveEvents.OrientationChanged(Configuration.ORIENTATION_LANDSCAPE));
            isFullScreen = true;
            mInitDisplay = false;
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, mDelayTime);
        } else {
            mEventBus.post(new LiveEvents.OrientationChanged(Configuration.ORIENTATION_PORTRAIT));
            isFullScreen = false;
        }
        setBottomBackground();
    }

    /**
     * Toggles the cache strategy panel; setChoiceVisibility closes it again whenever the controls
     * change.
     */
    @ClickResponder(idStr = "live_video_tv_cache_selected")
    protected void onSelectedCacheClick(View view) {
        if (mCacheStrategyLayout.getVisibility() != View.VISIBLE) {
            mCacheStrategyLayout.setVisibility(View.VISIBLE);
        } else {
            mCacheStrategyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the background of the replay bar and the full-screen button from isFullScreen.
     */
    private void setBottomBackground() {
        mReplayLayout.setBackgroundResource(isFullScreen ? AppResources.DrawableRes2.live_video_bar_bg : AppResources.DrawableRes2.white_to_black_bg);
        mFullScreenView.setBackgroundResource(isFullScreen ? AppResources.DrawableRes2.live_video_bar_bg : AppResources.DrawableRes2.white_to_black_bg);
    }

    /**
     * Prepares a play config with three connection retries and a player bound to the application
     * context. A saved state restores the mode, cache strategy and play status, defaulting to 3
     * and 2 when those keys are missing.
     */
    private void initVideo(Bundle savedInstanceState) {
        mPlayConfig = new TXLivePlayConfig();
        mPlayConfig.setConnectRetryCount(3);
        // The player is created only once per fragment instance.
        if (mLivePlayer == null) {
            mLivePlayer = new TXLivePlayer(getAppContext());
        }

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("ARG_LIVE_VIDEO_ACTIVITY_TYPE")) {
                mActivityType = savedInstanceState.getInt("ARG_LIVE_VIDEO_ACTIVITY_TYPE");
            }
            mCacheStrategy = savedInstanceState.getInt(KEY_CACHE_STRATEGY, 3);
            mVideoStatus = savedInstanceState.getInt(KEY_VIDEO_STATUS, 2);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored for initVideo to read back after recreation.
        outState.putInt("ARG_LIVE_VIDEO_ACTIVITY_TYPE", mActivityType);
        outState.putInt(KEY_CACHE_STRATEGY, mCacheStrategy);
        outState.putInt(KEY_VIDEO_STATUS, mVideoStatus);
        super.onSaveInstanceState(outState);
    }

    /**
     * Live mode calls startPlayByActivityType on every resume, since onPause stops the stream.
     * Replay starts from the bar on the first resume. Afterwards it resumes the player only if it
     * was playing, because onPause leaves mVideoStatus at 1 when it merely pauses.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mActivityType == 3) {
            if (mIsFirstShow) {
                mIsFirstShow = false;
                startPlayByActivityType();
            } else {
                if (mVideoStatus == 1) {
                    if (isSupportPlayBackgroud(mVideoType)) {
                        if (mLivePlayer != null) {
                            mLivePlayer.resume();
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            startPlayByActivityType();
                        }
                    }
                }
            }
        } else if (mActivityType == 2) {
            startPlayByActivityType();
        }
        if (mVideoView != null) {
            mVideoView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mActivityType == 3) {
            if (mVideoStatus == 1) {
                // Pausing does not change mVideoStatus, which is how onResume knows to resume.
                if (isSupportPlayBackgroud(mVideoType)) {
                    if (mLivePlayer != null) {
                        mLivePlayer.pause();
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        stopPlay();
                    }
                }
            }
        } else if (mActivityType == 2) {
            stopPlay();
        }
        if (mVideoView != null) {
            mVideoView.onPause();
        }
    }

    /**
     * Releases in order: the network receiver while the activity is still reachable, the EventBus
     * registration, the player's listeners and playback, and finally the render view.
     */
    @Override
    public void onDestroy() {
        if (mNetStateReceiver != null) {
            getActivity().unregisterReceiver(mNetStateReceiver);
        }
        super.onDestroy();
        try {
            if (mEventBus != null) {
                mEventBus.unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mLivePlayer != null) {
            // Listeners are cleared first so the stop produces no further callbacks into this
            // fragment.
            TXRtmpApi.setTXFlvConnectListener(null);
            mLivePlayer.setPlayListener(null);
            mLivePlayer.stopPlay(true);
        }
        if (mVideoView != null) {
            mVideoView.onDestroy();
        }
    }

    private boolean checkPlayUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            Log.e("live_video", "播放地址能为空");
            return false;
        }
        url = url.trim().toLowerCase();
        if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("rtmp://")) {
            Log.e("live_video", "播放地址不合法，目前仅支持rtmp,flv,hls,mp4播放方式!");
            return false;
        }

        switch (mActivityType) {
            case 2:
                if (url.startsWith("rtmp://")) {
                    mVideoType = 0;
                } else if ((url.startsWith("http://") || url.startsWith("https://")) && url.contains(".flv")) {
                    mVideoType = 1;
                } else {
                    Log.e("live_video", "播放地址不合法，直播目前仅支持rtmp,flv播放方式!");
                    return false;
                }
                break;
            case 3:
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    if (url.contains(".flv")) {
                        mVideoType = 2;
                    } else if (url.contains(".m3u8")) {
                        mVideoType = 3;
                    } else if (url.toLowerCase().contains(".mp4")) {
                        mVideoType = 4;
                    } else {
                        Log.e("live_video", "播放地址不合法，点播目前仅支持flv,hls,mp4播放方式!");
                        return false;
                    }
                } else {
                    Log.e("live_video", "播放地址不合法，点播目前仅支持flv,hls,mp4播放方式!");
                    return false;
                }
                break;
            default:
                Log.e("live_video", "播放地址不合法，目前仅支持rtmp,flv,hls,mp4播放方式!");
                return false;
        }
        return true;
    }

    /**
     * Starts whatever the current mode needs. Live mode with no detail, or with a stream that is
     * not actually on, asks the activity for a refresh instead; live mode always returns false.
     * Replay maps the bar position to a part and offset and returns startPlay's result. For
     * example, durations 100 and 200 at bar 150 load part 1 with a pending offset of 50. Returns
     * false when no part covers the position or when the mode is unset.
     */
    public boolean startPlayByActivityType() {
        if (mActivityType == 2) {
            if (mLiveDetail == null || mLiveDetail.liveInfo == null || !mLiveDetail.liveInfo.mActualStatus) {
                mRequestStreamStatus = true;
                mEventBus.post(new LiveEvents.LiveDetailRefresh());
            } else {
                startPlay(mVideoLiveUrl);
            }
        } else if (mActivityType == 3) {
            if (mSeekBar == null) {
                return false;
            }
            int index = getVodUrlByProgress(mSeekBar.getProgress());

            if (mVideoVodUrls == null || index < 0 || index >= mVideoVodUrls.size()) {
                return false;
            }
            mCurrentVodUrlIndex = index;
            mCurrentVodUrlSeek = getVodCurrentProgress(mSeekBar.getProgress()).second;
            LiveVideoVodUrl currentUrl = mVideoVodUrls.get(mCurrentVodUrlIndex);
            return startPlay(currentUrl.mVideoUrl);
        }
        return false;
    }

    /**
     * Configures the player for one URL and starts it, returning true only when the player
     * accepts. On success, the loading tips show until event 2003 or 2004, and mVideoStatus
     * becomes 1.
     */
    private boolean startPlay(final String videoUrl) {
        if (getActivity() == null) {
            return false;
        }
        Log.e("live_video", "startPlay videoUrl: " + videoUrl + " clazz: " + this + " activity: " + getActivity());
        // Must run before the player's startPlay, because it sets the mVideoType passed there.
        if (!checkPlayUrl(videoUrl)) {
            return false;
        }
        // The pause icon goes up before the attempt; each failure below puts the play icon back.
        refreshVodPlayView(1);
        mLivePlayer.setPlayerView(mVideoView);
        mLivePlayer.setPlayListener(this);
        // Hardware decoding is enabled only when the resource flag is true.
        boolean enable_hardware_acceleration = getResources().getBoolean(AppResources.BoolRes.enable_video_hardware_acceleration);
        if (enable_hardware_acceleration) {
            mLivePlayer.enableHardwareDecode(true);
        }
        mLivePlayer.setRenderRotation(0);
        mLivePlayer.setRenderMode(1);
        // Re-applies the chosen strategy to mPlayConfig before the config is set on the player.
        setCacheStrategy(mCacheStrategy);
        mLivePlayer.setConfig(mPlayConfig);
        int result = mLivePlayer.startPlay(videoUrl, mVideoType);
        // A -2 result gets its own log line but the same failure handling as any other non-zero
        // result.
        if (result == -2) {
            Log.e("live_video", "非腾讯云链接地址，若要放开限制，请联系腾讯云商务团队");
            refreshVodPlayView(2);
            return false;
        }
        if (result != 0) {
            refreshVodPlayView(2);
            return false;
        }
        TXLiveBase.setLogLevel(4);
        startLoading();
        mVideoStatus = 1;
        return true;
    }

    /**
     * Stops with the listener cleared, so no further play events arrive until startPlay sets it
     * again. Status becomes 2, so onPlayClick restarts from the bar.
     */
    private void stopPlay() {
        Log.e("live_video", "stopPlay clazz: " + this + " activity: " + getActivity());
        if (mLivePlayer != null) {
            mLivePlayer.setPlayListener(null);
            mLivePlayer.stopPlay(true);
        }
        refreshVodPlayView(2);
        mVideoStatus = 2;
        stopLoading();
    }

    /**
     * Maps a strategy number onto mPlayConfig. 1 auto-adjusts with both limits at 1; 2 turns
     * auto-adjust off with a cache time of 5; 3 auto-adjusts between 5 and 10. Other values leave
     * the config unchanged but still re-apply it to the player.
     */
    public void setCacheStrategy(int nCacheStrategy) {
        switch (nCacheStrategy) {
            case 1:
                mPlayConfig.setAutoAdjustCacheTime(true);
                mPlayConfig.setMaxAutoAdjustCacheTime(1);
                mPlayConfig.setMinAutoAdjustCacheTime(1);
                break;
            case 2:
                mPlayConfig.setAutoAdjustCacheTime(false);
                mPlayConfig.setCacheTime(5);
                break;
            case 3:
                mPlayConfig.setAutoAdjustCacheTime(true);
                mPlayConfig.setMaxAutoAdjustCacheTime(10);
                mPlayConfig.setMinAutoAdjustCacheTime(5);
                break;
            default:
                break;
        }
        if (mLivePlayer != null) {
            mLivePlayer.setConfig(mPlayConfig);
        }
    }

    private void setProgress(int totalProgress) {
        if (mSeekBar == null) {
            return;
        }
        // SeekBar clamps values beyond its range, and the label below reads the clamped position
        // back.
        mSeekBar.setProgress(totalProgress);
        if (mTimeView != null) {
            mTimeView.setText(getFactTimeTextByProgress(mSeekBar.getProgress()));
            mTotalTimeView.setText(getTotalTimeTextByProgress(mSeekBar.getMax()));
        }
        Log.e("live_video", "onPlayEvent total progress: " + mSeekBar.getProgress() + " , duration: " + mSeekBar.getMax());
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        // Event numbers are handled as the existing notes describe; -2301 is treated as a failure
        // and 2006 as the end of the current part.
        Log.e("live_video", "onPlayEvent event: " + event + " , description: " + param.getString("EVT_DESCRIPTION") + " , params: " + param.toString());

        if (event == 2004) {
            //播放被拉起 成功
            mTipsView.setVisibility(View.GONE);
            mReloadView.setVisibility(View.GONE);
            setBottomBarVisible(true);
            if (mActivityType == 3) {
                // A pending offset, left by a seek into another part or a restart from the bar, is
                // applied now that the part has started.
                if (mCurrentVodUrlSeek > 0) {
                    Log.e("live_video", "onPlayEvent  seek value = " + mCurrentVodUrlSeek);
                    mLivePlayer.seek(mCurrentVodUrlSeek);
                    mCurrentVodUrlSeek = 0;
                }
            }
        } else if (event == 2005) {
            //播放进度
            if (mStartSeek) {
                return;
            } else {
                // Progress arrives relative to the loaded part, not the whole bar.
                int currentUrlProgress = param.getInt("EVT_PLAY_PROGRESS");
                int currentUrlDuration = param.getInt("EVT_PLAY_DURATION");
                long currentTime = System.currentTimeMillis();
                // Throttles bar updates to one per 500 ms, which also holds them off right after a
                // seek release.
                if (Math.abs(currentTime - mTrackingTouchTS) < 500) {
                    return;
                }
                mTrackingTouchTS = currentTime;
                Log.e("live_video", "onPlayEvent currentUrl progress: " + currentUrlProgress + " , duration: " + currentUrlDuration);
                // Outside a drag, the part offset is turned into a bar position: 30 into part 1,
                // after a first part of 100, gives 130.
                if (!mIsDragProgress) {
                    currentUrlProgress = getTotalProgressByCurrent(mCurrentVodUrlIndex, currentUrlProgress);
                    setProgress(currentUrlProgress);
                }
            }
        } else if (event == -2301 || event == 2006) {
            if (event == -2301) {
                doTxVideoError(true);
            }
            if (event == 2006) {
                mTipsView.setVisibility(View.GONE);
                // The elapsed label jumps to the full duration when a part ends.
                mTimeView.setText(getFactTimeTextByProgress(mSeekBar.getMax()));
            }
            if (mActivityType == 3 && event == 2006) {
                if (mVideoVodUrls != null) {
                    // 当前页面播放结束后，播放本节包含的后面部分的视频
                    if (mCurrentVodUrlIndex + 1 < mVideoVodUrls.size()) {
                        LiveVideoVodUrl currentUrl = mVideoVodUrls.get(mCurrentVodUrlIndex + 1);
                        mCurrentVodUrlIndex++;
                        startPlay(currentUrl.mVideoUrl);
                    } else if (mLiveDetail.mVideoSegmentUrls != null && mLiveDetail.mVideoSegmentUrls.size() > 0) {
                        LiveVideoVodUrl nextSegmentUrl = null;
                        if (mVideoVodUrls.equals(mLiveDetail.mVideoVodUrls)) {
                            nextSegmentUrl = mLiveDetail.mVideoSegmentUrls.get(0);
                            if (TextUtils.equals(nextSegmentUrl.mSegmentId, "-1")) {
                                if (mLiveDetail.mVideoSegmentUrls.size() > 1) {
                                    nextSegmentUrl = mLiveDetail.mVideoSegmentUrls.get(1);
                                } else {
                                    nextSegmentUrl = null;
                                }
                            }
                            if (nextSegmentUrl == null) {
                                stopPlay();
                            } else {
                                playVideoSeg(nextSegmentUrl);
                            }
                        } else {
                            int index = mLiveDetail.mVideoSegmentUrls.indexOf(mVideoVodUrls.get(0));
                            index += 1;
                            if (index < mLiveDetail.mVideoSegmentUrls.size()) {
                                nextSegmentUrl = mLiveDetail.mVideoSegmentUrls.get(index);
                                playVideoSeg(nextSegmentUrl);
                            } else {
                                stopPlay();
                            }
                        }
                    } else {
                        stopPlay();
                    }
                } else {
                    stopPlay();
                }
            }
        } else if (event == 2007) {
            //loading 事件
            startLoading();
        } else if (event == 2003) {
            //loading 结束
            stopLoading();
        }
    }

    /**
     * Hides the bars and shows the tips with a reload button. Without network, or when the live is
     * not ongoing, it offers a plain reload and reports the error only when isShowError is set.
     * With network during an ongoing live, it offers the reload-video label, which onClickReload
     * turns into a detail refresh.
     */
    private void doTxVideoError(boolean isShowError) {
        setBottomBarVisible(false);
        mTipsView.setVisibility(View.VISIBLE);
        mReloadView.setVisibility(View.VISIBLE);

        if (!NetworkUtils.isNetworkConnected(GarsavioApp.getAppContext()) || mLiveDetail.liveInfo.mStatus != LiveConstants.LiveStatus.ongoing) {
            mTipsView.setText(AppResources.StringRes2.live_connect_reload);
            mReloadView.setText(AppResources.StringRes2.reload);
            if (isShowError) {
                reportError();
            }
        } else {
            mTipsView.setText(AppResources.StringRes2.live_connect_wait_anchor);
            mReloadView.setText(AppResources.StringRes2.live_reload_video);
        }
    }

    /**
     * Formats the player's periodic statistics into a fixed-width table for the debug log only;
     * nothing on screen changes.
     */
    @Override
    public void onNetStatus(Bundle param) {
        String status = String.format("%-14s %-14s %-12s\n%-14s %-14s %-12s\n%-14s %-14s %-12s\n%-14s",
                "CPU:" + param.getString("CPU_USAGE"),
                "RES:" + param.getInt("VIDEO_WIDTH") + "*" + param.getInt("VIDEO_HEIGHT"),
                "SPD:" + param.getInt("NET_SPEED") + "Kbps",
                "JIT:" + param.getInt("NET_JITTER"),
                "FPS:" + param.getInt("VIDEO_FPS"),
                "ARA:" + param.getInt("AUDIO_BITRATE") + "Kbps",
                "QUE:" + param.getInt("CODEC_CACHE") + "|" + param.getInt("CACHE_SIZE"),
                "DRP:" + param.getInt("CODEC_DROP_CNT") + "|" + param.getInt("DROP_SIZE"),
                "VRA:" + param.getInt("VIDEO_BITRATE") + "Kbps",
                "SVR:" + param.getString("SERVER_IP"));
        Log.d("live_video", "Current status: " + status);
        Log.d("live_video", "Current net speed: " + param.getInt("NET_SPEED") + "Kbps");
    }

    /**
     * true shows the bar of the current mode and widens the full-screen button; any mode other
     * than replay gets the live bar. false hides both bars, collapses the button and posts
     * VisibilityChanged with GONE.
     */
    private void setBottomBarVisible(boolean isNetworkChange) {
        if (isNetworkChange) {
            if (mActivityType == 3) {
                mReplayLayout.setVisibility(View.VISIBLE);
            } else {
                mLivingLayout.setVisibility(View.VISIBLE);
            }
            ViewUtils.setViewWidth(mFullScreenView, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            mLivingLayout.setVisibility(View.GONE);
            mReplayLayout.setVisibility(View.GONE);
            ViewUtils.setViewWidth(mFullScreenView, 0);
            mEventBus.post(new LiveEvents.VisibilityChanged(View.GONE));
        }
    }

    /**
     * In replay mode only, shows the pause icon for state 1 and the play icon for anything else.
     */
    private void refreshVodPlayView(int state) {
        if (mActivityType != 3) {
            return;
        }
        if (state == 1) {
            mPlayView.setImageResource(AppResources.DrawableRes2.live_video_pause);
        } else {
            mPlayView.setImageResource(AppResources.DrawableRes2.live_video_play);
        }
    }

    /**
     * Takes the detail delivered on entering the room, recomputes the mode and part list, and
     * shows the online count.
     */
    public void onEvent(LiveEvents.RoomEnter event) {
        mLiveDetail = event.liveDetail;
        setVideoLiveParams(null);
        mOnlineNum.setText(mLiveDetail.liveInfo.mPartinNum + "");
    }

    /**
     * Loading is shown through the tips view, the same view that carries error texts.
     */
    private void startLoading() {
        mTipsView.setVisibility(View.VISIBLE);
    }

    private void stopLoading() {
        mTipsView.setVisibility(View.GONE);
    }


    /**
     * Starts playing when a live-start broadcast names this room's group or live conversation.
     * Ignored while hidden, without room info, or while already playing.
     */
    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_LIVE_VIDEO_LIVE_START")
    protected void onReceiveLiveStart(Context context, Intent intent) {
        Log.e("live_video", "receive GarsavioIntent.ACTION_LIVE_VIDEO_LIVE_START");
        if (!isShow() || mRoomInfo == null || mVideoStatus == 1) {
            return;
        }

        String targetConversationId = intent.getStringExtra("ARG_LIVE_CONVERSATION_ID");

        if (TextUtils.equals(mRoomInfo.mGroupConversationId, targetConversationId) || TextUtils.equals(mRoomInfo.mLiveConversationId, targetConversationId)) {
            setBottomBarVisible(true);
            startPlayByActivityType();
        }
    }

    /**
     * In full screen, back asks for portrait and shows the controls instead of leaving, and the
     * press is consumed.
     */
    @Override
    public boolean onBackPressed() {
        if (ViewUtils.isFullScreen(getActivity())) {
            mEventBus.post(new LiveEvents.OrientationChanged(Configuration.ORIENTATION_PORTRAIT));
            setChoiceVisibility(View.VISIBLE);
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * A touch before the first auto-hide cancels it and leaves the controls up. The touch itself
     * is never consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!mInitDisplay) {
            mHandler.removeCallbacks(mRunnable);
            mInitDisplay = true;
        }
        return false;
    }

    /**
     * Landscape switches to the overlay layout only for an ongoing live; replay keeps the portrait
     * layout in both orientations. In landscape, the chat list fragment is added with the room and
     * lecture ids. The praise icon is checked if a praise for this lecture was stored.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mOrientation = newConfig.orientation;
        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        boolean isLand = isLandscape && mLiveDetail.liveInfo.mStatus == LiveConstants.LiveStatus.ongoing;
        mPortraitLayout.setVisibility(isLand ? View.GONE : View.VISIBLE);
        mMsgLayout.setVisibility(isLand ? View.VISIBLE : View.GONE);
        mLandscapeLayout.setVisibility(isLand ? View.VISIBLE : View.GONE);
        if (isLand) {
            // findFragment keeps the list from being added again on later rotations.
            if (findFragment(LiveSimpleMsgFragment.class) == null) {
                Fragment fragment = addFragment(AppResources.IdRes2.live_video_layout_msg_list, LiveSimpleMsgFragment.class);
                Bundle bundle = new Bundle();
                bundle.putString("ARG_LIVE_ROOM_ID", mRoomId);
                bundle.putString("ARG_LIVE_LECTURE_ID", mRoomInfo.lectureId);
                fragment.setArguments(bundle);
            }
            boolean praised = PreferenceUtils.getFrom(getActivity().getApplicationContext(), LiveConstants.PREF_NAME_PRAISE, mRoomInfo.lectureId, false);
            if (praised) {
                mPraiseView.setChecked(true);
            }
        }
        mFullScreenView.setImageResource(isLandscape ? AppResources.DrawableRes2.live_video_normal_screen : AppResources.DrawableRes2.live_video_full_screen);
    }

    @ClickResponder(idStr = "live_video_tv_landscape_input_entry")
    protected void onInputEntryClick(View view) {
        LiveTextInputDialog inputDialog = new LiveTextInputDialog();
        inputDialog.setListener(this);
        showDialog(inputDialog);
    }

    @ClickResponder(idStr = "live_video_layout_msg_toggle")
    protected void onMsgToggleClick(View view) {
        // Flips the chat list and swaps the toggle label and arrow to match.
        if (mMsgListLayout.getVisibility() == View.VISIBLE) {
            mMsgListLayout.setVisibility(View.GONE);
            mMsgToggleView.setText("展开聊天内容");
            mMsgToggleView.setCompoundDrawablesWithIntrinsicBounds(AppResources.DrawableRes2.live_record_arrow_up, 0, 0, 0);
        } else {
            mMsgListLayout.setVisibility(View.VISIBLE);
            mMsgToggleView.setText("收起聊天内容");
            mMsgToggleView.setCompoundDrawablesWithIntrinsicBounds(AppResources.DrawableRes2.live_record_arrow_down, 0, 0, 0);
        }
    }

    @ClickResponder(idStr = "live_video_iv_praise")
    protected void onPraiseClick(final View view) {
        // Praise is sent only while the icon is unchecked. A successful request checks it and
        // stores a flag under the lecture id, which onConfigurationChanged reads back.
        if (mPraiseView.isChecked()) {
            showToast("您已经赞过了");
        } else {
            ResultCallback praiseCallback = new ResultCallback(view.getContext()) {
                @Override
                public void onSuccess(NetworkOperation operation, Object result) {
                    onPraiseSaved(operation, (SimpleNetResult) result);
                }

                public void onPraiseSaved(NetworkOperation operation, SimpleNetResult result) {
                    mPraiseView.setChecked(true);
                    PreferenceUtils.setTo(view.getContext(), LiveConstants.PREF_NAME_PRAISE, mRoomInfo.lectureId, true);
                }
            };

            NetworkOperation operation = new SupportLectureOperation(mRoomId, mRoomInfo.lectureId, praiseCallback);
            getScheduler().sendBlockOperation(getActivity(), operation, AppResources.StringRes2.submitting);
        }
    }

    @ClickResponder(idStr = "live_video_iv_thank")
    protected void onThankClick(View view) {
        // Toggles the controls first, then requires login before showing the rewards dialog. The
        // dialog gets any cached gift list at once, and the list is fetched again and passed in
        // when the callback returns.
        onRootLayoutClick(null);
        Context applicationContext = getActivity().getApplicationContext();
        if (!User.getUser(applicationContext).isLoggedIn()) {
            NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_LOGIN");
            return;
        }
        final LiveRewardsDialogFragment fragment = new LiveRewardsDialogFragment();
        fragment.setOrientation(mOrientation);
        SendRegardsModel model = new SendRegardsModel(applicationContext);
        GiftListObject giftList = model.getGiftListObject();
        if (giftList != null) {
            fragment.setGiftList(giftList, mRoomInfo.lectureId);
        }
        model.getGiftList(new SendRegardsModel.GiftListCallback() {
            @Override
            public void onGiftListListener(GiftListObject responseObj, Exception error) {
                fragment.setGiftList(responseObj, mRoomInfo.lectureId);
            }
        });
        showDialog(fragment);
    }

    /**
     * Sends each connectivity change to checkNetworkSateChange.
     */
    private BroadcastReceiver mNetStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            checkNetworkSateChange(networkInfo);
        }
    };

    /**
     * Stops playback and shows a reload prompt when there is no active network or Wi-Fi has
     * disconnected. A connected mobile network stops playback with a continue-playing prompt
     * unless the user already allowed mobile data. Other network types, and Wi-Fi states other
     * than disconnected, leave playback alone. Returns early before the view exists.
     */
    private void checkNetworkSateChange(NetworkInfo networkInfo) {
        if (getView() == null) {
            return;
        }
        if (networkInfo == null) {
            // A null argument comes from onViewCreated, so the active network is read directly.
            networkInfo = NetworkUtils.getActiveNetworkInfo(getView().getContext());
        }
        if (networkInfo == null) {
            stopPlay();
            mTipsView.setVisibility(View.VISIBLE);
            mReloadView.setVisibility(View.VISIBLE);
            mTipsView.setText(AppResources.StringRes2.live_connect_reload);
            mReloadView.setText(AppResources.StringRes2.reload);
        } else {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                if (networkInfo.getState() == NetworkInfo.State.DISCONNECTED) {
                    stopPlay();
                    mTipsView.setVisibility(View.VISIBLE);
                    mReloadView.setVisibility(View.VISIBLE);
                    mTipsView.setText(AppResources.StringRes2.live_connect_reload);
                    mReloadView.setText(AppResources.StringRes2.reload);
                }
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED && !mCanPlayWithoutWifi) {
                    stopPlay();
                    mTipsView.setVisibility(View.VISIBLE);
                    mReloadView.setVisibility(View.VISIBLE);
                    mTipsView.setText(AppResources.StringRes2.live_waring_wifi_unavailable);
                    mReloadView.setText(AppResources.StringRes2.live_continue_playing);
                }
            }
        }
    }

    /**
     * Handles only the send action and consumes it. Sending requires a logged-in user who is not
     * gagged. Non-blank text goes to the chat list fragment, then the field is cleared and the
     * keyboard hidden.
     */
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean result = false;
        if (EditorInfo.IME_ACTION_SEND == actionId) {
            if (!User.getUser(getAppContext()).isLoggedIn()) {
                NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_LOGIN");
                return true;
            }
            if (mLiveDetail.liveInfo.mIsGag) {
                showToast(AppResources.StringRes2.live_user_is_gaged);
                return true;
            }

            CharSequence message = view.getText();
            if (message != null && !TextUtils.isEmpty(message.toString().trim())) {
                LiveSimpleMsgFragment msgFragment = findFragment(LiveSimpleMsgFragment.class);
                msgFragment.onSendTextMsgEvent(message.toString(), null);
                view.setText("");
                AppUtils.hideSoftInput(getActivity());
            } else {
                showToast("请您输入要发送的内容");
            }
            result = true;
        }
        return result;
    }

    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_LIVE_GROUP_CHAT_PUSH")
    void onLiveChatPush(Context context, Intent intent) {
        // A chat push while shown and not playing is used as a cue to try playing again.
        if (!isShow() || mLivePlayer.isPlaying()) {
            return;
        }

        startPlayByActivityType();
    }

    public void onEventMainThread(LiveEvents.SegPlayed event) {
        // Another view asked for a segment to be played.
        onVideoSegClick(event.segId);
    }

    /**
     * An empty id or -1 plays the full replay list from its first part and announces -1. Any other
     * id plays the matching segment, and an unknown id does nothing.
     */
    void onVideoSegClick(String segId) {
        if (!isShow() || mLiveDetail == null) {
            return;
        }
        if (TextUtils.isEmpty(segId) || "-1".equals(segId)) {
            if (mLiveDetail.mVideoVodUrls != null && mLiveDetail.mVideoVodUrls.size() > 0) {
                setVideoLiveParams(null);
                LiveVideoVodUrl videoVodUrl = mLiveDetail.mVideoVodUrls.get(0);
                startPlay(videoVodUrl.mVideoUrl);
                mEventBus.post(new LiveEvents.SegFinished("-1"));
            }
        } else {
            LiveVideoVodUrl videoVodUrl = getVideoVodUrl(segId);
            if (videoVodUrl != null) {
                playVideoSeg(videoVodUrl);
            }
        }
    }

    /**
     * Narrows the bar to this one segment, starts it, announces its id, and records a tracking
     * event with its title.
     */
    private void playVideoSeg(LiveVideoVodUrl videoVodUrl) {
        if (getActivity() == null) {
            return;
        }
        setVideoLiveParams(videoVodUrl);
        startPlay(videoVodUrl.mVideoUrl);
        mEventBus.post(new LiveEvents.SegFinished(videoVodUrl.mSegmentId));
        Map<String, String> param = new HashMap<>();
        param.put("enter", "本期看点");
        param.put("title", videoVodUrl.mTitle);
        EventTracker.getInstance(getActivity()).addEvent("LiveVideoSegmentsClick", param);
    }

    private void reportError() {
        // Sends a GET to the error endpoint through the scheduler; the response is not read here.
        NetworkOperation networkOperation = new GetOperation() {
            @Override
            public String buildUrlQuery() {
                return "/api/live/qq_live_error/";
            }
        };
        getScheduler().sendOperation(networkOperation);
    }

    /**
     * Looks a segment up by id in the detail's segment list. Returns null for an empty id, for -1,
     * or when nothing matches.
     */
    public LiveVideoVodUrl getVideoVodUrl(String segId) {
        if (!TextUtils.isEmpty(segId) && !"-1".equals(segId)) {
            if (mLiveDetail.mVideoSegmentUrls != null && mLiveDetail.mVideoSegmentUrls.size() > 0) {
                for (LiveVideoVodUrl videoVodUrl : mLiveDetail.mVideoSegmentUrls) {
                    if (segId.equals(videoVodUrl.mSegmentId)) {
                        return videoVodUrl;
                    }
                }
            }
        }
        return null;
    }

    /**
     * True for replay types 2 to 4, which pause and resume in place. Live types 0 and 1 are
     * stopped instead.
     */
    private boolean isSupportPlayBackgroud(int videoType) {
        boolean result = false;
        if (videoType == 2 ||
                videoType == 3 ||
                videoType == 4) {
            result = true;
        }
        return result;
    }
}
