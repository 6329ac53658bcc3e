package me.garsavio.router.core.callback;

/**
 * Told when a route can't be reached: no provider for the host, no method for the path, or the
 * method itself threw.
 */
public interface RouterCallback {
    void exception(Exception e);
}
