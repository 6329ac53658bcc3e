/*
 * Fills a SearchDoctorViewHolder from one inflated doctor row: it looks up ten views under the
 * given root by id and casts each to its holder field's type. setDoctorResult gets a processor for
 * SearchDoctorViewHolder once through ProcessorLookup and binds a new holder for every row. It
 * then writes doctor data through these fields. The portrait field must be a RoundedImageView,
 * because setDoctorResult calls setDefaultResourceId and setImageURL on it.
 */
package me.garsavio.knowledge;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class SelfCheckResultActivity$SearchDoctorViewHolder$$Processor<T extends SelfCheckResultActivity.SearchDoctorViewHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T target, View root) {
        // A cast throws ClassCastException if cell_search_doctor holds a different widget type
        // under one of these ids.
        target.mSpecialService = (ImageView) getView(root, ResourceIds.Id.find_doctor_special_service, target.mSpecialService);
        target.mPortraitView = (RoundedImageView) getView(root, ResourceIds.Id.experts_webimageview_portrait, target.mPortraitView);
        target.mDoctorNameView = (TextView) getView(root, ResourceIds.Id.experts_textview_name, target.mDoctorNameView);
        target.mDoctorTitleView = (TextView) getView(root, ResourceIds.Id.experts_textview_title, target.mDoctorTitleView);
        target.mGoodAtView = (TextView) getView(root, ResourceIds.Id.experts_textview_goodat, target.mGoodAtView);
        target.mHospitalView = (TextView) getView(root, ResourceIds.Id.experts_textview_hospital, target.mHospitalView);
        target.mCLinicView = (TextView) getView(root, ResourceIds.Id.experts_textview_clinic, target.mCLinicView);
        target.mLowestPrice = (TextView) getView(root, ResourceIds.Id.experts_tv_lowest_price, target.mLowestPrice);
        target.mTVTopTag = (TextView) getView(root, ResourceIds.Id.experts_textview_toptag, target.mTVTopTag);
        target.mPurchaseNum = (TextView) getView(root, ResourceIds.Id.purchase_num, target.mPurchaseNum);
    }
}
