/*
 * Binds MoneyRewardsPayActivity's layout, views and intent extras by resource name instead of
 * compiled ids. The layout is resolved at runtime in the app's package. Two text views and a
 * support-library payment fragment are stored in the activity's fields, and price, gift id and
 * object id are copied from the extras bundle.
 */
package me.garsavio.askdoc.DoctorService.live.regards;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.payment.PaymentFragment500;

public class MoneyRewardsPayActivity$$Processor<T extends MoneyRewardsPayActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T t, Context context) {
        // getIdentifier returns 0 when no layout with this name exists in the package.
        return t.getResources().getIdentifier("activity_thank_doctor_pay", "layout", context.getPackageName());
    }

    @Override
    protected void bindViewsInternal(T t) {
        t.mPriceView = (TextView) this.getView(t, "thank_doctor_tv_price", t.mPriceView);
        t.mPayTitleView = (TextView) this.getView(t, "thank_doctor_tv_title", t.mPayTitleView);
        t.mPaymentFragment = (PaymentFragment500) this.getV4Fragment(t, "thank_doctor_fragment_payment", t.mPaymentFragment);
    }

    @Override
    protected void parseExtrasInternal(T t, Bundle bundle) {
        // A null bundle leaves all three fields unchanged. Each lookup passes the field's current
        // value as its default, so a missing key keeps the constructor's value.
        if (bundle != null) {
            t.mPrice = bundle.getInt("g9", t.mPrice);
            t.mGiftId = bundle.getInt("g17", t.mGiftId);
            t.mObjectId = bundle.getString("g18", t.mObjectId);
        }
    }
}
