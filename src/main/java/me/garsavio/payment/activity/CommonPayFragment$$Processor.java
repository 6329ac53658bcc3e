/*
 * Binds CommonPayFragment to its inflated view by resource name. It resolves the
 * fragment_payment_common layout, attaches the pay button's click listener, and fills the radio
 * group, the four payment-method rows with their radio buttons, the pay button and the main view.
 */
package me.garsavio.payment.activity;

import android.content.Context;
import android.view.View;

import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class CommonPayFragment$$Processor <T extends CommonPayFragment>
        extends V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T targetObject, Context context) {
        return targetObject.getResources().getIdentifier("fragment_payment_common", "layout", context.getPackageName());
    }

    @Override
    protected void bindViewsInternal(T targetObject, View sourceView) {
        android.view.View view;
        // Every lookup searches inside sourceView, the view passed in, rather than the target
        // object.
        view = getView(sourceView, "payment_button_pay", null);
        if (view != null) {
            // payment_button_pay is looked up twice: once here to attach the click listener, and
            // again below to fill mPayButton.
            view.setOnClickListener(new PayButtonClickListener(this, targetObject));
        }
        targetObject.mPaymentGroup = (android.widget.RadioGroup) getView(sourceView, "payment_radiogroup_all", targetObject.mPaymentGroup);
        // The row layouts are kept as plain Views, since the fragment only toggles their
        // visibility; the radio buttons are cast so their checked state can be read and set.
        targetObject.mBalancepayView = getView(sourceView, "payment_layout_balance", targetObject.mBalancepayView);
        targetObject.mBalanceRadioButton = (android.widget.RadioButton) getView(sourceView, "payment_radiobutton_balance", targetObject.mBalanceRadioButton);
        targetObject.mAlipayView = getView(sourceView, "payment_layout_alipay", targetObject.mAlipayView);
        targetObject.mAlipayRadioButton = (android.widget.RadioButton) getView(sourceView, "payment_radiobutton_alipay", targetObject.mAlipayRadioButton);
        targetObject.mUnionPayView = getView(sourceView, "payment_layout_unionpay", targetObject.mUnionPayView);
        targetObject.mUnionPayRadioButton = (android.widget.RadioButton) getView(sourceView, "payment_radiobutton_unionpay", targetObject.mUnionPayRadioButton);
        targetObject.mWeixinpayView = getView(sourceView, "payment_layout_weixin", targetObject.mWeixinpayView);
        targetObject.mWeixinRadioButton = (android.widget.RadioButton) getView(sourceView, "payment_radiobutton_weixin", targetObject.mWeixinRadioButton);
        targetObject.mPayButton = (android.widget.Button) getView(sourceView, "payment_button_pay", targetObject.mPayButton);
        targetObject.mMainView = getView(sourceView, "payment_view_main", targetObject.mMainView);
    }

}
