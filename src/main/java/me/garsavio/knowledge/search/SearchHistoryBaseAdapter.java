/*
 * Renders search history strings through SearchHistoryViewHolder. viewForObject inflates a row for
 * each new view and binds the holder's text view through a processor looked up for the holder
 * class. It stores the holder in the view's tag so that recycled views reuse it. setData then
 * writes the string into the row.
 */
package me.garsavio.knowledge.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.knowledge.ResourceIds;

public class SearchHistoryBaseAdapter extends G7BaseAdapter {

    private final Context mContext;
    GeneralProcessor mGeneralProcessor = (GeneralProcessor) ProcessorLookup.adaptProcessor(SearchHistoryViewHolder.class);

    public SearchHistoryBaseAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View viewForObject(Object object, View convertView, ViewGroup parent) {
        View currentView = convertView;

        // Non-string items get no row of their own: convertView is returned unchanged, and it may
        // be null.
        if (object instanceof String) {
            final String data = (String) object;
            SearchHistoryViewHolder holder;

            // The layout is chosen only when inflating, so a recycled view keeps its first layout
            // whatever string it shows next.
            if (convertView == null) {
                holder = new SearchHistoryViewHolder();
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                currentView = inflater.inflate(holder.getViewLayout(data),
                        parent, false);
                mGeneralProcessor.bindViews(holder, currentView);
                currentView.setTag(ResourceIds.Id.tag_first, holder);
            } else {
                holder = (SearchHistoryViewHolder) convertView
                        .getTag(ResourceIds.Id.tag_first);
            }

            holder.setData(mContext, data);
        }

        return currentView;
    }

    public static class SearchHistoryViewHolder extends G7ViewHolder<String> {

        @ViewBinding(idStr = "search_history_textview_cell")
        protected TextView mTextView;

        @Override
        public int getViewLayout(String data) {
            // An empty string selects the empty layout instead of the cell layout.
            if(TextUtils.isEmpty(data)){
                return ResourceIds.Layout2.empty_view;
            }else{
                return ResourceIds.Layout2.cell_search_history;
            }
        }
        
        @Override
        protected void setData(Context mContext, String data) {
            // mTextView stays null if binding found no text view, so the text is set only when it
            // exists.
            if(mTextView != null)
                mTextView.setText(data);
        }

    }
}
