/*
 * Loads the emergency purchase details for one problem id. It sends an EmergencyAvailableOperation
 * through the shared RequestManager and stores the parsed BuyEmergencyGraphDetail as the model's
 * data. Callers start it with the base model's loadData and watch its status changes;
 * InquireEmergencyDoctorHelper is one such caller.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.emergency;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkOperation;

public class BuyEmergencyGraphModel extends BaseModel<BuyEmergencyGraphDetail> {
    private String mProblemId;

    public BuyEmergencyGraphModel(String problemId) {
        this.mProblemId = problemId;
    }

    @Override
    protected void doLoadData(Object[] objArr) {
        // The request runs asynchronously, so the result reaches the model through the listener
        // below rather than as a return value.
        RequestManager.getInstance(GarsavioApp.getInstance().getApplicationContext()).sendRequest(new EmergencyAvailableOperation(this.mProblemId), new RequestListener2() {
            @Override
            public void onRequestSucceeded(NetworkResponse networkResponse) {
                // A success that carries no data is sent to the failure callback, so listeners get
                // status 5 instead of status 3 with empty data.
                if (networkResponse.getData() == null) {
                    onRequestFailed(networkResponse);
                    return;
                }
                // The data is set before the status, so a listener reacting to status 3 can
                // already read it through getData.
                BuyEmergencyGraphModel.this.setData((BuyEmergencyGraphDetail) ((NetworkOperation.OperationResult) networkResponse.getData()).getData());
                BuyEmergencyGraphModel.this.setStatus(3);
            }

            @Override
            public void onRequestFailed(NetworkResponse networkResponse) {
                BuyEmergencyGraphModel.this.setStatus(5, networkResponse.getException());
            }
        });
    }
}
