// Stand-in for the Flutter engine's MethodChannel (io.flutter.plugin.common): a named channel on a
// messenger (the engine's view) and the handler and result types of its method calls. There is no
// Flutter engine here: the messenger hands a call to the handler set here (see io.flutter.view.FlutterView).
package io.flutter.plugin.common;

public final class MethodChannel {
    private final BinaryMessenger mMessenger;
    private final String mName;

    public MethodChannel(BinaryMessenger messenger, String name) {
        mMessenger = messenger;
        mName = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        mMessenger.setMessageHandler(mName, handler);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
