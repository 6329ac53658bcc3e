/*
 * Binds the five view fields of a LiveImageViewHolder by resource name under the given root. Each
 * lookup is cast to the field's type, the names match the holder's @ViewBinding idStr values, and
 * the field's current value is passed to getView.
 */
package me.garsavio.askdoc.DoctorService.live.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import me.garsavio.askdoc.DoctorService.live.widget.LiveWebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class LiveImageViewHolder$$Processor<T extends LiveImageViewHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T obj, View root) {
        obj.mLeftImageContent = (LiveWebImageView) getView(root, "live_msg_left_image_content", obj.mLeftImageContent);
        obj.mContentLayout = (FrameLayout) getView(root, "live_msg_layout_content", obj.mContentLayout);
        obj.mRightImageContent = (LiveWebImageView) getView(root, "live_msg_right_image_content", obj.mRightImageContent);
        obj.mSendFailButton = (ImageView) getView(root, "live_msg_right_image_fail", obj.mSendFailButton);
        obj.mSendProgressBar = (ProgressBar) getView(root, "live_msg_right_image_progressbar", obj.mSendProgressBar);
    }
}
