/*
 * Fetches the status of a single order by placing its id in the URL path, and parses the reply
 * into an OrderStatus.
 */
package me.garsavio.payment.operations;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.weboperations.GetOperation;
import me.garsavio.payment.data.OrderStatus;

/**
 * URL: /api/v5/order/%s/status_info
 */

public class OrderStatusOperation extends GetOperation {

    private String mOrderId;

    public OrderStatusOperation(String orderId, OperationCallback callback) {
        super(callback);
        this.mOrderId = orderId;
    }

    /**
     * PaymentFragment44's form, which names the kind of order too; the order id alone finds it.
     */
    public OrderStatusOperation(String orderId, String orderType, OperationCallback callback) {
        this(orderId, callback);
    }

    @Override
    public String buildUrlQuery() {
        // The id is concatenated without encoding; for example, id 123 gives
        // /api/v5/order/123/status_info.
        return "/api/v5/order/" + mOrderId
                + "/status_info";
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new OrderStatus();
    }
}
