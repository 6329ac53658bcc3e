/*
 * Wires SurveySexSelectActivity to its layout. It routes next-button clicks to goToNext, fills the
 * radio group, both radio buttons and the next-button fields, returns the layout id and copies the
 * push and task flags from the extras. The click listener and the field binding both look up the
 * same next-button id.
 */
package me.garsavio.GarsavioDoctor.Modules.survey;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class SurveySexSelectActivity$$Processor<T extends SurveySexSelectActivity> extends ActivityProcessor<T> {
  protected void bindViewsInternal(final T activity) {
    View view;
    view = getView(activity, R.id.survey_sex_select_button_next, null);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
          activity.goToNext(view);
        }
      });
    }
    activity.mRadioGroup = (RadioGroup)getView(activity, R.id.survey_sex_select_radiogroup, activity.mRadioGroup);
    activity.mFemaleRadioButton = (RadioButton)getView(activity, R.id.survey_sex_select_button_female, activity.mFemaleRadioButton);
    activity.mMaleRadioButton = (RadioButton)getView(activity, R.id.survey_sex_select_button_male, activity.mMaleRadioButton);
    activity.mNextButton = (Button)getView(activity, R.id.survey_sex_select_button_next, activity.mNextButton);
  }

  protected int layoutResource(T target, Context context) {
    return R.layout.activity_survey_sex_select;
  }

  protected void parseExtrasInternal(T target, Bundle bundle) {
    // With no bundle, both flags keep their field defaults, which are false as declared in the
    // activity.
    if (bundle == null) {
      return;
    }
    // Passing the field as the default means an absent key keeps whatever value the field already
    // has.
    target.mFromPush = bundle.getBoolean("ARG_FROM_PUSH", target.mFromPush);
    target.mFromTask = bundle.getBoolean("activity_from", target.mFromTask);
  }
}
