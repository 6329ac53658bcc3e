/*
 * Redeems a phone card against an order by POSTing card number, card password, cost and order
 * number to the SSL host. The JSON reply is mapped into a PhoneCardRechargeResult holding success
 * and error_msg.
 */
package me.garsavio.model.network.weboperations;

import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class PhoneCardRechargeOperation extends PostOperation {

    public static class PhoneCardRechargeResult extends JSONableObject {

        @JSONDict(key = "success")
        public boolean success;

        @JSONDict(key = "error_msg")
        public String errorMsg;

    }

    private String cardNum;
    private String cardPwd;
    /**
     * Boxed from the constructor's int parameter, so it is never null when getPostData calls
     * toString.
     */
    private Integer cost;
    private String orderNo;

    public PhoneCardRechargeOperation(String cardNum, String cardPwd, int cost, String orderNo, OperationCallback callback) {
        super(callback);
        this.cardNum = cardNum;
        this.cardPwd = cardPwd;
        this.cost = cost;
        this.orderNo = orderNo;
    }

    @Override
    protected String getServerAddress() {
        return NetworkConfig.getInstance().sslHost();
    }

    @Override
    protected String[] getPostData() {
        // Keys and values alternate; a cost of 50 is sent as "cost", "50".
        return new String[]{
                "card_num", cardNum,
                "card_pwd", cardPwd,
                "cost", cost.toString(),
                "order_no", orderNo
        };
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new PhoneCardRechargeResult();
    }

    @Override
    public String buildUrlQuery() {
        return "/ssl/api/vip/paid/phone_card";
    }
}
