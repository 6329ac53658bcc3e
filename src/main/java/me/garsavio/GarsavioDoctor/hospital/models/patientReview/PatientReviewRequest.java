/*
 * GET request for the best-review endpoint. It converts the JSON response body into a
 * PatientReviewDetail result that PatientReviewLoader consumes. Text that is not valid JSON still
 * produces a result, but with null data, which the loader's callback treats as a failure.
 */
package me.garsavio.GarsavioDoctor.hospital.models.patientReview;

import android.content.Context;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:最佳评价，需要Http请求；
 */
public class PatientReviewRequest extends GetOperation {

    public PatientReviewRequest(NetworkOperation.OperationCallback callback) {
        super(callback);
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String responseString) {
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            // JsonValueConverter maps the JSON fields onto a new PatientReviewDetail.
            return new NetworkOperation.OperationResult<>(JsonValueConverter.j2o(jsonObject, PatientReviewDetail.class));
        } catch (JSONException e) {
            e.printStackTrace();
            // A null-data result, not an exception, signals bad JSON to the callback.
            return new NetworkOperation.OperationResult<>(null);
        }
    }

    @Override
    public String buildUrlQuery() {
        // Relative path; the host comes from GetOperation.
        return "/api/v8/user_home_page/good_assess/";
    }
}
