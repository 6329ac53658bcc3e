/*
 * Sends BaseNetOperations through the shared RequestManager and remembers each task id, so destroy
 * can cancel them all. Each operation receives the sender's application context and, when the
 * sender was built from a FragmentActivity, that activity. The blocking variant adds a listener
 * that shows a progress dialog when the request starts and dismisses it on return or cancel.
 */
package me.garsavio.cynetwork;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener;
import me.garsavio.g7network.RequestManager;

public class NetOperationSender {

    /**
     * Holds the application context, not the context passed in; get() returns null once it has
     * been collected.
     */
    protected WeakReference<Context> mContext;
    /**
     * Every id returned by sendOperation; ids are never removed when a task ends, so destroy
     * cancels each one ever sent.
     */
    protected List<Integer> mAsyncTaskIds;
    /**
     * Strong reference, set only when the given context is a FragmentActivity and null otherwise.
     */
    protected FragmentActivity mFragmentActivity;

    public NetOperationSender(Context context) {
        this(context, 0);
    }

    public NetOperationSender(Context context, int stackNumber) {
        this.mContext = new WeakReference(context.getApplicationContext());
        if (context instanceof FragmentActivity) {
            this.mFragmentActivity = (FragmentActivity) context;
        }

        this.mAsyncTaskIds = new ArrayList();
    }

    protected void setContext(Context context) {
        this.mContext = new WeakReference(context.getApplicationContext());
        if (context instanceof FragmentActivity) {
            this.mFragmentActivity = (FragmentActivity) context;
        }
    }

    protected Context getContext() {
        return this.mContext.get();
    }

    public int sendOperation(BaseNetOperation op, RequestListener... operationCallbacks) {
        op.setContext(this.getContext());
        op.setFragmentActivity(this.mFragmentActivity);
        ArrayList sendCallbacks = new ArrayList();
        // The operation itself is listed first among the listeners, ahead of those passed in.
        sendCallbacks.add(op);
        if (operationCallbacks != null && operationCallbacks.length > 0) {
            sendCallbacks.addAll(Arrays.asList(operationCallbacks));
        }

        int taskId = RequestManager.getInstance(this.getContext())
                .sendRequest(op.getPriority(), op,
                        (RequestListener[]) sendCallbacks.toArray(new RequestListener[0]));
        this.mAsyncTaskIds.add(taskId);
        return taskId;
    }

    public void cancelOperation(int operationID) {
        RequestManager.getInstance(this.getContext()).cancelTask(operationID);
    }

    public int sendBlockOperation(FragmentActivity fragmentActivity, BaseNetOperation op) {
        // Uses the shared loading text resource as the dialog message.
        return this.sendBlockOperation(fragmentActivity, op, this.getContext().getString(AppResources.StringResources.loading));
    }

    public int sendBlockOperation(final FragmentActivity fragmentActivity, final BaseNetOperation op, int message) {
        return this.sendBlockOperation(fragmentActivity, op, this.getContext().getString(message));
    }

    public int sendBlockOperation(final FragmentActivity fragmentActivity, final BaseNetOperation op, final String message) {
        RequestListener callback = new RequestListener() {
            String loadingTag = "web_loading";

            @Override
            public void onRequestStart() {
                // A null or empty message skips the dialog; the return and cancel handlers then
                // find nothing under the tag.
                if (message != null && !"".equalsIgnoreCase(message)) {
                    ProgressDialogFragment pd = (new ProgressDialogFragment()).setTitle(message);

                    try {
                        pd.show(fragmentActivity.getSupportFragmentManager(), this.loadingTag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onRequestReturn(NetworkResponse networkResponse) {
                // Finds the dialog by its tag instead of keeping a reference; an
                // IllegalStateException from dismiss is printed and ignored.
                DialogFragment f = (DialogFragment) fragmentActivity.getSupportFragmentManager().findFragmentByTag(this.loadingTag);
                if (f != null) {
                    try {
                        f.dismiss();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onRequestCancelled(NetworkResponse networkResponse) {
                DialogFragment f = (DialogFragment) fragmentActivity.getSupportFragmentManager().findFragmentByTag(this.loadingTag);
                if (f != null) {
                    try {
                        f.dismiss();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onRequestProgress(Integer... progress) {
            }
        };
        return this.sendOperation(op, callback);
    }

    public void destroy() {
        RequestManager requestManager = RequestManager.getInstance(this.getContext());

        Integer task;
        // cancelTask sits in the loop's update part, so each id is cancelled right after next()
        // reads it.
        for (Iterator iterator = this.mAsyncTaskIds.iterator(); iterator.hasNext(); requestManager.cancelTask(task)) {
            task = (Integer) iterator.next();
        }

    }
}
