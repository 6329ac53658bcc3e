/*
 * Requests one page of offline clinics near a location, optionally filtered by city, time, county
 * and department, and turns the clinic_list array of the reply into ClinicDetail objects.
 * buildUrlQuery adds only the filters that are non-empty. parseResponseString creates its list
 * before parsing, so the result always carries a list and never null.
 */
package me.garsavio.family.offlineclinic;

import android.content.Context;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClinicListRequest extends GetOperation {

    private String mCity;
    private int mPage = 0;
    private double mLat = 0;
    private double mLon = 0;
    private String mTime = "";
    private String mConty = "";
    private String mDepartment = "";

    public ClinicListRequest(int page, String city, double lat, double lon, String time, String conty, String department,
                             NetworkOperation.OperationCallback callback) {
        super(callback);
        mPage = page;
        mCity = city;
        mLat = lat;
        mLon = lon;
        mTime = time;
        mConty = conty;
        mDepartment = department;

    }

    @Override
    public String buildUrlQuery() {
        // The page is always present. Each optional filter below is appended, URL-encoded, only
        // when it is non-null and non-empty.
        StringBuilder sb = new StringBuilder("/offline_clinic/clinic/list/?page=" + mPage);
        if (!TextUtils.isEmpty(mCity)) {
            sb.append("&city=" + URLEncoder.encode(mCity));
        }

        if (!TextUtils.isEmpty(mTime)) {
            sb.append("&time=" + URLEncoder.encode(mTime));
        }

        if (!TextUtils.isEmpty(mConty)) {
            sb.append("&county=" + URLEncoder.encode(mConty));
        }

        if (!TextUtils.isEmpty(mDepartment)) {
            // The department filter is sent under the parameter name clinic, and mConty under
            // county.
            sb.append("&clinic=" + URLEncoder.encode(mDepartment));
        }

        // Coordinates are always sent and print in Java double form: page 3 at 39.9, 116.4 with no
        // filters gives "/offline_clinic/clinic/list/?page=3&lat=39.9&lon=116.4", and a zero
        // coordinate prints as 0.0.
        sb.append("&lat=" + mLat + "&lon=" + mLon);

        return sb.toString();
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context,
                                                  String responseString) {
        ArrayList<ClinicDetail> detailList = new ArrayList<ClinicDetail>();

        try {
            JSONObject responseObj = new JSONObject(responseString);
            // A missing clinic_list gives an empty list. If parsing throws partway through, the
            // clinics already added are still returned.
            JSONArray jsonList = responseObj.optJSONArray("clinic_list");
            if (jsonList != null) {
                for (int i = 0; i < jsonList.length(); ++i) {
                    JSONObject obj = jsonList.optJSONObject(i);
                    ClinicDetail clinicDetail = (ClinicDetail) new ClinicDetail()
                            .fromJSONObject(obj);
                    detailList.add(clinicDetail);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new NetworkOperation.OperationResult(detailList);
    }
}
