/*
 * Supplies the layout for the doctor filter fragment and binds its views. layoutResource returns
 * the filter layout. bindViewsInternal looks up views in the inflated source, attaches click
 * listeners that forward to the fragment's three click handlers, and stores four views in the
 * fragment's fields.
 */
package me.garsavio.family.appoint;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class AppointDoctorFilterFragment$$Processor<T extends AppointDoctorFilterFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        return AppResources.Layout2.fragment_doctor_filter;
    }

    @Override
    protected void bindViewsInternal(final T target, View source) {
        View view = null;
        // Each clickable row is looked up with a null third argument. It gets a listener only when
        // getView returns a view, so a layout without that id leaves the row with no handler.
        view = getView(source, AppResources.IdRes2.filter_ll_clinic, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    target.onClickClinic(v);
                }
            });
        }
        view = getView(source, AppResources.IdRes2.filter_ll_nearby, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    target.onClickNearby(v);
                }
            });
        }
        view = getView(source, AppResources.IdRes2.filter_ll_time, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    target.onClickTime(v);
                }
            });
        }
        // These fields are package-private in the fragment, which lets this class in the same
        // package assign them. Each lookup passes the field's current value as its third argument.
        target.mRootLayout = (LinearLayout) getView(source, AppResources.IdRes2.filter_ll_root, target.mRootLayout);
        target.mClinicView = (TextView) getView(source, AppResources.IdRes2.filter_tv_clinic, target.mClinicView);
        target.mLocationView = (TextView) getView(source, AppResources.IdRes2.filter_tv_nearby, target.mLocationView);
        target.mTimeView = (TextView) getView(source, AppResources.IdRes2.filter_tv_time, target.mTimeView);
    }
}
