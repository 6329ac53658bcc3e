/*
 * Connects SubDocPaySuccessActivity to its layout, views, click handler and intent extras,
 * following the @ContentView, @ViewBinding, @ClickResponder and @IntentArgs annotations declared
 * on that activity. layoutResource returns the layout id. bindViewsInternal looks up each view by
 * resource id and writes it into the matching activity field, and it wires the profile button to
 * the activity's click method. parseExtrasInternal copies string extras into the argument fields
 * under the same keys the activity's @IntentArgs annotations declare, so a key changed on one side
 * must be changed on the other.
 */
package me.garsavio.family.subdoc;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class SubDocPaySuccessActivity$$Processor<T extends SubDocPaySuccessActivity> extends ActivityProcessor<T> {

    public SubDocPaySuccessActivity$$Processor() {
    }

    @Override
    protected int layoutResource(T target, Context context) {
        return AppResources.Layout2.activity_pay_success;
    }

    @Override
    protected void bindViewsInternal(final T activity) {
        // The button view is looked up with a null fallback, so the click listener is attached
        // only when the layout actually contains that id.
        View view = getView(activity, AppResources.IdRes2.complete_health_profile, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View target) {
                    // Forwards the clicked view to the activity's @ClickResponder method, which
                    // then runs the network check and the profile jump.
                    activity.toCompeteProfile(target);
                }
            });
        }

        // Each lookup passes the field's current value as the third argument, and the cast to
        // TextView throws ClassCastException if the id resolves to a view of another type.
        activity.mDoctorName = (TextView) getView(activity, AppResources.IdRes2.doc_name,
                activity.mDoctorName);
        activity.mVerticalType = (TextView) getView(activity, AppResources.IdRes2.vertical_type,
                activity.mVerticalType);
        activity.mDuration = (TextView) getView(activity, AppResources.IdRes2.duration,
                activity.mDuration);

        // The two coupon containers stay plain View with no cast, because only their visibility is
        // touched.
        activity.mCouponRootLayout = getView(activity, AppResources.IdRes2.pay_success_coupon_layout,
                activity.mCouponRootLayout);
        activity.mCouponLayout = getView(activity, AppResources.IdRes2.pay_success_layout_coupon,
                activity.mCouponLayout);
        activity.mCouponText = (TextView) getView(activity, AppResources.IdRes2.pay_success_tv_coupon,
                activity.mCouponText);
        activity.mCouponDetailText = (TextView) getView(activity, AppResources.IdRes2.pay_success_tv_coupon_detail,
                activity.mCouponDetailText);
        activity.mCouponTimeText = (TextView) getView(activity, AppResources.IdRes2.pay_success_tv_coupon_time,
                activity.mCouponTimeText);
    }

    @Override
    protected void parseExtrasInternal(T target, Bundle extras) {
        // With no extras at all, every argument field keeps the value it already had.
        if (extras == null) {
            return;
        }
        // Each read uses the field's current value as the default, so a missing key leaves that
        // field unchanged rather than setting it to null.
        target.mDoctorId = extras.getString("f4", target.mDoctorId);
        target.mDocName = extras.getString("f5", target.mDocName);
        target.mVertical = extras.getString("vertical_type", target.mVertical);
        target.mStartDate = extras.getString("start_date", target.mStartDate);
        target.mEndDate = extras.getString("end_date", target.mEndDate);
        target.mVerticalName = extras.getString("f8", target.mVerticalName);
        target.mOrderId = extras.getString("h14", target.mOrderId);
    }
}
