// Stand-in for the old Alipay secure-pay SDK's MobileSecurePayer (com.alipay.secure), under the
// short method name the app calls: a(orderInfo, handler, activity) starts a payment in the Alipay
// payment service. That service is not installed here, so no payment starts: it answers false and
// the handler hears nothing, leaving the order unpaid.
package com.alipay.secure;

import android.app.Activity;
import android.os.Handler;

public class MobileSecurePayer {
    public boolean a(String orderInfo, Handler handler, Activity activity) {
        return false;
    }
}
