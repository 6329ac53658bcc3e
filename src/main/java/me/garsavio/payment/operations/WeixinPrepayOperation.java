/*
 * Requests Weixin prepay data for an order, sending the order id and type as query parameters to
 * the SSL host instead of the default server address. The default response parsing is replaced.
 * The body is parsed as JSON into a WeixinPrepayInfo, and any exception while parsing or mapping
 * is printed and yields a result holding null, so nothing is thrown.
 */
package me.garsavio.payment.operations;

import android.content.Context;

import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONObject;

public class WeixinPrepayOperation extends GetOperation {

    private String mOrderId;
    private String mOrderType;

    public WeixinPrepayOperation(String orderId, String orderType, OperationCallback callBack) {

        super(callBack);

        mOrderId = orderId;
        mOrderType = orderType;
    }

    @Override
    public String buildUrlQuery() {
        // Neither value is URL-encoded before formatting.
        return String.format("/ssl/api/weixin/prepay_info?order_id=%s&order_type=%s",
                mOrderId, mOrderType);
    }

    @Override
    protected String getServerAddress() {
        return NetworkConfig.getInstance().sslHost();
    }

    @Override
    protected OperationResult parseResponseString(Context context, String httpResponse) {
        WeixinPrepayInfo prepayInfo = null;
        try {
            prepayInfo = (WeixinPrepayInfo) new WeixinPrepayInfo().fromJSONObject(new JSONObject(httpResponse));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback must handle a null payload, which appears when the body is not valid JSON
        // or cannot be mapped.
        return new OperationResult(prepayInfo);
    }
}
