/*
 * Fills DatePickerFragment's three picker fields from the inflated parent view. Each field is
 * given the getView result for its AppResources id, passed its current value and cast to
 * CYNumberPicker.
 */
package me.garsavio.ehr.widget;

import android.view.View;

import me.garsavio.ehr.AppResources;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class DatePickerFragment$$Processor<T extends DatePickerFragment> extends V4FragmentProcessor<T> {
    @Override
    protected void bindViewsInternal(T host, View parent) {
	host.mYearPicker = (me.garsavio.ehr.widget.CYNumberPicker)getView(parent, AppResources.Id.date_picker_year, host.mYearPicker);
	host.mMonthPicker = (me.garsavio.ehr.widget.CYNumberPicker)getView(parent, AppResources.Id.date_picker_month, host.mMonthPicker);
	host.mDayPicker = (me.garsavio.ehr.widget.CYNumberPicker)getView(parent, AppResources.Id.date_picker_day, host.mDayPicker);
    }
}
