/*
 * Requests one page of the online doctor list, optionally filtered by province, and parses it into
 * an OnlineDoctorInfoList. The page and province are fixed at construction and turned into the
 * query by buildUrlQuery. After the generic parse, each doctor's two nested time lists are filled
 * from the matching entry of the raw JSON array, and its display times are built once.
 */
package me.garsavio.family.startup.doctors;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorListOperation extends GetOperation {
    String mProvince = null;
    int mPage;

    public DoctorListOperation(NetworkOperation.OperationCallback callback, String province, int page) {
        super(callback);
        mProvince = province;
        mPage = page;
    }

    @Override
    public String buildUrlQuery() {
        // For page 2 and a non-empty province this yields "?page=2&province=" followed by the
        // UTF-8 percent-encoded name. A null or empty province leaves only the page parameter.
        StringBuilder sb = new StringBuilder("/personal_doctor/primary_doctor/list/new/?");
        sb.append("page=").append(mPage);
        if (!TextUtils.isEmpty(mProvince)) {
            sb.append("&province=");
            try {
                sb.append(URLEncoder.encode(mProvince, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String responseString) {
        OnlineDoctorInfoList mainData = new OnlineDoctorInfoList();
        mainData.fromJSONString(responseString);

        try {
            JSONObject jsonData = new JSONObject(responseString);
            JSONArray docList = jsonData.getJSONArray("primary_doctor_list");
            // Doctor i is paired with JSON entry i, so both lists must share the same order. A
            // missing entry throws JSONException, and the whole page then comes back as a null
            // result.
            for (int i = 0; i < mainData.doctorList.size(); ++i) {
                JSONObject doc = docList.getJSONObject(i);
                mainData.doctorList.get(i).timeIdList = DoctorInfoOperation.getEmbededListInfo(doc, "online_time_id_list");
                mainData.doctorList.get(i).timeList = DoctorInfoOperation.getEmbededListInfo(doc, "online_time_list");
                // Called only for its side effect: it builds and caches each doctor's display
                // strings during parsing.
                mainData.doctorList.get(i).getShowTimeList();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return new NetworkOperation.OperationResult(null);
        }
        return new NetworkOperation.OperationResult(mainData);
    }
}
