/*
 * Wires SearchHistoryActivity to its layout and views: clicks on the search bar button go to
 * onSearchClicked, and the three view fields are filled from the layout.
 */
package me.garsavio.knowledge.search;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.knowledge.ResourceIds;

public class SearchHistoryActivity$$Processor<T extends SearchHistoryActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        return ResourceIds.Layout2.activity_search_history;
    }

    @Override
    protected void bindViewsInternal(final T target) {
        View view;
        view = getView(target, ResourceIds.Id.search_bar_button, null);
        // The click listener is attached only if the button is found in the layout.
        if (view != null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    target.onSearchClicked(v);
                }
            });
        }
        // Each lookup receives the field's current value as its third argument.
        target.mSearchKeyView = (EditText) getView(target, ResourceIds.Id.search_bar_edittext, target.mSearchKeyView);
        target.mEmptyView = (TextView) getView(target, ResourceIds.Id.searchhistory_textview_empty, target.mEmptyView);
        target.mListView = (ListView) getView(target, ResourceIds.Id.searchhistory_listview_list, target.mListView);
    }
}
