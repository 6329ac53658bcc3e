/*
 * Wires a RechargePhonePayActivity to its layout, views and intent extras for the
 * ActivityProcessor base. It supplies the phone-pay layout resource and binds the recharge
 * button's click to onRechargeClicked. It fills mInfoView, mCardNumView and mCardPwdView, passing
 * each field's current value as getView's third argument. It copies the "hp18" int extra into
 * mAmount.
 */
package me.garsavio.payment.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.payment.PaymentResources;

public class RechargePhonePayActivity$$Processor<T extends RechargePhonePayActivity> extends ActivityProcessor<T> {
    protected int layoutResource(T activity, Context ctx) {
        return PaymentResources.LayoutRes2.activity_recharge_phone_pay;
    }

    protected void bindViewsInternal(final T activity) {
        View __view;
        // The click listener is attached only when getView returns a non-null view for the
        // recharge button id.
        if ((__view = getView(activity, PaymentResources.IdRes2.rechargephonepay_btn_recharge, null)) != null) {
            __view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    activity.onRechargeClicked(view);
                }
            });
        }
        activity.mInfoView = (TextView) getView(activity, PaymentResources.IdRes2.rechargephonepay_tv_info, activity.mInfoView);
        activity.mCardNumView = (EditText) getView(activity, PaymentResources.IdRes2.rechargephonepay_et_card_num, activity.mCardNumView);
        activity.mCardPwdView = (EditText) getView(activity, PaymentResources.IdRes2.rechargephonepay_et_card_pwd, activity.mCardPwdView);
    }

    protected void parseExtrasInternal(T activity, Bundle extras) {
        // With no extras bundle, mAmount keeps whatever value it already holds.
        if (extras == null) {
            return;
        }
        // Bundle.getInt falls back to the current mAmount when "hp18" is absent, so a missing key
        // leaves the field at its Java default of 0.
        activity.mAmount = extras.getInt("hp18", activity.mAmount);
    }
}
