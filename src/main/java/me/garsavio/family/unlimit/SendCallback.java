package me.garsavio.family.unlimit;

import me.garsavio.family.unlimit.model.UnlimitMsg;

/**
 * Generic callback of {@link UnlimitAgent#sendMessage}
 * <p/>
 */
public interface SendCallback {

    /**
     * Can fire twice per send: before upload, then when the request is queued.
     */
    public void onStart(UnlimitMsg msg);

    public void onSuccess(UnlimitMsg msg);

    /**
     * The exception may be null.
     */
    public void onError(Exception exception);
}
