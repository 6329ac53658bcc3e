/*
 * Finds the appointment row's three text views by id inside the row view and stores them in the
 * holder's fields, passing each field's current value to getView.
 */
package me.garsavio.family.offlineclinic;

import android.view.View;
import android.widget.TextView;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class AppointmentListItemHolder$$Processor<T extends AppointmentListItemHolder> extends GeneralProcessor<T> {
	@Override
	protected void bindViewsInternal(T target, View container) {
		target.mAppointButton = (android.widget.TextView) getView(container, AppResources.IdRes2.appoint_list_item_appoint_button, target.mAppointButton);
		target.mAppointLine1 = (android.widget.TextView) getView(container, AppResources.IdRes2.appoint_list_item_line1, target.mAppointLine1);
		target.mAppointLine2 = (android.widget.TextView) getView(container, AppResources.IdRes2.appoint_list_item_line2, target.mAppointLine2);
	}
}
