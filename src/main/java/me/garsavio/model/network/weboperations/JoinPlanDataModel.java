/*
 * Wraps JoinHealthProgramOperation in a BaseModel of JoinPlanInfo. generalQuery sends the
 * operation through the shared RequestManager. On success the listener stores the parsed plan with
 * status 3. On failure it clears the data and sets status 5 with the response's exception.
 */
package me.garsavio.model.network.weboperations;

import android.content.Context;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.data.healthplan.JoinPlanInfo;
import me.garsavio.model.network.NetworkOperation;

/**
 * A data model for join plan info. Please use {@code generalQuery} to request join plan info and listen to data changes in the data model.
 */
public class JoinPlanDataModel extends BaseModel<JoinPlanInfo>  {
    /**
     * Used here only to get the RequestManager instance.
     */
    private Context mContext;

    public JoinPlanDataModel(Context context) {
        mContext = context;
    }

    public void generalQuery(String urlSlug) {
        RequestManager.getInstance(mContext).sendRequest(new JoinHealthProgramOperation(urlSlug), new RequestListener2() {
            @Override
            public void onRequestSucceeded(NetworkResponse networkResponse) {
                // The response data is expected to be the OperationResult from
                // parseResponseString; its payload is cast to JoinPlanInfo.
                JoinPlanInfo joinPlanInfo = (JoinPlanInfo)((NetworkOperation.OperationResult)networkResponse.getData()).getData();
                JoinPlanDataModel.this.setData(joinPlanInfo);
                JoinPlanDataModel.this.setStatus(3);
            }

            @Override
            public void onRequestFailed(NetworkResponse networkResponse) {
                // Clearing the data means a failed query leaves no earlier plan in the model.
                JoinPlanDataModel.this.setData(null);
                JoinPlanDataModel.this.setStatus(5, networkResponse.getException());
            }
        });
    }
}
