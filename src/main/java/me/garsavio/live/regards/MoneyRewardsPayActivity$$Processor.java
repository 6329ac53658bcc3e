/*
 * Binds the pay screen of MoneyRewardsPayActivity. It supplies the layout, casts and assigns the
 * price view, the title view and the payment fragment, and copies three intent extras into the
 * activity's fields. The activity reads these fields in onContinueCreate without null checks, so
 * they have to be filled before that method runs.
 */
package me.garsavio.live.regards;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.live.AppResources;
import me.garsavio.payment.CommonPaymentFragment;

public class MoneyRewardsPayActivity$$Processor<T extends MoneyRewardsPayActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T target, Context ctx){
        return AppResources.LayoutRes2.activity_thank_doctor_pay;
    }
    @Override
    protected void bindViewsInternal(T target){
        target.mPriceView = (TextView)this.getView(target, AppResources.IdRes2.thank_doctor_tv_price, target.mPriceView);
        target.mPayTitleView = (TextView)this.getView(target, AppResources.IdRes2.thank_doctor_tv_title, target.mPayTitleView);
        target.mPaymentFragment = (CommonPaymentFragment)this.getV4Fragment(target, AppResources.IdRes2.thank_doctor_fragment_payment, target.mPaymentFragment);
    }
    @Override
    protected void parseExtrasInternal(T target, Bundle extras){
        // With no extras at all, the fields keep their defaults: price 0, gift id 0 and object id
        // null.
        if (extras == null) return;
        // Each read passes the current field value as the default, so a key that is missing keeps
        // the field's initial value.
        target.mPrice = extras.getInt("g9", target.mPrice);
        target.mGiftId = extras.getInt("g17", target.mGiftId);
        target.mObjectId = extras.getString("g18", target.mObjectId);
    }
}
