/*
 * Supplies SelfCheckPatientActivity with its layout resource and binds its five annotated view
 * fields, mapping each field to the same id named in its ViewBinding annotation.
 */
package me.garsavio.knowledge;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.TextView;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.widget.widget.AgeHorizontalScrollView;

public class SelfCheckPatientActivity$$Processor<T extends SelfCheckPatientActivity> extends ActivityProcessor<T> {
    protected int layoutResource(T t, Context context) {
        return ResourceIds.Layout2.activity_self_check_patient;
    }

    /**
     * The field's current value is passed to getView along with the id, and the result is cast to
     * the field's declared view type.
     */
    protected void bindViewsInternal(T t) {
        t.mAgeScrollView = (AgeHorizontalScrollView) getView(t, ResourceIds.Id.patient_profile_scrollview_age, t.mAgeScrollView);
        t.mAgeTipView = (TextView) getView(t, ResourceIds.Id.patient_profile_tv_age_tip, t.mAgeTipView);
        t.mAgeView = (TextView) getView(t, ResourceIds.Id.patient_profile_tv_age, t.mAgeView);
        t.mMaleButton = (RadioButton) getView(t, ResourceIds.Id.patient_profile_rb_male, t.mMaleButton);
        t.mFemaleButton = (RadioButton) getView(t, ResourceIds.Id.patient_profile_rb_female, t.mFemaleButton);
    }
}
