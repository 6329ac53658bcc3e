package me.garsavio.flutter.bridge.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import me.garsavio.flutter.FlutterPageActivity;
import me.garsavio.flutter.bridge.specs.FlutterPageParameter;

/**
 * Opens a Flutter page in its host screen, FlutterPageActivity.
 */
public class OpenFlutterHandler {

    /**
     * requestCode null: started without waiting for a result; else the page is started for a
     * result with that code.
     */
    public static void openFlutterPage(Context context, FlutterPageParameter parameter, Integer requestCode) {
        Intent intent = new Intent(context, FlutterPageActivity.class);
        intent.putExtra(FlutterPageActivity.ARG_PAGE_PARAMETER, parameter);
        if (requestCode == null) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }
}
