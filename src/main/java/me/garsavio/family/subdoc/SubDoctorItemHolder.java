/*
 * Displays one doctor in the search results list, filling views that its processor binds by id
 * with the doctor's profile, sales, price and sold-out state. The same layout is used for every
 * item.
 */
package me.garsavio.family.subdoc;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.family.AppResources;
import me.garsavio.g7anno.annotation.ViewBinding;

public class SubDoctorItemHolder extends G7ViewHolder<SubDocItem> {
    @ViewBinding(idStr = "sell_status")
    ImageView sellStatus;

    @ViewBinding(idStr = "doc_portrait")
    RoundedImageView docPortrait;

    @ViewBinding(idStr = "doc_name")
    TextView docName;

    @ViewBinding(idStr = "title")
    TextView mTitle;

    @ViewBinding(idStr = "hospital")
    TextView mHospital;

    @ViewBinding(idStr = "doc_clinic")
    TextView mClinic;

    @ViewBinding(idStr = "introduction")
    TextView mIntroduction;

    @ViewBinding(idStr = "sub_doc_experience")
    TextView docExperience;

    @ViewBinding(idStr = "purchase_num")
    TextView purchaseNum;

    @ViewBinding(idStr = "price")
    TextView price;

    @ViewBinding(idStr = "good_rate")
    TextView goodRate;

    @Override
    protected void setData(Context context, SubDocItem data) {
        // An item with no doctor returns early, so a recycled holder keeps the views from its
        // earlier bind.
        if (data == null || data.doctor == null) {
            return;
        }
        // The default portrait is set first, and a remote image is requested only when the URL is
        // non-empty.
        docPortrait.setDefaultResourceId(AppResources.DrawableRes2.default_doc_portrait);
        if(!TextUtils.isEmpty(data.doctor.image)){
            docPortrait.setImageURL(data.doctor.image, context);
        }
        // INVISIBLE keeps the badge's space in the layout, so rows keep the same shape whether
        // sold out or not.
        sellStatus.setVisibility(data.soldOut ? View.VISIBLE : View.INVISIBLE);
        docName.setText(data.doctor.name);
        mTitle.setText(data.doctor.title);
        mHospital.setText(data.doctor.hospitalName);
        mClinic.setText(data.doctor.clinicName);
        if(TextUtils.isEmpty(data.doctor.goodAt)){
            mIntroduction.setVisibility(View.GONE);
        }
        else{
            // The view is made visible again explicitly, because a recycled holder may have hidden
            // it for an earlier item.
            mIntroduction.setVisibility(View.VISIBLE);
            mIntroduction.setText(data.doctor.goodAt);
        }
        // Each of these string resources formats one value: years of experience, purchase count
        // and price.
        docExperience.setText(context.getString(AppResources.StringRes2.doc_work_years, data.experienceYear));
        purchaseNum.setText(context.getString(AppResources.StringRes2.doc_purchase_num, data.selectedNum));
        price.setText(context.getString(AppResources.StringRes2.doc_price_prefix, data.price));
    }

    @Override
    public int getViewLayout(SubDocItem subDocItem) {
        return AppResources.Layout2.layout_sub_doc_item;
    }
}
