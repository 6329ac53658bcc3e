/*
 * Sends a GET with no parameters to the v4 doctor_service home path and parses the reply into a
 * DocServiceData, which the callback given to the constructor receives through the GetOperation
 * base.
 */
package me.garsavio.askdoc.DoctorService;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

/**
 * Loads the doctor-service home.
 */
public class LoadDocServiceRequest extends GetOperation {
    public LoadDocServiceRequest(NetworkOperation.OperationCallback callback) {
        super(callback);
    }

    @Override
    public String buildUrlQuery() {
        return "/api/v4/doctor_service/home/";
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new DocServiceData();
    }
}
