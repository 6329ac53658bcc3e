/*
 * Result holder for plugin operations; the constructor and getData only delegate to
 * OperationResult.
 */
package me.garsavio.base.plugin.network;

import me.garsavio.model.network.NetworkOperation.OperationResult;

public class PluginWebOperationRequestResult<T> extends OperationResult<T> {
    public PluginWebOperationRequestResult(T data) {
        super(data);
    }

    @Override
    public T getData() {
        return super.getData();
    }
}
