/*
 * Binds a doctor row's views to the holder's fields. bindViewsInternal looks up each of the
 * holder's 19 view fields by resource id inside the given row view and stores what it finds,
 * passing the field's current value along to getView. The ids match the idStr names on the fields'
 * @ViewBinding annotations, so renaming an id means changing both places.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.widget.widget.AutoFeedLineLayout2;

public class DoctorListViewHolder$$Processor<T extends DoctorListViewHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T dest, View view) {
        dest.mPortraitView = (RoundedImageView) getView(view, AppResourceIds.IdRes2.experts_webimageview_portrait, dest.mPortraitView);
        dest.mDoctorNameView = (TextView) getView(view, AppResourceIds.IdRes2.experts_textview_name, dest.mDoctorNameView);
        dest.mDoctorTitleView = (TextView) getView(view, AppResourceIds.IdRes2.experts_textview_title, dest.mDoctorTitleView);
        dest.mPriceView = (TextView) getView(view, AppResourceIds.IdRes2.experts_textview_price, dest.mPriceView);
        dest.mClinicView = (TextView) getView(view, AppResourceIds.IdRes2.experts_tv_clinic, dest.mClinicView);
        dest.mGoodAtView = (TextView) getView(view, AppResourceIds.IdRes2.experts_textview_goodat, dest.mGoodAtView);
        dest.mHospitalView = (TextView) getView(view, AppResourceIds.IdRes2.experts_textview_hospital, dest.mHospitalView);
        // The divider field is a plain View, so it needs no cast.
        dest.mDividerView = getView(view, AppResourceIds.IdRes2.experts_view_divider, dest.mDividerView);
        dest.mOnlineStatusView = (TextView) getView(view, AppResourceIds.IdRes2.experts_tv_online_status, dest.mOnlineStatusView);
        // The price sections are bound as ViewGroups, so the holder can hide each whole section
        // with one call.
        dest.mAskPriceLayout = (ViewGroup) getView(view, AppResourceIds.IdRes2.experts_layout_ask_price, dest.mAskPriceLayout);
        dest.mTextAskPriceView = (TextView) getView(view, AppResourceIds.IdRes2.experts_textview_text_ask_price, dest.mTextAskPriceView);
        dest.mPhoneAskPriceView = (TextView) getView(view, AppResourceIds.IdRes2.experts_textview_phone_ask_price, dest.mPhoneAskPriceView);
        dest.mVolunteerPriceLayout = (ViewGroup) getView(view, AppResourceIds.IdRes2.experts_layout_volunteer_price, dest.mVolunteerPriceLayout);
        dest.mVolunteerPriceView = (TextView) getView(view, AppResourceIds.IdRes2.experts_textview_volunteer_price, dest.mVolunteerPriceView);
        dest.mVolunteerOldPriceView = (TextView) getView(view, AppResourceIds.IdRes2.experts_textview_volunteer_old_price, dest.mVolunteerOldPriceView);
        dest.mVolunteerLeftNumView = (TextView) getView(view, AppResourceIds.IdRes2.experts_textview_volunteer_left_num, dest.mVolunteerLeftNumView);
        dest.mTVTopTag = (TextView) getView(view, AppResourceIds.IdRes2.experts_textview_toptag, dest.mTVTopTag);
        // Volunteer tags are bound as the custom AutoFeedLineLayout2 type, and the description
        // tags as a ViewGroup.
        dest.mVolunteerTags = (AutoFeedLineLayout2) getView(view, AppResourceIds.IdRes2.doc_volunteer_tags, dest.mVolunteerTags);
        dest.mVolunteerDescTagLayout = (ViewGroup) getView(view, AppResourceIds.IdRes2.experts_volunteer_desc_layout, dest.mVolunteerDescTagLayout);
    }
}
