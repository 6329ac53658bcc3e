/*
 * Fills the three text view fields of a TopicItemViewHolder by looking up each field's resource id
 * in the bound view and casting the result to TextView, matching the ViewBinding annotations on
 * those fields.
 */
package me.garsavio.media.main.viewholder;

import android.view.View;
import android.widget.TextView;

import me.garsavio.g7anno.processor.GeneralProcessor;

public class TopicItemViewHolder$$Processor<T extends TopicItemViewHolder> extends GeneralProcessor<T> {

    @Override
    protected void bindViewsInternal(T host, View view) {
        host.mTitle = (TextView) getView(view, me.garsavio.media.MediaResources.IdRes2.media_item_topic_textview_title, host.mTitle);
        host.mAttend = (TextView) getView(view, me.garsavio.media.MediaResources.IdRes2.media_item_topic_textview_attend, host.mAttend);
        host.mConfirm = (TextView) getView(view, me.garsavio.media.MediaResources.IdRes2.media_item_topic_textview_confirm, host.mConfirm);
    }

}
