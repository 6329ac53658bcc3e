/*
 * Sends in-process broadcasts through LocalBroadcastManager, each carrying one Serializable or
 * Parcelable object stored under the object's runtime class name, and reads that object back by
 * class. The two object overloads wrap the value in a Bundle and delegate to the Bundle overload.
 * That overload adds each given string as an Intent category.
 */
package me.garsavio.cyutil.garsavio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;

import java.io.Serializable;

public class BroadcastUtils {

    /**
     * 发送携带数据的本地广播，可以指定类别。
     */
    public static void sendBroadcast(Context context, String action, Serializable data, String... broadcastTypes) {
        Bundle extras = new Bundle();
        extras.putSerializable(data.getClass().getName(), data);
        sendBroadcast(context, action, extras, broadcastTypes);
    }

    public static void sendBroadcast(Context context, String action, Parcelable data, String... broadcastTypes) {
        Bundle extras = new Bundle();
        extras.putParcelable(data.getClass().getName(), data);
        sendBroadcast(context, action, extras, broadcastTypes);
    }

    public static void sendBroadcast(Context context, String action, Bundle extras, String... broadcastTypes) {
        Intent intent = new Intent(action);
        intent.putExtras(extras);
        if (broadcastTypes != null) {
            for (String type : broadcastTypes) {
                // Categories narrow delivery: a receiver's IntentFilter must list every category
                // added here to match.
                intent.addCategory(type);
            }
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static <T> T getBroadcastData(Intent intent, Class<T> clazz) {
        try {
            // The lookup key is clazz.getName(), so clazz must be the exact runtime class the
            // sender used; a subclass or missing extras give null.
            return (T) intent.getExtras().get(clazz.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
