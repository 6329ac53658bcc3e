/*
 * GETs the user view of a problem's detail, asking for up to 120 items. It parses the raw response
 * into a ProblemDetail itself instead of filling a prepared result object. It also carries a
 * load-more flag that callers read back through isLoadMore; the flag does not change the request.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import me.garsavio.base.model.ProblemDetail;
import me.garsavio.cycommon.utils.AppContextUtil;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONException;
import org.json.JSONObject;

public class ProblemDetailOperation extends GetOperation {
    private boolean mLoadMore;
    private String problemId;

    public ProblemDetailOperation(String problemId, boolean loadMore, NetworkOperation.OperationCallback operationCallback) {
        super(operationCallback);
        this.problemId = problemId;
        this.mLoadMore = loadMore;
        // The empty-id check runs only when AppContextUtil.ON_LINE is false; otherwise an empty id
        // is accepted and sent.
        if (!AppContextUtil.ON_LINE && TextUtils.isEmpty(problemId)) {
            throw new IllegalArgumentException("problemId cannot be empty!");
        }
    }

    @Override
    public String buildUrlQuery() {
        return String.format("/api/problem/detail/user_view/?limit=120&problem_id=%s", new Object[]{this.problemId});
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String response) {
        ProblemDetail problemDetail;
        try {
            problemDetail = new ProblemDetail().fromJSONObject(new JSONObject(response));
        } catch (JSONException e) {
            Log.w("ProblemDetailOperation", "Failed to parse problem detail response", e);
            // On malformed JSON a result is still returned, wrapping null, so callbacks receiving
            // it have to cope with null data.
            problemDetail = null;
        }
        return new NetworkOperation.OperationResult<>(problemDetail);
    }

    public boolean isLoadMore() {
        return this.mLoadMore;
    }

    @Override
    protected boolean abandonIfNotReturned() {
        return true;
    }
}
