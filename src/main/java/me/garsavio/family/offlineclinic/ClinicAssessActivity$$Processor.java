/*
 * Wires ClinicAssessActivity to its layout and launch extras. It supplies the layout resource,
 * looks up each view into the matching activity field and sends the submit button's clicks to
 * submitClinicAssess. It also copies the appointment id out of the extras. The base
 * ActivityProcessor decides when these hooks run, so this class only fills in the details for one
 * activity. The view ids, the field names and the "z0" key mirror the annotations on the activity,
 * so they must change together.
 */
package me.garsavio.family.offlineclinic;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import me.garsavio.base.image.RoundedImageView;
import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

/**
 * The type bound lets this processor serve the activity or any subclass, since every field and
 * method it touches is declared on ClinicAssessActivity.
 */
public class ClinicAssessActivity$$Processor<T extends ClinicAssessActivity>
        extends ActivityProcessor<T> {

    @Override
    protected void bindViewsInternal(final T activity) {

        View view = this.getView(activity, AppResources.IdRes2.commit_clinic_clinic_button, null);
        // The click listener is attached only when the button is found, so a layout without it has
        // no submit action and nothing fails here.
        if (null != view) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    activity.submitClinicAssess(v);
                }
            });
        }

        // Each lookup passes the field's current value as the last argument, and the result is
        // cast to the field's declared type. A view of a different class under that id fails here
        // with ClassCastException.
        activity.mClinicNameView = ((TextView) getView(activity, AppResources.IdRes2.clinic_assess_tv_clinic_name, activity.mClinicNameView));
        activity.mDocAvatarView = ((RoundedImageView) getView(activity, AppResources.IdRes2.clinic_assess_iv_doc_avatar, activity.mDocAvatarView));
        activity.mDocNameView = ((TextView) getView(activity, AppResources.IdRes2.clinic_assess_tv_doc_name, activity.mDocNameView));
        activity.mDocTitleView = ((TextView) getView(activity, AppResources.IdRes2.clinic_assess_tv_doc_title, activity.mDocTitleView));
        activity.mDocClinicView = ((TextView) getView(activity, AppResources.IdRes2.clinic_assess_tv_doc_detail, activity.mDocClinicView));
        activity.mDocBadRadioButton = ((RadioButton) getView(activity, AppResources.IdRes2.doctor_assess_rbtn_bad, activity.mDocBadRadioButton));
        activity.mDocGoodRadioButton = ((RadioButton) getView(activity, AppResources.IdRes2.doctor_assess_rbtn_good, activity.mDocGoodRadioButton));
        activity.mDocBetterRadioButton = ((RadioButton) getView(activity, AppResources.IdRes2.doctor_assess_rbtn_better, activity.mDocBetterRadioButton));
        activity.mClinicBadRadioButton = ((RadioButton) getView(activity, AppResources.IdRes2.clinic_assess_rbtn_bad, activity.mClinicBadRadioButton));
        activity.mClinicGoodRadioButton = ((RadioButton) getView(activity, AppResources.IdRes2.clinic_assess_rbtn_good, activity.mClinicGoodRadioButton));
        activity.mClinicBetterRadioButton = ((RadioButton) getView(activity, AppResources.IdRes2.clinic_assess_rbtn_better, activity.mClinicBetterRadioButton));
        activity.mDocAssessDetailLayout = ((LinearLayout) getView(activity, AppResources.IdRes2.doc_assess_layout_assess_detail, activity.mDocAssessDetailLayout));
        activity.mClinicAssessDetailLayout = ((LinearLayout) getView(activity, AppResources.IdRes2.clinic_assess_layout_assess_detail, activity.mClinicAssessDetailLayout));
        activity.mDocAssessContentView = ((EditText) getView(activity, AppResources.IdRes2.doc_assess_edittext_content, activity.mDocAssessContentView));
        activity.mClinicAssessContentView = ((EditText) getView(activity, AppResources.IdRes2.clinic_assess_edittext_content, activity.mClinicAssessContentView));
    }

    @Override
    protected void parseExtrasInternal(T t, Bundle extras) {

        // Without extras the activity keeps whatever mAppointmentId already holds, which is null
        // on a fresh instance.
        if (extras == null) {
            return;
        }
        // Bundle.getString with a default returns the current field value when the key is absent,
        // so a launch without "z0" leaves the field unchanged.
        t.mAppointmentId = extras.getString("z0", t.mAppointmentId);
    }

    @Override
    protected int layoutResource(T t, Context context) {

        // Must name the same layout as the activity's @ContentView, because every view id bound
        // above is looked up in it.
        return AppResources.Layout2.activity_clinic_assess;
    }
}
