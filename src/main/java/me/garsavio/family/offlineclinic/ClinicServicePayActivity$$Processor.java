/*
 * Supplies the ClinicServicePayActivity layout, wires the coupon-chooser and pay-confirm clicks to
 * the activity's handlers, fills its view and fragment fields, and copies intent extras into its
 * fields. The activity's onCreate and initView dereference payParam and these views without null
 * checks, so both hooks must have filled them first.
 */
package me.garsavio.family.offlineclinic;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.family.AppResources;
import me.garsavio.family.vip.FamilyPaymentFragment;
import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.model.data.CouponContent;

public class ClinicServicePayActivity$$Processor<T extends ClinicServicePayActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T activity, Context context) {
        return AppResources.Layout2.activity_clinic_pay;
    }

    @Override
    protected void bindViewsInternal(final T activity) {
        // Each click target is looked up once, and a view that isn't found leaves that click
        // unwired instead of failing.
        View view = this.getView(activity, AppResources.IdRes2.choose_coupon, (View) null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    activity.toSelectCoupon(clicked);
                }
            });
        }
        view = this.getView(activity, AppResources.IdRes2.payment_confirm, (View) null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    activity.onPayment(clicked);
                }
            });
        }

        activity.doctorName = (TextView) getView(activity, AppResources.IdRes2.clinic_doctor_name, activity.doctorName);
        activity.clinicName = (TextView) getView(activity, AppResources.IdRes2.clinic_name, activity.clinicName);
        activity.appointTime = (TextView) getView(activity, AppResources.IdRes2.appointment_time, activity.appointTime);
        activity.appointAddress = (TextView) getView(activity, AppResources.IdRes2.appointment_address, activity.appointAddress);
        activity.price = (TextView) getView(activity, AppResources.IdRes2.price, activity.price);


        activity.mCouponView = getView(activity, AppResources.IdRes2.select_coupon, activity.mCouponView);
        activity.mCouponHintView = (TextView) getView(activity, AppResources.IdRes2.coupon_hint, activity.mCouponHintView);
        activity.mNeedPayView = (TextView) getView(activity, AppResources.IdRes2.need_pay, activity.mNeedPayView);

        // payment_confirm is bound twice: once above for its click handler, and here as the
        // payButton field that the activity enables and disables.
        activity.payButton = (TextView) getView(activity, AppResources.IdRes2.payment_confirm, activity.payButton);
        // The payment-method chooser is a support-library fragment, so it is fetched through
        // getV4Fragment rather than getView.
        activity.mFragment = (FamilyPaymentFragment) getV4Fragment(activity, AppResources.IdRes2.payment_metheod_fragment, activity.mFragment);
    }

    @Override
    protected void parseExtrasInternal(T activity, Bundle bundle) {
        // A null bundle leaves every extra-backed field at its current value.
        if (bundle == null) {
            return;
        }
        // The containsKey guards keep the existing payParam or coupon when a key is absent;
        // appointId gets the same effect from getString's default argument.
        if (bundle.containsKey("z13")) {
            activity.payParam = (OfflineClinicInfoCreateActivity.PayParam) bundle.get("z13");
        }

        activity.appointId = bundle.getString("z0", activity.appointId);

        if (bundle.containsKey("arg_coupon")){
            activity.mCoupon = (CouponContent) bundle.get("arg_coupon");
        }
    }
}
