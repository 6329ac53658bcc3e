/*
 * Binds each view field of a LimitedBuyDocViewHolder by looking up its cell_limitedbuy id in the
 * container. Each getView call also receives the field's current value, and its result is cast to
 * the field's declared type, so a view of another class under one of these ids fails with a
 * ClassCastException here. The ids match the ViewBinding idStr values on the holder's fields. A
 * field added there needs a matching line here before this method sets it.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.widget.widget.AutoFeedLineLayout;

public class LimitedBuyDocViewHolder$$Processor<T extends LimitedBuyDocViewHolder> extends GeneralProcessor<T> {

    @Override
    protected void bindViewsInternal(T object, View container) {
        object.mRIVAvatar = (RoundedImageView) getView(container, AppResourceIds.IdRes2.cell_limitedbuy_riv_avatar, object.mRIVAvatar);
        object.mIVPromotion = (ImageView) getView(container, AppResourceIds.IdRes2.cell_limitedbuy_iv_promotion, object.mIVPromotion);
        object.mTVName = (TextView) getView(container, AppResourceIds.IdRes2.cell_limitedbuy_tv_name, object.mTVName);
        object.mTVTitle = (TextView) getView(container, AppResourceIds.IdRes2.cell_limitedbuy_tv_title, object.mTVTitle);
        object.mTVTopTag = (TextView) getView(container, AppResourceIds.IdRes2.cell_limitedbuy_tv_toptag, object.mTVTopTag);
        object.mTVClinicAndHosp = (TextView) getView(container, AppResourceIds.IdRes2.cell_limitedbuy_tv_clinic_and_hospital, object.mTVClinicAndHosp);
        object.mTVGoodAt = (TextView) getView(container, AppResourceIds.IdRes2.cell_limitedbuy_tv_goodat, object.mTVGoodAt);
        object.mAFLLTags = (AutoFeedLineLayout) getView(container, AppResourceIds.IdRes2.cell_limitedbuy_afll_tags, object.mAFLLTags);
        object.mTVPrice = (TextView) getView(container, AppResourceIds.IdRes2.cell_limitedbuy_tv_price, object.mTVPrice);
        object.mTVAvailableCount = (TextView) getView(container, AppResourceIds.IdRes2.cell_limitedbuy_tv_available_count, object.mTVAvailableCount);
        object.mTVBuy = (TextView) getView(container, AppResourceIds.IdRes2.cell_limitedbuy_tv_buy, object.mTVBuy);

    }
}
