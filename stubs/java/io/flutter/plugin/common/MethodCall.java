// Stand-in for the Flutter engine's MethodCall (io.flutter.plugin.common): a call that Dart code
// made over a method channel. There is no Flutter engine here, so only the app's own code makes one.
package io.flutter.plugin.common;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
