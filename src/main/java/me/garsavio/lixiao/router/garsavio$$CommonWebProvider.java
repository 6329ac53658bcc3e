/*
 * Publishes CommonWebRouter's openH5 method to the router: the constructor stores the reflected
 * method, its parameter names and its type names under keys sharing the "/openH5" prefix. invoke
 * passes the path, that table and the router instance to ServiceInvoker.invoke.
 */
package me.garsavio.lixiao.router;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import me.garsavio.base.webrouter.CommonWebRouter;
import me.garsavio.router.core.ServiceInvoker;
import me.garsavio.router.core.RouteRequest;

public final class garsavio$$CommonWebProvider  {
    private Object origin = CommonWebRouter.class.newInstance();
    private Map mapping = new HashMap();

    public garsavio$$CommonWebProvider() throws Exception {
        // getMethod throws NoSuchMethodException when openH5 no longer takes exactly these four
        // parameter types, so the constructor fails.
        mapping.put("/openH5_method", origin.getClass().getMethod("openH5", Context.class, String.class, String.class, int.class));
        mapping.put("/openH5_args", "activity,url,title,requestCode");
        mapping.put("/openH5_types", "android.content.Context,java.lang.String,java.lang.String,int");
    }

    public final void invoke(String path, RouteRequest request) throws Exception {
        ServiceInvoker.invoke(path, this.mapping, this.origin, request);
    }

}
