/*
 * Requests a problem's reassessment info over GET, with the problem id in the URL path; callers
 * cast the result's data back to the ReassessInfo supplied below.
 */
package me.garsavio.askdoc.DoctorService.Reassess;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class GetReassessInfoOperation extends GetOperation {

    private String mProblemId;

    public GetReassessInfoOperation(String problemId, NetworkOperation.OperationCallback callback){
        super(callback);
        this.mProblemId = problemId;
    }

    @Override
    public String buildUrlQuery() {
        // For problem id 123 this gives /api/v6/problem/123/get_reassess_info; a null id is
        // formatted as the text null.
        return String .format("/api/v6/problem/%s/get_reassess_info", mProblemId);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new ReassessInfo();
    }
}
