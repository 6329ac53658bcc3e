package me.garsavio.askdoc.DoctorService.vip;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * A membership order just made (/api/vip/subscribe_order/create/): its id and what is left to pay.
 */
public class VipOrder extends JSONableObject {

    @JSONDict(key = "order_id")
    public String orderId;

    @JSONDict(key = "need_pay")
    public float needPay;
}
