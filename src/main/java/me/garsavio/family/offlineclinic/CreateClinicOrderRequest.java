/*
 * Creates a payment order for a clinic appointment. It posts the goods type clinic_appointment
 * together with an opaque info string to the order creation endpoint, and parses the reply into
 * ClinicServicePayActivity.CreateClinicOrderResult.
 */
package me.garsavio.family.offlineclinic;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

public class CreateClinicOrderRequest extends PostOperation {
    private String param;

    public CreateClinicOrderRequest(String parm, NetworkOperation.OperationCallback callback) {
        super(callback);

        this.param = parm;
    }

    @Override
    protected String[] getPostData() {
        // The type is taken from ClinicAppointmentGoods so that both classes send the same value;
        // param is sent unchanged as info.
        return new String[] { "type", ClinicAppointmentGoods.GOODS_TYPE, "info",  param };
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new ClinicServicePayActivity.CreateClinicOrderResult();
    }

    @Override
    public String buildUrlQuery() {
        return "/api/v5/order/create";
    }
}
