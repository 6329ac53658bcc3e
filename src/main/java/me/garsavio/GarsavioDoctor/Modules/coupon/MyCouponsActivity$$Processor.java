/*
 * Gives the coupons activity its layout, reads its intent extras into fields and wires its
 * exchange button. Extras are read into the price, service type, doctor id and request-code
 * fields. The exchange button's click calls toExchangeCoupon, and the same view is kept in
 * mExchangeView so the activity can show it.
 */
package me.garsavio.GarsavioDoctor.Modules.coupon;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class MyCouponsActivity$$Processor<T extends MyCouponsActivity>
        extends ActivityProcessor<T>
{
    protected int layoutResource(T activity, Context context)
    {
        return R.layout.activity_my_coupons;
    }

    protected void parseExtrasInternal(final T activity, Bundle bundle)
    {
        if (bundle == null) {
            return;
        }
        // Each key falls back to the field's current value, so absent extras leave the fields as
        // they were.
        activity.mFromRequestCode = bundle.getInt("activity_from", activity.mFromRequestCode);
        activity.price = bundle.getDouble("g9", activity.price);
        activity.mServiceType = bundle.getString("z4", activity.mServiceType);
        activity.mDoctorId = bundle.getString("f4", activity.mDoctorId);
    }

    protected void bindViewsInternal(T activity)
    {
        final T activity_t = activity;
        View exchangeCouponView = getView(activity, R.id.exchange_coupon, null);
        // A layout without the exchange view gets no listener instead of a NullPointerException.
        if (exchangeCouponView != null) {
            exchangeCouponView.setOnClickListener(new View.OnClickListener(){
                public void onClick(View v){
                    activity_t.toExchangeCoupon(v);
                }
            });
        }
        // The existing field value is passed as the fallback for a missing view.
        activity.mExchangeView = getView(activity, R.id.exchange_coupon, activity.mExchangeView);
    }
}
