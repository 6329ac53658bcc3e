/*
 * Supplies SubDocHomeActivity's layout resource, wires three views' clicks to its handler methods,
 * fills its view fields by resource id, and copies two string extras from a Bundle into its
 * fields. Each override is a hook of ActivityProcessor, which decides when it runs. The ids and
 * keys used here match the annotations on the activity's fields and methods.
 */
package me.garsavio.family.subdoc;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.base.image.RoundedImageView;
import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class SubDocHomeActivity$$Processor<T extends SubDocHomeActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T t, Context context) {
        return AppResources.Layout2.activity_sub_doc_home;
    }

    @Override
    protected void bindViewsInternal(final T activity) {
        // bind click responder
        View helpView;
        // A null result means the view is not in the layout, so no listener is set; the same check
        // guards the two click bindings below.
        helpView = getView(activity, AppResources.IdRes2.choose_sub_doctor_button, null);
        if (helpView != null) {
            helpView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onChooseSubDoctor(view);
                }
            });
        }

        helpView = getView(activity, AppResources.IdRes2.view_clinic_doctor_home_ratings, null);
        if (helpView != null) {
            helpView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.gotoDoctorDetail(view);
                }
            });
        }

        // This id is both a click target here and the view stored in mDocAssessListLayout below,
        // so that field holds the same view whose tap calls viewRate.
        helpView = getView(activity, AppResources.IdRes2.clinic_doc_home_assess_layout, null);
        if (helpView != null) {
            helpView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.viewRate(view);
                }
            });
        }

        // bind view
        activity.mAvatarView = (RoundedImageView) getView(activity, AppResources.IdRes2.doctor_home_webimageview_avatar, activity.mAvatarView);
        // Each lookup passes the field's current value as the third argument, and the result is
        // cast to the field's declared widget type.
        activity.mHospitalView = (TextView) getView(activity, AppResources.IdRes2.doctor_home_textview_hospital, activity.mHospitalView);
        activity.mDocNameView = (TextView) getView(activity, AppResources.IdRes2.doctor_home_textview_name, activity.mDocNameView);
        activity.mDocTitleView = (TextView) getView(activity, AppResources.IdRes2.doctor_home_textview_department, activity.mDocTitleView);
        activity.mDocAssessListLayout = (LinearLayout) getView(activity, AppResources.IdRes2.clinic_doc_home_assess_layout, activity.mDocAssessListLayout);
        activity.mAssessTitleView = (TextView) getView(activity, AppResources.IdRes2.clinic_doc_home_assess_tv_detail, activity.mAssessTitleView);
        activity.mIntroView = (TextView) getView(activity, AppResources.IdRes2.clinic_doctor_home_tv_intro, activity.mIntroView);
        activity.mAssessListLayout = (LinearLayout) getView(activity, AppResources.IdRes2.clinic_home_assess_layout, activity.mAssessListLayout);
    }

    @Override
    protected void parseExtrasInternal(T target, Bundle bundle) {
        // With no extras both fields keep the values they already had.
        if (bundle == null) {
            return;
        }
        // getString with a default returns that default when the key is absent, so a missing extra
        // leaves the field unchanged rather than clearing it.
        target.mDoctorId = bundle.getString("f4", target.mDoctorId);
        target.mVerticalType = bundle.getString("vertical_type", target.mVerticalType);
    }
}
