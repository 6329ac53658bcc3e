/*
 * GET request that asks the server for the signed Alipay app-pay parameters of one order. It
 * parses the JSON reply into a PayOrderResult wrapped in an OperationResult, which
 * AlipayPayHelper.pay() reads.
 */
package me.garsavio.payment.alipay;

import android.content.Context;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONObject;

public class PayOrderParamsRequest extends GetOperation {

    private String mOrderId;

    public PayOrderParamsRequest(String orderId) {
        this.mOrderId = orderId;
    }

    @Override
    public String buildUrlQuery() {
        // The order id is appended as-is, without URL encoding.
        return "/api/alipay/get_alipay_app_pay_order_params/?alipay_platform=garsavio&order_id=" + mOrderId;
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String content) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(content);
            // j2o fills PayOrderResult's fields from the keys named in its JSONDict annotations.
            return new NetworkOperation.OperationResult<>(JsonValueConverter.j2o(jsonObject, PayOrderResult.class));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when the content isn't valid JSON or conversion throws; pay() treats the
        // resulting missing data as a failure.
        return null;
    }
}
