/*
 * GET request that reports the Alipay SDK's result string for an order to the server;
 * AlipayPayHelper.checkSign sends it after a successful payment.
 */
package me.garsavio.payment.alipay;

import java.net.URLEncoder;

import me.garsavio.model.network.weboperations.GetOperation;

public class SyncNotifyRequest extends GetOperation {

    private String mOrderId;
    private String mResultStr;
    public SyncNotifyRequest(String orderId, String result) {
        this.mOrderId = orderId;
        this.mResultStr = result;
    }
    @Override
    public String buildUrlQuery() {
        // The result string is URL-encoded because it is passed as a query parameter; the order id
        // is inserted unencoded.
        return String.format("/api/alipay/check_alipay_sync_notify/?order_id=%s&result_str=%s", mOrderId, URLEncoder.encode(mResultStr));
    }
}
