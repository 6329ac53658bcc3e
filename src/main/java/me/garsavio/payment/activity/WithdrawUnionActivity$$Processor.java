/*
 * Supplies the layout and view wiring for WithdrawUnionActivity. It names the layout and routes
 * clicks on next_step to the host's onNextStepPressed. It also assigns nine views by id into the
 * host's fields and reads the hp18 and hp17 extras into amount and payMethod. The host declares
 * these fields protected, and this class can write them because it is in the same package.
 */
package me.garsavio.payment.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.payment.PaymentResources;

public class WithdrawUnionActivity$$Processor<T extends me.garsavio.payment.activity.WithdrawUnionActivity> extends ActivityProcessor<T> {

    protected int layoutResource(T host, Context context) {
        return me.garsavio.payment.PaymentResources.layout.activity_withdraw_union;
    }

    protected void bindViewsInternal(final T host) {
        View containerView;
        // next_step is fetched once with no current value, only to attach the listener, and again
        // at the end to fill host.nextStep.
        containerView = getView(host, PaymentResources.id.next_step, null);
        if (containerView != null) {
            containerView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    host.onNextStepPressed(v);
                }
            });
        }

        View view;
        // The two hint views are stored as plain View without a cast, since the host only changes
        // their visibility.
        view = getView(host, PaymentResources.id.union_hint, host.unionHint);
        host.unionHint = view;

        view = getView(host, PaymentResources.id.weixin_hint, host.wxHint);
        host.wxHint = view;

        view = getView(host, PaymentResources.id.number, host.number);
        host.number = (TextView) view;

        view = getView(host, PaymentResources.id.bank_name, host.bankName);
        host.bankName = (EditText) view;

        view = getView(host, PaymentResources.id.owner_name, host.ownerName);
        host.ownerName = (EditText) view;

        view = getView(host, PaymentResources.id.bank_province, host.bankProvinceView);
        host.bankProvinceView = (EditText) view;

        view = getView(host, PaymentResources.id.type_deposit_card, host.depositCardRadio);
        host.depositCardRadio = (RadioButton) view;

        view = getView(host, PaymentResources.id.type_credit_card, host.creditCardRadio);
        host.creditCardRadio = (RadioButton) view;

        view = getView(host, PaymentResources.id.next_step, host.nextStep);
        host.nextStep = (Button) view;
    }

    protected void parseExtrasInternal(T host, Bundle extras) {
        if (extras == null) {
            return;
        }
        host.amount = extras.getString("hp18", host.amount);
        // Both keys fall back to the current field values when absent. hp17 carries the platform
        // value that the host tests in onCreate and onNextStepPressed.
        host.payMethod = extras.getString("hp17", host.payMethod);
    }
}
