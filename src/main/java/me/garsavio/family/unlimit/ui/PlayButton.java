/*
 * A TextView that shows a voice message's duration inside a chat bubble and plays the audio on
 * click. initPlayButton binds a UnlimitMsg and the EventBus. The message's status field holds the
 * play state: startPlay sets PPLAY and the finish callback sets PSTOP. A click stops playback if
 * this message is playing; otherwise it downloads missing audio and plays it, requesting audio
 * focus. The bubble side chooses colors, background, padding and which compound drawable animates.
 */
package me.garsavio.family.unlimit.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.io.File;

import me.garsavio.base.utils.AudioHelper;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.cyutil.os.AudioUtils;
import me.garsavio.family.AppResources;
import me.garsavio.family.unlimit.chat.ChatUtils;
import me.garsavio.family.unlimit.model.UnlimitMsg;
import me.garsavio.family.unlimit.model.UnlimitMsg.MessageStatus;
import me.garsavio.model.network.AudioLoader;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.cyutil.os.AppUtils;

/**
 * 播放语音消息的button
 */
public class PlayButton extends TextView implements View.OnClickListener {

    /**
     * Set from ChatUtils.getAudioPath; an empty value blocks playback.
     */
    String path;
    /**
     * Taken from the XML attribute first, then overridden by msg.isComing in initPlayButton.
     */
    boolean leftSide;
    UnlimitMsg mUnlimitMsg;
    Context ctx;
    private AudioHelper audioHelper;
    /**
     * The last animation started, kept so stopRecordAnimation can halt it.
     */
    AnimationDrawable anim;
    private EventBus mEventBus;
    /**
     * Created lazily once and reused, so the same instance is passed to both request and abandon.
     */
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener;

