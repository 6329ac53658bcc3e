/*
 * Binds DoctorServiceErrorFragment to its layout: layoutResource gives the error layout id, and
 * bindViewsInternal fills the icon and message fields from the inflated view.
 */
package me.garsavio.askdoc.DoctorService;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class DoctorServiceErrorFragment$$Processor<T extends DoctorServiceErrorFragment> extends V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T target, Context context) {
        return AppResourceIds.LayoutRes2.fragment_doctor_service_error;
    }

    @Override
    protected void bindViewsInternal(T target, View source) {
        // The target's fields are protected, and this class can reach them because both classes
        // share a package.
        target.mErrorIcon = (ImageView) getView(source, AppResourceIds.IdRes2.doctor_service_imageview_error_icon, target.mErrorIcon);
        target.mErrorInfo = (TextView) getView(source, AppResourceIds.IdRes2.doctor_service_textview_error_info, target.mErrorInfo);
    }
}
