/*
 * Loads one lottery draw. doLoadData sends a LotteryRequest built from the type and sign given at
 * construction. On success the listener stores the parsed LotteryResult and sets status 3; on
 * failure it sets status 5 with the request's exception.
 */
package me.garsavio.model.gold.pedometer;

import android.content.Context;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.NetworkOperation;

public class LotteryLoader extends BaseModel<LotteryResult> {
    private Context mContext;
    private String type;
    private String sign;

    public LotteryLoader(Context context, String type, String sign) {
        // Only the application context is kept, so the loader does not hold a reference to a
        // caller's activity.
        this.mContext = context.getApplicationContext();
        this.type = type;
        this.sign = sign;
    }

    @Override
    protected void doLoadData(Object[] extraParams) {
        RequestManager.getInstance(mContext).sendRequest(new LotteryRequest(type, sign), new RequestListener2() {
            @Override
            public void onRequestSucceeded(NetworkResponse resp) {
                NetworkOperation.OperationResult result = (NetworkOperation.OperationResult)resp.getData();
                // Data is set before setStatus is called; it can be null when the response body
                // was not valid JSON.
                setData((LotteryResult)result.getData());
                setStatus(3);
            }

            @Override
            public void onRequestFailed(NetworkResponse resp) {
                setStatus(5, resp.getException());
            }
        });
    }
}
