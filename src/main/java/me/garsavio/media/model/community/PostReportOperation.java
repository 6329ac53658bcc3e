/*
 * Reports a post by posting its id and a reason to that post's report endpoint, then maps the JSON
 * reply onto ActionResult. A reply that is not valid JSON falls through the empty catch to a
 * result wrapping null.
 */
package me.garsavio.media.model.community;

import android.content.Context;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.media.model.data.ActionResult;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

import org.json.JSONException;
import org.json.JSONObject;

public class PostReportOperation extends PostOperation {

    private String reason;
    private int id;

    public PostReportOperation(int id, String reason) {
        this.id = id;
        this.reason = reason;
    }

    @Override
    public String buildUrlQuery() {
        return "/community/v2/post/" + id + "/report/";
    }

    @Override
    protected String[] getPostData() {
        // Form data is a flat key, value, key, value array. The id goes both in the path and here,
        // turned to text by string concatenation.
        return new String[]{"id", "" + id, "reason", reason};
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String responseString) {
        try {
            JSONObject responseObj = new JSONObject(responseString);
            return new NetworkOperation.OperationResult<>(JsonValueConverter.j2o(responseObj, ActionResult.class));
        } catch (JSONException exp) {
        }
        return new NetworkOperation.OperationResult<>(null);
    }
}
