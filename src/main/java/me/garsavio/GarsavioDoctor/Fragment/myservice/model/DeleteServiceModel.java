/*
 * Runs one service-deletion request and reports its outcome through BaseModel's data and status.
 * The id and type given to the constructor are passed to DeleteServiceRequest. The listener maps
 * success to STATUS_LOADED with the parsed CommonResult and failure to STATUS_ERROR with the
 * response's exception.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice.model;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.CommonResult;
import me.garsavio.model.network.NetworkOperation;

public class DeleteServiceModel extends BaseModel<CommonResult> {
    private String mServiceId = "";
    private String mServiceType = "";

    public DeleteServiceModel(String serviceId, String serviceType){
        mServiceId = serviceId;
        mServiceType = serviceType;
    }

    /**
     * params is not used; the request is built only from the constructor values.
     */
    @Override
    protected void doLoadData(Object[] params) {
        RequestManager.getInstance(GarsavioApp.getInstance().getApplicationContext()).
            sendRequest(new DeleteServiceRequest(mServiceId, mServiceType), new RequestListener2() {
                @Override
                public void onRequestSucceeded(NetworkResponse response) {
                    // A response with no data goes through the failure path, so the model ends in
                    // STATUS_ERROR rather than loaded with nothing.
                    if (response.getData() != null) {
                        NetworkOperation.OperationResult operationResult = (NetworkOperation.OperationResult) response.getData();
                        // The data is stored before the status changes, so a listener reacting to
                        // STATUS_LOADED, such as the one in
                        // ServiceDeleteDialogHelper.deleteService, can already read it through
                        // getData().
                        setData((CommonResult) operationResult.getData());
                        setStatus(STATUS_LOADED);
                    } else onRequestFailed(response);
                }

                @Override
                public void onRequestFailed(NetworkResponse response) {
                    setStatus(STATUS_ERROR, response.getException());
                }
            });
    }
}
