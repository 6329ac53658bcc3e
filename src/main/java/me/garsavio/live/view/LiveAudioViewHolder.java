/*
 * Binds a voice message from the live chat into its cell. setData sizes the bubble and shows the
 * duration, the length bar and the play animation. It also renders an optional quoted reply, which
 * may be text or an image. For the user's own messages it shows the send-progress and retry
 * controls. The fields carry @ViewBinding ids that LiveAudioViewHolder$$Processor looks up.
 * fitObject and getViewLayout pick the left or right variant from message.isMine, and clicks
 * become events posted on mEventBus.
 */
package me.garsavio.live.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.live.AppResources;
import me.garsavio.live.LiveEvents;
import me.garsavio.live.model.LiveMessage;
import me.garsavio.widget.widget.AudioLengthView;
import me.garsavio.widget.widget.MaxLinearLayout;

public class LiveAudioViewHolder  extends LiveMsgViewHolder<LiveMessage.AudioMessage> {
    @ViewBinding(idStr = "live_msg_tv_audio_duration")
    protected TextView mAudioDurationView;
    @ViewBinding(idStr = "live_msg_layout_content")
    protected MaxLinearLayout mRootLayout;
    @ViewBinding(idStr = "live_msg_view_audio_len")
    protected AudioLengthView mAudioLengthView;
    @ViewBinding(idStr = "live_msg_iv_audio_badge")
    protected ImageView mAudioBadge;

    @ViewBinding(idStr = "live_msg_iv_audio_icon")
    protected ImageView mAudioIcon;

    @ViewBinding(idStr = "live_msg_layout_replyto")
    protected ViewGroup mReplyToLayout;

    @ViewBinding(idStr = "live_msg_tv_replyto_name")
    protected TextView mReplayToNameView;
    @ViewBinding(idStr = "live_msg_tv_replyto_text")
    protected TextView mReplayToTextView;
    @ViewBinding(idStr = "live_msg_iv_replyto_image")
    protected WebImageView mReplayToImageView;

    @ViewBinding(idStr = "live_msg_progressbar")
    protected ProgressBar mProgressBar;
    @ViewBinding(idStr = "live_msg_iv_fail")
    protected ImageView mFailView;

