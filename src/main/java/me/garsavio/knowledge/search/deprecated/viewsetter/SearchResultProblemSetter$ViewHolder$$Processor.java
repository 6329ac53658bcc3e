/*
 * Fills a SearchResultProblemSetter.ViewHolder's title field from a row view, using the resource
 * id named in its ViewBinding annotation.
 */
package me.garsavio.knowledge.search.deprecated.viewsetter;

import android.view.View;
import android.widget.TextView;

import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.knowledge.ResourceIds;

public class SearchResultProblemSetter$ViewHolder$$Processor<T extends SearchResultProblemSetter.ViewHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T target, View view) {
        // One view is bound because the holder declares one annotated field.
        target.mTitleView = (TextView)getView(view, ResourceIds.Id.cell_searchresult_problem_textview_title, target.mTitleView);
    }
}
