/*
 * Loads a topic's share record into the model. doLoadData sends a TopicShareRequest for the stored
 * topic id through the app-wide RequestManager. On success the listener stores the CommonResult
 * and marks the model loaded; otherwise it marks the model errored with the response's exception.
 */
package me.garsavio.askdoc.DoctorService.Topic.Data;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.CommonResult;
import me.garsavio.model.network.NetworkOperation;

public class TopicShareLoader extends BaseModel<CommonResult> {

    /**
     * The constructor always replaces this default, so a null id passed in stays null.
     */
    private String mTopicId = "";

    public TopicShareLoader(String topicId) {
        mTopicId = topicId;
    }

    @Override
    protected void doLoadData(Object[] objects) {
        RequestManager.getInstance(GarsavioApp.getInstance().getApplicationContext()).sendRequest(new TopicShareRequest(mTopicId),
                new RequestListener2() {
                    @Override
                    public void onRequestSucceeded(NetworkResponse response) {
                        // A success callback with no data is routed to onRequestFailed, so the
                        // status becomes error instead of loaded with a null result.
                        if (response.getData() == null) {
                            onRequestFailed(response);
                            return;
                        }

                        // The response data is expected to be an OperationResult that wraps the
                        // CommonResult built by the request.
                        NetworkOperation.OperationResult result = (NetworkOperation.OperationResult) response.getData();
                        TopicShareLoader.this.setData((CommonResult) result.getData());
                        // 3: finished
                        TopicShareLoader.this.setStatus(STATUS_LOADED);
                    }

                    @Override
                    public void onRequestFailed(NetworkResponse response) {
                        // 5: show error
                        TopicShareLoader.this.setStatus(STATUS_ERROR, response.getException());
                    }
                });
    }
}
