/*
 * Binds AccountProgressViewholder's seven view fields from a row view by resource id. Only icon is
 * cast to ImageView, and title, dateTime and detail are cast to TextView. The bars stay plain
 * View.
 */
package me.garsavio.payment.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.payment.PaymentResources;

public class AccountProgressViewholder$$Processor<T extends AccountProgressViewholder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T target, View v) {
        // Each lookup also receives the field's current value; upBar, downBar and bar are the
        // timeline connector pieces.
        target.upBar = getView(v, PaymentResources.IdRes2.up_bar, target.upBar);
        target.downBar = getView(v, PaymentResources.IdRes2.down_bar, target.downBar);
        target.bar = getView(v, PaymentResources.IdRes2.bar, target.bar);
        target.icon = (ImageView) getView(v, PaymentResources.IdRes2.icon, target.icon);
        target.title = (TextView) getView(v, PaymentResources.IdRes2.title, target.title);
        target.dateTime = (TextView) getView(v, PaymentResources.IdRes2.datetime, target.dateTime);
        target.detail = (TextView) getView(v, PaymentResources.IdRes2.detail, target.detail);

    }
}
