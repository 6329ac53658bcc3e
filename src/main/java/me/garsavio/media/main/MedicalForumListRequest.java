/*
 * A GET request for one page of the medical forum home list. The page number goes into the query
 * string, and the JSON response is converted into a MedicalForumMoreDetail.
 */
package me.garsavio.media.main;

import android.content.Context;

import java.util.Locale;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONException;
import org.json.JSONObject;

public class MedicalForumListRequest extends GetOperation {

    private int mPage;

    public MedicalForumListRequest(int page) {
        mPage = page;
    }

    @Override
    public String buildUrlQuery() {
        // Locale.US keeps the page number in ASCII digits whatever the device locale is.
        return String.format(Locale.US, "/api/v8/medical_forum/user_home_list/?page=%d", mPage);
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String jsonString) {
        try {
            JSONObject object = new JSONObject(jsonString);
            return new NetworkOperation.OperationResult<>(JsonValueConverter.j2o(object, MedicalForumMoreDetail.class));
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return new NetworkOperation.OperationResult<>(null);
    }
}
