/*
 * Fills each view field of LiveTextViewHolder by finding a view in the inflated cell by its string
 * resource name and casting it to the field's type. The names here must match the idStr values on
 * the holder's @ViewBinding fields, and a layout view of a different type makes the cast throw
 * ClassCastException when binding.
 */
package me.garsavio.askdoc.DoctorService.live.view;

import android.view.View;

import me.garsavio.g7anno.processor.GeneralProcessor;

public class LiveTextViewHolder$$Processor<T extends LiveTextViewHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(final T target, View source) {
        // Each lookup also passes the field's current value. All eight views are looked up even
        // though some exist only in one of the two cell layouts.
        target.mTextView = (android.widget.TextView)getView(source, "live_text_tv_text", target.mTextView);
        target.mReplyToLayout = (android.view.ViewGroup)getView(source, "live_text_layout_replyto", target.mReplyToLayout);
        target.mReplayToNameView = (android.widget.TextView)getView(source, "live_text_tv_replyto_name", target.mReplayToNameView);
        target.mReplayToTextView = (android.widget.TextView)getView(source, "live_text_tv_replyto_text", target.mReplayToTextView);
        target.mReplayToImageView = (me.garsavio.askdoc.DoctorService.live.widget.LiveWebImageView)getView(source, "live_text_tv_replyto_image", target.mReplayToImageView);
        target.mMLLContent = (me.garsavio.widget.widget.MaxLinearLayout)getView(source, "live_msg_layout_content", target.mMLLContent);
        target.mProgressBarRight = (android.widget.ProgressBar)getView(source, "live_text_right_progressbar", target.mProgressBarRight);
        target.mIVRightFail = (android.widget.ImageView)getView(source, "live_text_right_iv_fail", target.mIVRightFail);
    }
}
