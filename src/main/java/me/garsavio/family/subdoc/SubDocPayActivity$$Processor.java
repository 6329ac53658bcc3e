/*
 * Connects SubDocPayActivity to its intent extras, its views and its layout. parseExtrasInternal
 * copies the doctor id and coupon id out of the extras bundle into the activity's fields.
 * bindViewsInternal assigns each view field from its resource id. layoutResource names the
 * screen's layout.
 */
package me.garsavio.family.subdoc;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class SubDocPayActivity$$Processor<T extends SubDocPayActivity> extends ActivityProcessor<T> {

    @Override
    protected void parseExtrasInternal(T t, Bundle bundle) {
        // With no extras bundle, both fields keep whatever values they already hold.
        if (bundle == null) {
            return;
        }
        // Bundle getters return the supplied default when the key is missing, so an absent "f4" or
        // "arg_coupon_id" leaves the field unchanged rather than clearing it.
        t.mDoctorId = bundle.getString("f4", t.mDoctorId);
        t.mCouponId = bundle.getInt("arg_coupon_id", t.mCouponId);
    }

    @Override
    protected void bindViewsInternal(T t) {
        t.title = (TextView) getView(t, AppResources.IdRes2.title, t.title);
        t.doctorName = (TextView) getView(t, AppResources.IdRes2.doctor_name, t.doctorName);
        t.renewDivider = getView(t, AppResources.IdRes2.renew_divider, t.renewDivider);
        t.renewView = getView(t, AppResources.IdRes2.renew_view, t.renewView);
        t.currentExpireDate = (TextView) getView(t, AppResources.IdRes2.current_expire_date, t.currentExpireDate);
        t.expireTimeTitle = (TextView) getView(t, AppResources.IdRes2.expire_time_title, t.expireTimeTitle);
        t.expireTime = (TextView) getView(t, AppResources.IdRes2.expire_time, t.expireTime);
        t.mPriceTv = (TextView) getView(t, AppResources.IdRes2.doctor_price, t.mPriceTv);
        t.mLinearLayout = (LinearLayout) getView(t, AppResources.IdRes2.family_doc_pay_layout_container, t.mLinearLayout);
        t.mServiceTypeLayout = (LinearLayout) getView(t, AppResources.IdRes2.family_doc_service_container, t.mServiceTypeLayout);
    }

    @Override
    protected int layoutResource(T t, Context context) {
        return AppResources.Layout2.activity_subdoc_pay;
    }
}
