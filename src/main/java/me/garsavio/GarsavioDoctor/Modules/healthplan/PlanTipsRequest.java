package me.garsavio.GarsavioDoctor.Modules.HealthPlan;

import me.garsavio.GarsavioDoctor.Modules.HealthPlan.data.HealthPlanItem;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

/**
 * The tips of every plan the user has subscribed to, as a JSON array of plans, each with its tips;
 * the date of the last stored answer ("yyyy-MM-dd") goes with it.
 */
public class PlanTipsRequest extends GetOperation {

    private final String mLastUpdateTime;

    public PlanTipsRequest(String lastUpdateTime, NetworkOperation.OperationCallback callback) {
        super(callback);
        mLastUpdateTime = lastUpdateTime;
    }

    @Override
    public String buildUrlQuery() {
        return "/api/v4/health_program/tips/?last_update=" + mLastUpdateTime;
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new HealthPlanItem();
    }
}
