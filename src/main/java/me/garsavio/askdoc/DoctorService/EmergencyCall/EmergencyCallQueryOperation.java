/*
 * A GET request for one call, whose path carries the call id and whose reply is parsed into a new
 * EmergencyCall.
 */
package me.garsavio.askdoc.DoctorService.EmergencyCall;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.data.emergency.EmergencyCall;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

/**
 * One emergency call, by its id.
 */
public class EmergencyCallQueryOperation extends GetOperation {
    private String mCallId;

    public EmergencyCallQueryOperation(String callId, NetworkOperation.OperationCallback callback) {
        super(callback);
        mCallId = callId;
    }

    @Override
    public String buildUrlQuery() {
        // For id "42" the path is "/api/v5/emergency_call/42/"; a null id puts "null" into the
        // path.
        return "/api/v5/emergency_call/" + mCallId + "/";
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new EmergencyCall();
    }
}
