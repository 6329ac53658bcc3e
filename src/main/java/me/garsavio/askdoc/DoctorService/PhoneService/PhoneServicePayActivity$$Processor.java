/*
 * Connects PhoneServicePayActivity to the ActivityProcessor hooks. It supplies the layout id,
 * finds the views and binds four click targets to the activity's handlers, and stores looked-up
 * views in the activity's fields. It also names the one broadcast action the activity reacts to
 * and dispatches it. Finally, it copies intent extras into the activity's fields, and each missing
 * key leaves the field's current value in place.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.model.data.CouponContent;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;

public class PhoneServicePayActivity$$Processor<T extends PhoneServicePayActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T t, Context context) {
        return AppResourceIds.LayoutRes2.activity_phone_service_pay;
    }

    @Override
    protected void bindViewsInternal(final T t) {
        // Views that only receive a click listener are looked up with a null fallback, and a null
        // result skips the wiring. A layout without one of these ids therefore gets no listener
        // instead of failing.
        View view = getView(t, AppResourceIds.IdRes2.phone_service_layout_appoint_time, null);
        if (view != null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    t.onAppointTimeSelectClick(view);
                }
            });
        }
        view = getView(t, AppResourceIds.IdRes2.phone_service_btn_start, null);
        if (view != null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    t.onStartBtnClick(view);
                }
            });
        }
        view = getView(t, AppResourceIds.IdRes2.phone_service_direct, null);
        if (view != null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    t.onDirectServiceClick(view);
                }
            });
        }
        view = getView(t, AppResourceIds.IdRes2.phone_service_appoint, null);
        if (view != null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    t.onAppointServiceClick(view);
                }
            });
        }
        // Bound fields pass their current value as the fallback to getView. The
        // phone_service_direct and phone_service_appoint views looked up above for clicks are
        // fetched again here, so the same view instances back both the handlers and the fields.
        t.mPriceView = (TextView) getView(t, AppResourceIds.IdRes2.phone_service_tv_price, t.mPriceView);
        t.mDirectServiceButton = (TextView) getView(t, AppResourceIds.IdRes2.phone_service_direct, t.mDirectServiceButton);
        t.mAppointServiceButton = (TextView) getView(t, AppResourceIds.IdRes2.phone_service_appoint, t.mAppointServiceButton);
        t.mServiceChoiceContainer = getView(t, AppResourceIds.IdRes2.service_choice_container, t.mServiceChoiceContainer);
        t.mDirectTipLayout = getView(t, AppResourceIds.IdRes2.phone_service_direct_tip_layout, t.mDirectTipLayout);
        t.mDirectTipIcon = (WebImageView) getView(t, AppResourceIds.IdRes2.phone_service_direct_tip_icon, t.mDirectTipIcon);
        t.mDirectTipText = (TextView) getView(t, AppResourceIds.IdRes2.phone_service_direct_tip_content, t.mDirectTipText);
        t.mChooseTimeTv = (TextView) getView(t, AppResourceIds.IdRes2.phone_service_tv_appoint_time_select, t.mChooseTimeTv);
        t.timeRelatedLayout = getView(t, AppResourceIds.IdRes2.ll_time_area, t.timeRelatedLayout);
    }

    @Override
    protected String[] getBroadcastActions(T t) {
        // Only this action is declared, so only it reaches onReceiveBroadcastInternal below.
        return new String[]{"me.garsavio.GarsavioIntent.ACTION_CHANGE_PHONE_SERVICE_DURATION"};
    }

    @Override
    public void onReceiveBroadcastInternal(T t, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "me.garsavio.GarsavioIntent.ACTION_CHANGE_PHONE_SERVICE_DURATION":
                // The activity itself is passed as the Context argument, and the intent is
                // forwarded unchanged so the handler can read its extras.
                t.onServiceDurationChanged(t, intent);
                return;
            default:
                // Any other action is ignored.
                return;
        }
    }

    @Override
    protected void parseExtrasInternal(T t, Bundle bundle) {
        // A null bundle leaves every field at its declared default, such as "" for mProblemId.
        if (bundle != null) {
            // Object extras are read only when the key is present, so an absent coupon or doctor
            // detail keeps the field's prior value instead of being overwritten with null.
            if (bundle.containsKey("arg_coupon")) {
                t.mExtrenCoupon = (CouponContent) bundle.get("arg_coupon");
            }
            // getString with the field as default keeps the existing value when the key is
            // missing. For example, if "z0" is absent, mProblemId stays "".
            t.mType = bundle.getString("z4", t.mType);
            t.mDoctorId = bundle.getString("f4", t.mDoctorId);
            if (bundle.containsKey("z13")) {
                t.mDoctorDetail = (ClinicDoctorDetail) bundle.get("z13");
            }
            t.mProblemId = bundle.getString("z0", t.mProblemId);
            t.mFromPage = bundle.getString("k1", t.mFromPage);
            t.mFamousDoctorFromType = bundle.getString("famous_doctor_from_type", t.mFamousDoctorFromType);
        }
    }
}
