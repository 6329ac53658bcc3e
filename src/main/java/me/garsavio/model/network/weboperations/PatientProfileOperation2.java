/*
 * Gets patient profiles with a GET, either all of them or one by id, and parses the JSON array
 * into PatientProfileInfo objects. parseString is static, so it can be used without an operation
 * instance.
 */
package me.garsavio.model.network.weboperations;

import android.content.Context;

import java.util.ArrayList;

import me.garsavio.model.data.PatientProfileInfo;

import org.json.JSONArray;

public class PatientProfileOperation2 extends GetOperation {

    /**
     * -1 means no id was given. The one-argument constructor keeps this value, so buildUrlQuery
     * leaves out the query.
     */
    private int id = -1;

    public PatientProfileOperation2(int id, OperationCallback callback) {
        super(callback);
        this.id = id;
    }

    public PatientProfileOperation2(OperationCallback callback) {
        super(callback);
    }

    @Override
    public String buildUrlQuery() {
        if (id == -1) {
            return "/api/patient_profile/";
        }
        // For example, 5 gives /api/patient_profile/?id=5.
        return String.format("/api/patient_profile/?id=%d",id);
    }

    @Override
    protected OperationResult parseResponseString(Context context, String responseString) {
        ArrayList<PatientProfileInfo> infos = parseString(responseString);
        return new OperationResult(infos);
    }

    /**
     * Returns a list only when the array has at least one element. An empty array, or any parse
     * error, returns null rather than an empty list.
     */
    public static ArrayList<PatientProfileInfo> parseString(String responseString) {
        ArrayList<PatientProfileInfo> patientProfileInfoList = new ArrayList<PatientProfileInfo>();
        try {
            JSONArray jsonArray = new JSONArray(responseString);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); ++i) {
                    patientProfileInfoList.add((PatientProfileInfo)new PatientProfileInfo().fromJSONObject(jsonArray.optJSONObject(i)));
                }
                return patientProfileInfoList;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // do nothing
        }
        return null;
    }

}
