/*
 * Runs the binding step for the cycle result screen. It returns the layout id and wires the left,
 * right and back buttons to the activity's handlers. It binds the calendar view and the date
 * label, then copies the "mentrual", "interval" and "lasttime" extras into the activity's fields.
 */
package me.garsavio.knowledge.selftest;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.knowledge.ResourceIds;
import me.garsavio.knowledge.widget.SecurityResultCalendarView;

public class SecurityResultActivity$$Processor<T extends SecurityResultActivity> extends ActivityProcessor<T> {
	@Override
	protected int layoutResource(T activity, Context context) {
		return ResourceIds.layout.activity_security_result;
	}

	@Override
	protected void bindViewsInternal(final T activity) {
		View view = null;

		view =  getView(activity, ResourceIds.id.security_result_imagebutton_right, null);
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					activity.clickMonthRight(view);
				}
			});
		}

		view =  getView(activity, ResourceIds.id.security_result_tv_back, null);
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					activity.clickBackMainToolLayer(view);
				}
			});
		}

		view =  getView(activity, ResourceIds.id.security_result_imagebutton_left, null);
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					activity.clickMonthLeft(view);
				}
			});
		}

		activity.calendar = (SecurityResultCalendarView)getView(activity, ResourceIds.id.security_result_calendar, activity.calendar);
		activity.calendarCenter = (TextView)getView(activity, ResourceIds.id.security_result_tv_date, activity.calendarCenter);
	}

	@Override
	protected void parseExtrasInternal(T activity, Bundle extras) {
		// With no extras, every field keeps the value it already had.
		if (extras == null) return;
		// The field's current value serves as the default, so a missing key leaves the int
		// unchanged, which is 0 unless something set it earlier.
		activity.mMenturalDays = extras.getInt("mentrual", activity.mMenturalDays);
		activity.mIntervalDays = extras.getInt("interval", activity.mIntervalDays);
		// Assigned only when present. Without the key, mLastTimeDate stays as it was, and init
		// indexes it directly.
		if (extras.containsKey("lasttime")) {
			activity.mLastTimeDate = (int[]) extras.get("lasttime");
		}
	}
}
