/*
 * JSON reply of the pay-parameters request: error 0 with pay_params to pass to the SDK, or an
 * error_msg to show.
 */
package me.garsavio.payment.alipay;

import me.garsavio.g7json.annotation.JSONDict;

public class PayOrderResult {
    @JSONDict(key = "error")
    public int error;

    @JSONDict(key = "error_msg")
    public String error_msg;

    @JSONDict(key = "pay_params")
    public String pay_params;
}
