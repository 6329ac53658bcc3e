/*
 * Sends a GET request that records an ad being shown for a problem, and returns the raw response
 * string wrapped in an OperationResult without parsing it.
 */
package me.garsavio.base.model;

import android.content.Context;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class AdShowOperation extends GetOperation {

    private String problemId;
    private int mAdId;

    public AdShowOperation(String problemId, int adId) {
        super();

        this.problemId = problemId;
        this.mAdId = adId;
    }

    @Override
    public String buildUrlQuery() {
        // Example: problemId "p1" and adId 7 give "/ad/ad_show/?problem_id=p1&ad_id=7".
        return String.format("/ad/ad_show/?problem_id=%s&ad_id=%d", problemId, mAdId);
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String response) {
        return new NetworkOperation.OperationResult(response);
    }
}
