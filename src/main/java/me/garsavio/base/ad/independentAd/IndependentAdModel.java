/*
 * Loads the ad list for one ad type by sending an IndependentAdRequest through RequestManager and
 * reporting the outcome through BaseModel's data and status. A success stores the parsed
 * IndependentAdDetail and sets status 3, which IndependentAdFragment's listener picks up to
 * render. A failure sets status 5 with the request's exception.
 */
package me.garsavio.base.ad.independentAd;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkOperation;

public class IndependentAdModel extends BaseModel<IndependentAdDetail> {
    private String mAdType;
    public IndependentAdModel(String adType) {
        super();
        this.mAdType = adType;
    }

    @Override
    protected void doLoadData(Object[] args) {
        RequestManager.getInstance(GarsavioApp.getInstance().getApplicationContext()).sendRequest(
                new IndependentAdRequest(mAdType), new RequestListener2() {
                    @Override
                    public void onRequestSucceeded(NetworkResponse response) {
                        // A success that carries no data is handled as a failure, so the status
                        // becomes 5 instead of loaded.
                        if (response.getData() == null) {
                            onRequestFailed(response);
                            return;
                        }
                        // The payload may still hold null when the JSON did not parse, and that
                        // null is stored and reported as loaded.
                        NetworkOperation.OperationResult result = (NetworkOperation.OperationResult) response.getData();
                        setData((IndependentAdDetail) result.getData());
                        // 3: loaded
                        setStatus(3);
                    }

                    @Override
                    public void onRequestFailed(NetworkResponse response) {
                        // 5: load failed
                        setStatus(5, response.getException());
                    }
                }
        );
    }
}
