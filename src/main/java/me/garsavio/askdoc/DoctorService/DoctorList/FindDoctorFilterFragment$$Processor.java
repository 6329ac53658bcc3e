/*
 * Handles view setup and argument reading for FindDoctorFilterFragment. It supplies the fragment's
 * layout and attaches click handlers to four filter layouts, each calling the matching show method
 * on the fragment. It then stores four label TextViews in the fragment's fields and copies bundle
 * arguments into the fragment's fields under the same keys as its @IntentArgs annotations. View
 * binding must finish before the fragment's initView runs, because initView writes to those
 * TextViews.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.model.data.ClinicInfo;

public class FindDoctorFilterFragment$$Processor<T extends FindDoctorFilterFragment> extends V4FragmentProcessor<T>{

	@Override
	protected int layoutResource(T fragment, Context context) {
		return AppResourceIds.LayoutRes2.fragment_find_doctor_filter;
	}

	@Override
	protected void bindViewsInternal(final T fragment, View view) {
		// Each layout gets a listener only when getView returns a non-null view, so a layout
		// without that id gets no click handler instead of failing.
		View locationLayout = getView(view, AppResourceIds.IdRes2.find_doctor_filter_layout_location, null);
		if (locationLayout != null) {
			locationLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					fragment.showLocationFilter(view);
				}
			});
		}
		View clinicLayout = getView(view, AppResourceIds.IdRes2.find_doctor_filter_layout_clinic, null);
		if (clinicLayout != null) {
			clinicLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					fragment.showClinicFilter(view);
				}
			});
		}
		View sortLayout = getView(view, AppResourceIds.IdRes2.find_doctor_filter_layout_sort, null);
		if (sortLayout != null) {
			sortLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					fragment.showSortFilter(view);
				}
			});
		}
		View serviceLayout = getView(view, AppResourceIds.IdRes2.find_doctor_filter_layout_service, null);
		if (serviceLayout != null) {
			serviceLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					fragment.showServiceFilter(view);
				}
			});
		}
		// The fragment's current field value is passed as getView's third argument, here the
		// fallback for a lookup.
		fragment.mClinicText = (TextView) getView(view, AppResourceIds.IdRes2.find_doctor_filter_tv_clinic, fragment.mClinicText);
		fragment.mLocationText = (TextView) getView(view, AppResourceIds.IdRes2.find_doctor_filter_tv_location, fragment.mLocationText);
		fragment.mSortText = (TextView) getView(view, AppResourceIds.IdRes2.find_doctor_filter_tv_order, fragment.mSortText);
		fragment.mServiceText = (TextView) getView(view, AppResourceIds.IdRes2.find_doctor_filter_tv_service, fragment.mServiceText);
	}

	@Override
	protected void parseExtrasInternal(T fragment, Bundle args) {
		// With no arguments bundle, the fragment keeps its field initialisers, such as the default
		// sort type and an empty FindDoctorFilterInfo.
		if (args == null) {
			return;
		}
		fragment.mSearchKey = args.getString("z7", fragment.mSearchKey);
		// The containsKey check keeps the initial FindDoctorFilterInfo when the key is absent; a
		// key stored with a null value still overwrites it with null.
		if (args.containsKey("z13")) {
			fragment.mFilterInfo = (FindDoctorFilterInfo) args.get("z13");
		}
		fragment.mSortType = args.getString("z12", fragment.mSortType);
		if (args.containsKey("j7")) {
			fragment.mClinicInfo = (ClinicInfo) args.get("j7");
		}
	}
}
