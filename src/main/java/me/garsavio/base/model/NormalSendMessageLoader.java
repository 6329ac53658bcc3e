/*
 * Posts a list of problem posts as new content of a problem and exposes the result through this
 * model's data and status. Each doLoadData call builds a fresh NormalSendMessageOperation from the
 * problem id and post list held since construction, and sends it through the shared
 * RequestManager. The listener then writes the parsed QANormalSendMessageDetail back into the
 * model.
 */
package me.garsavio.base.model;

import java.util.ArrayList;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.model.network.NetworkOperation;

public class NormalSendMessageLoader extends BaseModel<QANormalSendMessageDetail> {
    private String mProblemId;
    private ArrayList<ProblemPost> mPostList;

    public NormalSendMessageLoader(String problemId, ArrayList<ProblemPost> postList){
        mProblemId = problemId;
        mPostList = postList;
    }

    @Override
    protected void doLoadData(Object[] extra) {
        RequestManager.getInstance(GarsavioApp.getInstance().getApplicationContext()).sendRequest(new NormalSendMessageOperation(mProblemId, mPostList), new RequestListener2() {
            @Override
            public void onRequestSucceeded(NetworkResponse response) {
                // A reply with no data goes to the failure path, so status 3 is set only after a
                // non-null response payload has been stored.
                if (response.getData() == null) {
                    onRequestFailed(response);
                    return;
                }

                NetworkOperation.OperationResult operationResult = (NetworkOperation.OperationResult) response.getData();
                NormalSendMessageLoader.this.setData((QANormalSendMessageDetail) operationResult.getData());
                NormalSendMessageLoader.this.setStatus(3);
            }

            @Override
            public void onRequestFailed(NetworkResponse response) {
                NormalSendMessageLoader.this.setStatus(5, response.getException());
            }
        });
    }
}
