/*
 * Binds PatientProfileAddActivityBase to its layout. It returns the profile-editing layout id and
 * attaches click listeners to the birthday row and the relation text, which call the target's
 * dialog methods. It then assigns the seven view fields by id, casting each to its declared widget
 * type, and copies the ARG_PROFILE_HAS_SELF extra into mHasSelfProfile. Every lookup passes the
 * target and a resource id to getView from ActivityProcessor, and the field lookups also pass the
 * field's current value.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class PatientProfileAddActivityBase$$Processor<T extends PatientProfileAddActivityBase> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T target, Context context) {
        return AppResourceIds.LayoutRes2.activity_edit_patient_profile;
    }

    @Override
    protected void bindViewsInternal(final T target) {

        View birthdayLayoutView = getView(target, AppResourceIds.IdRes2.patient_profile_layout_birthday, null);
        // Listeners are attached only when the lookup returns a view, so a layout without this row
        // skips the click wiring instead of throwing.
        if (birthdayLayoutView != null) {
            birthdayLayoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    target.showSelectBirthdayDialog(view);
                }
            });
        }
        View relationTextView = getView(target, AppResourceIds.IdRes2.patient_profile_tv_relation, null);
        if (relationTextView != null) {
            relationTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    target.showRelationSelectView(view);
                }
            });
        }
        // The relation view gets both the click listener above and this field binding. Each cast
        // must match the widget type in the layout, or a ClassCastException is thrown.
        target.mRelationView = (TextView) getView(target, AppResourceIds.IdRes2.patient_profile_tv_relation, target.mRelationView);
        target.mNameView = (EditText) getView(target, AppResourceIds.IdRes2.patient_profile_et_name, target.mNameView);
        target.mMaleButton = (RadioButton) getView(target, AppResourceIds.IdRes2.patient_profile_rb_male, target.mMaleButton);
        target.mFemaleButton = (RadioButton) getView(target, AppResourceIds.IdRes2.patient_profile_rb_female, target.mFemaleButton);
        target.mBirthdayTextView = (TextView) getView(target, AppResourceIds.IdRes2.patient_profile_tv_birthday, target.mBirthdayTextView);
        target.mBirthdayLayout = (LinearLayout) getView(target, AppResourceIds.IdRes2.patient_profile_layout_birthday, target.mBirthdayLayout);
        target.mfinishButton = (Button) getView(target, AppResourceIds.IdRes2.patient_profile_setting_finish, target.mfinishButton);
    }

    @Override
    protected void parseExtrasInternal(T target, Bundle extras) {
        if (extras == null) {
            return;
        }

        // The current field value serves as the default, so a missing key leaves mHasSelfProfile
        // as it was; null extras return early with the same effect.
        target.mHasSelfProfile = extras.getBoolean("ARG_PROFILE_HAS_SELF", target.mHasSelfProfile);
    }
}
