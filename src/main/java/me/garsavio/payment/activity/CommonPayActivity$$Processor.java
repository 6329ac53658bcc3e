/*
 * Fills in a CommonPayActivity's view, fragment and extra fields and names its layout, looking
 * each field up by the PaymentResources id that matches its idStr in CommonPayActivity, so
 * renaming an id on one side needs the same change on the other.
 */
package me.garsavio.payment.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.payment.CommonPaymentFragment;
import me.garsavio.payment.PaymentResources;

public class CommonPayActivity$$Processor<T extends CommonPayActivity> extends ActivityProcessor<T> {

    @Override
    protected void bindViewsInternal(T activity) {
        activity.mServiceName = (TextView) this.getView(activity, PaymentResources.IdRes2.service_name, activity.mServiceName);
        activity.mNeedPay = (TextView) this.getView(activity, PaymentResources.IdRes2.need_pay, activity.mNeedPay);
        activity.mPaymentFragment = (CommonPaymentFragment) this.getV4Fragment(activity, PaymentResources.IdRes2.fragment_common_pay, activity.mPaymentFragment);
        activity.mPayLayout = this.getView(activity, PaymentResources.IdRes2.pay_layout, activity.mPayLayout);
        activity.mShowLoading = this.getView(activity, PaymentResources.IdRes2.show_loading, activity.mShowLoading);
    }

    @Override
    protected void parseExtrasInternal(T activity, Bundle bundle) {
        if (bundle != null) {
            // getString with the field as its default leaves mPayOrderId unchanged when order_id
            // is absent or null, and a null bundle changes nothing.
            activity.mPayOrderId = bundle.getString("order_id", activity.mPayOrderId);
        }
    }

    @Override
    protected int layoutResource(T activity, Context context) {
        return PaymentResources.LayoutRes2.activity_common_pay;
    }

}
