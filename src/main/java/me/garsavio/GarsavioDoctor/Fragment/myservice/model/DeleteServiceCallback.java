/*
 * The two outcomes of deleting a service: success, or failure with the server's result.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice.model;

import me.garsavio.model.data.CommonResult;

/**
 * Result of {@link ServiceDeleteDialogHelper#deleteService}.
 */
public interface DeleteServiceCallback {
    void onDeleteServiceSucceded();

    void onDeleteServiceFailed(CommonResult result);
}
