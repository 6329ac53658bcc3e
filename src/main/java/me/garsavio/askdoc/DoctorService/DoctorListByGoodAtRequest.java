/*
 * Builds the GET request for a page of doctors filtered by a "good at" specialty, with an optional
 * sort key, and names ClinicDoctorDetail as the object type for the result.
 */
package me.garsavio.askdoc.DoctorService;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class DoctorListByGoodAtRequest extends GetOperation {
    private int page;
    private String goodAt;
    private String sort;

    public DoctorListByGoodAtRequest(int page, String goodAt, String sort, NetworkOperation.OperationCallback callback) {
        super(callback);
        this.page = page;
        this.goodAt = goodAt;
        this.sort = sort;
    }

    @Override
    public String buildUrlQuery() {
        // Stays null only if the UTF-8 charset is not supported, which the catch below logs.
        String encodedGoodAt = null;
        try {
            encodedGoodAt = URLEncoder.encode(goodAt, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The specialty is URL-encoded but the page is not; for example, page 2 and goodAt "skin
        // care" give "/api/v5/doctor_list_by_good_at?page=2&good_at=skin+care".
        String url = String.format("/api/v5/doctor_list_by_good_at?page=%d&good_at=%s", page, encodedGoodAt);
        // The sort parameter is left out when sort is null or empty, and is appended as given,
        // without encoding.
        if (!TextUtils.isEmpty(sort)) {
            url += "&sort=" + sort;
        }
        return url;
    }

    @Override
    protected JSONableObject prepareResultObject() {
        // Hands the GetOperation base a new ClinicDoctorDetail as its result object.
        return new ClinicDoctorDetail();
    }
}
