/*
 * Binder for AccountDetailActivity: it supplies the activity's layout resource and fills the
 * accountList and emptyView fields by looking up their resource ids. getView also receives each
 * field's current value.
 */
package me.garsavio.payment.activity;

import android.content.Context;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.payment.PaymentResources;
import me.garsavio.widget.widget.XListView;

public class AccountDetailActivity$$Processor<T extends AccountDetailActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T target, Context ctx) {
        return PaymentResources.LayoutRes2.activity_account_detail;
    }

    @Override
    protected void bindViewsInternal(T target) {
        // The cast to XListView will fail if the account_detail_list id resolves to a different
        // view type.
        target.accountList = (XListView) getView(target, PaymentResources.IdRes2.account_detail_list, target.accountList);
        target.emptyView = getView(target, PaymentResources.IdRes2.empty_view, target.emptyView);
    }
}
