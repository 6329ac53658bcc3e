/*
 * Loads the member introduction asynchronously through the shared RequestManager, sending a
 * MemberIntroRequest and publishing the parsed GarsavioMemberIntroductionDetail through the
 * BaseModel's setData and setStatus. Observers of the model see either the loaded status with the
 * data already set, or the error status carrying the request's exception.
 */
package me.garsavio.askdoc.DoctorService.vip;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.NetworkOperation;

/**
 * Loads /api/vip/intro/ into GarsavioMemberIntroductionDetail. It ends with status 3 and the data on
 * success, or 5 with the exception on failure.
 */
public class MemberIntroLoader extends BaseModel<GarsavioMemberIntroductionDetail> {
    @Override
    protected void doLoadData(Object[] params) {
        RequestManager.getInstance(GarsavioApp.getInstance().getApplicationContext()).sendRequest(
                new MemberIntroRequest(), new RequestListener2() {

                    @Override
                    public void onRequestSucceeded(NetworkResponse networkResponse) {
                        // A success without a payload is handed to the failure path, so the model
                        // never reaches the loaded status with no data set.
                        if ( null == networkResponse.getData()) {
                            this.onRequestFailed(networkResponse);
                            return;
                        }

                        NetworkOperation.OperationResult result = (NetworkOperation.OperationResult) networkResponse.getData();
                        // The data is set before the status changes, so anything reacting to the
                        // loaded status already finds the detail in place.
                        setData((GarsavioMemberIntroductionDetail) result.getData());
                        // 3: loaded successfully
                        setStatus(STATUS_LOADED);
                    }

                    @Override
                    public void onRequestFailed(NetworkResponse networkResponse) {
                        // 5: loading failed
                        setStatus(STATUS_ERROR, networkResponse.getException());
                    }
                });

    }
}
