/*
 * Fetches self-disease ad info for a search key and stores it as this model's SearchAdInfo data.
 * generalQuery sends a SelfDiseaseAdRequest, then casts the payload on success and reports status
 * 3, or clears the data and reports status 5 with the exception on failure.
 */
package me.garsavio.search.model;

import android.content.Context;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.search.model.data.SearchAdInfo;

public class SearchAdModel extends BaseModel<SearchAdInfo> {

    private Context mContext;

    public SearchAdModel(Context context) {
        mContext = context;
    }

    @Override
    protected void doLoadData(Object[] params) {
        // Unlike the search models, it leaves loadData to BaseModel's default behaviour.
        super.doLoadData(params);
    }

    /**
     * There is no empty check: whatever SearchAdInfo the request yields is stored as-is.
     */
    public void generalQuery(String key) {
        RequestManager.getInstance(mContext.getApplicationContext()).sendRequest(
                new SelfDiseaseAdRequest(key), new RequestListener2() {
                    @Override
                    public void onRequestSucceeded(NetworkResponse response) {
                        setData((SearchAdInfo) ((OperationResult) response.getData()).getData());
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
