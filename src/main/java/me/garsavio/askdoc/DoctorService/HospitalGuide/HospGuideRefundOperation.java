/*
 * Requests a user refund for one hospital guide service. It issues a GET to a path built from the
 * service id, supplies an empty post data array, and does not override response parsing.
 */
package me.garsavio.askdoc.DoctorService.HospitalGuide;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class HospGuideRefundOperation extends GetOperation {
    private String mServiceId;

    public HospGuideRefundOperation(String serviceId, NetworkOperation.OperationCallback callback) {
        super(callback);
        mServiceId = serviceId;
    }

    @Override
    public String buildUrlQuery() {
        return String.format("/api/v7/hospital_guide/%s/user_refund/", mServiceId);
    }

    @Override
    protected String[] getPostData() {
        return new String[0];
    }
}
