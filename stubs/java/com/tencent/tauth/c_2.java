// Stand-in for the QQ connect SDK's Tencent (com.tencent.tauth) under the short name c_2 and the
// short method names an older build of the SDK gave it: a(appId, context) makes the instance,
// a(activity, scope, listener) signs in, a(activity, site) opens the QQ app bar and a() releases.
// QQ is not installed here, so sign-in answers with that error and the app bar does not open.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

public class c_2 extends Tencent {
    private c_2(String appId, Context context) {
        super(appId, context);
    }

    public static c_2 a(String appId, Context context) {
        return new c_2(appId, context);
    }

    public int a(Activity activity, String scope, IUiListener listener) {
        return login(activity, scope, listener);
    }

    public void a(Activity activity, String site) {
    }

    public void a() {
        logout(null);
    }
}
