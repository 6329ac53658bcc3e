/*
 * Describes the POST call that asks the server for an assistant conversation. It posts the problem
 * id and source as form pairs to a fixed API path and parses the reply into a fresh
 * QAAssistantDetail.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.qaModels;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.weboperations.PostOperation;

public class QAAssistantRequest extends PostOperation {

    private String mSource = "";
    private String mSourceProblemId = "";

    private static final String ARGUMENT_SOURCE = "source";
    private static final String ARGUMENT_PROBLEM_ID = "source_problem_id";

    public QAAssistantRequest(String sourceProblemId, String source){
        this.mSourceProblemId = sourceProblemId;
        this.mSource = source;
    }

    @Override
    protected String[] getPostData() {
        // Flat key/value array: even indexes hold parameter names and odd indexes hold their
        // values, so entries must stay in pairs.
        return new String[]{
                ARGUMENT_PROBLEM_ID, mSourceProblemId,
                ARGUMENT_SOURCE, mSource,
        };
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new QAAssistantDetail();
    }

    @Override
    public String buildUrlQuery() {
        return "/api/v8/special_service/user_ask/assistant/";
    }


}
