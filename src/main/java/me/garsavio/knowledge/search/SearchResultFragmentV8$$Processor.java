/*
 * Supplies the layout resource and view binding for SearchResultFragmentV8: it returns the
 * result-container layout and assigns the fragment's mContainer from
 * searchresult_layout_container, the same ids the fragment's annotations name.
 */
package me.garsavio.knowledge.search;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.knowledge.ResourceIds;

public class SearchResultFragmentV8$$Processor<T extends SearchResultFragmentV8> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        return ResourceIds.Layout2.view_search_result_container;
    }
    @Override
    protected void bindViewsInternal(T target, View root) {
        // The current mContainer value is passed to getView along with the root view and the id,
        // and the result is cast to LinearLayout.
        target.mContainer = (LinearLayout) getView(root, ResourceIds.Id.searchresult_layout_container, target.mContainer);
    }
}
