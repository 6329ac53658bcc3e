/*
 * Sets up ClinicProblemsActivity. It supplies the layout, wires the ask button to gotoAskProblems,
 * fills the tab container and scroll view fields, and copies the clinic id, name and keyword
 * extras into the activity's fields.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import me.garsavio.g7anno.processor.ActivityProcessor;

public class ClinicProblemsActivity$$Processor<T extends ClinicProblemsActivity> extends ActivityProcessor<T> {

	@Override
	protected int layoutResource(T instance, Context context) {
		return me.garsavio.askdoc.R.layout.activity_clinic_problems;
	}

	@Override
	protected void bindViewsInternal(final T activity) {
		{
			View view = getView(activity, me.garsavio.askdoc.R.id.clinic_problems_button_ask, null);
			// The click handler is attached only when the button is found in the layout.
			if (null != view) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						activity.gotoAskProblems(v);
					}
				});
			}
		}

		activity.mTabLayout = (android.widget.LinearLayout) getView(activity, me.garsavio.askdoc.R.id.clinic_problems_layout_tabs, activity.mTabLayout);
		activity.mScrollView = (android.widget.HorizontalScrollView) getView(activity, me.garsavio.askdoc.R.id.clinic_problem_scrollview_tabs, activity.mScrollView);
	}

	@Override
	protected void parseExtrasInternal(final T instance, Bundle extras) {
		// With no extras, all three fields keep their values. Each read also falls back to the
		// current field value when its key is missing.
		if (null == extras) {
			return;
		}
		instance.mClinicId = extras.getInt("f2", instance.mClinicId);
		instance.mClinicName = extras.getString("f3", instance.mClinicName);
		instance.mKeywords = extras.getString("z7", instance.mKeywords);
	}

}
