/*
 * Posts a request to pay an existing order from the account balance and parses the reply into a
 * BalancePayResult. The three fields are fixed at construction and read only when the post body is
 * built. The one-argument constructor leaves use_portion and balance_type unset, so those keys are
 * sent with null values.
 */
package me.garsavio.payment.operations;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.weboperations.PostOperation;
import me.garsavio.payment.data.BalancePayResult;

/**
 * 使用余额支付：/api/v5/order/paid_by_balance
 * <p>
 * <pre>
 *  order_id
 *  use_portion
 *  balance_type
 * </pre>
 */

public class BalancePayOperation extends PostOperation {

    private String mOrderId;
    private String use_portion;
    private String balance_type;

    public BalancePayOperation(String orderId, OperationCallback callback) {

        super(callback);

        this.mOrderId = orderId;
    }

    /**
     * The first argument is stored as the order id and sent under order_id; the other two fill
     * use_portion and balance_type.
     */
    public BalancePayOperation(String use_payment, String use_portion, String balance_type, OperationCallback callback) {

        super(callback);

        this.mOrderId = use_payment;
        this.use_portion = use_portion;
        this.balance_type = balance_type;
    }

    @Override
    protected String[] getPostData() {
        // Keys and values alternate in one array: each even index holds a field name and the index
        // after it holds that field's value.
        return new String[] { "order_id", mOrderId, "use_portion", use_portion, "balance_type", balance_type};
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new BalancePayResult();
    }

    @Override
    public String buildUrlQuery() {
        return "/api/v5/order/paid_by_balance";
    }

    /**
     * The balance-pay answer in the form PaymentFragment44 also accepts: whether the order was paid.
     */
    public static class Result {
        public boolean succeed;
    }
}
