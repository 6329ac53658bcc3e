/*
 * Adapts OperationCallback to a success and failure pair. A success with no payload, or a
 * SimpleNetResult whose success flag is false, is rerouted to onFailed. The default onFailed shows
 * a toast with the error text, or a generic network message when there is no exception.
 */
package me.garsavio.model.network;

import android.content.Context;

import me.garsavio.cynetwork.bean.SimpleNetResult;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.model.R;

public abstract class ResultCallback<T> implements NetworkOperation.OperationCallback<T> {

    private Context mContext;

    public ResultCallback(Context context){
        // Only the application context is kept, so the callback holds no activity.
        mContext = context.getApplicationContext();
    }

    public abstract void onSuccess(NetworkOperation operation, T data);

    @Override
    public final void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult<T> result) {
        if (result == null || result.getData() == null) {
            onFailed(operation, null);
            return;
        }

        T data = result.getData();
        if (data instanceof SimpleNetResult) {
            SimpleNetResult simpleResult = (SimpleNetResult) data;
            if (!simpleResult.success) {
                onFailed(operation, new Exception(simpleResult.errorMsg));
                return;
            }
        }

        onSuccess(operation, result.getData());
    }

    @Override
    public final void operationExecutedFailed(NetworkOperation operation, Exception e) {
        onFailed(operation, e);
    }

    public void onFailed(NetworkOperation operation, Exception e) {
        if (e == null)
            ToastManager.getInstance(mContext).showToast(R.string.default_network_error);
        else
            ToastManager.getInstance(mContext).showToast(e.toString());
    }

}
