/*
 * Fetches one page of featured doctors for a clinic by GET and turns the doctor_list array of the
 * reply into FamousDoctorListDetail objects, kept in response order. The list exists before
 * parsing, so the result is never null. It is empty when the key is missing or the body is not
 * valid JSON, and partial when parsing fails partway through.
 */
package me.garsavio.family.offlineclinic;

import android.content.Context;

import java.util.ArrayList;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONArray;
import org.json.JSONObject;

public class FamousDoctorListRequest extends GetOperation {

    private String mClinicInfoId;
    private int mPage = 0;

    public FamousDoctorListRequest(int page, NetworkOperation.OperationCallback callback,
                                   String clinicInfoId) {
        super(callback);
        mClinicInfoId = clinicInfoId;
        mPage = page;

    }

    @Override
    public String buildUrlQuery() {
        // The clinic id is inserted into the path without encoding: page 2 of id "abc" gives
        // "/api/v7/garsavio_clinic/abc/famous_doctor_list/?page=2".
        return "/api/v7/garsavio_clinic/" + mClinicInfoId + "/famous_doctor_list/?page=" + mPage;
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context,
                                                  String responseString) {
        ArrayList<FamousDoctorListDetail> detailList = new ArrayList<FamousDoctorListDetail>();

        try {
            JSONObject responseObj = new JSONObject(responseString);
            JSONArray jsonList = responseObj.optJSONArray("doctor_list");
            if (jsonList != null) {
                for (int i = 0; i < jsonList.length(); ++i) {
                    JSONObject obj = jsonList.optJSONObject(i);
                    FamousDoctorListDetail clinicDetail = (FamousDoctorListDetail) new FamousDoctorListDetail()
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
