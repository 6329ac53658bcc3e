/*
 * Loads the native dialogue documents from the server. doLoadData sends a LocalDocumentsRequest
 * through RequestManager and handles the reply in a callback. On success it takes the
 * LocalDocumentsResult out of the response's OperationResult, passes it to setData and sets status
 * 3. On failure it sets status 5 with the response's exception.
 */
package me.garsavio.assistant.topic.model.dialogue;

import android.content.Context;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.NetworkOperation;

public class LocalDocumentsLoader extends BaseModel<LocalDocumentsResult> {

    private Context mContext;

    public LocalDocumentsLoader(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected void doLoadData(Object[] objs) {
        RequestManager.getInstance(mContext).sendRequest(new LocalDocumentsRequest(mContext),
                new RequestListener2() {
                    @Override
                    public void onRequestSucceeded(NetworkResponse response) {
                        NetworkOperation.OperationResult opResult =
                                (NetworkOperation.OperationResult) response.getData();
                        // The cast matches what LocalDocumentsRequest wraps; it is null when the
                        // body was not a JSON object.
                        setData((LocalDocumentsResult) opResult.getData());
                        setStatus(3);
                    }

                    @Override
                    public void onRequestFailed(NetworkResponse response) {
                        setStatus(5, response.getException());
                    }
                });
    }

}
