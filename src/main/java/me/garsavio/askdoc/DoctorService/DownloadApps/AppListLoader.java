/*
 * Loads the app list from "/api/gold/apps/" as an AppList and publishes it through the BaseModel
 * data and status. doLoadData builds the request, whose callback stores the result and sets status
 * 3 on success, or sets status 5 on failure. The request is then sent through a new
 * OperationScheduler.
 */
package me.garsavio.askdoc.DoctorService.DownloadApps;

import android.content.Context;

import me.garsavio.model.BaseModel;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;

public class AppListLoader extends BaseModel<AppList> {

    private Context mContext;

    public AppListLoader(Context context) {
        super();
        mContext = context;
    }

    @Override
    protected void doLoadData(Object[] objects) {
        ObjectRequestOperation appsReq = new ObjectRequestOperation("/api/gold/apps/", AppList.class, 
                new ToastFailureCallback(mContext) {

            @Override
            public void operationExecutedSuccess(NetworkOperation op,
                    me.garsavio.model.network.NetworkOperation.OperationResult result) {
                // A success with no result or no parsed data is handled as a failure, so the error
                // passed on is null.
                if(result == null || result.getData() == null) {
                    operationExecutedFailed(op, null);
                } else {
                    // The data is stored before the status changes.
                    AppListLoader.this.setData((AppList) result.getData());
                    AppListLoader.this.setStatus(3);
                }
            }

            @Override
            public void operationExecutedFailed(
                    NetworkOperation anOperation, Exception error) {
                // The inherited ToastFailureCallback handling runs first, and then the model
                // status is set to 5 with the error, which may be null.
                super.operationExecutedFailed(anOperation, error);
                AppListLoader.this.setStatus(5, error);
            }
        });

        OperationScheduler scheduler = new OperationScheduler(mContext);
        appsReq.sendOperation(scheduler);
    }
}
