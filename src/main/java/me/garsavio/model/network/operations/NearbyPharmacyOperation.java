package me.garsavio.model.network.operations;

import java.util.Locale;

import me.garsavio.model.data.nearby.SogouPharmacy;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.JsonListOperation;

/**
 * The pharmacies near a position, as a list of {@link SogouPharmacy} whose points are in the map
 * search's coordinates (the list converts them before it measures distances). Longitude first, as
 * in the other nearby searches.
 */
public class NearbyPharmacyOperation extends JsonListOperation {

    public NearbyPharmacyOperation(double longitude, double latitude, NetworkOperation.OperationCallback callback) {
        super(String.format(Locale.US, "/api/v4/nearby/pharmacy/search?la=%.5f&lo=%.5f", latitude, longitude),
                SogouPharmacy.class, callback);
    }
}
