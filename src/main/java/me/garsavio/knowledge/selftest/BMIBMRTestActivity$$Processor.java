/*
 * Runs the binding step for the BMI/BMR input screen. It returns that screen's layout id and
 * attaches click listeners that forward to the activity's click methods. It then fills the
 * activity's widget fields by id. The ids it uses mirror the @ClickResponder and @ViewBinding
 * annotations on the activity, so renaming an id means changing both places.
 */
package me.garsavio.knowledge.selftest;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.knowledge.ResourceIds;

/**
 * Bounding T to the activity lets this class, which sits in the same package, call the activity's
 * protected click methods and assign its package-private fields directly.
 */
public class BMIBMRTestActivity$$Processor<T extends BMIBMRTestActivity> extends ActivityProcessor<T> {
	@Override
	protected int layoutResource(T activity, Context context) {
		// The same layout that the activity's @ContentView names by string.
		return ResourceIds.layout.activity_bmi_bmr;
	}

	@Override
	protected void bindViewsInternal(final T activity) {
		// One variable is reused for every listener lookup. Each lookup passes null as the third
		// argument because no field holds these views.
		View view = null;

		view =  getView(activity, ResourceIds.id.bmibmr_rlayout_sex_field, null);
		// A listener is attached only when the lookup returns a view, so an id missing from the
		// layout leaves that click unwired instead of throwing.
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					activity.clickSexAdd(view);
				}
			});
		}

		view =  getView(activity, ResourceIds.id.bmibmr_iv_age_add, null);
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					activity.clickAgeAdd(view);
				}
			});
		}

		// Both the age icon and the age label route to clickAgeAdd, so a tap on either one opens
		// age input. Height and weight below follow the same pairing.
		view =  getView(activity, ResourceIds.id.bmibmr_tv_measure_age, null);
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					activity.clickAgeAdd(view);
				}
			});
		}

		view =  getView(activity, ResourceIds.id.bmibmr_iv_height_add, null);
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					activity.clickHeightAdd(view);
				}
			});
		}

		view =  getView(activity, ResourceIds.id.bmibmr_tv_measure_height, null);
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					activity.clickHeightAdd(view);
				}
			});
		}

		view =  getView(activity, ResourceIds.id.bmibmr_iv_weight_add, null);
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					activity.clickWeightAdd(view);
				}
			});
		}

		view =  getView(activity, ResourceIds.id.bmibmr_tv_measure_weight, null);
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					activity.clickWeightAdd(view);
				}
			});
		}

		view =  getView(activity, ResourceIds.id.bmibmr_tv_see_result, null);
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					activity.clickSeeResult(view);
				}
			});
		}

		// Field binding runs after the listeners. The current field value goes in as the third
		// argument, and each cast must match the widget type in the layout or it throws
		// ClassCastException.
		activity.mSexAdd = (ImageView)getView(activity, ResourceIds.id.bmibmr_iv_sex_add, activity.mSexAdd);
		activity.mAgeAdd = (ImageView)getView(activity, ResourceIds.id.bmibmr_iv_age_add, activity.mAgeAdd);
		activity.mHeightAdd = (ImageView)getView(activity, ResourceIds.id.bmibmr_iv_height_add, activity.mHeightAdd);
		activity.mWeightAdd = (ImageView)getView(activity, ResourceIds.id.bmibmr_iv_weight_add, activity.mWeightAdd);
		activity.mSexText = (TextView)getView(activity, ResourceIds.id.bmibmr_tv_measure_sex, activity.mSexText);
		activity.mMeasureAge = (TextView)getView(activity, ResourceIds.id.bmibmr_tv_measure_age, activity.mMeasureAge);
		activity.mMeasureHeight = (TextView)getView(activity, ResourceIds.id.bmibmr_tv_measure_height, activity.mMeasureHeight);
		activity.mMeasureWeight = (TextView)getView(activity, ResourceIds.id.bmibmr_tv_measure_weight, activity.mMeasureWeight);
		activity.mEditAge = (EditText)getView(activity, ResourceIds.id.bmibmr_et_age, activity.mEditAge);
		activity.mEditWeight = (EditText)getView(activity, ResourceIds.id.bmibmr_et_weight, activity.mEditWeight);
		activity.mEditHeight = (EditText)getView(activity, ResourceIds.id.bmibmr_et_height, activity.mEditHeight);
	}
}
