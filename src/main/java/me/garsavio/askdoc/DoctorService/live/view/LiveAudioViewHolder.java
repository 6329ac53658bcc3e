/*
 * Fills one audio bubble in the live room list from a LiveMessage.AudioMessage. The base class
 * first draws time, avatar, name and role. This holder then caps the bubble width, sets the
 * duration text and bar length, starts or resets the play animation, and shows an optional quoted
 * reply. For the user's own messages it also shows upload state. The layout is chosen by isMine,
 * so left and right cells share one field set.
 */
package me.garsavio.askdoc.DoctorService.live.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.garsavio.askdoc.DoctorService.live.model.LiveMessage;
import me.garsavio.askdoc.R;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.widget.widget.AudioLengthView;
import me.garsavio.widget.widget.MaxLinearLayout;

/**
 * 直播间语音消息
 */
public class LiveAudioViewHolder extends LiveMsgViewHolder<LiveMessage.AudioMessage> {

    @ViewBinding(idStr = "live_msg_layout_content")
    protected MaxLinearLayout mRootLayout;
    @ViewBinding(idStr = "live_msg_view_audio_len")
    protected AudioLengthView mAudioLengthView;
    @ViewBinding(idStr = "live_msg_iv_audio_badge")
    protected ImageView mAudioBadge;
    @ViewBinding(idStr = "live_msg_tv_audio_duration")
    protected TextView mAudioDurationView;
    @ViewBinding(idStr = "live_msg_iv_audio_icon")
    protected ImageView mAudioIcon;
    @ViewBinding(idStr = "live_msg_iv_fail")
    protected ImageView mFailView;
    @ViewBinding(idStr = "live_msg_progressbar")
    protected ProgressBar mProgressBar;
    @ViewBinding(idStr = "live_msg_layout_replyto")
    protected ViewGroup mReplyToLayout;
    @ViewBinding(idStr = "live_msg_tv_replyto_name")
    protected TextView mReplayToNameView;
    @ViewBinding(idStr = "live_msg_tv_replyto_text")
    protected TextView mReplayToTextView;
    @ViewBinding(idStr = "live_msg_iv_replyto_image")
    protected WebImageView mReplayToImageView;

    @Override
    public int getViewLayout(LiveMessage.AudioMessage audioMessage) {
        return audioMessage.isMine ? R.layout.cell_live_audio_right : R.layout.cell_live_audio_left;
    }

    @Override
    public boolean fitObject(LiveMessage.AudioMessage obj, View view) {
        return view.getId() == (obj.isMine ? R.id.cell_live_text_right_content : R.id.cell_live_text_left_content);
    }

    @Override
    protected void setData(Context context, LiveMessage.AudioMessage audioMessage) {
        super.setData(context, audioMessage);
        int width = getMaxContentWidth(context);
        mRootLayout.setMaxWidth(width);
        // The badge shows only on other people's messages for which hasBadge returns true.
        mAudioBadge.setVisibility(!audioMessage.isMine && audioMessage.hasBadge(context) ? View.VISIBLE : View.GONE);

        if (audioMessage.duration > 0) {
            // For example, a duration of 15 shows 15''; zero or a negative duration shows a fixed
            // text instead.
            mAudioDurationView.setText(String.valueOf(audioMessage.duration) + "''");
        } else {
            mAudioDurationView.setText("未知时长");
        }
        // The bar gets ten units per unit of duration, e.g. 15 gives 150; a non-positive duration
        // passes 0 or a negative value unchanged.
        int defaultAudioWidth = audioMessage.duration * 10;
        mAudioLengthView.setAudioLength(defaultAudioWidth);

        mAudioIcon.setTag(audioMessage);
        // The cast requires the icon's background to be an AnimationDrawable, otherwise it throws
        // ClassCastException.
        AnimationDrawable anim = (AnimationDrawable) mAudioIcon.getBackground();

        if (audioMessage.mIsPlaying) {
            anim.start();
        } else {
            // Stopping leaves the current frame on screen, so frame 0 is selected to put the icon
            // back in its first frame.
            anim.stop();
            anim.selectDrawable(0);
        }

        mReplyToLayout.setVisibility(audioMessage.replyMsg != null ? View.VISIBLE : View.GONE);
        if (audioMessage.replyMsg != null) {
            // Both preview views are hidden first and only the one matching the reply type is
            // shown again, because a holder can be rebound to a message with a different reply.
            mReplayToImageView.setVisibility(View.GONE);
            mReplayToTextView.setVisibility(View.GONE);

            if (audioMessage.isMine) {
                // The quote background depends on the outer message's side, white for own messages
                // and color_fafafa for others.
                mReplyToLayout.setBackgroundResource(android.R.color.white);
            } else {
                mReplyToLayout.setBackgroundResource(R.color.color_fafafa);
            }

            // The name line depends on who wrote the quoted message, not on who wrote this one.
            if (audioMessage.replyMsg.isMine) {
                mReplayToNameView.setTextColor(context.getResources().getColor(R.color.text_green_5));
                mReplayToNameView.setText(R.string.live_replyto_me);
            } else {
                mReplayToNameView.setTextColor(context.getResources().getColor(R.color.text_gray_7));
                mReplayToNameView.setText(context.getString(R.string.live_replyto_others, audioMessage.replyMsg.senderInfo.mName));
            }

            if (audioMessage.replyMsg instanceof LiveMessage.TextMessage) {
                mReplayToTextView.setVisibility(View.VISIBLE);
                mReplayToTextView.setText(((LiveMessage.TextMessage) audioMessage.replyMsg).text);
            } else if (audioMessage.replyMsg instanceof LiveMessage.ImageMessage) {
                mReplayToImageView.setVisibility(View.VISIBLE);
                // Caps the preview at the cached reply width from the base class.
                mReplayToImageView.setMaxWidth(getMaxReplyImageWidth(context));
                mReplayToImageView.setDefaultResourceId(R.drawable.default_thumb);
                mReplayToImageView.setImageURL(((LiveMessage.ImageMessage) audioMessage.replyMsg).remoteUrl, context);

                LiveMessage.ImageMessage im = (LiveMessage.ImageMessage) audioMessage.replyMsg;
                mReplayToImageView.setOnClickListener(new ReplyImageClickListener(this, im));
                mReplayToImageView.setOnLongClickListener(new ReplyImageLongClickListener(this));
            } else {
                // A reply of any other type hides the whole quote block, so the width step below
                // falls back to wrap content.
                mReplyToLayout.setVisibility(View.GONE);
            }
        }

        ViewGroup.LayoutParams params = mRootLayout.getLayoutParams();
        // A visible quote stretches the bubble to the full content width; otherwise it wraps its
        // content, still limited by setMaxWidth above.
        params.width = mReplyToLayout.getVisibility() == View.VISIBLE ? getMaxContentWidth(context) : ViewGroup.LayoutParams.WRAP_CONTENT;
        mRootLayout.setLayoutParams(params);

        // Progress and fail views are updated only for own messages; the fail view gets a
        // ResendClickListener bound to this message.
        if (audioMessage.isMine) {
            mProgressBar.setVisibility(LiveMessage.MessageStatus.uploading.equals(audioMessage.status) ? View.VISIBLE : View.GONE);
            mFailView.setVisibility(LiveMessage.MessageStatus.failed.equals(audioMessage.status) ? View.VISIBLE : View.GONE);
            mFailView.setOnClickListener(new ResendClickListener(this, audioMessage));
        }
    }
}
