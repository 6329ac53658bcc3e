/*
 * GET request for the home page medical forum block, parsing the response body into a
 * MedicalForumDetail.
 */
package me.garsavio.GarsavioDoctor.hospital.models.medicalForum;

import android.content.Context;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONException;
import org.json.JSONObject;

public class MedicalForumDetailRequest extends GetOperation {

    public MedicalForumDetailRequest(NetworkOperation.OperationCallback cb) {
        super(cb);
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context ctx, String response) {
        // Malformed JSON is printed and turned into a result with null data rather than thrown,
        // and MedicalForumDataLoader treats that result as a failure.
        try {
            JSONObject object = new JSONObject(response);
            return new NetworkOperation.OperationResult<>(JsonValueConverter.j2o(object, MedicalForumDetail.class));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return new NetworkOperation.OperationResult<>(null);
    }

    @Override
    public String buildUrlQuery() {
        return "/api/v8/user_home_page/medical_forum/";
    }
}
