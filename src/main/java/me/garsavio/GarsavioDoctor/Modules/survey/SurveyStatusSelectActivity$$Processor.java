/*
 * Binds SurveyStatusSelectActivity's views, click handler and intent extras straight into the
 * activity's package-visible fields, and supplies the same layout the activity names in its
 * ContentView annotation.
 */
package me.garsavio.GarsavioDoctor.Modules.survey;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class SurveyStatusSelectActivity$$Processor<T extends SurveyStatusSelectActivity> extends ActivityProcessor<T> {
    public SurveyStatusSelectActivity$$Processor() {
    }

    protected void bindViewsInternal(final T target) {
        View view;

        view = (View) this.getView(target, R.id.survey_status_select_button_next, (View) null);
        // The next button's clicks go to onNextButtonClick only when the lookup finds a view.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    target.onNextButtonClick(v);
                }
            });
        }

        // Each lookup receives the field's current value as its last argument.
        target.mContainer = (LinearLayout) this.getView(target, R.id.survey_status_select_layout_container, target.mContainer);
        target.mNextButton = (Button) this.getView(target, R.id.survey_status_select_button_next, target.mNextButton);
    }

    protected int layoutResource(T target, Context context) {
        return R.layout.activity_survey_status_select;
    }

    protected void parseExtrasInternal(T target, Bundle extras) {
        // With no extras both flags keep their current values.
        if (extras == null) {
            return;
        }

        // Bundle.getBoolean falls back to the field's own value, so a missing key leaves the field
        // unchanged.
        target.mIsMale = extras.getBoolean("z3", target.mIsMale);
        target.mFromTask = extras.getBoolean("activity_from", target.mFromTask);
    }
}
