/*
 * Fetches one page of appointment history with a GET and turns the returned JSON array into
 * SeeDoctorData items in array order. Clinic, doctor name, time and address come from the nested
 * "appoint" object. For items whose status is "待预约", clinic and doctor name are taken from
 * "transfer" instead.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.History;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppointmentHistoryRequest extends GetOperation {

    private int page;

    public AppointmentHistoryRequest(int page, NetworkOperation.OperationCallback callback) {
        super(callback);
        this.page = page;
    }

    @Override
    public String buildUrlQuery() {
        return "/personal_doctor/appointment_history/list/?page=" + this.page ;
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String response) {
        List<SeeDoctorData> data = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(response);
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                SeeDoctorData resultItem = new SeeDoctorData();
                resultItem.status = obj.optString("status_content", "");
                resultItem.id = obj.optInt("id");
                resultItem.url = obj.optString("url", "");

                // optJSONObject returns null when "appoint" is absent or not an object, so such
                // items skip these four fields.
                if (obj.optJSONObject("appoint") != null) {
                    resultItem.clinic = obj.optJSONObject("appoint").optString("clinic", "");
                    resultItem.name = obj.optJSONObject("appoint").optString("doctor_name", "");
                    resultItem.time = obj.optJSONObject("appoint").optLong("time", 0);
                    resultItem.address = obj.optJSONObject("appoint").optString("address", "");
                }

                // This runs after the "appoint" block, so the transfer values overwrite the clinic
                // and name read there.
                if ("待预约".equals(resultItem.status) && obj.optJSONObject("transfer") != null) {
                    resultItem.clinic = obj.optJSONObject("transfer").optString("clinic", "");
                    resultItem.name = obj.optJSONObject("transfer").optString("doctor_name", "");
                }

                resultItem.content = "您有一个线下就诊预约";

                // Only the final element of this response is flagged; with 3 elements, only index
                // 2 gets isLast.
                if (i == count - 1) {
                    resultItem.isLast = true;
                }
                data.add(resultItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new NetworkOperation.OperationResult<>(data);
    }
}
