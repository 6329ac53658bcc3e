/*
 * Fetches the pay-success details for one order with a GET request, putting the order id into the
 * query string and parsing the reply into a SubDocPaySuccessInfo.
 */
package me.garsavio.family.subdoc;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class SubDocPaySuccessOperation extends GetOperation {
    private String orderId;

    public SubDocPaySuccessOperation(NetworkOperation.OperationCallback callback, String orderId) {
        super(callback);
        this.orderId = orderId;
    }

    @Override
    public String buildUrlQuery() {
        return "/personal_doctor/order/pay_success/?order_id=" + orderId;
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new SubDocPaySuccessInfo();
    }
}
