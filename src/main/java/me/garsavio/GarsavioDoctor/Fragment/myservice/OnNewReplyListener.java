/*
 * Single-method callback that receives an integer service id.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

public interface OnNewReplyListener {
    void onNewReply(int serviceId);
}
