/*
 * Wires the views of SecurityTestActivity's activity_security_calculation layout to that activity.
 * bindViewsInternal first attaches click listeners to four views, each forwarding to one of the
 * activity's click methods. It then fills eight widget fields, and layoutResource names the
 * layout. Because it reads and writes protected and package-private members of the activity, it
 * must stay in the activity's package.
 */
package me.garsavio.knowledge.selftest;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.knowledge.ResourceIds;

public class SecurityTestActivity$$Processor<T extends SecurityTestActivity> extends ActivityProcessor<T> {
	@Override
	protected void bindViewsInternal(T activity) {
		View view;
		// A view missing from the layout is skipped rather than failing, so its click method is
		// simply never called; the single view variable is reused for each lookup.
		view = getView(activity, ResourceIds.Id.security_relativelayout_last_time_day, null);
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.clickLastTimeDay(v);
				}
			});
		}
		view = getView(activity, ResourceIds.Id.security_relativelayout_interval_period, null);
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.clickIntervalPeriod(v);
				}
			});
		}
		view = getView(activity, ResourceIds.Id.security_relativelayout_menstrual_period, null);
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.clickMenstruatePeriod(v);
				}
			});
		}
		view = getView(activity, ResourceIds.Id.security_tv_see_result, null);
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.clickSeeResult(v);
				}
			});
		}
		// Each field is overwritten with the lookup result, with its current value passed as the
		// last argument. The cast throws ClassCastException if the view under that id is another
		// widget type. onContinueCreate dereferences the two EditText fields, so they must come
		// back non-null.
		activity.mMensturalPeriod = (EditText) getView(activity, ResourceIds.Id.security_et_menstrual, activity.mMensturalPeriod);
		activity.mIntervalPeriod = (EditText) getView(activity, ResourceIds.Id.security_et_interval, activity.mIntervalPeriod);
		activity.mMentrualAdd = (ImageView) getView(activity, ResourceIds.Id.security_iv_menstrual_add, activity.mMentrualAdd);
		activity.mIntervalAdd = (ImageView) getView(activity, ResourceIds.Id.security_iv_interval_add, activity.mIntervalAdd);
		activity.mLastTimeAdd = (ImageView) getView(activity, ResourceIds.Id.security_iv_last_time_add, activity.mLastTimeAdd);
		activity.mMesureMentrual = (TextView) getView(activity, ResourceIds.Id.security_tv_measure_menstrual, activity.mMesureMentrual);
		activity.mMesureIntrual = (TextView) getView(activity, ResourceIds.Id.security_tv_measure_interval, activity.mMesureIntrual);
		activity.mLastTimeDate = (TextView) getView(activity, ResourceIds.Id.security_tv_last_time_date, activity.mLastTimeDate);
	}

	@Override
	protected int layoutResource(T activity, Context context) {
		// Must match the activity's @ContentView idStr, activity_security_calculation.
		return ResourceIds.Layout2.activity_security_calculation;
	}

}
