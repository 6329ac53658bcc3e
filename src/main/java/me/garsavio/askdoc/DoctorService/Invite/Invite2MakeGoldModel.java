/*
 * Reports a finished invite task to the server and parses the reply. doLoadData builds the finish
 * URL from the channel in args[0], sends it as a blocking ObjectRequestOperation, and has the
 * response parsed into FinishInvite. Success stores that object and sets STATUS_LOADED; failure
 * sets STATUS_ERROR with the exception, which Invite2MakeGoldFragment.takeGold turns into a toast.
 */
package me.garsavio.askdoc.DoctorService.Invite;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import java.util.Locale;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;

public class Invite2MakeGoldModel extends BaseModel<Invite2MakeGoldModel.FinishInvite> {
    /**
     * Cast to FragmentActivity for the blocking operation and used to read the progress string, so
     * it must be an activity.
     */
    private Context mContext;

    public Invite2MakeGoldModel(final Context context) {
        this.mContext = context;
    }

    @Override
    protected void doLoadData(final Object[] args) {
        // FinishInvite.class tells the operation which type to parse the response into.
        ObjectRequestOperation resLoginAction = new ObjectRequestOperation(this.buildFinishUrl((String) args[0]), FinishInvite.class, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(final NetworkOperation networkOperation, final NetworkOperation.OperationResult operationResult) {
                setData((FinishInvite) operationResult.getData());
                setStatus(STATUS_LOADED);
            }

            @Override
            public void operationExecutedFailed(final NetworkOperation networkOperation, final Exception exception) {
                Invite2MakeGoldModel.this.setStatus(STATUS_ERROR, exception);
            }
        });
        new OperationScheduler(this.mContext).sendBlockOperation((FragmentActivity) this.mContext, resLoginAction, this.mContext.getString(AppResourceIds.StringRes2.invite_gold_icon_gold_state));
    }

    public String buildFinishUrl(final String channel) {
        // For example, channel "weixin" gives
        // "/api/gold/task/local/finish?name=invite_vip&channel=weixin".
        return String.format(Locale.getDefault(), "/api/gold/task/local/finish?name=invite_vip&channel=%s", channel);
    }

    /**
     * Maps the response: the "gold_task" object goes into resultPair, whose "gold_coin" and "name"
     * keys fill goldCoin and name as strings.
     */
    public static class FinishInvite extends JSONableObject {
        @JSONDict(key = "gold_task")
        public Invite2MakeGoldModel.FinishInvite.ResultPair resultPair;

        public FinishInvite() {
        }

        public static class ResultPair extends JSONableObject {
            @JSONDict(key = "gold_coin")
            public String goldCoin;
            @JSONDict(key = "name")
            public String name;

            public ResultPair() {
            }
        }
    }
}
