/*
 * Wires a WithdrawInputActivity to its layout, views and intent extras for the ActivityProcessor
 * base. It supplies the balance-withdraw layout and routes the next-step click to nextStepClick.
 * It binds the amount input and the balance text, and copies the "hp18" double extra into balance.
 */
package me.garsavio.payment.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.payment.PaymentResources;

public class WithdrawInputActivity$$Processor<T extends WithdrawInputActivity> extends ActivityProcessor<T> {
    protected int layoutResource(T activity, Context ctx) {
        return PaymentResources.LayoutRes2.activity_balance_withdraw;
    }

    protected void bindViewsInternal(final T activity) {
        View __view;
        // The listener is attached only if the next-step view exists in the layout.
        if ((__view = getView(activity, PaymentResources.IdRes2.next_step, null)) != null) {
            __view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    activity.nextStepClick(view);
                }
            });
        }
        activity.inputAmount = (EditText) getView(activity, PaymentResources.IdRes2.input_money, activity.inputAmount);
        activity.balanceView = (TextView) getView(activity, PaymentResources.IdRes2.withdraw_amount, activity.balanceView);
    }

    protected void parseExtrasInternal(T activity, Bundle extras) {
        // Without extras, balance keeps its current value.
        if (extras == null) {
            return;
        }
        // Bundle.getDouble falls back to the current balance when "hp18" is absent, which is 0.0
        // by default.
        activity.balance = extras.getDouble("hp18", activity.balance);
    }
}
