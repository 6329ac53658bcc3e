/*
 * Loads the Misfit authorisation details. doLoadData sends a MisfitAuthorizeRequest through
 * RequestManager and handles the reply in a callback. On success it takes the MisfitDetail out of
 * the response's OperationResult, passes it to setData and sets status 3. On failure it sets
 * status 5 with the response's exception.
 */
package me.garsavio.assistant.other.model.thirdBind;

import android.content.Context;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.NetworkOperation;

public class MisfitDetailLoader extends BaseModel<MisfitDetail> {

    private Context mContext;

    public MisfitDetailLoader(Context context) {
        mContext = context;
    }

    @Override
    protected void doLoadData(Object[] objs) {
        RequestManager.getInstance(mContext).sendRequest(new MisfitAuthorizeRequest(mContext),
                new RequestListener2() {
                    @Override
                    public void onRequestSucceeded(NetworkResponse response) {
                        NetworkOperation.OperationResult opResult =
                                (NetworkOperation.OperationResult) response.getData();
                        // The cast matches what MisfitAuthorizeRequest wraps, and the value is
                        // null when the reply could not be parsed.
                        setData((MisfitDetail) opResult.getData());
                        setStatus(3);
                    }

                    @Override
                    public void onRequestFailed(NetworkResponse response) {
                        setStatus(5, response.getException());
                    }
                });
    }

}
