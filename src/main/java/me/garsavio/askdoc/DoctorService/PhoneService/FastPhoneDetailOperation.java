/*
 * Fetches one fast-phone order by its id with a GET request and has the base operation fill a
 * FastPhoneServiceDetail from the reply. The caller's callback then receives that parsed detail,
 * e.g. id "42" requests /telephone/fast_phone/order/42/.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.weboperations.GetOperation;

public class FastPhoneDetailOperation extends GetOperation {

    private String mOrderId;

    public FastPhoneDetailOperation(String orderId, OperationCallback callback) {
        super(callback);
        this.mOrderId = orderId;
    }

    @Override
    public String buildUrlQuery() {
        return String.format("/telephone/fast_phone/order/%s/", mOrderId);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new FastPhoneServiceDetail();
    }

}
