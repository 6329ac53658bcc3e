/*
 * Fetches overall stats for one subscribed plan and decodes the reply into a PlanReview. The
 * subscription id goes into the URL path.
 */
package me.garsavio.GarsavioDoctor.Modules.healthplan.networkoperations;

import me.garsavio.GarsavioDoctor.Modules.healthplan.models.PlanReview;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class PlanTotalStatsOperation extends GetOperation {

    private int subscribeId;

    public PlanTotalStatsOperation(int subscribeId, NetworkOperation.OperationCallback requestCallback) {
        super(requestCallback);
        this.subscribeId = subscribeId;
    }

    @Override
    public String buildUrlQuery() {
        // Id 5 gives /product_operation/health_program/5/stats/total/, the counterpart of the day
        // stats path.
        return String.format( "/product_operation/health_program/%s/stats/total/", subscribeId );
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new PlanReview();
    }
}
