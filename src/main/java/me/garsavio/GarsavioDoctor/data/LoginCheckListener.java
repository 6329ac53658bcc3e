/*
 * Callback that receives the saved login type and, for phone logins, the stored number.
 */
package me.garsavio.GarsavioDoctor.data;

public interface LoginCheckListener {
    void onCheckFinished(String type, String token);
}
