/*
 * Marker type passed to PayAddView.onCallBack. It declares no methods.
 */
package me.garsavio.payment.payadd;

public interface PayCallback {
}
