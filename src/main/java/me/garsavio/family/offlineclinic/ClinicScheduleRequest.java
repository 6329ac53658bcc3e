/*
 * Fetches the schedule of one clinic doctor entry by GET and turns the reply's schedule array into
 * a list of ClinicScheduleDetail objects, one per array element, in order. The list is created
 * before parsing, so the result always carries a list. That list is empty when the array is
 * missing or the body is not valid JSON.
 */
package me.garsavio.family.offlineclinic;

import android.content.Context;

import java.util.ArrayList;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClinicScheduleRequest extends GetOperation {
    private String mClinicDocInfoId;

    public ClinicScheduleRequest(NetworkOperation.OperationCallback callback, String clinicDocInfoId) {
        super(callback);

        this.mClinicDocInfoId = clinicDocInfoId;
    }

    @Override
    public String buildUrlQuery() {
        // The id is placed in the path as given, without encoding.
        return "/api/v7/garsavio_clinic/" + mClinicDocInfoId + "/schedule/";
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context,
                                                  String responseString) {
        ArrayList<ClinicScheduleDetail> garsavioClinicScheduleList = new ArrayList<ClinicScheduleDetail>();

        try {
            JSONObject responseObj = new JSONObject(responseString);
            JSONArray jsonList = responseObj.optJSONArray("schedule");
            if (jsonList != null) {
                for (int i = 0; i < jsonList.length(); ++i) {
                    JSONObject obj = jsonList.optJSONObject(i);
                    ClinicScheduleDetail garsavioClinicScheduleDetail = (ClinicScheduleDetail) new ClinicScheduleDetail()
                            .fromJSONObject(obj);
                    garsavioClinicScheduleList.add(garsavioClinicScheduleDetail);
                }
            }
        } catch (Exception e) {
            // Parse failures are only printed, and entries parsed before the failure stay in the
            // returned list.
            e.printStackTrace();
        }

        return new NetworkOperation.OperationResult(garsavioClinicScheduleList);
    }
}
