/*
 * Loads a ThirdFirstLoginDetail by sending GetThirdFirstLoginOperation through the app-wide
 * RequestManager. The outcome is reported through status codes: 3 after the data is set on
 * success, and 5 with the response's exception on failure.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.NetworkOperation;

public class GetThirdFirstLoginModel extends BaseModel<ThirdFirstLoginDetail> {

    @Override
    protected void doLoadData(Object[] params) {
        RequestManager.getInstance(GarsavioApp.getInstance().getApplicationContext()).sendRequest(new GetThirdFirstLoginOperation(), new RequestListener2() {
            @Override
            public void onRequestSucceeded(NetworkResponse response) {
                // A success response without data is handed to onRequestFailed, so callers get
                // status 5 instead of a null detail.
                if (response.getData() == null) {
                    this.onRequestFailed(response);
                    return;
                }

                // The cast expects the response data to be an OperationResult whose payload is the
                // ThirdFirstLoginDetail that GetThirdFirstLoginOperation prepares.
                NetworkOperation.OperationResult result = (NetworkOperation.OperationResult) response.getData();
                // setData runs before setStatus(3), so the detail is already stored when the
                // success status is set.
                setData((ThirdFirstLoginDetail) result.getData());
                setStatus(3);
            }

            @Override
            public void onRequestFailed(NetworkResponse response) {
                setStatus(5, response.getException());
            }
        });
    }
}
