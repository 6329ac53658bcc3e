/*
 * Lists offline clinic doctors in one of two modes, chosen by the constructor. The full
 * constructor requests a page of doctors with a location and optional filters, and the result is
 * an ArrayList of ExpertDetail built from doctor_list. The city-only constructor sets
 * isNeedSelectInfo to 1, and the result is instead the SelectInfoDetail parsed from select_info.
 * buildUrlQuery and parseResponseString both read this flag, so it decides both the query and the
 * result type.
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

public class DoctorListRequest extends GetOperation {

    private String mCity;
    private int mPage = 0;
    private double mLat = 0;
    private double mLon = 0;
    private String mTime;
    private String mCounty;
    private String mClinic;

    /**
     * A value of 1 asks the server for select info and switches parsing to it; 0 requests the
     * doctor list. Only the city-only constructor sets it to 1.
     */
    private int isNeedSelectInfo = 0;

    public DoctorListRequest(int page, String city, String time, String county, String clinic, double lat, double lon, NetworkOperation.OperationCallback callback) {
        super(callback);
        mPage = page;
        mCity = city;
        mTime = time;
        mCounty = county;
        mClinic = clinic;
        mLat = lat;
        mLon = lon;
    }

    /**
     * In select-info mode the page is 1, time, county and clinic stay null, and the coordinates
     * stay 0. The query is therefore
     * "/offline_clinic/doctor/list/?page=1&with_select_info=1&city=<encoded
     * city>&lat=0.0&lon=0.0".
     */
    public DoctorListRequest(String city, NetworkOperation.OperationCallback callback) {
        super(callback);
        mCity = city;
        isNeedSelectInfo = 1;
        mPage = 1;
    }

    @Override
    public String buildUrlQuery() {
        // The page and the mode flag are always sent. The filters below are appended, URL-encoded,
        // only when they are non-empty.
        StringBuilder sb = new StringBuilder("/offline_clinic/doctor/list/?page=" + mPage + "&with_select_info=" + isNeedSelectInfo);
        if (!TextUtils.isEmpty(mCity)) {
            sb.append("&city=" + URLEncoder.encode(mCity));
        }

        if (!TextUtils.isEmpty(mTime)) {
            sb.append("&time=" + URLEncoder.encode(mTime));
        }

        if (!TextUtils.isEmpty(mCounty)) {
            sb.append("&county=" + URLEncoder.encode(mCounty));
        }

        if (!TextUtils.isEmpty(mClinic)) {
            sb.append("&clinic=" + URLEncoder.encode(mClinic));
        }

        sb.append("&lat=" + mLat + "&lon=" + mLon);

        return sb.toString();
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context,
                                                  String responseString) {
        JSONArray jsonList = null;
        // This stays null unless doctor_list exists, so in list mode the callback gets null when
        // the key is absent or the body is not valid JSON.
        ArrayList<ExpertDetail> doctorList = null;
        SelectInfoDetail selectInfoDetail = null;
        try {
            if (isNeedSelectInfo == 1) {
                JSONObject responseObj = new JSONObject(responseString);
                JSONObject selectInfoObj = responseObj.optJSONObject("select_info");
                selectInfoDetail = (SelectInfoDetail)new SelectInfoDetail().fromJSONObject(selectInfoObj);
            } else {
                JSONObject responseObj = new JSONObject(responseString);
                jsonList = responseObj.optJSONArray("doctor_list");
                if (jsonList != null) {
                    doctorList = new ArrayList<ExpertDetail>();
                    for (int i = 0; i < jsonList.length(); ++i) {
                        JSONObject obj = jsonList.optJSONObject(i);
                        ExpertDetail doctorDetail = (ExpertDetail) new ExpertDetail()
                                .fromJSONObject(obj);
                        doctorList.add(doctorDetail);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns the object that matches the mode; it can be null when parsing threw before it
        // was assigned.
        if (isNeedSelectInfo == 1) {
            return new NetworkOperation.OperationResult(selectInfoDetail);
        } else {
            return new NetworkOperation.OperationResult(doctorList);
        }
    }
}