    @Override
    protected void setData(Context context, final LiveMessage.AudioMessage message) {
        super.setData(context, message);

        // Caps the bubble at the width the parent class computes for message content; the same
        // value is used again below when a reply is shown.
        int maxContentWidth = getMaxContentWidth(context);
        mRootLayout.setMaxWidth(maxContentWidth);

        // The badge appears only on other people's messages, and only when hasBadge agrees; in
        // every other case it is GONE, so a recycled cell drops an old badge.
        mAudioBadge.setVisibility(!message.isMine && message.hasBadge(context) ? View.VISIBLE : View.GONE);

        // A duration of zero or less gets the fixed placeholder text instead of a number; a
        // duration of 12 shows as 12 followed by two apostrophes.
        if (message.duration > 0) {
            mAudioDurationView.setText(message.duration + "''");
        } else {
            mAudioDurationView.setText("未知时长");
        }

        // The bar length is ten times the duration, so 12 becomes 120; no cap is applied here.
        int len = message.duration * 10;
        mAudioLengthView.setAudioLength(len);

        // Stores the message as the icon's tag; nothing in this class reads it back.
        mAudioIcon.setTag(message);
        // Precondition: the icon's background must be an AnimationDrawable, otherwise this cast
        // throws.
        AnimationDrawable voiceAnimation = (AnimationDrawable) mAudioIcon.getBackground();
        if (message.mIsPlaying) {
            voiceAnimation.start();
        } else {
            // Stopping alone would leave whatever frame was showing; selecting frame 0 resets a
            // reused cell to the first frame.
            voiceAnimation.stop();
            voiceAnimation.selectDrawable(0);
        }

        mReplyToLayout.setVisibility(message.replyMsg != null ? View.VISIBLE : View.GONE);
        if(message.replyMsg != null) {
            // Both reply bodies start hidden so a recycled cell never shows the text or image of
            // an earlier reply; the matching one is turned back on below.
            mReplayToImageView.setVisibility(View.GONE);
            mReplayToTextView.setVisibility(View.GONE);
            // The reply box's background depends on whose message quotes it: white on the user's
            // own bubbles, the other color on everyone else's.
            if(message.isMine) {
                mReplyToLayout.setBackgroundResource(android.R.color.white);
            } else {
                mReplyToLayout.setBackgroundResource(AppResources.ColorRes2.color_fafafa);
            }
            // A quoted message from the user gets a fixed label in green; others get the sender's
            // name formatted into a gray label.
            if(message.replyMsg.isMine) {
                mReplayToNameView.setTextColor(context.getResources().getColor(AppResources.ColorRes2.text_green_5));
                mReplayToNameView.setText(AppResources.StringRes2.live_replyto_me);
            } else {
                mReplayToNameView.setTextColor(context.getResources().getColor(AppResources.ColorRes2.text_gray_7));
                mReplayToNameView.setText(context.getString(AppResources.StringRes2.live_replyto_others, message.replyMsg.senderInfo.mName));
            }
            if(message.replyMsg instanceof LiveMessage.TextMessage) {
                mReplayToTextView.setVisibility(View.VISIBLE);
                mReplayToTextView.setText(((LiveMessage.TextMessage)message.replyMsg).text);
            } else if(message.replyMsg instanceof LiveMessage.ImageMessage) {
                mReplayToImageView.setVisibility(View.VISIBLE);
                mReplayToImageView.setMaxWidth(getMaxReplyImageWidth(context));
                mReplayToImageView.setDefaultResourceId(AppResources.DrawableRes2.default_thumb);
                mReplayToImageView.setImageURL(((LiveMessage.ImageMessage) message.replyMsg).remoteUrl, context);
                final LiveMessage.ImageMessage replyImage = (LiveMessage.ImageMessage)message.replyMsg;
                mReplayToImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEventBus.post(new LiveEvents.ImageMessageSend(replyImage));
                    }
                });
                // Returning false leaves the long press unconsumed.
                mReplayToImageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return false;
                    }
                });
            } else {
                // A quoted message that is neither text nor image hides the whole reply box, which
                // makes the width step below fall back to WRAP_CONTENT.
                mReplyToLayout.setVisibility(View.GONE);
            }
        }
        ViewGroup.LayoutParams layoutParams = mRootLayout.getLayoutParams();
        // This reads the final visibility, so it must stay after the reply branch. With a visible
        // reply the bubble stretches to the full max content width; otherwise it wraps its
        // content.
        layoutParams.width = mReplyToLayout.getVisibility() == View.VISIBLE ? getMaxContentWidth(context) : ViewGroup.LayoutParams.WRAP_CONTENT;
        mRootLayout.setLayoutParams(layoutParams);

        if (message.isMine) {
            // For own messages, uploading shows the spinner and failed shows the retry icon; any
            // other status hides both.
            mProgressBar.setVisibility(LiveMessage.SendStatus.uploading.equals(message.status) ? View.VISIBLE : View.GONE);
            mFailView.setVisibility(LiveMessage.SendStatus.failed.equals(message.status) ? View.VISIBLE : View.GONE);

            // Tapping the retry icon posts a MessageReceived event carrying this message; the
            // listener is set even while the icon is hidden.
            mFailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEventBus.post(new LiveEvents.MessageReceived(message));
                }
            });
        }
    }


    @Override
    public boolean fitObject(LiveMessage.AudioMessage message, View view) {
        // True when the view's id equals the id chosen by side: the right-side id for own
        // messages, the left-side id otherwise.
        return view.getId() == (message.isMine ? AppResources.IdRes2.cell_live_text_right_content : AppResources.IdRes2.cell_live_text_left_content);
    }

    @Override
    public int getViewLayout(LiveMessage.AudioMessage message) {
        // Own messages use the right-aligned layout; all others use the left-aligned one.
        return message.isMine ? AppResources.LayoutRes2.cell_live_audio_right : AppResources.LayoutRes2.cell_live_audio_left;
    }
}
