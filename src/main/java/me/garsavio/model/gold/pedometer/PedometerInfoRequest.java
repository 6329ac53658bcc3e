/*
 * GET request for the pedometer info endpoint, with a fixed path and no query parameters; the
 * response body is converted into a PedometerInfo.
 */
package me.garsavio.model.gold.pedometer;

import android.content.Context;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONException;
import org.json.JSONObject;

public class PedometerInfoRequest extends GetOperation {
    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String json) {
        NetworkOperation.OperationResult result = null;
        try {
            JSONObject jsonObj = new JSONObject(json);
            result = new NetworkOperation.OperationResult<PedometerInfo>((PedometerInfo) JsonValueConverter.j2o(jsonObj, PedometerInfo.class));
        } catch (JSONException e) {
            result = new NetworkOperation.OperationResult<PedometerInfo>(null);
        }
        return result;
    }

    @Override
    public String buildUrlQuery() {
        return "/api/gold/pedometer/info/";
    }
}
