/*
 * Requests one page of the user's personal doctors and maps each JSON array element to a
 * ServiceCardData through fromJSONObject.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.History;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalDoctorListRequest extends GetOperation {

    private int page;

    public PersonalDoctorListRequest(NetworkOperation.OperationCallback callback, int page) {
        super(callback);
        this.page = page;
    }

    @Override
    public String buildUrlQuery() {
        return "/api/v7/personal_doctor/my/?page=" + this.page ;
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String response) {
        List<ServiceCardData> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jObj = array.optJSONObject(i);
                ServiceCardData data = (ServiceCardData) new ServiceCardData().fromJSONObject(jObj);
                // Only index 0 of each response is flagged, and PersonalDoctorViewHolder reads
                // isFirstPersonalDoc to hide its top divider, so the first row of every page loses
                // the divider.
                if (i == 0) {
                    data.isFirstPersonalDoc = true;
                }
                list.add(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new NetworkOperation.OperationResult<>(list);
    }
}
