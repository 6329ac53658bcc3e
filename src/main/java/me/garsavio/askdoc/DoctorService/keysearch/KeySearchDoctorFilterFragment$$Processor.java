/*
 * Supplies the layout and view bindings for the key-search doctor filter fragment. It returns that
 * fragment's layout resource and wires the sort tab's click to the fragment's showSortFilter. It
 * then assigns the four filter-tab view fields, passing each field's current value as the last
 * argument to getView.
 */
package me.garsavio.askdoc.DoctorService.keysearch;

import android.content.Context;
import android.view.View;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class KeySearchDoctorFilterFragment$$Processor<T extends KeySearchDoctorFilterFragment> extends V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T fragment, Context context) {
        return R.layout.fragment_key_search_doctor_filter;
    }

    @Override
    protected void bindViewsInternal(final T fragment, View view) {
        // The sort tab is looked up with null as the fallback, so the click listener is attached
        // only when the layout contains that view.
        View v = getView(view, R.id.find_doctor_filter_layout_sort, null);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    fragment.showSortFilter(v);
                }
            });
        }
        fragment.mClinicView = getView(view, R.id.find_doctor_filter_layout_clinic, fragment.mClinicView);
        fragment.mServiceView = getView(view, R.id.find_doctor_filter_layout_service, fragment.mServiceView);
        fragment.mLocationView = getView(view, R.id.find_doctor_filter_layout_location, fragment.mLocationView);
        // The same sort view is also stored in mSortView, so the field and the click target are
        // the same view.
        fragment.mSortView = getView(view, R.id.find_doctor_filter_layout_sort, fragment.mSortView);
    }
}
