/*
 * Describes the GET of /robot/get_ehr/, with no parameters, and turns the JSON reply into
 * ArchivesDetail through JsonValueConverter.
 */
package me.garsavio.assistant.archives.model;

import android.content.Context;

import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONException;
import org.json.JSONObject;

import me.garsavio.g7json.JsonValueConverter;

public class GetArchivesRequest extends GetOperation {

    public GetArchivesRequest() {
    }

    @Override
    public String buildUrlQuery() {
        return "/robot/get_ehr/";
    }

    @Override
    protected OperationResult parseResponseString(Context context, String data) {
        // On malformed JSON the exception is logged and a result holding null is returned instead.
        try {
            JSONObject jsonObject = new JSONObject(data);
            OperationResult opResult = new OperationResult(JsonValueConverter.j2o(jsonObject, ArchivesDetail.class));
            return opResult;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new OperationResult(null);
    }

}
