package me.garsavio.flutter.bridge;

import android.content.Context;

import me.garsavio.flutter.bridge.specs.FlutterPageParameter;

/**
 * What a bridge handler works on: the screen that hosts the Flutter page, and the view that shows
 * the page, which takes new page parameters.
 */
public class FlutterBridgeContext {

    public interface BridgeView {
        void update(FlutterPageParameter parameter);
    }

    public final Context context;

    public final BridgeView bridgeView;

    public FlutterBridgeContext(Context context, BridgeView bridgeView) {
        this.context = context;
        this.bridgeView = bridgeView;
    }
}
