package me.garsavio.payment.data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The reply of /api/v5/order/{id}/status_info: the order's state ("s" paid, anything else not),
 * the kind of service it buys, the service that was opened for it and a message to show.
 */
public class OrderStatus extends JSONableObject {

    @JSONDict(key = "status")
    public String status;

    @JSONDict(key = "service_type")
    public String mServiceType;

    @JSONDict(key = "service_id")
    public String mProblemId;

    @JSONDict(key = "alert_msg")
    public String mAlertMsg;
}
