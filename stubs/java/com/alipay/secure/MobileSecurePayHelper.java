// Stand-in for the old Alipay secure-pay SDK's MobileSecurePayHelper (com.alipay.secure), under the
// short method names the app calls: a() tells whether the Alipay payment service is installed,
// b() gives the address of its installer and a(url, path) downloads that installer. The service is
// not installed here and no installer can be had, so a() answers false, b() null and a(url, path)
// false.
package com.alipay.secure;

import android.content.Context;

public class MobileSecurePayHelper {
    private final Context context;

    public MobileSecurePayHelper(Context context) {
        this.context = context;
    }

    public boolean a() {
        return false;
    }

    public String b() {
        return null;
    }

    public boolean a(String url, String path) {
        return false;
    }
}
