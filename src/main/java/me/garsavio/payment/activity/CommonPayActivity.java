/*
 * Pays one order through an embedded CommonPaymentFragment. The order id, optional return URL,
 * tracking value and title come from the launching intent, and the order id is passed to the
 * fragment. This activity listens for the fragment's order-info and payment callbacks. When order
 * info loads, the payment layout replaces the loading view and shows the name and amount. On a
 * successful payment the activity sends back the return URL and tracking value and finishes.
 * buildUrl falls back to mOrderInfo, which is set only on load.
 */
package me.garsavio.payment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.cyutil.garsavio.PriceFormatter;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.payment.CommonPaymentFragment;
import me.garsavio.payment.PaymentResources;
import me.garsavio.payment.data.OrderInfo;
import me.garsavio.payment.data.OrderStatus;
import me.garsavio.payment.data.PaymentInfo;

@ContentView(idStr = "activity_common_pay")
public class CommonPayActivity extends CYSupportNetworkActivity
        implements CommonPaymentFragment.OrderInfoListener,
        CommonPaymentFragment.PayListener {

    @ViewBinding(idStr = "fragment_common_pay")
    protected CommonPaymentFragment mPaymentFragment;

    @ViewBinding(idStr = "service_name")
    protected TextView mServiceName;

    @ViewBinding(idStr = "need_pay")
    protected TextView mNeedPay;

    @ViewBinding(idStr = "pay_layout")
    protected View mPayLayout;

    @ViewBinding(idStr = "show_loading")
    protected View mShowLoading;

    @IntentArgs(key = "order_id")
    protected String mPayOrderId;

    protected String mTrack;
    protected String mReturnUrl;

    /**
     * Set only by a successful onOrderInfoLoaded, and read by buildUrl when no return URL was
     * supplied.
     */
    private OrderInfo mOrderInfo;

    @Override
    protected void parseExtras() {
        super.parseExtras();

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // order_id is read again with no default, so the field becomes null when the key is
            // missing. The value is then copied into the activity's own intent under h14 for later
            // readers of getIntent().
            mPayOrderId = bundle.getString("order_id");
            this.getIntent().putExtra("h14", mPayOrderId);

            // The tracking value and return URL are copied under z4 and z5 only when non-empty,
            // but the fields keep them for the result intent either way.
            mTrack = bundle.getString("_cytrack");
            if (!TextUtils.isEmpty(mTrack)) {
                this.getIntent().putExtra("z4", mTrack);
            }

            mReturnUrl = bundle.getString("return_url");
            if (!TextUtils.isEmpty(mReturnUrl)) {
                this.getIntent().putExtra("z5", mReturnUrl);
            }

            String title = bundle.getString("pay_title");
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A title already set from pay_title in parseExtras wins; otherwise a default title is
        // used.
        if (TextUtils.isEmpty(this.getIntent().getStringExtra("pay_title"))) {
            this.setTitle("订单支付");
        }
        // mPaymentFragment must be bound by the time super.onCreate returns. The id and both
        // listeners are set before start(), so callbacks raised by the fragment find them in
        // place.
        mPaymentFragment.setOrderId(mPayOrderId);
        mPaymentFragment.setOrderInfoListener(this);
        mPaymentFragment.setPayListener(this);
        mPaymentFragment.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPaymentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onOrderInfoLoaded(boolean success, OrderInfo orderInfo) {
        // On failure or a null order only a toast is shown, and the loading view stays visible
        // while the pay layout stays as it was.
        if (success && orderInfo != null) {
            mPayLayout.setVisibility(View.VISIBLE);
            mPaymentFragment.show();
            mShowLoading.setVisibility(View.GONE);

            mOrderInfo = orderInfo;
            mServiceName.setText(mOrderInfo.name);
            mNeedPay.setText(PriceFormatter.formatDoublePrice(mOrderInfo.needPay)
                    + getString(PaymentResources.StringRes2.china_yuan));
        } else {
            this.showToast("加载订单消息失败");
        }
    }

    @Override
    public void onPaymentReturn(boolean success, OrderStatus orderStatus) {
        // On success, the result intent carries the resolved return URL and the tracking value
        // under result code 1573. On failure, a short centered toast with the failed icon is shown
        // and the activity stays open.
        if (success) {
            Intent i = new Intent();
            i.putExtra("return_url", this.buildUrl(mReturnUrl));
            i.putExtra("_cytrack", mTrack);
            this.setResult(1573, i);
            this.finish();
        } else {
            this.showToast(this.getString(PaymentResources.StringRes2.payment_finished_failed), Toast.LENGTH_SHORT,
                    Gravity.CENTER, PaymentResources.DrawableResources.toast_status_failed);
        }
    }

    /**
     * A value starting with http (https matches too) is returned as is. Another non-empty value is
     * treated as a path on onlineHost(), e.g. "/pay/done" becomes host + "/pay/done". Null or
     * empty builds the confirm path from mOrderInfo.orderId, e.g. orderId 42 ends in
     * "?pay_order_id=42".
     */
    private String buildUrl(String returnUrl) {
        if (!TextUtils.isEmpty(returnUrl)) {
            if (returnUrl.startsWith("http")) {
                return returnUrl;
            }
            return NetworkConfig.getInstance().onlineHost() + returnUrl;
        }
        return NetworkConfig.getInstance().onlineHost()
                + String.format("/weixin/pay/confirm/?pay_order_id=%s", mOrderInfo.orderId);
    }

    @Override
    public void onQueryPaymentInfoReturn(boolean success, PaymentInfo payInfo) {
    }

    @Override
    public void onQueryPaymentInfoReturnFinish(boolean success, PaymentInfo payInfo) {
    }

}
