/*
 * Passes a page-refresh request from Flutter to the bridge view after parsing it into a
 * FlutterPageParameter.
 */
package me.garsavio.flutter.bridge.handlers;

import me.garsavio.flutter.MethodSpec;
import me.garsavio.flutter.bridge.FlutterBridgeContext;
import me.garsavio.flutter.bridge.specs.BridgeResult;
import me.garsavio.flutter.bridge.specs.FlutterPageParameter;

import org.json.JSONObject;

public class BridgeUpdatePageHandler extends BridgeHandler {
    @Override
    public String name() {
        return MethodSpec.FLT_REFRESH.name;
    }

    @Override
    public boolean handle(FlutterBridgeContext context, JSONObject arguments, BridgeHandler.Callback callback) {
        if (arguments == null) {
            callback.onResult(null, BridgeResult.argumentRequired()); // 参数缺失
            return false;
        }
        // fromJson returning null marks the arguments as unusable and leads to an invalidArguments
        // error.
        FlutterPageParameter parameters = FlutterPageParameter.fromJson(arguments);
        if (parameters == null) {
            callback.onResult(null, BridgeResult.invalidArguments(arguments)); // 参数不正确
            return false;
        }
        // With no bridge view the parsed update is dropped without any error.
        if (context.bridgeView != null){
            context.bridgeView.update(parameters);
        }
        // Every path returns false, and a successful update calls no callback.
        return false;
    }

    @Override
    protected void onDestroy() {

    }
}
