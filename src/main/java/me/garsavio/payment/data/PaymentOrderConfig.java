package me.garsavio.payment.data;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The order in which the pay screens list the ways to pay ("balance", "alipay", "weixin",
 * "unionpay"). No order is configured here, so the default one holds.
 */
public class PaymentOrderConfig {

    private static PaymentOrderConfig sInstance;

    public final ArrayList<String> mDefaultOrder = new ArrayList<String>(
            Arrays.asList("balance", "alipay", "weixin", "unionpay"));

    private ArrayList<String> mPayPlatformOrder;

    public static synchronized PaymentOrderConfig getInstance() {
        if (sInstance == null) {
            sInstance = new PaymentOrderConfig();
        }
        return sInstance;
    }

    /** The configured order; null when none is. */
    public ArrayList<String> getPayPlatformOrder() {
        return mPayPlatformOrder;
    }

    /**
     * Puts the rows of the group in the order of the platforms: balance, Alipay, WeChat, UnionPay
     * rows as given, each moved to its place among the group's children.
     */
    public void changePaymentOrder(ViewGroup group, View balance, View alipay, View weixin, View unionpay) {
        ArrayList<String> order = mPayPlatformOrder == null || mPayPlatformOrder.isEmpty()
                ? mDefaultOrder : mPayPlatformOrder;
        int index = 0;
        for (String platform : order) {
            View row = "balance".equals(platform) ? balance : "alipay".equals(platform) ? alipay
                    : "weixin".equals(platform) ? weixin : "unionpay".equals(platform) ? unionpay : null;
            if (row == null || row.getParent() != group) {
                continue;
            }
            group.removeView(row);
            group.addView(row, Math.min(index, group.getChildCount()));
            index++;
        }
    }
}
