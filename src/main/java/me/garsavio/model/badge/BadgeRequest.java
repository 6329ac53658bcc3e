/*
 * GET operation for the badge endpoint. Its reply is parsed into a fresh Badge, which BadgeManager
 * reads from result.getData().
 */
package me.garsavio.model.badge;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class BadgeRequest extends GetOperation {

    public BadgeRequest(NetworkOperation.OperationCallback callback) {
        super(callback);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new Badge();
    }

    @Override
    public String buildUrlQuery() {
        return "/api/v7/user_center/badges/";
    }

}
