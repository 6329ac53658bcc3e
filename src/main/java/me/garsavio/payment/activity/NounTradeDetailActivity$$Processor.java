/*
 * Binds NounTradeDetailActivity's XListView and empty view from the PaymentResources ids matching
 * their idStr values and supplies the activity_noun_trade_detail layout; emptyView is bound as a
 * plain View, which the activity null-checks before use.
 */
package me.garsavio.payment.activity;

import android.content.Context;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.payment.PaymentResources;
import me.garsavio.widget.widget.XListView;

public class NounTradeDetailActivity$$Processor<T extends NounTradeDetailActivity> extends ActivityProcessor<T> {

    @Override
    protected void bindViewsInternal(T activity) {
        activity.accountList = (XListView) this.getView(activity, PaymentResources.IdRes2.account_detail_list, activity.accountList);
        activity.emptyView = this.getView(activity, PaymentResources.IdRes2.empty_view, activity.emptyView);
    }

    @Override
    protected int layoutResource(T activity, Context context) {
        return PaymentResources.LayoutRes2.activity_noun_trade_detail;
    }
    
}
