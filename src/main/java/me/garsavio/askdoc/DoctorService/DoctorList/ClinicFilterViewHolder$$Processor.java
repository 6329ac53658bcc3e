/*
 * Binds the filter icon and filter label of a ClinicFilterViewHolder by resource id through the
 * inherited getView. Each result is cast to ImageView or TextView and written back to the matching
 * field.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class ClinicFilterViewHolder$$Processor<T extends ClinicFilterViewHolder> extends GeneralProcessor<T> {

    @Override
    protected void bindViewsInternal(T target, View rootView) {
        target.mImageView = (ImageView) getView(rootView, AppResourceIds.IdRes2.filter_iv, target.mImageView);
        target.mTextView = (TextView) getView(rootView, AppResourceIds.IdRes2.filter_tv, target.mTextView);
    }
}
