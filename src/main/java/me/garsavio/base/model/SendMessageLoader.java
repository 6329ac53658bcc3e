/*
 * Sends one chat message in a conversation and exposes the parsed QASendMessageDetail as this
 * model's data. Format and content come from setters and are read when doLoadData builds the
 * SendMessageOperation, so they must be set before loading. The ProblemPost is only held for
 * callers to read back and is not sent.
 */
package me.garsavio.base.model;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.model.network.NetworkOperation;

public class SendMessageLoader extends BaseModel<QASendMessageDetail> {

    private String mConversationId;
    private ProblemPost mProblemPost;
    private String mFormat;
    private MessageContentDetail mMessageContentDetail;

    public SendMessageLoader(String conversationId){
        mConversationId = conversationId;
    }

    public void setProblemPost(ProblemPost problemPost){
        mProblemPost = problemPost;
    }

    public ProblemPost getProblemPost(){
        return mProblemPost;
    }

    public void setFormat(String format){
        mFormat = format;
    }

    public void setMessageContentDetail(MessageContentDetail messageContentDetail){
        mMessageContentDetail = messageContentDetail;
    }

    @Override
    protected void doLoadData(Object[] extra) {
        // A new operation is built on every load, so setter changes made between loads apply to
        // the next send.
        RequestManager.getInstance(GarsavioApp.getInstance().getApplicationContext()).sendRequest(new SendMessageOperation(mConversationId, mFormat, mMessageContentDetail), new RequestListener2() {
            @Override
            public void onRequestSucceeded(NetworkResponse response) {
                // An empty reply goes to the failure path, which sets status 5 with the response's
                // exception; status 3 follows only a stored payload.
                if (response.getData() == null) {
                    onRequestFailed(response);
                    return;
                }

                NetworkOperation.OperationResult operationResult = (NetworkOperation.OperationResult) response.getData();
                SendMessageLoader.this.setData((QASendMessageDetail) operationResult.getData());
                SendMessageLoader.this.setStatus(3);
            }

            @Override
            public void onRequestFailed(NetworkResponse response) {
                SendMessageLoader.this.setStatus(5, response.getException());
            }
        });
    }
}
