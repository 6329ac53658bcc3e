/*
 * Connects the purchase fragment to its layout, its views and its arguments. layoutResource names
 * the layout to inflate. bindViewsInternal finds views in the inflated tree, stores them in the
 * fragment's fields and routes the two buy buttons to the fragment. parseExtrasInternal copies
 * argument values into fields before the fragment uses them. Both the now and appoint views send
 * clicks to the same onNowClick handler, which tells them apart by view id.
 */
package me.garsavio.askdoc.DoctorService.ServicePay;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.model.data.CouponContent;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;

/**
 * The type parameter lets the same binder serve ClinicDoctorPayFragment and any subclass of it.
 */
public class ClinicDoctorPayFragment$$Processor <T extends ClinicDoctorPayFragment> extends V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T fragment, Context context) {
        return R.layout.fragment_service_purchase;
    }

    @Override
    protected void bindViewsInternal(final T fragment, View view) {

        // A listener is attached only when the view is found, so a layout without this id gets no
        // handler and raises no error.
        View nowView = (View) (getView(view, R.id.frag_service_purchase_tv_now, null));
        if (nowView != null) {
            nowView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    fragment.onNowClick(v);
                }
            });
        }

        View appointView = (View) (getView(view, R.id.frag_service_purchase_tv_appoint, null));
        if (appointView != null) {
            appointView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The appoint button also calls onNowClick, and that method picks the phone
                    // mode from v.getId().
                    fragment.onNowClick(v);
                }
            });
        }
        // Each lookup passes the field's current value to getView as its third argument.
        fragment.mIVService = (ImageView) (getView(view, R.id.frag_service_purchase_iv_service, fragment.mIVService));
        fragment.mTVName = (TextView) (getView(view, R.id.frag_service_purchase_tv_name, fragment.mTVName));
        fragment.mTVPrice = (TextView) (getView(view, R.id.frag_service_purchase_tv_price, fragment.mTVPrice));
        fragment.mTVOriginalPrice = (TextView) (getView(view, R.id.frag_service_purchase_tv_original_price, fragment.mTVOriginalPrice));
        fragment.mTVIntro = (TextView) (getView(view, R.id.frag_service_purchase_tv_intro, fragment.mTVIntro));
        fragment.mTVPayNums = (TextView) (getView(view, R.id.frag_service_purchase_tv_number, fragment.mTVPayNums));
        fragment.mTVNow = (TextView) (getView(view, R.id.frag_service_purchase_tv_now, fragment.mTVNow));
        fragment.mTVAppoint = (TextView) (getView(view, R.id.frag_service_purchase_tv_appoint, fragment.mTVAppoint));
        fragment.mPDTypeContainer = (LinearLayout) (getView(view, R.id.frag_service_purchase_ll_pd_type_container, fragment.mPDTypeContainer));
        fragment.mDivider = (View) (getView(view, R.id.frag_service_purchase_v_divider, fragment.mDivider));
    }

    @Override
    protected void parseExtrasInternal(final T fragment, Bundle bundle) {

        // With no bundle, every field keeps its initializer, so mServiceOpen stays true and
        // mIsSpecialService stays false.
        if (bundle == null)
            return;
        // Object arguments are read only when their key is present, so a missing key leaves the
        // field unchanged instead of setting it to null.
        if (bundle.containsKey("clinic_doc_detail"))
            fragment.mDoctorDetail = (ClinicDoctorDetail) (bundle.get("clinic_doc_detail"));
        // For strings and booleans, the field's current value is the default, so a missing key
        // keeps it; getString also returns that default when the stored value is null.
        fragment.mServiceType = (java.lang.String) (bundle.getString("arg_service_type", fragment.mServiceType));
        fragment.mServiceOpen = (boolean) (bundle.getBoolean("arg_is_service_open", fragment.mServiceOpen));
        fragment.mPreProblemID = (java.lang.String) (bundle.getString("fc", fragment.mPreProblemID));
        if (bundle.containsKey("arg_coupon"))
            fragment.mCouponContent = (CouponContent) (bundle.get("arg_coupon"));
        fragment.mIsReCheckupFlag = (boolean) (bundle.getBoolean("is_re_checkup", fragment.mIsReCheckupFlag));
        fragment.mIsSpecialService = (boolean) (bundle.getBoolean("is_special_service", fragment.mIsSpecialService));
    }
}
