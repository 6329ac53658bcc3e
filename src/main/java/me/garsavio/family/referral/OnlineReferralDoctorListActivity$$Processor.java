/*
 * Wires the doctor list activity to its layout, views and launch extras. It picks the layout and
 * hooks the location and sort filter bars to the activity's popup methods. It fills the two label
 * fields and copies the four string extras into the activity's fields. Both click hooks call the
 * activity's own methods, so all popup state stays in the activity.
 */
package me.garsavio.family.referral;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class OnlineReferralDoctorListActivity$$Processor<T extends OnlineReferralDoctorListActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T activity, Context context) {
        return AppResources.Layout2.activity_referral_doc_list;
    }

    @Override
    protected void bindViewsInternal(final T activity) {
        View v;
        // A click handler is attached only when the filter view is found in the layout.
        if ((v = getView(activity, AppResources.IdRes2.find_doctor_filter_layout_location, null)) != null) {
            v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.showLocationFilter(v);
                    }
                });
        }
        if ((v = getView(activity, AppResources.IdRes2.find_doctor_filter_layout_sort, null)) != null) {
            v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.showSortFilter(v);
                    }
                });
        }
        activity.mSortText = (TextView)getView(activity, AppResources.IdRes2.find_doctor_filter_tv_order, activity.mSortText);
        activity.mLocationText = (TextView)getView(activity, AppResources.IdRes2.find_doctor_filter_tv_location, activity.mLocationText);

    }

    @Override
    protected void parseExtrasInternal(T activity, Bundle extras) {
        // With no extras every field keeps its current value, and Bundle.getString with a default
        // also keeps the current value for any key that is missing.
        if (extras == null) {
            return;
        }
        activity.mClinicName = extras.getString("f3", activity.mClinicName);
        activity.mClinicNo = extras.getString("f2", activity.mClinicNo);
        activity.mSecondClinicNo = extras.getString("second_clinic_no", activity.mSecondClinicNo);
        activity.mReferralId = extras.getString("z0", activity.mReferralId);
    }
}
