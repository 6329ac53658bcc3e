/*
 * Dispatches a Flutter page's method calls to named handlers. The constructor registers each
 * handler under name(), handle looks up call.method, converts the arguments to a JSONObject and
 * lets the handler answer through a callback. Each answer is posted to the main thread and turned
 * into success, with JSON text, or error. On the first call from a page that is a LifecycleOwner,
 * the manager observes that page, and its ON_DESTROY ends every handler.
 */
package me.garsavio.flutter.bridge;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import me.garsavio.flutter.bridge.handlers.BridgeHandler;
import me.garsavio.flutter.bridge.handlers.BridgeOpenNativeHandler;
import me.garsavio.flutter.bridge.handlers.BridgeSaveImageHandler;
import me.garsavio.flutter.bridge.handlers.BridgeUpdatePageHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands a method call of a Flutter page to the handler of its method, with the call's arguments as
 * JSON, and answers the call's result from the handler's callback on the main thread. The handlers
 * end with the page that called them.
 */
public class BridgeHandlerManager implements LifecycleObserver {

    /**
     * Keyed by each handler's name(), which must equal the method name the page sends.
     */
    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private Object mPage;

    public BridgeHandlerManager() {
        BridgeHandler[] handlers = {new BridgeOpenNativeHandler(), new BridgeSaveImageHandler(), new BridgeUpdatePageHandler()};
        for (BridgeHandler handler : handlers) {
            // Two handlers with the same name would leave only the later one.
            mHandlers.put(handler.name(), handler);
        }
    }

    public void handle(FlutterBridgeContext context, final MethodCall call, final MethodChannel.Result result) {
        BridgeHandler handler = mHandlers.get(call.method);
        if (handler == null) {
            // An unknown method is answered as not implemented, and no handler runs.
            result.notImplemented();
            return;
        }
        // Registers as observer only when the calling page changes, so repeated calls from one
        // page add the observer once.
        if (mPage != context.context && context.context instanceof LifecycleOwner) {
            mPage = context.context;
            ((LifecycleOwner) mPage).getLifecycle().addObserver(this);
        }
        // Handlers may call back from any thread, while a MethodChannel result must be answered on
        // the platform's main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        handler.handle(context, arguments(call.arguments), new BridgeHandler.Callback() {
            @Override
            public void onResult(final JSONObject data, final Error error) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error == null) {
                            // Data goes back as JSON text, e.g. {"ok":true} as the string
                            // "{\"ok\":true}"; no data answers null.
                            result.success(data == null ? null : data.toString());
                        } else {
                            // The error code is the method name, and the message comes from the
                            // handler's Error.
                            result.error(call.method, error.getMessage(), null);
                        }
                    }
                });
            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onPageDestroyed() {
        // Every registered handler ends, including ones the page never called.
        for (BridgeHandler handler : mHandlers.values()) {
            handler.destroy();
        }
    }

    /** A map or JSON text as a JSONObject; null when there are none. */
    private static JSONObject arguments(Object arguments) {
        if (arguments instanceof JSONObject) {
            return (JSONObject) arguments;
        }
        // A Map, as the standard codec decodes a Dart map, becomes a JSONObject of its entries.
        if (arguments instanceof Map) {
            return new JSONObject((Map) arguments);
        }
        try {
            // Anything else is parsed from its text, e.g. the string {"url":"a"} gives an object
            // with url "a"; text that is not a JSON object gives null.
            return arguments == null ? null : new JSONObject(arguments.toString());
        } catch (JSONException e) {
            return null;
        }
    }
}
