package me.garsavio.mediacenter.healthprogram.operations;

import me.garsavio.cynetwork.bean.SimpleNetResult;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

/**
 * Subscribes the user to a health program, or drops the subscription, as its args say. A reply
 * with success false is reported as a failure.
 */
public class PlanSubscribeOperation extends PostOperation {

    private final PlanSubscribeArgs mArgs;

    public PlanSubscribeOperation(PlanSubscribeArgs args, NetworkOperation.OperationCallback callback) {
        super(callback);
        mArgs = args;
    }

    @Override
    public String buildUrlQuery() {
        return "/api/v4/health_program/" + mArgs.getPlanId() + "/subscribe/";
    }

    @Override
    protected String[] getPostData() {
        return mArgs.toPostData();
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new SimpleNetResult();
    }
}
