/*
 * Keeps two name-keyed tables of native callbacks in one process-wide instance, and JsBridge looks
 * names up in them on each page call. Every read and write is synchronized on that instance, so
 * registering and looking up from different threads do not interleave.
 */
package me.garsavio.base.jsInject;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Native methods that web pages reach through {@link JsBridge}, registered by name once (by the
 * application): "call" methods answer with JSON, "invoke" methods act and say whether they did.
 */
public class JsInjectManager {

    public interface JsCallMethodCallback {
        JSONObject call(JSONObject params);
    }

    public interface JsInvokeMethodCallback {
        boolean invoke(Context context, String param);
    }

    private static JsInjectManager sInstance;

    private final Map<String, JsCallMethodCallback> mCallMethods = new HashMap<String, JsCallMethodCallback>();
    private final Map<String, JsInvokeMethodCallback> mInvokeMethods = new HashMap<String, JsInvokeMethodCallback>();

    private JsInjectManager() {
    }

    public static synchronized JsInjectManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new JsInjectManager();
        }
        return sInstance;
    }

    /**
     * Registering a name again replaces the earlier callback for it, since the map keeps one value
     * per key.
     */
    public synchronized void injectCallMethodCallback(String method, JsCallMethodCallback callback) {
        mCallMethods.put(method, callback);
    }

    public synchronized void injectInvokeMethodCallback(String method, JsInvokeMethodCallback callback) {
        mInvokeMethods.put(method, callback);
    }

    /**
     * Returns null for an unregistered name; JsBridge turns that into "" for call and false for
     * invoke.
     */
    synchronized JsCallMethodCallback getCallMethod(String method) {
        return mCallMethods.get(method);
    }

    synchronized JsInvokeMethodCallback getInvokeMethod(String method) {
        return mInvokeMethods.get(method);
    }
}
