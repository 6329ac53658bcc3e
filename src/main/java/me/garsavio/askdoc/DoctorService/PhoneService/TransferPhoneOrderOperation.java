/*
 * POST operation for transferring a phone order. The order id goes into the path, doctor_id and
 * type go into the body, and the reply is parsed into TransformPhoneOrderDetail.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.weboperations.PostOperation;

public class TransferPhoneOrderOperation extends PostOperation{
    private String mOrderId = "";
    private String mDoctorId = "";
    private String mType = "";

    public TransferPhoneOrderOperation(String orderId, String doctorId, String type)
    {
        mOrderId = orderId;
        mDoctorId = doctorId;
        mType = type;
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new TransformPhoneOrderDetail();
    }

    @Override
    public String buildUrlQuery()
    {
        return String.format("/v1/telephone/%s/transfer/", mOrderId);
    }

    @Override
    protected String[] getPostData() {
        // Body fields are listed as alternating name and value entries.
        return new String[] {"doctor_id", mDoctorId,
                "type", mType};
    }
}
