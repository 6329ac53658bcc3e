/*
 * Shows search history or suggestion entries as list cells, each with the entry text, a clear
 * button and a row of tag chips cut off before they overflow the screen width. Items arrive
 * through addAllItems as strings or SearchItems and are stored as SearchItems. For each cell,
 * viewForObject inflates or recycles a view and binds it through the processor. It then copies the
 * adapter's history flag and clear listener into the holder and calls setData. One shared listener
 * handles text and tag clicks, choosing its action from the view id and the activity the adapter
 * was built with.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.keysearch.KeySearchResult;
import me.garsavio.askdoc.DoctorService.keysearch.SearchSuggestionActivity;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.utils.EventTracker;

public class QuickSearchHistoryBaseAdapter extends G7BaseAdapter {
    /**
     * When true, cells show the clear button and wire it to the clear listener. The flag is copied
     * into each holder on every bind, so a change reaches a cell the next time it is rebound.
     */
    private boolean mIsHistory;
    private View.OnClickListener mItemClearListener;
    public static class QuickSearchHistoryViewHolder extends G7ViewHolder<KeySearchResult.SearchItem> {

        @ViewBinding(idStr = "search_history_textview_cell")
        protected TextView mTextView;

        @ViewBinding(idStr = "clear_button")
        protected ImageView mImageView;

        @ViewBinding(idStr = "tag_container")
        protected LinearLayout mTagContainer;

        private View.OnClickListener mClearListener;
        private boolean mIsHistory;

        public void setIsHistory(boolean isHistory) {
            this.mIsHistory = isHistory;
        }

        @Override
        public int getViewLayout(KeySearchResult.SearchItem data) {
            // TextUtils.isEmpty is true for null as well as "", so an item with no text gets the
            // blank layout.
            if (TextUtils.isEmpty(data.mItem)) {
                return AppResourceIds.LayoutRes2.empty_view;
            } else {
                return AppResourceIds.LayoutRes2.cell_search_history_650;
            }
        }

        @Override
        protected void setData(Context context, KeySearchResult.SearchItem data) {
            // The empty layout has none of the views below, so there is nothing to bind.
            if (mTextView == null) {
                return;
            }
            mTextView.setText(data.mItem);
            mTextView.setMaxLines(4);
            mImageView.setVisibility(View.VISIBLE);
            // The item text is kept on the clear button so a click handler can tell which entry to
            // remove, as the shared listener does with getTag.
            mImageView.setTag(data.mItem);
            mImageView.setVisibility(mIsHistory ? View.VISIBLE : View.GONE);
            mImageView.setOnClickListener(mIsHistory ? mClearListener : null);

            // Tags are added only while the running width fits the screen. The width starts as the
            // entry text plus its padding and grows by each tag's text, padding and right margin.
            // For example, on a 1080 px screen an entry of 340 px with tags of 256 px each gives
            // 596, 852, then 1108. The third tag breaks the loop, so two tags show and later ones
            // are never tried.
            int controllerWidth = context.getResources().getDisplayMetrics().widthPixels;
            int itemMinLength = (int) mTextView.getPaint().measureText(data.mItem) + mTextView.getPaddingLeft() + mTextView.getPaddingRight();
            // A null sub-item list, as convert produces for plain string entries, means no tags.
            int tagCount = (data.mSubItemList != null) ? data.mSubItemList.size() : 0;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // A recycled holder still carries the previous item's tags, so they are removed before
            // new ones are added.
            mTagContainer.removeAllViews();
            lp.rightMargin = (int) context.getResources().getDimension(AppResourceIds.DimenRes.margin8);
            lp.topMargin = (int) context.getResources().getDimension(AppResourceIds.DimenRes.margin10);
            lp.bottomMargin = (int) context.getResources().getDimension(AppResourceIds.DimenRes.margin10);
            for (int index = 0; index < tagCount; index++) {
                TextView textView = (TextView) LayoutInflater.from(context).inflate(AppResourceIds.LayoutRes2.cell_search_history_tag, null);
                textView.setText(data.mSubItemList.get(index));
                itemMinLength += (int)textView.getPaint().measureText(data.mSubItemList.get(index)) + lp.rightMargin + textView.getPaddingLeft() + textView.getPaddingRight();
                if (itemMinLength > controllerWidth) {
                    break;
                }
                textView.setOnClickListener(mChildViewOnClickListener);
                mTagContainer.addView(textView, lp);
            }
        }

        public void setClearListener(View.OnClickListener clearListener) {
            this.mClearListener = clearListener;
        }
    }
    private final Context mContext;
    /**
     * Found once per adapter for the holder class and used to fill the holder's view fields each
     * time a new cell is inflated.
     */
    private GeneralProcessor mGeneralProcessor = (GeneralProcessor) ProcessorLookup.adaptProcessor(QuickSearchHistoryViewHolder.class);

    /**
     * Only QuickSearchHistoryActivity and SearchSuggestionActivity get any action; in any other
     * context a click does nothing. In the history activity, text or tag clicks restart the search
     * and the clear button removes the entry named by its tag. In the suggestion activity, text or
     * tag clicks are logged and searched, and the clear button is ignored.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();

            if (mContext instanceof QuickSearchHistoryActivity) {
                if (id == AppResourceIds.IdRes2.search_history_textview_cell || id == AppResourceIds.IdRes2.search_history_textview_tag) {
                    TextView tv = (TextView) view;
                    ((QuickSearchHistoryActivity) mContext).restartSearch(tv.getText().toString(), "");
                } else if (id  == AppResourceIds.IdRes2.clear_button) {
                    ((QuickSearchHistoryActivity) mContext).removeSingleLine(view, view.getTag().toString());
                }
            } else if (mContext instanceof SearchSuggestionActivity) {
                if (id == AppResourceIds.IdRes2.search_history_textview_cell || id == AppResourceIds.IdRes2.search_history_textview_tag) {
                    TextView tv = (TextView) view;
                    EventTracker.getInstance(GarsavioApp.getAppContext()).addEvent("HomeSearchSuggestionTagClick", "query", tv.getText().toString());
                    ((SearchSuggestionActivity) mContext).doSearch(tv.getText().toString(), "");
                }
            }
        }
    };

    public QuickSearchHistoryBaseAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View viewForObject(Object obj, View convertView, ViewGroup parent) {
        View v = convertView;
        // Any other object gets no view of its own: convertView is returned as passed, possibly
        // null.
        if (obj instanceof KeySearchResult.SearchItem) {
            KeySearchResult.SearchItem data = (KeySearchResult.SearchItem)obj;
            QuickSearchHistoryViewHolder holder;
            // The layout is chosen only when a new view is inflated; a recycled history cell keeps
            // its layout, while a recycled empty view is inflated again.
            if (convertView == null || ((QuickSearchHistoryViewHolder) convertView.getTag(AppResourceIds.IdRes2.tag_first)).mTextView == null) {
                holder = new QuickSearchHistoryViewHolder();
                // Gives the holder this adapter's click listener, which setData attaches to each
                // tag it adds.
                holder.setChildViewOnClickListener(mListener);
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                int layoutID = holder.getViewLayout(data);
                v = inflater.inflate(layoutID,parent,false);
                mGeneralProcessor.bindViews(holder, v);
                v.setTag(AppResourceIds.IdRes2.tag_first, holder);
            } else {
                holder = (QuickSearchHistoryViewHolder)v.getTag(AppResourceIds.IdRes2.tag_first);
            }
            // These are set on every bind, new or recycled, because a holder keeps whatever values
            // it was last given.
            holder.setIsHistory(mIsHistory);
            holder.setClearListener(mItemClearListener);
            holder.setData(mContext, data);
        }
        return v;
    }

    public void setIsHistory(boolean isHistory) {
        this.mIsHistory = isHistory;
    }

    public boolean isHistory() {
        return mIsHistory;
    }

    public void setItemClearListener(View.OnClickListener clearListener) {
        this.mItemClearListener = clearListener;
    }

    /**
     * Skips null or empty lists and judges the element type by the first element only. Strings are
     * wrapped as SearchItems without tags, SearchItems are added as they are, and any other type
     * adds nothing.
     */
    public void addAllItems(List<?> objlist) {
        if (objlist == null || objlist.size() <= 0) {
            return;
        }

        if (objlist.get(0) instanceof String) {
            super.addAllItems(convert((List<String>) objlist));
        } else if (objlist.get(0) instanceof KeySearchResult.SearchItem) {
            super.addAllItems(objlist);
        }
    }

    @Override
    public String getItem(int position) {
        // Returns the entry text rather than the stored object, and "" for anything else,
        // including a null element.
        Object o = super.getItem(position);
        if (o instanceof KeySearchResult.SearchItem) {
            return ((KeySearchResult.SearchItem) o).mItem;
        } else if (o instanceof String){
            return (String)o;
        } else {
            return "";
        }
    }

    /**
     * Wraps each string, in order, in a SearchItem with a null sub-item list; a null input gives
     * null.
     */
    private List<KeySearchResult.SearchItem> convert(List<String> list) {
        if (list == null) {
            return null;
        }

        List<KeySearchResult.SearchItem> result = new ArrayList();
        for (int index =0; index < list.size(); index++) {
            result.add(new KeySearchResult.SearchItem(list.get(index), null));
        }
        return result;
    }
}
