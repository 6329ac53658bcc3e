/*
 * Sends a GET that asks for emergency-problem info for one source problem and service, and parses
 * the reply into an EmergencyId instance.
 */
package me.garsavio.askdoc.DoctorService.ServicePay;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class EmergencyProblemInfoRequest extends GetOperation {
    private String mProblemId;
    private String mServiceId;

    public EmergencyProblemInfoRequest(String problemId, String serviceId, NetworkOperation.OperationCallback callback) {
        super(callback);
        this.mProblemId = problemId;
        this.mServiceId = serviceId;
    }

    @Override
    public String buildUrlQuery() {
        // Both ids go into the query string as given, problem id first and service id second.
        return "/api/v8/emergency_graph/get_emergency_problem_info/?source_problem_id=" + mProblemId + "&service_id=" + mServiceId;
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new EmergencyId();
    }
}
