/*
 * Fills one doctor row from a ClinicDoctorDetail. setData writes the portrait, name, title,
 * hospital, clinic and good-at text, hides the price and divider sections, and shows the first top
 * tag when there is one. Every item uses the same row layout.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;
import me.garsavio.widget.widget.AutoFeedLineLayout2;

public class DoctorListViewHolder extends G7ViewHolder<ClinicDoctorDetail> {

    /**
     * Each field below is looked up by the id in its idStr. setData uses the fields without null
     * checks, so the row layout must contain every view it touches.
     */
    @ViewBinding(idStr = "experts_webimageview_portrait")
    protected RoundedImageView mPortraitView;

    @ViewBinding(idStr = "experts_textview_name")
    protected TextView mDoctorNameView;

    @ViewBinding(idStr = "experts_textview_hospital")
    protected TextView mHospitalView;

    @ViewBinding(idStr = "experts_textview_title")
    protected TextView mDoctorTitleView;

    @ViewBinding(idStr = "experts_textview_price")
    protected TextView mPriceView;

    @ViewBinding(idStr = "experts_tv_clinic")
    protected TextView mClinicView;

    @ViewBinding(idStr = "experts_textview_goodat")
    protected TextView mGoodAtView;

    @ViewBinding(idStr = "experts_view_divider")
    protected View mDividerView;

    /**
     * Bound, but setData here never touches it; the same goes for the volunteer tags and the
     * description layout.
     */
    @ViewBinding(idStr = "experts_tv_online_status")
    protected TextView mOnlineStatusView;

    @ViewBinding(idStr = "experts_layout_ask_price")
    protected ViewGroup mAskPriceLayout;
    @ViewBinding(idStr = "experts_textview_text_ask_price")
    protected TextView mTextAskPriceView;
    @ViewBinding(idStr = "experts_textview_phone_ask_price")
    protected TextView mPhoneAskPriceView;

    @ViewBinding(idStr = "experts_layout_volunteer_price")
    protected ViewGroup mVolunteerPriceLayout;
    @ViewBinding(idStr = "experts_textview_volunteer_price")
    protected TextView mVolunteerPriceView;
    @ViewBinding(idStr = "experts_textview_volunteer_old_price")
    protected TextView mVolunteerOldPriceView;
    @ViewBinding(idStr = "experts_textview_volunteer_left_num")
    protected TextView mVolunteerLeftNumView;


    @ViewBinding(idStr = "experts_textview_toptag")
    protected TextView mTVTopTag;
    @ViewBinding(idStr = "doc_volunteer_tags")
    protected AutoFeedLineLayout2 mVolunteerTags;
    @ViewBinding(idStr = "experts_volunteer_desc_layout")
    protected ViewGroup mVolunteerDescTagLayout;

    @Override
    protected void setData(Context context, ClinicDoctorDetail data) {
        // The default portrait resource is set before the URL is given, and the application
        // context is passed for the image load.
        mPortraitView.setDefaultResourceId(AppResourceIds.DrawableRes2.default_doc_portrait);
        mPortraitView.setImageURL(data.mAvatar, context.getApplicationContext());
        mDoctorNameView.setText(data.mDoctorName);
        mDoctorTitleView.setText(data.mTitle);
        mHospitalView.setText(data.mHospital);
        // The good-at text is formatted even when empty, and the view is then hidden in that case.
        // Both visibility branches are explicit, so the result depends only on this item.
        String strGoodat = context.getResources().getString(AppResourceIds.StringRes2.find_doctor_item_goodat, data.mGoodAt);
        if (TextUtils.isEmpty(data.mGoodAt)) {
            mGoodAtView.setVisibility(View.GONE);
        } else {
            mGoodAtView.setVisibility(View.VISIBLE);
        }
        mGoodAtView.setText(strGoodat);
        mClinicView.setText(data.mClinicName);

        // The price, divider, ask-price and volunteer-price sections are hidden for every item in
        // this holder.
        mPriceView.setVisibility(View.GONE);
        mDividerView.setVisibility(View.GONE);
        mAskPriceLayout.setVisibility(View.GONE);
        mVolunteerPriceLayout.setVisibility(View.GONE);

        // mTags must be non-null. A null or empty top list hides the tag; otherwise only the first
        // entry is shown, e.g. ["A","B"] shows "A".
        if (data.mTags.mTopList != null && data.mTags.mTopList.size() > 0) {
            mTVTopTag.setVisibility(View.VISIBLE);
            mTVTopTag.setText(data.mTags.mTopList.get(0));
        } else {
            mTVTopTag.setVisibility(View.GONE);
        }
    }

    @Override
    public int getViewLayout(ClinicDoctorDetail data) {
        return AppResourceIds.LayoutRes2.cell_doctor_list;
    }
}
