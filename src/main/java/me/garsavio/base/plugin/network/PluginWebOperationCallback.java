/*
 * Adapts the generic operation callbacks to plugin-specific hooks. Success data is re-wrapped in a
 * PluginWebOperationRequestResult, and both paths cast the operation to PluginWebOperation before
 * calling the subclass.
 */
package me.garsavio.base.plugin.network;

import me.garsavio.cycommon.utils.LogUtil;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.NetworkOperation.OperationResult;

public abstract class PluginWebOperationCallback<T> implements OperationCallback<T> {

    public abstract void pluginOperationExecutedSuccess(PluginWebOperation operation, PluginWebOperationRequestResult result);
    public abstract void pluginOperationExecutedFailed(PluginWebOperation operation, Exception exception);

    @Override
    public void operationExecutedSuccess(NetworkOperation operation, OperationResult<T> result) {
        LogUtil.i("JF", "PluginWebOperationCallback operationExecutedSuccess");

        // Exceptions from the cast, the wrapping or the subclass success hook are logged and
        // swallowed here, so no failure hook runs for them.
        try {
            if (result == null) {
                // A null result is reported as a failure with a null exception, so
                // pluginOperationExecutedFailed must accept null.
                this.operationExecutedFailed(operation, null);
                return;
            }

            PluginWebOperationRequestResult pluginWebOperationRequestResult = new PluginWebOperationRequestResult(result.getData());
            this.pluginOperationExecutedSuccess((PluginWebOperation) operation, pluginWebOperationRequestResult);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("JF", "PluginWebOperationCallback operationExecutedSuccess exception" + e.getMessage());
        }
    }
    @Override
    public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
        LogUtil.i("JF", "PluginWebOperationCallback operationExecutedFailed");
        // Nothing catches a ClassCastException here when the operation is not a
        // PluginWebOperation, unlike the success path.
        this.pluginOperationExecutedFailed((PluginWebOperation)operation, exception);

    }
}
