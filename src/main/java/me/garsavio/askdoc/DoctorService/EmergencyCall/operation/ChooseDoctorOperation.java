/*
 * Posts the chosen doctor's id to the call's choose_doctor path and parses the reply into an
 * EmergencyCall; the callback given to the constructor receives the outcome through the
 * PostOperation base.
 */
package me.garsavio.askdoc.DoctorService.EmergencyCall.operation;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.data.emergency.EmergencyCall;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

/**
 * Chooses one of the doctors who answered an emergency call; the answer is the call.
 */
public class ChooseDoctorOperation extends PostOperation {
    private String mCallId;
    private String mDoctorId;

    public ChooseDoctorOperation(String callId, String doctorId, NetworkOperation.OperationCallback callback) {
        super(callback);
        mCallId = callId;
        mDoctorId = doctorId;
    }

    @Override
    public String buildUrlQuery() {
        // The call id is joined into the path as it is, so a null id puts the text null into the
        // URL.
        return "/api/v5/emergency_call/" + mCallId + "/choose_doctor";
    }

    @Override
    protected String[] getPostData() {
        return new String[] {"doctor_id", mDoctorId};
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new EmergencyCall();
    }
}
