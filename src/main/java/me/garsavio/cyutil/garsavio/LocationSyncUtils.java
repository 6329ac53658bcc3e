package me.garsavio.cyutil.garsavio;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Pair;

import com.amap.api.location.AMapLocation;

import me.garsavio.cyutil.os.PermissionUtils;

/**
 * The user's location for requests: syncLocation asks Locator for a fix and keeps it in
 * GarsavioPrefs; appendToUrl adds the kept position to a request url.
 */
public class LocationSyncUtils {

    public interface OnLocationSyncListener {
        void onLocationSynced(double lat, double lon, String city);
    }

    public static boolean isPermissionValid(Context context) {
        return PermissionUtils.isPermissionValid(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                || PermissionUtils.isPermissionValid(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Starts one location fix; when it comes the position and city are saved and listener (may be
     * null) is told.
     */
    public static void syncLocation(FragmentActivity activity, final OnLocationSyncListener listener) {
        if (activity == null || !isPermissionValid(activity)) {
            return;
        }
        final Context appContext = activity.getApplicationContext();
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(appContext);
        manager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                manager.unregisterReceiver(this);
                AMapLocation location = BroadcastUtils.getBroadcastData(intent, AMapLocation.class);
                if (location == null) {
                    return;
                }
                GarsavioPrefs.saveLatLon(appContext, location.getLatitude(), location.getLongitude());
                GarsavioPrefs.saveLocationCity(appContext, location.getCity());
                if (listener != null) {
                    listener.onLocationSynced(location.getLatitude(), location.getLongitude(), location.getCity());
                }
            }
        }, new IntentFilter(Locator.ACTION_LOCATION_CHANGED));
        Locator.setup(activity.getSupportFragmentManager());
    }

    /**
     * Adds lat, lon (and city when known) of the kept position; the url is returned as it is
     * when no position was kept.
     */
    public static String appendToUrl(Context context, String url) {
        if (context == null || url == null) {
            return url;
        }
        Pair<Double, Double> latLon = GarsavioPrefs.getLatLon(context);
        if (latLon.first == 0 && latLon.second == 0) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.contains("?") ? "&" : "?");
        sb.append("lat=").append(latLon.first).append("&lon=").append(latLon.second);
        String city = GarsavioPrefs.getLocationCity(context);
        if (!TextUtils.isEmpty(city)) {
            try {
                sb.append("&city=").append(java.net.URLEncoder.encode(city, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
