/*
 * Ignores success; on failure it shows the exception's text as a toast, or the default network
 * error when the exception is null.
 */
package me.garsavio.model.network;

import android.content.Context;

import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.model.R;

public class ToastFailureCallback<T> implements NetworkOperation.OperationCallback<T>{

	private Context context;
	
	public ToastFailureCallback(Context context){
		this.context = context;
	}
	
	@Override
	public void operationExecutedSuccess(NetworkOperation operation,
			NetworkOperation.OperationResult<T> result) {
			//什么都不做
	}

	@Override
	public void operationExecutedFailed(NetworkOperation operation,
			Exception exception) {
		// A null context suppresses the toast entirely.
		if(context == null){
			return;
		}
		
		if(exception == null){
			ToastManager.getInstance(context.getApplicationContext()).showToast(R.string.default_network_error);
		}else{
			ToastManager.getInstance(context.getApplicationContext()).showToast(exception.toString());
		}
	}

}
