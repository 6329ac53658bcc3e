/*
 * Fills each view field of a LiveAudioViewHolder from an inflated message cell. bindViewsInternal
 * looks up every field by its resource id under the given root view and casts the result to the
 * field's declared type. The ids share their names with the idStr values on the holder's
 * @ViewBinding fields, so renaming a layout id means changing both places.
 */
package me.garsavio.live.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.live.AppResources;
import me.garsavio.widget.widget.AudioLengthView;
import me.garsavio.widget.widget.MaxLinearLayout;

/**
 * The type bound lets this binder fill subclasses of the holder too, because the fields are
 * protected and are set through T.
 */
public class LiveAudioViewHolder$$Processor<T extends me.garsavio.live.view.LiveAudioViewHolder> extends GeneralProcessor<T> {
    public LiveAudioViewHolder$$Processor() {
    }

    /**
     * getView receives the root, the id and the field's current value, and its return value is
     * written back over that field. If a view of another class sits under an id, the cast throws a
     * ClassCastException.
     */
    protected void bindViewsInternal(T viewHolder, View view) {
        viewHolder.mRootLayout = (MaxLinearLayout)this.getView(view, AppResources.IdRes2.live_msg_layout_content, viewHolder.mRootLayout);
        viewHolder.mAudioLengthView = (AudioLengthView)this.getView(view, AppResources.IdRes2.live_msg_view_audio_len, viewHolder.mAudioLengthView);
        viewHolder.mAudioBadge = (ImageView)this.getView(view, AppResources.IdRes2.live_msg_iv_audio_badge, viewHolder.mAudioBadge);
        viewHolder.mAudioIcon = (ImageView)this.getView(view, AppResources.IdRes2.live_msg_iv_audio_icon, viewHolder.mAudioIcon);
        viewHolder.mAudioDurationView = (TextView)this.getView(view, AppResources.IdRes2.live_msg_tv_audio_duration, viewHolder.mAudioDurationView);
        viewHolder.mReplyToLayout = (ViewGroup)this.getView(view, AppResources.IdRes2.live_msg_layout_replyto, viewHolder.mReplyToLayout);
        viewHolder.mReplayToNameView = (TextView)this.getView(view, AppResources.IdRes2.live_msg_tv_replyto_name, viewHolder.mReplayToNameView);
        viewHolder.mReplayToTextView = (TextView)this.getView(view, AppResources.IdRes2.live_msg_tv_replyto_text, viewHolder.mReplayToTextView);
        viewHolder.mReplayToImageView = (WebImageView)this.getView(view, AppResources.IdRes2.live_msg_iv_replyto_image, viewHolder.mReplayToImageView);
        viewHolder.mProgressBar = (ProgressBar)this.getView(view, AppResources.IdRes2.live_msg_progressbar, viewHolder.mProgressBar);
        viewHolder.mFailView = (ImageView)this.getView(view, AppResources.IdRes2.live_msg_iv_fail, viewHolder.mFailView);
    }
}
