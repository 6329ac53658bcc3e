/*
 * Sends a request to a URL the caller gives and parses the reply into TakeGoldResult, which holds
 * a success flag and a message. doLoadData takes the URL as objects[0] and sends the request as a
 * blocking operation tied to the model's context. That context must be a FragmentActivity, or the
 * cast fails. A reply with data is stored and status 3 is set; a reply without data goes to the
 * failure path.
 */
package me.garsavio.askdoc.DoctorService.DownloadApps;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;

public class DownloadAppTakeGoldModel extends BaseModel<DownloadAppTakeGoldModel.TakeGoldResult> {

    public static class TakeGoldResult extends JSONableObject {
        @JSONDict(key = {"success"})
        public boolean mSucc;
        @JSONDict(key = {"message"})
        public String mMsg;
    }

    private Context mContext;

    public DownloadAppTakeGoldModel(Context context) {
        super();
        mContext = context;
    }

    @Override
    protected void doLoadData(Object[] objects) {
        // objects[0] must be a String, or the cast throws ClassCastException.
        ObjectRequestOperation appsReq = new ObjectRequestOperation((String)objects[0], TakeGoldResult.class, new ToastFailureCallback(mContext) {
            @Override
            public void operationExecutedSuccess(NetworkOperation op,
                    me.garsavio.model.network.NetworkOperation.OperationResult result) {
                if(result == null || result.getData() == null) {
                    // Only the inherited ToastFailureCallback failure handling runs here; this
                    // class sets no model status on failure.
                    operationExecutedFailed(op, null);
                } else {
                    DownloadAppTakeGoldModel.this.setData((TakeGoldResult) result.getData());
                    DownloadAppTakeGoldModel.this.setStatus(3);
                }
            }
        });

        OperationScheduler scheduler = new OperationScheduler(mContext);
        // The blocking send receives the activity and a fixed label string along with the request.
        scheduler.sendBlockOperation((FragmentActivity)mContext, appsReq, "正在领取");

    }
}
