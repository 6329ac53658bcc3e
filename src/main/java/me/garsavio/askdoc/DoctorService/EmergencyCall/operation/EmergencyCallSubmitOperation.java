/*
 * Posts a phone number and a clinic number to the create endpoint and parses the reply into an
 * EmergencyCall, which the callback receives through the PostOperation base.
 */
package me.garsavio.askdoc.DoctorService.EmergencyCall.operation;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.data.emergency.EmergencyCall;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

/**
 * Creates an emergency call for a phone number and a clinic; the answer is the new call.
 */
public class EmergencyCallSubmitOperation extends PostOperation {
    private String mPhone;
    private int mClinicId;

    public EmergencyCallSubmitOperation(String phone, int clinicId, NetworkOperation.OperationCallback callback) {
        super(callback);
        mPhone = phone;
        mClinicId = clinicId;
    }

    @Override
    public String buildUrlQuery() {
        return "/api/v5/emergency_call/create";
    }

    @Override
    protected String[] getPostData() {
        // The array lists each key followed by its value; the int clinic id is turned into text,
        // e.g. 12 becomes "12".
        return new String[] {
                "cellphone", mPhone,
                "clinic_no", String.valueOf(mClinicId)
        };
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new EmergencyCall();
    }
}
