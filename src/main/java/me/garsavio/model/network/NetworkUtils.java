package me.garsavio.model.network;

import android.content.Context;
import android.net.NetworkInfo;

/**
 * The network checks the screens make before sending a request. The connectivity lookups are
 * cyutil.os.NetworkUtils'; getNetworkState is true when a network is connected.
 */
public class NetworkUtils extends me.garsavio.cyutil.os.NetworkUtils {

    public static boolean getNetworkState(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }
}
