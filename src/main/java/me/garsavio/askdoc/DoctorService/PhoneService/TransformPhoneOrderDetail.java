/*
 * Transfer reply: the common result fields plus an order id read from the JSON key "order_id".
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.CommonResult;

public class TransformPhoneOrderDetail extends CommonResult {

    @JSONDict(key = "order_id")
    public String orderId;

}
