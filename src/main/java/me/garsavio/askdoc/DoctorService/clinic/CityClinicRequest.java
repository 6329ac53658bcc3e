/*
 * Builds the GET request for the clinic distribution, optionally narrowed to one city, and parses
 * the reply into CityClinicInfo.
 */
package me.garsavio.askdoc.DoctorService.clinic;

import android.text.TextUtils;

import java.net.URLEncoder;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class CityClinicRequest extends GetOperation {
    private String city;

    public CityClinicRequest(String city, NetworkOperation.OperationCallback callback) {
        super(callback);
        this.city = city;
    }

    @Override
    public String buildUrlQuery() {
        StringBuilder builder = new StringBuilder("/api/v7/garsavio_clinic/distribution/");
        // A null or empty city leaves the parameter out. Otherwise the city is form-encoded, so
        // "New York" becomes ?city=New+York.
        if (!TextUtils.isEmpty(this.city)) {
            builder.append("?city=" + URLEncoder.encode(this.city));
        }
        return builder.toString();
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new CityClinicInfo();
    }
}
