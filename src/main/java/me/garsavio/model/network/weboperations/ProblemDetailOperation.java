/*
 * Gets a problem's detail with the fixed query last=-1, limit=120 and crypt=1. The reply is
 * URL-decoded twice and then parsed into a ProblemDetail.
 */
package me.garsavio.model.network.weboperations;

import android.content.Context;

import java.net.URLDecoder;

import me.garsavio.model.data.ProblemDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class ProblemDetailOperation extends GetOperation {
    private String problemId;


    public ProblemDetailOperation(String problemId,OperationCallback callback) {
        super(callback);
        this.problemId=problemId;
    }

    @Override
    public String buildUrlQuery() {
        return String.format("/api/problem/%s/detail/?last=-1&limit=120&crypt=1", problemId);
    }

    @Override
    protected OperationResult parseResponseString(Context context, String responseString) {
        ProblemDetail problemDetail = null;
        try {
            // Two passes undo double escaping; for example, "%2541" becomes "%41" and then "A". A
            // decoding error is not caught here, because only JSONException is handled.
            responseString = URLDecoder.decode(responseString);
            responseString = URLDecoder.decode(responseString);
            JSONObject jsonObject=new JSONObject(responseString);
            problemDetail = new ProblemDetail().fromJSONObject(jsonObject);
        } catch (JSONException e) {
        }
        return new OperationResult(problemDetail);
    }

}
