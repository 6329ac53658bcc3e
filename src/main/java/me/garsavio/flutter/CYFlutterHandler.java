/*
 * Receives Flutter method-channel calls and logs each method name and its arguments under the
 * android_bridge tag. It then forwards the call and its result object, with the bridge context
 * fixed at construction, to a BridgeHandlerManager owned by this handler.
 */
package me.garsavio.flutter;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import me.garsavio.cycommon.utils.LogUtil;
import me.garsavio.flutter.bridge.BridgeHandlerManager;
import me.garsavio.flutter.bridge.FlutterBridgeContext;

public class CYFlutterHandler implements MethodChannel.MethodCallHandler
{
    private static final String TAG = "android_bridge";
    private FlutterBridgeContext mContext;

    private BridgeHandlerManager mHandlerManager;

    public CYFlutterHandler(FlutterBridgeContext bridgeContext)
    {
        mContext = bridgeContext;
        mHandlerManager = new BridgeHandlerManager();
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result)
    {
        LogUtil.d(TAG, methodCall.method + " " + methodCall.arguments);
        mHandlerManager.handle(mContext, methodCall, result);
    }
}
