/*
 * Subscribes to a plan through a GET request whose path holds the plan id. The reply is decoded
 * into a Result with a success flag, an error message and whether this was the first subscription.
 */
package me.garsavio.GarsavioDoctor.Modules.healthplan.networkoperations;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class SubscribePlanOperation extends GetOperation {

    /**
     * Fields are filled from the reply keys named in their JSONDict annotations; isFirstSubscribe
     * reads first_subscribe.
     */
    public static class Result extends JSONableObject {
        @JSONDict(key = "success")
        public boolean success;
        @JSONDict(key = "error_msg")
        public String errorMsg;
        @JSONDict(key = "first_subscribe")
        public boolean isFirstSubscribe;
    }

    /**
     * The default of 0 is always replaced, since the only constructor sets it.
     */
    private int planId = 0;

    public SubscribePlanOperation(int planId, NetworkOperation.OperationCallback requestCallback) {
        super(requestCallback);
        this.planId = planId;
    }

    @Override
    public String buildUrlQuery() {
        // Plan id 3 gives /product_operation/health_program/3/user/subscribe/.
        return String.format("/product_operation/health_program/%s/user/subscribe/", planId);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new Result();
    }
}
