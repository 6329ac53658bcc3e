/*
 * Builds a list request for one page of the user's calls, parsing each element as an
 * EmergencyCall.
 */
package me.garsavio.askdoc.DoctorService.EmergencyCall;

import me.garsavio.model.data.emergency.EmergencyCall;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ListWebOperation;

/**
 * One page of the user's emergency calls.
 */
class EmergencyCallListOperation extends ListWebOperation {

    EmergencyCallListOperation(int page, NetworkOperation.OperationCallback callback) {
        // The page is appended as is, so page 2 asks for "/api/v5/emergency_call/my?page=2".
        super("/api/v5/emergency_call/my?page=" + page, EmergencyCall.class, callback);
    }
}
