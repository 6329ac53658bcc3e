/*
 * Question-and-answer page built on QANormalActivity for use beside a video consultation. When
 * mInVideoLive is true it wakes the screen and shows over the lock screen. It also shows a
 * back-to-video bar and listens for local countdown and hangup broadcasts, finishing on the finish
 * or hangup action. In both modes the more-actions button and the overflow button are hidden, and
 * voice input is offered only outside live mode. The receiver is registered in initBackToVideo and
 * released in onDestroy.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.QANormalActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.InputBottomBarFragment;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.MPImagePickerFragment;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.MyProblemVoiceFragment;
import me.garsavio.base.emoji.MPEmojiPickerFragment;
import me.garsavio.base.model.ProblemDetail;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.IntentArgs;

@LoginRequired
public class VideoProblemDetailActivity extends QANormalActivity
{
    /**
     * Filled from the intent extra with this key by the generated processor; it stays false when
     * the extra is absent.
     */
    @IntentArgs(key = "VideoConstant.Param.INTENT_KEY_IS_IN_VIDEO_LIVE")
    protected boolean mInVideoLive = false;

    private TextView mVideoTime;
    private VideoTimeReceiver mVideoTimeReceiver;

    @Override
    public void onContinueCreate(Bundle bundle) {
        super.onContinueCreate(bundle);

        // Live mode only: the flags turn the screen on, show the window over the lock screen and
        // keep it on, and the hidden back-to-video entry is made visible and wired.
        if (mInVideoLive) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            View videoEntry = findViewById(AppResourceIds.IdRes2.back_to_video);
            videoEntry.setVisibility(View.VISIBLE);
            initBackToVideo(videoEntry);
        }
        this.getCYSupportActionBar().showOverflowBtn(false);
        // The keyboard is hidden before finish, in the same order as the back-to-video click.
        this.getCYSupportActionBar().setBackBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoft();
                finish();
            }
        });
    }

    private void initBackToVideo(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoft();
                finish();
            }
        });
        // mVideoTime is set only here, in the same call that registers the receiver, so the
        // receiver never runs with it unset.
        mVideoTime = (TextView)view.findViewById(AppResourceIds.IdRes2.back_to_video_time);

        mVideoTimeReceiver = new VideoTimeReceiver();
        IntentFilter filter = new IntentFilter("VideoConstant.Action.ACTION_PLUGIN_VIDEO_BD_COUNTDOWN_FINSH");
        filter.addAction("VideoConstant.Action.ACTION_PLUGIN_VIDEO_BD_COUNTDOWN_TICK");
        filter.addAction("VideoConstant.Action.ACTION_PLUGIN_VIDEO_BD_HANGUP");
        // The filter takes the two countdown actions and the hangup action; registration through
        // LocalBroadcastManager limits it to broadcasts sent within this process.
        filter.setPriority(Integer.MAX_VALUE);
        LocalBroadcastManager.getInstance(this).registerReceiver(mVideoTimeReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // The receiver exists only if live mode ran initBackToVideo; an error while unregistering
        // is printed rather than interrupting destruction.
        if (mVideoTimeReceiver != null) {
            try{
                LocalBroadcastManager.getInstance(this).unregisterReceiver(mVideoTimeReceiver);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    /**
     * Hides the soft keyboard and discards any exception, so closing the page never fails on it.
     */
    private void hideSoft() {
        try{
            AppUtils.hideSoftInput(this);
        }catch(Exception e){}
    }

    @Override
    protected void initInputLayoutContinue() {
        super.initInputLayoutContinue();
        // More actions are always hidden, and the voice button appears only outside live mode.
        mInputBarFragment.showMoreAction(false);
        mInputBarFragment.showVoiceAction(!mInVideoLive);
    }

    /**
     * Older way to build the input bar: the voice fragment is created only outside live mode,
     * while the image and emoji pickers always share one expandable area.
     */
    @Deprecated
    protected void initInputBottomBar(int layoutStubId, String problemId, EventBus bus) {
        InputBottomBarFragment fragment = InputBottomBarFragment.init(
                getSupportFragmentManager(), layoutStubId, problemId, bus
        );
        fragment.setListView(getListView());

        int expandLayoutId = AppResourceIds.IdRes2.myproblem_layout_expand_bottom;

        fragment.showVoiceAction(!mInVideoLive);
        if (!mInVideoLive) {
            MyProblemVoiceFragment.init(
                    getSupportFragmentManager(), expandLayoutId, AppResourceIds.IdRes2.myproblem_layout_indicator, bus
            );
        }

        fragment.showMoreAction(false);
        MPImagePickerFragment.init(getSupportFragmentManager(), expandLayoutId, bus);
        MPEmojiPickerFragment.init(getSupportFragmentManager(), expandLayoutId, bus);
    }

    @Override
    protected void parseProblemDetail(ProblemDetail problemDetail) {
        super.parseProblemDetail(problemDetail);

        // The overflow and navigation buttons are hidden again on each load of the problem detail.
        this.getCYSupportActionBar().showOverflowBtn(false);
        this.getCYSupportActionBar().showNaviBtn(false);

        if (mInVideoLive) {
            // In live mode every detail load also sends a local refresh broadcast.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("VideoConstant.Action.ACTION_PLUGIN_VIDEO_LIVE_REFRESH"));
        }
    }

    class VideoTimeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Tick shows the countdown text and turns it red once the less-20 flag is true;
            // nothing here sets the colour back.
            if ("VideoConstant.Action.ACTION_PLUGIN_VIDEO_BD_COUNTDOWN_TICK".equals(intent.getAction())) {
                mVideoTime.setText(intent.getStringExtra("VideoConstant.Param.INTENT_KEY_VIDEO_BD_COUNTDOWN_TICK"));
                if (intent.getBooleanExtra("VideoConstant.Param.INTENT_KEY_VIDEO_BD_COUNTDOWN_LESS_20", false)) {
                    mVideoTime.setTextColor(getResources().getColor(AppResourceIds.ColorRes2.text_red));
                }
            } else if ("VideoConstant.Action.ACTION_PLUGIN_VIDEO_BD_COUNTDOWN_FINSH".equals(intent.getAction())) {
                // Countdown finished: the last text is shown, then the page closes.
                mVideoTime.setText(intent.getStringExtra("VideoConstant.Param.INTENT_KEY_VIDEO_BD_COUNTDOWN_TICK"));
                finish();
            } else if ("VideoConstant.Action.ACTION_PLUGIN_VIDEO_BD_HANGUP".equals(intent.getAction())) {
                // Hangup closes the page without touching the text.
                finish();
            }
        }
    }
}
