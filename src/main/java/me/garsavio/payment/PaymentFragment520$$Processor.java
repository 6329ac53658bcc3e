/*
 * Connects a PaymentFragment520 to the fragment_payment_520 layout, the same layout
 * PaymentFragment500 uses. layoutResource resolves that layout by name, and bindViewsInternal
 * attaches a PaymentFragment520PayClickListener to the pay button before filling the fragment's
 * view fields. The field ids match its @ViewBinding values. Unlike the PaymentFragment500 binder,
 * it binds the phone charge card row and button, and none of the tips, main, remain-times or
 * promotion views.
 */
package me.garsavio.payment;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class PaymentFragment520$$Processor<T extends PaymentFragment520> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T injectedSource, Context context) {
        return injectedSource.getResources().getIdentifier("fragment_payment_520", "layout", context.getPackageName());
    }

    @Override
    protected void bindViewsInternal(T injectedSource, View root) {
        // The listener is attached only when the layout has a payment_button_pay view, found here
        // with a null fallback.
        View res = this.getView(root, "payment_button_pay", (View)null);
        if(res != null) {
            res.setOnClickListener(new PaymentFragment520PayClickListener(this, injectedSource));
        }

        // Each field takes whatever getView returns for its id name, with the field's current
        // value as the fallback argument; a cast that disagrees with the layout's view type throws
        // here.
        injectedSource.mPaymentGroup = (RadioGroup)this.getView(root, "payment_radiogroup_all", injectedSource.mPaymentGroup);
        injectedSource.mBalancepayView = this.getView(root, "payment_layout_balance", injectedSource.mBalancepayView);
        injectedSource.mBalanceRadioButton = (RadioButton)this.getView(root, "payment_radiobutton_balance", injectedSource.mBalanceRadioButton);
        injectedSource.mAlipayView = this.getView(root, "payment_layout_alipay", injectedSource.mAlipayView);
        injectedSource.mAlipayRadioButton = (RadioButton)this.getView(root, "payment_radiobutton_alipay", injectedSource.mAlipayRadioButton);
        injectedSource.mUnionPayView = this.getView(root, "payment_layout_unionpay", injectedSource.mUnionPayView);
        injectedSource.mUnionPayRadioButton = (RadioButton)this.getView(root, "payment_radiobutton_unionpay", injectedSource.mUnionPayRadioButton);
        injectedSource.mWeixinpayView = this.getView(root, "payment_layout_weixin", injectedSource.mWeixinpayView);
        injectedSource.mWeixinRadioButton = (RadioButton)this.getView(root, "payment_radiobutton_weixin", injectedSource.mWeixinRadioButton);
        // The phone charge card views are bound only by this class, not by the PaymentFragment500
        // binder.
        injectedSource.mPhoneChargeCardView = this.getView(root, "payment_layout_phone_charge_card", injectedSource.mPhoneChargeCardView);
        injectedSource.mPhoneChargeCardRadioButton = (RadioButton)this.getView(root, "payment_radiobutton_phone_charge_card", injectedSource.mPhoneChargeCardRadioButton);
        injectedSource.mPayButton = (Button)this.getView(root, "payment_button_pay", injectedSource.mPayButton);
    }
}
