/*
 * Binds each view field of a LiveAudioViewHolder by looking up its resource name under the given
 * root and casting the result to the field's type. The names match the @ViewBinding idStr values
 * on the holder, and each field's current value is passed to getView along with the name. The type
 * parameter lets subclasses of the holder reuse this binder. The shared header fields of
 * LiveMsgViewHolder are bound by that class's own processor.
 */
package me.garsavio.askdoc.DoctorService.live.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.widget.widget.AudioLengthView;
import me.garsavio.widget.widget.MaxLinearLayout;

public class LiveAudioViewHolder$$Processor<T extends LiveAudioViewHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T obj, View root) {
        // Each cast throws ClassCastException if the layout's view under that name is of another
        // type.
        obj.mRootLayout = (MaxLinearLayout) getView(root, "live_msg_layout_content", obj.mRootLayout);
        obj.mAudioLengthView = (AudioLengthView) getView(root, "live_msg_view_audio_len", obj.mAudioLengthView);
        obj.mAudioBadge = (ImageView) getView(root, "live_msg_iv_audio_badge", obj.mAudioBadge);
        obj.mAudioIcon = (ImageView) getView(root, "live_msg_iv_audio_icon", obj.mAudioIcon);
        obj.mAudioDurationView = (TextView) getView(root, "live_msg_tv_audio_duration", obj.mAudioDurationView);
        obj.mReplyToLayout = (ViewGroup) getView(root, "live_msg_layout_replyto", obj.mReplyToLayout);
        obj.mReplayToNameView = (TextView) getView(root, "live_msg_tv_replyto_name", obj.mReplayToNameView);
        obj.mReplayToTextView = (TextView) getView(root, "live_msg_tv_replyto_text", obj.mReplayToTextView);
        obj.mReplayToImageView = (WebImageView) getView(root, "live_msg_iv_replyto_image", obj.mReplayToImageView);
        obj.mProgressBar = (ProgressBar) getView(root, "live_msg_progressbar", obj.mProgressBar);
        obj.mFailView = (ImageView) getView(root, "live_msg_iv_fail", obj.mFailView);
    }
}
