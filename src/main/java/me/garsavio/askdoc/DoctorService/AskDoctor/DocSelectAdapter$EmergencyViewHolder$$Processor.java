/*
 * Binds the widgets of an emergency-option row to its holder: bindViewsInternal fetches each view
 * by resource id through the inherited getView, casts it to the field's type and assigns it,
 * passing along the field's current value. The portrait here is a WebImageView, while the doctor
 * and free rows use a RoundedImageView.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.askdoc.R;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class DocSelectAdapter$EmergencyViewHolder$$Processor<T extends DocSelectAdapter.EmergencyViewHolder>
        extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T target, View view) {
        target.mRIVPortrait = ((WebImageView) getView(view, R.id.doc_select_emergency_portrait, target.mRIVPortrait));
        target.mEmergencyTitle = ((TextView) getView(view, R.id.doc_emergency_doctor_tv_name, target.mEmergencyTitle));
        target.mTitleTagListview = ((LinearLayout) getView(view, R.id.doc_emergency_doctor_tag_list_layout, target.mTitleTagListview));
        target.mLLContainer = ((LinearLayout) getView(view, R.id.doc_emergency_doctor_ll_container, target.mLLContainer));
        // The free row's money text uses the same id name; each lookup resolves within its own
        // inflated layout.
        target.mPrice = ((TextView) getView(view, R.id.doctors_money_text, target.mPrice));
        target.mDoctorsOriginalPriceText = ((TextView) getView(view, R.id.doctors_original_price_text, target.mDoctorsOriginalPriceText));
        target.mSelectNum = ((TextView) getView(view, R.id.doctors_select_num, target.mSelectNum));
        target.mTvLoveTip = ((TextView) getView(view, R.id.doctors_love_tip, target.mTvLoveTip));
        target.mCBCheck = ((CheckBox) getView(view, R.id.doc_emergency_cb_check, target.mCBCheck));
    }
}
