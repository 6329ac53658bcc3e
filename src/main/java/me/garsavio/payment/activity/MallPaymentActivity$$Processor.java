/*
 * Binds MallPaymentActivity's cost TextView and payment fragment from the PaymentResources ids
 * matching their idStr values and supplies the activity_mall_pay layout; unlike the
 * CommonPayActivity counterpart, it reads no extras.
 */
package me.garsavio.payment.activity;

import android.content.Context;
import android.widget.TextView;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.payment.CommonPaymentFragment;
import me.garsavio.payment.PaymentResources;

public class MallPaymentActivity$$Processor<T extends MallPaymentActivity> extends ActivityProcessor<T> {

    @Override
    protected void bindViewsInternal(T activity) {
        activity.mCost = (TextView) this.getView(activity, PaymentResources.IdRes2.mall_pay_textview_cost, activity.mCost);
        activity.mCommonPaymentFragment = (CommonPaymentFragment) this.getV4Fragment(activity, PaymentResources.IdRes2.mall_pay_fragment_payment, activity.mCommonPaymentFragment);
    }

    @Override
    protected int layoutResource(T activity, Context context) {
        return PaymentResources.LayoutRes2.activity_mall_pay;
    }
    
}
