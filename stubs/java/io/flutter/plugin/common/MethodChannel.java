// Stand-in for the Flutter engine's MethodChannel (io.flutter.plugin.common): the handler and result
// types of a method channel. There is no Flutter engine here to call them.
package io.flutter.plugin.common;

public final class MethodChannel {
    private MethodChannel() {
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
