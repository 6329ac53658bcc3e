/*
 * Binds the three view fields of LiveSegViewHolder by calling getView with each resource id. Each
 * id here must name the same resource as the idStr on that field's @ViewBinding, or the field gets
 * the wrong view.
 */
package me.garsavio.live;

import android.view.View;
import android.widget.TextView;

import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class LiveSegViewHolder$$Processor<T extends LiveSegViewHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T target, View source) {
        target.mImageView = (WebImageView) getView(source, AppResources.IdRes2.live_intro_iv_video_seg_image, target.mImageView);
        target.mDurationView = (TextView) getView(source, AppResources.IdRes2.live_intro_iv_video_seg_duration, target.mDurationView);
        target.mTitleView = (TextView) getView(source, AppResources.IdRes2.live_intro_iv_video_seg_title, target.mTitleView);
    }
}
