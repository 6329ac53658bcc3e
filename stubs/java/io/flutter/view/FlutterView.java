// Stand-in for the Flutter engine's FlutterView (io.flutter.view): the view that would run and draw
// the Dart page of a route and carry its channels' messages. There is no Flutter engine here: it
// shows the route's name as a plain placeholder, and dispatch() plays the Dart page's part, handing
// a method call to the handler that its channel set.
package io.flutter.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class FlutterView extends TextView implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> mHandlers = new HashMap<>();

    public FlutterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setInitialRoute(String route) {
        setText(route);
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            mHandlers.remove(channel);
        } else {
            mHandlers.put(channel, handler);
        }
    }

    /** A method call that the Dart page sends on the channel; a channel with no handler answers notImplemented. */
    public void dispatch(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = mHandlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }
}
