/*
 * Shows one voice message from a ProblemPost as a chat bubble that plays its audio on tap and
 * animates while that audio plays. initAudioButton must run before any click, since it stores the
 * post and event bus that the click, layout and download paths all use. A tap either stops the
 * shared AudioHelper player, when this post's file is the one playing, or plays a readable file
 * (the media URI itself, then the helper's cached file name). When neither file exists it
 * downloads into the cached path first. Download progress is reported by changing the post's
 * status and posting a PostSendEvent on the bus, and the bubble width grows with the audio length.
 */
package me.garsavio.base.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.io.File;

import me.garsavio.base.AppResources;
import me.garsavio.base.adapter.QAEvents;
import me.garsavio.base.utils.AudioHelper;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.cyutil.os.AudioUtils;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.model.network.AudioLoader;
import me.garsavio.model.network.NetworkOperation;

/**
 * A TextView, so the duration text and a compound speaker icon sit inside one bubble background;
 * the view is its own click listener.
 */
public class QAAudioButton extends TextView implements View.OnClickListener {

    /**
     * Cached download path derived from the media URI by AudioHelper.getAudioFileName; downloads
     * are written here, and isCurrentButton compares against it when the post has status 65 or no
     * media URI.
     */
    protected String mAudioLocalPath;
    /**
     * Picks the bubble style and also whether the icon sits in the left or the right compound
     * drawable slot.
     */
    protected boolean mIsLeftSide = true;
    protected ProblemPost mProblemPost;
    protected AudioHelper mAudioHelper;
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * The animation most recently started; stopRecordAnimation stops it after swapping in the
     * static icon.
     */
    protected AnimationDrawable anim;
    /**
     * Created lazily on first play and then reused, so the same listener instance is passed both
     * when requesting and when abandoning focus.
     */
    protected AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener;
    private EventBus mEventBus;
    /**
     * Passed through to every AudioHelper stopPlayer and playAudio call.
     */
    protected boolean mIsExecuteOtherCallback = false;

