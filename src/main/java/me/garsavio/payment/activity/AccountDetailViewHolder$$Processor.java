/*
 * Binds AccountDetailViewHolder's six view fields from a row view by resource id. The four text
 * fields are cast to TextView, and failText and arrow stay plain View.
 */
package me.garsavio.payment.activity;

import android.view.View;
import android.widget.TextView;

import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.payment.PaymentResources;

public class AccountDetailViewHolder$$Processor<T extends AccountDetailViewHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T target, View v) {
        // The current field value is passed along with the id for each lookup.
        target.amount = (TextView) getView(v, PaymentResources.IdRes2.amount, target.amount);
        target.type = (TextView) getView(v, PaymentResources.IdRes2.type, target.type);
        target.createTime = (TextView) getView(v, PaymentResources.IdRes2.create_time, target.createTime);
        target.status = (TextView) getView(v, PaymentResources.IdRes2.status, target.status);
        target.failText = getView(v, PaymentResources.IdRes2.withdraw_failed, target.failText);
        target.arrow = getView(v, PaymentResources.IdRes2.arrow, target.arrow);
    }
}
