/*
 * Builds the GET query for one page of the famous doctor list, filtered by city and clinic number,
 * and has the inherited parser fill a FamousDoctorListInfo.
 */
package me.garsavio.askdoc.DoctorService.FamousDoctor;

import android.text.TextUtils;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

/**
 * 获取名医列表的network操作
 */
public class FamousDoctorListRequest extends GetOperation {

    //页数，默认从第一页开始
    private int mPage = 1;

    private String mCity;

    private String mClinicNO;

    private int mGetFilter;

    public FamousDoctorListRequest( String city, String clinicNo, int page, boolean getFilter,
                                   NetworkOperation.OperationCallback listener) {
        super(listener);
        this.mCity = city;
        this.mClinicNO = clinicNo;
        this.mPage = page;
        // Stored as 1 or 0 so it can fill the %d placeholder in the query.
        this.mGetFilter = getFilter ? 1 : 0;
    }

    @Override
    public String buildUrlQuery() {
        String format = "/api/v6/famous_doctor/list/?page=%d&get_filter=%d";
        String url = String.format(format, this.mPage, this.mGetFilter);

        // Example: page 2, filter wanted, empty city and null clinic give
        // /api/v6/famous_doctor/list/?page=2&get_filter=1&city=&clinic_no=. A null city drops the
        // city parameter, but clinic_no is always sent and is empty when unset.
        if(mCity != null)
            url = url + "&city=" + mCity;

        if(!TextUtils.isEmpty(mClinicNO))
            url += "&clinic_no=" + mClinicNO;
        else
            url += "&clinic_no=";

        return url;
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new FamousDoctorListInfo();
    }
}
