/*
 * Sets up VipPayActivity. It supplies the activity's layout, wires the coupon entry's click to
 * toChooseCoupon, and stores the name, expiry and renew views and the CommonPaymentFragment in the
 * activity's fields. It also copies three intent extras into mVipType, mIsUpgrade and
 * mDiscountPrice. loadVipData builds its request from mVipType.
 */
package me.garsavio.family.vip;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.payment.CommonPaymentFragment;

public class VipPayActivity$$Processor<T extends VipPayActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        return AppResources.Layout2.activity_vip_pay_family;
    }

    @Override
    protected void bindViewsInternal(final T target) {
        View view = null;
        view = getView(target, AppResources.IdRes2.choose_coupon, null);
        // The click listener is attached only when a choose_coupon view is found, so a layout
        // without one simply has no coupon entry instead of failing.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    target.toChooseCoupon(view);
                }
            });
        }
        target.mNameView =
                (TextView) getView(target, AppResources.IdRes2.vip_pay_tv_name, target.mNameView);
        target.mExpireTime =
                (TextView) getView(target, AppResources.IdRes2.expire_time, target.mExpireTime);
        target.mRenewExpireTime =
                (TextView) getView(target, AppResources.IdRes2.expire_time_renew, target.mRenewExpireTime);
        target.mRenewDivider =
                getView(target, AppResources.IdRes2.renew_divider, target.mRenewDivider);
        target.mRenewView =
                getView(target, AppResources.IdRes2.renew_view, target.mRenewView);
        target.mFamilyPaymentFragment =
                (CommonPaymentFragment) getV4Fragment(target, AppResources.IdRes2.vip_pay_fragment_payment, target.mFamilyPaymentFragment);
    }

    @Override
    protected void parseExtrasInternal(final T target, Bundle extras) {
        // Without extras the fields keep their declared defaults. With extras, each getter takes
        // the current field value as its fallback, so a missing key also leaves that field
        // untouched. The keys match the @IntentArgs keys on the activity.
        if (extras == null) return;
        target.mVipType = extras.getString("z13", target.mVipType);
        target.mIsUpgrade = extras.getBoolean("c4", target.mIsUpgrade);
        target.mDiscountPrice = extras.getDouble("g9", target.mDiscountPrice);
    }
}
