/*
 * Supplies DietSurveyActivity's layout and fills its annotated view fields. layoutResource names
 * the survey layout, and bindViewsInternal looks up each view by id and casts it to the field's
 * type.
 */
package me.garsavio.ehr.tool.diets;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import me.garsavio.ehr.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class DietSurveyActivity$$Processor<T extends DietSurveyActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T t, Context context) {
        return AppResources.LayoutRes2.fragment_ehr_health_survey;
    }

    @Override
    protected void bindViewsInternal(T target) {
        // Each id matches the name in the field's @ViewBinding; a view of another class under that
        // id fails the cast with ClassCastException.
        target.mRGQ0 = (RadioGroup)getView(target, AppResources.Id.health_survey_rg_q0, target.mRGQ0);
        target.mRGQ1 = (RadioGroup)getView(target, AppResources.Id.health_survey_rg_q1, target.mRGQ1);
        target.mRGQ2 = (RadioGroup)getView(target, AppResources.Id.health_survey_rg_q2, target.mRGQ2);
        target.mRGQ3 = (RadioGroup)getView(target, AppResources.Id.health_survey_rg_q3, target.mRGQ3);
        target.mRGQ4 = (RadioGroup)getView(target, AppResources.Id.health_survey_rg_q4, target.mRGQ4);
        target.mRGQ5 = (RadioGroup)getView(target, AppResources.Id.health_survey_rg_q5, target.mRGQ5);
        target.mRGQ6 = (RadioGroup)getView(target, AppResources.Id.health_survey_rg_q6, target.mRGQ6);
        // These are the weight row, its label and its input, which the activity shows or hides
        // from the seventh question's answer.
        target.mLLWeight = (LinearLayout)getView(target, AppResources.Id.health_survey_ll_weight, target.mLLWeight);
        target.mTVWeight = (TextView)getView(target, AppResources.Id.health_survey_tv_weight, target.mTVWeight);
        target.mETWeight = (EditText)getView(target, AppResources.Id.health_survey_et_weight, target.mETWeight);
    }
}
