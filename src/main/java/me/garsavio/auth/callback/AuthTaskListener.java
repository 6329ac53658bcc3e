package me.garsavio.auth.callback;

/**
 * Callback of the third-party logins: onLoginGarsavioStart when the third party has answered
 * and the login at our own server begins, then onAuthTaskReturn with its result.
 */
public interface AuthTaskListener extends AuthTaskCallback {
    void onLoginGarsavioStart();
}
