package me.garsavio.flutter.bridge.handlers;

import me.garsavio.flutter.CYBridge;
import me.garsavio.flutter.bridge.FlutterBridgeContext;

import org.json.JSONObject;

/**
 * Handles one method of the Flutter bridge, the one name() gives: handle gets the call's JSON
 * arguments and answers through the callback; onDestroy runs when the page is gone.
 */
public abstract class BridgeHandler {

    public interface Callback extends CYBridge.Callback {
    }

    public abstract String name();

    public abstract boolean handle(FlutterBridgeContext context, JSONObject arguments, Callback callback);

    protected abstract void onDestroy();

    /** Ends the handler with its page. */
    public final void destroy() {
        onDestroy();
    }
}
