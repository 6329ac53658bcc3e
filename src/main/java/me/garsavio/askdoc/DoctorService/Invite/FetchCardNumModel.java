/*
 * Loads a JSON object for the invite flow by sending an InviteVipCardOperation with one string
 * argument and storing the reply as the model's data. The request goes through OperationScheduler
 * as a blocking operation with a progress message, so the context given to the constructor must be
 * a FragmentActivity.
 */
package me.garsavio.askdoc.DoctorService.Invite;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.weboperations.InviteVipCardOperation;

import org.json.JSONObject;

public class FetchCardNumModel extends BaseModel<JSONObject> {
    /**
     * Used to build the scheduler, to read the progress string and, after a cast, as the
     * FragmentActivity hosting the blocking operation.
     */
    private Context mContext;

    public FetchCardNumModel(final Context context) {
        this.mContext = context;
    }

    @Override
    protected void doLoadData(final Object[] args) {
        // args[0] is cast to String; Invite2MakeGoldFragment passes its channel type, "sms" or
        // "weixin".
        InviteVipCardOperation operation = new InviteVipCardOperation((String) args[0], new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(final NetworkOperation networkOperation, final NetworkOperation.OperationResult operationResult) {
                // Data is set before the status so that a listener reacting to STATUS_LOADED, such
                // as the one in Invite2MakeGoldFragment.getCardNum, can already read it.
                setData((JSONObject) operationResult.getData());
                setStatus(STATUS_LOADED);
            }

            @Override
            public void operationExecutedFailed(final NetworkOperation networkOperation, final Exception exception) {

            }
        });
        new OperationScheduler(this.mContext).sendBlockOperation((FragmentActivity) this.mContext, operation, this.mContext.getString(AppResourceIds.StringRes2.invite_gold_fetching_card));
    }
}
