/*
 * Fetches the current-service list with a GET and turns the JSON body into a ServiceDetail object.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice.model;

import android.content.Context;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONException;
import org.json.JSONObject;

public class CurrentServiceRequest extends GetOperation {
    /**
     * If the body is not valid JSON, the exception is printed and a result wrapping null is
     * returned, which CurrentServiceModel.extractList turns into an empty list.
     */
    @Override
    protected OperationResult parseResponseString(Context context, String responseString) {
        try {
            JSONObject result = new JSONObject(responseString);
            ServiceDetail detail = (ServiceDetail) JsonValueConverter.j2o(result, ServiceDetail.class);
            return new OperationResult(detail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new OperationResult(null);
    }

    @Override
    public String buildUrlQuery() {
        return "/api/my_service/current_list/";
    }
}
