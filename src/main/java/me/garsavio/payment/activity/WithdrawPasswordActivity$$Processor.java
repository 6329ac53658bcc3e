/*
 * Supplies the layout and view wiring for WithdrawPasswordActivity: it names the password layout,
 * routes clicks on withdraw_confirm to the host's onConfirmClick, stores the password field and
 * confirm button in the host's public fields, and copies the hp18 extra into host.amount.
 */
package me.garsavio.payment.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.payment.PaymentResources;

public class WithdrawPasswordActivity$$Processor<T extends me.garsavio.payment.activity.WithdrawPasswordActivity> extends ActivityProcessor<T> {

    protected int layoutResource(T host, Context context) {
        return me.garsavio.payment.PaymentResources.layout.activity_input_password;
    }

    protected void bindViewsInternal(final T host) {
        View containerView;
        // The confirm view is fetched twice: here with no current value, only to attach the click
        // listener, and again below to fill host.mNextStep.
        containerView = getView(host, PaymentResources.id.withdraw_confirm, null);
        if (containerView != null) {
            containerView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    host.onConfirmClick(v);
                }
            });
        }

        View view;
        view = getView(host, PaymentResources.id.password, host.mPassword);
        host.mPassword = (EditText) view;

        view = getView(host, PaymentResources.id.withdraw_confirm, host.mNextStep);
        host.mNextStep = (Button) view;
    }

    protected void parseExtrasInternal(T host, Bundle extras) {
        if (extras == null) {
            return;
        }
        // Bundle.getString with a default keeps the existing amount when the key is absent.
        host.amount = extras.getString("hp18", host.amount);
    }
}
