/*
 * Chooses an add-on payment panel from the order's service_info.type and hands it the order. Only
 * coop_wx_vip maps to a panel. Any other type, or a missing order, service info or type, yields
 * null.
 */
package me.garsavio.payment.payadd;

import android.text.TextUtils;

import me.garsavio.payment.data.OrderInfo;

public class PayInstanceFactory {
    private OrderInfo mOrderInfo;

    public PayInstanceFactory(OrderInfo orderInfo) {
        mOrderInfo = orderInfo;
    }

    public PayAddView getPayInstance() {
        if (mOrderInfo == null || mOrderInfo.service_info == null
                || TextUtils.isEmpty(mOrderInfo.service_info.type)) return null;
        PayAddView payAddView = null;
        String payType = mOrderInfo.service_info.type;
        switch (payType) {

            case "coop_wx_vip":
                payAddView = new PaymentGreenCardFragment();
                break;

        }

        if (payAddView != null) {
            // The order is handed over before the panel is returned, so the panel has its data
            // before its view is built.
            payAddView.setData(mOrderInfo);
        }
        return payAddView;
    }
}
