/*
 * Builds the path of the wear summary request and turns the response text into a WearInfo, read
 * from a JSON object by JsonValueConverter.j2o.
 */
package me.garsavio.wear.operation;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;
import me.garsavio.wear.model.WearInfo;

/**
 * Fetches the user's wear data summary (/api/wear/info/) for the wear main screen.
 */
public class WearDataRequest extends GetOperation {

    public WearDataRequest(NetworkOperation.OperationCallback callback) {
        super(callback);
    }

    @Override
    public String buildUrlQuery() {
        return "/api/wear/info/";
    }

    @Override
    protected OperationResult parseResponseString(Context context, String data) {
        try {
            return new OperationResult(JsonValueConverter.j2o(new JSONObject(data), WearInfo.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Text that is not a JSON object is logged and gives a result whose data is null rather
        // than an exception, so readers of getData must allow for null.
        return new OperationResult(null);
    }
}
