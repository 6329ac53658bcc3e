/*
 * Creates a payment order for a clinic appointment by posting to /api/v5/order/create. The
 * appointment id is wrapped in a small JSON object and sent as the info value next to a fixed type
 * value, and the reply is read into an OrderInfo.
 */
package me.garsavio.family.offlineclinic;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;
import me.garsavio.payment.data.OrderInfo;

/**
 * 根据预约 id 创建订单
 */

public class CreateOrderByServiceOperation extends PostOperation {

    private String serviceId;

    public CreateOrderByServiceOperation(String appointId, NetworkOperation.OperationCallback callback) {
        super(callback);
        this.serviceId = appointId;
    }

    @Override
    protected String[] getPostData() {
        Service service = new Service();
        // Integer.parseInt throws NumberFormatException when the post data is built if the id is
        // not a plain decimal integer, for example an empty string.
        service.appointmentId = Integer.parseInt(this.serviceId);

        return new String[] { "type", "clinic_appointment",
                "info", service.toJSONObject().toString() };
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new OrderInfo();
    }

    @Override
    public String buildUrlQuery() {
        return "/api/v5/order/create";
    }

    private class Service extends JSONableObject{
        @JSONDict(key = "appointment_id")
        int appointmentId;
    }
}
