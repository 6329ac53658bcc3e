/*
 * Binds the six NounDetailViewHolder fields from an item View rather than an activity, looking
 * each up by the PaymentResources id matching its idStr. Only amount, type, createTime and status
 * are cast to TextView; failText and arrow stay plain Views.
 */
package me.garsavio.payment.activity;

import android.view.View;
import android.widget.TextView;

import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.payment.PaymentResources;

public class NounDetailViewHolder$$Processor<T extends NounDetailViewHolder> extends GeneralProcessor<T> {

    @Override
    protected void bindViewsInternal(T holder, View view) {
        holder.amount = (TextView) this.getView(view, PaymentResources.IdRes2.amount, holder.amount);
        holder.type = (TextView) this.getView(view, PaymentResources.IdRes2.type, holder.type);
        holder.createTime = (TextView) this.getView(view, PaymentResources.IdRes2.create_time, holder.createTime);
        holder.status = (TextView) this.getView(view, PaymentResources.IdRes2.status, holder.status);
        holder.failText = this.getView(view, PaymentResources.IdRes2.withdraw_failed, holder.failText);
        holder.arrow = this.getView(view, PaymentResources.IdRes2.arrow, holder.arrow);
    }
    
}
