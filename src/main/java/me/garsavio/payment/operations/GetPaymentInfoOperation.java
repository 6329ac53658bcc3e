/*
 * Fetches payment details for a purchase as a GET and parses them into a PaymentInfo. The query is
 * chosen at call time from three stored values. A non-empty service id replaces info entirely;
 * otherwise info is appended only when it is non-empty. The PaymentGoods constructor takes type
 * and info from the goods and leaves the service id empty.
 */
package me.garsavio.payment.operations;

import android.text.TextUtils;

import java.net.URLEncoder;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.weboperations.GetOperation;
import me.garsavio.payment.data.PaymentGoods;
import me.garsavio.payment.data.PaymentInfo;

/**
 * URL: /api/v5/order/payment_info
 * <p>
 * type: 充值类型
 * info: 商品详情
 */

public class GetPaymentInfoOperation extends GetOperation {

    private String type;
    private String info;
    /**
     * Starts empty, so the constructors without a service id fall through to the info-based query.
     */
    private String serviceId = "";

    public GetPaymentInfoOperation(String type, String info, String serviceId, OperationCallback callBack){
        super(callBack);
        this.type = type;
        this.info = info;
        this.serviceId = serviceId;
    }

    public GetPaymentInfoOperation(String type, String info, OperationCallback callBack){
        super(callBack);
        this.type = type;
        this.info = info;
    }

    public GetPaymentInfoOperation(PaymentGoods goods, OperationCallback callBack){
        this(goods.getGoodsType(), goods.getGoodsJSONInfo(), callBack);
    }

    @Override
    public String buildUrlQuery() {
        // TextUtils.isEmpty treats null as empty too. A null service id from the three-argument
        // constructor therefore also falls back to info.
        if( !TextUtils.isEmpty(serviceId)) {
            ServiceId id = new ServiceId();
            id.serviceId = serviceId;
            // The info argument is ignored here. A JSON object holding only service_id is
            // URL-encoded in its place, since braces and quotes can't appear raw in a query. The
            // type value is inserted without encoding.
            return String.format("/api/v5/order/payment_info?type=%s&info=%s", type, URLEncoder.encode(id.toJSONObject().toString()));
        } else {
            if (TextUtils.isEmpty(info)) {
                return String.format("/api/v5/order/payment_info?type=%s", type);
            } else {
                return String.format("/api/v5/order/payment_info?type=%s&info=%s", type, URLEncoder.encode(info));
            }
        }
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new PaymentInfo();
    }

    public class ServiceId extends JSONableObject {
        @JSONDict(key = {"service_id"})
        String serviceId;
    }
}
