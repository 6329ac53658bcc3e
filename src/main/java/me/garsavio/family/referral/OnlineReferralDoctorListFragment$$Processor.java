/*
 * Gives the doctor list fragment its layout and reads back its arguments. The six keys written by
 * the list activity when it creates the fragment are copied into the matching fields. A null
 * bundle leaves every field as it was, and a missing key keeps that field's current value.
 */
package me.garsavio.family.referral;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class OnlineReferralDoctorListFragment$$Processor<T extends OnlineReferralDoctorListFragment> extends V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T activity, Context context) {
        return AppResources.Layout2.fragment_refreshable_listview_demo;
    }

    @Override
    protected void parseExtrasInternal(T activity, Bundle extras) {
        if (extras == null) {
            return;
        }
        activity.mClinicNo = extras.getString("f2", activity.mClinicNo);
        activity.mSecondClinicNo = extras.getString("second_clinic_no", activity.mSecondClinicNo);
        activity.mSortType = extras.getString("z12", activity.mSortType);
        activity.mProvince = extras.getString("province", activity.mProvince);
        activity.mCity = extras.getString("city", activity.mCity);
        activity.mReferralId = extras.getString("z0", activity.mReferralId);
    }
}
