/*
 * Requests one page of the user's family doctors and maps each JSON array element to a
 * ServiceCardData through its fromJSONObject, returning the list.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.History;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONArray;
import org.json.JSONObject;

public class FamilyDoctorListRequest extends GetOperation {

    private int page;

    public FamilyDoctorListRequest(NetworkOperation.OperationCallback callback, int page) {
        super(callback);
        this.page = page;
    }

    @Override
    public String buildUrlQuery() {
        return "/api/v7/family_doctor/my/?page=" + this.page ;
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String response) {
        List<ServiceCardData> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jObj = array.optJSONObject(i);
                ServiceCardData data = (ServiceCardData) new ServiceCardData().fromJSONObject(jObj);
                // Index 0 of every response is flagged, so the first item of each page gets
                // isFirstFamilyDoc, not only the first item of page 1.
                if (i == 0) {
                    data.isFirstFamilyDoc = true;
                }
                list.add(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new NetworkOperation.OperationResult<>(list);
    }
}
