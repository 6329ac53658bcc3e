/*
 * Maps string ids to Service subclasses and turns an id into an explicit Intent for starting,
 * stopping or binding that service. The static sServiceMap is filled in one of two ways: by
 * r/registerURL, or, when a lookup finds it empty, by explorePackage, which scans the package's
 * declared services for a ServiceRegister id. getIntentFromId resolves the class and hands it,
 * with the key/value extras, to IntentBuilder. Each public action logs and does nothing when that
 * yields null.
 */
package me.garsavio.G7Annotation.Service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Log;

import java.net.URI;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import me.garsavio.G7Annotation.Utils.IntentBuilder;

public class SV {
    /**
     * Ids are lowercased with the default locale both on put and on lookup, so matching ignores
     * case. A repeated id keeps the later class.
     */
    public static Map<String, Class<?>> sServiceMap = new TreeMap<>();

    /**
     * start service with processId
     *
     * @param processId unique key
     * @param arguments not mandatory, should come as pairs, eg:(key1, value1, key2, value2, ...)
     */
    public static void startService(Context context, String processId, Object... arguments) {
        // Null means either an unknown id or arguments that IntentBuilder could not apply.
        Intent intent = getIntentFromId(context, processId, arguments);
        if (intent == null) {
            Log.e("GarsavioService", "Invalid serviceLabel: " + processId);
        } else {
            context.startService(intent);
        }
    }

    /**
     * stop service with processId
     *
     * @param processId unique key
     */
    public static void stopService(Context context, String processId) {
        Intent intent = getIntentFromId(context, processId);
        if (intent == null) {
            Log.e("GarsavioService", "Invalid serviceLabel: " + processId);
        } else {
            context.stopService(intent);
        }
    }

    /**
     * bind service with processId
     *
     * @param processId unique key
     * @param conn      ServiceConnection
     * @param arguments not mandatory, should come as pairs, eg:(key1, value1, key2, value2, ...)
     */
    public static void bindService(Context context, String processId, ServiceConnection conn, Object... arguments) {
        Intent intent = getIntentFromId(context, processId, arguments);
        if (intent == null) {
            Log.e("GarsavioService", "Invalid serviceLabel: " + processId);
        } else {
            context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * explore the package to find all the services annotated with ServiceRegister
     */
    public static void explorePackage(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            // pi.services lists the manifest's services only because GET_SERVICES is passed, and
            // it is null when none are declared.
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            ServiceInfo[] sis = pi.services;

            if (sis != null) {
                for (ServiceInfo si : sis) {
                    String className = si.name;
                    Log.e("AN", className);
                    Class<?> clazz;
                    try {
                        // A class that fails to load is logged and skipped, so the remaining
                        // services are still scanned.
                        clazz = Class.forName(className);
                        ServiceRegister mappingAnnotation = clazz.getAnnotation(ServiceRegister.class);
                        if (mappingAnnotation != null) {
                            String id = mappingAnnotation.id();
                            // Services without the annotation, or with an empty id, are not
                            // registered.
                            if (!TextUtils.isEmpty(id)) {
                                SV.r(id, clazz);
                            }
                        }
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * register a service class to a processId as key
     */
    public static void r(String id, Class<?> clazz) {
        registerURL(id, clazz);
    }

    public static void registerURL(String id, Class<?> clazz) {
        if (!Service.class.isAssignableFrom(clazz)) {
            Log.e("ResisterURL", clazz.getName() + " should be a subclass of Service");
            return;
        }

        try {
            // the id must be a valid URI
            new URI(id);
            // Reached only when the id parses as a URI. A malformed or null id throws, is caught
            // below and registers nothing.
            sServiceMap.put(id.toLowerCase(Locale.getDefault()), clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * get the Intent from id
     */
    public static Intent getIntentFromId(Context context, String processId, Object... arguments) {
        Class<?> clazz = null;

        // The scan runs only while the map is empty. After any registration, whether manual or
        // scanned, it never runs again, and a scan that registers nothing is repeated on every
        // lookup.
        if (sServiceMap.isEmpty()) {
            explorePackage(context);
        }
        // processId must be non-null. For example, "Sync" finds a class registered as "sync".
        clazz = sServiceMap.get(processId.toLowerCase(Locale.getDefault()));

        if (null != clazz && Service.class.isAssignableFrom(clazz)) {
            Log.d("AN", "url ==> " + processId);
            Log.d("AN", "me.garsavio.model.service ==> " + clazz.getName());

            return IntentBuilder.buildIntent(context, clazz, arguments);
        }

        return null;
    }
}
