/*
 * Assessment request for a fast-phone order: every constructor argument goes unchanged to
 * AssessOperation, and only the request path is replaced.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import java.util.ArrayList;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.AssessOperation;

public class AssessPhoneOrderOperation extends AssessOperation {
    public AssessPhoneOrderOperation(String id, String content,
                                     boolean partLovedDoc, final String doctorId, final ArrayList<String> tags, NetworkOperation.OperationCallback operationCallback) {
        super(id, content, partLovedDoc, doctorId, tags, operationCallback);
    }

    @Override
    public String buildUrlQuery() {
        // The inherited mId is inserted into the fast_phone order path; a null mId would format as
        // the text "null".
        return String.format("/telephone/fast_phone/order/%s/assess/", mId);
    }
}
