/*
 * Builds a GET for extra information about one doctor and parses the reply into an ExtendInfo. The
 * id is appended by string concatenation, so a null id becomes "null".
 */
package me.garsavio.family.unlimit.request;

import me.garsavio.family.unlimit.model.ExtendInfo;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class ExtraInfoRequest extends GetOperation {
    private String mDocId;

    public ExtraInfoRequest(NetworkOperation.OperationCallback callback, String docId) {
        super(callback);
        mDocId = docId;
    }

    @Override
    public String buildUrlQuery() {
        return "/personal_doctor/chat/extra_info/user/?doctor_id=" + mDocId;
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new ExtendInfo();
    }
}
