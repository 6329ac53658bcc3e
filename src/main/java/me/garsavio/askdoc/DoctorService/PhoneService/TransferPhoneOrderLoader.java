/*
 * Model that posts a transfer request for a phone order, with a doctor id and a type, and keeps
 * the TransformPhoneOrderDetail reply. All three values are fixed at construction, and doLoadData
 * ignores its args. A success that carries no data is sent to the failure handler, which sets
 * STATUS_ERROR with the response's exception.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkOperation;

public class TransferPhoneOrderLoader extends BaseModel<TransformPhoneOrderDetail>{
    private String mOrderId = "";
    private String mDoctorId = "";
    private String mType = "";

    public TransferPhoneOrderLoader(String orderId, String doctorId, String type)
    {
        mOrderId = orderId;
        mDoctorId = doctorId;
        mType = type;
    }

    @Override
    protected void doLoadData(Object[] args)
    {
        RequestManager.getInstance(GarsavioApp.getInstance().getApplicationContext())
                .sendRequest(new TransferPhoneOrderOperation(mOrderId, mDoctorId, mType), new RequestListener2() {
                    @Override
                    public void onRequestSucceeded(NetworkResponse response) {
                        if (response.getData() == null) {
                            onRequestFailed(response);
                            return;
                        }
                        NetworkOperation.OperationResult result = (NetworkOperation.OperationResult) response.getData();
                        // Stored before the status change, so the reply is in place once
                        // STATUS_LOADED is set.
                        setData((TransformPhoneOrderDetail)result.getData());
                        setStatus(STATUS_LOADED);
                    }

                    @Override
                    public void onRequestFailed(NetworkResponse response) {
                        setStatus(STATUS_ERROR, response.getException());
                    }
                });
    }
}
