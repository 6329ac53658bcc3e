/*
 * Gets /ad/get_start_ads/ with a GET. It supplies a new StartPageAdInfo through
 * prepareResultObject as the object for the reply instead of parsing it itself.
 */
package me.garsavio.model.network.weboperations;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.data.ad.StartPageAdInfo;

public class StartPageAdOperation extends GetOperation {

    public StartPageAdOperation(OperationCallback callback) {
        super(callback);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new StartPageAdInfo();
    }

    @Override
    public String buildUrlQuery() {
        return "/ad/get_start_ads/";
    }
}
