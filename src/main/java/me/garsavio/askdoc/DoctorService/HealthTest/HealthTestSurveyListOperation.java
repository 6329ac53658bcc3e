/*
 * Fetches the health evaluation list with a GET. It turns the JSON reply into a list of
 * HealthTestItemDetail wrapped in an OperationResult.
 */
package me.garsavio.askdoc.DoctorService.HealthTest;

import android.content.Context;

import java.util.ArrayList;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthTestSurveyListOperation extends GetOperation {

    public HealthTestSurveyListOperation(NetworkOperation.OperationCallback callback) {
        super(callback);
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String response) {
        ArrayList<HealthTestItemDetail> list = new ArrayList<HealthTestItemDetail>();

        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.optJSONArray("survey_list");
            // A reply without survey_list still succeeds, with an empty list.
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A non-object element throws JSONException, and the whole list is discarded.
                    list.add((HealthTestItemDetail) new HealthTestItemDetail().fromJSONObject(jsonArray.getJSONObject(i)));
                }
            }

            return new NetworkOperation.OperationResult(list);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached only after a JSONException, such as when the reply is not a JSON object.
        return null;
    }

    @Override
    public String buildUrlQuery() {
        return "/api/v8/get_health_evaluation_list/";
    }
}
