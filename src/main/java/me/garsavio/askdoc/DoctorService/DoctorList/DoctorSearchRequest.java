/*
 * Builds the relative GET URL for one page of a doctor search, optionally narrowed to a clinic and
 * a type, and parses the response into a ClinicDoctorDetail. The query text is URL-encoded once in
 * the constructor, and buildUrlQuery only concatenates stored fields, then hands the URL to
 * LocationSyncUtils to append location parameters.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import me.garsavio.cyutil.garsavio.LocationSyncUtils;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class DoctorSearchRequest extends GetOperation {

    private int mClinicId;
    private String mType;
    private String mQuery;
    private int mPage;

    public DoctorSearchRequest(int clinicId, String type, String query, int page, NetworkOperation.OperationCallback callback) {
        super(callback);
        mClinicId = clinicId;
        mType = type;
        mPage = page;
        try {
            // Encoded once here so buildUrlQuery can concatenate it directly; UTF-8 is a charset
            // every Java platform must support.
            mQuery = URLEncoder.encode(query, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

	@Override
	public String buildUrlQuery() {
		String ret = "/api/v4/doctor_search_v2/?from_type=zhaoyisheng&page=" + mPage;
		ret+=("&query="+mQuery);
		// A clinic id of -1 means no clinic filter, so the clinic_no parameter is left out.
		if ( mClinicId != -1 ){
			ret+=("&clinic_no="+mClinicId);
		}
		if (!TextUtils.isEmpty(mType)){
			ret+=("&type="+mType);
		}
		
		// Location parameters are appended last, after all search parameters are in place.
		ret = LocationSyncUtils.appendToUrl(getContext(), ret);
		
		return ret;
	}

    @Override
    protected JSONableObject prepareResultObject() {
        return new ClinicDoctorDetail();
    }



    
}
