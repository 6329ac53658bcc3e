/*
 * Fetches a problem's detail as the user sees it and parses the JSON reply into a ProblemDetail
 * that carries this operation's self-create flag.
 */
package me.garsavio.base.model;

import android.content.Context;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONException;
import org.json.JSONObject;

public class ProblemDetailOperation extends GetOperation {

    private String problemId;
    private boolean isCreateSelf = true;

    public ProblemDetailOperation(String problemId) {
        super();

        this.problemId = problemId;
    }

    public void setSelfCreate(boolean create) {
        this.isCreateSelf = create;
    }

    @Override
    public String buildUrlQuery() {
        // The limit of 120 is fixed in the query; only problemId varies.
        return String.format("/api/problem/detail/user_view/?limit=120&problem_id=%s", problemId);
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String response) {

        ProblemDetail detail = null;
        // If the response is not valid JSON, the exception is swallowed and the result wraps a
        // null detail.
        try {
            JSONObject jD = new JSONObject(response);
            detail = new ProblemDetail();
            // The flag is set on the instance before fromJSONObject runs on it.
            detail.isCreateSelf = this.isCreateSelf;
            detail = detail.fromJSONObject(jD);
        } catch (JSONException e) {
        }

        return new NetworkOperation.OperationResult(detail);
    }

    @Override
    protected boolean abandonIfNotReturned() {
        return true;
    }
}
