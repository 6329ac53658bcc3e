// Stand-in for the AMap location SDK's AMapLocation (com.amap.api.location): a position fix with the
// address parts the app reads. This machine has no location service, so no SDK call makes one.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String province;
    private String city;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public String toString() {
        return "AMapLocation[province=" + province + ", city=" + city + ", lat=" + getLatitude()
                + ", lng=" + getLongitude() + "]";
    }
}
