/*
 * Builds the GET query for one page of the doctor list, filtered by clinic, province, sort and
 * type. Optional parts are appended only when set, and the response is parsed into a
 * GetDoctorListResult.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

/**
 * 医生列表的网络请求
 */
public class DoctorListRequest extends GetOperation {

    protected String mSort;
    protected String mType;
    protected int mPage;
    protected String mProvince;
    protected int mClinicId;
	
    public DoctorListRequest(int clinicId, String province, String sort, String type, int page, NetworkOperation.OperationCallback callback) {
    	super(callback);
        mClinicId = clinicId;
        mProvince = province;
        mSort = sort;
        mType = type;
    	mPage = page;
    }
    
	@Override
	public String buildUrlQuery() {
        // For example, page 2, clinic 5, empty sort, type "x" and no province give
        // "/api/v4/doctor_list?page=2&clinic_no=5&type=x".
        String query = "/api/v4/doctor_list?page=" + mPage;
        // -1 表示未指定科室
        if (mClinicId != -1) {
            query += "&clinic_no=" + mClinicId;
        }
        // Sort and type are appended without URL encoding, so they must already be URL-safe.
        if (!TextUtils.isEmpty(mSort)) {
            query += "&sort=" + mSort;
        }
        if (!TextUtils.isEmpty(mType)) {
            query += "&type=" + mType;
        }
        if (!TextUtils.isEmpty(mProvince)) {
            // Only the province is URL-encoded as UTF-8. If encoding throws, the province
            // parameter is left out and the rest of the query is still returned.
            try {
                query += "&province=" + URLEncoder.encode(mProvince, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return query;
	}

    @Override
    protected JSONableObject prepareResultObject() {
        return new GetDoctorListResult();
    }
}
