/*
 * Renders a problem search result's question as HTML-styled text into a row view. A ViewHolder is
 * cached on the view's tag, so the title TextView is looked up once per view. setViewForData gets
 * the holder through getViewTag, which creates and binds it on first use.
 */
package me.garsavio.knowledge.search.deprecated.viewsetter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import me.garsavio.cyutil.garsavio.HtmlSpanHelper;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.search.model.data.SearchResultProblemSubItem;

public class SearchResultProblemSetter {
    GeneralProcessor mGeneralProcessor = (GeneralProcessor) ProcessorLookup.adaptProcessor(ViewHolder.class);
    public void setViewForData(Context context, View view, SearchResultProblemSubItem item){
        // Precondition: the view's tag must be unset or a ViewHolder, otherwise this cast throws.
        ViewHolder holder = (ViewHolder) getViewTag(view);

        holder.getTitleView().setText(HtmlSpanHelper.fromHtmlWithLocalCSS(context, item.getQuestion()));
    }

    private Object getViewTag(View view) {
        if (view.getTag() == null) {
            ViewHolder holder = new ViewHolder();
            view.setTag(holder);
            // Binding runs after setTag and fills mTitleView through the processor obtained for
            // ViewHolder.class.
            mGeneralProcessor.bindViews(holder, view);
        }
        return view.getTag();
    }

    public static class ViewHolder{
        @ViewBinding(idStr = "cell_searchresult_problem_textview_title")
        protected TextView mTitleView;

        public TextView getTitleView() {
            return mTitleView;
        }
    }
}
