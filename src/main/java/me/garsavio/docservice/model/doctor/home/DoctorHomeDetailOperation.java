/*
 * Requests a doctor's home page data with GET and converts the JSON reply into a
 * ClinicDoctorHomeDetail. An optional extra parameter string is appended verbatim after the detail
 * path. A reply that is not a valid JSON object yields a result holding null.
 */
package me.garsavio.docservice.model.doctor.home;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorHomeDetailOperation extends GetOperation {

    private String mDoctorId;
    private String mQueryId;
    private String mMoreParams;

    public DoctorHomeDetailOperation(String doctorId, String params,
                                     String queryId) {
        mDoctorId = doctorId;
        mQueryId = queryId;

        // Null or empty params become "", so the URL never ends in the text null.
        if (TextUtils.isEmpty(params)) {
            mMoreParams = "";
        } else {
            mMoreParams = params;
        }
    }

    @Override
    public String buildUrlQuery() {
        // For id 42 and params "?tab=1" the result is /api/v8/doctor/42/detail/?tab=1. The params
        // are appended after the trailing slash, so they must carry their own leading ? or &.
        return String.format(Locale.getDefault(),
                "/api/v8/doctor/%s/detail/", mDoctorId) + mMoreParams;
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context,
                                                  String responseString) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(responseString);
            return new NetworkOperation.OperationResult(JsonValueConverter.j2o(jsonObject, ClinicDoctorHomeDetail.class));
        } catch (JSONException e) {
            e.printStackTrace();
            return new NetworkOperation.OperationResult(null);
        }
    }

}
