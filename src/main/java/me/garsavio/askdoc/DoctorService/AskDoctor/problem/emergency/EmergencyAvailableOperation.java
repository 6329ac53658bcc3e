/*
 * Describes the GET request that checks whether an emergency doctor can be bought for a problem.
 * The base operation fills the BuyEmergencyGraphDetail returned by prepareResultObject.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.emergency;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.weboperations.GetOperation;

public class EmergencyAvailableOperation extends GetOperation {
    private String mProblemId;

    public EmergencyAvailableOperation(String problemId) {
        this.mProblemId = problemId;
    }

    @Override
    public String buildUrlQuery() {
        // The id is inserted unchanged; for example, id 123 gives
        // /api/v8/emergency_available/?problem_id=123.
        return String.format("/api/v8/emergency_available/?problem_id=%s", new Object[]{this.mProblemId});
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new BuyEmergencyGraphDetail();
    }
}
