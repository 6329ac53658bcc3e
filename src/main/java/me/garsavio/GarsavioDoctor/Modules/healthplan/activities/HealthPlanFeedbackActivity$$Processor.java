/*
 * Wires the feedback report screen to its layout, its tap target and its intent extras.
 * bindViewsInternal looks up each bound view and hooks the issue_feelings tap, and
 * parseExtrasInternal copies Bundle values into the activity's fields.
 */
package me.garsavio.GarsavioDoctor.Modules.healthplan.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class HealthPlanFeedbackActivity$$Processor<T extends HealthPlanFeedbackActivity> extends ActivityProcessor<T> {
  @Override protected int layoutResource(T activity, Context context) {
    return R.layout.activity_health_plan_feedback;
  }

  @Override protected void bindViewsInternal(final T activity) {
    android.view.View view;
    view = getView(activity, R.id.issue_feelings, null);
    // The listener is attached only when the lookup found a view, and each tap goes straight to
    // toCommunity on the same activity instance.
    if (view != null) {
      view.setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View v) {
          activity.toCommunity(v);
        }
      });
    }
    // Each getView call gets the field's current value as its third argument, and its result
    // replaces what the field held.
    activity.mCompletionTextView = (TextView) getView(activity, R.id.completion, activity.mCompletionTextView);
    activity.mAttendanceDaysTextView = (TextView) getView(activity, R.id.attendance_days, activity.mAttendanceDaysTextView);
    activity.mCompletedTaskDaysTextView = (TextView) getView(activity, R.id.completed_task_days, activity.mCompletedTaskDaysTextView);
    activity.mAbsenceDaysTextView = (TextView) getView(activity, R.id.absence_days, activity.mAbsenceDaysTextView);
    activity.mTextContentView = (TextView) getView(activity, R.id.text, activity.mTextContentView);
    activity.mBackgroundImage = (ImageView) getView(activity, R.id.background, activity.mBackgroundImage);
    activity.mForegroundImage = (ImageView) getView(activity, R.id.foreground, activity.mForegroundImage);
    activity.mCommentAreaLayout = (ViewGroup) getView(activity, R.id.comment_area, activity.mCommentAreaLayout);
  }

  @Override protected void parseExtrasInternal(final T activity, Bundle bundle) {
    // A null bundle leaves every field at its initial value, so subscribeId and planId stay -1,
    // which is what the activity's intent check looks for.
    if (bundle == null) return;
    // Bundle.getInt and getString return the given default when the key is absent, so each missing
    // extra keeps the field's current value.
    activity.subscribeId = bundle.getInt("health_plan_subscribe_id", activity.subscribeId);
    activity.planId = bundle.getInt("health_plan_id", activity.planId);
    activity.communityId = bundle.getInt("community_id", activity.communityId);
    activity.communityName = bundle.getString("community_name", activity.communityName);
    activity.offsetDay = bundle.getInt("health_plan_day_num", activity.offsetDay);
    activity.content = bundle.getString("hp12", activity.content);
  }
}
