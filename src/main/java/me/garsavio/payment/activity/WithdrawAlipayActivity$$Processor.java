/*
 * Wires a WithdrawAlipayActivity to its layout, views and intent extras for the ActivityProcessor
 * base. It supplies the Alipay withdrawal layout and routes the next-step button's click to
 * onNextStepClick. It binds the account text, the name input and the button, and copies the "hp18"
 * string extra into amount.
 */
package me.garsavio.payment.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.payment.PaymentResources;

public class WithdrawAlipayActivity$$Processor<T extends WithdrawAlipayActivity> extends ActivityProcessor<T> {
    protected int layoutResource(T activity, Context ctx) {
        return PaymentResources.LayoutRes2.activity_withdraw_alipay;
    }

    protected void bindViewsInternal(final T activity) {
        View __view;
        // The listener is attached only when the next-step view is found.
        if ((__view = getView(activity, PaymentResources.IdRes2.next_step, null)) != null) {
            __view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    activity.onNextStepClick(view);
                }
            });
        }
        activity.mAccount = (TextView) getView(activity, PaymentResources.IdRes2.account, activity.mAccount);
        activity.mAccountName = (EditText) getView(activity, PaymentResources.IdRes2.account_name_input_view, activity.mAccountName);
        // The same next_step view is also kept in nextStep, so the activity can enable or disable
        // the button that carries the click handler.
        activity.nextStep = (Button) getView(activity, PaymentResources.IdRes2.next_step, activity.nextStep);
    }

    protected void parseExtrasInternal(T activity, Bundle extras) {
        // Without extras, amount keeps its current value.
        if (extras == null) {
            return;
        }
        // Bundle.getString returns the current amount when "hp18" is missing.
        activity.amount = extras.getString("hp18", activity.amount);
    }
}
