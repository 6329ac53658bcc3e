package me.garsavio.askdoc.DoctorService.keysearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.R;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.GeneralProcessor;

/**
 * List adapter that shows each String item as a row with its text and an icon. In history mode the
 * icon is a delete image wired to the clear listener; in the other mode it is an arrow with no
 * click handler. viewForObject creates or reuses a holder and pushes the adapter's current mode
 * and listener into it before binding the data.
 */
public final class SearchSuggestionAdapter extends G7BaseAdapter {

    private GeneralProcessor mGeneralProcessor;
    private boolean mIsHistory;
    private View.OnClickListener mItemClearListener;
    private Context mContext;

    public SearchSuggestionAdapter(Context context) {
        super(context);
        // History mode is the default until setIsHistory(false) is called.
        mIsHistory = true;
        // The processor is looked up once and then binds every new holder.
        mGeneralProcessor = (GeneralProcessor) ProcessorLookup
                .adaptProcessor(SearchSuggestionViewHolder.class);
        mContext = context;
    }

    public final void setIsHistory(boolean flag) {
        mIsHistory = flag;
    }

    public final void setItemClearListener(View.OnClickListener onClickListener) {
        mItemClearListener = onClickListener;
    }

    @Override
    public final int getViewTypeCount() {
        // There is a single row type, because every row uses the same layout.
        return 1;
    }

    public static class SearchSuggestionViewHolder extends G7ViewHolder<String> {
        @ViewBinding(idStr = "cell_search_suggestion_tv")
        public TextView mTextView;
        @ViewBinding(idStr = "cell_search_suggestion_iv")
        public ImageView mImageView;
        private boolean mIsHistory;
        private View.OnClickListener mClearListener;

        public SearchSuggestionViewHolder() {
            mIsHistory = true;
        }

        public void setIsHistory(boolean isHistory) {
            this.mIsHistory = isHistory;
        }

        public void setClearListener(View.OnClickListener clearListener) {
            this.mClearListener = clearListener;
        }

        @Override
        public int getViewLayout(String obj) {
            return R.layout.cell_search_suggestion;
        }

        @Override
        protected void setData(Context context, String data) {
            mTextView.setText(data);
            // 这里是区分历史记录逻辑
            mImageView.setImageResource(mIsHistory ?
                    R.drawable.ic_search_suggestion_item_delete_v8
                    : R.drawable.icon_search_suggestion_item_arrow_right);
            // The row text is stored on the icon so that a click listener can tell which entry was
            // tapped from the clicked view's tag.
            mImageView.setTag(data);
            // 这里是历史记录删除逻辑
            mImageView.setOnClickListener(mIsHistory ? mClearListener : null);
        }
    }

    @Override
    public final View viewForObject(Object data, View view, ViewGroup parent) {

        SearchSuggestionViewHolder holder;
        // Items that are not Strings get the passed view back unchanged, which may be null.
        if (data instanceof String) {
            if (view == null) {
                holder = new SearchSuggestionViewHolder();
                view = ((LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        holder.getViewLayout((String) data), parent, false);
                mGeneralProcessor.bindViews(holder, view);
                // The holder is kept under the tag_first key, so a recycled row view gives back
                // its holder in the else branch.
                view.setTag(R.id.tag_first, holder);
            } else {
                holder = (SearchSuggestionViewHolder) view.getTag(R.id.tag_first);
            }
            // Mode and listener are reapplied on every call, because a recycled holder may have
            // been bound under the other mode.
            holder.setIsHistory(mIsHistory);
            holder.setClearListener(mItemClearListener);
            holder.setData(mContext, (String) data);
        }
        return view;
    }

}
