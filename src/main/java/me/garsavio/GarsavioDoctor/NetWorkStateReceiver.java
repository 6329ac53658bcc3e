/*
 * Checks Wi-Fi and mobile connectivity on each broadcast it receives. When either network is
 * connected, it re-requests launch and daily data if their managers ask for it and then announces
 * this locally; otherwise it only logs.
 */
package me.garsavio.GarsavioDoctor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import me.garsavio.model.dailyreq.DailyRequestManager;
import me.garsavio.model.datamanager.LaunchDataManager;

public class NetWorkStateReceiver extends BroadcastReceiver {


    public static final String ACTION_NET_ONLINE_STATE_CONSUMED = "net_online_state_consumed";
    /**
     * Context given at construction; onLine uses this one, not the context passed to onReceive,
     * for the data requests and the local broadcast.
     */
    private Context context;

    public NetWorkStateReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn != null) {
            NetworkInfo wifi = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // All three connected cases go to onLine, so any connected network counts as online.
            // Offline is reached only when neither network is connected, and nothing happens if
            // there is no ConnectivityManager.
            if (isNetConnected(wifi) && isNetConnected(mobile)) {
                // 3gwifi
                onLine();
            }
            else if (isNetConnected(wifi) && !isNetConnected(mobile)) {
                // wifi
                onLine();
            }
            else if (!isNetConnected(wifi) && isNetConnected(mobile)) {
                // 3g
                onLine();
            }
            else {
                // no network
                offLine();
            }
        }
    }

    private boolean isNetConnected(NetworkInfo info) {
        // A missing NetworkInfo counts as not connected.
        return info != null && info.isConnected();
    }

    private void offLine() {
        Log.d("network", "断网了");
    }

    private void onLine() {
        Log.d("network", "联网了");
        // Each manager's requestByNetReceiver flag decides whether it fetches again here.
        if (LaunchDataManager.requestByNetReceiver) {
            LaunchDataManager.getInstance().getRemoteData(context, null);
        }
        if (DailyRequestManager.requestByNetReceiver) {
            DailyRequestManager.getInstance().getRemoteData(context, null);
        }
        // Sent on every online broadcast, even when neither request was made.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_NET_ONLINE_STATE_CONSUMED));
    }
}
