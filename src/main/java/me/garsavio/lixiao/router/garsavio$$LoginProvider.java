/*
 * Stores the /toLogin route as three map entries (the reflected toLogin(Context) of a LoginRouter
 * instance, its parameter name and its type name), then passes the path, this table and that
 * instance to ServiceInvoker on invoke.
 */
package me.garsavio.lixiao.router;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import me.garsavio.router.core.ServiceInvoker;
import me.garsavio.router.core.RouteRequest;

public final class garsavio$$LoginProvider  {
    /**
     * Runs before the constructor body; the constructor's throws clause lets the checked
     * exceptions from newInstance pass.
     */
    private Object origin = LoginRouter.class.newInstance();
    private Map mapping = new HashMap();

    public garsavio$$LoginProvider() throws Exception {
        mapping.put("/toLogin_method", origin.getClass().getMethod("toLogin", Context.class));
        mapping.put("/toLogin_args", "activity");
        mapping.put("/toLogin_types", "android.content.Context");
    }

    public final void invoke(String path, RouteRequest request) throws Exception {
        ServiceInvoker.invoke(path, this.mapping, this.origin, request);
    }

}
