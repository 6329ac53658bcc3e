/*
 * Binds ProvinceFilterViewHolder's single text field by looking up the filter_tv id in the
 * container and casting the result to TextView.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.view.View;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class ProvinceFilterViewHolder$$Processor<T extends ProvinceFilterViewHolder> extends GeneralProcessor<T> {

    @Override
    protected void bindViewsInternal(T object, View container) {
        object.mTextView = (TextView) getView(container, AppResourceIds.IdRes2.filter_tv, object.mTextView);

    }
}
