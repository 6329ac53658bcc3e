/*
 * Defines the GET request for the clinic and hospital list: the response is parsed into a new
 * FindHospitalList, and the request uses a fixed relative path with no query parameters.
 */
package me.garsavio.askdoc.DoctorService.hospitallist;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class FindHospitalOperation extends GetOperation {

    public FindHospitalOperation(NetworkOperation.OperationCallback operationCallback) {
        super(operationCallback);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new FindHospitalList();
    }

    @Override
    public String buildUrlQuery() {
        return "/api/search/hospital/clinic_hospital/";
    }
}
