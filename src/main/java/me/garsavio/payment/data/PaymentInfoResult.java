/*
 * Describes the payment summary returned as JSON, binding each snake_case key to a typed field
 * through JSONDict.
 */
package me.garsavio.payment.data;

import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.g7json.JSONableObject;

public class PaymentInfoResult extends JSONableObject {

    @JSONDict(key = { "cost" })
    public int cost;

    @JSONDict(key = { "balance" })
    public double balance;

    @JSONDict(key = { "paid_by_balance" })
    public boolean isPayByBalance;

    @JSONDict(key = { "need_pay" })
    public int needPayAmount;

    @JSONDict(key = { "payment_info" })
    public String paymentInfo;

    @JSONDict(key = { "vip_cost" })
    public int mVipCost;
}
