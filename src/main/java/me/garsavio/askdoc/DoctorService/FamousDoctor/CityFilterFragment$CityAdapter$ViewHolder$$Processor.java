/*
 * Binds the primary and secondary text views of a city row holder by id, passing each field's
 * current value along with the id.
 */
package me.garsavio.askdoc.DoctorService.FamousDoctor;

import android.view.View;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class CityFilterFragment$CityAdapter$ViewHolder$$Processor<T extends CityFilterFragment.CityAdapter.ViewHolder> extends GeneralProcessor<T> {
	@Override
	protected void bindViewsInternal(T t, View view) {
		t.mPrimaryView = (TextView) getView(view, AppResourceIds.IdRes2.filter_tv_primary, t.mPrimaryView);
		t.mSecondaryView = (TextView) getView(view, AppResourceIds.IdRes2.filter_tv_secondary, t.mSecondaryView);
	}
}
