/*
 * Wraps one BroadcastReceiver for the connectivity-change broadcast: register creates it, keeps it
 * in a static field and registers it on the given context, and each broadcast calls the listener's
 * onNetChanged. unRegister removes whatever receiver that field holds, so it must follow a
 * register call.
 */
package me.garsavio.cycommon.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public class NetworkStateChangedUtil {
    static BroadcastReceiver receiver;
    public static void register(Context context, final OnNetStateChangedListener netStateChangedListener){
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(netStateChangedListener != null){
                    netStateChangedListener.onNetChanged();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, intentFilter);
    }

    public static void unRegister(Context context){
        context.unregisterReceiver(receiver);
    }

    public interface OnNetStateChangedListener {
        void onNetChanged();
    }
}
