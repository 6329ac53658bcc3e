/*
 * Connects PaymentFragment44 to the V4FragmentProcessor framework by doing at runtime what the
 * fragment's annotations declare. Views are found by id string and assigned to the fragment's
 * fields, and the pay button gets its click listener. The layout is resolved by name, and two
 * broadcast actions are sent to the fragment's handlers. getBroadcastActions and the switch in
 * onReceiveBroadcastInternal must list the same action strings, or an action is either never
 * received or received and ignored.
 */
package me.garsavio.payment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class PaymentFragment44$$Processor<T extends PaymentFragment44> extends V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T t, Context context) {
        // The layout is looked up by name through Resources.getIdentifier, which returns 0 when no
        // resource of that name and type exists in the app's package.
        return t.getResources().getIdentifier("fragment_payment_520", "layout", context.getPackageName());
    }

    @Override
    protected void bindViewsInternal(final T t, View view) {
        View clickView = null;
        // The pay button is looked up twice: here only to attach PayButtonClickListener, which is
        // given this processor and the fragment, and again at the end to fill mPayButton.
        clickView = getView(view, "payment_button_pay", null);
        if (clickView != null) {
            clickView.setOnClickListener(new PayButtonClickListener(this, t));
        }

        // Each cast assumes the layout's view has this widget type; a different type in the layout
        // throws ClassCastException during binding.
        t.mPaymentGroup = (RadioGroup)getView(view, "payment_radiogroup_all", t.mPaymentGroup);

        t.mBalancepayView = getView(view, "payment_layout_balance", t.mBalancepayView);

        t.mBalanceRadioButton = (RadioButton)getView(view, "payment_radiobutton_balance", t.mBalanceRadioButton);

        t.mAlipayView = getView(view, "payment_layout_alipay", t.mAlipayView);

        t.mAlipayRadioButton = (RadioButton)getView(view, "payment_radiobutton_alipay", t.mAlipayRadioButton);

        t.mUnionPayView = getView(view, "payment_layout_unionpay", t.mUnionPayView);

        t.mUnionPayRadioButton = (RadioButton)getView(view, "payment_radiobutton_unionpay", t.mUnionPayRadioButton);

        t.mWeixinpayView = getView(view, "payment_layout_weixin", t.mWeixinpayView);

        t.mWeixinRadioButton = (RadioButton)getView(view, "payment_radiobutton_weixin", t.mWeixinRadioButton);

        t.mWxPromotion = (TextView)getView(view, "payment_weixin_promotion", t.mWxPromotion);

        t.mPhonePayDetailView = (TextView)getView(view, "payment_phonepay_textview_detail", t.mPhonePayDetailView);

        t.mPayButton = (Button)getView(view, "payment_button_pay", t.mPayButton);
    }

    @Override
    protected String[] getBroadcastActions(T t) {
        // These strings are the same ones used as case labels below and in the fragment's
        // BroadcastResponder annotations; adding an action means changing all three.
        return new String[]{"payment_succeed","me.garsavio.Common.Modules.Payment.GarsavioPayment.ACTION_PAYMENT_RESULT"};
    }

    @Override
    public void onReceiveBroadcastInternal(T t, Intent intent) {
        String action = intent.getAction();
        switch(action) {
            case "payment_succeed":
                // Both handlers get the fragment's host activity as the context.
                t.paymentReturned(t.getActivity(), intent);
                break;
            case "me.garsavio.Common.Modules.Payment.GarsavioPayment.ACTION_PAYMENT_RESULT":
                t.onWeixinPayReturn(t.getActivity(), intent);
                break;
            default: break;
        }
    }

}
