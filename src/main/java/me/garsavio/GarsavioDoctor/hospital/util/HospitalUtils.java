/*
 * Static helpers for the hospital screens that take no caller context: each reaches resources or
 * system services through the application context, and logging is switched by one static flag.
 */
package me.garsavio.GarsavioDoctor.hospital.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.HashMap;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;

public class HospitalUtils {

    /**
     * Gates log(); while true, every call writes an error-level line whose tag has the key
     * appended.
     */
    private static boolean IS_LOG = true;


    public static String getStringFromRes(int resId) {
        return GarsavioDoctorApp.getAppContext().getString(resId);
    }

    public static void logFlurryEvent(String eventName) {
        HashMap<String, String> props = new HashMap<String, String>();
        props.put("点击种类", "空中医院医生服务项");
        props.put("空中医院医生服务种类", eventName);
        // Passes a two-entry map, one fixed value and eventName, with a fixed label to
        // com.flurry.android.a_2.e.
        com.flurry.android.a_2.e("空中医院服务项", props);
    }

    public static void log(String key, String message) {
        if(IS_LOG) {
            Log.e("DEBUG-DEV: " + key, message);
        }
    }

    public static boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) GarsavioDoctorApp.getAppContext().getSystemService(Context
                .CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // No active network yields false, and a network that is still connecting counts as online.
        return info != null && info.isConnectedOrConnecting();
    }




}
