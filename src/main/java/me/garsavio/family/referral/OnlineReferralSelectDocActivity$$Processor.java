/*
 * Wires the select-doctor activity to its layout, views and launch extras. The select button gets
 * a click handler that calls selectDoctor and is also stored in mSelectButton. The avatar, name,
 * title, hospital and extra-info views fill the fields that setDoctorInfo writes to. The z0 and f4
 * extras hold the referral id and the doctor id sent by the doctor list fragment.
 */
package me.garsavio.family.referral;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import me.garsavio.base.image.WebImageView;
import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class OnlineReferralSelectDocActivity$$Processor<T extends OnlineReferralSelectDocActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T activity, Context context) {
        return AppResources.Layout2.activity_referral_select_doc;
    }

    @Override
    protected void bindViewsInternal(final T activity) {
        View v;
        // The click handler is attached only when the button is found in the layout.
        if ((v = getView(activity, AppResources.IdRes2.referral_select_button, null)) != null) {
            v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.selectDoctor(v);
                    }
                });
        }
        activity.mAvatarView = (WebImageView)getView(activity, AppResources.IdRes2.doctor_detail_webimageview_avatar, activity.mAvatarView);
        activity.mNameView = (TextView)getView(activity, AppResources.IdRes2.doctor_detail_textview_name, activity.mNameView);
        activity.mTitleView = (TextView)getView(activity, AppResources.IdRes2.doctor_detail_textview_title, activity.mTitleView);
        activity.mHospitalView = (TextView)getView(activity, AppResources.IdRes2.doctor_detail_textview_hospital, activity.mHospitalView);
        activity.mExtraInfoLayout = (ViewGroup)getView(activity, AppResources.IdRes2.doctor_detail_layout_extra_info, activity.mExtraInfoLayout);
        activity.mSelectButton = (Button)getView(activity, AppResources.IdRes2.referral_select_button, activity.mSelectButton);

    }

    @Override
    protected void parseExtrasInternal(T activity, Bundle extras) {
        // A null bundle leaves both ids unchanged, and a missing key keeps the current value. In
        // either case mDoctorId can stay null, and then no doctor detail is loaded.
        if (extras == null) {
            return;
        }
        activity.mReferralId = extras.getString("z0", activity.mReferralId);
        activity.mDoctorId = extras.getString("f4", activity.mDoctorId);
    }
}
