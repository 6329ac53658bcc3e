/*
 * Binds one found doctor to the cell_search_doctor layout, which getViewLayout returns for every
 * item. setData copies the item's fields into views held in public fields, so those fields must be
 * set before setData runs. Counts are turned into strings first, and the price and question area
 * are hidden when there is nothing to show.
 */
package me.garsavio.askdoc.DoctorService.keysearch;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.R;
import me.garsavio.base.image.WebImageView;

/**
 * A found doctor: portrait, name, clinic, title, hospital, expertise, counts and price. The
 * list's adapter fills in the sample question.
 */
public class KeySearchDoctorListViewHolder extends G7ViewHolder<KeySearchDoctorResult.KeySearchDoctorItem> {
    public WebImageView mPortraitView;
    public TextView mNameView;
    public TextView mClinicView;
    public TextView mTitleView;
    public TextView mHospitalView;
    public TextView mGoodAtView;
    public TextView mReceivePrizeView;
    public TextView mServePeopleView;
    public TextView mPriceView;
    public TextView mAskView;
    public TextView mAnswerView;
    public LinearLayout mProblemLayout;
    public LinearLayout mRootView;
    public View mDividerView;

    @Override
    public int getViewLayout(KeySearchDoctorResult.KeySearchDoctorItem item) {
        return R.layout.cell_search_doctor;
    }

    @Override
    protected void setData(Context context, KeySearchDoctorResult.KeySearchDoctorItem item) {
        mPortraitView.setImageURL(item.image, context);
        mNameView.setText(item.name);
        mClinicView.setText(item.clinic);
        mTitleView.setText(item.title);
        mHospitalView.setText(item.hospital);
        mGoodAtView.setText(item.goodAt);
        // setText with a bare int would look the value up as a string resource, so the counts go
        // through String.valueOf; a count of 0 shows as "0".
        mReceivePrizeView.setText(String.valueOf(item.prizeCount));
        mServePeopleView.setText(String.valueOf(item.serveCount));
        mPriceView.setText(item.price);
        // TextUtils.isEmpty covers both null and "", so the price is hidden in either case.
        mPriceView.setVisibility(TextUtils.isEmpty(item.price) ? View.GONE : View.VISIBLE);
        // A null problem hides the whole question area. The ask and answer views are not touched
        // here.
        mProblemLayout.setVisibility(item.problem == null ? View.GONE : View.VISIBLE);
    }
}
