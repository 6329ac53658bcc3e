/*
 * Describes the POST to /robot/delete_ehr/: it sends no form fields, and the JSON reply is
 * converted to ArchivesDetail like the other record requests.
 */
package me.garsavio.assistant.archives.model;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.network.NetworkOperation;

public class DeleteArchivesRequest extends NetworkOperation {

    public DeleteArchivesRequest() {
    }

    @Override
    protected String[] getPostData() {
        // Empty key/value array: the request is a POST with no parameters.
        return new String[] {
        };
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected OperationResult parseResponseString(Context context, String data) {
        // Unparsable JSON is logged and returns a result holding null.
        try {
            JSONObject jsonObject = new JSONObject(data);
            OperationResult opResult = new OperationResult(JsonValueConverter.j2o(jsonObject, ArchivesDetail.class));
            return opResult;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new OperationResult(null);
    }

    @Override
    public String buildUrlQuery() {
        return "/robot/delete_ehr/";
    }
}
