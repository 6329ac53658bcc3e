/*
 * Fetches per-day completion stats of one subscribed plan and decodes the reply into a
 * Plan.CompletionInfo. The subscription id goes into the URL path.
 */
package me.garsavio.GarsavioDoctor.Modules.healthplan.networkoperations;

import me.garsavio.GarsavioDoctor.Modules.healthplan.models.Plan;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

/**
 * 该计划每天完成
 */
public class PlanDayStatsOperation extends GetOperation {

    private int subscribeId;

    public PlanDayStatsOperation(int subscribeId, NetworkOperation.OperationCallback requestCallback) {
        super(requestCallback);
        this.subscribeId = subscribeId;
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new Plan.CompletionInfo();
    }

    @Override
    public String buildUrlQuery() {
        // Id 5 gives /product_operation/health_program/5/stats/day/; the total stats path differs
        // only in its final segment.
        return String.format("/product_operation/health_program/%s/stats/day/", subscribeId);
    }
}
