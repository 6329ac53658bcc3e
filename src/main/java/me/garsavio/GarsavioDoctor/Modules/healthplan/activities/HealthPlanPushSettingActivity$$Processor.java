/*
 * Binds the push setting screen: it sets the layout, routes taps on setting_push_tv to
 * updateHealthPlanPush and stores the same view in mPushSettingTV, so one checked view is both the
 * toggle and the state display.
 */
package me.garsavio.GarsavioDoctor.Modules.healthplan.activities;

import android.content.Context;
import android.widget.CheckedTextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class HealthPlanPushSettingActivity$$Processor<T extends HealthPlanPushSettingActivity> extends ActivityProcessor<T> {
  @Override protected int layoutResource(T activity, Context context) {
    return R.layout.activity_health_plan_push_setting;
  }

  @Override protected void bindViewsInternal(final T activity) {
    android.view.View view;
    view = getView(activity, R.id.setting_push_tv, null);
    if (view != null) {
      view.setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View v) {
          activity.updateHealthPlanPush(v);
        }
      });
    }
    activity.mPushSettingTV = (CheckedTextView) getView(activity, R.id.setting_push_tv, activity.mPushSettingTV);
  }
}
