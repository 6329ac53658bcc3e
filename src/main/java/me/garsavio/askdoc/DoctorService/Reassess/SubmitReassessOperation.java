/*
 * Posts a user's reassessment of a problem, with the problem id in the URL path and the attitude
 * and content in the request data.
 */
package me.garsavio.askdoc.DoctorService.Reassess;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

public class SubmitReassessOperation extends PostOperation {

    private String mProblemId;
    private String mAttitude;
    private String mContent;

    public SubmitReassessOperation(String problemId, String attitude, String content,
                            NetworkOperation.OperationCallback callback){
        super(callback);
        this.mProblemId = problemId;
        this.mAttitude = attitude;
        this.mContent = content;
    }

    @Override
    public String buildUrlQuery() {
        return String .format("/api/v6/problem/%s/user_reassess", mProblemId);
    }

    @Override
    protected String[] getPostData() {
        // Laid out as name, value, name, value; the content comes straight from the text box and
        // may be empty.
        return new String[]{"reassess_attitude", mAttitude,
                "reassess_content", mContent};
    }
}
