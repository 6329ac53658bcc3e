/*
 * Fetches the pedometer screen data. doLoadData sends a PedometerInfoRequest through
 * RequestManager. On success the listener stores the parsed PedometerInfo and sets status 3; on
 * failure it sets status 5 with the exception.
 */
package me.garsavio.model.gold.pedometer;

import android.content.Context;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.NetworkOperation;

/**
 * 计步器Loader
 */
public class PedometerInfoLoader extends BaseModel<PedometerInfo> {

    private Context mContext;

    public PedometerInfoLoader(Context context) {
        // The context is stored as passed, whereas LotteryLoader keeps only the application
        // context.
        this.mContext = context;
    }

    @Override
    protected void doLoadData(Object[] extraParams) {
        RequestManager.getInstance(mContext).sendRequest(new PedometerInfoRequest(), new RequestListener2() {
            @Override
            public void onRequestSucceeded(NetworkResponse resp) {
                NetworkOperation.OperationResult result = (NetworkOperation.OperationResult)resp.getData();
                // Can be null when the body was not valid JSON, because PedometerInfoRequest then
                // wraps null instead of failing.
                setData((PedometerInfo)result.getData());
                setStatus(3);
            }

            @Override
            public void onRequestFailed(NetworkResponse resp) {
                setStatus(5, resp.getException());
            }
        });
    }
}
