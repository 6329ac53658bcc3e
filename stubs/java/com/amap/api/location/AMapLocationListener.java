// Stand-in for the AMap location SDK's AMapLocationListener (com.amap.api.location). The older
// SDK's listener was also an android.location.LocationListener, so it stays one here; the plain
// Location callback does nothing unless a caller overrides it.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);

    @Override
    default void onLocationChanged(Location location) {
    }
}
