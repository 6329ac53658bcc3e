/*
 * Builds the GET URL for one page of service history, picking a different endpoint when the
 * service type is "importable_service". It parses the JSON body into a ServiceDetail.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice.model;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceHistoryRequest extends GetOperation {

    private int page;
    private String searchKey;
    private String doctorID;
    private String serviceType;

    public ServiceHistoryRequest(int page){
        this.page = page;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setDoctorID(String doctorID) {
        this.doctorID = doctorID;
    }

    /**
     * Example: page 2, doctor "d1", type "x" and search "a b" give
     * "/api/my_service/history_list/?page=2&count_per_page=20&doctor_id=d1&query=a%20b". The type
     * is dropped because search text is present.
     */
    @Override
    public String buildUrlQuery() {

        // This endpoint ignores the doctor, type and search filters and uses only the page number.
        if ("importable_service".equals(serviceType)) {
            return String.format(Locale.getDefault(), "/ehr/medical_record/qa/list/?count_per_page=20&page=%d", page);
        }

        // count_per_page is fixed at 20 regardless of the calling model's range size.
        StringBuilder urlBuilder = new StringBuilder(String.format(Locale.getDefault(), "/api/my_service/history_list/?page=%d&count_per_page=20", page));
        // The doctor id is appended without URL encoding, so it must already be URL-safe.
        if (!TextUtils.isEmpty(doctorID)) {
            urlBuilder.append("&doctor_id=");
            urlBuilder.append(doctorID);
        }

        // A service type is sent only when there is no search text; the two filters are never
        // combined.
        if (!TextUtils.isEmpty(serviceType) && TextUtils.isEmpty(searchKey)) {
            urlBuilder.append("&service_type=" );
            urlBuilder.append(serviceType);
        }

        // Uri.encode escapes the search text, turning a space into %20.
        if (!TextUtils.isEmpty(searchKey)) {
            urlBuilder.append("&query=");
            urlBuilder.append(Uri.encode(searchKey));
        }
        return urlBuilder.toString();
    }

    /**
     * Malformed JSON is printed and gives a result wrapping null, which
     * ServiceHistoryModel.extractList turns into a null list.
     */
    @Override
    protected OperationResult parseResponseString(Context context, String responseString) {
        try {
            JSONObject result = new JSONObject(responseString);
            ServiceDetail detail = (ServiceDetail) JsonValueConverter.j2o(result, ServiceDetail.class);
            return new OperationResult(detail);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return  new OperationResult(null);
    }
}
