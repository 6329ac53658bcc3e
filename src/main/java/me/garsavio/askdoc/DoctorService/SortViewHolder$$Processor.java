/*
 * Assigns the sort-type text view of a SortViewHolder by looking up tv_sort_type in the given item
 * view.
 */
package me.garsavio.askdoc.DoctorService;

import android.view.View;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class SortViewHolder$$Processor<T extends SortViewHolder> extends GeneralProcessor<T> {

    @Override
    protected void bindViewsInternal(T target, View source) {
        target.sortTypeView = (TextView) getView(source, AppResourceIds.IdRes2.tv_sort_type, target.sortTypeView);
    }
}
