/*
 * Connects AppointDoctorDetailActivity to its layout and launch data through the ActivityProcessor
 * hooks. It supplies the layout resource, fills each view field of the activity by id, attaches
 * the submit button's click handler, and copies intent extras into the activity's fields. It
 * writes those fields directly, so they must stay visible to this same-package class. The ids and
 * keys used here mirror the activity's ViewBinding, ClickResponder and IntentArgs annotations, so
 * renaming one side means renaming the other.
 */
package me.garsavio.family.appoint;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class AppointDoctorDetailActivity$$Processor<T extends AppointDoctorDetailActivity > extends ActivityProcessor<T> {
     @Override
     protected int layoutResource(T t, Context context) {
        // This is the same layout that the activity's ContentView annotation names by string.
        return AppResources.Layout2.activity_appoint_doctor_detail;
     }
     @Override
     protected void bindViewsInternal(final T activity) {
          // The submit button id is looked up twice: here for the click handler, which is skipped
          // when no such view exists, and again below to fill mSubmitButton.
          View view = getView(activity, AppResources.IdRes2.doctor_detail_btn_go_now, null);
          if(view != null) {
             view.setOnClickListener(new View.OnClickListener(){
                public void onClick(View v) {
                   activity.onClickAppoint(v);
                }
             });
          }
          // Each lookup passes the field's current value as the third argument and casts the
          // result to the field's declared type, so a non-null view of another class under the
          // same id throws ClassCastException.
          activity.mPlaceGroup = (android.widget.RelativeLayout)getView(activity, AppResources.IdRes2.doctor_detail_v_place_group, activity.mPlaceGroup);
          activity.mPortraitView = (me.garsavio.base.image.WebImageView)getView(activity, AppResources.IdRes2.doctor_detail_riv_portrait, activity.mPortraitView);
          activity.mNameView = (android.widget.TextView)getView(activity, AppResources.IdRes2.doctor_detail_tv_name, activity.mNameView);
          activity.mTitleView = (android.widget.TextView)getView(activity, AppResources.IdRes2.doctor_detail_tv_title, activity.mTitleView);
          activity.mAcceptView = (android.widget.TextView)getView(activity, AppResources.IdRes2.doctor_detail_tv_select_time, activity.mAcceptView);
          activity.mHospitalView = (android.widget.TextView)getView(activity, AppResources.IdRes2.doctor_detail_tv_hospital, activity.mHospitalView);
          activity.mDepartView = (android.widget.TextView)getView(activity, AppResources.IdRes2.doctor_detail_tv_clinic, activity.mDepartView);
          activity.mGoodAtView = (android.widget.TextView)getView(activity, AppResources.IdRes2.doctor_detail_tv_goodat, activity.mGoodAtView);
          activity.mAvailTimeView = (android.widget.TextView)getView(activity, AppResources.IdRes2.doctor_detail_tv_avail_time, activity.mAvailTimeView);
          activity.mBlockRoot = (android.widget.LinearLayout)getView(activity, AppResources.IdRes2.appoint_block_ll_root, activity.mBlockRoot);
          activity.mSubmitButton = (android.widget.Button)getView(activity, AppResources.IdRes2.doctor_detail_btn_go_now, activity.mSubmitButton);
          activity.mIsMedicare = (android.widget.TextView)getView(activity, AppResources.IdRes2.doctor_detail_tv_is_medicare, activity.mIsMedicare);
          activity.mPlaceView = (android.widget.TextView)getView(activity, AppResources.IdRes2.doctor_detail_tv_place_name, activity.mPlaceView);
          activity.mAddressView = (android.widget.TextView)getView(activity, AppResources.IdRes2.doctor_detail_tv_place_address, activity.mAddressView);
          activity.mTagView = (android.widget.TextView)getView(activity, AppResources.IdRes2.doctor_detail_tv_tag, activity.mTagView);
          activity.mIntroView = (android.widget.TextView)getView(activity, AppResources.IdRes2.doctor_detail_tv_intro, activity.mIntroView);
          activity.mBlockHintView = (android.widget.TextView)getView(activity, AppResources.IdRes2.appoint_block_tv_hint, activity.mBlockHintView);
          activity.mBlockCallView = (android.widget.TextView)getView(activity, AppResources.IdRes2.appoint_block_tv_call, activity.mBlockCallView);
     }
     @Override
     protected void parseExtrasInternal(final T activity, final Bundle bundle) {
          // With no extras at all, every field keeps its initializer value, including a null
          // mDocInfo, which makes the activity finish itself.
          if(bundle == null) return;
          // The key is checked first so that an absent entry leaves mDocInfo untouched. The stored
          // value is cast to AppointDoctorInfo.
          if(bundle.containsKey("clinic_doc_detail")) {
             activity.mDocInfo = (me.garsavio.family.appoint.AppointDoctorInfoList.AppointDoctorInfo)bundle.get("clinic_doc_detail");
          }
          // Passing the current field as the default means a missing key keeps the existing value.
          // For example, with no c4 entry, mCanAppoint stays false.
          activity.mCanAppoint = bundle.getBoolean("c4", activity.mCanAppoint);
          activity.mCanRegister = bundle.getBoolean("z4", activity.mCanRegister);
          activity.mAppointId = bundle.getString("z0", activity.mAppointId);
          activity.mUrl = bundle.getString("z5", activity.mUrl);
     }
}
