/*
 * Binds SearchHistoryViewHolder's text view from an inflated row, passing the holder's current
 * mTextView as the lookup's third argument.
 */
package me.garsavio.knowledge.search;

import android.view.View;
import android.widget.TextView;

import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.knowledge.ResourceIds;

public class SearchHistoryBaseAdapter$SearchHistoryViewHolder$$Processor<T extends SearchHistoryBaseAdapter.SearchHistoryViewHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T target, View parent) {
        target.mTextView = (TextView)getView(parent, ResourceIds.Id.search_history_textview_cell, target.mTextView);
    }
}
