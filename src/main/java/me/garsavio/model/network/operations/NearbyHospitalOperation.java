package me.garsavio.model.network.operations;

import java.util.Locale;

import me.garsavio.model.data.nearby.HospitalInfo;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.JsonListOperation;

/**
 * The hospitals near a position, nearest first, as a list of {@link HospitalInfo}. Like the nearby
 * doctor search, it takes the longitude before the latitude and puts the latitude first in the URL.
 */
public class NearbyHospitalOperation extends JsonListOperation {

    public NearbyHospitalOperation(double longitude, double latitude, NetworkOperation.OperationCallback callback) {
        super(String.format(Locale.US, "/api/v4/nearby/hospital/search?la=%.5f&lo=%.5f", latitude, longitude),
                HospitalInfo.class, callback);
    }
}
