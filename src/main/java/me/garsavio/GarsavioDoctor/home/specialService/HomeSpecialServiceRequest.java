/*
 * Defines a GET to the special-service endpoint path and converts the response body into a
 * HomeServiceCommonDetail through JsonValueConverter, wrapped in an OperationResult.
 */
package me.garsavio.GarsavioDoctor.home.specialService;

import android.content.Context;

import me.garsavio.GarsavioDoctor.home.HomeServiceCommonDetail;
import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeSpecialServiceRequest extends GetOperation {

    public HomeSpecialServiceRequest(NetworkOperation.OperationCallback callback) {
        super(callback);
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context ctx, String response) {
        try {
            final JSONObject jsonObject = new JSONObject(response);
            return new NetworkOperation.OperationResult(JsonValueConverter.j2o(jsonObject, HomeServiceCommonDetail.class));
        } catch (JSONException e) {
            e.printStackTrace();
            return new NetworkOperation.OperationResult(null);
        }
    }

    @Override
    public String buildUrlQuery() {
        return "/api/v8/user_home_page/special_service/";
    }
}
