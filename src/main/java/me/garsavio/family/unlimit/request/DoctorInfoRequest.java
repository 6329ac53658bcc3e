/*
 * Builds a GET for one doctor's information and parses the reply into a ConversationInfo. The
 * doctor id is formatted into the query string without encoding, and a null id becomes "null".
 */
package me.garsavio.family.unlimit.request;

import me.garsavio.family.unlimit.model.ConversationInfo;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class DoctorInfoRequest extends GetOperation {
    private String mDoctorId;

    public DoctorInfoRequest(NetworkOperation.OperationCallback callback, String docId) {
        super(callback);
        mDoctorId = docId;
    }

    @Override
    public String buildUrlQuery() {
        return String.format("/personal_doctor/primary_doctor/v2/my_doctor_info/?doctor_id=%s", mDoctorId);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new ConversationInfo();
    }
}
