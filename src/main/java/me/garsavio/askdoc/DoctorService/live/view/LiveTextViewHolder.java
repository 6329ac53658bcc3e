/*
 * Renders one text message in the live chat list, using a right-hand layout for the user's own
 * messages and a left-hand one for others. setData fills the text and then an optional
 * quoted-reply block that shows either the replied text or a thumbnail of the replied image. It
 * then sizes the content box from that block's final visibility and, for own messages only, shows
 * the upload spinner or the failure icon. setData uses the bound view fields directly, so they
 * must be bound before it runs.
 */
package me.garsavio.askdoc.DoctorService.live.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.garsavio.askdoc.R;
import me.garsavio.askdoc.DoctorService.live.model.LiveMessage;
import me.garsavio.askdoc.DoctorService.live.widget.LiveWebImageView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.widget.widget.MaxLinearLayout;

/**
 * 直播文字消息布局
 */
public class LiveTextViewHolder extends LiveMsgViewHolder<LiveMessage.TextMessage> {

    @ViewBinding(idStr = "live_text_tv_text")
    protected TextView mTextView;

    @ViewBinding(idStr = "live_text_layout_replyto")
    protected ViewGroup mReplyToLayout;

    @ViewBinding(idStr = "live_text_tv_replyto_name")
    protected TextView mReplayToNameView;

    @ViewBinding(idStr = "live_text_tv_replyto_text")
    protected TextView mReplayToTextView;

    @ViewBinding(idStr = "live_text_tv_replyto_image")
    protected LiveWebImageView mReplayToImageView;

    @ViewBinding(idStr = "live_msg_layout_content")
    protected MaxLinearLayout mMLLContent;

    @ViewBinding(idStr = "live_text_right_progressbar")
    protected ProgressBar mProgressBarRight;

    @ViewBinding(idStr = "live_text_right_iv_fail")
    protected ImageView mIVRightFail;

    @Override
    public int getViewLayout(LiveMessage.TextMessage object) {
        // isMine picks the layout, and fitObject checks the content id of the same side, so the
        // two must stay in step.
        return object.isMine ? R.layout.cell_live_text_right : R.layout.cell_live_text_left;
    }

    @Override
    protected void setData(Context context, LiveMessage.TextMessage msg) {
        super.setData(context, msg);
        // The same maximum is reused below as the fixed content width when a reply block is shown.
        mMLLContent.setMaxWidth(getMaxContentWidth(context));

        mTextView.setText(msg.text);

        // Visibility is reset on every call because holders are reused, and the final else branch
        // below may hide the block again.
        mReplyToLayout.setVisibility(msg.replyMsg != null ? View.VISIBLE : View.GONE);
        if (msg.replyMsg != null) {
            // Own messages get a white quote background, others the color_fafafa resource.
            if (msg.isMine) {
                mReplyToLayout.setBackgroundResource(android.R.color.white);
            } else {
                mReplyToLayout.setBackgroundResource(R.color.color_fafafa);
            }

            // A reply to one's own message gets a fixed label, and any other reply is labelled
            // with the sender's name; senderInfo must be non-null in that case.
            if (msg.replyMsg.isMine) {
                mReplayToNameView.setTextColor(context.getResources().getColor(R.color.text_green_5));
                mReplayToNameView.setText(R.string.live_replyto_me);
            } else {
                mReplayToNameView.setTextColor(context.getResources().getColor(R.color.text_gray_7));
                mReplayToNameView.setText(context.getString(R.string.live_replyto_others, msg.replyMsg.senderInfo.mName));
            }

            // One of the text and image views is hidden explicitly each time, so a reused holder
            // never shows both.
            if (msg.replyMsg instanceof LiveMessage.TextMessage) {
                mReplayToImageView.setVisibility(View.GONE);
                mReplayToTextView.setVisibility(View.VISIBLE);
                mReplayToTextView.setText(((LiveMessage.TextMessage) msg.replyMsg).text);
            } else if (msg.replyMsg instanceof LiveMessage.ImageMessage) {
                mReplayToTextView.setVisibility(View.GONE);
                mReplayToImageView.setVisibility(View.VISIBLE);
                mReplayToImageView.setDefaultResourceId(R.drawable.default_thumb);
                mReplayToImageView.setMaxWidth(getMaxReplyImageWidth(context));
                // Passing true makes the image view resize itself from the width and height
                // encoded in the URL.
                mReplayToImageView.setImageURL(((LiveMessage.ImageMessage) msg.replyMsg).remoteUrl, context, true);
                final LiveMessage.ImageMessage replyMsg = (LiveMessage.ImageMessage) msg.replyMsg;
                mReplayToImageView.setOnClickListener(new ReplyImageClickListener(this, replyMsg));
                mReplayToImageView.setOnLongClickListener(new ReplyImageLongClickListener(this));
            } else {
                // Any other reply type hides the whole block, so the width logic below falls back
                // to wrap_content.
                mReplyToLayout.setVisibility(View.GONE);
            }
        }

        ViewGroup.LayoutParams params = mMLLContent.getLayoutParams();
        // This must run after the reply branch because it reads the final visibility. With a quote
        // the content takes the full maximum width, and without one it wraps the text.
        params.width = (mReplyToLayout.getVisibility() == View.VISIBLE) ? getMaxContentWidth(context)
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        mMLLContent.setLayoutParams(params);

        // Only own messages touch these views: status uploading shows the spinner, failed shows
        // the icon, and clicking the icon resends this message.
        if (msg.isMine) {
            mProgressBarRight.setVisibility(LiveMessage.MessageStatus.uploading.equals(msg.status) ? View.VISIBLE
                    : View.GONE);
            mIVRightFail.setVisibility(LiveMessage.MessageStatus.failed.equals(msg.status) ? View.VISIBLE : View.GONE);
            mIVRightFail.setOnClickListener(new ResendClickListener(this, msg));
        }

    }

    @Override
    public boolean fitObject(LiveMessage.TextMessage object, View id) {
        // A view fits this holder only if its id is the content id of the layout that
        // getViewLayout picks for the same isMine value.
        return id.getId() == (object.isMine ? R.id.cell_live_text_right_content : R.id.cell_live_text_left_content);
    }
}
