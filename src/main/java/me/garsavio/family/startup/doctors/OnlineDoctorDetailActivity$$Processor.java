/*
 * Connects OnlineDoctorDetailActivity to its layout and launch extras. It returns the layout id
 * and attaches two click listeners: the check-time text forwards to onClickCheckTime and the
 * go-now button to onClickPick. It then assigns each view field from getView and reads the doctor
 * record and selected flag out of the extras. The methods override ActivityProcessor and write
 * straight into the activity's package-private fields.
 */
package me.garsavio.family.startup.doctors;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.garsavio.base.image.WebImageView;
import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class OnlineDoctorDetailActivity$$Processor<T extends OnlineDoctorDetailActivity> extends
        ActivityProcessor<T> {
    @Override
    protected int layoutResource(final T activity, Context context) {
        return AppResources.Layout2.activity_online_doctor_detail;
    }

    @Override
    protected void bindViewsInternal(final T activity) {
        View view = (View) null;
        // Listeners are attached only when getView returns a non-null view for the id.
        view = getView(activity, AppResources.IdRes2.online_detail_tv_check_time, (View) null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onClickCheckTime(view);
                }
            });
        }

        view = getView(activity, AppResources.IdRes2.online_detail_btn_go_now, (View) null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onClickPick(view);
                }
            });
        }

        // Each field gets getView's result for its id, with the field's current value passed as
        // the last argument. The go-now id is looked up again here to fill mSelectButton.
        activity.mPortrait = ((WebImageView) getView(activity, AppResources.IdRes2.online_detail_riv_portrait,
                (WebImageView) activity.mPortrait));

        activity.mName = ((TextView) getView(activity, AppResources.IdRes2.online_detail_tv_name,
                (TextView) activity.mName));

        activity.mDocTitle = ((TextView) getView(activity, AppResources.IdRes2.online_detail_tv_title,
                (TextView) activity.mDocTitle));

        activity.mHospital = ((TextView) getView(activity, AppResources.IdRes2.online_detail_tv_hospital,
                (TextView) activity.mHospital));

        activity.mClinic = ((TextView) getView(activity, AppResources.IdRes2.online_detail_tv_clinic,
                (TextView) activity.mClinic));

        activity.mTimes = ((TextView) getView(activity, AppResources.IdRes2.online_detail_tv_pick_times,
                (TextView) activity.mTimes));

        activity.mDesc = ((TextView) getView(activity, AppResources.IdRes2.online_detail_tv_intro,
                (TextView) activity.mDesc));

        activity.mSelectButton = ((Button) getView(activity, AppResources.IdRes2.online_detail_btn_go_now,
                (Button) activity.mSelectButton));

        activity.mServiceList = ((TextView) getView(activity, AppResources.IdRes2.online_detail_tv_service_list,
                (TextView) activity.mServiceList));

        activity.mExperienceView = ((TextView) getView(activity, AppResources.IdRes2.online_detail_tv_experience,
                (TextView) activity.mExperienceView));

        activity.mRateView = ((TextView) getView(activity, AppResources.IdRes2.online_detail_tv_rate,
                (TextView) activity.mRateView));
    }

    @Override
    protected void parseExtrasInternal(T activity, Bundle extras) {
        // Without extras, mDocInfo and mIsDocSelected keep their existing values.
        if (extras == null) {
            return;
        }
        // The object is cast to OnlineDoctorInfo, and only when the key is present, so a missing
        // key leaves mDocInfo unchanged.
        if (extras.containsKey("clinic_doc_detail")) {
            activity.mDocInfo = ((OnlineDoctorInfo) extras.get("clinic_doc_detail"));
        }

        // A missing key keeps the field's current value, which starts as false.
        activity.mIsDocSelected = extras.getBoolean("h10", activity.mIsDocSelected);
    }
}
