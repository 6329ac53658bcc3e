/*
 * Sends NetworkOperations to the shared RequestManager and records each task id so that destroy
 * can cancel them all. Before sending, it gives the operation the application context and, when
 * the scheduler was built from one, a FragmentActivity. The blocking variants add a listener that
 * shows a progress dialog on start and dismisses it by tag when the request returns or is
 * cancelled.
 */
package me.garsavio.model.network;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.R;

public class OperationScheduler {

	/**
	 * Holds the application context weakly, so getContext returns null once the context has been
	 * collected.
	 */
	protected WeakReference<Context> mContext;
	/**
	 * Set only from a FragmentActivity context; a later non-activity context does not clear it.
	 */
	protected FragmentActivity mFragmentActivity;
	protected List<Integer> mAsyncTaskIds;

	public OperationScheduler(Context context) {
		this(context, 0);
	}

	public OperationScheduler(Context context, int sharedPool) {
		super();
		mContext = new WeakReference<Context>(context.getApplicationContext());
		if (context instanceof FragmentActivity) {
			mFragmentActivity = (FragmentActivity) context;
		}
		mAsyncTaskIds = new ArrayList<Integer>();
	}

	protected void setContext(Context context) {
		mContext = new WeakReference<Context>(context.getApplicationContext());
		if (context instanceof FragmentActivity) {
			mFragmentActivity = (FragmentActivity) context;
		}
	}

	protected Context getContext() {
		return mContext.get();
	}

	public int sendOperation(NetworkOperation operation, RequestListener... callbacks) {
		operation.setContext(getContext());
		operation.setFragmentActivity(mFragmentActivity);
		ArrayList<RequestListener> cbs = new ArrayList<RequestListener>();
		// The operation itself is listed first, ahead of any extra listeners passed here.
		cbs.add(operation);
		if(callbacks != null && callbacks.length > 0)
			cbs.addAll(Arrays.asList(callbacks));
		// The priority comes from the operation's getPriority, which is zero by default.
		int id = RequestManager.getInstance(getContext()).sendRequest(operation.getPriority(), operation, cbs.toArray(new RequestListener[0]));
		// Ids accumulate for destroy; this class never removes them, not even in cancelOperation.
		mAsyncTaskIds.add(id);
		return id;
	}

	public void cancelOperation(int taskID) {
		RequestManager.getInstance(getContext()).cancelTask(taskID);
	}

    public int sendBlockOperation(final FragmentActivity fa, NetworkOperation operation) {
        // Uses the loading string resource as the dialog title.
        return sendBlockOperation(fa, operation, getContext().getString(R.string.loading));
    }

    public int sendBlockOperation(final FragmentActivity fa, NetworkOperation operation, int resourceID) {
        return sendBlockOperation(fa, operation, getContext().getString(resourceID));
    }

    public int sendBlockOperation(final FragmentActivity fa, NetworkOperation operation, final String message) {

        RequestListener listener = new RequestListener() {

            // A fixed tag lets the return and cancel handlers find the dialog shown at start;
            // concurrent blocking requests on one activity share this tag.
            String loadingTag = "web_loading";

            @Override
            public void onRequestStart() {

                // A null or empty message means no dialog is shown, and return and cancel then
                // find nothing to dismiss.
                if (message == null || "".equalsIgnoreCase(message)) {
                    return;
                }

                ProgressDialogFragment loadingDialog = new ProgressDialogFragment()
                        .setTitle(message);

                try {
                    // Showing can fail, for example after the activity has saved its state; the
                    // error is logged and the request continues.
                    loadingDialog.show(fa.getSupportFragmentManager(), loadingTag);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onRequestReturn(NetworkResponse result) {
                DialogFragment loadingDialog = (DialogFragment) fa.getSupportFragmentManager()
                        .findFragmentByTag(loadingTag);

                if (loadingDialog != null) {
                    try {
                        // Dismiss can throw IllegalStateException once state has been saved; the
                        // exception is logged.
                        loadingDialog.dismiss();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onRequestCancelled(NetworkResponse result) {
                DialogFragment loadingDialog = (DialogFragment) fa.getSupportFragmentManager()
                        .findFragmentByTag(loadingTag);

                if (loadingDialog != null) {
                    try {
                        loadingDialog.dismiss();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onRequestProgress(Integer... progress) {

            }

        };
        return sendOperation(operation, listener);
    }

	/**
	 * Cancels every task id sent through this scheduler; the id list is not cleared.
	 */
	public void destroy() {
		RequestManager rm = RequestManager.getInstance(getContext());
		for(Integer i : mAsyncTaskIds) {
			rm.cancelTask(i);
		}
	}
}
