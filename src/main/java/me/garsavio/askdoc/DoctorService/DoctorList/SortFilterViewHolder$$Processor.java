/*
 * Binds the filter text view of a sort/filter cell holder by its resource id, passing the field's
 * current value to the lookup.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.view.View;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class SortFilterViewHolder$$Processor<T extends SortFilterViewHolder> extends GeneralProcessor<T> {

    @Override
    protected void bindViewsInternal(T object, View view) {
        object.mTextView = (TextView) this.getView(view, AppResourceIds.IdRes2.filter_tv, object.mTextView);
    }
}
