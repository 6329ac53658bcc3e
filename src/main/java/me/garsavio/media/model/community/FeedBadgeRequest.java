/*
 * Fetches badge counts with a GET on a fixed path and maps the JSON reply to FeedBadgeData. The
 * class has no fields, so every instance issues the same request.
 */
package me.garsavio.media.model.community;

import android.content.Context;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.media.model.data.FeedBadgeData;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBadgeRequest extends GetOperation {

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String response) {
        try {
            JSONObject obj = new JSONObject(response);
            FeedBadgeData contents = (FeedBadgeData) JsonValueConverter.j2o(obj, FeedBadgeData.class);
            return new NetworkOperation.OperationResult(contents);
        } catch (JSONException ignored) {
        }

        // Invalid JSON is ignored without logging and yields a result holding null.
        return new NetworkOperation.OperationResult(null);
    }

    @Override
    public String buildUrlQuery() {
        String rel = "/community/v2/badges/";
        return rel;
    }
}
