/*
 * Supplies the time picker's layout id, copies six intent extras into the activity's fields and
 * binds its views for OfflineClinicAppointTimesActivity. Each extra read keeps the field's current
 * value when the key is missing.
 */
package me.garsavio.family.offlineclinic;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class OfflineClinicAppointTimesActivity$$Processor<T extends OfflineClinicAppointTimesActivity>
        extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T activity, Context context) {
        return AppResources.Layout2.activity_offline_clinic_appoint_time;
    }

    @Override
    protected void parseExtrasInternal(T activity, Bundle extras) {
        // With no bundle, every field keeps its current value, and onContinueCreate then reads
        // mDate.
        if (extras == null) return;
        // These keys are the ones the intro screen passes when it opens this screen.
        activity.mDate = extras.getString("h12", activity.mDate);
        activity.mAppointInfo = extras.getString("j7", activity.mAppointInfo);
        activity.mClinicInfoId = extras.getString("clinic_appoint_info_id", activity.mClinicInfoId);
        activity.mClinicAddress = extras.getString("clinic_address", activity.mClinicAddress);
        activity.mClinicPrice = extras.getString("clinic_price", activity.mClinicPrice);
        activity.mDoctorId = extras.getString("f4", activity.mDoctorId);
    }

    @Override
    protected void bindViewsInternal(final T activity) {
        View view;

        // The confirm button is looked up twice: once to attach the click that calls
        // ConfirmAppoint, and again below to fill mConfirmButton.
        view = getView(activity, AppResources.IdRes2.appoint_time_button_confirm, null);
        if (view != null) view.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                activity.ConfirmAppoint(view);
            }
        });

        // Each cast must match the layout's view class, or a ClassCastException is thrown.
        activity.mTimeGridView =
            (GridView) getView(activity, AppResources.IdRes2.appoint_time_gridview, activity.mTimeGridView);
        activity.mConfirmButton =
            (Button) getView(activity, AppResources.IdRes2.appoint_time_button_confirm, activity.mConfirmButton);
        activity.mAppointInfoTV =
            (TextView) getView(activity, AppResources.IdRes2.clinic_appoint_info_tv, activity.mAppointInfoTV);
        activity.mAppointTimeTV =
            (TextView) getView(activity, AppResources.IdRes2.clinic_appoint_time_tv, activity.mAppointTimeTV);
    }

}