    /**
     * setLeftSide applies the default left style before any post is bound; 20 is the pixel gap
     * between icon and text.
     */
    public QAAudioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mAudioHelper = AudioHelper.getInstance();
        setCompoundDrawablePadding(20);
        setLeftSide(mIsLeftSide);
        setOnClickListener(this);
    }

    /**
     * Because setLeftSide stops the animation, the final isCurrentButton check restarts it when
     * the newly bound post is the one already playing, so a rebound view keeps animating.
     */
    public void initAudioButton(ProblemPost problemPost, @NonNull EventBus eventBus, boolean excuteOtherCallback) {
        mIsExecuteOtherCallback = excuteOtherCallback;
        mEventBus = eventBus;
        mProblemPost = problemPost;
        this.setLeftSide(mProblemPost.mIsLeftMessage);
        // The stored path is the helper's cache name for the media URI, not the URI itself.
        this.setAudioUrl(mAudioHelper.getAudioFileName(mProblemPost.mediaURI));
        updateButtonLayout();
        // Returning false does not consume the long press.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });
        if (isCurrentButton()) {
            startRecordAnimation();
        }
    }

    public void setAudioUrl(String audioLocalPath) {
        mAudioLocalPath = audioLocalPath;
    }

    /**
     * Left bubbles get the larger padding on the left and right-aligned content; right bubbles
     * mirror this. Both branches end by showing the static icon on the chosen side, which also
     * stops a running animation.
     */
    public void setLeftSide(boolean isLeftSide) {
        mIsLeftSide = isLeftSide;
        if (isLeftSide) {
            setTextColor(getResources().getColor(AppResources.ColorIds.buble_user_text_color));
            setBackgroundResource(AppResources.DrawableRes2.icon_left_content_bubble);
            setPadding(getResources().getDimensionPixelSize(AppResources.DimenRes2.qa_audio_button_padding_left),
                    getResources().getDimensionPixelSize(AppResources.DimenRes2.qa_audio_button_padding_top),
                    getResources().getDimensionPixelSize(AppResources.DimenRes2.qa_audio_button_padding_top),
                    getResources().getDimensionPixelSize(AppResources.DimenRes2.qa_audio_button_padding_top));
            setGravity(Gravity.RIGHT);
        } else {
            setTextColor(getContext().getResources().getColor(AppResources.ColorIds.buble_doc_text_color));
            setBackgroundResource(AppResources.DrawableRes2.icon_right_content_bubble);
            setPadding(getResources().getDimensionPixelSize(AppResources.DimenRes2.qa_audio_button_padding_top),
                    getResources().getDimensionPixelSize(AppResources.DimenRes2.qa_audio_button_padding_top),
                    getResources().getDimensionPixelSize(AppResources.DimenRes2.qa_audio_button_padding_left),
                    getResources().getDimensionPixelSize(AppResources.DimenRes2.qa_audio_button_padding_top));
            setGravity(Gravity.LEFT);
        }
        stopRecordAnimation();
    }

    /**
     * Tries the media URI as a file first and then the cached download path; returns -1 when
     * neither exists, otherwise whatever the helper reports for that file.
     */
    private int getAudioSeconds(ProblemPost problemPost) {
        String audiopath = null;
        File audioFile = new File(problemPost.getMediaURI());
        boolean isExternalFile = true;
        if (!audioFile.exists()) {
            isExternalFile = false;
            audiopath = mAudioHelper.getAudioFileName(problemPost.getMediaURI());
            audioFile = new File(audiopath);
            if (!audioFile.exists()) {
                return -1;
            }
        } else {
            audiopath = audioFile.getAbsolutePath();
        }
        int seconds = mAudioHelper.getAudioSeconds(audiopath);
        mAudioHelper.releaseMediaPlayer();
        // a cached download that cannot be read is removed so it gets fetched again
        if (!isExternalFile && seconds < 0) {
            audioFile.delete();
        }
        return seconds;
    }

    /**
     * For status 65, a stored duration above zero is reused and only a missing one is measured
     * from disk. For any other status the duration is always measured, and a positive result is
     * stored and moves the post to status 65 when the media URI is not itself a file, meaning the
     * cached copy was read. Durations of zero or less leave the text and width unchanged.
     */
    public void updateButtonLayout() {
        int audioSeconds = -1;
        if (mProblemPost.getStatus() == 65) {
            audioSeconds = mProblemPost.getAudioSeconds();
            if (audioSeconds <= 0) {
                audioSeconds = getAudioSeconds(mProblemPost);
                mProblemPost.setAudioSeconds(audioSeconds);
            }
        } else {
            audioSeconds = getAudioSeconds(mProblemPost);
            if (audioSeconds > 0) {
                mProblemPost.setAudioSeconds(audioSeconds);
                File audioFile = new File(mProblemPost.getMediaURI());
                if (!audioFile.exists()) {
                    mProblemPost.setStatus(65);
                }
            }
        }
        if (audioSeconds > 0) {
            // For 7 seconds this shows 7'' as the label.
            setText(String.format("%d''", audioSeconds));
            // Unconstrained measuring gives the width that the text and icon need on their own,
            // before the extra length is added.
            measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            // the bubble grows by 1dp per second of audio
            ViewGroup.LayoutParams params = getLayoutParams();
            // Example: a measured width of 120px, 10 seconds of audio and 1dp equal to 2px give
            // 120 + 2 * 10 = 140px.
            params.width = getMeasuredWidth() + AppUtils.dpToPx(mContext, 1.0f) * audioSeconds;
            setLayoutParams(params);
        }
    }

    /**
     * Broadcasts the post after its status has changed, so listeners on the bus see the new
     * status.
     */
    private void refreshAudioView() {
        mEventBus.post(new QAEvents.PostSendEvent(mProblemPost));
    }

    /**
     * Tapping the bubble whose file is playing stops it and its animation; any other tap goes
     * through download-and-play.
     */
    @Override
    public void onClick(View view) {
        if (AudioHelper.getInstance() == null) {
            throw new NullPointerException();
        } else {
            if (isCurrentButton()) {
                AudioHelper.getInstance().stopPlayer(mContext, mIsExecuteOtherCallback);
                stopRecordAnimation();
            } else {
                downloadAudioAndPlay();
            }
        }
    }

    /**
     * True only while the shared helper is playing and its path equals this post's path. That path
     * is the absolute media URI path when the post has a media URI and a status other than 65;
     * otherwise it is the cached path.
     */
    public boolean isCurrentButton() {
        String currentPath = mAudioLocalPath;
        if (mProblemPost != null && mProblemPost.getStatus() != 65 && !TextUtils.isEmpty(mProblemPost.getMediaURI())) {
            currentPath = new File(mProblemPost.getMediaURI()).getAbsolutePath();
        }
        return AudioHelper.getInstance().isPlaying() && AudioHelper.getInstance().getAudioPath().equals(currentPath);
    }

    /**
     * Files of zero length count as missing, so an empty file is fetched again. Does nothing when
     * the post has no media URI.
     */
    private void downloadAudioAndPlay() {
        if (TextUtils.isEmpty(mProblemPost.getMediaURI())) {
            return;
        }
        File audioFile = new File(mProblemPost.getMediaURI());
        if (audioFile.exists() && audioFile.length() > 0) {
            startPlay(audioFile.getAbsolutePath());
        } else {
            audioFile = new File(mAudioHelper.getAudioFileName(mProblemPost.getMediaURI()));
            if (audioFile.exists() && audioFile.length() > 0) {
                startPlay(audioFile.getAbsolutePath());
            } else {
                // Status 49 is set and broadcast before the request starts; both callbacks set
                // status 65 again whether the download worked or not.
                mProblemPost.status = 49;
                refreshAudioView();
                downloadAudio(mAudioLocalPath, new NetworkOperation.OperationCallback() {
                    @Override
                    public void operationExecutedSuccess(
                            NetworkOperation operation, NetworkOperation.OperationResult result) {
                        mProblemPost.status = 65;
                        // The duration is read from the freshly written cached file and stored on
                        // the post before the refresh event goes out.
                        mProblemPost.setAudioSeconds(AudioHelper.getInstance().getAudioSeconds(mAudioLocalPath));
                        refreshAudioView();
                        // Playback starts 200 ms after the refresh event. new Handler() binds to
                        // the thread running this callback, so that thread needs a Looper.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startPlay(mAudioLocalPath);
                            }
                        }, 200);
                    }
                    
                    @Override
                    public void operationExecutedFailed(
                            NetworkOperation operation, Exception exception) {
                        mProblemPost.status = 65;
                        refreshAudioView();
                        ToastManager.getInstance(getContext()).showToast(
                                AppResources.StringRes2.download_audio_fail);
                    }
                });
            }
        }
    }

    /**
     * The remote URL comes from NetworkConfig for the post's media URI, and the file is written to
     * localPath, which the caller passes as the cached path.
     */
    private void downloadAudio(String localPath, NetworkOperation.OperationCallback callback) {
        AudioLoader loader = AudioLoader.sharedInstance(getContext());
        loader.loadAudio(NetworkConfig.getMediaImageUrl(this.mProblemPost.getMediaURI()), localPath, callback);
    }
    
    /**
     * Starts the animation, takes audio focus, then plays through the shared helper; when playback
     * finishes, the animation stops and focus is given back. Only a full focus loss stops the
     * player; transient losses are ignored.
     */
    private void startPlay(String audiopath) {
        startRecordAnimation();
        if (mAudioFocusChangeListener == null) {
            mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {

                @Override
                public void onAudioFocusChange(int focusChange) {
                    if (AudioManager.AUDIOFOCUS_LOSS == focusChange) {
                        AudioHelper.getInstance().stopPlayer(mContext, mIsExecuteOtherCallback);
                    }
                }
            };
        }
        AudioUtils.requestAudioFocus(getContext(), mAudioFocusChangeListener);
        AudioHelper.getInstance().playAudio(mContext, audiopath, new AudioHelper.FinishCallback() {
            @Override
            public void onFinish() {
                stopRecordAnimation();
                if (mAudioFocusChangeListener != null) {
                    AudioUtils.abandonAudioFocus(getContext(), mAudioFocusChangeListener);
                }
            }
        }, mIsExecuteOtherCallback);
    }

    /**
     * The resources are cast to AnimationDrawable, so they must be animation lists, and the index
     * read back (0 for left, 2 for right) must match the slot set just above.
     */
    private void startRecordAnimation() {
        if (mIsLeftSide) {
            setCompoundDrawablesWithIntrinsicBounds(AppResources.DrawableRes2.voice_anim_left, 0, 0, 0);
            anim = (AnimationDrawable) getCompoundDrawables()[0];
        } else {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, AppResources.DrawableRes2.voice_anim_right, 0);
            anim = (AnimationDrawable) getCompoundDrawables()[2];
        }
        anim.start();
    }

    /**
     * Safe to call before anything has started, since anim may still be null then.
     */
    private void stopRecordAnimation() {
        if (mIsLeftSide) {
            setCompoundDrawablesWithIntrinsicBounds(AppResources.DrawableRes2.voice_left_3, 0, 0, 0);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, AppResources.DrawableRes2.voice_right_3, 0);
        }
        if (anim != null) {
            anim.stop();
        }
    }

    /**
     * When the view leaves the window, focus is given back and this post's playback is stopped, so
     * audio does not keep going for a view that is gone.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRecordAnimation();
        if (mAudioFocusChangeListener != null) {
            AudioUtils.abandonAudioFocus(getContext(), mAudioFocusChangeListener);
        }
        if (isCurrentButton()) {
            AudioHelper.getInstance().stopPlayer(mContext, mIsExecuteOtherCallback);
        }
    }

}
