/*
 * Looks up the four topic slot views by resource id in the row's view and stores each into the
 * matching MultiTopicItemHolder field. getView receives the field's current value along with the
 * id, and MultiTopicItemHolder.setData reads these fields afterwards.
 */
package me.garsavio.media.main.viewholder;

import android.view.View;

import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.media.R;

public class MultiTopicItemHolder$$Processor<T extends MultiTopicItemHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T target, View source) {
        target.mTopicLayout1 = getView(source, R.id.media_item_multi_topic_layout_1, target.mTopicLayout1);
        target.mTopicLayout2 = getView(source, R.id.media_item_multi_topic_layout_2, target.mTopicLayout2);
        target.mTopicLayout3 = getView(source, R.id.media_item_multi_topic_layout_3, target.mTopicLayout3);
        target.mTopicLayout4 = getView(source, R.id.media_item_multi_topic_layout_4, target.mTopicLayout4);
    }
}
