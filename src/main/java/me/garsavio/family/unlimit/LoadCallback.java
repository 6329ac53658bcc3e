package me.garsavio.family.unlimit;

import java.util.List;

import me.garsavio.family.unlimit.model.UnlimitMsg;

/**
 * Used to call back when messages are loaded
 * <p/>
 */
public interface LoadCallback {

    /**
     * msgs may hold fewer than the requested size.
     */
    public void onLoadSuccess(List<UnlimitMsg> msgs);

    public void onLoadFailed(Exception exception);
}
