/*
 * Exposes a router entry that opens a Flutter page. The route, title, navigation-bar flag and
 * parameter map are packed into a FlutterPageParameter and handed to OpenFlutterHandler, along
 * with a request code when the map carries one.
 */
package me.garsavio.flutter;

import android.content.Context;

import java.util.Map;

import me.garsavio.flutter.bridge.handlers.OpenFlutterHandler;
import me.garsavio.flutter.bridge.specs.FlutterPageParameter;
import me.garsavio.router.annotation.RouterModule;
import me.garsavio.router.annotation.RouterPath;

@RouterModule(host = "FlutterBridgeProvider", schema = "garsavio")
public class CYFlutterBridgeProvider
{
    /**
     * Reached through the router under schema garsavio, host FlutterBridgeProvider.
     */
    @RouterPath(value = "/openFlutter")
    public void openFlutter(Context context, String route, String title, boolean showNavigationBar, Map parameters)
    {

        FlutterPageParameter flutterParameter = new FlutterPageParameter();
        flutterParameter.setRoute(route);
        flutterParameter.setTitle(title);
        flutterParameter.showNavigationBar = showNavigationBar;
        flutterParameter.parameters = parameters;

        // The value under "requestCode" must be an Integer because it is cast directly; with a
        // null map or no such key, null is passed instead.
        if (parameters != null && parameters.containsKey("requestCode"))
        {
            int requestCode = (Integer) parameters.get("requestCode");
            OpenFlutterHandler.openFlutterPage(context, flutterParameter, requestCode);
        } else
        {
            OpenFlutterHandler.openFlutterPage(context, flutterParameter, null);
        }

    }
}
