/*
 * Supplies the layout and view wiring for WithdrawProgressActivity: it names the progress layout,
 * assigns seven views by id into the host's public fields with casts to TextView, ImageView or
 * ListView, and copies the withdraw_record extra into host.recordId. No click listeners are
 * attached here. A view of a different class under one of these ids would make its cast throw
 * ClassCastException.
 */
package me.garsavio.payment.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.payment.PaymentResources;

public class WithdrawProgressActivity$$Processor<T extends me.garsavio.payment.activity.WithdrawProgressActivity> extends ActivityProcessor<T> {

    protected int layoutResource(T host, Context context) {
        return me.garsavio.payment.PaymentResources.layout.activity_withdraw_progress;
    }

    protected void bindViewsInternal(T host) {
        View view;
        view = getView(host, PaymentResources.id.type, host.type);
        host.type = (TextView) view;

        view = getView(host, PaymentResources.id.amount, host.amount);
        host.amount = (TextView) view;

        view = getView(host, PaymentResources.id.withdraw_account_icon, host.accountIcon);
        host.accountIcon = (ImageView) view;

        view = getView(host, PaymentResources.id.withdraw_account, host.account);
        host.account = (TextView) view;

        view = getView(host, PaymentResources.id.withdraw_account_info, host.accountInfo);
        host.accountInfo = (TextView) view;

        view = getView(host, PaymentResources.id.status, host.status);
        host.status = (TextView) view;

        view = getView(host, PaymentResources.id.progress_list, host.recordList);
        host.recordList = (ListView) view;
    }

    protected void parseExtrasInternal(T host, Bundle extras) {
        if (extras == null) {
            return;
        }
        // If withdraw_record is missing, Bundle.getString returns the current recordId, so the
        // field keeps whatever value it already had.
        host.recordId = extras.getString("withdraw_record", host.recordId);
    }
}
