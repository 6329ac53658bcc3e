/*
 * Posts an order id to the balance-payment endpoint and parses the reply into a
 * VideoPaymentResult, which reaches the caller's callback through the PostOperation base.
 */
package me.garsavio.askdoc.DoctorService.video;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.weboperations.PostOperation;

public class BalancePaymentOperation extends PostOperation {

    private String mOrderId;

    public BalancePaymentOperation(String orderId, OperationCallback callback) {
        super(callback);
        mOrderId = orderId;
    }

    @Override
    protected String[] getPostData() {
        // Flat key/value pairs: the even index holds the field name, the odd index its value.
        return new String[] {
                "order_id", mOrderId
        };
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new VideoPaymentResult();
    }

    @Override
    public String buildUrlQuery() {
        return "/api/v5/order/paid_by_balance";
    }
}
