// Stand-in for the older AMap location SDK's LocationManagerProxy (com.amap.api.location), under
// the short method names the app calls: a(Context) gets the proxy, a(provider, minTime,
// minDistance, listener) asks for updates, a(listener) drops them and a() releases the proxy.
// There is no location service here, so a registered listener never hears a fix.
package com.amap.api.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {
    private final Context context;
    private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();

    private LocationManagerProxy(Context context) {
        this.context = context;
    }

    public static LocationManagerProxy a(Context context) {
        return new LocationManagerProxy(context);
    }

    public void a(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void a(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void a() {
        listeners.clear();
    }
}
