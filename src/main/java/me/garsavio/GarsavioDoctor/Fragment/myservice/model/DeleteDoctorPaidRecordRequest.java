/*
 * Describes a DELETE call that removes the paid record of one doctor, identified by the id given
 * to the constructor.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice.model;

import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.network.NetworkOperation;

public class DeleteDoctorPaidRecordRequest extends NetworkOperation{
    private String mDocId;

    public DeleteDoctorPaidRecordRequest(String docId){
        mDocId = docId;
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.DELETE;
    }

    @Override
    public String buildUrlQuery() {
        // The id is inserted unencoded, so "42" gives "/api/v7/doctor/42/paid_record".
        return String.format("/api/v7/doctor/%s/paid_record", mDocId);
    }

    @Override
    protected String[] getPostData() {
        // The DELETE sends no form data.
        return null;
    }
}
