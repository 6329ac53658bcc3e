/*
 * Connects CommunityClinicMainActivity to its layout and its intent extras. It names the layout
 * resource to inflate, attaches click listeners, and assigns each view-typed field by looking the
 * view up by resource id. It then copies the clinic id out of the launching bundle.
 * ActivityProcessor decides when these hooks run. The only state it touches is the activity's
 * package-private fields, which it writes directly. Three ids are used twice, once for a listener
 * and once for a field, so the same view object both forwards clicks and is kept for later
 * styling.
 */
package me.garsavio.family.offlineclinic;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.base.image.WebImageView;
import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

/**
 * Bound to CommunityClinicMainActivity so that each hook can reach that class's package-private
 * fields and click handlers; a subclass can reuse this processor through T.
 */
public class CommunityClinicMainActivity$$Processor<T extends CommunityClinicMainActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(final T activity, Context context) {
        return AppResources.Layout2.activity_community_clinic_main;
    }

    @Override
    protected void bindViewsInternal(final T activity) {
        {
            // me.garsavio.family.offlineclinic.CommunityClinicMainActivity#onClickFollow
            View view = getView(activity, AppResources.IdRes2.btn_follow_community_clinic, null);
            // A view missing from the layout is skipped silently, so the follow handler simply
            // becomes unreachable instead of failing at bind time.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener holds the final activity reference and hands the clicked
                        // view to the handler unchanged.
                        activity.onClickFollow(view);
                    }
                });
            }
        }
        {
            // me.garsavio.family.offlineclinic.CommunityClinicMainActivity#checkAllDoctor
            View view = getView(activity, AppResources.IdRes2.check_all_doctor, null);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.checkAllDoctor(view);
                    }
                });
            }
        }
        {
            // me.garsavio.family.offlineclinic.CommunityClinicMainActivity#onClickClinicPhone
            View view = getView(activity, AppResources.IdRes2.clinic_phone_number, null);
            // The phone number text itself is the click target, and the same view is stored in
            // clinicPhoneView further down.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.onClickClinicPhone(view);
                    }
                });
            }
        }

        // me.garsavio.family.offlineclinic.CommunityClinicMainActivity#mDocListContainer
        // me.garsavio.family.offlineclinic.CommunityClinicMainActivity#mResidentDocContainer
        // me.garsavio.family.offlineclinic.CommunityClinicMainActivity#mDoctorViewTitle
        // me.garsavio.family.offlineclinic.CommunityClinicMainActivity#mResidentDocTittleLayout
        // me.garsavio.family.offlineclinic.CommunityClinicMainActivity#mCommunityClinicTag
        // me.garsavio.family.offlineclinic.CommunityClinicMainActivity#mClinicName
        // me.garsavio.family.offlineclinic.CommunityClinicMainActivity#mCommunityAddress
        // me.garsavio.family.offlineclinic.CommunityClinicMainActivity#addressLayout
        // me.garsavio.family.offlineclinic.CommunityClinicMainActivity#thumbnailLayout
        // me.garsavio.family.offlineclinic.CommunityClinicMainActivity#clinicPhoneView
        // me.garsavio.family.offlineclinic.CommunityClinicMainActivity#mFollowNumView
        // me.garsavio.family.offlineclinic.CommunityClinicMainActivity#mPicNumView
        // me.garsavio.family.offlineclinic.CommunityClinicMainActivity#mClinicImageView
        // me.garsavio.family.offlineclinic.CommunityClinicMainActivity#followBtn
        // me.garsavio.family.offlineclinic.CommunityClinicMainActivity#btnCheckAll
        activity.mDocListContainer = (LinearLayout)getView(activity,
                AppResources.IdRes2.community_clinic_doc_list, activity.mDocListContainer);
        // Each lookup passes the field's current value as the third argument and casts the result
        // to the field's declared type. A view of a different class under that id would throw
        // ClassCastException here.
        activity.mResidentDocContainer = (LinearLayout)getView(activity,
                AppResources.IdRes2.community_resident_doc_list, activity.mResidentDocContainer);
        activity.mDoctorViewTitle = (RelativeLayout)getView(activity,
                AppResources.IdRes2.clinic_doctor, activity.mDoctorViewTitle);
        activity.mResidentDocTittleLayout = (RelativeLayout)getView(activity,
                AppResources.IdRes2.resident_doctor_layout, activity.mResidentDocTittleLayout);
        activity.mCommunityClinicTag = (TextView)getView(activity,
                AppResources.IdRes2.community_clinic_tag, activity.mCommunityClinicTag);
        activity.mClinicName = (TextView)getView(activity,
                AppResources.IdRes2.clinic_name, activity.mClinicName);
        activity.mCommunityAddress = (TextView)getView(activity,
                AppResources.IdRes2.community_address, activity.mCommunityAddress);
        activity.addressLayout = (RelativeLayout)getView(activity,
                AppResources.IdRes2.clinic_detail_address, activity.addressLayout);
        activity.thumbnailLayout = (RelativeLayout)getView(activity,
                AppResources.IdRes2.thumbnail, activity.thumbnailLayout);
        // clinic_phone_number is the id that received a listener above, so clinicPhoneView is that
        // same clickable view; followBtn and btnCheckAll likewise share ids with the first two
        // listeners.
        activity.clinicPhoneView = (TextView)getView(activity,
                AppResources.IdRes2.clinic_phone_number, activity.clinicPhoneView);
        activity.mFollowNumView = (TextView)getView(activity,
                AppResources.IdRes2.community_clinic_follow_num, activity.mFollowNumView);
        activity.mPicNumView = (TextView)getView(activity,
                AppResources.IdRes2.pic_num, activity.mPicNumView);
        activity.mClinicImageView = (WebImageView)getView(activity,
                AppResources.IdRes2.clinic_image_view, activity.mClinicImageView);
        activity.followBtn = (TextView)getView(activity,
                AppResources.IdRes2.btn_follow_community_clinic, activity.followBtn);
        activity.btnCheckAll = (TextView)getView(activity,
                AppResources.IdRes2.check_all_doctor, activity.btnCheckAll);
    }

    @Override
    protected void parseExtrasInternal(T activity, Bundle bundle) {
        // With no extras at all, clinicId keeps whatever value the field already held.
        if (null == bundle) {
            return;
        }

        // Bundle.getString with a default returns the current clinicId when the key is absent or
        // mapped to null, so a missing extra does not overwrite it. The key must match the
        // @IntentArgs key on the field.
        activity.clinicId = bundle.getString("clinic_appoint_info_id", activity.clinicId);
    }
}
