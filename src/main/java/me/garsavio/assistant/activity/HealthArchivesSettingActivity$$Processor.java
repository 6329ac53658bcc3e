/*
 * Supplies the layout id and view lookups for HealthArchivesSettingActivity, matching the ids in
 * that activity's @ContentView and @ViewBinding annotations. layoutResource returns the screen's
 * layout. bindViewsInternal fills each view field on the activity through getView.
 */
package me.garsavio.assistant.activity;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.assistant.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

/**
 * T is HealthArchivesSettingActivity or a subclass, and this class sits in the same package, so it
 * can write the activity's protected view fields directly.
 */
public class HealthArchivesSettingActivity$$Processor<T extends HealthArchivesSettingActivity> extends ActivityProcessor<T> {
    @Override
	protected int layoutResource(T object, Context context) {
		// This is the same layout that @ContentView names by string on the activity.
		return AppResources.LayoutRes2.activity_health_archives_setting;
	}

	@Override
	protected void bindViewsInternal(T object) {
		// Each call passes the field's current value as the third argument and casts the result to
		// the field's declared type. There are six RelativeLayout rows, five of which have a
		// paired TextView.
		object.mSexLayout = (RelativeLayout) getView(object, AppResources.IdRes2.archives_sex_layout, object.mSexLayout);
		object.mSexTextView = (TextView) getView(object, AppResources.IdRes2.archives_sex_content, object.mSexTextView);
		object.mAgeLayout = (RelativeLayout) getView(object, AppResources.IdRes2.archives_age_layout, object.mAgeLayout);
		object.mAgeTextView = (TextView) getView(object, AppResources.IdRes2.archives_age_content, object.mAgeTextView);
		object.mHeightLayout = (RelativeLayout) getView(object, AppResources.IdRes2.archives_height_layout, object.mHeightLayout);
		object.mHeightTextView = (TextView) getView(object, AppResources.IdRes2.archives_height_content, object.mHeightTextView);
		object.mWeightLayout = (RelativeLayout) getView(object, AppResources.IdRes2.archives_weight_layout, object.mWeightLayout);
		object.mWeightTextView = (TextView) getView(object, AppResources.IdRes2.archives_weight_content, object.mWeightTextView);
		object.mStepTargetLayout = (RelativeLayout) getView(object, AppResources.IdRes2.archives_step_target_layout, object.mStepTargetLayout);
		object.mStepTargetTextView = (TextView) getView(object, AppResources.IdRes2.archives_step_target_content, object.mStepTargetTextView);
		object.mToNewsLayout = (RelativeLayout) getView(object, AppResources.IdRes2.archives_to_news_layout, object.mToNewsLayout);
		object.mbindDeviceLayout = (RelativeLayout) getView(object, AppResources.IdRes2.archives_thrid_party_device_bind_layout, object.mbindDeviceLayout);
	}
}
