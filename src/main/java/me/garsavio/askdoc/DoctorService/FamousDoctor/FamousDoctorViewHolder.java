/*
 * Binds a FamousDoctorDetail to the famous doctor cell: it loads the avatar, shows or hides the
 * recommend badge and the services line, and joins clinic and title on one line.
 */
package me.garsavio.askdoc.DoctorService.FamousDoctor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.R;
import me.garsavio.base.image.RoundedImageView;

/**
 * A row of the famous doctors' list.
 */
public class FamousDoctorViewHolder extends G7ViewHolder<FamousDoctorDetail> {
    public ImageView mRecommendView;
    public RoundedImageView mAvatar;
    public TextView mNameView;
    public TextView mClinicTitleView;
    public TextView mHospitalView;
    public TextView mGoodAtView;
    public View mDividerView;
    public TextView mServicesView;

    @Override
    public int getViewLayout(FamousDoctorDetail detail) {
        return R.layout.cell_famous_doctor;
    }

    @Override
    protected void setData(Context context, FamousDoctorDetail detail) {
        mAvatar.setImageURL(detail.mAvatar, context);
        // Recommended doctors show the badge; for the others it is set to GONE, so it takes no
        // space instead of leaving a blank.
        mRecommendView.setVisibility(detail.mIsRecommend ? View.VISIBLE : View.GONE);
        mNameView.setText(detail.mDoctorName);
        // Two spaces separate clinic and title, e.g. Surgery and Chief give "Surgery  Chief"; a
        // null field prints as "null".
        mClinicTitleView.setText(String.format("%s  %s", detail.mClinicName, detail.mTitle));
        mHospitalView.setText(detail.mHospital);
        mGoodAtView.setText(detail.mGoodAt);
        mServicesView.setText(detail.mServices);
        mServicesView.setVisibility(TextUtils.isEmpty(detail.mServices) ? View.GONE : View.VISIBLE);
    }
}
