/*
 * Parses a route url into schema, host and path, loads the generated provider class named after
 * the schema and host, and calls its invoke with the path and this request. The provider then
 * pulls its arguments through getParam. Any failure, whether in parsing or in a reflective call,
 * ends in the callback or a printed trace.
 */
package me.garsavio.router.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import me.garsavio.router.core.callback.RouterCallback;

/**
 * One call through the router: the url "schema://Host/path" and the named arguments.
 */
public class RouteRequest {

    private final String url;
    private final Map<String, Object> params;

    public RouteRequest(String url, Map<String, Object> params) {
        this.url = url;
        // A null params map becomes an empty one, so getParam returns null rather than throwing.
        this.params = params != null ? params : new HashMap<String, Object>();
    }

    public String getUrl() {
        return url;
    }

    public Object getParam(String name) {
        return params.get(name);
    }

    public void done() {
        done(null);
    }

    /**
     * Runs the route now. Failures go to callback; with no callback they are printed.
     */
    public void done(RouterCallback callback) {
        try {
            int schemaEnd = url == null ? -1 : url.indexOf("://");
            // Fails when there is no "://" or it starts the url, so the schema is never empty.
            if (schemaEnd <= 0) {
                throw new IllegalArgumentException("bad route url: " + url);
            }
            String schema = url.substring(0, schemaEnd);
            String rest = url.substring(schemaEnd + 3);
            int query = rest.indexOf('?');
            if (query >= 0) {
                rest = rest.substring(0, query);
            }
            int slash = rest.indexOf('/');
            String host = slash < 0 ? rest : rest.substring(0, slash);
            String path = slash < 0 ? "/" : rest.substring(slash);

            Class<?> providerClass;
            try {
                providerClass = Class.forName(Router.PROVIDER_PACKAGE + "." + schema + "$$" + host);
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException("no router provider for " + schema + "://" + host, e);
            }
            // The provider needs a public no-argument constructor and a public invoke(String,
            // RouteRequest); otherwise the reflective calls throw, and the failure is reported
            // like any other.
            Object provider = providerClass.newInstance();
            Method invoke = providerClass.getMethod("invoke", String.class, RouteRequest.class);
            invoke.invoke(provider, path, this);
        } catch (Exception e) {
            Exception cause = e;
            // The provider's invoke and the route's own method are each called by reflection, so
            // the route's exception comes wrapped twice.
            while (cause instanceof InvocationTargetException && cause.getCause() instanceof Exception) {
                cause = (Exception) cause.getCause();
            }
            if (callback != null) {
                callback.exception(cause);
            } else {
                cause.printStackTrace();
            }
        }
    }
}
