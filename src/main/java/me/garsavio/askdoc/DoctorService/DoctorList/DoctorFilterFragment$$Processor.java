/*
 * Wires the filter fragment's views for the annotation processor. layoutResource supplies the
 * layout to inflate. bindViewsInternal, given the inflated root, first attaches click listeners
 * and then fills the fragment's view fields. Each of the four click blocks looks up a layout by id
 * and, only when that view exists, forwards its clicks to the matching handler on the fragment.
 * The field assignments that follow cast each found view to the declared field type, so an id that
 * maps to a different widget class fails here with a ClassCastException.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

/**
 * The type bound admits DoctorFilterFragment and its subclasses as target, whose protected
 * handlers and fields are reached from this same package.
 */
public class DoctorFilterFragment$$Processor<T extends DoctorFilterFragment> extends V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T target, Context context) {
        return
        AppResourceIds.LayoutRes2.fragment_filter;
    }

    @Override
    protected void bindViewsInternal(final T target, View self) {
        {
            // getView gets null as its third argument for listener lookups; when the id is absent,
            // no listener is set and nothing else happens.
            View view = getView(self, AppResourceIds.IdRes2.filter_layout_clinic, null);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        target.onClinicLayoutClicked(view);
                    }
                });
            }
        }
        {
            // filter_layout_goot_at gets a click listener here and is also stored in mGoodAtLayout
            // below, so one view is both the tap target and the view whose visibility the fragment
            // toggles.
            View view = getView(self, AppResourceIds.IdRes2.filter_layout_goot_at, null);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        target.onGoodAtLayoutClicked(view);
                    }
                });
            }
        }
        {
            View view = getView(self, AppResourceIds.IdRes2.filter_layout_province, null);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        target.onProvinceLayoutClicked(view);
                    }
                });
            }
        }
        {
            View view = getView(self, AppResourceIds.IdRes2.filter_layout_sort, null);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        target.onSortLayoutClicked(view);
                    }
                });
            }
        }
        // Fields are assigned after all listeners are wired, and each getView call passes the
        // field's present value as its third argument.
        target.mClinicNameView = (TextView) getView(self, AppResourceIds.IdRes2.filter_tv_clinic, target.mClinicNameView);
        target.mGoodAtLayout = (ViewGroup) getView(self, AppResourceIds.IdRes2.filter_layout_goot_at, target.mGoodAtLayout);
        target.mGoodAtNameView = (TextView) getView(self, AppResourceIds.IdRes2.filter_tv_good_at, target.mGoodAtNameView);
        target.mProvinceLayout = (ViewGroup) getView(self, AppResourceIds.IdRes2.filter_layout_province, target.mProvinceLayout);
        target.mProvinceNameView = (TextView) getView(self, AppResourceIds.IdRes2.filter_tv_province, target.mProvinceNameView);
        target.mSortLayout = (ViewGroup) getView(self, AppResourceIds.IdRes2.filter_layout_sort, target.mSortLayout);
        target.mSortNameView = (TextView) getView(self, AppResourceIds.IdRes2.filter_tv_sort, target.mSortNameView);
    }

}
