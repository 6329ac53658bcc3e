/*
 * Posts a new order built from a type, a payment platform and an info string, and parses the
 * server's reply into an OrderInfo. All three values are fixed at construction and read only when
 * the post body is built.
 */
package me.garsavio.payment.operations;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.weboperations.PostOperation;
import me.garsavio.payment.data.OrderInfo;

/**
 * URL: /api/v5/order/create
 * <p>
 * <pre>
 *  type
 *  pay_platform: 支付方式
 *  info: 购买项相关信息
 * </pre>
 */

public class CreateOrderOperation extends PostOperation {

    private String type;
    private String platform;
    private String info;

    public CreateOrderOperation(String type, String platform, String info, OperationCallback callBack){
        super(callBack);

        this.type = type;
        this.platform = platform;
        this.info = info;
    }

    @Override
    protected String[] getPostData() {
        // The platform value goes out under the key pay_platform, not platform.
        return new String[] { "type", type, "pay_platform", platform, "info", info };
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new OrderInfo();
    }

    @Override
    public String buildUrlQuery() {
        return "/api/v5/order/create";
    }
}
