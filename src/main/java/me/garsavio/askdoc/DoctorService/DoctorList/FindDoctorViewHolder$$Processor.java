/*
 * Binds the view fields of a FindDoctorViewHolder to the views inside a row's inflated layout. For
 * each field, bindViewsInternal looks up the view with the matching resource id through
 * GeneralProcessor.getView, also passing the field's current value. It then casts the result to
 * the field's declared type and stores it back on the holder. The holder's data-binding code reads
 * these fields, so this binding must run before any of them are used.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.askdoc.R;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.widget.widget.AutoFeedLineLayout;

public class FindDoctorViewHolder$$Processor<T extends FindDoctorViewHolder> extends GeneralProcessor<T> {

    @Override
    protected void bindViewsInternal(T t, View view) {
        t.mRoot = (ViewGroup) getView(view, R.id.cell_clinic_doctors_list, t.mRoot);
        t.mFamousLogo = (ImageView) getView(view, R.id.iv_famous_logo, t.mFamousLogo);
        t.mSpecialService = (ImageView) getView(view, R.id.find_doctor_special_service, t.mSpecialService);
        t.mPortraitView = (RoundedImageView) getView(view, R.id.experts_webimageview_portrait, t.mPortraitView);
        t.mDoctorNameView = (TextView) getView(view, R.id.experts_textview_name, t.mDoctorNameView);
        t.mDoctorTitleView = (TextView) getView(view, R.id.experts_textview_title, t.mDoctorTitleView);
        t.mGoodAtView = (TextView) getView(view, R.id.experts_textview_goodat, t.mGoodAtView);
        t.mHospitalView = (TextView) getView(view, R.id.experts_textview_hospital, t.mHospitalView);
        t.mCLinicView = (TextView) getView(view, R.id.experts_textview_clinic, t.mCLinicView);
        t.mLowestPrice = (TextView) getView(view, R.id.experts_tv_lowest_price, t.mLowestPrice);
        t.mAfllTags = (AutoFeedLineLayout) getView(view, R.id.experts_afll_tags, t.mAfllTags);
        t.mPurchaseNum = (TextView) getView(view, R.id.purchase_num, t.mPurchaseNum);
        t.mServerRecommendTag = (TextView) getView(view, R.id.server_recommend_tag, t.mServerRecommendTag);
        t.mServerRecommendDivider = (TextView) getView(view, R.id.server_recommend_divider, t.mServerRecommendDivider);
        t.mInquiryTag = (TextView) getView(view, R.id.inquiry_available_text, t.mInquiryTag);
        // This field and the two divider and icon fields below are typed as plain View, so their
        // results are stored without a cast.
        t.mMoreRecommendDoctorLayout = getView(view, R.id.find_more_recommend_layout, t.mMoreRecommendDoctorLayout);
        t.mMoreRecommendDoctorText = (TextView) getView(view, R.id.find_more_recommend_doctor, t.mMoreRecommendDoctorText);
        t.mFindMoreDivider = getView(view, R.id.divider_find_more, t.mFindMoreDivider);
        t.mFindMoreIcon = getView(view, R.id.find_more_icon, t.mFindMoreIcon);
        t.vipDoctorCard = (LinearLayout) getView(view, R.id.vip_doctor_card, t.vipDoctorCard);
        t.recommendTitle = (TextView) getView(view, R.id.vip_doctor_recommend_title, t.recommendTitle);
        t.normalDocCard = (RelativeLayout) getView(view, R.id.normal_doc, t.normalDocCard);
    }

}
