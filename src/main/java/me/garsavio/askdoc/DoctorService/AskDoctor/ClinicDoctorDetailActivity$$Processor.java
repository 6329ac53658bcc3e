/*
 * Supplies the doctor detail layout, binds its five view fields by resource id, and restores the
 * doctor id from a saved Bundle under key "f4".
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class ClinicDoctorDetailActivity$$Processor<T extends ClinicDoctorDetailActivity> extends ActivityProcessor<T>{


    protected int layoutResource(T target, Context context) {
        return me.garsavio.askdoc.AppResourceIds.LayoutRes2.activity_doctor_detail;
    }


    protected void bindViewsInternal(T target) {

        target.mAvatarView= (WebImageView) getView(target, me.garsavio.askdoc.AppResourceIds.IdRes2.doctor_detail_webimageview_avatar,target.mAvatarView);
        target.mNameView= (TextView) getView(target, me.garsavio.askdoc.AppResourceIds.IdRes2.doctor_detail_textview_name,target.mNameView);
        target.mTitleView= (TextView) getView(target, me.garsavio.askdoc.AppResourceIds.IdRes2.doctor_detail_textview_title,target.mTitleView);
        target.mHospitalView= (TextView) getView(target, me.garsavio.askdoc.AppResourceIds.IdRes2.doctor_detail_textview_hospital,target.mHospitalView);
        target.mExtraInfoLayout= (ViewGroup) getView(target, me.garsavio.askdoc.AppResourceIds.IdRes2.doctor_detail_layout_extra_info,target.mExtraInfoLayout);
    }


    protected void parseExtrasInternal(T target, Bundle savedInstanceState) {

        // Without a Bundle, mDoctorId keeps its current value, initially null. In that case the
        // activity's loadDoctorDetail sends no request.
        if (savedInstanceState == null) return;
        target.mDoctorId= (java.lang.String) savedInstanceState.getString("f4",target.mDoctorId);
        return;
    }
}
