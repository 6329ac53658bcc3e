/*
 * Searches for doctors near a coordinate, optionally filtered by keyword, using a GET request, and
 * turns the JSON array reply into a list of NearbyDoctorDetail. The URL carries the latitude, the
 * longitude and the URL-encoded query text. parseResponseString maps each array element in turn
 * and keeps the server's order.
 */
package me.garsavio.model.network.weboperations;

import android.content.Context;

import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.Doctor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组合条件搜索 面对面医生
 */
public class SearchNearbyDoctorOperation extends GetOperation {

    public static class NearbyDoctorDetail extends Doctor {

        private static final long serialVersionUID = 6017662690010602984L;
        @JSONDict(key = "hospital_name")
        private String mHospital;
        @JSONDict(key = "department_name")
        private String mDepartment;
        @JSONDict(key = "good_at")
        private String mSpeciality;
        @JSONDict(key = "is_garsavio_doctor")
        private boolean mIsGarsavioDoctor;
        /**
         * Kept as the server's string, with no numeric parsing.
         */
        @JSONDict(key = "dist")
        private String mDistance;

        public String getHospital() {
            return mHospital;
        }

        public String getDepartment() {
            return mDepartment;
        }

        public String getDistance() {
            return mDistance;
        }
    }

    private String query;
    private double longitude;
    private double latitude;
    private boolean isLocal;

    /**
     * The longitude parameter comes before the latitude parameter; this form sets isLocal to true.
     */
    public SearchNearbyDoctorOperation(String query, double lo, double la, OperationCallback callback) {
        super(callback);
        this.query = query;
        this.latitude = la;
        this.longitude = lo;
        this.isLocal = true;
    }

    /**
     * Same as the other constructor, but the caller chooses isLocal.
     */
    public SearchNearbyDoctorOperation(String query, double lo, double la, boolean isLocal, OperationCallback callback) {
        super(callback);
        this.query = query;
        this.latitude = la;
        this.longitude = lo;
        this.isLocal = isLocal;
    }

    @Override
    public String buildUrlQuery() {
        // Coordinates are written with five decimals, 39.9 giving "39.90000", and the decimal
        // separator is always a dot; latitude comes first in the URL.
        return String
                .format(Locale.US,
                        "/api/v4/nearby/doctor/search?la=%.5f&lo=%.5f&keyword=%s",
                        this.latitude, this.longitude, URLEncoder.encode(this.query));
    }

    @Override
    protected OperationResult parseResponseString(Context context, String response) {

        // A reply that is not a JSON array returns null instead of an OperationResult. An empty
        // array gives a result wrapping an empty list.
        List<NearbyDoctorDetail> output = null;
        try {
            output = new LinkedList<NearbyDoctorDetail>();
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.optJSONObject(i);
                NearbyDoctorDetail temp = new NearbyDoctorDetail();
                temp = (NearbyDoctorDetail) temp.fromJSONObject(obj);
                // Entries for which fromJSONObject returns null are skipped, so the list may be
                // shorter than the array.
                if (temp != null) {
                    output.add(temp);
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return new OperationResult<List<NearbyDoctorDetail>>(output);

    }

}
