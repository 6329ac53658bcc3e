/*
 * Fetches one patient's basic ehr record with a GET request whose query carries the ehr id and
 * relation. It then turns the first element of the returned JSON array into a NewPatientProfile,
 * which is handed back as the operation result.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;

import java.util.Locale;

import me.garsavio.askdoc.DoctorService.AskDoctor.Data.NewPatientProfile;
import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.network.NetworkOperation;

import org.json.JSONArray;

public class EhrBasicDataRequest extends NetworkOperation {
    private String ehrId;
    private String relation;

    public EhrBasicDataRequest(String ehrId, String relation, OperationCallback... callback) {
        super(callback);
        this.ehrId = ehrId;
        this.relation = relation;
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.GET;
    }

    @Override
    public String buildUrlQuery() {
        // Both values go into the query exactly as given, with no encoding, and a null field
        // appears as the text null.
        return String.format(Locale.getDefault(),"/ehr/v2/ehr_basic_data/detail/?ehr_id=%s&relation=%s", ehrId, relation);
    }

    @Override
    protected String[] getPostData() {
        return new String[0];
    }

    @Override
    protected OperationResult parseResponseString(Context context, String data) {
        // Any failure yields null instead of a result: malformed JSON, an empty array (where
        // getJSONObject(0) throws) or a failed j2o conversion.
        try {
            NewPatientProfile profile =
                    (NewPatientProfile) JsonValueConverter.j2o(new JSONArray(data).getJSONObject(0), NewPatientProfile.class);
            return new OperationResult(profile);
        } catch (Exception e) {
            return null;
        }
    }
}
