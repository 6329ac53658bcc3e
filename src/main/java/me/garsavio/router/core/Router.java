package me.garsavio.router.core;

import java.util.Map;

/**
 * Entry point of the router: {@code Router.build("schema://Host/path", params).done(callback)}
 * calls the method that the provider {@code schema$$Host} in {@link #PROVIDER_PACKAGE} maps to
 * {@code /path}, taking its arguments by name from params.
 */
public class Router {

    /** The package the router providers are generated into. */
    public static final String PROVIDER_PACKAGE = "me.garsavio.lixiao.router";

    public static RouteRequest build(String url) {
        return new RouteRequest(url, null);
    }

    public static RouteRequest build(String url, Map<String, Object> params) {
        return new RouteRequest(url, params);
    }
}
