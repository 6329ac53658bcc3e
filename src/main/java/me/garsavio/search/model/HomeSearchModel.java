/*
 * Loads home-page search results into the BaseModel data-and-status cycle. Callers use one of two
 * generalQuery overloads instead of loadData: the first sends a HomeSearchRequest, the second a
 * ProblemTypeSearchRequest, both through the RequestManager tied to the application context. Each
 * listener unwraps the SearchResultList from the response's OperationResult and calls setData
 * before setStatus, so observers can read the new data once the status changes.
 */
package me.garsavio.search.model;

import android.content.Context;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.NetworkOperation.OperationResult;

public class HomeSearchModel extends BaseModel<SearchResultList> {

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

    /**
     * Only its application context is used, when a request is sent.
     */
    private Context mContext;

    public HomeSearchModel(Context context) {
        mContext = context;
    }

    @Override
    protected void doLoadData(Object[] params) {
        // This model only loads through generalQuery, so the generic loadData path is rejected
        // outright.
        throw new IllegalStateException(
                "loadData method is not supported! Try generalQuery(String) instead.");
    }

    @Override
    protected void doReset() {
        super.doReset();
    }

    /**
     * Sends a HomeSearchRequest and maps the outcome to status 3, 4 or 5 on this model.
     */
    public void generalQuery(String key) {
        RequestManager.getInstance(mContext.getApplicationContext()).sendRequest(
                new HomeSearchRequest(key), new RequestListener2() {
                    @Override
                    public void onRequestSucceeded(NetworkResponse response) {
                        SearchResultList searchResultList =
                                (SearchResultList) ((OperationResult) response.getData()).getData();
                        // HomeSearchRequest always returns a non-null list, even after a parse
                        // error, so an empty result here means no usable items and gives null data
                        // with status 4 instead of 3.
                        if (searchResultList.getResultList().isEmpty()) {
                            setData(null);
                            setStatus(4);
                        } else {
                            setData(searchResultList);
                            setStatus(3);
                        }
                    }

                    @Override
                    public void onRequestFailed(NetworkResponse errorResponse) {
                        setData(null);
                        // On failure the data is cleared and the request's exception is passed
                        // along with status 5.
                        setStatus(5, errorResponse.getException());
                    }
                });
    }

    /**
     * Sends a ProblemTypeSearchRequest. Unlike the one-argument overload, it has no empty check,
     * so an empty result list is still stored and reported with status 3.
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
