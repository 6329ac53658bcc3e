/*
 * Publishes CYFlutterBridgeProvider's openFlutter method to the router. Three entries keyed by
 * "/openFlutter" plus a suffix hold the reflected method, the comma-separated argument names and
 * their type names. invoke forwards the path, this table and the provider instance to
 * ServiceInvoker.invoke.
 */
package me.garsavio.lixiao.router;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import me.garsavio.flutter.CYFlutterBridgeProvider;
import me.garsavio.router.core.ServiceInvoker;
import me.garsavio.router.core.RouteRequest;

public final class garsavio$$FlutterBridgeProvider  {
    private Object origin = CYFlutterBridgeProvider.class.newInstance();
    private Map mapping = new HashMap();

    public garsavio$$FlutterBridgeProvider() throws Exception {
        mapping.put("/openFlutter_method", origin.getClass().getMethod("openFlutter", Context.class, String.class, String.class, boolean.class, Map.class));
        // The five names here line up one-for-one, in order, with the five type names below and
        // the parameters given to getMethod above.
        mapping.put("/openFlutter_args", "activity,router,title,showBar,params");
        mapping.put("/openFlutter_types", "android.content.Context,java.lang.String,java.lang.String,boolean,java.util.Map");
    }

    public final void invoke(String path, RouteRequest request) throws Exception {
        ServiceInvoker.invoke(path, this.mapping, this.origin, request);
    }

}
