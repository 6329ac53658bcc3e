package me.garsavio.flutter.bridge.handlers;

import android.content.ActivityNotFoundException;
import android.content.Context;

import me.garsavio.flutter.bridge.specs.FlutterPageParameter;

/**
 * Stands in for opening a page in the Flutter engine, which this build holds only as a stand-in
 * (stubs/java/io/flutter) with no screen to host a Flutter page. Opening one fails the way
 * starting a missing screen does, so a router caller's callback is told.
 */
public class OpenFlutterHandler {

    /**
     * requestCode null: started without waiting for a result.
     */
    public static void openFlutterPage(Context context, FlutterPageParameter parameter, Integer requestCode) {
        throw new ActivityNotFoundException("no Flutter page host for route "
                + (parameter == null ? null : parameter.route));
    }
}
