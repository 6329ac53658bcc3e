/*
 * Binds RechargeInputAmountActivity to its input layout. It fills the amount EditText and finds
 * the CommonPaymentFragment by id through getV4Fragment. It then reads an optional int under the
 * hp18 key into mRechargeAmount, which keeps its current value when the bundle is null or the key
 * is absent.
 */
package me.garsavio.payment.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.payment.CommonPaymentFragment;
import me.garsavio.payment.PaymentResources.IdRes2;
import me.garsavio.payment.PaymentResources.LayoutRes2;

public class RechargeInputAmountActivity$$Processor<T extends RechargeInputAmountActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T activity, Context context) {
        return LayoutRes2.activity_recharge_input_amount;
    }

    @Override
    protected void bindViewsInternal(final T activity) {
        activity.mAmountView = (EditText) getView(activity, IdRes2.recharge_et_amount, activity.mAmountView);
        activity.mCommonPaymentFragment = (CommonPaymentFragment) getV4Fragment(activity, IdRes2.fragment_payment,
                activity.mCommonPaymentFragment);
    }


    @Override
    protected void parseExtrasInternal(T activity, Bundle params) {

        if (params == null) {
            return;
        }

        activity.mRechargeAmount = params.getInt("hp18", activity.mRechargeAmount);
    }

}
