/*
 * Sends a GET with no parameters to the online_doctors endpoint and parses the reply into the
 * Presenter's OnlineDoctorCounts, which the callback receives through the GetOperation base.
 */
package me.garsavio.askdoc.DoctorService.EmergencyCall.operation;

import me.garsavio.askdoc.DoctorService.EmergencyCall.Presenter;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

/**
 * The online doctors of each clinic, for an emergency call.
 */
public class OnlineDoctorsQueryOperation extends GetOperation {

    public OnlineDoctorsQueryOperation(NetworkOperation.OperationCallback callback) {
        super(callback);
    }

    @Override
    public String buildUrlQuery() {
        return "/api/v5/emergency_call/online_doctors";
    }

    @Override
    protected JSONableObject prepareResultObject() {
        // Each call makes a fresh result object.
        return new Presenter.OnlineDoctorCounts();
    }
}
