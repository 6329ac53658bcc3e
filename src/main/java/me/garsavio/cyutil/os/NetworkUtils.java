/*
 * Null-safe wrappers around ConnectivityManager that report the active network or all networks,
 * returning null instead of throwing when the context or the connectivity service is missing.
 */
package me.garsavio.cyutil.os;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * False when there is no context, no connectivity service or no active network, since each of
     * these yields null info.
     */
    public static boolean isNetworkConnected(Context context) {
        final NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        final ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return null;
        } else {
            return connectivity.getActiveNetworkInfo();
        }
    }

    /**
     * Follows the same null rules as getActiveNetworkInfo but returns every network the manager
     * reports.
     */
    public static NetworkInfo[] getAllNetworkInfo(final Context context) {
        if (context == null) {
            return null;
        }
        final ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return null;
        } else {
            return connectivity.getAllNetworkInfo();
        }
    }

}
