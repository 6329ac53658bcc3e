// Stand-in for the Flutter engine's BinaryMessenger (io.flutter.plugin.common): what carries a
// channel's messages between the Dart page and the app. There is no engine and no message encoding
// here: a channel's method-call handler is kept by its name.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
