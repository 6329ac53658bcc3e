/*
 * Binds the group title holder's single text field to the group_title view found inside each
 * inflated row view.
 */
package me.garsavio.knowledge.drugs;

import android.view.View;
import android.widget.TextView;

import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.knowledge.ResourceIds;

public class DrugsFragment$GroupTitleViewHolder$$Processor<T extends DrugsFragment.GroupTitleViewHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T target, View view) {
        target.mTextView = (TextView) getView(view, ResourceIds.Id.group_title, target.mTextView);
    }
}
