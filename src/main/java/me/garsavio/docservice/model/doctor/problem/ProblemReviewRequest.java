/*
 * GET request that fetches the reviews of one problem. The path is built from the problem id, and
 * the JSON response body is mapped onto ProblemReviewInfo.
 */
package me.garsavio.docservice.model.doctor.problem;

import android.content.Context;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONException;
import org.json.JSONObject;

public class ProblemReviewRequest extends GetOperation {
    private String mProblemId;

    public ProblemReviewRequest(String problemId) {
        mProblemId = problemId;
    }

    @Override
    public String buildUrlQuery() {
        // The id is inserted as is, so a null id yields the text null in the path.
        return String.format("/api/problem_review/%s/reviews", mProblemId);
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String responseStr) {
        // If the body is not valid JSON, the exception is printed and a result wrapping null is
        // returned instead of an error.
        Object result = null;
        try {
            result = JsonValueConverter.j2o(new JSONObject(responseStr), ProblemReviewInfo.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new NetworkOperation.OperationResult<>(result);
    }
}
