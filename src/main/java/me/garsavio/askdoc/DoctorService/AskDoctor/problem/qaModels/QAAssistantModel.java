/*
 * Loads a QAAssistantDetail for one problem and source by sending a QAAssistantRequest, then turns
 * the callback into BaseModel state. Success sets the data followed by status 3; failure sets
 * status 5 with the response exception. QAAssistantLoader listens for those two codes.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.qaModels;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkOperation;

public class QAAssistantModel extends BaseModel<QAAssistantDetail>{

    private String mSourceProblemId;
    private String mSource;

    public QAAssistantModel(String problemId, String source){
        this.mSourceProblemId = problemId;
        this.mSource = source;
    }

    @Override
    protected void doLoadData(Object[] arguments) {
        // The request goes through the application context, and the arguments array is ignored;
        // both ids come from the constructor.
        RequestManager.getInstance(GarsavioApp.getInstance().getApplicationContext()).sendRequest(new QAAssistantRequest(mSourceProblemId, mSource), new RequestListener2() {
            @Override
            public void onRequestSucceeded(NetworkResponse response) {
                // A successful reply without data is routed to the failure branch, so listeners
                // see status 5 rather than status 3 with null data.
                if (response.getData() == null) {
                    onRequestFailed(response);
                    return;
                }
                NetworkOperation.OperationResult result = (NetworkOperation.OperationResult) response.getData();
                // setData runs before setStatus(3), so a listener that reads model.getData() at
                // that status finds the new detail.
                setData((QAAssistantDetail)result.getData());

                // 3: data loaded
                setStatus(3);
            }

            @Override
            public void onRequestFailed(NetworkResponse response) {
                // 5: error
                setStatus(5, response.getException());
            }
        });

    }
}
