/*
 * GETs one page of the user's doctors and converts the JSON array in the body into MyDoctorDetail
 * objects.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice.model;

import android.content.Context;

import me.garsavio.GarsavioDoctor.Fragment.myservice.MyDoctorDetail;
import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONArray;
import org.json.JSONException;

public class MyDoctorListRequest extends GetOperation {

    private int mPage = 1;
    public MyDoctorListRequest(int page){
        mPage = page;
    }

    /**
     * Page 3 gives "/api/v7/my_doctors/?page=3".
     */
    @Override
    public String buildUrlQuery() {
        return String.format("/api/v7/my_doctors/?page=%d", mPage);
    }

    @Override
    protected OperationResult parseResponseString(Context context, String responseString) {
        try {
            // The body must be a top-level JSON array; an object body throws JSONException and
            // yields a result wrapping null.
            JSONArray result = new JSONArray(responseString);
            return new OperationResult(JsonValueConverter.j2o(result, MyDoctorDetail.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new OperationResult(null);
    }
}
