/*
 * Loads problem-search results into the BaseModel data-and-status cycle. Callers use generalQuery
 * instead of loadData. The one-argument overload sends a ProblemSearchRequest, and the
 * four-argument overload sends a ProblemTypeSearchRequest for a given category, id and name. Both
 * listeners store the parsed SearchResultList and report status 3 on success, or clear the data
 * and report status 5 with the exception on failure. Unlike the home-search model, an empty result
 * list is not treated separately here.
 */
package me.garsavio.search.model;

import android.content.Context;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.NetworkOperation.OperationResult;

public class SearchResultModel extends BaseModel<SearchResultList> {

    public static final String L2_SEARCH_DISEASE = "disease";
    public static final String L2_SEARCH_DRUG = "drug";
    public static final String L2_SEARCH_CHECKUP = "checkup";
    public static final String L2_SEARCH_NORMAL = "normal";
    public static final String L2_SEARCH_SELF_DRUG = "self_drug";
    public static final String L2_SEARCH_SELF_DISEASE = "self_disease";
    public static final String L2_SEARCH_RELATED = "related_content";

    public static final int SEARCH_FROM_RELATED_PROB = 10;
    public static final int SEARCH_FROM_DISEASES = 8;
    public static final int SEARCH_FROM_DRUGS = 5;

    private Context mContext;

    public SearchResultModel(Context context) {
        mContext = context;
    }

    @Override
    protected void doLoadData(Object[] params) {
        // This model only loads through generalQuery, so the generic loadData path is rejected.
        throw new IllegalStateException(
                "loadData method is not supported! Try generalQuery(String) instead.");
    }

    @Override
    protected void doReset() {
        super.doReset();
    }

    /**
     * Sends a ProblemSearchRequest whose parser always returns a non-null list, so the data is
     * non-null on success even if the list is empty.
     */
    public void generalQuery(String key) {
        RequestManager.getInstance(mContext.getApplicationContext()).sendRequest(
                new ProblemSearchRequest(key), new RequestListener2() {
                    @Override
                    public void onRequestSucceeded(NetworkResponse response) {
                        setData((SearchResultList) ((OperationResult) response.getData()).getData());
                        setStatus(3);
                    }

                    @Override
                    public void onRequestFailed(NetworkResponse errorResponse) {
                        setData(null);
                        setStatus(5, errorResponse.getException());
                    }
                });
    }

    /**
     * Same handling as the one-argument overload, but the type goes into the URL and the id and
     * name go into the body.
     */
    public void generalQuery(String key, String type, String id, String name) {
        RequestManager.getInstance(mContext.getApplicationContext()).sendRequest(
                new ProblemTypeSearchRequest(key, type, id, name), new RequestListener2() {
                    @Override
                    public void onRequestSucceeded(NetworkResponse response) {
                        setData((SearchResultList) ((OperationResult) response.getData()).getData());
                        setStatus(3);
                    }

                    @Override
                    public void onRequestFailed(NetworkResponse errorResponse) {
                        setData(null);
                        setStatus(5, errorResponse.getException());
                    }
                });
    }
}
