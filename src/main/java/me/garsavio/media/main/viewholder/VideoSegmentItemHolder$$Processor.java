/*
 * Fills the five view fields of a VideoSegmentItemHolder by looking up each field's resource id in
 * the bound view, matching its ViewBinding annotation. The image view and the three text views are
 * cast to their declared types. The clickable layout is stored as a plain View, so no cast is
 * applied to it.
 */
package me.garsavio.media.main.viewholder;

import android.view.View;
import android.widget.TextView;

import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class VideoSegmentItemHolder$$Processor<T extends VideoSegmentItemHolder> extends GeneralProcessor<T> {

    @Override
    protected void bindViewsInternal(T host, View view) {
        host.mImageView = (WebImageView) getView(view, me.garsavio.media.MediaResources.IdRes2.media_item_imageview, host.mImageView);
        host.mVideoDuration = (TextView) getView(view, me.garsavio.media.MediaResources.IdRes2.video_duration, host.mVideoDuration);
        host.mTitle = (TextView) getView(view, me.garsavio.media.MediaResources.IdRes2.media_item_textview_title, host.mTitle);
        host.mSubject = (TextView) getView(view, me.garsavio.media.MediaResources.IdRes2.media_item_subject_textview, host.mSubject);
        host.mLayout = getView(view, me.garsavio.media.MediaResources.IdRes2.media_item_layout, host.mLayout);
    }

}
