/*
 * Contract for an add-on payment panel: it receives the order, takes a view from its host, and
 * exposes itself as a Fragment.
 */
package me.garsavio.payment.payadd;

import android.support.v4.app.Fragment;
import android.view.View;

import me.garsavio.payment.data.OrderInfo;

public interface PayAddView {
    public void setData(OrderInfo orderInfo);
    public void handleView(View vWant);
    public void onCallBack(PayCallback callback);
    public Fragment getFragment();
}
