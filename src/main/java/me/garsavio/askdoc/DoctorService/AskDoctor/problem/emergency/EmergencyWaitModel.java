/*
 * Sends an EmergencyWaitOperation for one problem id through the shared RequestManager and keeps
 * the returned CommonResult as the model's data. Progress is reported through the base model's
 * status, in the same way BuyEmergencyGraphModel reports its emergency details.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.emergency;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.CommonResult;
import me.garsavio.model.network.NetworkOperation;

public class EmergencyWaitModel extends BaseModel<CommonResult> {
    private String mProblemId;

    public EmergencyWaitModel(String problemId) {
        this.mProblemId = problemId;
    }

    @Override
    protected void doLoadData(Object[] params) {
        RequestManager.getInstance(GarsavioApp.getInstance().getApplicationContext()).sendRequest(new EmergencyWaitOperation(this.mProblemId), new RequestListener2() {
            @Override
            public void onRequestSucceeded(NetworkResponse networkResponse) {
                // A success without data is treated as a failure, so status 5 is reported together
                // with the response's exception.
                if (networkResponse.getData() == null) {
                    onRequestFailed(networkResponse);
                    return;
                }
                // The data is stored before status 3 is set, so listeners reacting to that status
                // can read it.
                EmergencyWaitModel.this.setData((CommonResult) ((NetworkOperation.OperationResult) networkResponse.getData()).getData());
                EmergencyWaitModel.this.setStatus(3);
            }

            @Override
            public void onRequestFailed(NetworkResponse networkResponse) {
                EmergencyWaitModel.this.setStatus(5, networkResponse.getException());
            }
        });
    }
}
