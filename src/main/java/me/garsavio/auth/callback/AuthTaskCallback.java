package me.garsavio.auth.callback;

import me.garsavio.auth.result.HttpResult;

/**
 * Receives the result of an auth task (login, register, verify code...) on the main thread.
 */
public interface AuthTaskCallback {
    void onAuthTaskReturn(HttpResult result);
}
