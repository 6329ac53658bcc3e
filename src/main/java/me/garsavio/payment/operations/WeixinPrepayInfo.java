/*
 * Extends the data package's OrderInfo, not the nested PutNewOrderOperation.OrderInfo, with app
 * id, nonce, package, partner id, prepay id, signature and timestamp strings. Each is read from
 * its lowercase JSON key.
 */
package me.garsavio.payment.operations;

import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.payment.data.OrderInfo;

public class WeixinPrepayInfo extends OrderInfo {
    @JSONDict(key = { "appid" })
    public String appId;

    @JSONDict(key = { "noncestr" })
    public String nonceStr;

    @JSONDict(key = { "package" })
    public String packageStr;

    @JSONDict(key = { "partnerid" })
    public String partnerId;

    @JSONDict(key = { "prepayid" })
    public String prepayId;

    @JSONDict(key = { "sign" })
    public String sign;

    @JSONDict(key = { "timestamp" })
    public String timeStamp;
}
