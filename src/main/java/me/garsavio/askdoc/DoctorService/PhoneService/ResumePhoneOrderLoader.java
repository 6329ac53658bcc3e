/*
 * Model that asks the server to resume a phone order and stores the CommonResult reply. doLoadData
 * ignores its args and sends a ResumePhoneOrderOperation for the order id given at construction. A
 * success that carries no data is routed to the failure handler, which sets STATUS_ERROR with the
 * response's exception.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.CommonResult;
import me.garsavio.model.network.NetworkOperation;

public class ResumePhoneOrderLoader extends BaseModel<CommonResult>{
    private String mOrderId;

    public ResumePhoneOrderLoader(String orderId)
    {
        mOrderId = orderId;
    }

    @Override
    protected void doLoadData(Object[] args)
    {
        RequestManager.getInstance(GarsavioApp.getInstance().getApplicationContext())
                .sendRequest(new ResumePhoneOrderOperation(mOrderId), new RequestListener2() {
                    @Override
                    public void onRequestSucceeded(NetworkResponse response) {
                        if (response.getData() == null) {
                            onRequestFailed(response);
                            return;
                        }
                        NetworkOperation.OperationResult result = (NetworkOperation.OperationResult) response.getData();
                        // The data is stored before the status switches to loaded, so it is
                        // already in place when the status is set.
                        setData((CommonResult)result.getData());
                        setStatus(STATUS_LOADED);
                    }

                    @Override
                    public void onRequestFailed(NetworkResponse response) {
                        setStatus(STATUS_ERROR, response.getException());
                    }
                });
    }
}
