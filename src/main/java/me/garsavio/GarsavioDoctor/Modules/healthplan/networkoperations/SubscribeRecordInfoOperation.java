/*
 * Fetches summary info for one subscription record and decodes the reply into a SimplePlanInfo.
 * Unlike the other subscription operations, it passes the id as a query parameter instead of a
 * path segment.
 */
package me.garsavio.GarsavioDoctor.Modules.healthplan.networkoperations;

import me.garsavio.GarsavioDoctor.Modules.healthplan.models.SimplePlanInfo;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class SubscribeRecordInfoOperation extends GetOperation {

    private int subscribeId;

    public SubscribeRecordInfoOperation(int subscribeId, NetworkOperation.OperationCallback requestCallback) {
        super(requestCallback);
        this.subscribeId = subscribeId;
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new SimplePlanInfo();
    }

    @Override
    public String buildUrlQuery() {
        // Id 9 gives
        // /product_operation/health_program/get_subscribe_record_info/?subscribe_record_id=9.
        return String.format( "/product_operation/health_program/get_subscribe_record_info/?subscribe_record_id=%s", subscribeId);
    }
}
