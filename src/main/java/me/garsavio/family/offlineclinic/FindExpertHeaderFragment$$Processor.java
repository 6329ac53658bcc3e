/*
 * Wires the filter header for FindExpertHeaderFragment: it names the layout to inflate, routes
 * clicks on the clinic, department and time areas to the fragment's matching show methods, and
 * stores the three label TextViews in the fragment's fields. A click area that the lookup does not
 * find is left without a listener rather than causing an error.
 */
package me.garsavio.family.offlineclinic;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class FindExpertHeaderFragment$$Processor<T extends FindExpertHeaderFragment> extends V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T fragment, Context context) {
        return me.garsavio.family.AppResources.Layout2.fragment_offline_clinic_filter;
    }

    @Override
    protected void bindViewsInternal(final T fragment_local, View view) {
        View view_l_local;
        // Each click area is looked up with null as the third argument, and only a non-null result
        // gets a listener.
        view_l_local = getView(view, me.garsavio.family.AppResources.IdRes2.offline_clinic_filter_clinic_layout, null);
        if (view_l_local != null) {
            view_l_local.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    fragment_local.showClinicFilter(v);
                }
            });
        }

        view_l_local = getView(view, me.garsavio.family.AppResources.IdRes2.offline_clinic_filter_department_layout, null);
        if (view_l_local != null) {
            view_l_local.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    fragment_local.showDepartmentFilter(v);
                }
            });
        }

        view_l_local = getView(view, me.garsavio.family.AppResources.IdRes2.offline_clinic_filter_time_layout, null);
        if (view_l_local != null) {
            view_l_local.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    fragment_local.showTimeFilter(v);
                }
            });
        }

        // These labels are the same TextViews that the show methods and popup dismiss listeners
        // later recolor and relabel.
        fragment_local.mClinicTv = (TextView) getView(view, me.garsavio.family.AppResources.IdRes2.offline_clinic_filter_clinic_tv, fragment_local.mClinicTv);
        fragment_local.mDepartmentTv = (TextView) getView(view, me.garsavio.family.AppResources.IdRes2.offline_clinic_filter_department_tv, fragment_local.mDepartmentTv);
        fragment_local.mTimeTv = (TextView) getView(view, me.garsavio.family.AppResources.IdRes2.offline_clinic_filter_time_tv, fragment_local.mTimeTv);
    }

}