    public PlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.ctx = context;
        leftSide = getLeftFromAttrs(context, attrs);
        // Adds 20 px between the speaker icon and the duration text.
        this.setCompoundDrawablePadding(20);
        setLeftSide(leftSide);
        this.setOnClickListener(this);
        audioHelper = new AudioHelper();
    }

    /**
     * Must run before any click, since onClick reads mUnlimitMsg. Rebinding restores the animation
     * state from the message status.
     */
    public void initPlayButton(UnlimitMsg msg, @NonNull EventBus eventBus) {
        mUnlimitMsg = msg;
        setLeftSide(msg.isComing);
        updateButtonLayout(msg.content.duration);
        setPath(ChatUtils.getAudioPath(msg));
        mEventBus = eventBus;


        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mEventBus.post(new ChatActivity.OperateEvent(mUnlimitMsg));
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        if (isCurrentButton()) {
            startRecordAnimation();
        } else {
            stopRecordAnimation();
        }

    }


    public void setLeftSide(boolean leftSide) {
        this.leftSide = leftSide;
        // Each side uses one 5 dp unit, with three units on the side the bubble sits toward and
        // two on the others.
        int padding = AppUtils.dpToPx(ctx, 5.0f);
        if (leftSide) {
            this.setTextColor(getResources().getColor(AppResources.ColorRes2.buble_user_text_color));
            this.setBackgroundResource(AppResources.DrawableRes2.icon_left_content_bubble);
            this.setPadding(padding * 3, padding * 2, padding * 2, padding * 2);
            this.setGravity(Gravity.RIGHT);
        } else {
            this.setTextColor(getContext().getResources().getColor(AppResources.ColorRes2.buble_doc_text_color));
            this.setBackgroundResource(AppResources.DrawableRes2.icon_right_content_bubble);
            this.setPadding(padding * 2, padding * 2, padding * 3, padding * 2);
            this.setGravity(Gravity.LEFT);
        }
    }

    /**
     * Defaults to true when the PlayBtn_left attribute is absent. The TypedArray is recycled
     * before returning.
     */
    public boolean getLeftFromAttrs(Context ctx, AttributeSet attrs) {
        TypedArray array = ctx.obtainStyledAttributes(attrs, AppResources.StyleRes.PlayBtn);
        boolean isLeft = true;
        for (int i = 0; i < array.getIndexCount(); i++) {
            int key = array.getIndex(i);
            if (key == AppResources.StyleRes.PlayBtn_left) {
                isLeft = array.getBoolean(key, true);
            }
        }
        array.recycle();
        return isLeft;
    }

    public void setPath(String path) {
        this.path = path;
    }


    public boolean isCurrentButton() {
        // PPLAY marks the message whose audio is currently playing.
        return mUnlimitMsg.status == UnlimitMsg.MessageStatus.PPLAY;

    }

    public void updateButtonLayout(int length) {
        if (length > 0) {
            // The duration is in milliseconds and shown in whole seconds; for example, 4500 shows
            // 4''. A value of zero or less clears the text.
            String str = String.format("%d''", length / 1000);
            setText(str);
        } else {
            setText("");
        }
    }

    @Override
    public void onClick(View v) {
        // Acts as a toggle: a second click on the playing message stops it.
        if (isCurrentButton()) {
            audioHelper.stopPlayer(ctx, false);
            stopRecordAnimation();
        } else {
            downloadAudioAndPlay();
        }
    }

    private void downloadAudioAndPlay() {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // Checks the file at ChatUtils.getAudioPath. If it is missing, content.url is downloaded
        // there and played on success; on failure a toast is shown and nothing plays.
        File file = new File(ChatUtils.getAudioPath(mUnlimitMsg));
        if (!file.exists()) {
            AudioLoader.sharedInstance(getContext()).loadAudio(mUnlimitMsg.content.url, ChatUtils.getAudioPath(mUnlimitMsg), new NetworkOperation.OperationCallback() {

                @Override
                public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                    startPlay();
                }

                @Override
                public void operationExecutedFailed(NetworkOperation op, Exception e) {
                    ToastManager.getInstance(getContext()).showToast(AppResources.StringRes2.download_audio_fail);
                }
            });
        } else {
            startPlay();
        }
    }

    private void startPlay() {
        // Marks this message playing and announces it on the bus before playback begins.
        mUnlimitMsg.status = MessageStatus.PPLAY;
        mEventBus.post(new PlayMessageEvent(mUnlimitMsg));
        startRecordAnimation();
        if (null == mAudioFocusChangeListener) {
            mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    Log.i("AudioUtils", this + "onAudioFocusChange focusChange: " + focusChange);
                    // Only permanent focus loss stops playback; other focus changes are only
                    // logged.
                    if (AudioManager.AUDIOFOCUS_LOSS == focusChange) {
                        audioHelper.stopPlayer(ctx, false);
                    }
                }
            };
        }
        AudioUtils.requestAudioFocus(getContext(), mAudioFocusChangeListener);
        // When playback finishes, the callback resets status to PSTOP, restores the static icon
        // and releases focus.
        audioHelper.playAudio(ctx, path, new AudioHelper.FinishCallback() {
            @Override
            public void onFinish() {
                mUnlimitMsg.status = MessageStatus.PSTOP;
                stopRecordAnimation();
                if (null != mAudioFocusChangeListener) {
                    AudioUtils.abandonAudioFocus(getContext(), mAudioFocusChangeListener);
                }
            }
        }, false);
    }

    private void startRecordAnimation() {
        // Compound drawables are ordered left, top, right, bottom, so slot 0 holds the left
        // animation and slot 2 the right.
        if (leftSide) {
            setCompoundDrawablesWithIntrinsicBounds(AppResources.DrawableRes2.voice_anim_left, 0, 0, 0);
            anim = ((AnimationDrawable) this.getCompoundDrawables()[0]);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, AppResources.DrawableRes2.voice_anim_right, 0);
            anim = ((AnimationDrawable) this.getCompoundDrawables()[2]);
        }
        anim.start();
    }

    private void stopRecordAnimation() {
        // A static voice frame replaces the animation. anim is stopped only if one was ever
        // started.
        if (leftSide) {
            setCompoundDrawablesWithIntrinsicBounds(AppResources.DrawableRes2.voice_left_3, 0, 0, 0);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, AppResources.DrawableRes2.voice_right_3, 0);
        }

        if (anim != null) {
            anim.stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Leaving the window stops the animation, gives up audio focus and stops the player for
        // this view.
        super.onDetachedFromWindow();
        stopRecordAnimation();
        if (null != mAudioFocusChangeListener) {
            AudioUtils.abandonAudioFocus(getContext(), mAudioFocusChangeListener);
        }
        audioHelper.stopPlayer(ctx, false);
    }

    /**
     * Carries the message that has just started playing.
     */
    public static class PlayMessageEvent {
        public UnlimitMsg msg;
        public PlayMessageEvent(UnlimitMsg msg){
            this.msg = msg;
        }
    }
}
