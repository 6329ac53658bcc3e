/*
 * Wires SurveyFavorActivity to its layout. It binds the complete button and the grid view, routes
 * clicks on that button to onCompleteButtonClick, supplies the layout id and copies two boolean
 * extras into the activity's fields.
 */
package me.garsavio.GarsavioDoctor.Modules.survey;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class SurveyFavorActivity$$Processor<T extends SurveyFavorActivity> extends ActivityProcessor<T> {
  protected void bindViewsInternal(final T activity) {
    View view;
    view = getView(activity, R.id.survey_favor_button_complete, null);
    // The click listener is attached only when the button view is found.
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
          activity.onCompleteButtonClick(view);
        }
      });
    }
    activity.mCompleteButton = (Button)getView(activity, R.id.survey_favor_button_complete, activity.mCompleteButton);
    activity.mGridView = (GridView)getView(activity, R.id.survey_favor_gridview, activity.mGridView);
  }

  protected int layoutResource(T target, Context context) {
    return R.layout.activity_survey_favor;
  }

  protected void parseExtrasInternal(T target, Bundle bundle) {
    if (bundle == null) {
      return;
    }
    // Each extra defaults to the field's current value, so a missing key leaves the field
    // unchanged; a null bundle skips both reads.
    target.mIsMale = bundle.getBoolean("z3", target.mIsMale);
    target.mFromTask = bundle.getBoolean("activity_from", target.mFromTask);
  }
}
