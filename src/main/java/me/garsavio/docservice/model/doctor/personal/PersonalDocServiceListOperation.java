/*
 * Fetches a primary doctor's service list by GET, with the doctor id placed in a path that has no
 * /api version prefix. Instead of parsing the reply itself, it supplies a fresh
 * PersonalDocTypeInfo through prepareResultObject as the reply's result object.
 */
package me.garsavio.docservice.model.doctor.personal;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class PersonalDocServiceListOperation extends GetOperation {

    private String mDoctorId;

    public PersonalDocServiceListOperation(String doctorId, NetworkOperation.OperationCallback cb) {
        super(cb);
        mDoctorId = doctorId;
    }

    @Override
    public String buildUrlQuery() {
        return String.format("/personal_doctor/primary_doctor/%s/service_list/", mDoctorId);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new PersonalDocTypeInfo();
    }

}
