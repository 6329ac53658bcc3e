/*
 * Result of a balance payment as parsed from JSON; the balance channels hand this object to
 * BalanceResultCallback.onPaymentResult.
 */
package me.garsavio.payment.data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class BalancePayResult extends JSONableObject {

    @JSONDict(key = "success")
    public boolean success;

    @JSONDict(key = "service_id")
    public String serviceID;

    @JSONDict(key = "service_type")
    public String serviceType;

    /**
     * The remaining amount in fen, held as a double.
     */
    @JSONDict(key = "still_need_pay_fen")
    public double still_need_pay_fen;

    @JSONDict(key = "error_msg")
    public String error_msg;

}
