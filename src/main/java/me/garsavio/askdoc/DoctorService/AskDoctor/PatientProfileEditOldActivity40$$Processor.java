/*
 * Gives the edit-profile screen its layout ID, copies the "z13" bundle extra into the screen's
 * current profile, and finds and casts the nine annotated views into the screen's fields. Each
 * method writes straight into the target's fields, so those fields cannot be private: this class
 * sets them from outside the screen's class, within the same package.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.model.data.PatientProfileInfo;
import me.garsavio.widget.widget.AgeHorizontalScrollView;

/**
 * The type parameter lets the same processor serve this screen and any subclass of it.
 */
public class PatientProfileEditOldActivity40$$Processor<T extends PatientProfileEditOldActivity40> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        // This is the same layout named in the screen's ContentView annotation.
        return AppResourceIds.LayoutRes2.activity_edit_patient_profile_old;
    }

    @Override
    protected void parseExtrasInternal(T target, Bundle bundle) {
        // With no extras, mCurrentProfileInfo keeps whatever value it already had.
        if (bundle == null) {
            return;
        }
        // The extra is copied only when the key is present, so an absent key never overwrites the
        // field with null.
        if (bundle.containsKey("z13")) {
            target.mCurrentProfileInfo = (PatientProfileInfo) bundle.get("z13");
        }
    }

    @Override
    protected void bindViewsInternal(T target) {
        // Each cast must match the widget type declared for that ID in the layout, or the cast
        // fails at runtime.
        target.mAgeScrollView = (AgeHorizontalScrollView) getView(target, AppResourceIds.IdRes2.patient_profile_scrollview_age, target.mAgeScrollView);
        target.mAgeTipView = (TextView) getView(target, AppResourceIds.IdRes2.patient_profile_tv_age_tip, target.mAgeTipView);
        target.mAgeView = (TextView) getView(target, AppResourceIds.IdRes2.patient_profile_tv_age, target.mAgeView);
        target.mMaleButton = (RadioButton) getView(target, AppResourceIds.IdRes2.patient_profile_rb_male, target.mMaleButton);
        target.mFemaleButton = (RadioButton) getView(target, AppResourceIds.IdRes2.patient_profile_rb_female, target.mFemaleButton);
        target.mNameView = (EditText) getView(target, AppResourceIds.IdRes2.patient_profile_et_name, target.mNameView);
        target.mBirthdayLayout = (LinearLayout) getView(target, AppResourceIds.IdRes2.patient_profile_layout_birthday, target.mBirthdayLayout);
        target.mBirthdayTextView = (TextView) getView(target, AppResourceIds.IdRes2.patient_profile_tv_birthday, target.mBirthdayTextView);
        target.mArrowView = (TextView) getView(target, AppResourceIds.IdRes2.patient_profile_tv_arrow, target.mArrowView);
    }
}
