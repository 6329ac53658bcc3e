/*
 * Fetches one online family doctor's details and parses the reply into an OnlineDoctorInfo. The
 * request path comes from buildUrlQuery, and parseResponseString wraps either the parsed object or
 * null in an OperationResult. The two nested online-time fields are read by hand with
 * getEmbededListInfo, which DoctorListOperation also calls for each entry of a doctor list.
 */
package me.garsavio.family.startup.doctors;

import android.content.Context;

import java.util.ArrayList;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 得到在线家庭医生详细信息
 */
public class DoctorInfoOperation extends GetOperation {

    public DoctorInfoOperation(NetworkOperation.OperationCallback callback) {
        super(callback);
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String responseString) {
        // Both branches return a result, and a null payload is how a parse failure reaches the
        // callback.
        OnlineDoctorInfo info = getDoctorInfoFromJson(responseString);
        if (info != null) {
            return new NetworkOperation.OperationResult(info);
        } else {
            return new NetworkOperation.OperationResult(null);
        }
    }

    private OnlineDoctorInfo getDoctorInfoFromJson(String responseString) {
        try {
            OnlineDoctorInfo docInfo = new OnlineDoctorInfo();
            docInfo.fromJSONString(responseString);

            // The annotated fields are filled first. The response is then parsed again so that the
            // two nested time lists can be rebuilt, replacing whatever fromJSONString stored in
            // them.
            JSONObject jsonData = new JSONObject(responseString);
            docInfo.timeIdList = getEmbededListInfo(jsonData, "online_time_id_list");
            docInfo.timeList = getEmbededListInfo(jsonData, "online_time_list");

            return docInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Reads a JSON array of arrays into nested lists, one inner list per outer element; for
     * example, [[16,17],[]] becomes two lists, the second one empty. Returns null if the field is
     * missing or any element is not an array.
     */
    public static <T> ArrayList<ArrayList<T>> getEmbededListInfo(JSONObject jsonData, String fieldName) {

        try {
            JSONArray timeJsonList = jsonData.getJSONArray(fieldName);
            ArrayList<ArrayList<T>> result = new ArrayList<>();

            for (int i = 0; i < timeJsonList.length(); ++i) {
                ArrayList<T> ts = new ArrayList<>();
                JSONArray day = timeJsonList.getJSONArray(i);
                for(int j = 0; j < day.length(); ++j) {
                    // The cast is unchecked because T is erased at run time, so a wrong element
                    // type only fails where a caller reads the element as T.
                    T t = (T) day.get(j);
                    ts.add(t);
                }

                result.add(ts);
            }

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String buildUrlQuery() {
        return "/personal_doctor/primary_doctor/my_doctor_info/";
    }
}
