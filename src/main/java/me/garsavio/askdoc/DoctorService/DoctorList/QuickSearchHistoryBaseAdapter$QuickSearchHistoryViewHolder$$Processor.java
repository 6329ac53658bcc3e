/*
 * Fills the three view fields of a quick-search history cell holder from an inflated cell view. It
 * looks each one up by its resource id and hands the lookup the field's current value.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class QuickSearchHistoryBaseAdapter$QuickSearchHistoryViewHolder$$Processor<T extends QuickSearchHistoryBaseAdapter.QuickSearchHistoryViewHolder> extends GeneralProcessor<T> {

    @Override
    protected void bindViewsInternal(T object, View view) {
        // The adapter calls this once for each newly inflated cell, before storing the holder as
        // that view's tag.
        object.mTextView = (TextView) this.getView(view, AppResourceIds.IdRes2.search_history_textview_cell, object.mTextView);
        object.mImageView = (ImageView) this.getView(view, AppResourceIds.IdRes2.clear_button, object.mImageView);
        object.mTagContainer = (LinearLayout) this.getView(view, AppResourceIds.IdRes2.tag_container, object.mTagContainer);
    }
}
