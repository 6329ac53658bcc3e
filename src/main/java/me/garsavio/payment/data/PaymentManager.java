/*
 * Holds the default order of payment platforms and reorders the payment option views in a
 * container to match the order found in the locally held daily request data. Callers get the
 * single instance through getInstance, then pass the container and one view per platform to a
 * changePaymentOrder overload. That overload reads the current order through getPayPlatformOrder
 * and compares it with mDefaultOrder before touching any views.
 */
package me.garsavio.payment.data;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import me.garsavio.model.dailyreq.DailyRequestData;
import me.garsavio.model.dailyreq.DailyRequestManager;

public class PaymentManager {
    public static final String PAYMENT_BALANCE = "balance";
    public static final String PAYMENT_ALIPAY = "alipay";
    public static final String PAYMENT_WXPAY = "weixin";
    public static final String PAYMENT_UNIONPAY = "unionpay";

    private static PaymentManager sInstance;

    /**
     * The default order is balance, alipay, weixin, unionpay; an incoming order equal to this list
     * leaves the container's existing layout untouched.
     */
    private PaymentManager() {
        mDefaultOrder = new ArrayList<>(4);
        mDefaultOrder.add(PAYMENT_BALANCE);
        mDefaultOrder.add(PAYMENT_ALIPAY);
        mDefaultOrder.add(PAYMENT_WXPAY);
        mDefaultOrder.add(PAYMENT_UNIONPAY);
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static PaymentManager getInstance() {
        if (null == sInstance) {
            sInstance = new PaymentManager();
        }
        return sInstance;
    }

    public ArrayList<String> getPayPlatformOrder() {
        final DailyRequestManager drm = DailyRequestManager.getInstance();
        // Reads the order from the manager's locally held data, cast to DailyRequestData.
        final DailyRequestData data = (DailyRequestData) drm.getLocalData();
        return data.getPayPlatFormOrder();
    }

    public void changePaymentOrder(@NonNull ViewGroup paymentContainer, View vBalance, View vAlipay,
                                   View vWechat, View vUnionpay) {
        ArrayList<String> order = getPayPlatformOrder();
        // A null order, or one equal to the default, keeps the current views; otherwise every
        // child is removed and views are re-added in the listed order, so [alipay, balance] shows
        // alipay then balance and drops the weixin and unionpay views.
        if (null != order && !mDefaultOrder.equals(order)) {
            paymentContainer.removeAllViews();
            for (String payment : order) {
                switch (payment) {
                    case PAYMENT_BALANCE:
                        if (null != vBalance) {
                            paymentContainer.addView(vBalance);
                        }
                        break;
                    case PAYMENT_ALIPAY:
                        if (null != vAlipay) {
                            paymentContainer.addView(vAlipay);
                        }
                        break;
                    case PAYMENT_WXPAY:
                        if (null != vWechat) {
                            paymentContainer.addView(vWechat);
                        }
                        break;
                    case PAYMENT_UNIONPAY:
                        if (null != vUnionpay) {
                            paymentContainer.addView(vUnionpay);
                        }
                        break;
                    // Unknown platform names, and platforms whose view argument is null, add
                    // nothing.
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Same reordering for screens without a balance view: a balance entry falls to the default
     * case, and because the comparison still uses the four-entry default, an order of just alipay,
     * weixin, unionpay still rebuilds the container.
     */
    public void changePaymentOrder(@NonNull ViewGroup paymentContainer, View vAlipay, View vWechat, View vUnionpay) {
        ArrayList<String> order = getPayPlatformOrder();
        if (null != order && !mDefaultOrder.equals(order)) {
            paymentContainer.removeAllViews();
            for (String payment : order) {
                switch (payment) {
                    case PAYMENT_ALIPAY:
                        if (null != vAlipay) {
                            paymentContainer.addView(vAlipay);
                        }
                        break;
                    case PAYMENT_WXPAY:
                        if (null != vWechat) {
                            paymentContainer.addView(vWechat);
                        }
                        break;
                    case PAYMENT_UNIONPAY:
                        if (null != vUnionpay) {
                            paymentContainer.addView(vUnionpay);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public ArrayList<String> mDefaultOrder;
}
