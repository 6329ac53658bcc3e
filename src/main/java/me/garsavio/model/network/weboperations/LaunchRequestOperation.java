/*
 * Gets /api/launch_request/ with a GET. Instead of parsing the reply itself, it supplies a new
 * LaunchData through prepareResultObject as the result object.
 */
package me.garsavio.model.network.weboperations;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.data.LaunchData;

public class LaunchRequestOperation extends GetOperation {

    public LaunchRequestOperation(OperationCallback callback) {
        super(callback);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new LaunchData();
    }

    @Override
    public String buildUrlQuery() {
        return "/api/launch_request/";
    }
}
