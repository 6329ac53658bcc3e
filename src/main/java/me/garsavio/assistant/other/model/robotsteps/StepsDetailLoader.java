/*
 * Loads the step-detail conversation tree for one point in time. doLoadData sends a
 * StepsDetailRequest through RequestManager and waits for a callback. On success it takes the
 * TalkDetail out of the response's OperationResult, passes it to setData and sets status 3. On
 * failure it sets status 5 together with the response's exception.
 */
package me.garsavio.assistant.other.model.robotsteps;

import android.content.Context;

import me.garsavio.assistant.topic.model.topic.TalkDetail;
import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.NetworkOperation;

public class StepsDetailLoader extends BaseModel<TalkDetail> {

    private Context mContext;
    /**
     * Time string passed unchanged into the request's current_time post field.
     */
    private String mCurrentTime;

    public StepsDetailLoader(Context context, String currentTime) {
        mContext = context;
        mCurrentTime = currentTime;
    }

    @Override
    protected void doLoadData(Object[] objs) {
        RequestManager.getInstance(mContext).sendRequest(new StepsDetailRequest(mCurrentTime),
                new RequestListener2() {
                    @Override
                    public void onRequestSucceeded(NetworkResponse response) {
                        NetworkOperation.OperationResult opResult =
                                (NetworkOperation.OperationResult) response.getData();
                        // The cast matches the TalkDetail that StepsDetailRequest wraps; when the
                        // body was not valid JSON that payload is null and goes to setData as is.
                        setData((TalkDetail) opResult.getData());
                        setStatus(3);
                    }

                    @Override
                    public void onRequestFailed(NetworkResponse response) {
                        setStatus(5, response.getException());
                    }
                });
    }

}
