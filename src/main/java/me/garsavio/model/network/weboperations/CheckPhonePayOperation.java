/*
 * Asks the SSL host whether a phone-card payment for one order has gone through. The JSON reply is
 * mapped into a CheckPhonePayResult, which carries success, error_msg and hint.
 */
package me.garsavio.model.network.weboperations;

import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class CheckPhonePayOperation extends GetOperation {

    public static class CheckPhonePayResult extends JSONableObject {
        @JSONDict(key = "success")
        public boolean success;

        @JSONDict(key = "error_msg")
        public String errorMsg;

        @JSONDict(key = "hint")
        public int hint;
    }

    private String orderId;

    public CheckPhonePayOperation(String orderId, OperationCallback callback) {
        super(callback);
        this.orderId = orderId;
    }

    @Override
    protected String getServerAddress() {
        return NetworkConfig.getInstance().sslHost();
    }

    @Override
    public String buildUrlQuery() {
        // The order id is appended as it is, without URL encoding, so it must already be safe in a
        // query string; a null id produces "order_id=null".
        return "/ssl/api/vip/check_paid/phone_card?order_id=" + orderId;
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new CheckPhonePayResult();
    }
}
