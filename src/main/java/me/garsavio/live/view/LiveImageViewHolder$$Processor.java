/*
 * Fills the view fields of a LiveImageViewHolder by looking up each id under the root view and
 * casting the result to the field's type. The ids share their names with the holder's @ViewBinding
 * idStr values.
 */
package me.garsavio.live.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.live.AppResources;
import me.garsavio.live.widget.LiveWebImageView;

public class LiveImageViewHolder$$Processor<T extends me.garsavio.live.view.LiveImageViewHolder> extends GeneralProcessor<T> {
    public LiveImageViewHolder$$Processor() {
    }

    /**
     * The right-side image, progress and fail ids are looked up for every cell. getView also
     * receives the field's current value, and its return value replaces the field.
     */
    protected void bindViewsInternal(T viewHolder, View view) {
        viewHolder.mLeftImageContent = (LiveWebImageView)this.getView(view, AppResources.IdRes2.live_msg_left_image_content, viewHolder.mLeftImageContent);
        viewHolder.mContentLayout = (FrameLayout)this.getView(view, AppResources.IdRes2.live_msg_layout_content, viewHolder.mContentLayout);
        viewHolder.mRightImageContent = (LiveWebImageView)this.getView(view, AppResources.IdRes2.live_msg_right_image_content, viewHolder.mRightImageContent);
        viewHolder.mSendFailButton = (ImageView)this.getView(view, AppResources.IdRes2.live_msg_right_image_fail, viewHolder.mSendFailButton);
        viewHolder.mSendProgressBar = (ProgressBar)this.getView(view, AppResources.IdRes2.live_msg_right_image_progressbar, viewHolder.mSendProgressBar);
    }
}
