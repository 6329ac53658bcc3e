/*
 * Fetches one hospital guide service's detail with an HTTP GET and turns the JSON body into a
 * HospGuideProblemDetail, wrapped in an operation result for the supplied callback.
 */
package me.garsavio.askdoc.DoctorService.HospitalGuide;

import android.content.Context;

import me.garsavio.askdoc.DoctorService.HospitalGuide.data.HospGuideProblemDetail;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONException;
import org.json.JSONObject;

public class HospGuideDetailOperation extends GetOperation {
    /**
     * Set once in the constructor and is the only input to the request path.
     */
    private String mServiceId;

    public HospGuideDetailOperation(String serviceId, NetworkOperation.OperationCallback callback) {
        super(callback);
        mServiceId = serviceId;
    }

    @Override
    public String buildUrlQuery() {
        // The service id fills the single path slot, so id "123" gives
        // "/api/v7/hospital_guide/123/detail/".
        return String.format("/api/v7/hospital_guide/%s/detail/", mServiceId);
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String responseString) {
        HospGuideProblemDetail problemDetail = null;
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            problemDetail = new HospGuideProblemDetail().fromJSONObject(jsonObject);
        } catch (JSONException e) {
            // a malformed response yields a result without detail
        }
        // Also reached after a parse failure, and then the result wraps null.
        return new NetworkOperation.OperationResult<>(problemDetail);
    }
}
