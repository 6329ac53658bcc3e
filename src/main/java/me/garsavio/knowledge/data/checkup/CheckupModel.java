/*
 * Loads the detail of one checkup from the server into the BaseModel state. The constructor only
 * stores the id. A load sends a CheckupRequest through RequestManager. The asynchronous callback
 * then either stores the parsed CheckupDetail and marks the model loaded, or marks it failed with
 * the response's exception.
 */
package me.garsavio.knowledge.data.checkup;

import android.content.Context;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.NetworkOperation;

/**
 * 检查详情CheckupModel
 */
public class CheckupModel extends BaseModel<CheckupDetail> {

    private Context mContext;
    private String mCheckupId;

    public CheckupModel(Context context, String checkupId) {
        // Keeps the application context, so the model does not hold on to a short-lived context
        // such as an activity.
        mContext = context.getApplicationContext();
        mCheckupId = checkupId;
    }

    @Override
    protected void doLoadData(Object[] objects) {
        RequestManager.getInstance(mContext).sendRequest(new CheckupRequest(mCheckupId), new RequestListener2() {

            @Override
            public void onRequestSucceeded(NetworkResponse resp) {
                NetworkOperation.OperationResult result = (NetworkOperation.OperationResult) resp.getData();
                // The cast follows CheckupRequest, whose parser wraps a CheckupDetail, or wraps
                // null when the body is not valid JSON.
                setData((CheckupDetail) result.getData());
                // Data is stored before the status changes, so anything reacting to the loaded
                // status sees the new detail.
                setStatus(STATUS_LOADED);
            }

            @Override
            public void onRequestFailed(NetworkResponse resp) {
				setStatus(STATUS_ERROR, resp.getException());

            }
        });
    }
}
