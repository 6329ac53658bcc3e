/*
 * POSTs a problem id to the emergency wait endpoint and has the base operation parse the reply
 * into a CommonResult.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.emergency;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.data.CommonResult;
import me.garsavio.model.network.weboperations.PostOperation;

public class EmergencyWaitOperation extends PostOperation {
    private String mProblemId;

    public EmergencyWaitOperation(String problemId) {
        this.mProblemId = problemId;
    }

    @Override
    protected String[] getPostData() {
        // The entries alternate between key and value; here there is a single pair, problem_id
        // followed by its value.
        return new String[]{"problem_id", this.mProblemId};
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new CommonResult();
    }

    @Override
    public String buildUrlQuery() {
        return "/api/v7/emergency/wait/";
    }
}
