/*
 * Looks up the image, title, type, video icon and duration views under one inflated news row.
 * setRelatedNewsResult binds one holder per news item and then sets the image, the texts and the
 * video indicators through these fields.
 */
package me.garsavio.knowledge;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class SelfCheckResultActivity$RelatedNewsViewHolder$$Processor<T extends SelfCheckResultActivity.RelatedNewsViewHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T target, View root) {
        target.imageView = (WebImageView) getView(root, ResourceIds.Id.image, target.imageView);
        target.titleView = (TextView) getView(root, ResourceIds.Id.title, target.titleView);
        target.typeView = (TextView) getView(root, ResourceIds.Id.type, target.typeView);
        target.videoIcon = (ImageView) getView(root, ResourceIds.Id.video_icon, target.videoIcon);
        target.videoDuration = (TextView) getView(root, ResourceIds.Id.video_duration, target.videoDuration);
    }
}
